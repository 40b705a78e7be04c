/*
 * Lets the user type a message and submit it, along with the phone number and branch number from
 * UserData, as a POST through YYHUtil.sendPostData, or open a WebActivity listing their earlier
 * submissions. Before posting, getOnlineType checks Wi-Fi and then mobile state, and if neither is
 * up it opens Err_Connection instead. The indicator is shown before the post and hidden when
 * handler receives a message. On success handler clears the text box; otherwise it shows msg.obj
 * as a toast.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.YYHUtil;

import java.util.HashMap;

public class ProposalActivity extends Activity implements OnClickListener {

	private String url1 = "http://203.0.113.10:8081/DriverWebServer/Customer/Write.jsp";
	private String url2 = "http://203.0.113.10:8081/DriverWebServer/Customer/MyPro.jsp";

	/**
	 * The same map is reused for every submission, and each post overwrites the same three keys.
	 */
	private HashMap<String, String> map;
	private Indicator indicator;
	private TextView pro_write;

	/**
	 * Return codes of getOnlineType. onClick only tests for NETWORK_NOT_AVAILABLE, so Wi-Fi and
	 * mobile lead to the same post.
	 */
	private int NETWORK_WIFI = 1;
	private int NETWORK_MOBILE = 2;
	private int NETWORK_NOT_AVAILABLE = 0;
	int netstate = NETWORK_NOT_AVAILABLE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proposal_activity);

		map = new HashMap<String, String>();
		indicator = new Indicator(this);

		findViewById(R.id.pro_title).setOnClickListener(this);
		pro_write = ((TextView) findViewById(R.id.pro_write));
		findViewById(R.id.pro_wri).setOnClickListener(this);
		findViewById(R.id.pro_my_wri).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pro_title:
			finish();
			break;

		case R.id.pro_wri: {
			netstate = getOnlineType();// 获取网络连接类型
			if (netstate == NETWORK_NOT_AVAILABLE) {
				// 网络不可用
				Intent intent = new Intent(ProposalActivity.this,
						Err_Connection.class);
				startActivity(intent);
			} else {
				indicator.show();
				String write = pro_write.getText().toString();
				map.put("sPhone", UserData.PHONE_NUMBER);
				map.put("sBrNo", UserData.BR_NO);
				map.put("sMsg", write);
				// handler is passed in so the outcome can be reported back to it, which also hides
				// the indicator shown above.
				YYHUtil.sendPostData(handler, map, url1);
			}
		}
			break;

		case R.id.pro_my_wri: {
			Intent introDuction = new Intent(ProposalActivity.this,
					WebActivity.class);
			// Phone and branch number are appended as they are, giving
			// MyPro.jsp?sPhone=<phone>&sBrNo=<branch>.
			introDuction.putExtra("url", url2 + "?sPhone="
					+ UserData.PHONE_NUMBER + "&sBrNo=" + UserData.BR_NO);
			introDuction.putExtra("title", "意见");
			startActivity(introDuction);
		}
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A what of 1 counts as success. Any other value must carry a String in obj, or the
			// cast throws.
			if (msg.what == 1) {
				YYHUtil.showToast(ProposalActivity.this, "修改好了(∩_∩)");
				pro_write.setText("");
			} else {
				YYHUtil.showToast(ProposalActivity.this, (String) msg.obj);
			}
			indicator.hide();
		}
	};

	/**
	 * 判断当前网络连接情况
	 */
	private int getOnlineType() {
		/*
		 * 对网络连接状态进行判断 查看网络连接状态
		 */
		try {
			ConnectivityManager conMan = (ConnectivityManager) getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null for a network type the device lacks. The
			// NullPointerException catch below turns that into NETWORK_NOT_AVAILABLE.
			State wifi = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			// CONNECTING counts as online. Wi-Fi is checked first, so it wins when both networks
			// are active.
			if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
				return NETWORK_WIFI;
			}

			State mobile = conMan.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();
			if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
				return NETWORK_MOBILE;
			}
		} catch (NullPointerException e) {
			Log.e("net", String.valueOf(NETWORK_NOT_AVAILABLE));
			return NETWORK_NOT_AVAILABLE;
		}
		Log.e("net", String.valueOf(NETWORK_NOT_AVAILABLE));
		return NETWORK_NOT_AVAILABLE;
	}
}

/*
 * Two buttons share one click handler: button1 asks the server, via C8002 with type "0", to send a
 * code, and yanzheng confirms the entered code with type "1" and the AUTH_SEQ held in UserData.
 * auth runs the request on a new thread while the Indicator is shown, then switches back to the UI
 * thread to hide it. Only a zero result from a confirm opens MainActivity and closes this screen;
 * every other outcome, including a successful code request, shows UserData.MESSAGE.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import garbevex.conn.ConnManeger;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.LangData;
import garbevex.util.LangText;
import garbevex.util.ModelUtil;
import garbevex.util.SimpleAlertDialog;
import garbevex.util.Util;

/**
 * 전화번호 인증 (C8002): 인증번호 요청 후 확인하면 메인으로
 */
public class IntroAuthActivity extends Activity implements View.OnClickListener {
	private EditText ed_intro_phone, code;
	private Indicator mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_auth);
		mDialog = new Indicator(this);

		ed_intro_phone = (EditText) findViewById(R.id.ed_intro_phone);
		code = (EditText) findViewById(R.id.code);
		ed_intro_phone.setText(ModelUtil.getPhoneNumber(this));
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.yanzheng).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String sPhone = ed_intro_phone.getText().toString().trim();
		// Checked before either action, so an empty phone field blocks both requesting and
		// confirming a code.
		if (Util.isNull(sPhone)) {
			showMessage(LangText.txt_intro[0][LangData.LANG_TYPE]);
			return;
		}
		// 패킷 헤더에 실리는 전화번호
		UserData.PHONE_NUMBER = sPhone;

		switch (v.getId()) {
		case R.id.button1:
			auth("0", UserData.CU_SEQ, "");
			break;
		case R.id.yanzheng:
			// Without AUTH_SEQ nothing is sent, and the txt_intro[8] message is shown instead.
			if (Util.isNull(UserData.getInstance().AUTH_SEQ)) {
				showMessage(LangText.txt_intro[8][LangData.LANG_TYPE]);
			} else if (Util.isNull(code.getText().toString())) {
				showMessage(LangText.txt_intro[9][LangData.LANG_TYPE]);
			} else {
				auth("1", UserData.getInstance().AUTH_SEQ, code.getText().toString());
			}
			break;
		}
	}

	private void auth(final String sType, final String sSeq, final String sAuthNo) {
		mDialog.show();
		new Thread() {
			public void run() {
				final int nRet = ConnManeger.getInstance().C8002_auth(IntroAuthActivity.this, sType, sSeq, sAuthNo);
				runOnUiThread(new Runnable() {
					public void run() {
						mDialog.hide();
						// A result of 0 after a type "0" request still goes to the else branch and
						// shows the server's message.
						if (nRet == 0 && sType.equals("1")) {
							startActivity(new Intent(IntroAuthActivity.this, MainActivity.class));
							finish();
						} else {
							showMessage(UserData.MESSAGE);
						}
					}
				});
			}
		}.start();
	}

	private void showMessage(String sMsg) {
		SimpleAlertDialog.show(this, LangText.txt_basic[8][LangData.LANG_TYPE], sMsg);
	}
}

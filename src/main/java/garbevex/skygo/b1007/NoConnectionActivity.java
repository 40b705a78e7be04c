/*
 * Keeps the user on a no-connection screen until a network comes back, then reopens the screen
 * that sent them here. The retry button starts disabled. A receiver for connectivity-change
 * broadcasts enables it once Wi-Fi or mobile data reports connected, and nothing disables it
 * again. The activity extra names the screen to reopen. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import garbevex.qiaoe.b1067.R;

public class NoConnectionActivity extends Activity {
	
	private String action;
	private Button button;
	
	private BroadcastReceiver netCheck;
	
	private Intent noConn;
	private String getExtra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.no_connect);
	    
	    button = (Button)findViewById(R.id.reTry);
	    button.setEnabled(false);
	    
	    noConn = getIntent();
	    // The caller's screen key, such as MyInfo, read later by the retry button.
	    getExtra = noConn.getStringExtra("activity");
	    
	    IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        
        netCheck = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				action = intent.getAction();
				
				if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
					
	                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	                
	                // 해당 네트워크가 없는 기기에서는 null 이 올 수 있음
	                boolean isWifiConn = ni != null && ni.isConnected();
	                boolean isMobileConn = mobile != null && mobile.isConnected();
	                
	                // Either network being connected is enough; a broadcast with both networks
	                // down leaves the button as it was.
	                if(isWifiConn||isMobileConn) {
	                	button.setEnabled(true);
	                }
				}
			}
		};
	    
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()) {
				case R.id.reTry:
					// Each known key starts its activity and finishes this one. A key that matches
					// none does nothing, so the user stays on this screen.
					if(getExtra.equals("IntroAuth")) {
						Intent goAct = new Intent(NoConnectionActivity.this,IntroAuthActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("Main")) {
						Intent goAct = new Intent(NoConnectionActivity.this,MainActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("MyInfo")) {
						Intent goAct = new Intent(NoConnectionActivity.this,MyinfoActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("MyOrder")) {
						Intent goAct = new Intent(NoConnectionActivity.this,MyOrderActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("OrderDetail")) {
						Intent goAct = new Intent(NoConnectionActivity.this,OrderDetailActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("Reser")) {
						Intent goAct = new Intent(NoConnectionActivity.this,ReservationActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("Worker")) {
						Intent goAct = new Intent(NoConnectionActivity.this,WorkerActivity.class);
						startActivity(goAct);
						finish();
					} else if(getExtra.equals("WorkerDetail")) {
						Intent goAct = new Intent(NoConnectionActivity.this,WorkerDetailActivity.class);
						startActivity(goAct);
						finish();
						
					}
				}
			}
		});
		
		// The receiver is registered after the button is set up, because it enables that button;
		// it is paired with unregisterReceiver in onDestroy.
		registerReceiver(netCheck, filter);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps the receiver from outliving the activity.
		unregisterReceiver(netCheck);
	}

}

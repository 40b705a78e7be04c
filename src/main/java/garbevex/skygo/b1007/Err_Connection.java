/*
 * Shows the network error layout; its reflash button calls finish and does nothing else, so any
 * retry is left to the screen underneath.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import garbevex.qiaoe.b1067.R;

/**
 * 네트워크 오류 화면. 다시 시도하면 닫혀서 실패한 화면으로 돌아간다.
 */
public class Err_Connection extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.err_connection);
		findViewById(R.id.reflash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

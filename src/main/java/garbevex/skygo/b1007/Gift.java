/*
 * Shows the gift layout; the back_gift button finishes the activity and returns to the screen that
 * started it.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import garbevex.qiaoe.b1067.R;

public class Gift extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);
		findViewById(R.id.back_gift).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

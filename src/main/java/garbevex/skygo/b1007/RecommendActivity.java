/*
 * Shows the recommendation layout and stores each newly created instance in the static context
 * field, where other code can reach the latest one.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.os.Bundle;

import garbevex.qiaoe.b1067.R;

public class RecommendActivity extends Activity {
	
	public static RecommendActivity context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend);
		
		context = this;
	}
}

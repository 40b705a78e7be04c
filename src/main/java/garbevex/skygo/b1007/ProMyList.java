/*
 * Empty activity that only runs the base onCreate and sets no layout.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.os.Bundle;

public class ProMyList extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

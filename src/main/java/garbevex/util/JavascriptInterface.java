/*
 * Dispatches calls by type and parameter: "img" goes to picview, "mov" goes to movieplayer, and
 * any other type shows a short Toast; each launch method only shows a Toast naming itself.
 */
package garbevex.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class JavascriptInterface {
	Context mContext = null;
	public JavascriptInterface(Context c){
		mContext = c;
		
	}
	public void activitycall(String type, String param){//activity call from javascript
		// type must be non-null, since it is logged and then compared with equals.
		Log.i("type", type);
		if(type.equals("img")){
			picview(param);
		}else if(type.equals("mov")){
			movieplayer(param);
		}else{
			Toast.makeText(mContext, "\ufffd\ufffd\ufffd\ufffd", 500).show();
		}
		
	}
	public void imageviewerLaunch(){
		Toast.makeText(mContext, "imageviewerLaunch", 500).show();
	}
	public void videoviewerLaunch(){
		Toast.makeText(mContext, "videoviewerLaunch", 500).show();
	}
	public void mapLaunch(){
		Toast.makeText(mContext, "mapLaunch", 500).show();
	}
	public void callLaunch(){
		Toast.makeText(mContext, "callLaunch", 500).show();
	}
	
	public void picview(String picurl){
		Toast.makeText(mContext, "\ufffd\ufffd\ufffd\ufffd", 500).show();
	}
	public void movieplayer(String movieurl){
	}
}

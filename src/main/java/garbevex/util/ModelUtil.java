/*
 * Static Android helpers for device access and simple user feedback. They place a phone call,
 * vibrate, and read the device id, line number, GPS setting, a package's version code and the
 * system language. They also show a loading spinner, a toast and alert dialogs, and write verbose
 * logs. Two static fields hold shared UI state: one progress dialog that ShowLoading reuses until
 * InitLoading cancels and clears it, and one toast that toMessage reuses by replacing its text.
 */
package garbevex.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/*
 *  각종 모델을 위한 유틸 
 */
@TargetApi(3)
public class ModelUtil {

	public final static String Model        = "A4";

	/**
	 * Created with the Context first passed to ShowLoading and kept until InitLoading clears it.
	 */
	private static ProgressDialog mProgress;
	static Toast tempToast = null;
	
	/**
	 * 유틸용 
	 * @param number
	 * @param c
	 */
	public static void Calling (String number, Context c) {
		String sTmp = "";
		int startpoint = 0;

		// Rebuilds the number without hyphens by appending each run between dashes, e.g.
		// "010-1234-5678" gives "01012345678".
		for(int i=0; i<number.length(); i++) {
			if( number.charAt(i) == '-') {
				sTmp += number.substring(startpoint, i);
				startpoint = i+1;
			}
		}
		sTmp += number.substring(startpoint, number.length());

		// The CALL action dials at once instead of only opening the dialer.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + sTmp));
		c.startActivity(intent);
	} // End Calling

	/**
	 * 진동 이벤트
	 */
	public static void Vibration(Context context) {
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 300 milliseconds.
		vibrator.vibrate(300);
	} // End Vibrator
	
	/**
	 * [Java API] 기기 고유 ID를 반환해 줍니다. 
	 *
	 * @param Context
	 * @return String 기기고유번호
	 */
	public static String getDevice(Context context)
	{
		String sDevice		  = "";		
	    TelephonyManager tm   = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
	    // A missing telephony service and a null id both give an empty string.
	    if (tm == null)
	    	sDevice			  = "";
	    else {
	    	sDevice			  = tm.getDeviceId();

			if(sDevice == null)
		    	sDevice		  = "";
	    }
	    
		return sDevice;
	} // End getDeviceId
	
	/**
	 * [Java API] 전화번호를 반환해 줍니다.(예:01012341234) 
	 *
	 * @param Context
	 * @return String tmpPhoneNumber
	 */
	public static String getPhoneNumber(Context context)
	{
		String tmpPhoneNumber = "";		
	    TelephonyManager tm   = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    
	    if (tm == null) 
	    	tmpPhoneNumber 	  = "";
	    else {
	    	tmpPhoneNumber    = tm.getLine1Number();

			if(tmpPhoneNumber == null)
				tmpPhoneNumber= "";
			else {
				// +82 국가번호는 앞의 3자리를 0으로 바꾸고, +86 국가번호는 앞의 3자리를 제거한다.
				if(tmpPhoneNumber.indexOf("+82") > -1) {
					tmpPhoneNumber = "0" + tmpPhoneNumber.substring(3, tmpPhoneNumber.length());
				}
				else if(tmpPhoneNumber.indexOf("+86") > -1) {
					tmpPhoneNumber = tmpPhoneNumber.substring(3, tmpPhoneNumber.length());
				}
				tmpPhoneNumber = tmpPhoneNumber.trim();
			}
	    }
	    return tmpPhoneNumber;
	} // End getPhoneNumber
	
	/**
	 * GPS 서비스 체크
	 * @return boolean < 활성 true / 비활성 false >
	 */
	public static boolean chkGpsService(Context context) 
	{

		String gps     = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// True when the allowed-provider setting contains "gps".
		boolean result = (gps.indexOf("gps", 0) >= 0);

		return result;
	}

	public static int getVersionCode(Context context, String PackageName) {

		int nCode = 0;
		try { 
			// Asks with flags 0; any lookup failure, such as a package that is not installed,
			// leaves the result at 0.
			nCode = context.getPackageManager().getPackageInfo(PackageName, 0).versionCode; 
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return nCode;
	}
	
	public static void ShowLoading(Context c) {
		// Built once; later calls reuse this dialog even when they pass a different Context.
		if (mProgress == null)
		{
			mProgress = new ProgressDialog(c);
			mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgress.setTitle("알림");
			mProgress.setMessage("데이터 로딩중...");
			mProgress.setCancelable(false);
		}
		mProgress.show();
	}
	
	public static void InitLoading() {
		if (mProgress != null)
			mProgress.cancel();
		// Clearing the field makes the next ShowLoading build a fresh dialog.
		mProgress = null;
	}
	
	public static void toMessage(Context _context, String msg)
	{
		if(tempToast == null){
			// The toast is built on the application context, and later calls only swap its text,
			// so rapid messages replace one another.
			tempToast = Toast.makeText(_context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}else{
			tempToast.setText(msg);
		}
		
		tempToast.show();
	}
	
	public static void toAlert(Context _context, String msg)
	{
		new AlertDialog.Builder(_context).setMessage(msg).setCancelable(false).setNegativeButton("OK", null).show();
	}
	
	public static void toAlert(Context _context, String title, String msg)
	{
		new AlertDialog.Builder(_context).setTitle(title).setMessage(msg).setCancelable(false).setNegativeButton("OK", null).show();
	}
	
	public static void toAlert(Context _context, int title, int msg)
	{
		new AlertDialog.Builder(_context).setTitle(title).setMessage(msg).setCancelable(false).setNegativeButton("OK", null).show();
	}
	
	public static void toAlert(Context _context, int msg)
	{
		new AlertDialog.Builder(_context).setMessage(msg).setCancelable(false).setNegativeButton("OK", null).show();
	}
	
	public static void toLog(String msg)
	{
		Log.v("@#@===MY===@#@", msg);
	}
	
	// 0 : 한국어, 1 : 중국어 및 그 외 
	public static byte getLangage(Context context) {
		
		// Only "ko" gives 0; "zh" and every other language give 1.
		byte result = 1;
		Locale systemLocale = context.getResources().getConfiguration().locale;
		
		String strLang = systemLocale.getLanguage();
		
		if(strLang.equals("ko"))
			result = 0;
		else if(strLang.equals("zh")) {
			result = 1;
		}
		return result;
	}
	
}

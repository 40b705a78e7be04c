/*
 * Builds alert dialogs from string or resource-id titles and messages. Each show overload builds
 * and displays its dialog inside runOnUiThread on the given activity, so it may be called from a
 * background thread. The create overloads only build a Dialog and return it unshown, so the caller
 * must show it. Most dialogs have one button labelled R.string.txt_basic_01 that dismisses. Other
 * variants finish the activity, open a URL, or hand the click to a caller's listener.
 */
package garbevex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import garbevex.qiaoe.b1067.R;

/**
 * 다양한 폼의 AlertDialog를 이용하게 하는 클래스
 *
 */
public class SimpleAlertDialog {
	
	/**
	 * Title and message are final so the Runnable can capture them.
	 */
	public static void show(final Activity context, final String title, final String message) {

		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				
				alertDlg.setTitle(title);
				alertDlg.setMessage(message);
				alertDlg.setNegativeButton(R.string.txt_basic_01, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDlg.show();
			}
		});
	}
	
	public static void show (final Activity context, final int title, final String message, final boolean finish) {
		// The resource-id overloads turn ids into text with context.getString and pass it to the
		// String version, so they all build the same dialog.
		show(context, context.getString(title), message, finish);
	}
	
	public static void show (final Activity context, final int title, final int message, final boolean finish) {
		show(context, context.getString(title), context.getString(message), finish);
	}
	
	public static void show (final Activity context, final String title, final int message, final boolean finish) {
		show(context, title, context.getString(message), finish);
	}
	
	public static void show (final Activity context, final String title, final String message, final boolean finish) {
		

		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				
				alertDlg.setTitle(title);
				alertDlg.setMessage(message);
				alertDlg.setNegativeButton(R.string.txt_basic_01, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With finish true the dialog is dismissed and the host activity finished;
						// with false it is only dismissed.
						if (finish) {
							dialog.dismiss();
							context.finish();
						}
						dialog.dismiss();
					}
				});
				alertDlg.show();
			}
		});
	}
	
	/**
	 * RightBtnTitle labels the positive button that opens url, and LeftBtnTitle labels the
	 * negative button that only dismisses.
	 */
	public static void show(final Activity context, final String title, final String message, final String url, final String RightBtnTitle, final String LeftBtnTitle) {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				
				alertDlg.setTitle(title);
				alertDlg.setMessage(message);
				alertDlg.setPositiveButton(RightBtnTitle, new OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// An ACTION_VIEW intent on the parsed url leaves the system to choose
						// which app opens it.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(url); 
						intent.setData(uri);
						
						context.startActivity(intent);
					}
				});
				alertDlg.setNegativeButton(LeftBtnTitle, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDlg.show();
			}
		});
	}
	
	public static void show (final Activity context, final int titleID, final int messageID) {
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				
				alertDlg.setTitle(titleID);
				alertDlg.setMessage(messageID);
				alertDlg.setNegativeButton(R.string.txt_basic_01, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDlg.show();
			}
		});
	}
	
	public static void show (final Activity context, final int titleID, final int messageID, final OnClickListener clickListener) {
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				
				alertDlg.setTitle(titleID);
				alertDlg.setMessage(messageID);
				// The caller's listener handles the button press in place of the plain dismiss
				// used by the other overloads.
				alertDlg.setNegativeButton(R.string.txt_basic_01, clickListener);
				alertDlg.show();
			}
		});
	}
	
	/**
	 * Built on the calling thread without runOnUiThread, so the caller must create and show it on
	 * the UI thread.
	 */
	public static Dialog create (Context context, final int titleID, final int messageID) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(titleID);
		alertDialog.setMessage(messageID);
		alertDialog.setNegativeButton(R.string.txt_basic_01, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return alertDialog.create();
	}
	
	public static Dialog create (Context context, final String title, final String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setNegativeButton(R.string.txt_basic_01, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return alertDialog.create();
	}
	
	public static Dialog create (Context context, final int titleID, final int messageID, final OnClickListener clickListener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(titleID);
		alertDialog.setMessage(messageID);
		// This overload uses the neutral button slot, while the others use the negative one.
		alertDialog.setNeutralButton(R.string.txt_basic_01, clickListener);
		return alertDialog.create();
	}

}

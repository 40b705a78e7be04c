/*
 * Hosts a WebView page whose address and heading come from the "url" and "title" intent extras,
 * after first sending the user to Err_Connection when neither Wi-Fi nor mobile data is connected
 * or connecting. The page runs with JavaScript enabled and gets a JavascriptInterface object under
 * the name "webview". A WebViewClient shows the Indicator when a page load starts and hides it
 * when it finishes. It also turns links made of a letter followed by ":@/" into app actions:
 * closing the screen, asking to place a phone call, or opening a notice page in a new WebActivity.
 */
package garbevex.skygo.b1007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import garbevex.qiaoe.b1067.R;
import garbevex.util.Indicator;
import garbevex.util.JavascriptInterface;

import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebActivity extends Activity {

    private WebView mWebView = null;

    // Return codes of getOnlineType; this class compares only against NETWORK_NOT_AVAILABLE (0).
    private int NETWORK_WIFI = 1;
    private int NETWORK_MOBILE = 2;
    private int NETWORK_NOT_AVAILABLE = 0;
    int netstate = 0;
    private Indicator mDialog;
    private WebActivity context;
    private TextView title;
    private ImageView myinfo_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // With no connection, the activity opens Err_Connection, finishes and returns before any
        // of the view and WebView setup below.
        netstate = getOnlineType();
        if(netstate == NETWORK_NOT_AVAILABLE){
            Intent intent = new Intent(WebActivity.this, Err_Connection.class);
            startActivity(intent);
            WebActivity.this.finish();
            return;
        }
        context=WebActivity.this;
        mDialog = new Indicator(this);

        Intent intent = getIntent();
        String sUrl = intent.getStringExtra("url");
        String title_ = intent.getStringExtra("title");
        title = (TextView)findViewById(R.id.title);
        myinfo_title = (ImageView)findViewById(R.id.myinfo_title);
        myinfo_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
        title.setText(title_);

        mDialog.show();
        mWebView = (WebView) findViewById(R.id.web_info);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts reach the JavascriptInterface instance through the global name webview.
        mWebView.addJavascriptInterface(new JavascriptInterface(context), "webview");

        WebViewClient client = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDialog.hide();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mDialog.show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app consumed the URL and must not load
                // it. Every branch except the last keeps true, so I, V, M and tel: links cause no
                // navigation at all.
                boolean isHandled = true;
                String[] mData;
                ArrayList<String> mArray;
                if(url.startsWith("I:@/") || url.startsWith("i:@/")){
                    // handled without further action
                }else if(url.startsWith("V:@/") || url.startsWith("v:@/")){
                    // handled without further action
                }else if(url.startsWith("M:@/") || url.startsWith("m:@/")){
                    if(!url.startsWith("M:@/none") && !url.startsWith("m:@/none")){
                        mArray = new ArrayList<String>();
                        // M links are percent-decoded, split on ":@/", and every part after the
                        // scheme is collected. For example, "M:@/a:@/b" gives mArray [a, b];
                        // "none" as the first segment skips this.
                        mData = URLDecoder.decode(url).split(":@/");
                        for(int i = 1; i < mData.length; i++){
                            mArray.add(mData[i]);
                        }
                    }

                }
                else if(url.startsWith("C:@/") || url.startsWith("c:@/")){
                    if(!url.startsWith("C:@/none") && !url.startsWith("c:@/none")){
                        // Only the first segment after the scheme is used as the number.
                        // "C:@/1330" makes the dialog offer "02-1330", while any other value, such
                        // as "C:@/0101234", is passed on unchanged.
                        mData = url.split(":@/");
                        if(mData[1].equals("1330")){
                            PhoneCall("02-1330");
                        }else{
                            PhoneCall(mData[1]);
                        }
                    }
                }
                else if(url.startsWith("tel:")){
                    // Nothing is dialled here; the true return only keeps the WebView from loading
                    // the tel: link.
                    mData = url.split("tel:");
                }else if(url.startsWith("X:@/") || url.startsWith("x:@/")){
                    finish();
                }else if(url.startsWith("L:@/") || url.startsWith("l:@/")){
                    if(!url.startsWith("L:@/none") && !url.startsWith("l:@/none")){
                        // The segment after ":@/" becomes the num query value of the notice page.
                        // For example, "L:@/57" opens notice 57 in a fresh WebActivity, which
                        // receives no "title" extra.
                        mData = url.split(":@/");
                        Intent linkIntent = new Intent(getApplicationContext(), WebActivity.class);
                        linkIntent.putExtra("url", "http://web.driverapp.example/mobile/notice_view.asp?num=" + mData[1]);
                        startActivity(linkIntent);
                    }
                }
                else {
                    // Any other URL is loaded into this same WebView, and false is returned.
                    isHandled = false;
                    view.loadUrl(url);
                }
                return isHandled;
            }
        };
        mWebView.setWebViewClient(client);
        mWebView.loadUrl(sUrl);
        // loadUrl returns before the page loads, so this hides the indicator shown earlier in
        // onCreate right away. onPageStarted shows it again once loading actually begins.
        mDialog.hide();
    }

    @Override
    protected void onDestroy() {
        mDialog.hide();
        super.onDestroy();
    }

    // Shows a confirmation dialog with the number in a centred 20sp TextView. The positive button
    // has an empty listener and only dismisses the dialog. The negative button starts ACTION_CALL
    // with a tel: URI, which dials directly and needs the CALL_PHONE permission.
    private void PhoneCall(final String PhoneNum){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("전화");

        TextView mMeg = new TextView(this);
        mMeg.setText("전화 연결을 하시겠습니까?\n" + PhoneNum);
        mMeg.setGravity(Gravity.CENTER);
        mMeg.setTextSize(20.0f);
        alertDialog.setView(mMeg);

        alertDialog.setPositiveButton("취소",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.setNegativeButton("통화",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        Uri Phonenumber = Uri.parse("tel:"+PhoneNum);
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Phonenumber);
                        startActivity(callIntent);
                    }
                });
        alertDialog.show();
    }

    // Wi-Fi is checked before mobile, and CONNECTING counts as online for both, so connected Wi-Fi
    // gives 1 and mobile that is only connecting gives 2. If getNetworkInfo yields null, the
    // NullPointerException is caught and 0 is returned. A null for Wi-Fi therefore skips the
    // mobile check as well.
    public int getOnlineType() {
        // 네트워크 타입을 리턴한다.
        try{
            ConnectivityManager conMan = (ConnectivityManager) getApplication().getSystemService(Context.
                    CONNECTIVITY_SERVICE);
            State wifi =  conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if( wifi == State.CONNECTED|| wifi == State.CONNECTING )
                return NETWORK_WIFI;
            State mobile =conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if( mobile == State.CONNECTED|| mobile == State.CONNECTING )
                return NETWORK_MOBILE;
        }catch(NullPointerException e){
            Log.e("net",NETWORK_NOT_AVAILABLE+"");
            return NETWORK_NOT_AVAILABLE;
        }
        Log.e("net",NETWORK_NOT_AVAILABLE+"");
        return NETWORK_NOT_AVAILABLE;
    }
}

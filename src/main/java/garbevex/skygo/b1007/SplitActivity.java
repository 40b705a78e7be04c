/*
 * Shows a screen with two clickable views: the title view closes the activity, and the send view
 * opens the device's SMS composer with a fixed message already filled in, leaving the recipient
 * for the user to choose.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import garbevex.qiaoe.b1067.R;

public class SplitActivity extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.split_activity);
        findViewById(R.id.sendSms).setOnClickListener(this);
        findViewById(R.id.split_title).setOnClickListener(this);
    }

    /**클릭리스너*/
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.split_title:
                finish();
                break;
            case R.id.sendSms:
                // An "smsto:" URI with no number makes ACTION_SENDTO open a messaging app with an
                // empty recipient, and the "sms_body" extra supplies the prefilled text.
                Uri sms = Uri.parse("smsto:");
                Intent sendSms = new Intent(Intent.ACTION_SENDTO, sms);
                sendSms.putExtra("sms_body", "酒驾在华夏，你怕我也怕，安心找代驾，安全送到家。下载代驾APP，点击地址: http://m.driverapp.example/down/dw_B1067.html");
                startActivity(sendSms);
                break;
        }
    }
}

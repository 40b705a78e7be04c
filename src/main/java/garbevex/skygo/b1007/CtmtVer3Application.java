/*
 * Starts the map manager and loads saved settings when the app process starts. It keeps itself in
 * a static field that getInstance returns, which is null until onCreate has run.
 */
package garbevex.skygo.b1007;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

import garbevex.data.UserData;
import garbevex.util.LocationIO;
import garbevex.util.ModelUtil;

/**
 * 앱 Application: 지도 관리자 생성, 저장된 설정 로드
 */
public class CtmtVer3Application extends Application {
	private static CtmtVer3Application mInstance = null;
	public BMapManager mBMapManager = null;

	public static CtmtVer3Application getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mBMapManager = new BMapManager(this);
		mBMapManager.init(new MyGeneralListener());

		// Runs before the phone check, so the device number is read only if PHONE_NUMBER is still
		// empty after loading.
		LocationIO.getInstance().DataLoad(this, "setup");
		if (UserData.PHONE_NUMBER.equals(""))
			UserData.PHONE_NUMBER = ModelUtil.getPhoneNumber(this);
	}

	static class MyGeneralListener extends MainActivity.MyGeneralListener {
	}
}

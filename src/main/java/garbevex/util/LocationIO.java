/*
 * Copies selected fields of the shared UserData object into an Android SharedPreferences file and
 * back. The key passed in names the preference file and also picks a fixed group of fields.
 * "setup" holds the home map address, coordinates, selection flag and customer type. "local" holds
 * the logo date, version, clause flag, identifier numbers, phone number and update version.
 * DataSave reads UserData and commits, DataLoad writes stored values back into UserData with
 * defaults for absent entries, and DataRemove deletes one entry, so saves and loads must use the
 * same key to meet.
 */
package garbevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import garbevex.data.UserData;

/*********************************************************************
@ Comment : 휴대폰 로컬에 저장 및 로드
**********************************************************************/
public class LocationIO {
	/**
	 * Created on the first getInstance call and then returned on every later call.
	 */
	private static LocationIO _instance = null;
	/**
	 * 싱글톤 패턴
	 */
	public static LocationIO getInstance(){

		if(_instance == null){
			_instance = new LocationIO(); 
		}
		return _instance;
	}
	
	private LocationIO(){
		
	} // End constructor
	
	/**
	 * @param key : 프리퍼런스 이름 값
	 */
	public void DataSave(Context context, String key){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		
		// The key names the preference file, and the same key chooses which UserData fields are
		// written.
		pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		editor = pref.edit();
		// A key other than "setup" or "local" still opens that file, but nothing is written before
		// the commit.
		if(key.equals("setup")){
			editor.putString("HOME_MAP_SI", UserData.getInstance().HOME_MAP_SI);
			editor.putString("HOME_MAP_GU", UserData.getInstance().HOME_MAP_GU);
			editor.putString("HOME_MAP_DONG", UserData.getInstance().HOME_MAP_DONG);
			editor.putString("HOME_MAP_BUNJI", UserData.getInstance().HOME_MAP_BUNJI);
			
			editor.putString("HOME_MAP_X", "" + UserData.getInstance().HOME_MAP_X);
			editor.putString("HOME_MAP_Y", "" + UserData.getInstance().HOME_MAP_Y);
			
			editor.putBoolean("HOME_MAP_YN", UserData.getInstance().HOME_MAP_YN); // 사용자가 선택하였는지 여부 값
			
			editor.putString("HOME_MAP_NAME", UserData.getInstance().HOME_MAP_NAME);
			editor.putInt("CUST_TYPE", UserData.getInstance().CU_TYPE);
			
		} else if(key.equals("local")){
			// This group mixes static UserData fields, read on the class, with instance fields
			// read through getInstance().
			editor.putString("LOGO_IMG", UserData.CLIENT_LOGO_IMG_DATE);
			editor.putString("ver", UserData.getInstance().m_Ver);
			// The boolean is kept as the string "1" or "0"; DataLoad treats any stored value other
			// than "0" as true.
			editor.putString("clause", (UserData.getInstance().CLAUSE) ? "1" : "0");
			
			editor.putString("BR_NO", UserData.BR_NO);
			editor.putString("HD_NO", UserData.getInstance().HD_NO);
			editor.putString("CU_SEQ", UserData.CU_SEQ);
			
			editor.putString("PHONE_NUMBER", UserData.PHONE_NUMBER);
			
			editor.putString("UPDATE_VERSION", UserData.M_NVERTMP);
		}
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	} // End DataSave
	
	/**
	 * @param key : 프리퍼런스 이름 값
	 */
	public void DataLoad(Context context, String key){
		SharedPreferences pref;
		
		pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		if(key.equals("setup")){
			// Absent entries load as empty strings, so on a first run the address fields are
			// empty, not null.
			UserData.getInstance().HOME_MAP_NAME = pref.getString("HOME_MAP_NAME", "");
			UserData.getInstance().HOME_MAP_SI = pref.getString("HOME_MAP_SI", "");
			UserData.getInstance().HOME_MAP_GU = pref.getString("HOME_MAP_GU", "");
			UserData.getInstance().HOME_MAP_DONG = pref.getString("HOME_MAP_DONG", "");
			UserData.getInstance().HOME_MAP_BUNJI = pref.getString("HOME_MAP_BUNJI", "");
			
			// Absent coordinates default to "0.0", which parses to 0.0.
			UserData.getInstance().HOME_MAP_X = Util.toDouble(pref.getString("HOME_MAP_X", "0.0"));
			UserData.getInstance().HOME_MAP_Y = Util.toDouble(pref.getString("HOME_MAP_Y", "0.0"));
			
			UserData.getInstance().HOME_MAP_YN = pref.getBoolean("HOME_MAP_YN", false);
			UserData.getInstance().CU_TYPE = pref.getInt("CUST_TYPE", 0);
		} else if(key.equals("local")){
			UserData.CLIENT_LOGO_IMG_DATE = pref.getString("LOGO_IMG", "");
			
			// The saved version is loaded into m_VerTmp, not m_Ver, which DataSave writes; with no
			// entry it falls back to SEMI_VERSION as text.
			UserData.getInstance().m_VerTmp = pref.getString("ver", "" + UserData.SEMI_VERSION);
			UserData.getInstance().CLAUSE = (pref.getString("clause", "0").equals("0")) ? false : true;
			
			UserData.BR_NO = pref.getString("BR_NO", "");
			UserData.getInstance().HD_NO = pref.getString("HD_NO", "");
			UserData.CU_SEQ = pref.getString("CU_SEQ", "");
			
			UserData.PHONE_NUMBER = pref.getString("PHONE_NUMBER", "");
			
			UserData.M_NVERTMP = pref.getString("UPDATE_VERSION", "");
			
		}
	} // End DataLoad
	
	/**
	 * @param key : 프리퍼런스 이름
	 * @param val : 제거할 키 값
	 */
	public void DataRemove(Context context, String key, String val){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		
		pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		editor = pref.edit();
		// val names one entry inside the file named by key.
		editor.remove(val);
		editor.commit();
	} // End DataRemove
	
} // End Class

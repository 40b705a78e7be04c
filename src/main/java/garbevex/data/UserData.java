/*
 * Keeps the state that screens share within one process: static fields for the phone number,
 * customer sequence, key number and last server message, and instance fields for login data, the
 * start, destination and home points, and the driver and order lists. getInstance creates the
 * object on its first call and returns that same object afterwards. Static fields belong to the
 * class, so dropping the instance resets only the instance fields, while PHONE_NUMBER, CU_SEQ and
 * the others keep their values.
 */
package garbevex.data;

import garbevex.dto.OrderDetail;
import garbevex.dto.Worker;
import garbevex.dto.WorkerJob;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 사용자 및 화면 간 공유 데이터 (싱글톤)
 */
public class UserData {
	private static UserData _instance = null;

	public static UserData getInstance() {
		if (_instance == null) {
			_instance = new UserData();
		}
		return _instance;
	}

	private UserData() {
	}

	public static String PHONE_NUMBER = "";
	public static String BR_NO = "B1067"; // 이 빌드의 브랜드번호
	public static String CU_SEQ = "";
	public static String KEY_NUMBER = "";
	public static String MESSAGE = "";
	public static String CLIENT_LOGO_IMG_DATE = "";
	public static String M_NVERTMP = "";
	public static int SEMI_VERSION = 1;

	// 로그인 정보
	public String m_Nver = "", m_Ver = "", m_VerTmp = "", m_Url = "";
	public int LOGIN_FLAG = 0;
	public String MILEAGE = "", SERVER_LOGO_IMG_DATE = "", CMP_NO = "", CORP_NM = "", DEPT_NM = "", CU_NAME = "";
	/**
	 * AUTH_SEQ must be non-empty before IntroAuthActivity will send an entered code for
	 * confirmation.
	 */
	public String CB_YN = "", CB_CODE = "", CB_MILEAGE = "", HD_NO = "", AUTH_SEQ = "";
	public int CU_TYPE = 0;
	public boolean CLAUSE = false, login = false, networkCheck = false;

	// 내 위치 (출발지)
	public double MYLOCATION_X = 0, MYLOCATION_Y = 0;
	public double START_MAP_X = 0, START_MAP_Y = 0;
	public String MAP_SI = "", MAP_GU = "", MAP_DONG = "", MAP_BUNJI = "", MAP_NAME = "";

	// 도착지
	public boolean END_SETTING = false;
	public double END_MAP_X = 0, END_MAP_Y = 0;
	public String END_MAP_SI = "", END_MAP_GU = "", END_MAP_DONG = "", END_MAP_BUNJI = "", END_MAP_NAME = "";
	public float XYDISTANCE = 0;

	// 도착지(집)
	public boolean HOME_MAP_YN = false, HOME_END_SETTING = false;
	public double HOME_MAP_X = 0, HOME_MAP_Y = 0;
	public String HOME_MAP_SI = "", HOME_MAP_GU = "", HOME_MAP_DONG = "", HOME_MAP_BUNJI = "", HOME_MAP_NAME = "";

	// 기사 및 주문
	public ArrayList<Worker> vWorkerList = new ArrayList<Worker>();
	public ArrayList<WorkerJob> sWorkerJob = new ArrayList<WorkerJob>();
	public Vector<Object> vOrderList = new Vector<Object>();
	public Vector<Object> VtempList = new Vector<Object>();
	public int WorkerConf = 0, WorkerPage = 0;
	public String WKSABUN = "", CONFSLIP = "";
	/**
	 * Null until assigned; unlike the lists below, it gets no initial object.
	 */
	public OrderDetail orderDetail;
}

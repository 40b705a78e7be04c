/*
 * Builds request packets for a set of numbered server services, sends them through the shared
 * CtmSoket, and copies the parsed replies into the UserData singleton. Each public C-method fills
 * a Vector of string fields, and makePacket joins those fields with the GB separator behind a
 * 24-byte header. sendData then returns the reply bytes and leaves a status in io.result, where 0
 * means success. On success the reply is split on GB and read field by field by position; on
 * failure the raw bytes are decoded into UserData.MESSAGE. Several methods reuse the same UserData
 * lists (VtempList, vOrderList), so callers must read the list that matches the call they just
 * made before issuing another one.
 */
package garbevex.conn;

import android.app.Activity;
import android.content.Context;

import garbevex.data.UserData;
import garbevex.dto.Branch;
import garbevex.dto.Cash;
import garbevex.dto.Order;
import garbevex.dto.OrderDetail;
import garbevex.dto.Score;
import garbevex.dto.Worker;
import garbevex.dto.WorkerJob;
import garbevex.util.LangData;
import garbevex.util.ModelUtil;
import garbevex.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Process-wide gateway holding one header buffer that every request reuses; it returns io.result
 * from each call so callers can branch on the status.
 */
public class ConnManeger {
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static ConnManeger _instance = null;	
	UserData userData;
	Util util;
	/**
	 * Reused 24-byte header, built on first use and then patched in place for each request; only
	 * makePacket touches it.
	 */
	private byte[] _paketHeader;
	public CtmSoket io;
	/**
	 * Separator byte, passed both when joining request fields and when splitting replies, so the
	 * two directions use the same delimiter.
	 */
	final private byte GB = 3;

	/**
	 * Private so getInstance is the only way to get the shared object; it captures the UserData
	 * and CtmSoket singletons once.
	 */
	private ConnManeger()
	{
		userData = UserData.getInstance();
		util = new Util();
		io = CtmSoket.getInstance();
	}
	
	/**
	 * First call creates the instance and every later call returns that same object.
	 */
	public static ConnManeger getInstance()
	{
		if (null == _instance)
		{
			_instance = new ConnManeger();
		}
		return _instance;
	}


	//C8001 로그인 서비스
	public int C8001_login(){
		// Request fields are sent in the order added: brand number first, then member key.
		Vector<String> tempVector = new Vector<String>();			
		
		tempVector.addElement(userData.BR_NO);
		tempVector.addElement(userData.CU_SEQ);
		
		byte[] data = io.sendData(makePacket("8001", tempVector));	
		if(io.result == 0){			
			// Reply layout is positional: version fields, url, then a flag at index 2 that picks
			// which layout follows.
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);	
			int nCnt = 0;
			userData.m_Nver = resultString[nCnt]; //들어오는 버전
			userData.m_Ver = resultString[nCnt++]; //들어오는 버전			
			userData.m_Url = resultString[nCnt++]; //url
			userData.LOGIN_FLAG = Integer.parseInt(resultString[nCnt++]); // 0:회원정보 1:브랜드리스트 그외:실패
			// Flag 0 carries the member profile; the remaining fields are read in the fixed order
			// the server sends them.
			if(userData.LOGIN_FLAG == 0){
				userData.MESSAGE = resultString[nCnt++]; //메세지				
				userData.MILEAGE = resultString[nCnt++]; //마일리지 잔액				
				userData.KEY_NUMBER = resultString[nCnt++]; //회원키				
				userData.SERVER_LOGO_IMG_DATE = resultString[nCnt++]; // 파일 업데이트 날짜				
				userData.CMP_NO = resultString[nCnt++]; //지역번호
				userData.CORP_NM = resultString[nCnt++]; //회사명				
				userData.DEPT_NM = resultString[nCnt++]; //부서명			
				userData.CU_NAME = resultString[nCnt++]; //이름				
				userData.CB_YN  = resultString[nCnt++]; // 소속여부
				userData.CB_CODE  = resultString[nCnt++]; // 소속코드
				userData.CB_MILEAGE  = resultString[nCnt++]; // 소속코드 마일리지
				userData.HD_NO  = resultString[nCnt++];
				
			}else if(userData.LOGIN_FLAG == 1){
				userData.MESSAGE = resultString[nCnt++]; //메세지
				int nSize = Integer.parseInt(resultString[nCnt++]);					
				// Cleared before filling so the list holds only this reply's brands.
				userData.VtempList.clear();				
				for(int i = 0;i < nSize; i++){
					//  회사 정보
					Branch br = new Branch();
					br.setCuSeq(resultString[nCnt++]); //회원키	
					br.setKeyNumber(resultString[nCnt++]); //회원키	
					br.setBrno(resultString[nCnt++]); //브랜드번호
					br.setBrName(resultString[nCnt++]); //브랜드한글명
					br.setCuEndCnt(resultString[nCnt++]); //회원 이용계약종료건수
					br.setLastDate(resultString[nCnt++]); //마지막 이용일자
					br.setMileage(resultString[nCnt++]); //회원 마일리지
					
					// Each brand record is ten fields wide, seven read and three skipped; with a
					// count of 2 the records occupy indexes 5–14 and 15–24.
					nCnt++;nCnt++; nCnt++;
					userData.VtempList.add(br);
				}						
			}else{
				// Any other flag is turned into status 99, so callers see a failure even though
				// the transport succeeded.
				io.result =99;
				userData.MESSAGE = resultString[nCnt++]; //메세지
			}			
		}else{
			// On a transport failure the reply body is a message, not GB-separated fields.
			userData.MESSAGE = util.getEncoding(data);//메세지			
		}
		return io.result;
	}
	
	//C8002 신규가입 인증번호 받기
	public int C8002_auth(Context context, String sType, String sSeq, String sAuthNo)
	{
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(ModelUtil.getDevice(context)); //디바이스 모델명
		tempVector.addElement(sType); //구분
		tempVector.addElement(sSeq); //CU_SEQ
		tempVector.addElement(sAuthNo); //인증번호
		tempVector.addElement(userData.BR_NO); //브랜드번호
		tempVector.addElement(userData.KEY_NUMBER); //회원키
		
		byte[] data = io.sendData(makePacket("8002", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);	
			// Type "0" is the request step, whose reply is an auth sequence then a message; any
			// other type is the confirm step, whose reply is a status word then the member key.
			if (sType.equals("0"))
			{
				UserData.getInstance().AUTH_SEQ = resultString[0];
				UserData.MESSAGE = resultString[1]; //메세지
			}
			else
			{
				UserData.MESSAGE = resultString[0]; //OK (or 기타 실패 메시지)
				UserData.CU_SEQ = resultString[1]; //회원키
				
				//OK이면 성공
				if (!UserData.MESSAGE.equals("OK"))
				{
					io.result = 99;
				}
			}
		}else{
			UserData.MESSAGE = util.getEncoding(data);//메세지			
		}
		return io.result;
	}
	
	//C8003 시스템 등록번호 받기
	public int C8003_customer(String keyNumber){
		Vector<String> tempVector = new Vector<String>();			
		
		tempVector.addElement(userData.BR_NO);
		tempVector.addElement(keyNumber);
		byte[] data = io.sendData(makePacket("8003", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
			// Only the first reply field is used, and it becomes the member key later requests
			// send.
			userData.CU_SEQ = resultString[0]; //회원키			
		}else{
			UserData.MESSAGE = util.getEncoding(data);//메세지			
		}
		return io.result;
	}	
	
	//브랜드 검색
	public int C8005_brSearch(String sBrTel){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(sBrTel);
		byte[] data = io.sendData(makePacket("8005", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);		  
			int nCnt = 0;
			// Index 0 is the record count, and records start at index 1.
			int nSize = Integer.parseInt(resultString[nCnt++]);					
			userData.VtempList.clear();			
			for(int i = 0;i < nSize; i++){				  
				Branch br = new Branch();				
				// Search results have no member key or balance yet, so fixed placeholders are
				// stored.
				br.setCuSeq(""); //회원키					
				br.setKeyNumber(resultString[nCnt++]);
				br.setBrno(resultString[nCnt++]); //브랜드번호
				br.setBrName(resultString[nCnt++]); //브랜드한글명
				br.setMileage("0"); //회원 마일리지
				
				// Each record is seven fields wide, three read and four skipped; with a count of 2
				// the records sit at indexes 1–7 and 8–14.
				nCnt++;nCnt++;nCnt++;nCnt++;
				userData.VtempList.add(br);
			}	
		}else{
			UserData.MESSAGE = util.getEncoding(data);//메세지			
		}
		return io.result;
	}	
	
	//C8010 콜접수
	public int C8010_callInsert(Activity context, String type, String x, String y, String area1, String area2, 
			String area3, String area4, String area5, String edarea1,String edarea2, String edarea3,
			String edarea4, String edarea5, String edX, String edY, String charge, String chargeType, 
			String sDate, String callSu, String distance){
		// Field order must match what the server expects for this service: member, key and brand,
		// then type, origin, destination, fare, affiliation, date, call count and distance.
		Vector<String> tempVector = new Vector<String>();			

		tempVector.addElement(userData.CU_SEQ); 
		tempVector.addElement(userData.KEY_NUMBER);
		tempVector.addElement(userData.BR_NO);
		tempVector.addElement(type);
		tempVector.addElement(x);
		tempVector.addElement(y);
		tempVector.addElement(area1);
		tempVector.addElement(area2);
		tempVector.addElement(area3);
		tempVector.addElement(area4);
		tempVector.addElement(area5);
		tempVector.addElement(edarea1);
		tempVector.addElement(edarea2);
		tempVector.addElement(edarea3);
		tempVector.addElement(edarea4);
		tempVector.addElement(edarea5);
		tempVector.addElement(edX);
		tempVector.addElement(edY);
		tempVector.addElement(charge);
		tempVector.addElement(chargeType);		
		tempVector.addElement(UserData.getInstance().CB_CODE);
		tempVector.addElement(""+UserData.getInstance().CU_TYPE);
		tempVector.addElement(sDate);
		tempVector.addElement(callSu);
		tempVector.addElement(distance);
		
		// This call goes out under service code "8013".
		byte[] data = io.sendData(makePacket("8013", tempVector));	
		// Status 0, 10 and any other value all store the decoded reply as the message; only the
		// returned status tells them apart.
		if(io.result == 0){
			//접수완료			
			userData.MESSAGE = util.getEncoding(data); //메세지
		}else if(io.result == 10){			
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}else{
			//접수실패
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8011 예약콜 접수
	public int C8011_callUpdate(Activity context, String confSlip, String x, String y, String area1, String area2, 
			String area3, String area4, String area5, String edarea1,String edarea2, String edarea3,
			String edarea4, String edarea5, String edX, String edY, String charge, String chargeType){
		// Updates an existing call identified by confSlip, so it sends no type, affiliation or
		// date fields.
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(userData.CU_SEQ); // 회원키
		tempVector.addElement(confSlip); // 콜번호
		tempVector.addElement(userData.BR_NO); // 브랜드번호
		tempVector.addElement(x); // 출발지X
		tempVector.addElement(y); // 출발지Y
		tempVector.addElement(area1); // 출발지 시/도
		tempVector.addElement(area2); // 출발지 시/군/구
		tempVector.addElement(area3); // 출발지 읍/면/동/발
		tempVector.addElement(area4); // 출발지 지번주소
		tempVector.addElement(area5); //출발지 상세명칭(건물명칭)
		tempVector.addElement(edarea1); // 도착지 시/도
		tempVector.addElement(edarea2); // 도착지 시/군/구
		tempVector.addElement(edarea3); // 도착지 읍/면/동/발
		tempVector.addElement(edarea4); // 도착지 지번주소
		tempVector.addElement(edarea5); // 도착지 상세명칭(건물명칭)
		tempVector.addElement(edX); // 도착지X
		tempVector.addElement(edY); // 도착지Y
		tempVector.addElement(charge); // 요청요금
		tempVector.addElement(chargeType); // 결제방법
		
		byte[] data = io.sendData(makePacket("8011", tempVector));	
		if(io.result == 0){
			//접수완료			
			userData.MESSAGE = util.getEncoding(data); //메세지
		}else{
			//접수실패
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8020 이용내역 a01
	public int C8020_A01(String inDate, String endDate, String page, String status){
		Vector<String> tempVector = new Vector<String>();			

		tempVector.addElement(userData.BR_NO); // 브랜드번호
		tempVector.addElement(userData.KEY_NUMBER); // 회원키
		tempVector.addElement(inDate); // 시작날짜
		tempVector.addElement(endDate); // 마지막날짜
		tempVector.addElement(page); // 페이지
		// Page size is fixed at 10 records per request.
		tempVector.addElement("10"); // 페이지당 건수
		tempVector.addElement(status); // 상태
		
		byte[] data = io.sendData(makePacket("8020", tempVector));	
		if(io.result == 0){
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
			// Index 0 is the number of rows; the row matrix is built with start index 2 and a row
			// width of 21.
			int nCnt = Integer.parseInt(resultString[0]);					
			// Row width must equal the 21 fields read per Order below, or the rows will be
			// misaligned.
			int nLen = 21;	
			String[][] sTmp = util.stringArrayToDoubleStringArray(resultString,2,nLen);
			// Cleared so the list holds only the requested page.
			userData.vOrderList.clear();
			
			// Loops on the count the server sent, so that count must not exceed the number of rows
			// built.
			for(int i = 0;i < nCnt; i ++){
				int nSet = 0;
				Order order = new Order();
				order.setConfSlip(sTmp[i][nSet++]);
				order.setsIndate(sTmp[i][nSet++]); // 접수시간(화면표시용)				
				order.setStatus(sTmp[i][nSet++]);
				order.setArea1(sTmp[i][nSet++]); // 출발시도
				order.setArea2(sTmp[i][nSet++]); // 출발시군구
				order.setArea3(sTmp[i][nSet++]); // 출발동
				order.setArea5(sTmp[i][nSet++]); // 출발상호
				order.setEdarea1(sTmp[i][nSet++]); // 도착시도
				order.setEdarea2(sTmp[i][nSet++]); // 도착시군구
				order.setEdarea3(sTmp[i][nSet++]); // 도착동
				order.setEdarea5(sTmp[i][nSet++]); // 도착상호
				order.setConfx(sTmp[i][nSet++]); // 출발x
				order.setConfy(sTmp[i][nSet++]); // 출발y
				order.setDestx(sTmp[i][nSet++]); // 도착x
				order.setDesty(sTmp[i][nSet++]); // 도착y
				order.setMoney(sTmp[i][nSet++]);
				order.setWkName(sTmp[i][nSet++]);
				order.setWkPhone(sTmp[i][nSet++]);
				order.setWkMapX(sTmp[i][nSet++]);
				order.setWkMapY(sTmp[i][nSet++]);
				order.setWkSabun(sTmp[i][nSet++]);
				userData.vOrderList.add(order);
			}							
		}else{
			UserData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8021 이용내역 a01 리스트 선택시
	public int C8021_A01_Detail(String sConfSlip){
		Vector<String> tempVector = new Vector<String>();			

		tempVector.addElement(userData.BR_NO); // 브랜드번호
		tempVector.addElement(sConfSlip); // 콜번호
		
		byte[] data = io.sendData(makePacket("8021", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);			
			int nCnt = 0;
			// A single detail record is read from index 0 in fixed order; it replaces
			// UserData.orderDetail and is not added to a list.
			OrderDetail orderDetail = new OrderDetail();
			orderDetail.setConfslip(resultString[nCnt++]); 
			orderDetail.setStatus(resultString[nCnt++]);			
			orderDetail.setArea1(resultString[nCnt++]);
			orderDetail.setArea2(resultString[nCnt++]);
			orderDetail.setArea3(resultString[nCnt++]);
			orderDetail.setArea4(resultString[nCnt++]);
			orderDetail.setArea5(resultString[nCnt++]);
			orderDetail.setEdarea1(resultString[nCnt++]);
			orderDetail.setEdarea2(resultString[nCnt++]);
			orderDetail.setEdarea3(resultString[nCnt++]);
			orderDetail.setEdarea4(resultString[nCnt++]);
			orderDetail.setEdarea5(resultString[nCnt++]);
			orderDetail.setAreaX(resultString[nCnt++]);
			orderDetail.setAreaY(resultString[nCnt++]);
			orderDetail.setEdareaX(resultString[nCnt++]);
			orderDetail.setEdareaY(resultString[nCnt++]);
			orderDetail.setMoney(resultString[nCnt++]);
			orderDetail.setIn_date(resultString[nCnt++]);
			orderDetail.setBaecha_date(resultString[nCnt++]);
			orderDetail.setFinish_date(resultString[nCnt++]);	
			orderDetail.setWkName(resultString[nCnt++]);
			orderDetail.setWkPhone(resultString[nCnt++]);
			orderDetail.setWkSabun(resultString[nCnt++]);
			orderDetail.setPayMethod(resultString[nCnt++]);			
			UserData.getInstance().orderDetail = orderDetail;
			
		}else{
			UserData.MESSAGE = util.getEncoding(data); //메세지
		}		
		return io.result;
	}
	
	//C8030_마일리지 조회 서비스
	public int C8030_mileage(String inDate, String endDate, String page){
		Vector<String> tempVector = new Vector<String>();			

		tempVector.addElement(userData.CU_SEQ); // 회원키
		tempVector.addElement(inDate); // 시작날짜
		tempVector.addElement(endDate); // 마지막날짜
		tempVector.addElement(page); // 페이지
		tempVector.addElement("10"); // 페이지당 건수
		
		byte[] data = io.sendData(makePacket("8030", tempVector));	
		if(io.result == 0){
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
			// Same count-then-rows layout as the usage history, but with a row width of 8, of
			// which only the first five fields are read.
			int nCnt = Integer.parseInt(resultString[0]);						
			int nLen = 8;	
			String[][] sTmp = util.stringArrayToDoubleStringArray(resultString,2,nLen);
			// Mileage entries are stored as Cash objects in vOrderList, so this call replaces any
			// order list loaded earlier.
			userData.vOrderList.clear();
			
			for(int i = 0;i < nCnt; i ++){
				int nSet = 0;
				Cash cash = new Cash();				
				cash.setStatus(sTmp[i][nSet++]); //상태값												
				cash.setInCharge(sTmp[i][nSet++]); //입금
				cash.setCharge(sTmp[i][nSet++]); //사용
				cash.setInDate(sTmp[i][nSet++]); //적립일
				cash.setMemo(sTmp[i][nSet++]);
				userData.vOrderList.add(cash);
			}							
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8040 나의정보
	public int C8040_myinfo(){
		Vector<String> tempVector = new Vector<String>();
		tempVector.addElement(userData.CU_SEQ);
		byte[] data = io.sendData(makePacket("8040", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);			
			userData.VtempList.clear();
			// Every reply field is copied as a plain String into VtempList, and the screen reading
			// it interprets each one by position.
			for(int i = 0;i < resultString.length; i ++)userData.VtempList.add(resultString[i]);			
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}
		return io.result;
	}
	
	//C8041 나의정보 이름수정
	public int C8041_myinfo_nameUpdate(String name){
		Vector<String> tempVector = new Vector<String>();
		tempVector.addElement(userData.CU_SEQ);
		tempVector.addElement(name);
		byte[] data = io.sendData(makePacket("8041", tempVector));	
		// Both branches store the decoded reply, so the message is shown whatever the outcome and
		// only the returned status differs.
		if(io.result == 0){
			userData.MESSAGE = util.getEncoding(data); //메세지				
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8070 기사리스트 요청
	public int C8070_WorkerList(String mapx, String mapy, String hd_no){
		Vector<String> tempVector = new Vector<String>();
		tempVector.addElement(mapx);
		tempVector.addElement(mapy);
		// The hub number sent comes from UserData.HD_NO, which login fills in, not from the hd_no
		// argument.
		tempVector.addElement(userData.HD_NO);
		byte[] data = io.sendData(makePacket("8070", tempVector));	
		if(io.result == 0){
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
			int nCnt = Integer.parseInt(resultString[0]);					
			// Row width 9: a photo flag, the worker number, then seven more fields, all of which
			// are read.
			int nLen = 9;	
			String[][] sTmp = util.stringArrayToDoubleStringArray(resultString,2,nLen);
			userData.vWorkerList.clear();
			
			String sUrl;
			for(int i = 0;i < nCnt; i ++){
				int nSet = 0;
				Worker worker = new Worker();
				// When the flag is "y" the photo path is built from the sixth character and the
				// full worker number, so the number must be at least six characters long;
				// otherwise a default image path is used.
				if(sTmp[i][0].equals("y")){
					sUrl = "http://www.driver-photo.example/img/" + sTmp[i][1].substring(5,6)+"/"+sTmp[i][1]+"_S.JPG";
					worker.setWorkerImg(sUrl);//기사 사진 URL
				}else{
					sUrl = "http://www.driver-photo.example/img/no-image.PNG";
					worker.setWorkerImg(sUrl);//기사 사진 URL
				}
				// Skips the flag column so the worker number is read from column 1.
				nSet++;
				worker.setWorkerSabun(sTmp[i][nSet++]); //기사 사번
				worker.setWorkerName(sTmp[i][nSet++]);	//기사 이름			
				worker.setWorkerSum(sTmp[i][nSet++]);									
				worker.setWorkerCun(sTmp[i][nSet++]);									
				worker.setWorkerX(sTmp[i][nSet++]);									
				worker.setWorkerY(sTmp[i][nSet++]);									
				worker.setWorkerDis(sTmp[i][nSet++]);									
				worker.setWorkerExperience(sTmp[i][nSet++]);									
				userData.vWorkerList.add(worker);
			}							
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
		
	}
	
	//C8071 기사상세 요청
	public int C8071_WorkerDetail(String wkSabun){
		Vector<String> tempVector = new Vector<String>();
		tempVector.addElement(wkSabun);				
		byte[] data = io.sendData(makePacket("8071", tempVector));	
		if(io.result == 0){
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);							
			
			// One worker record laid out like a C8070 row, but with no distance field, so the
			// distance is set empty and the next field is read as experience.
			Worker worker = new Worker();
			int nSet = 0;
			
			String sUrl;
			if(resultString[nSet].equals("y")){
				sUrl = "http://www.driver-photo.example/img/" + resultString[1].substring(5,6)+"/"+resultString[1]+"_S.JPG";
				worker.setWorkerImg(sUrl);//기사 사진 URL
			}else{
				sUrl = "http://www.driver-photo.example/img/no-image.PNG";
				worker.setWorkerImg(sUrl);//기사 사진 URL
			}
			nSet++;
			worker.setWorkerSabun(resultString[nSet++]); //기사 사번
			worker.setWorkerName(resultString[nSet++]); //기사 이름			
			worker.setWorkerSum(resultString[nSet++]);		
			worker.setWorkerCun(resultString[nSet++]);
			worker.setWorkerX(resultString[nSet++]);
			worker.setWorkerY(resultString[nSet++]);	
			worker.setWorkerDis("");	
			worker.setWorkerExperience(resultString[nSet++]);									
			// Appends without clearing vWorkerList, so any workers already in the list stay and
			// this one is added at the end.
			userData.vWorkerList.add(worker);
						
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
		
	}
	
	//C8080 기사의 이용내역 요청
	public int C8080_WorkerJOB(String wkSabun){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(wkSabun); //기사사번		
		byte[] data = io.sendData(makePacket("8080", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);			
			// Count at index 0, then rows of three fields each: start area, end area and finish
			// date.
			int nCnt = Integer.parseInt(resultString[0]);					
			int nLen = 3;	
			String[][] sTmp = util.stringArrayToDoubleStringArray(resultString,2,nLen);
			// Clears sWorkerJob so it holds only this worker's jobs.
			userData.sWorkerJob.clear();
			
			for(int i = 0;i < nCnt; i ++){
				int nSet = 0;
				WorkerJob job = new WorkerJob();
				job.setsWkStartArea(sTmp[i][nSet++]);
				job.setsWkEndArea(sTmp[i][nSet++]);
				job.setsWkFinishDate(sTmp[i][nSet++]);	
								
				userData.sWorkerJob.add(job);
			}							
		}else{
			userData.MESSAGE =  util.getEncoding(data); //메세지
		}
		return io.result;
	}
	
	//C8050 대리요금 조회
	public int C8050_money(float nDis){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(userData.CU_SEQ); // 회원고유번호
		// The distance is sent as float text, so 12.5f goes out as "12.5".
		tempVector.addElement(""+nDis); //거리
		byte[] data = io.sendData(makePacket("8050", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);			
			userData.VtempList.clear();
			for(int i = 0;i < resultString.length; i ++)userData.VtempList.add(resultString[i]);			
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}
		return io.result;		
	}
	
	//C8025 wkinfo
	public int C8025_wkinfo(String confslip){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(confslip); //주문번호
		byte[] data = io.sendData(makePacket("8025", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);			
			// The raw fields replace VtempList and are read by position by the caller.
			userData.VtempList.clear();
			for(int i = 0;i < resultString.length; i ++)userData.VtempList.add(resultString[i]);			
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}
		return io.result;
		
	}
	
	//C8026 wkscore list
	public int C8026_wkscore_list(int page, String wksabun){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(wksabun); //기사사번
		tempVector.addElement(""+page); //페이지
		byte[] data = io.sendData(makePacket("8026", tempVector));	
		if(io.result == 0){			
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);		
			// Count at index 0, then rows of four fields: phone, score, memo and date.
			int nCnt = Integer.parseInt(resultString[0]);					
			int nLen = 4;	
			String[][] sTmp = util.stringArrayToDoubleStringArray(resultString,2,nLen);
			// Scores are stored in VtempList, the same list other calls fill with Branch objects
			// or Strings.
			userData.VtempList.clear();
			for(int i = 0;i < nCnt; i ++){
				int nSet = 0;
				Score score = new Score();
				score.setPhone(sTmp[i][nSet++]);
				// The score is converted to an int with Util.toInteger; the other fields stay as
				// text.
				score.setScore(Util.toInteger(sTmp[i][nSet++]));
				score.setMemo(sTmp[i][nSet++]);
				score.setIn_date(sTmp[i][nSet++]);
				userData.VtempList.add(score);
			}				
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}
		return io.result;
	}
	
	//C8027 wkscore in
	public int C8027_wkscore_in(String confslip, String wkSabun, String scoreNum, String scoreMemo){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(userData.CU_SEQ); //회원고유번호
		tempVector.addElement(confslip); // 콜번호	
		tempVector.addElement(wkSabun); // 기사사번
		tempVector.addElement(scoreNum); // 평가점수
		tempVector.addElement(scoreMemo); // 평가메시지
		
		byte[] data = io.sendData(makePacket("8027", tempVector));	
		if(io.result == 0){
			//접수완료			
			userData.MESSAGE = util.getEncoding(data); //메세지
		}else{
			//접수실패
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		
		return io.result;
	}	
	
	//C8060 마일리지 만 반환한다~
	public int C8060_charge(){
		Vector<String> tempVector = new Vector<String>();			
		tempVector.addElement(userData.CU_SEQ);					
		byte[] data = io.sendData(makePacket("8060", tempVector));	
		if(io.result == 0){			
			// The reply has two fields: the member balance, then the affiliated mileage balance.
			String[] resultString = Util.byteArreyToStringArray(data, 0, data.length, GB);
			userData.MILEAGE = resultString[0];
			userData.CB_MILEAGE = resultString[1];
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}
		return io.result;
		
	}
	   
	public int C7701_card_info(String money, String seviceCode, String id, String time){
		Vector<String> tempVector = new Vector<String>();				

		tempVector.addElement(money);
		tempVector.addElement(seviceCode);
		tempVector.addElement(id);
		tempVector.addElement(time);
		
		byte[] data = io.sendData(makePacket("7701", tempVector));	
		// The success reply is decoded as UTF-8 rather than through util.getEncoding; if decoding
		// throws, MESSAGE keeps its previous value.
		if(io.result == 0){
			try {
				userData.MESSAGE = new String (data,0,data.length,"UTF-8");//메세지				
			} catch (UnsupportedEncodingException e) {
			}			
		}else{
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		
		return io.result;
	}
	
	/**
	 * Hands connection shutdown to the shared socket; later calls depend on CtmSoket's own state.
	 */
	public void endConnection(){
		io.endCon();
	}
	
	/**
	 * Patches the shared header in place and returns that same array, which is why it is
	 * synchronized and why callers copy it before adding data.
	 */
	private synchronized byte[] makePacket(String service)
	{
					
		// Built once: bytes 14–15 get the platform tag "A4" and byte 16 the first digit of
		// SEMI_VERSION, and none of these are rewritten later.
		if (_paketHeader == null)
		{ 
			byte[] header = new byte[24];
						
			int nIndex, nOffset = 14;
			byte[] byBuf = "A4".getBytes(); // android 구분
			
			for (nIndex = 0 ; nIndex < byBuf.length ; nIndex++)
			{
				header[nOffset++] = byBuf[nIndex];
			}
			
			byBuf = (UserData.SEMI_VERSION+"").getBytes();
			header[nOffset++] = byBuf[0];
			
			_paketHeader = header;
		}
		
		// Byte 0 carries the current language type for every request.
		_paketHeader[0] = (byte)LangData.LANG_TYPE;
		
		String hpNumber = UserData.PHONE_NUMBER;
		int hplength = hpNumber.length();
		UserData.MESSAGE = hpNumber;
				
		// 전화번호를 11자리로 앞쪽 공백 채움
		if(hplength < 11){
			for(;hplength < 11;hplength++)hpNumber = " " + hpNumber;
		}
		
		byte[] byBuf = hpNumber.getBytes();
		int nIndex;
		for (nIndex = 0 ; nIndex < byBuf.length ; nIndex++)
		{
			_paketHeader[nIndex + 3] = byBuf[nIndex];
		}
		
		// The service code must be at least four characters; its first four bytes go to 18–21.
		byBuf = service.getBytes();
		_paketHeader[18] = byBuf[0];
		_paketHeader[19] = byBuf[1];
		_paketHeader[20] = byBuf[2];
		_paketHeader[21] = byBuf[3];
		
		// Bytes 1–2 and 22–23 are reset to zero; the length slot at offset 1 is filled afterwards
		// by the overload that adds the payload.
		_paketHeader[22] = 0;
		_paketHeader[23] = 0;
		_paketHeader[1] = 0;		
		_paketHeader[2] = 0;
		
		return _paketHeader;
	}
	
	private synchronized byte[] makePacket(String service, String[] data)
	{	
	    // Gets the shared header, then copies it into a new array, so the returned packet does not
	    // change when the next request patches the header.
	    byte[] header = makePacket(service);
		
				
		byte[] dataByte = util.stringArrayToByteArray(data, GB);

		// The payload length is written into the header at offset 1, the slot the header builder
		// just zeroed.
		util.setShort(dataByte.length, header, 1);
		// Packet = 24 header bytes + payload; a 30-byte payload gives a 54-byte packet.
		int packetLen = header.length + dataByte.length;
		byte[] packet = new byte[packetLen];
		System.arraycopy(header, 0, packet, 0, header.length);
		System.arraycopy(dataByte, 0, packet, header.length, dataByte.length);
		return packet;
	}
	
	private synchronized byte[] makePacket(String service, Vector<String> data)
	{
		// Converts the Vector to an array in the same order, so the order of addElement calls is
		// the field order on the wire.
		String[] stringData = Util.convertVectorToStringArray(data);
		
		return makePacket(service, stringData);
	}
	
	/**
	 * Same fields as C8010_callInsert plus the worker name at the end, sent under service code
	 * "8012".
	 */
	public int C8012_CoercionCall(Activity context, String type, String x, String y, String area1, String area2, 
			String area3, String area4, String area5, String edarea1,String edarea2, String edarea3,
			String edarea4, String edarea5, String edX, String edY, String charge, String chargeType, 
			String sDate, String callSu, String distance, String workerName)
	{
		Vector<String> tempVector = new Vector<String>();			

		tempVector.addElement(userData.CU_SEQ); 
		tempVector.addElement(userData.KEY_NUMBER);
		tempVector.addElement(userData.BR_NO);
		tempVector.addElement(type);
		tempVector.addElement(x);
		tempVector.addElement(y);
		tempVector.addElement(area1);
		tempVector.addElement(area2);
		tempVector.addElement(area3);
		tempVector.addElement(area4);
		tempVector.addElement(area5);
		tempVector.addElement(edarea1);
		tempVector.addElement(edarea2);
		tempVector.addElement(edarea3);
		tempVector.addElement(edarea4);
		tempVector.addElement(edarea5);
		tempVector.addElement(edX);
		tempVector.addElement(edY);
		tempVector.addElement(charge);
		tempVector.addElement(chargeType);		
		tempVector.addElement(UserData.getInstance().CB_CODE);
		tempVector.addElement(""+UserData.getInstance().CU_TYPE);
		tempVector.addElement(sDate);
		tempVector.addElement(callSu);
		tempVector.addElement(distance);
		tempVector.addElement(workerName);
		
		byte[] data = io.sendData(makePacket("8012", tempVector));	
		// Status 0, 10 and any other value all store the decoded reply as the message, so only the
		// returned status tells the caller what happened.
		if(io.result == 0){
			//접수완료			
			userData.MESSAGE = util.getEncoding(data); //메세지
		}else if(io.result == 10){			
			userData.MESSAGE = util.getEncoding(data); //메세지			
		}else{
			//접수실패
			userData.MESSAGE = util.getEncoding(data); //메세지
		}
		return io.result;
	}
}

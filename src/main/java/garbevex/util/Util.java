package garbevex.util;

import android.content.Context;
import android.widget.Toast;

import garbevex.conn.CtmSoket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * 유틸 클래스.
 */
public class Util {
	static Toast tempToast = null;

	/**
	 * 문자열을 Double화 시켜 반환
	 * @param s 문자열
	 */
	public static double toDouble(String s) {
		double ret = 0.0;
		// null, empty or unparsable input gives 0.0.
		if (s == null || s.equals("")) {
			return ret;
		} else {
			try {
				ret = Double.parseDouble(s);
			} catch (Exception e) {				
			}
		}
		return ret;
	}
	
	/**
	 * NULL 체크한다.
	 * @param msg
	 * @return
	 */
	public static boolean isNull(String msg) {
		if(msg == null || msg.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 문자열을 Integer화 시켜 반환.
	 * @param s
	 * @return
	 */
	public static int toInteger(String s) {
		int ret = 0;

		if (s == null || s.equals("")) {
			return ret;
		} else {
			// Unparsable or out-of-range input gives 0.
			try { ret = Integer.parseInt(s);} catch (Exception e) {	}
			return ret;
		}
	}

	/**
	 * 구분자를 지정한 값으로 문자열 분리
	 * @param data String
	 * @param gubun String
	 */
	public String parserStringToString(String data, String gubun) {
		String parserData = "";
		int pos = data.indexOf(gubun);
		if (pos != -1) {
			parserData = data.substring(0, pos);
		} else {
			parserData = data;
		}
		return parserData;
	}

	/**
	 * 구분자를 지정한 값으로 문자열 분리
	 * @param data String
	 * @param gubun String
	 */
	public String[] parserStringToStringArray(String data, String gubun) {
		Vector<String> vec = new Vector<String>();
		int pos;
		while (true) {
			// Text after the last separator is dropped, so "a,b,c" split on "," gives {"a","b"}.
			pos = data.indexOf(gubun);
			if (pos == -1)
				break;
			vec.addElement(data.substring(0, pos));
			data = data.substring(pos + gubun.length(), data.length());
		}

		return convertVectorToStringArray(vec);
	}

	/**
	 * Vector 를 스트링 배열로 반환.
	 * @param data Vector
	 * @return String[]
	 */
	public static String[] convertVectorToStringArray(Vector<String> data) {
		String[] data_return = new String[data.size()];
		for (int i = 0; i < data_return.length; i++) {
			data_return[i] = data.elementAt(i);
		}
		return data_return;
	}

	/**
	 * Short 값 set
	 * @param s int
	 * @param dest byte[]
	 * @param offset int
	 */
	public void setShort(int s, byte[] dest, int offset) {
		// Stored big-endian: the high byte goes to offset and the low byte to offset+1. Only the
		// low 16 bits of s are kept, so 0x1234 gives dest[offset]=0x12 and dest[offset+1]=0x34.
		dest[offset + 1] = (byte) (0xff & s);
		dest[offset] = (byte) (0xff & (s >>> 8));
	}

	/**
	 * Byte[] 로 부터 short 반환
	 * @param src byte[]
	 * @param offset int
	 */
	public int parseShort(byte[] src, int offset) {
		int ret = 0;
		// Masking with 0xff stops sign extension, so the result is always 0..65535 and never
		// negative. The bytes 0x12, 0x34 give 4660.
		ret = (0xff & src[offset]) << 8 | (0xff & src[offset + 1]);
		return ret;
	}

	/**
	 * 스트링 배열을 바이트 배열로.
	 * @param data String[]
	 * @param gubun byte
	 */
	public byte[] stringArrayToByteArray(String[] data, byte gubun) {
		// Every element is followed by the separator, including the last one, so {"a","b"} with
		// ',' gives "a,b,".
		ByteArrayOutputStream by = new ByteArrayOutputStream();
		byte[] byData = null;
		try {
			/* 현재 데이터를 by로 write 한다. */
			for (int i = 0; i < data.length; i++) {
				by.write(data[i].getBytes("utf-8"));
				by.write(gubun);

			} // for
			byData = by.toByteArray();
		} catch (IOException e) {
		} finally {
			try {
				if (by != null) by.close();
			} catch (Exception e) {}
		}

		return byData;
	}
	
	/**
	 * 바이트 배열에서 스트링 배열로.
	 * @param data byte[]
	 * @param off  int
	 * @param length int
	 * @param gubun byte
	 * @return
	 */
	public static String[] byteArreyToStringArray(byte[] data, int off,
			int length, byte gubun) {
		byte[] realData = new byte[length];
		System.arraycopy(data, off, realData, 0, length);

		Vector<String> temp = new Vector<String>();

		int pos = 0;
		for (int i = 0; i < realData.length; i++) {
			if (realData[i] == gubun) {
				String sTmp = ""; 
				// Only the 0x03 separator decodes its pieces as UTF-8. Other separators, and the
				// trailing remainder below, use the platform default charset.
				if ( gubun == 0x03) {			   
				   try {
					   sTmp = new String(realData, pos, i - pos, "utf-8");}
				   catch ( UnsupportedEncodingException e1) {}
				} else {
					sTmp = new String(realData, pos, i - pos);
				}				
				temp.addElement(sTmp);
				pos = i + 1;
			} // if
		}
		// Bytes after the last separator become one extra element. Data that ends with a separator
		// adds no empty element.
		if (length > pos) { // 구분자로 끝나지 않은 나머지 데이터.
		 temp.addElement(new String(realData, pos, length - pos));
		}
		return convertVectorToStringArray(temp);
	}

	/**
	 * 숫자-> 문자열
	 * @param number int
	 */
	public String intToString(int number) {
		return number + "";
	}

	/**
	 * byte[] 배열 범위 대로 잘라 반환.
	 * @param data byte[]
	 * @param pos int
	 * @param length int
	 */
	public byte[] subByteArray(byte[] data, int pos, int length) {
		byte[] subData = new byte[length];
		int j = pos;
		for (int i = 0; i < length; i++) {
			subData[i] = data[j++];
		}
		return subData;
	}

	/**
	 * 스트링 배열 길이에 따라 2차 배열로.
	 * @param data String[]
	 * @param start int
	 * @param width int
	 */
	public String[][] stringArrayToDoubleStringArray(String[] data,
			int start, int width) {
		String[][] returnData = new String[(data.length - (start - 1) + width - 1) / width][width];
		int hPos = 0;
		int wPos = 0;
		// start is 1-based, so data[start-1] is the first cell. Rows fill left to right, width
		// cells each, and unfilled cells stay null.
		for (int i = start - 1; i < data.length; i++) {
			returnData[hPos][wPos] = data[i];
			if (++wPos == width) {
				hPos++;
				wPos = 0;
			}
		}
		return returnData;
	}

	/**
	 * byte[] 수치 데이터 추출. 넘어오는 데이터 중 숫자 아스키 데이터만 추출.
	 * @param data byte[]
	 */
	public int parseInt(byte[] data) {
		String realData = "";
		for(int i = 0; i < data.length; i++) {
			// Only the ASCII digits '0'..'9' are kept, so a sign is lost. With no digits,
			// Integer.parseInt("") throws NumberFormatException.
			if(data[i] >= 48 && data[i] <= 57) {
				realData += new String(data, i, 1);
			}
		}
		return Integer.parseInt(realData);

	}

	/**
	 * 초를 분/초로 변경.
	 * @param second
	 * @return
	 */
	public String getTime(String second) {
		int nSecond = 0;
		try {
			nSecond = Integer.parseInt(second);
		} catch (Exception e) {
			return second;
		}

		// For example, 125 seconds gives 2 minutes and 5 seconds. Input that does not parse is
		// returned unchanged.
		int mins = nSecond / 60;
		int secs = nSecond % 60;

		second = mins + " \ubd84 " + secs + " \ucd08";

		return second;
	}

	/**
	 * 전화번호 하이픈
	 * @param phone 전화번호
	 * @return string
	 */
	public static String phone_hyphen(String phone) {
		int len = phone.length();
		String sRet = "";
		// Nine digits are split 2-3-4 and ten digits 3-3-4.
		if ( len == 9) {
			sRet = phone.substring(0, 2) + "-" + phone.substring(2, 5) + "-"
			+ phone.substring(5, 9);
		} else if ( len == 10) {
			sRet = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-"
			+ phone.substring(6, 10);
		} else  if ( len > 4) {
			// Other lengths are walked from the right, with a hyphen before every fourth character
			// from the end: "12345678901" becomes "123-4567-8901". Four characters or fewer return
			// "".
			for (int i = 0; i < len; i++) {
				String sChar = phone.substring(len-1-i, len-i);
				if ( (i % 4) == 0 && i != 0)
					sRet = sChar+ "-" + sRet;	
				else 
					sRet = sChar + sRet;	
				
				
			}
		}
		
		return sRet;
	}

	/**
	 * 날짜 하이픈 (20110718 -> 2011-07-18 형태)
	 * @param sDate 날짜
	 * @return 날짜
	 */
	public static String date_hyphen(String sDate) {
		String temp = sDate;
		int len = sDate.length();
		if (len == 8)
			temp = sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-"
					+ sDate.substring(6, 8);
		return temp;
	}

	/**
	 * 오늘 날짜 (M월 d일 형태)
	 * @return 날짜
	 */
	public String getDate() {
		// Calendar.MONTH is zero-based, hence the +1.
		return (Calendar.getInstance().get(Calendar.MONTH)+1) + "\uc6d4 " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+ "\uc77c";
	}
	
	/**
	 * 문자열 치환
	 * @param msg 원본 메시지
	 * @param regex 찾을 문자열
	 * @param replacement 바뀔문자열
	 * @return 바뀐문자열
	 */
	public static String replaceAll(String msg, String regex, String replacement) {
        // regex is matched as literal text, not as a regular expression. The search goes on after
        // each replacement, and an empty regex changes nothing.
        int pos = msg.indexOf(regex);
        
        while ( pos != -1 && regex.length() > 0) {
            msg = msg.substring(0, pos) + replacement + msg.substring(pos+regex.length(), msg.length());
            pos = msg.indexOf(regex, pos + replacement.length());
        }
        return msg;
    }
	
	/**
	 * 소켓 결과 값에 따라 인코딩을 달리하여 문자열로 변환.
	 * @param data
	 * @return
	 */
	public String getEncoding(byte[] data) {
		String sText = "";
		try {
			// A result of 0 decodes the whole array as UTF-8, and 8 uses the default charset. Any
			// other value drops the last byte before decoding.
			if ( CtmSoket.getInstance().result == 0)
			    sText = new String(data, 0, data.length, "utf-8");  
			else if ( CtmSoket.getInstance().result == 8)
				sText = new String(data);
			else
			 sText = new String(data, 0, data.length-1, "utf-8");
		} catch ( UnsupportedEncodingException e) {}
		
		return sText;
	}
	
	/**
	 * 왼쪽 (앞쪽)부터 채운다.
	 * @param Msg 원본문자열
	 * @param nLen 길이
	 * @param reMsg 채울 메시지
	 * @return 채워진 메시지
	 */
	public static String LPad(String Msg, int nLen, String reMsg) {
		String sResult = "";

		if (Msg == null) {
			sResult = "";
		} else {
			if (reMsg == null || reMsg.equals("")) {
				reMsg = " ";
			}
			sResult = Msg;

			int len = sResult.length();

			// The pad is added once per missing character, so a multi-character reMsg overshoots
			// nLen: LPad("7", 3, "ab") gives "abab7".
			for (int i = len; i < nLen; i++) {
				sResult = reMsg + sResult;
			}
		}
		return sResult;
	}
	
	/**
	 * 오른쪽 (뒤쪽)부터 채운다.
	 * @param Msg 원본문자열
	 * @param nLen 길이
	 * @param reMsg 채울 메시지
	 * @return 채워진 메시지
	 */
	public static String RPad(String Msg, int nLen, String reMsg) {
		String sResult = "";

		if (Msg == null) {
			sResult = "";
		} else {
			if (reMsg == null || reMsg.equals("")) {
				reMsg = " ";
			}
			sResult = Msg;

			int len = sResult.length();

			for (int i = len; i < nLen; i++) {
				sResult = sResult+reMsg;
			}
		}
		return sResult;
	}
	
	public static String getNumberFormat(double in, String format) {
		NumberFormat numformat;		
		numformat = new DecimalFormat(format);
		return numformat.format(in);
	}
	
	/** toast 사용시 텍스트 가변 가능하도록
	 * @param context 현재 액티비티
	 * @param str 들어갈 문구
	 */ 
	public static void toMessage(Context context, String str) {
		// One Toast is reused, so a new call replaces the shown text instead of queuing another
		// toast. The Context from the first call is the one kept.
		if ( tempToast == null)
		 tempToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		else
		 tempToast.setText(str);	
		
		tempToast.show();
	}

}

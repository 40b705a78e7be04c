package garbevex.conn;

import garbevex.util.LangData;
import garbevex.util.LangText;
import garbevex.util.Util;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 서버 소켓 통신 (싱글톤).
 * 응답은 24바이트 헤더 (1-2: 본문 길이, 22-23: 결과 코드 숫자 두 자리) 와 본문.
 * 접속 주소는 시스템 속성 ctm.host / ctm.port, 없으면 서버 기본 주소.
 */
public class CtmSoket {
	private static CtmSoket _instance = null;

	public int result = 0;
	private Socket socket = null;
	private Util util = new Util();

	public static CtmSoket getInstance() {
		if (_instance == null) {
			_instance = new CtmSoket();
		}
		return _instance;
	}

	private CtmSoket() {
	}

	/**
	 * 패킷을 보내고 응답 본문을 반환. 연결 실패시 result 8, 네트워크 오류 문구.
	 */
	public synchronized byte[] sendData(byte[] data) {
		try {
			// The socket opens on first use and is kept for later calls; endCon clears it so the
			// next call reconnects.
			if (socket == null) {
				socket = new Socket();
				socket.connect(new InetSocketAddress(System.getProperty("ctm.host", "203.0.113.10"),
						Integer.parseInt(System.getProperty("ctm.port", "8082"))), 10000);
				socket.setSoTimeout(10000);
			}
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();

			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[24];
			in.readFully(header);
			// Header bytes 1-2 give the body length; readFully blocks until that many bytes arrive
			// or the 10 s read timeout throws.
			byte[] body = new byte[util.parseShort(header, 1)];
			in.readFully(body);
			result = util.parseInt(util.subByteArray(header, 22, 2));
			return body;
		} catch (Exception e) {
			// Any failure drops the socket, so the next call starts a new connection.
			endCon();
			result = 8;
			return LangText.txt_err[1][LangData.LANG_TYPE].getBytes();
		}
	}

	public synchronized void endCon() {
		try {
			if (socket != null) socket.close();
		} catch (Exception e) {
		}
		socket = null;
	}
}

package garbevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 웹 서버 (jsp) 통신 유틸
 */
public class YYHUtil {

	/**
	 * map 을 UTF-8 폼으로 url 에 보내고, 응답 문자열을 handler 로 넘긴다 (what 1: 응답, -1: 오류 문구).
	 * 호출한 쪽이 map 을 비우고 다시 쓰므로 파라미터는 스레드 시작 전에 만든다.
	 */
	public static void downLoadAllString1(final Handler handler, Map<String, String> map, final String url) {
		StringBuilder sParam = new StringBuilder();
		// A failure here, such as a null key or value, sends only the pairs encoded so far.
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (sParam.length() > 0) sParam.append('&');
				sParam.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
		}
		// After encoding the text is ASCII, so the default charset gives the same bytes.
		final byte[] byParam = sParam.toString().getBytes();

		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// With output enabled, HttpURLConnection sends the request as a POST.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(byParam);
					out.close();

					InputStream in = conn.getInputStream();
					ByteArrayOutputStream by = new ByteArrayOutputStream();
					byte[] byBuf = new byte[4096];
					int nLen;
					while ((nLen = in.read(byBuf)) != -1) by.write(byBuf, 0, nLen);
					in.close();
					// The body is decoded as UTF-8 whatever charset the response declares.
					handler.obtainMessage(1, new String(by.toByteArray(), "UTF-8")).sendToTarget();
				} catch (Exception e) {
					// Every failure reaches the handler as what -1, including HTTP error statuses,
					// which make getInputStream throw.
					handler.obtainMessage(-1, e.toString()).sendToTarget();
				}
			}
		}.start();
	}

	public static void sendPostData(Handler handler, Map<String, String> map, String url) {
		downLoadAllString1(handler, map, url);
	}

	public static String[] byteArreyToStringArray(byte[] data, int off, int length, byte gubun) {
		return Util.byteArreyToStringArray(data, off, length, gubun);
	}

	public static String[][] stringArrayToDoubleStringArray(String[] data, int start, int width) {
		return new Util().stringArrayToDoubleStringArray(data, start, width);
	}

	public static void showToast(Context context, String str) {
		Util.toMessage(context, str);
	}

	/**
	 * url 의 이미지를 백그라운드에서 받아 UI 스레드에서 view 에 넣고, done 이 있으면 이어서 실행한다.
	 * 그 사이 view 가 다른 url 을 받았으면 넣지 않는다. 실패는 출력만 하고 이미지는 그대로 둔다.
	 */
	public static void loadImage(final String url, final ImageView view, final Runnable done) {
		view.setTag(url);
		new Thread() {
			public void run() {
				try {
					BufferedInputStream bis = new BufferedInputStream(new URL(url).openConnection().getInputStream());
					// Undecodable data gives a null bitmap, which clears the view instead of
					// taking the failure path.
					final Bitmap bm = BitmapFactory.decodeStream(bis);
					bis.close();
					// Posting to the main looper keeps every view change on the UI thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							if (!url.equals(view.getTag())) return;
							view.setImageBitmap(bm);
							if (done != null) done.run();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}

/*
 * Stand-in for the app's dispatch server (the branch's DriverWebServer Customer pages and its socket
 * service), which can't be had here: a small JDK-only program, not the real server. Its data is
 * data.txt beside this file, with the two placeholder photos that its img/ pages serve; the orders,
 * renames and suggestions it takes are kept in memory.
 * Run alone from the project root: java dispatch.DispatchServer (it prints its two ports).
 */
package dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class DispatchServer {
	static final String GB = "\u0003";
	static final String MERCHANT_ID = "898000000001067";

	public final int httpPort, socketPort;
	private final Path data;
	String[] branch;
	public final List<String[]> customers = new ArrayList<String[]>();
	public final List<String[]> drivers = new ArrayList<String[]>();
	/** confslip, status, area1-5, edarea1-5, x, y, edx, edy, money, in/baecha/finish date, wkName, wkPhone, wkSabun, payMethod, phone, score, comment, booked time (sDate; "0" for now) */
	public final List<String[]> orders = new ArrayList<String[]>();
	/** cuSeq, date, status, change, memo, balance */
	public final List<String[]> mileage = new ArrayList<String[]>();
	/** phone, date, text */
	public final List<String[]> suggestions = new ArrayList<String[]>();
	/** phone, auth seq, code: what the SMS would carry */
	public final List<String[]> sms = new ArrayList<String[]>();
	private int nSlip = 100000;
	private Random random = new Random();

	public static void main(String[] args) throws IOException {
		DispatchServer server = new DispatchServer("stubs/backend/dispatch/data.txt");
		System.out.println("http " + server.httpPort + " socket " + server.socketPort);
	}

	/** Loads the data and listens on two free loopback ports. */
	public DispatchServer(String dataFile) throws IOException {
		data = Paths.get(dataFile);
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("branch")) branch = f;
			else if (f[0].equals("customer")) customers.add(sub(f, 1));
			else if (f[0].equals("driver")) drivers.add(sub(f, 1));
			else if (f[0].equals("order")) {
				Calendar cal = daysAgo(f[18], f[19] + ":00");
				String[] o = addOrder(f[1], f[2], sub(f, 3), f[17], cal.getTime(), f[20], f[21]);
				o[1] = "O";
				cal.add(Calendar.MINUTE, 10);
				o[18] = format(cal.getTime(), "yyyy-MM-dd HH:mm");
				cal.add(Calendar.MINUTE, 40);
				o[19] = format(cal.getTime(), "yyyy-MM-dd HH:mm");
			} else if (f[0].equals("mileage"))
				mileage.add(new String[] { f[1], format(daysAgo(f[2], f[3]).getTime(), "yyyy-MM-dd HH:mm:ss"), f[4], f[5], f[6], "" });
		}
		mileage.sort(Comparator.comparing((String[] m) -> m[1]));
		Map<String, Integer> balance = new HashMap<String, Integer>();
		for (String[] m : mileage) {
			balance.merge(m[0], Integer.parseInt(m[3]), Integer::sum);
			m[5] = "" + balance.get(m[0]);
		}

		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				page(ex);
			}
		});
		http.start();
		httpPort = http.getAddress().getPort();

		final ServerSocket server = new ServerSocket(0, 50, loopback);
		socketPort = server.getLocalPort();
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket socket = server.accept();
						daemon(new Runnable() {
							public void run() {
								serve(socket);
							}
						});
					}
				} catch (IOException e) {
				}
			}
		});
	}

	// ---------------------------------------------------------------- HTTP

	private void page(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out = null;
		String type = "text/html; charset=UTF-8";
		if (path.startsWith("/DriverWebServer/Customer/") || path.startsWith("/DriverWebServer_ios/Customer/")) {
			Map<String, String> p = new HashMap<String, String>();
			form(p, ex.getRequestURI().getRawQuery());
			form(p, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String reply = answer(path.substring(path.lastIndexOf('/') + 1), p);
			if (reply != null) out = reply.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/img/")) {
			String file = image(path.substring(5));
			if (file != null) {
				out = Files.readAllBytes(data.resolveSibling(file));
				type = file.endsWith(".jpg") ? "image/jpeg" : "image/png";
			}
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	synchronized String answer(String page, Map<String, String> p) {
		String[] cust = find(customers, 0, p.get("sPhone"));
		if (cust == null) cust = find(customers, 1, p.get("sCuSeq"));
		if (page.equals("Login.jsp")) {
			if (cust == null) return " \u65e0\u6b64\u5ba2\u6237"; // a leading space: unknown
			return join(cust[1], balance(cust[1]), branch[2], branch[3], cust[3], cust[4], cust[2], cust[5], cust[6], cust[7], branch[4]);
		} else if (page.equals("New_WorkerList.jsp")) {
			final double x = number(p.get("sX")), y = number(p.get("sY"));
			List<String[]> list = new ArrayList<String[]>(drivers);
			list.sort(Comparator.comparingDouble((String[] d) -> km(x, y, d)));
			List<String> rows = new ArrayList<String>();
			for (String[] d : list)
				rows.add(join(d[9], d[0], d[1], d[3], d[4], d[5], d[6], d[7], String.format(Locale.US, "%.1f", km(x, y, d)), d[8]));
			return list(rows);
		} else if (page.equals("WkDetail.jsp")) {
			String[] d = find(drivers, 0, p.get("WkSabun"));
			return d == null ? "" : join(d[9], d[0], d[1], d[3], d[5], d[6], d[7], d[8], d[10]);
		} else if (page.equals("New_WkJob.jsp")) {
			List<String> rows = new ArrayList<String>();
			for (String[] o : newestFirst(orders, 17))
				if (o[22].equals(p.get("WkSabun")) && o[1].equals("O"))
					rows.add(join(o[3] + o[4], o[8] + o[9], o[19], o[25], o[26]));
			return list(rows);
		} else if (page.equals("New_Insert.jsp")) {
			return insert(p);
		} else if (page.equals("HistoryM.jsp")) {
			if (cust == null) return "91\u65e0\u6b64\u5ba2\u6237";
			List<String> rows = new ArrayList<String>();
			for (String[] o : newestFirst(orders, 17)) {
				if (!o[24].equals(cust[0]) || !inRange(o[17], p)) continue;
				String[] d = find(drivers, 0, o[22]);
				rows.add(join(o[0], o[17].substring(5), o[1], o[2], o[3], o[4], o[6], o[7], o[8], o[9], o[11], o[12], o[13],
						o[14], o[15], o[16], o[20], o[21], d == null ? "" : d[6], d == null ? "" : d[7], o[22]));
			}
			return list(page(rows, p));
		} else if (page.equals("Mileage.jsp")) {
			List<String> rows = new ArrayList<String>();
			for (String[] m : newestFirst(mileage, 1))
				if (m[0].equals(p.get("sCuSeq")) && inRange(m[1], p))
					rows.add(join(m[2], m[3], m[5], m[1].substring(5), m[4], "", "", ""));
			return list(page(rows, p));
		} else if (page.equals("Money.jsp")) {
			return "" + fare(number(p.get("sDis")), (int) number(p.get("sHour")));
		} else if (page.equals("MyUpdate.jsp")) {
			if (cust == null) return "91\u65e0\u6b64\u5ba2\u6237";
			cust[2] = p.get("sCuName");
			return "00 \u4fee\u6539\u6210\u529f";
		} else if (page.equals("MyMoney.jsp")) {
			return cust == null ? "" : join(balance(cust[1]), cust[7]);
		} else if (page.equals("Write.jsp")) {
			suggestions.add(new String[] { p.get("sPhone"), format(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm"), p.get("sMsg") });
			return "00 \u63d0\u4ea4\u6210\u529f";
		} else if (page.equals("MyPro.jsp")) {
			StringBuilder html = new StringBuilder("<html><body><h3>\u6211\u7684\u610f\u89c1</h3><ul>");
			for (String[] s : suggestions)
				if (s[0].equals(p.get("sPhone")))
					html.append("<li>").append(s[1]).append(' ').append(s[2].replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
			return html.append("</ul></body></html>").toString();
		}
		return null;
	}

	/** The placeholder beside data.txt for img/<digit>/<sabun>_S.JPG of a driver with a photo, or for img/no-image.PNG. */
	synchronized String image(String name) {
		if (name.equals("no-image.PNG")) return "no-image.png";
		for (String[] d : drivers)
			if (d[9].equals("y") && name.equals(d[0].substring(5, 6) + "/" + d[0] + "_S.JPG")) return "photo.jpg";
		return null;
	}

	/** An order: type 0 needs a free driver (the named one, or one within 3 km), else the question 99. */
	private String insert(Map<String, String> p) {
		String sabun = p.get("sWkSabun") == null ? "" : p.get("sWkSabun");
		if ("0".equals(p.get("sType"))) {
			if (sabun.equals("")) {
				double x = number(p.get("sX")), y = number(p.get("sY"));
				String[] near = null;
				for (String[] d : drivers)
					if (d[10].equals("Y") && km(x, y, d) <= 3 && (near == null || km(x, y, d) < km(x, y, near)))
						near = d;
				if (near == null) return "99 \u9644\u8fd13\u516c\u91cc\u5185\u6ca1\u6709\u7a7a\u95f2\u53f8\u673a\uff0c\u662f\u5426\u7ee7\u7eed\u9884\u7ea6\uff1f";
				sabun = near[0];
			} else if (find(drivers, 0, sabun) == null || !find(drivers, 0, sabun)[10].equals("Y")) {
				return "99 \u8be5\u53f8\u673a\u6b63\u5728\u5fd9\uff0c\u662f\u5426\u7ee7\u7eed\u9884\u7ea6\uff1f";
			}
		}
		String[] area = new String[14];
		String[] keys = { "sArea1", "sArea2", "sArea3", "sArea4", "sArea5", "sEDArea1", "sEDArea2", "sEDArea3", "sEDArea4", "sEDArea5", "sX", "sY", "sEDX", "sEDY" };
		for (int i = 0; i < keys.length; i++)
			area[i] = p.get(keys[i]) == null ? "" : p.get(keys[i]);
		String[] o = addOrder(p.get("sPhone"), sabun, area, p.get("sCharge"), Calendar.getInstance().getTime(), "", "");
		o[23] = p.get("sChargeType");
		o[27] = p.get("sDate");
		return "00 \u9884\u7ea6\u6210\u529f\uff0c\u8ba2\u5355\u53f7\uff1a" + o[0];
	}

	private String[] addOrder(String phone, String sabun, String[] area, String money, java.util.Date date, String score, String comment) {
		String[] d = find(drivers, 0, sabun);
		String[] o = new String[28];
		o[0] = "" + (++nSlip);
		o[1] = "A";
		System.arraycopy(area, 0, o, 2, 14);
		o[16] = money;
		o[17] = format(date, "yyyy-MM-dd HH:mm");
		o[18] = o[19] = "";
		o[20] = d == null ? "" : d[1];
		o[21] = d == null ? "" : d[2];
		o[22] = sabun;
		o[23] = "0";
		o[24] = phone;
		o[25] = score;
		o[26] = comment;
		orders.add(o);
		return o;
	}

	// ---------------------------------------------------------------- socket

	/** Requests: 24-byte header (1-2 body length, 3-13 phone, 18-21 service) and fields ended by byte 3. */
	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] header = new byte[24];
				in.readFully(header);
				byte[] body = new byte[((header[1] & 0xff) << 8) | (header[2] & 0xff)];
				in.readFully(body);
				out.write(service(new String(header, 18, 4, StandardCharsets.US_ASCII), new String(header, 3, 11, StandardCharsets.US_ASCII).trim(),
						new String(body, StandardCharsets.UTF_8).split(GB, -1)));
				out.flush();
			}
		} catch (IOException e) {
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	synchronized byte[] service(String code, String phone, String[] f) {
		if (code.equals("8002") && f[1].equals("0")) {
			String[] auth = { phone, "" + (sms.size() + 1), String.format("%04d", random.nextInt(10000)) };
			sms.add(auth);
			System.out.println("SMS to " + phone + ": " + auth[2]);
			return reply(0, join(auth[1], "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001"));
		} else if (code.equals("8002")) {
			String[] auth = find(sms, 1, f[2]);
			if (auth == null || !auth[0].equals(phone) || !auth[2].equals(f[3]))
				return reply(0, join("\u9a8c\u8bc1\u7801\u9519\u8bef", ""));
			String[] cust = find(customers, 0, phone);
			if (cust == null) {
				cust = new String[] { phone, String.format("C%06d", 101 + customers.size()), "", "", "", "N", "", "0" };
				customers.add(cust);
			}
			return reply(0, join("OK", cust[1]));
		} else if (code.equals("8021")) {
			String[] o = find(orders, 0, f[1]);
			return o == null ? reply(99, "\u65e0\u6b64\u8ba2\u5355") : reply(0, join(sub(o, 0, 24)));
		} else if (code.equals("7701") && f[1].equals("7")) {
			String time = format(Calendar.getInstance().getTime(), "yyyyMMddHHmmss");
			return reply(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"MerOrder.Req\"><merchantId>" + MERCHANT_ID
					+ "</merchantId><merchantOrderId>" + branch[1] + time + "</merchantOrderId><merchantOrderTime>" + time
					+ "</merchantOrderTime><merchantOrderAmt>" + f[0] + "</merchantOrderAmt></upomp>");
		} else if (code.equals("7701") && f[1].equals("3")) {
			return reply(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\"><merchantId>" + MERCHANT_ID
					+ "</merchantId><merchantOrderId>" + f[2] + "</merchantOrderId><merchantOrderTime>" + f[3] + "</merchantOrderTime></upomp>");
		}
		return reply(99, "\u4e0d\u652f\u6301\u7684\u670d\u52a1 " + code);
	}

	/** 24-byte header (1-2 body length, 22-23 result digits) and body; a failure body ends with a terminator byte. */
	static byte[] reply(int result, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		int nLen = body.length + (result == 0 ? 0 : 1);
		byte[] out = new byte[24 + nLen];
		out[1] = (byte) (nLen >> 8);
		out[2] = (byte) nLen;
		out[22] = (byte) ('0' + result / 10);
		out[23] = (byte) ('0' + result % 10);
		System.arraycopy(body, 0, out, 24, body.length);
		return out;
	}

	// ---------------------------------------------------------------- helpers

	/** Fare in yuan: 39 (night 22-7: 59) for the first 10 km, then 20 for every 5 km begun. */
	public static int fare(double km, int hour) {
		int base = (hour >= 22 || hour < 7) ? 59 : 39;
		return base + (int) Math.ceil(Math.max(0, km - 10) / 5) * 20;
	}

	/** Distance in km from (lat, lng) to a driver. */
	static double km(double lat, double lng, String[] d) {
		double dLat = Math.toRadians(number(d[6]) - lat), dLng = Math.toRadians(number(d[7]) - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(number(d[6]))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private String balance(String cuSeq) {
		String sBalance = "0";
		for (String[] m : mileage)
			if (m[0].equals(cuSeq)) sBalance = m[5];
		return sBalance;
	}

	private static boolean inRange(String date, Map<String, String> p) {
		String day = date.substring(0, 10).replace("-", "");
		return day.compareTo(p.get("sInDate")) >= 0 && day.compareTo(p.get("sEndDate")) <= 0;
	}

	private static List<String> page(List<String> rows, Map<String, String> p) {
		int nPage = Math.max(1, (int) number(p.get("sPage"))), nSize = (int) number(p.get("sPageCnt"));
		int from = Math.min(rows.size(), (nPage - 1) * nSize);
		return rows.subList(from, Math.min(rows.size(), from + nSize));
	}

	private static List<String[]> newestFirst(List<String[]> list, int dateIndex) {
		List<String[]> sorted = new ArrayList<String[]>(list);
		sorted.sort(Comparator.comparing((String[] r) -> r[dateIndex]).reversed());
		return sorted;
	}

	/** Each field ended by byte 3, as the app's Util splits it. */
	static String join(String... fields) {
		StringBuilder sb = new StringBuilder();
		for (String f : fields)
			sb.append(f == null ? "" : f).append(GB);
		return sb.toString();
	}

	/** The row count, then the rows. */
	static String list(List<String> rows) {
		return rows.size() + GB + String.join("", rows);
	}

	private static String[] find(List<String[]> list, int index, String value) {
		for (String[] r : list)
			if (r[index].equals(value)) return r;
		return null;
	}

	private static void form(Map<String, String> p, String query) {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static Calendar daysAgo(String days, String time) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -Integer.parseInt(days));
		String[] t = time.split(":");
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(t[1]));
		cal.set(Calendar.SECOND, Integer.parseInt(t[2]));
		return cal;
	}

	private static String format(java.util.Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String[] sub(String[] f, int from) {
		return sub(f, from, f.length);
	}

	private static String[] sub(String[] f, int from, int to) {
		String[] out = new String[to - from];
		System.arraycopy(f, from, out, 0, to - from);
		return out;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}

package garbevex.skygo.b1007;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import dispatch.DispatchServer;
import garbevex.conn.ConnManeger;
import garbevex.data.UserData;
import garbevex.util.Indicator;

/**
 * The handset under Robolectric: its SIM number, position and geocoder, and the dispatch server
 * stand-in on loopback, which the JVM's proxy setting and ctm.host / ctm.port point the app at.
 */
public class Device {
	/**
	 * The Sim shadow returns this same number with a +86 prefix.
	 */
	public static final String PHONE = "13800000001";
	public static final double LAT = 30.2741, LNG = 120.1551;
	public static final String POI = "\u897f\u6e56\u6587\u5316\u5e7f\u573a";
	public static DispatchServer server;

	/**
	 * Starts the server stand-in once and points the app at it; puts the handset at (LAT, LNG) and
	 * gives the app a fresh UserData, as at its first start.
	 */
	public static DispatchServer start() throws Exception {
		// The server and properties are set once per JVM; later calls only reset the handset and
		// the app's state.
		if (server == null) {
			server = new DispatchServer("stubs/backend/dispatch/data.txt");
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.httpPort);
			// CtmSoket reads these each time it opens a connection, so they must be set before the
			// first send.
			System.setProperty("ctm.host", "127.0.0.1");
			System.setProperty("ctm.port", "" + server.socketPort);
		}
		moveTo(LAT, LNG);
		Geo.poi = POI;
		// Clearing both singletons makes the next getInstance build fresh ones; both classes must
		// keep the field name _instance.
		for (Class<?> single : new Class<?>[] { UserData.class, ConnManeger.class }) {
			Field instance = single.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Static fields survive the singleton reset, so they are set here by hand.
		UserData.PHONE_NUMBER = PHONE;
		UserData.CU_SEQ = UserData.KEY_NUMBER = UserData.MESSAGE = "";
		return server;
	}

	/** A loopback port nothing listens on: the server, as if stopped. */
	public static int closedPort() throws IOException {
		// Port 0 binds a free port; once it is closed, connections to it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		return closed.getLocalPort();
	}

	public static void moveTo(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next screen the activity started, opened. */
	public static Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The target class comes from the intent, and the new screen receives that same intent.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for an alert other than the one shown before, and returns its message. */
	public static AlertDialog alertAfter(final AlertDialog before) throws InterruptedException {
		// Comparing against before skips an alert that was already shown; null accepts any alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null info for both wifi and mobile reads as no connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Whether a loading indicator is on screen. */
	public static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof Indicator && dialog.isShowing()) return true;
		return false;
	}

	/** Runs the main looper until the condition holds (replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds with a 20 ms sleep each, about 10 s, which matches the app's socket
		// timeouts.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The SIM's number. */
	@Implements(TelephonyManager.class)
	public static class Sim extends ShadowTelephonyManager {
		@Implementation
		protected String getLine1Number() {
			// Returned with the country prefix, as a SIM can report it.
			return "+86" + PHONE;
		}
	}

	/** The handset's geocoder: one address, its name set by the test (null: no address). */
	@Implements(Geocoder.class)
	public static class Geo {
		/**
		 * This field is static and shared by all tests; start() sets it back to POI.
		 */
		public static String poi = POI;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			List<Address> list = new ArrayList<Address>();
			// A null poi gives an empty list, which is the no-address case.
			if (poi != null) {
				Address address = new Address(Locale.CHINA);
				address.setLocality("\u676d\u5dde\u5e02");
				address.setSubLocality("\u897f\u6e56\u533a");
				address.setThoroughfare("\u5317\u5c71\u8857");
				address.setSubThoroughfare("8\u53f7");
				address.setFeatureName(poi);
				list.add(address);
			}
			return list;
		}
	}
}

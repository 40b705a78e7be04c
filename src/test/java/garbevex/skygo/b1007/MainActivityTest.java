/*
 * Drives MainActivity under Robolectric against the dispatch server stub that Device.start sets
 * up. Before each test the app is reset and opened, then the main looper runs until two driver
 * markers are on the map and KEY_NUMBER is set, because the replies arrive on other threads. The
 * tests then check login data, the address line, the driver list, long-press searches, ordering,
 * the call button, the side menu, marker taps, the gift page and the exit prompt.
 */
package garbevex.skygo.b1007;

import static garbevex.skygo.b1007.Device.alertAfter;
import static garbevex.skygo.b1007.Device.message;
import static garbevex.skygo.b1007.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;

/**
 * Sim supplies the number "+86" followed by Device.PHONE, and Geo supplies the one address the app
 * displays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class MainActivityTest {
	private DispatchServer server;
	private MainActivity main;
	private MapView map;

	@Before
	public void startApp() throws Exception {
		server = Device.start();
		main = Device.open(MainActivity.class);
		map = (MapView) main.findViewById(R.id.mainmapView);
		// both fixes of the start have had their driver lists
		Device.waitFor(() -> markers().size() == 2 && !UserData.KEY_NUMBER.equals(""));
	}

	// Keeps only the driver markers and skips any other overlays on the map.
	private List<MainActivity.OverlayTest_1> markers() {
		List<MainActivity.OverlayTest_1> list = new ArrayList<MainActivity.OverlayTest_1>();
		for (Overlay overlay : map.getOverlays())
			if (overlay instanceof MainActivity.OverlayTest_1) list.add((MainActivity.OverlayTest_1) overlay);
		return list;
	}

	@Test
	public void startLogsInShowsTheAddressAndTheNearestDrivers() {
		assertEquals("C000101", UserData.CU_SEQ);
		assertEquals("H1067", UserData.getInstance().HD_NO);
		// The expected line is Geo's locality, sub-locality, thoroughfare and sub-thoroughfare
		// joined together, without the feature name.
		assertEquals("\u676d\u5dde\u5e02\u897f\u6e56\u533a\u5317\u5c71\u8857" + "8\u53f7", text(main, R.id.textView1));
		assertEquals(5, UserData.getInstance().vWorkerList.size());
		assertEquals("\u5f20\u5e08\u5085", UserData.getInstance().vWorkerList.get(0).getWorkerName());
		assertEquals("0.5", UserData.getInstance().vWorkerList.get(0).getWorkerDis());
		assertEquals("356", UserData.getInstance().vWorkerList.get(0).getWorkerSum());
		assertEquals("5", UserData.getInstance().vWorkerList.get(0).getWorkerScore());
		// MYLOCATION_X holds the latitude, not the longitude.
		assertEquals(Device.LAT, UserData.getInstance().MYLOCATION_X, 1e-9);
	}

	@Test
	public void longPressListsTheDriversNearThatPoint() throws Exception {
		// GeoPoint takes microdegrees, so 30230000 is 30.23 and 120100000 is 120.10, a point away
		// from the handset's position.
		map.getController().setCenter(new GeoPoint(30230000, 120100000));
		map.performLongClick();
		Device.waitFor(() -> markers().size() == 1);
		assertEquals("WK106705", UserData.getInstance().vWorkerList.get(0).getWorkerSabun());
		assertEquals("0.0", UserData.getInstance().vWorkerList.get(0).getWorkerDis());
	}

	@Test
	public void longPressBeforeTheFirstFixListsTheDrivers() throws Exception {
		// Clearing the last known location before opening a new MainActivity means no fix exists
		// when the long press happens.
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		main = Device.open(MainActivity.class);
		map = (MapView) main.findViewById(R.id.mainmapView);
		map.getController().setCenter(new GeoPoint(30230000, 120100000));
		map.performLongClick();
		Device.waitFor(() -> markers().size() == 1);
	}

	@Test
	public void aRefusedLoginHidesTheLoadingIndicator() throws Exception {
		// Sets login to false and uses a number the stub refuses; the test only needs the
		// indicator to disappear once the refusal comes back.
		UserData.getInstance().login = false;
		UserData.PHONE_NUMBER = "13800000999";
		main = Device.open(MainActivity.class);
		Device.waitFor(() -> !Device.loading());
	}

	@Test
	public void callNowStoresAnOrderForTheNearestDriver() throws Exception {
		// The server's order list is kept across tests, so the new order is read at the index just
		// past the earlier ones.
		int nOrders = server.orders.size();
		main.findViewById(R.id.beacha).performClick();
		AlertDialog alert = alertAfter(null);
		// Order fields are positional: field 0 is echoed at the end of the alert, field 4 is the
		// street, field 22 the driver and field 24 the phone.
		String[] order = server.orders.get(nOrders);
		assertEquals(Device.PHONE, order[24]);
		assertEquals("WK106701", order[22]);
		assertEquals("\u5317\u5c71\u8857", order[4]);
		assertTrue(message(alert), message(alert).endsWith(order[0]));
	}

	@Test
	public void callDialsTheCompany() {
		main.findViewById(R.id.call).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001067", call.getDataString());
	}

	@Test
	public void buttonsAndSideMenuEntriesOpenTheirScreens() {
		View menu = (View) main.findViewById(R.id.myinfo).getParent();
		// The side menu is the parent of the myinfo entry and starts hidden.
		assertEquals(View.GONE, menu.getVisibility());
		main.findViewById(R.id.setting).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		int[] entries = { R.id.workerpage, R.id.reservation, R.id.myinfo, R.id.split, R.id.suggestion, R.id.introduction, R.id.money, R.id.gift };
		Class<?>[] screens = { WorkerActivity.class, ReservationActivity.class, MyinfoActivity.class, SplitActivity.class, ProposalActivity.class,
				WebActivity.class, WebActivity.class, Gift.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own started screen.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// money is clicked again because its first intent was already taken inside the loop.
		main.findViewById(R.id.money).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("branchB1067_money.html"));
	}

	@Test
	public void tappingADriverOnTheMapOpensItsDetail() {
		// Taps the second marker at 30.26, 120.14 in microdegrees; the detail intent carries the
		// driver as siji and the distance as juli.
		markers().get(1).onTap(new GeoPoint(30260000, 120140000), map);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WorkerDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("WK106703", detail.getStringExtra("siji"));
		assertEquals("2.1", detail.getStringExtra("juli"));
	}

	@Test
	public void giftPageOpensAndItsBackButtonClosesIt() throws Exception {
		main.findViewById(R.id.gift).performClick();
		Gift gift = (Gift) Device.follow(main);
		gift.findViewById(R.id.back_gift).performClick();
		assertTrue(gift.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		main.onBackPressed();
		AlertDialog alert = alertAfter(null);
		// The prompt text is the exit string, and the test checks only that the positive button
		// finishes the activity.
		assertEquals(main.getString(R.string.exit), message(alert));
		Device.press(alert, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}

/*
 * Exercises MyinfoActivity against a DispatchServer per test, for customer C000101 with a mileage
 * of "0" and no payment launched. It covers renaming, the home-destination switch, picking home on
 * the map and top-up. The checks go to the server's customer rows, the "setup" preferences,
 * UserData fields and the payment plug-in's static lanchPay field. topUp runs the main looper
 * after the click so the resulting dialog exists when alertAfter is asked for it.
 */
package garbevex.skygo.b1007;

import static garbevex.skygo.b1007.Device.alertAfter;
import static garbevex.skygo.b1007.Device.message;
import static garbevex.skygo.b1007.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.upomp.pay.activity.Star_Upomp_Pay;
import com.upomp.pay.httpservice.XmlHttpConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class MyinfoActivityTest {
	private DispatchServer server;
	private MyinfoActivity myinfo;

	@Before
	public void loggedIn() throws Exception {
		server = Device.start();
		UserData.CU_SEQ = "C000101";
		UserData.getInstance().MILEAGE = "0";
		// lanchPay is static and would otherwise carry over from an earlier test; the empty-amount
		// test's assertNull depends on this reset.
		Star_Upomp_Pay.lanchPay = null;
		myinfo = Device.open(MyinfoActivity.class);
	}

	private AlertDialog topUp(String amount) throws InterruptedException {
		// The current dialog is remembered so that alertAfter returns only a newer one, not a
		// message left by a previous top-up.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) myinfo.findViewById(R.id.ed_bank_mileage)).setText(amount);
		myinfo.findViewById(R.id.bn_bank_ok).performClick();
		// Gives 200 ms of main-looper time so posted work runs and the result dialog is up before
		// it is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return alertAfter(before);
	}

	@Test
	public void renameIsKeptAndMileageRefreshed() throws Exception {
		((EditText) myinfo.findViewById(R.id.ed_setting_cust_name)).setText("\u738b\u5927\u5988");
		myinfo.findViewById(R.id.bn_setting_cust_name_edit).performClick();
		Device.waitFor(() -> UserData.getInstance().CU_NAME.equals("\u738b\u5927\u5988"));
		// Column 2 of the first server customer row is the name, so the rename must reach the
		// server as well as UserData.
		assertEquals("\u738b\u5927\u5988", server.customers.get(0)[2]);

		myinfo.findViewById(R.id.bn_bank_replay).performClick();
		// The refresh button reloads the mileage, and 222 replaces the "0" set up before the test.
		Device.waitFor(() -> text(myinfo, R.id.txt_bank_mileage).equals("222"));
	}

	@Test
	public void homeDestinationSwitchIsSavedAndLoadedAtStart() throws Exception {
		myinfo.findViewById(R.id.bn_setting_dest_yes).performClick();
		// The switch is saved as HOME_MAP_YN in the "setup" preferences, and clearing the field
		// then rerunning the application's onCreate shows it is loaded back at start.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("setup", 0).getBoolean("HOME_MAP_YN", false));
		UserData.getInstance().HOME_MAP_YN = false;
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(UserData.getInstance().HOME_MAP_YN);

		myinfo.findViewById(R.id.bn_setting_dest_no).performClick();
		RuntimeEnvironment.getApplication().onCreate();
		assertFalse(UserData.getInstance().HOME_MAP_YN);
	}

	@Test
	public void homePickedOnTheMapIsShown() throws Exception {
		myinfo.findViewById(R.id.bn_setting_map).performClick();
		MyHomeActivity home = (MyHomeActivity) Device.follow(myinfo);
		MapView map = (MapView) home.findViewById(R.id.bmapsView);
		// GeoPoint takes micro-degrees, so 30290000 becomes the 30.29 expected in HOME_MAP_X after
		// confirming.
		map.getController().setCenter(new GeoPoint(30290000, 120150000));
		map.performLongClick();
		Device.press(alertAfter(null), AlertDialog.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertEquals(30.29, UserData.getInstance().HOME_MAP_X, 1e-9);
		assertEquals(Device.POI, text(Device.open(MyinfoActivity.class), R.id.txt_setting_address));
	}

	@Test
	public void topUpRefusesAnEmptyAmountAndEndsUnpaid() throws Exception {
		// An empty amount is refused with txt_bank_04, and 50 comes back unpaid with code 9999 in
		// the message; the loading indicator is off after each.
		assertEquals(myinfo.getString(R.string.txt_bank_04), message(topUp("")));
		assertFalse(Device.loading());
		assertEquals("\u672a\u652f\u4ed8[9999]", message(topUp("50")));
		assertFalse(Device.loading());
		assertNull(Star_Upomp_Pay.lanchPay);
	}

	@Test
	public void paidOrderLaunchesThePlugIn() throws Exception {
		// The static paid flag makes the payment reply paid, and it is reset in finally so later
		// tests stay unpaid even if the wait fails.
		XmlHttpConnection.paid = true;
		try {
			((EditText) myinfo.findViewById(R.id.ed_bank_mileage)).setText("50");
			myinfo.findViewById(R.id.bn_bank_ok).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Device.waitFor(() -> Star_Upomp_Pay.lanchPay != null);
		} finally {
			XmlHttpConnection.paid = false;
		}
		// The payload must carry a merchant order id starting with B1067, and the payload itself
		// is the failure message.
		assertTrue(Star_Upomp_Pay.lanchPay, Star_Upomp_Pay.lanchPay.contains("<merchantOrderId>B1067"));
	}
}

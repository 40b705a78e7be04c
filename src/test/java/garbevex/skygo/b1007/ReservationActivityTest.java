/*
 * Tests the booking screen with the start at Device.LAT/LNG, its POI name and customer C000101
 * placed in UserData before each test. A destination comes from MyEndMapActivity, from
 * destinationChosen setting the END_ fields directly, or from the saved home fields. The fare in
 * Charge is compared with DispatchServer.fare for the computed distance and an hour. Bookings are
 * read from rows appended to server.orders, with the count taken before the click so the new row
 * sits at that index.
 */
package garbevex.skygo.b1007;

import static garbevex.skygo.b1007.Device.alertAfter;
import static garbevex.skygo.b1007.Device.message;
import static garbevex.skygo.b1007.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class ReservationActivityTest {
	private DispatchServer server;
	private UserData user;

	@Before
	public void located() throws Exception {
		server = Device.start();
		user = UserData.getInstance();
		user.MYLOCATION_X = Device.LAT;
		user.MYLOCATION_Y = Device.LNG;
		user.MAP_NAME = Device.POI;
		UserData.CU_SEQ = "C000101";
	}

	private ReservationActivity reservation() {
		// Adds the getChk extra as 1; the home-destination test opens the screen without it.
		return Device.open(ReservationActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class).putExtra("getChk", 1));
	}

	/** As MyEndMapActivity leaves it: a destination about 9 km away. */
	private void destinationChosen() {
		user.END_SETTING = true;
		user.END_MAP_X = 30.2080;
		user.END_MAP_Y = 120.2120;
		user.END_MAP_NAME = "\u661f\u5149\u5927\u9053";
	}

	@Test
	public void destinationPickedOnTheMapIsOfferedThenReservedWithItsFare() throws Exception {
		MyEndMapActivity pick = Device.open(MyEndMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyEndMapActivity.class).putExtra("destSetting", true));
		MapView map = (MapView) pick.findViewById(R.id.bmapsView);
		// The micro-degree center 30208000, 120212000 is the same point as destinationChosen's
		// 30.2080, 120.2120.
		map.getController().setCenter(new GeoPoint(30208000, 120212000));
		Device.Geo.poi = null; // no address there: the loading indicator goes again
		map.performLongClick();
		// The first long-click brings no offer; the wait is for the loading indicator to go off.
		Device.waitFor(() -> !Device.loading());
		Device.Geo.poi = "\u661f\u5149\u5927\u9053";
		map.performLongClick();
		// With a POI name set, the long-click offers the place in a dialog whose message is that
		// name.
		AlertDialog offer = alertAfter(null);
		assertEquals("\u661f\u5149\u5927\u9053", message(offer));
		Device.press(offer, AlertDialog.BUTTON_POSITIVE);
		// Accepting stores the point in the END_ fields, with latitude 30.208 taken from the
		// center.
		assertTrue(user.END_SETTING);
		assertEquals(30.208, user.END_MAP_X, 1e-9);

		// follow gives the activity that the pick screen started, here the booking screen.
		final ReservationActivity reservation = (ReservationActivity) Device.follow(pick);
		assertEquals("\u661f\u5149\u5927\u9053", text(reservation, R.id.Destination));
		Device.waitFor(() -> !text(reservation, R.id.Charge).equals("0"));
		// The distance is about 9.15 km, within 0.05, and the expected fare uses the current hour
		// because fare takes the hour as input.
		assertEquals(9.15, user.XYDISTANCE, 0.05);
		assertEquals("" + DispatchServer.fare(user.XYDISTANCE, java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)),
				text(reservation, R.id.Charge));
	}

	@Test
	public void timeAndDriverCountSetTheFareAndDestination() throws Exception {
		destinationChosen();
		user.END_MAP_X = 30.4000; // about 15 km
		final ReservationActivity reservation = reservation();
		pickTime(reservation, 0, 0); // earlier than now: tomorrow
		pickTime(reservation, 23, 30);
		Calendar day = Calendar.getInstance();
		// 23:30 is 1410 minutes; if the clock is already at or past it, the time falls tomorrow.
		// For example, at 23:45, 1425 >= 1410 moves the day on.
		if (day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE) >= 23 * 60 + 30) day.add(Calendar.DATE, 1);
		// The shown time is the date, two spaces, then HH:mm.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd  ").format(day.getTime()) + "23:30", text(reservation, R.id.reservationTime));
		// The hour-23 fare for this distance must replace the fare shown before.
		final String night = "" + DispatchServer.fare(user.XYDISTANCE, 23);
		Device.waitFor(() -> text(reservation, R.id.Charge).equals(night));

		reservation.findViewById(R.id.callcheck).performClick();
		// Item 1 in the driver-count dialog means 2 drivers, and choosing it clears the
		// destination and resets the fare to 0.
		shadowOf(Device.alertAfter(null)).clickOnItem(1);
		assertEquals("2", text(reservation, R.id.callsu));
		assertEquals("", text(reservation, R.id.Destination));
		assertEquals("0", text(reservation, R.id.Charge));
	}

	private void pickTime(ReservationActivity reservation, int hour, int minute) {
		reservation.findViewById(R.id.timeText).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void homeDestinationIsBookedWithItsAddressFareAndTheShownTime() throws Exception {
		// Home is switched on with a city and a place name, which the booking is expected to carry
		// into the order.
		user.HOME_MAP_YN = true;
		user.HOME_MAP_X = 30.2080;
		user.HOME_MAP_Y = 120.2120;
		user.HOME_MAP_SI = "\u676d\u5dde\u5e02";
		user.HOME_MAP_NAME = "\u661f\u5149\u5927\u9053";
		final ReservationActivity reservation = Device.open(ReservationActivity.class);
		reservation.findViewById(R.id.calling).performClick();
		Device.waitFor(() -> !text(reservation, R.id.Charge).equals("0"));
		int nOrders = server.orders.size();
		reservation.findViewById(R.id.reservationOk).performClick();
		// The dialog is awaited before the new row is read, so the booking has reached the server.
		alertAfter(null);
		String[] order = server.orders.get(nOrders);
		// Column 7 takes HOME_MAP_SI and column 11 HOME_MAP_NAME.
		assertEquals("\u676d\u5dde\u5e02", order[7]);
		assertEquals("\u661f\u5149\u5927\u9053", order[11]);
		// Column 27 is the shown time with every non-digit removed.
		assertEquals(text(reservation, R.id.reservationTime).replaceAll("\\D", ""), order[27]);
	}

	@Test
	public void withNoFreeDriverNearTheBookingAsksThenForces() throws Exception {
		destinationChosen();
		// A latitude of 30.5 moves the start away so that no driver near it is free.
		user.MYLOCATION_X = 30.5;
		final ReservationActivity reservation = reservation();
		Device.waitFor(() -> !text(reservation, R.id.Charge).equals("0"));
		int nOrders = server.orders.size();
		reservation.findViewById(R.id.reservationOk).performClick();
		AlertDialog question = alertAfter(null);
		// The first tap only asks, with a message containing 3, and adds no order.
		assertTrue(message(question).contains("3"));
		assertEquals(nOrders, server.orders.size());
		// Confirming books anyway: the reply ends with the new order number from column 0, and
		// column 16 holds the fare that was shown.
		Device.press(question, AlertDialog.BUTTON_POSITIVE);
		AlertDialog booked = alertAfter(question);
		String[] order = server.orders.get(nOrders);
		assertTrue(message(booked).endsWith(order[0]));
		assertEquals("\u661f\u5149\u5927\u9053", order[11]);
		assertEquals(text(reservation, R.id.Charge), order[16]);
		Device.press(booked, AlertDialog.BUTTON_POSITIVE);
		assertTrue(reservation.isFinishing());
	}

	@Test
	public void withoutAStartLocationTheBookingOpensTheErrorScreen() {
		// Both coordinates at 0 count as having no start location.
		user.MYLOCATION_X = user.MYLOCATION_Y = 0;
		ReservationActivity reservation = reservation();
		reservation.findViewById(R.id.reservationOk).performClick();
		assertEquals(Err_Connection.class.getName(), shadowOf(reservation).getNextStartedActivity().getComponent().getClassName());
	}
}

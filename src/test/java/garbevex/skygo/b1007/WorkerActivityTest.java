/*
 * Tests the driver list and driver detail screens against a DispatchServer, with UserData set as
 * the main screen would leave it: start at Device.LAT/LNG, customer C000101 and a street name.
 * firstRow waits for the list's five drivers, and firstDetail opens the first driver and waits for
 * its four jobs; several tests reuse both. Failure paths use Device.offline or point
 * http.proxyPort at a closed port. A server driver row that is edited in place is restored in
 * finally.
 */
package garbevex.skygo.b1007;

import static garbevex.skygo.b1007.Device.alertAfter;
import static garbevex.skygo.b1007.Device.message;
import static garbevex.skygo.b1007.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class WorkerActivityTest {
	private DispatchServer server;

	@Before
	public void locatedAndLoggedIn() throws Exception {
		server = Device.start();
		// as the main screen leaves it
		UserData.getInstance().MYLOCATION_X = Device.LAT;
		UserData.getInstance().MYLOCATION_Y = Device.LNG;
		UserData.CU_SEQ = "C000101";
		UserData.getInstance().MAP_DONG = "\u5317\u5c71\u8857";
	}

	/** The driver list, loaded; returns its first row. */
	private View firstRow(WorkerActivity list) throws Exception {
		final ListView listView = (ListView) list.findViewById(R.id.workerList);
		// The adapter is null until the list is filled, so it is checked before getCount; five is
		// the number of drivers the server returns.
		Device.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 5);
		// Row 0 is the nearest driver, as the list test asserts.
		return listView.getAdapter().getView(0, null, listView);
	}

	/** The detail of the list's first driver, with its job history loaded. */
	private WorkerDetailActivity firstDetail() throws Exception {
		WorkerActivity list = Device.open(WorkerActivity.class);
		firstRow(list).findViewById(R.id.wklI).performClick();
		// The row's wklI view opens the detail screen, and follow returns the activity it started.
		final WorkerDetailActivity detail = (WorkerDetailActivity) Device.follow(list);
		// Four rows in the job list mean the driver's history has loaded.
		Device.waitFor(() -> ((ListView) detail.findViewById(R.id.workerDList)).getAdapter().getCount() == 4);
		return detail;
	}

	@Test
	public void driverListShowsTheNearestFirst() throws Exception {
		View row = firstRow(Device.open(WorkerActivity.class));
		assertEquals("\u5f20\u5e08\u5085", text(row, R.id.workerName));
		assertEquals("0.5km", text(row, R.id.workerLocation));
		assertEquals("8\u5e74", text(row, R.id.workerExperience));
		assertEquals("356\u6b21", text(row, R.id.workerSum));
	}

	@Test
	public void driverDetailShowsTheDriverAndItsJobs() throws Exception {
		WorkerDetailActivity detail = firstDetail();
		assertEquals("\u5f20\u5e08\u5085", text(detail, R.id.workerDName));
		// The detail writes the distance with Km where the list writes km, and shows the job count
		// without a unit.
		assertEquals("0.5Km", text(detail, R.id.workerDLocation));
		assertEquals("8\u5e74", text(detail, R.id.workerDExperience));
		assertEquals("356", text(detail, R.id.workerDSum));
		ListView jobs = (ListView) detail.findViewById(R.id.workerDList);
		View job = jobs.getAdapter().getView(0, null, jobs);
		assertEquals("\u2605\u2605\u2605\u2605\u2605\n\u51c6\u65f6\uff0c\u5f00\u8f66\u5f88\u7a33", text(job, R.id.txt_row_wkstart));
		// A free driver can be booked, so the reservation button is enabled.
		assertTrue(detail.findViewById(R.id.workerReservation).isEnabled());
	}

	@Test
	public void aBusyDriverCannotBeBooked() throws Exception {
		final WorkerDetailActivity detail = Device.open(WorkerDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WorkerDetailActivity.class).putExtra("siji", "WK106702").putExtra("pageinfo", "orderList"));
		Device.waitFor(() -> text(detail, R.id.workerDName).length() > 0);
		assertFalse(detail.findViewById(R.id.workerReservation).isEnabled());
	}

	@Test
	public void bookingADriverThatTurnedBusyAsksThenBooks() throws Exception {
		WorkerDetailActivity detail = firstDetail();
		String[] driver = server.drivers.get(0);
		// Column 10 set to N makes the already-loaded driver busy on the server, and finally sets
		// it back to Y.
		driver[10] = "N";
		try {
			int nOrders = server.orders.size();
			detail.findViewById(R.id.workerReservation).performClick();
			AlertDialog question = alertAfter(null);
			// The question adds no order.
			assertEquals(nOrders, server.orders.size());
			Device.press(question, AlertDialog.BUTTON_POSITIVE);
			AlertDialog booked = alertAfter(question);
			// Confirming books driver WK106701, found in column 22 of the new row.
			assertEquals("WK106701", server.orders.get(nOrders)[22]);
			assertTrue(message(booked), message(booked).endsWith(server.orders.get(nOrders)[0]));
		} finally {
			driver[10] = "Y";
		}
	}

	@Test
	public void offlineTheListOpensTheErrorScreenWhoseRetryReturns() throws Exception {
		WorkerActivity list = Device.open(WorkerActivity.class);
		View row = firstRow(list);
		Device.offline();
		// Offline, the row click opens Err_Connection instead of the detail.
		row.findViewById(R.id.wklI).performClick();
		Err_Connection error = (Err_Connection) Device.follow(list);
		error.findViewById(R.id.reflash).performClick();
		// The error screen's reflash button finishes it, returning to the list.
		assertTrue(error.isFinishing());
	}

	@Test
	public void withTheServerDownTheListOpensTheErrorScreen() throws Exception {
		// HTTP is routed through this proxy port, so a closed port makes the list's request fail;
		// finally points it back at the server's httpPort.
		System.setProperty("http.proxyPort", "" + Device.closedPort());
		try {
			final WorkerActivity list = Device.open(WorkerActivity.class);
			// peek leaves the Intent in place for getNextStartedActivity to read.
			Device.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
			assertEquals(Err_Connection.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.setProperty("http.proxyPort", "" + server.httpPort);
		}
	}
}

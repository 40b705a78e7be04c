/*
 * Drives the order-history screen in Robolectric against a DispatchServer that is started before
 * each test. The setup opens MyOrderActivity for customer C000101 and keeps its order list and
 * mileage list. Each test clicks the period, tab and row controls, then checks the adapters'
 * items, the activities started and the UserData fields the screen writes. Counts are given to
 * Device.waitFor as conditions rather than asserted straight after a click. ordersOfTheMonth
 * counts the server's own order rows, so the expected total follows the server data instead of a
 * fixed number.
 */
package garbevex.skygo.b1007;

import static garbevex.skygo.b1007.Device.alertAfter;
import static garbevex.skygo.b1007.Device.message;
import static garbevex.skygo.b1007.Device.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.dto.Cash;
import garbevex.dto.Order;
import garbevex.qiaoe.b1067.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class MyOrderActivityTest {
	private DispatchServer server;
	private MyOrderActivity history;
	private ListView orders, mileage;

	@Before
	public void openHistory() throws Exception {
		server = Device.start();
		// CU_SEQ is a static field and is set before the activity opens, so the screen's requests
		// are made for this customer.
		UserData.CU_SEQ = "C000101";
		history = Device.open(MyOrderActivity.class);
		orders = (ListView) history.findViewById(R.id.list_history_a01);
		mileage = (ListView) history.findViewById(R.id.list_history_mileage);
	}

	/** Picks a period in the period dialog. */
	private void period(int which) throws InterruptedException {
		// Clicking the date row brings up the period dialog, and clickOnItem picks its row by
		// index, so which counts from 0.
		history.findViewById(R.id.li_history_date).performClick();
		shadowOf(alertAfter(null)).clickOnItem(which);
	}

	private View row(ListView list, int position) {
		// Builds the row through the adapter with no recycled view, so its child views can be read
		// or clicked without laying out the ListView.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void ordersOfAMonthComeByPageAndTheChosenOneOpensItsDriverAndDetail() throws Exception {
		period(2);
		// Eleven items, with item 10 of Type 2 and carrying the next-page button, means ten orders
		// plus the paging row.
		Device.waitFor(() -> orders.getAdapter().getCount() == 11);
		assertEquals(2, ((Order) orders.getAdapter().getItem(10)).Type);

		// No row is chosen yet, so the driver-info button shows txt_history_12 instead of starting
		// an activity.
		history.findViewById(R.id.bn_history_a01_wk_info).performClick();
		assertEquals(history.getString(R.string.txt_history_12), message(alertAfter(null)));

		// Walks back from row 9 to the nearest order with a non-empty driver number, since the
		// driver screen is given that number.
		int nChosen = 9;
		while (((Order) orders.getAdapter().getItem(nChosen)).getWkSabun().equals("")) nChosen--;
		Order chosen = (Order) orders.getAdapter().getItem(nChosen);
		orders.performItemClick(row(orders, nChosen), nChosen, nChosen);
		history.findViewById(R.id.bn_history_a01_wk_info).performClick();
		Intent driver = shadowOf(history).getNextStartedActivity();
		assertEquals(WorkerDetailActivity.class.getName(), driver.getComponent().getClassName());
		assertEquals(chosen.getWkSabun(), driver.getStringExtra("siji"));
		history.findViewById(R.id.bn_history_a01_down_detail).performClick();
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		// The detail button passes nothing in its Intent; it stores the slip number in
		// UserData.CONFSLIP, where the detail test also sets it.
		assertEquals(chosen.getConfSlip(), UserData.getInstance().CONFSLIP);

		// a tab switch keeps the page count, and the next page is added below the first
		history.findViewById(R.id.bn_history_mileage).performClick();
		history.findViewById(R.id.bn_history_a01).performClick();
		// Row 10 is the first page's paging row, and its button asks for the next page.
		row(orders, 10).findViewById(R.id.bn_row_nextpage).performClick();
		// The wait ends when the last item's Type is 0 instead of the 2 of the paging row, meaning
		// no further page button follows.
		Device.waitFor(() -> lastType(orders) == 0);
		// Every order of the month is now listed, so the count equals the number counted in the
		// server's rows.
		assertEquals(ordersOfTheMonth(), orders.getAdapter().getCount());
		View oldest = row(orders, orders.getAdapter().getCount() - 1);
		// The last row is the oldest order; its start-address prefix and fare come from the server
		// data.
		assertTrue(text(oldest, R.id.txt_row_start).startsWith("\u9ec4\u9f99\u8def"));
		assertEquals("39\u5143", text(oldest, R.id.txt_row_money));
		// The chosen order survives the tab switch and paging, so the detail button still stores
		// its slip number.
		history.findViewById(R.id.bn_history_a01_down_detail).performClick();
		assertEquals(chosen.getConfSlip(), UserData.getInstance().CONFSLIP);
	}

	private int lastType(ListView list) {
		Object last = list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		// Items are Order or Cash, both with a public Type; an empty adapter would make the index
		// -1.
		return last instanceof Order ? ((Order) last).Type : ((Cash) last).Type;
	}

	/** The customer's orders of the last month, as the server has them. */
	private int ordersOfTheMonth() {
		Calendar month = Calendar.getInstance();
		// The from-date is today minus one month, so a run on the 15th counts orders from the 15th
		// of the previous month onward.
		month.add(Calendar.MONTH, -1);
		String from = new SimpleDateFormat("yyyy-MM-dd").format(month.getTime());
		int nCount = 0;
		// Column 24 is the customer's phone and column 17 the order date; compareTo on yyyy-MM-dd
		// prefixes orders by date, so an order dated exactly on the from-day counts.
		for (String[] order : server.orders)
			if (order[24].equals(Device.PHONE) && order[17].compareTo(from) >= 0) nCount++;
		return nCount;
	}

	@Test
	public void mileageOfThreeMonthsShowsEachChangeAndBalance() throws Exception {
		history.findViewById(R.id.bn_history_mileage).performClick();
		// The mileage tab makes its own layout visible before any period is picked.
		assertEquals(View.VISIBLE, history.findViewById(R.id.li_history_mileage).getVisibility());
		period(3);
		// Period index 3 selects the three-month range; five entries come back for it.
		Device.waitFor(() -> mileage.getAdapter().getCount() == 5);
		// Row 0 holds the type text with its line break, the change and the balance after it.
		View last = row(mileage, 0);
		assertEquals("\u8d60\u9001\n\u6d3b\u52a8\u8d60\u9001", text(last, R.id.txt_row_start1));
		assertEquals("20\u5143", text(last, R.id.txt_row_money1));
		assertEquals("222\u5143", text(last, R.id.txt_row_money2));
		// A spending entry shows its change with the minus sign.
		assertEquals("-59\u5143", text(row(mileage, 1), R.id.txt_row_money1));
	}

	@Test
	public void todaysMileageGoesOnToItsSecondPage() throws Exception {
		String sNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		// Eleven rows stamped with the current time are added, so without picking a period they
		// are all in range.
		for (int i = 0; i < 11; i++)
			server.mileage.add(new String[] { "C000101", sNow, "\u8d60\u9001", "1", "" + i, "" });
		// The screen is opened again because the one from the setup loaded before these rows
		// existed.
		history = Device.open(MyOrderActivity.class);
		mileage = (ListView) history.findViewById(R.id.list_history_mileage);
		history.findViewById(R.id.bn_history_mileage).performClick();
		// Ten entries plus the paging row at index 10.
		Device.waitFor(() -> mileage.getAdapter().getCount() == 11);
		row(mileage, 10).findViewById(R.id.bn_row_nextpage).performClick();
		Device.waitFor(() -> lastType(mileage) == 0);
		// The count stays 11 because the eleventh entry replaces the paging row.
		assertEquals(11, mileage.getAdapter().getCount());
	}

	@Test
	public void orderDetailComesOverTheSocket() throws Exception {
		String[] order = server.orders.get(0);
		// Column 0 of the first server order is its slip number, put where the detail screen reads
		// it.
		UserData.getInstance().CONFSLIP = order[0];
		final OrderDetailActivity detail = Device.open(OrderDetailActivity.class);
		// The money field starts empty and is filled once the socket reply has been read.
		Device.waitFor(() -> text(detail, R.id.txt_orderdetail_money).length() > 0);
		assertEquals("\u676d\u5dde\u5e02 \u897f\u6e56\u533a \u5317\u5c71\u8857 8\u53f7 \u9999\u683c\u91cc\u62c9\u996d\u5e97", text(detail, R.id.txt_orderdetail_start));
		assertEquals("39", text(detail, R.id.txt_orderdetail_money));
		// Columns 17 and 19 are shown unchanged as the in and finish dates.
		assertEquals(order[17], text(detail, R.id.txt_orderdetail_in_date));
		assertEquals(order[19], text(detail, R.id.txt_orderdetail_finish_date));
	}
}

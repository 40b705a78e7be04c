package garbevex.skygo.b1007;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dispatch.DispatchServer;
import garbevex.conn.ConnManeger;
import garbevex.data.UserData;
import garbevex.util.LangData;
import garbevex.util.LangText;
import garbevex.util.LocationIO;
import garbevex.util.ModelUtil;
import garbevex.util.Util;

/** ConnManeger's packets and CtmSoket's replies against the server stand-in, and the util helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class ProtocolTest {
	private DispatchServer server;

	@Before
	public void started() throws Exception {
		server = Device.start();
	}

	@Test
	public void aFailureReplyIsReadWithoutItsTerminator() {
		assertEquals(99, ConnManeger.getInstance().C8001_login());
		assertEquals("\u4e0d\u652f\u6301\u7684\u670d\u52a1 8001", UserData.MESSAGE);
	}

	@Test
	public void aRefusedConnectionGivesResult8AndTheNextCallReconnects() throws Exception {
		ConnManeger.getInstance().endConnection();
		System.setProperty("ctm.port", "" + Device.closedPort());
		try {
			assertEquals(8, ConnManeger.getInstance().C8021_A01_Detail("100001"));
			assertEquals(LangText.txt_err[1][LangData.LANG_TYPE], UserData.MESSAGE);
		} finally {
			System.setProperty("ctm.port", "" + server.socketPort);
		}
		assertEquals(0, ConnManeger.getInstance().C8021_A01_Detail("100001"));
		assertEquals("39", UserData.getInstance().orderDetail.getMoney());
	}

	@Test
	public void fieldsSplitOnByte3KeepEmptiesAndRowsStartAtIndex1() {
		byte[] reply = "2\u0003a\u0003\u0003b\u0003c\u0003".getBytes();
		String[] fields = Util.byteArreyToStringArray(reply, 0, reply.length, (byte) 3);
		assertArrayEquals(new String[] { "2", "a", "", "b", "c" }, fields);
		String[][] rows = new Util().stringArrayToDoubleStringArray(fields, 2, 2);
		assertArrayEquals(new String[] { "a", "" }, rows[0]);
		assertArrayEquals(new String[] { "b", "c" }, rows[1]);
		assertEquals(2, rows.length);
	}

	@Test
	public void replaceAllGoesOnAfterTheReplacementAndSkipsAnEmptySearch() throws Exception {
		String[] out = new String[2];
		Thread t = new Thread(() -> {
			out[0] = Util.replaceAll("ab-ab", "a", "aa");
			out[1] = Util.replaceAll("ab", "", "x");
		});
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertArrayEquals(new String[] { "aab-aab", "ab" }, out);
	}

	@Test
	public void dataRemoveDropsTheKeyAndInitLoadingNeedsNoDialog() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("PHONE", 0).edit().putString("PHONE_NUMBER", "01012345678").commit();
		LocationIO.getInstance().DataRemove(context, "PHONE", "PHONE_NUMBER");
		assertFalse(context.getSharedPreferences("PHONE", 0).contains("PHONE_NUMBER"));
		ModelUtil.InitLoading();
	}
}

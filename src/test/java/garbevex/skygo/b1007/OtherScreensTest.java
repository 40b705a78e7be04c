/*
 * Covers the smaller screens, each opened on its own against a DispatchServer started before every
 * test. These are sending a suggestion and reading it back over HTTP, the share SMS, the web
 * screen, the no-connection retry and phone verification. Checks read the server's recorded lists,
 * or the Intent a screen starts. Verification runs as one sequence in which each step's dialog is
 * handed to alertAfter, so the next call finds only the dialog raised after it.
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
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;

import dispatch.DispatchServer;
import garbevex.data.UserData;
import garbevex.qiaoe.b1067.R;
import garbevex.util.LangData;
import garbevex.util.LangText;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class })
public class OtherScreensTest {
	private DispatchServer server;

	@Before
	public void started() throws Exception {
		server = Device.start();
	}

	@Test
	public void suggestionIsSentAndListedOnMySuggestionsPage() throws Exception {
		final ProposalActivity proposal = Device.open(ProposalActivity.class);
		((EditText) proposal.findViewById(R.id.pro_write)).setText("\u53f8\u673a\u5f88\u597d <\u8c22\u8c22>");
		proposal.findViewById(R.id.pro_wri).performClick();
		// The input field is cleared once the send succeeds, which is what the wait checks.
		Device.waitFor(() -> text(proposal, R.id.pro_write).isEmpty());
		String[] last = server.suggestions.get(server.suggestions.size() - 1);
		// The last recorded suggestion carries the device's phone number in column 0.
		assertEquals(Device.PHONE, last[0]);

		proposal.findViewById(R.id.pro_my_wri).performClick();
		// The started activity's url extra is fetched directly.
		String url = shadowOf(proposal).getNextStartedActivity().getStringExtra("url");
		try (InputStream in = new URL(url).openStream()) {
			// The page is decoded as UTF-8 for the non-ASCII text, and shows the opening bracket
			// as &lt; while the closing one stays as is.
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\u53f8\u673a\u5f88\u597d &lt;\u8c22\u8c22>"));
		}
	}

	@Test
	public void shareOpensAnSmsWithTheDownloadLink() {
		SplitActivity split = Device.open(SplitActivity.class);
		split.findViewById(R.id.sendSms).performClick();
		Intent sms = shadowOf(split).getNextStartedActivity();
		// The share uses ACTION_SENDTO with a bare smsto: address, and the body carries the
		// download page name.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("dw_B1067.html"));
	}

	@Test
	public void webPageShowsItsTitleAndLoadsItsUrl() {
		String url = "http://web.driver-service.example/mobile/branchB1067.html";
		WebActivity web = Device.open(WebActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url).putExtra("title", "\u516c\u53f8\u4ecb\u7ecd"));
		assertEquals("\u516c\u53f8\u4ecb\u7ecd", text(web, R.id.title));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_info)).getLastLoadedUrl());
		// Clicking the title-bar view finishes the screen.
		web.findViewById(R.id.myinfo_title).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void noConnectionRetryWaitsForTheNetworkThenOpensTheVerification() {
		NoConnectionActivity noConnection = Device.open(NoConnectionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NoConnectionActivity.class).putExtra("activity", "IntroAuth"));
		// Retry starts disabled, and the connectivity-change broadcast, delivered when the main
		// looper idles, enables it.
		assertFalse(noConnection.findViewById(R.id.reTry).isEnabled());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(noConnection.findViewById(R.id.reTry).isEnabled());
		noConnection.findViewById(R.id.reTry).performClick();
		assertEquals(IntroAuthActivity.class.getName(), shadowOf(noConnection).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void verificationAcceptsTheSentCodeOnly() throws Exception {
		IntroAuthActivity auth = Device.open(IntroAuthActivity.class);
		EditText phone = (EditText) auth.findViewById(R.id.ed_intro_phone);
		EditText code = (EditText) auth.findViewById(R.id.code);
		// The phone field comes pre-filled with the device number.
		assertEquals(Device.PHONE, phone.getText().toString());

		auth.findViewById(R.id.yanzheng).performClick();
		AlertDialog alert = alertAfter(null);
		// Verifying before any code was sent shows txt_intro[8] in the current language.
		assertEquals(LangText.txt_intro[8][LangData.LANG_TYPE], message(alert));
		phone.setText("");
		auth.findViewById(R.id.button1).performClick();
		alert = alertAfter(alert);
		// With an empty phone, the send button shows txt_intro[0] instead of sending.
		assertEquals(LangText.txt_intro[0][LangData.LANG_TYPE], message(alert));

		phone.setText(Device.PHONE);
		auth.findViewById(R.id.button1).performClick();
		alert = alertAfter(alert);
		// The last SMS went to the device phone, and column 2 holds the code.
		String[] sms = server.sms.get(server.sms.size() - 1);
		assertEquals(Device.PHONE, sms[0]);

		// The wrong code is chosen to differ from the sent one: 0001 if the code is 0000,
		// otherwise 0000.
		code.setText(sms[2].equals("0000") ? "0001" : "0000");
		auth.findViewById(R.id.yanzheng).performClick();
		alert = alertAfter(alert);
		assertEquals("\u9a8c\u8bc1\u7801\u9519\u8bef", message(alert));

		code.setText(sms[2]);
		auth.findViewById(R.id.yanzheng).performClick();
		final IntroAuthActivity verified = auth;
		// With the right code, the screen finishes, starts MainActivity and sets the customer
		// sequence to C000101.
		Device.waitFor(() -> verified.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
		assertEquals("C000101", UserData.CU_SEQ);
	}
}

/*
 * Starts the DispatchServer, takes the launcher Intent from the package manager and builds that
 * activity with Robolectric's create-start-resume setup. It then waits until the first screen
 * shows an address and UserData lists at least one driver. It prints the visible non-empty texts
 * of the view tree, the address and each driver with its distance. Finally it draws the decor view
 * into an ARGB_8888 bitmap saved as PNG. The qualifiers set a 400x700 dp screen so the decor view
 * has a size to draw, and native graphics mode lets the Canvas produce real pixels.
 */
package garbevex.skygo.b1007;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import garbevex.data.UserData;
import garbevex.dto.Worker;
import garbevex.qiaoe.b1067.R;

/**
 * The start command's host (not a test of the plain run): the backend stand-in on loopback, the
 * manifest's launcher activity, then what its first screen shows, printed and saved to target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.Sim.class, Device.Geo.class }, qualifiers = "w400dp-h700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name is loaded by reflection and checked to be an Activity, so whichever
		// activity the manifest marks as launcher is the one started.
		final Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		final TextView address = (TextView) activity.findViewById(R.id.textView1);
		Device.waitFor(() -> address.length() > 0 && !UserData.getInstance().vWorkerList.isEmpty());

		System.out.println("== " + activity.getClass().getSimpleName() + " (" + UserData.PHONE_NUMBER + ")");
		print(activity.getWindow().getDecorView());
		System.out.println("address: " + address.getText());
		for (Worker worker : UserData.getInstance().vWorkerList)
			System.out.println("driver on the map: " + worker.getWorkerName() + " " + worker.getWorkerDis() + "km");

		View decor = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/main_screen.png");
	}

	private static void print(View view) {
		// The walk is depth-first, and a view that is not VISIBLE is skipped along with its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Buttons and edit fields are TextViews too, and any of them is printed only when
		// non-empty.
		if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println("[" + ((TextView) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}

/*
 * THE START, not a test: runs the app as a launcher starts it, under Robolectric (its Android host here), against the
 * stand-in vendor server of stubs/server (not the vendor's). Robolectric's sandbox is entered through its JUnit runner,
 * hence @RunWith and @Test; only the pom's start profile compiles and runs it: `mvn -B -Pstart test`. Native graphics
 * (android-all ships it for Linux on x86_64 and aarch64) draws the top screen to target/start.png.
 */
package com.velriro.tordarex6;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordarex.home.update.DownloadService;
import com.tordarex.stub.StubServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final List<String> ran = new ArrayList<>();

	@Test
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// as on the player's device: the SDK's permissions granted, the installed game the version the stand-in offers
		// (no update to wait for), and DownloadService bound to its own binder
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
				Integer.parseInt(StubServer.SEED.getProperty("update.gameVersionInt"));
		Intent download = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
				Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));

		// the back stack: each activity started for a result is created and resumed over the one that started it,
		// and when it finishes its result goes back to that one; ends once nothing happens for 5 seconds
		Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
		stack.push(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
		for (long quiet = System.currentTimeMillis(); !stack.isEmpty()
				&& System.currentTimeMillis() - quiet < 5000; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = stack.peek().get();
			IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
			if (started != null) {
				stack.peek().pause();
				stack.push(open(started.intent));
			} else if (top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop().pause();
				if (!stack.isEmpty()) {
					shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
							shadowOf(top).getResultIntent());
					stack.peek().resume();
				}
				done.stop().destroy();
			} else {
				continue;
			}
			quiet = System.currentTimeMillis();
		}

		System.out.println("activities run:");
		for (String name : ran) {
			System.out.println("  " + name);
		}
		if (!stack.isEmpty()) {
			System.out.println("top screen (" + stack.peek().get().getClass().getName() + "):");
			View screen = stack.peek().get().getWindow().getDecorView();
			texts(screen);
			Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(png));
			try (OutputStream out = new FileOutputStream("target/start.png")) {
				png.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("MainActivity's listeners:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			System.out.println("  " + item.msg);
		}
	}

	private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
		ran.add(intent.getComponent().getClassName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
	}

	/** Prints the texts of the visible views: a TextView's or Button's text, an EditText's text or else its hint. */
	private static void texts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			CharSequence text = tv instanceof EditText && tv.length() == 0 ? tv.getHint() : tv.getText();
			if (text != null && text.length() > 0) {
				System.out.println("  " + text);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

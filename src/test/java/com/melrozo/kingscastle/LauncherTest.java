package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrozo.kingscastlelib.KingsCastle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The launcher shows its splash, a tap starts the game, and its licence check is refused and it quits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	@Test
	@SuppressWarnings("removal")
	public void splashThenLicenceRefusedQuitsAndATapStartsTheGame() {
		Play.trapExit();
		try {
			ActivityController<KingsCastleFree> controller = Robolectric.buildActivity(KingsCastleFree.class);
			KingsCastleFree launcher = controller.create().get();
			assertTrue(ShadowToast.showedToast("Checking License..."));
			// the refusal comes after a server's round trip: till then the splash shows and takes a tap
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			View splash = launcher.findViewById(android.R.id.content);
			splash.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
			splash.layout(0, 0, 800, 480);
			Bitmap shown = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			splash.draw(new Canvas(shown));
			assertTrue("the title is drawn", Screens.hasColour(shown, Color.rgb(0xff, 0xdd, 0x93)));

			long now = SystemClock.uptimeMillis();
			splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 240, 0));
			Intent started = shadowOf(launcher).getNextStartedActivity();
			assertNotNull(started);
			assertEquals(KingsCastle.class.getName(), started.getComponent().getClassName());
			assertFalse(started.getBooleanExtra("full_version", true));
			assertNotNull(started.getStringExtra("user_code"));

			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
				fail("the refused licence should quit the app");
			} catch (Play.Quit quit) {
				assertEquals(0, quit.status);
			}
		} finally {
			System.setSecurityManager(null);
		}
	}
}

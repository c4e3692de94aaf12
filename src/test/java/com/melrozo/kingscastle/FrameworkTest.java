package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input.TouchEvent;
import com.melrozo.framework.implementation.AndroidGraphics;
import com.melrozo.framework.implementation.AndroidImage;
import com.melrozo.framework.implementation.AndroidInput;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the screens rest on: touches come in scaled to the frame buffer, images are cut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void touchesAreScaledToTheFrameBufferInOrderAndTakenOnce() {
		Application app = RuntimeEnvironment.getApplication();
		View view = new View(app);
		AndroidInput input = new AndroidInput(app, view, 0.5f, 2f);
		touch(view, MotionEvent.ACTION_DOWN, 100, 50);
		touch(view, MotionEvent.ACTION_MOVE, 120, 60);
		touch(view, MotionEvent.ACTION_UP, 140, 70);

		List<TouchEvent> events = input.getTouchEvents();
		assertEquals(3, events.size());
		int[][] expected = { { TouchEvent.TOUCH_DOWN, 50, 100 }, { TouchEvent.TOUCH_DRAGGED, 60, 120 },
				{ TouchEvent.TOUCH_UP, 70, 140 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], events.get(i).type);
			assertEquals(expected[i][1], events.get(i).x);
			assertEquals(expected[i][2], events.get(i).y);
		}
		assertTrue("taken once", input.getTouchEvents().isEmpty());
	}

	@Test
	public void aCutOfAnImageDrawsOnlyThatPartWhereItIsAsked() {
		Application app = RuntimeEnvironment.getApplication();
		AndroidGraphics g = new AndroidGraphics(app.getAssets(), app.getResources(), 40, 20);
		// a sheet of two frames: red on the left, blue on the right
		Bitmap sheet = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		sheet.eraseColor(Color.RED);
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				sheet.setPixel(x, y, Color.BLUE);
			}
		}
		Image image = new AndroidImage(sheet, Graphics.ImageFormat.ARGB8888);
		g.drawARGB(255, 0, 0, 0);
		g.drawImage(image, 25, 5, 10, 0, 10, 10);

		Bitmap frame = g.getFrameBuffer();
		assertEquals(Color.BLUE, frame.getPixel(25, 5));
		assertEquals(Color.BLUE, frame.getPixel(34, 14));
		assertEquals("nothing of the red frame", Color.BLACK, frame.getPixel(24, 5));
		assertEquals(Color.BLACK, frame.getPixel(35, 14));
		assertEquals(Color.BLACK, frame.getPixel(5, 5));
	}
}

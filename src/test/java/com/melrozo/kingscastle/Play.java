package com.melrozo.kingscastle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrozo.kingscastlelib.KingsCastle;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the game under Robolectric, the host, from a file of steps.
 *
 * <pre>mvn test -Dtest=Play -Dplay=steps.txt [-Dactivity=KingsCastleFree]</pre>
 *
 * It builds the activity (KingsCastle by default, with the extras KingsCastleFree's tap gives it),
 * then plays each line of the steps file: {@code tap x y}, {@code drag x1 y1 x2 y2}, {@code back},
 * {@code wait ms}, {@code type text} (keys into the focused field) and {@code shot name} (saves
 * the screen as target/name.png). Touches go to the view the activity shows, or to a dialog shown
 * over it; the game's own threads and the main looper run meanwhile. Started from the launcher,
 * the run goes on after the last step until the licence check's answer quits the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private Activity activity;

	/** Thrown in place of System.exit, so the run can say that the app quit. */
	static class Quit extends SecurityException {
		final int status;

		Quit(int status) {
			super("the app quit with System.exit(" + status + ")");
			this.status = status;
		}
	}

	/** Turns System.exit into a Quit exception until the security manager is set back to null. */
	@SuppressWarnings("removal")
	static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new Quit(status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
	}

	/** The intent KingsCastleFree's tap starts the game with. */
	static Intent gameIntent() {
		Intent intent = new Intent();
		intent.putExtra("full_version", false);
		intent.putExtra("user_code", "play");
		return intent;
	}

	@Test
	@SuppressWarnings("removal")
	public void play() throws Exception {
		String steps = System.getProperty("play", "");
		List<String> lines = steps.isEmpty() || steps.startsWith("$") ? List.of("wait 1000", "shot play")
				: Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
		trapExit();
		Screens.hostMedia();
		try {
			boolean launcher = "KingsCastleFree".equals(System.getProperty("activity"));
			if (launcher) {
				activity = Robolectric.buildActivity(KingsCastleFree.class).setup().get();
			} else {
				activity = Robolectric.buildActivity(KingsCastle.class, gameIntent()).setup().get();
			}
			for (String line : lines) {
				String[] a = line.trim().split("\\s+");
				switch (a[0]) {
				case "tap":
					touch(MotionEvent.ACTION_DOWN, f(a[1]), f(a[2]));
					touch(MotionEvent.ACTION_UP, f(a[1]), f(a[2]));
					break;
				case "drag":
					touch(MotionEvent.ACTION_DOWN, f(a[1]), f(a[2]));
					for (int i = 1; i <= 10; i++) {
						touch(MotionEvent.ACTION_MOVE, f(a[1]) + (f(a[3]) - f(a[1])) * i / 10,
								f(a[2]) + (f(a[4]) - f(a[2])) * i / 10);
					}
					touch(MotionEvent.ACTION_UP, f(a[3]), f(a[4]));
					break;
				case "back":
					if (dialog() != null) {
						dialog().onBackPressed();
					} else {
						activity.onBackPressed();
					}
					break;
				case "type":
					type(line.trim().substring(4).trim());
					break;
				case "wait":
					run(Long.parseLong(a[1]));
					break;
				case "shot":
					shot(a[1]);
					break;
				default:
				}
				followStartedActivity();
			}
			if (launcher) {
				// the app runs on until the launcher's licence check answers (a server's round trip)
				run(10000);
			}
		} catch (Quit quit) {
			System.out.println("Play: " + quit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private Bitmap frame;

	/** Lets the game run, and draws its view every 50 ms, as a device does for its redraws. */
	private void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Screens.run(Math.min(50, ms - t));
			View view = content();
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				if (frame == null || frame.getWidth() != view.getWidth() || frame.getHeight() != view.getHeight()) {
					frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				}
				view.draw(new android.graphics.Canvas(frame));
			}
		}
	}

	private View content() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	private void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		Dialog dialog = dialog();
		if (dialog != null) {
			// A dialog shown over the game takes the touches, as on a device.
			Rect at = placed(dialog);
			e.offsetLocation(-at.left, -at.top);
			dialog.getWindow().getDecorView().dispatchTouchEvent(e);
		} else {
			content().dispatchTouchEvent(e);
		}
		e.recycle();
		run(60);
	}

	/** The dialog on top, if one is showing. */
	private static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Where the window manager places the dialog on the screen (by its gravity). */
	private Rect placed(Dialog dialog) {
		View decor = dialog.getWindow().getDecorView();
		Rect at = new Rect();
		Gravity.apply(dialog.getWindow().getAttributes().gravity, decor.getWidth(), decor.getHeight(),
				new Rect(0, 0, content().getWidth(), content().getHeight()), at);
		return at;
	}

	/** Types text into the dialog's focused field, as a keyboard does. */
	private void type(String text) throws InterruptedException {
		Dialog dialog = dialog();
		View target = dialog != null ? dialog.getWindow().getDecorView() : content();
		for (KeyEvent k : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			target.dispatchKeyEvent(k);
		}
		run(60);
	}

	/** When the activity started another one (KingsCastleFree's tap), that one is played on. */
	private void followStartedActivity() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null && KingsCastle.class.getName().equals(next.getComponent().getClassName())) {
			activity = Robolectric.buildActivity(KingsCastle.class, next).setup().get();
		}
	}

	private void shot(String name) throws Exception {
		View view = content();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
		view.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
			}
			Rect at = placed(dialog);
			canvas.translate(at.left, at.top);
			dialog.getWindow().getDecorView().draw(canvas);
		}
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Play: saved " + file);
	}
}

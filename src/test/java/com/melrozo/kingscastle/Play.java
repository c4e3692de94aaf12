package com.melrozo.kingscastle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

/**
 * The start: plays the game under Robolectric, the host, from a file of steps.
 *
 * <pre>mvn test -Dtest=Play -Dplay=steps.txt [-Dactivity=KingsCastleFree]</pre>
 *
 * It builds the activity (KingsCastle by default, with the extras KingsCastleFree's tap gives it),
 * then plays each line of the steps file: {@code tap x y}, {@code drag x1 y1 x2 y2}, {@code back},
 * {@code wait ms} and {@code shot name} (saves the screen as target/name.png). Touches go to the
 * view the activity shows; the game's own threads and the main looper run meanwhile.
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
			if ("KingsCastleFree".equals(System.getProperty("activity"))) {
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
					activity.onBackPressed();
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
		} catch (Quit quit) {
			System.out.println("Play: " + quit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void run(long ms) throws InterruptedException {
		Screens.run(ms);
	}

	private View content() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	private void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		View view = content();
		view.dispatchTouchEvent(e);
		e.recycle();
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
		view.draw(new android.graphics.Canvas(bitmap));
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Play: saved " + file);
	}
}

package sk.minotra.snakesio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import inlogic.android.app.InlogicMidletActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import sk.minotra.snakesio.screen.ScreenMain;

/**
 * The host's part, as Robolectric plays it: launches the manifest's launcher activity, lets the
 * game thread run while the main looper idles and the screen is drawn, and sends touches and the
 * back key. The start runner and the tests drive the app through it.
 */
@RunWith(MidletTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {
	public static ActivityController<InlogicMidletActivity> controller;
	private static Bitmap frame;

	/** Launches the launcher activity as a new start, on a screen of that size and locale. */
	public static void launch(String screen, String locale) {
		// Qualifiers come out as, for example, "de-w240dp-h320dp" for locale de and screen
		// 240x320.
		String qualifiers = locale == null || locale.isEmpty() ? "" : locale;
		if (screen != null && !screen.isEmpty()) {
			String[] size = screen.split("x");
			qualifiers += (qualifiers.isEmpty() ? "" : "-") + "w" + size[0] + "dp-h" + size[1] + "dp";
		}
		if (!qualifiers.isEmpty())
			RuntimeEnvironment.setQualifiers(qualifiers);
		// Robolectric's media player plays any source for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Resources.freeAllResources();
		controller = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
	}

	public static void launch() {
		launch(null, null);
	}

	/** Ends the running activity as Android does when it is closed, and starts it anew. */
	public static void restart() {
		// Pause, stop and destroy run in the order Android calls them when the app is closed.
		controller.pause().stop().destroy();
		launch();
	}

	public static InlogicMidletActivity activity() {
		return controller.get();
	}

	public static MainCanvas canvas() {
		return X.singleton.mainCanvas;
	}

	public static ScreenMain screen() {
		return (ScreenMain) canvas().screen;
	}

	/**
	 * Lets the game thread run for ms of real time while the main looper idles and the screen is
	 * drawn, as a device draws it after each repaint.
	 */
	public static void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// Idling runs the work posted to the main thread, such as repaints, before the frame
			// is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			if (!activity().isDestroyed()) {
				// The bitmap is reused, and replaced only when the screen size changes.
				if (frame == null || frame.getWidth() != MainCanvas.WIDTH || frame.getHeight() != MainCanvas.HEIGHT)
					frame = Bitmap.createBitmap(MainCanvas.WIDTH, MainCanvas.HEIGHT, Bitmap.Config.ARGB_8888);
				activity().getWindow().getDecorView().draw(new Canvas(frame));
			}
			try {
				// About one game frame, so the game thread gets to run between draws.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Polls the condition, read in turn with the game thread, until it holds or 20 s pass. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Holding the canvas lock keeps the game thread from updating while the condition
			// reads screen state.
			synchronized (canvas()) {
				if (condition.getAsBoolean())
					return true;
			}
			waitMs(20);
		}
		return false;
	}

	/** Runs the action in turn with the game thread. */
	public static void inTurn(Runnable action) {
		synchronized (canvas()) {
			action.run();
		}
	}

	private static void touch(int action, int x, int y) {
		View view = activity().getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Idling lets the main thread handle the event before the caller checks what it did.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public static void move(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public static void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static void tap(int x, int y) {
		press(x, y);
		release(x, y);
	}

	public static void back() {
		// Sends a down and then an up, as a real key press does.
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen as the view draws it. */
	public static Bitmap shot() {
		Bitmap bitmap = Bitmap.createBitmap(MainCanvas.WIDTH, MainCanvas.HEIGHT, Bitmap.Config.ARGB_8888);
		activity().getWindow().getDecorView().draw(new Canvas(bitmap));
		return bitmap;
	}

	@After
	public void finish() {
		// A test that has already destroyed its activity is not destroyed again.
		if (controller != null && !activity().isDestroyed())
			controller.pause().stop().destroy();
		// The field is static, so it is cleared to keep the next test from reaching this
		// controller.
		controller = null;
	}
}

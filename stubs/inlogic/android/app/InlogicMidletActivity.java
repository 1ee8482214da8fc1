// Stand-in for the J2ME-on-Android layer (outside code that can't be had): the launcher activity
// that runs the MIDlet named by the manifest's MIDlet-1 meta-data and shows its Canvas.
package inlogic.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class InlogicMidletActivity extends Activity {
	/** J2ME key code of the right soft key, which Android's back key stands for. */
	private static final int KEY_RIGHT_SOFT = -7;

	public static InlogicMidletActivity DEFAULT_ACTIVITY;

	private MIDlet midlet;
	private Canvas current;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		view = new MidletView(this);
		setContentView(view);
		String midletClass = getMetaData("MIDlet-1").split(",")[2].trim();
		try {
			midlet = (MIDlet) Class.forName(midletClass).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + midletClass, e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		midlet.startApp();
		if (current != null)
			current.showNotify();
	}

	@Override
	protected void onPause() {
		if (current != null)
			current.hideNotify();
		midlet.pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp(true);
		super.onDestroy();
	}

	/** The manifest's application meta-data of that name, or null. */
	public String getMetaData(String key) {
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Makes the canvas current: the view paints it and hands it touches and keys. */
	public void show(Canvas canvas) {
		current = canvas;
		canvas.view = view;
		view.postInvalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && current != null) {
			current.keyPressed(KEY_RIGHT_SOFT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && current != null) {
			current.keyReleased(KEY_RIGHT_SOFT);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private class MidletView extends View {
		MidletView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(android.graphics.Canvas canvas) {
			if (current != null) {
				current.paint(new Graphics(canvas));
				canvas.restore();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (current == null)
				return false;
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					current.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					current.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					current.pointerReleased(x, y);
					break;
				default:
					break;
			}
			return true;
		}
	}
}

// Stand-in for the J2ME-on-Android layer (outside code that can't be had): shows a Canvas in the
// activity's full-screen view.
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display display = new Display();

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public void setCurrent(Canvas canvas) {
		InlogicMidletActivity.DEFAULT_ACTIVITY.show(canvas);
	}
}

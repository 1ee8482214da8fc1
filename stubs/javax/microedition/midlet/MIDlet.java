// Stand-in for the J2ME-on-Android layer (outside code that can't be had): the MIDlet base class,
// run by inlogic.android.app.InlogicMidletActivity.
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {
	/** The running MIDlet. */
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet() {
		DEFAULT_MIDLET = this;
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Ends the app: the activity finishes. */
	public final void notifyDestroyed() {
		// Finish reaches destroyApp(true) via onDestroy; MIDP never calls it here.
		final InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		activity.runOnUiThread(activity::finish);
	}

	/**
	 * The manifest meta-data of that name; "locale" answers the locale of the activity's
	 * configuration, e.g. de_DE.
	 */
	public String getAppProperty(String key) {
		InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		if ("locale".equals(key))
			return activity.getResources().getConfiguration().getLocales().get(0).toString();
		return activity.getMetaData(key);
	}
}

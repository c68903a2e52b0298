package demo;

import android.app.Activity;

/**
 * The global reference that the JS bridge uses; MainActivity.onCreate sets it.
 */
public class JSBridge {
	public static Activity mMainActivity;
}

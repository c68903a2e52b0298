package demo;

import android.app.Dialog;
import android.content.Context;

/**
 * The splash screen shown over the engine while the game loads.
 */
public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context);
	}
}

package demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.braletor.presenter.LayaPresenter;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as the launcher starts it, and what the engine, JS and the SDK stand-in were told.
 */
public abstract class AppTestCase {
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/** The app's and the stand-ins' static state outlives a test. */
	@Before
	public void resetStaticState() {
		LayaPresenter.initSuccess = false;
		LayaPresenter.initReCall = false;
		User.getInstance().setAccount(null);
		Payment.getInstance().setPaid(false);
		QuickSDK.getInstance().setShowExitDialog(false);
		Extend.getInstance().setExtrasConfig("quick_channel", null);
		Extend.getInstance().setChannelType(0);
	}

	/** MainActivity as the launcher starts it, the permissions granted or not. */
	static ActivityController<MainActivity> launch(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The scripts that JS was given. */
	static List<String> js() {
		return log("ConchJNI");
	}

	static void logIn() {
		UserInfo user = new UserInfo();
		user.setUID("u1");
		user.setToken("t1");
		user.setUserName("n1");
		User.getInstance().setAccount(user);
		LayaPresenter.login();
		idle();
	}
}

/*
 * Checks MainActivity's start, its permission handling, the SDK init result, the back key, its
 * life cycle and its update check under Robolectric. Each test launches through AppTestCase.launch
 * with the two permissions granted or not. It then reads the engine's "GameEngine" log, the SDK's
 * "QuickSDK" log and the JS scripts to see which of them each step reached. SDK answers are posted
 * to the main looper, so checks that depend on them come after idle().
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.braletor.presenter.LayaPresenter;
import com.quicksdk.QuickSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Extends AppTestCase, so its resetStaticState runs before each test and clears the static flags
 * shared with LayaPresenterTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {
	@Test
	public void startWithPermissionsInitsSdkAndShowsEngine() {
		MainActivity activity = launch(true).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's view must be the first child of the content frame, that is, the activity's
		// content view.
		assertSame(activity.mPlugin.game_plugin_get_view(), content.getChildAt(0));
		// The engine is built with the game URL that the presenter holds.
		assertTrue(log("GameEngine").contains("option gameUrl=" + LayaPresenter.gameUrl));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Both static references that the JS side uses must point at this activity.
		assertSame(activity, JSBridge.mMainActivity);
		assertSame(activity, LayaPresenter.mMainActivity);
		// The init answer does not reach JS before JS asks.
		assertTrue(LayaPresenter.initSuccess);
		assertTrue(js().isEmpty());
	}

	@Test
	public void startWithoutPermissionsRequestsBoth() {
		MainActivity activity = launch(false).get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Both PERMISSIONS are requested, in order; no "init <productCode>" line means the SDK was
		// not initialized.
		assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
		assertFalse(log("QuickSDK").contains("init " + LayaPresenter.productCode));
		assertFalse(activity.isLoad);
	}

	@Test
	public void permissionAnswerGrantedInitsEmptyDoesNothing() {
		MainActivity activity = launch(false).get();
		// An empty answer must not start loading; the next answer, READ_PHONE_STATE granted and
		// WRITE_EXTERNAL_STORAGE denied, loads, while permissionDeniedExitsTheApp shows that a
		// denied first one exits.
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		idle();
		assertFalse(activity.isLoad);
		activity.onRequestPermissionsResult(1, PERMISSIONS,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		idle();
		assertTrue(activity.isLoad);
	}

	@Test
	public void permissionDeniedExitsTheApp() {
		MainActivity activity = launch(false).get();
		SecurityManager previous = System.getSecurityManager();
		// System.exit would end the test JVM, so this manager turns the exit into an exception
		// that carries the status; the empty checkPermission lets the finally block put the
		// previous manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.onRequestPermissionsResult(1, PERMISSIONS,
					new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
			// Reaching this line means no exit was tried, which fails the test.
			throw new AssertionError("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void initFailureIsRecordedAndLogged() {
		launch(true);
		// After launch's success, the failure is sent to the registered notifier directly:
		// initSuccess must drop back to false, the log must hold 初始化失败： plus the code, and JS must
		// hear nothing.
		QuickSDK.getInstance().getInitNotifier().onFailed("-2", "no network");
		assertFalse(LayaPresenter.initSuccess);
		assertTrue(log(LayaPresenter.SDK_TAG).contains("初始化失败：-2"));
		assertTrue(js().isEmpty());
	}

	@Test
	public void backKeyExitsThroughGameDialog() {
		MainActivity activity = launch(true).get();
		// The stub reports no channel exit screen, so back shows the game's own AlertDialog; its
		// negative button closes the dialog and keeps the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button leads to finish once the posted work has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyUsesChannelExitScreenWhenItHasOne() {
		// Set before launch so the flag holds when the back key comes; with a channel exit screen
		// no game dialog appears and the activity still finishes.
		QuickSDK.getInstance().setShowExitDialog(true);
		MainActivity activity = launch(true).get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifeCycleBeforeLoginReachesSdkAndEngineButNotJs() {
		ActivityController<MainActivity> controller = launch(true);
		// A full cycle plus a new intent and an activity result; each must reach the SDK's
		// matching call, logged with its arguments.
		controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
		controller.get().onActivityResult(5, 0, null);
		// Portrait is expected after launch; the landscape test shows that a later change is kept
		// through the cycle.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
		assertTrue(log("GameEngine").containsAll(List.of("onPause", "onResume")));
		assertTrue(log("QuickSDK").containsAll(List.of("onCreate", "onStart", "onRestart", "onPause",
				"onResume", "onStop", "onNewIntent Intent { act=again }", "onActivityResult 5 0")));
		// Destroy must reach both the SDK and the engine; before login no life-cycle script
		// reaches JS.
		controller.pause().stop().destroy();
		assertTrue(log("QuickSDK").contains("onDestroy"));
		assertTrue(log("GameEngine").contains("onDestroy"));
		assertTrue(js().isEmpty());
	}

	@Test
	public void lifeCycleAfterLoginTellsJsAndDestroysEngine() {
		ActivityController<MainActivity> controller = launch(true);
		controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		logIn();
		// Clearing the log leaves only the scripts that the cycle below produces.
		ShadowLog.reset();
		// Each pause-stop run gives one appStopCallback and the restart-start-resume run one
		// appResumeCallback; destroy sends JS nothing.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		assertEquals(List.of("jksdk.SDKManager.appStopCallback()", "jksdk.SDKManager.appResumeCallback()",
				"jksdk.SDKManager.appStopCallback()"), js());
		assertTrue(log("GameEngine").contains("onDestroy"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
	}

	@Test
	public void updateCheckOnlineBuildsEngine() {
		MainActivity activity = launch(false).get();
		// With the network Robolectric reports by default, the check goes straight on to build the
		// engine.
		activity.checkApkUpdate(activity);
		assertTrue(activity.isLoad);
	}

	@Test
	public void updateCheckOfflineAsksForNetworkSettings() {
		MainActivity activity = launch(false).get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(activity).getNextStartedActivityForResult(); // the permission request
		activity.checkApkUpdate(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the wireless settings for a result with AR_CHECK_UPDATE, so
		// coming back from them runs the check again.
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
		assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

		// Back from the settings, still offline: asked again; 否 closes the game.
		shadowOf(activity).receiveResult(settings.intent, 0, null);
		assertFalse(activity.isLoad);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertFalse(activity.isLoad);
	}
}

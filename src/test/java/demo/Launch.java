package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.braletor.presenter.LayaPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone's launcher would, with the log printed: `mvn -q test -Dtest=Launch`.
 * The user grants both permissions when asked; then the game's JS asks for init.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		MainActivity activity = AppTestCase.launch(false).get();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppTestCase.PERMISSIONS);
		activity.onRequestPermissionsResult(1, AppTestCase.PERMISSIONS,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		AppTestCase.idle();
		LayaPresenter.init();
	}
}

package demo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.braletor.presenter.LayaPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {
	@Test
	public void startWithPermissionsInitsSdkAndShowsEngine() {
		MainActivity activity = launch(true).get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mPlugin.game_plugin_get_view(), content.getChildAt(0));
		assertTrue(log("GameEngine").contains("option gameUrl=" + LayaPresenter.gameUrl));
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity, JSBridge.mMainActivity);
		assertSame(activity, LayaPresenter.mMainActivity);
		// The init answer does not reach JS before JS asks.
		assertTrue(LayaPresenter.initSuccess);
		assertTrue(js().isEmpty());
	}
}

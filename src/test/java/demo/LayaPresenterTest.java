package demo;

import static org.junit.Assert.assertEquals;

import com.braletor.presenter.LayaPresenter;
import com.quicksdk.Extend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's JS calls, made as the engine makes them on JS's behalf. */
@RunWith(RobolectricTestRunner.class)
public class LayaPresenterTest extends AppTestCase {
	@Test
	public void getChannelTypeGivesTheSdksChannelType() {
		launch(true);
		Extend.getInstance().setChannelType(24);
		assertEquals(24, LayaPresenter.getChannelType());
	}
}

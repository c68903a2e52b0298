/*
 * Drives LayaPresenter's static calls from the game's JS (init, login, pay, submitRoleInfo,
 * logout, getChannelType) after AppTestCase.launch has started MainActivity. Each test then reads
 * what JS was given from the "ConchJNI" log and what the SDK was handed from the "QuickSDK" log.
 * The stub SDK posts its answers to the main looper, so a test calls idle() before reading an
 * answer. To reach cancel and failure paths, a test calls the notifiers registered on QuickSDK
 * directly. The inherited resetStaticState clears the shared static flags and SDK settings before
 * each test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braletor.presenter.LayaPresenter;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The game's JS calls, made as the engine makes them on JS's behalf. */
@RunWith(RobolectricTestRunner.class)
public class LayaPresenterTest extends AppTestCase {
	/**
	 * A role as JS sends it to submitRoleInfo, with camelCase keys and every value a string except
	 * isCreateRole; submitRoleInfoReachesSdk renames partyId to show that one missing key stops
	 * the whole submission.
	 */
	static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"一区\",\"userRoleName\":\"r\",\"userRoleId\":\"7\","
			+ "\"userRoleBalance\":\"0\",\"vipLevel\":\"1\",\"userRoleLevel\":\"9\",\"partyName\":\"p\",\"roleCreateTime\":\"1\","
			+ "\"partyId\":\"2\",\"gameRoleGender\":\"m\",\"gameRolePower\":\"5\",\"partyRoleName\":\"pr\",\"professionId\":\"3\","
			+ "\"profession\":\"mage\",\"isCreateRole\":true}";
	/**
	 * An order as JS sends it to pay, split into roleInfo and orderInfo with snake_case keys;
	 * count is a JSON number while amount is the string "6", which the SDK log shows as amount=6.0
	 * after it reaches the double setter.
	 */
	static final String PAY = "{\"roleInfo\":{\"server_id\":\"s1\",\"server_name\":\"一区\",\"role_name\":\"r\",\"role_id\":\"7\","
			+ "\"role_level\":\"9\",\"vip_level\":\"1\",\"role_create_time\":\"1\",\"role_balance\":\"0\",\"part_name\":\"p\"},"
			+ "\"orderInfo\":{\"cp_order_id\":\"o1\",\"goods_name\":\"gem\",\"count\":2,\"amount\":\"6\",\"goods_id\":\"g1\","
			+ "\"desc\":\"d\",\"extra_params\":\"x\"}}";

	/** The JSON string argument of the last call JS got to the given callback. */
	static JSONObject lastArgument(String callback) throws Exception {
		// A script has the form jksdk.SDKManager.payCallback("{\"result\":1,...}"): the callback
		// name, one JS string literal holding JSON, and a closing parenthesis.
		String prefix = "jksdk.SDKManager." + callback + "(";
		List<String> js = js();
		// Only the last script is read, so earlier answers in the same test do not matter; the
		// assert message shows the script when it names another callback.
		String script = js.get(js.size() - 1);
		assertTrue(script, script.startsWith(prefix));
		// Dropping the prefix and the final ")" leaves the string literal; wrapping it in brackets
		// lets JSONArray unescape it, and the JSON text inside is then parsed as an object.
		return new JSONObject(new JSONArray("[" + script.substring(prefix.length(), script.length() - 1) + "]").getString(0));
	}

	@Test
	public void initTellsJsAtOnceWhenSdkIsReady() {
		// MainActivityTest shows initSuccess already true right after launch(true), so init must
		// answer JS at once, with no idle().
		launch(true);
		LayaPresenter.init();
		assertEquals(List.of("jksdk.SDKManager.sdkInitCallback()"), js());
	}

	@Test
	public void initBeforeSdkIsReadyRequestsItAndTellsJsOnTheAnswer() {
		// Without permissions the SDK is not initialized, so init must hold its answer; only after
		// the looper runs the posted work is isLoad true and the callback sent, once.
		MainActivity activity = launch(false).get();
		LayaPresenter.init();
		assertTrue(js().isEmpty());
		idle();
		assertTrue(activity.isLoad);
		assertEquals(List.of("jksdk.SDKManager.sdkInitCallback()"), js());
	}

	@Test
	public void loginSendsAccountToJs() throws Exception {
		launch(true);
		// Channel type 8 becomes channelId in the login answer because no quick_channel extra is
		// set; loginAnswers shows the extra "qc" taking its place as a string.
		Extend.getInstance().setChannelType(8);
		logIn();
		JSONObject params = lastArgument("sdkLoginCallback");
		// Comparing strings also fixes the order in which the presenter puts the keys; open_id
		// repeats the uid and accountType is 4.
		assertEquals("{\"uid\":\"u1\",\"open_id\":\"u1\",\"channelId\":8,\"token\":\"t1\",\"accountType\":4,"
				+ "\"username\":\"n1\",\"code\":0}", params.toString());
		// The token must reach JS but never the presenter's log, so every line under SDK_TAG is
		// checked.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LayaPresenter.SDK_TAG)) {
			assertFalse(item.msg, item.msg.contains("t1"));
		}
	}

	@Test
	public void loginAnswers() throws Exception {
		launch(false);
		// Before SDK init, login must not even reach User.login, so no "login" line appears.
		LayaPresenter.login();
		idle();
		assertFalse(log("QuickSDK").contains("login"));

		// Forcing initSuccess lets login proceed; with no account set, the stub's login fails,
		// which JS receives as code 1.
		LayaPresenter.initSuccess = true;
		Extend.getInstance().setExtrasConfig("quick_channel", "qc");
		LayaPresenter.login();
		idle();
		assertEquals(1, lastArgument("sdkLoginCallback").getInt("code"));
		assertEquals("qc", lastArgument("sdkLoginCallback").getString("channelId"));
		// The cancel goes straight to the registered notifier, with no looper pass, and reaches JS
		// as code -1.
		QuickSDK.getInstance().getLoginNotifier().onCancel();
		assertEquals(-1, lastArgument("sdkLoginCallback").getInt("code"));

		// Clearing the log first makes the empty check cover only the success with null user info,
		// which must send nothing to JS.
		ShadowLog.reset();
		QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
		assertTrue(js().isEmpty());
	}

	@Test
	public void payAnswersJsWithTheResult() throws Exception {
		launch(true);
		LayaPresenter.pay(PAY);
		idle();
		// The SDK log line proves the order fields were copied, with amount parsed from "6" to
		// 6.0.
		assertTrue(log("QuickSDK").get(log("QuickSDK").size() - 1).startsWith("pay OrderInfo{cpOrderID=o1, goodsName=gem, count=2, amount=6.0"));
		// The stub Payment answers unpaid by default, which JS gets as result 1 with the SDK's
		// message.
		assertEquals("{\"result\":1,\"message\":\"未支付\"}", lastArgument("payCallback").toString());

		Payment.getInstance().setPaid(true);
		LayaPresenter.pay(PAY);
		idle();
		// A paid order gives result 0 with an empty message; a cancel for order o1 then gives -1
		// and 支付取消.
		assertEquals("{\"result\":0,\"message\":\"\"}", lastArgument("payCallback").toString());
		QuickSDK.getInstance().getPayNotifier().onCancel("o1");
		assertEquals("{\"result\":-1,\"message\":\"支付取消\"}", lastArgument("payCallback").toString());
	}

	@Test
	public void payWithMissingKeyPaysNothing() {
		launch(true);
		// Renaming goods_id removes a required key; pay must then reach neither the SDK nor JS,
		// and the presenter logs the missing key's name.
		LayaPresenter.pay(PAY.replace("\"goods_id\"", "\"goods\""));
		idle();
		assertFalse(log("QuickSDK").stream().anyMatch(line -> line.startsWith("pay ")));
		assertTrue(js().isEmpty());
		assertTrue(log(LayaPresenter.SDK_TAG).stream().anyMatch(line -> line.contains("goods_id")));
	}

	@Test
	public void submitRoleInfoReachesSdk() {
		launch(true);
		LayaPresenter.submitRoleInfo(ROLE);
		// The SDK line lists fields in setter order: userRoleName becomes gameRoleName and
		// userRoleId gameRoleID; friendlist is 无 though ROLE has no such key.
		String sent = log("QuickSDK").get(log("QuickSDK").size() - 1);
		assertTrue(sent, sent.startsWith("setGameRoleInfo GameRoleInfo{serverID=s1, serverName=一区, gameRoleName=r, gameRoleID=7,"));
		assertTrue(sent, sent.endsWith("profession=mage, friendlist=无} isCreateRole=true"));

		ShadowLog.reset();
		// Without partyId nothing reaches setGameRoleInfo, and the presenter log names the missing
		// key.
		LayaPresenter.submitRoleInfo(ROLE.replace("\"partyId\"", "\"party\""));
		assertFalse(log("QuickSDK").stream().anyMatch(line -> line.startsWith("setGameRoleInfo")));
		assertTrue(log(LayaPresenter.SDK_TAG).stream().anyMatch(line -> line.contains("partyId")));
	}

	@Test
	public void logoutTellsJs() {
		launch(true);
		// A real login first, so logout runs through the stub User, whose success is posted; after
		// idle() the user sees a toast and JS's last script is sdkLogoutCallback.
		logIn();
		LayaPresenter.logout();
		idle();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals("jksdk.SDKManager.sdkLogoutCallback()", js().get(js().size() - 1));
	}

	@Test
	public void accountSwitchAndFailures() {
		launch(true);
		// A switch-account success, even with an empty UserInfo, reaches JS as a logout callback
		// and nothing else.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo());
		assertEquals(List.of("jksdk.SDKManager.sdkLogoutCallback()"), js());
		// Logout, switch-account and exit failures each show a toast with its own prefix before
		// the code.
		QuickSDK.getInstance().getLogoutNotifier().onFailed("-3", "");
		assertEquals("注销失败-3", ShadowToast.getTextOfLatestToast());
		QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("-4", "");
		assertEquals("切换账号失败-4", ShadowToast.getTextOfLatestToast());
		QuickSDK.getInstance().getExitNotifier().onFailed("-5", "");
		assertEquals("退出失败：-5", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getChannelTypeGivesTheSdksChannelType() {
		launch(true);
		// The channel type set in Extend comes back unchanged, here 24.
		Extend.getInstance().setChannelType(24);
		assertEquals(24, LayaPresenter.getChannelType());
	}
}

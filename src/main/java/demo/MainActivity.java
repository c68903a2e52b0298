/*
 * Hosts the LayaAir engine in a single activity and ties it to the QuickSDK lifecycle. onCreate
 * passes itself to the SDK and to the static bridges and registers the SDK notifiers. It then
 * initializes the SDK, at once or after runtime permissions are granted. A successful init creates
 * the engine in initEngine; the login, pay, logout, switch and exit notifiers forward their
 * results to LayaPresenter, which passes them on to JS. Every lifecycle method is forwarded to
 * Sdk. Pause and resume also go to the engine once it is loaded, and to JS once a login has
 * succeeded. A separate path in checkApkUpdate loads config.ini, checks the network and optional
 * APK updates, and then starts the engine or finishes.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.braletor.presenter.LayaPresenter;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {

	/**
	 * Stays null until initEngine runs; isLoad records whether it exists, and every engine call is
	 * guarded by isLoad.
	 */
	protected IPlugin mPlugin = null;

	private IPluginRuntimeProxy mProxy = null;
	
	boolean isLoad = false;
	/**
	 * Set true by the first successful login; the onRestart comment covers how this gates the JS
	 * lifecycle calls.
	 */
	private boolean mIsGameReady = false;

	/**
	 * Request code given to the network-settings screen; onActivityResult re-runs the update check
	 * when it sees this code.
	 */
	public static final int AR_CHECK_UPDATE = 1;
	
	boolean isExit = false;

	static public SplashDialog mSplashDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK gets onCreate before anything else, matching the forwarding done in every later
		// lifecycle method.
		Sdk.getInstance().onCreate(this);
		
		//全屏
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // requestFeature must come before any content is set; content is only set later in
        // initEngine, so this order holds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //初始化全局引用(桥接时候需要)
		JSBridge.mMainActivity = this;
		LayaPresenter.mMainActivity = this;
		Log.i(LayaPresenter.SDK_TAG,"onCreate初始化拉");
		
		// Tells the SDK the game is portrait, consistent with onResume forcing portrait.
		QuickSDK.getInstance().setIsLandScape(false);

		//初始化通知
		initQkNotifiers();

		// Below Android M runtime permissions don't apply, so the SDK can initialize at once;
		// otherwise init waits until both permissions are held.
		if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M){
			// 建议在Application的onCreate中，调用初始化
			Sdk.getInstance().init(this, LayaPresenter.productCode, LayaPresenter.productKey);
		}else {
			// Any exception from the permission check falls back to asking for the permissions.
			try {
				if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

					Sdk.getInstance().init(this, LayaPresenter.productCode, LayaPresenter.productKey);

				} else {
					// Request code 1 is not checked in onRequestPermissionsResult, which handles
					// every result the same way.
					ActivityCompat.requestPermissions(this, new String[]{
									Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
							1);
				}
			} catch (Exception e) {
				ActivityCompat.requestPermissions(this, new String[]{
								Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Null or empty results return without initializing or exiting, leaving the app waiting.
		if (permissions == null || grantResults == null)
			return;
		if (grantResults.length == 0)
			return;
		// Only the first result, READ_PHONE_STATE, is checked. Example: phone state granted with
		// storage denied still initializes the SDK.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
			// 建议在Application的onCreate中，调用初始化
			Sdk.getInstance().init(this, LayaPresenter.productCode, LayaPresenter.productKey);
		}else{
			// A denial ends the whole process rather than just this activity.
			System.exit(0);
			this.finish();
		}
	}

	public String getGameUrl() {
		return LayaPresenter.gameUrl;
	}

	/**
	 * Runs on every InitNotifier success and after a passed update check. The proxy is attached
	 * and options are set before game_plugin_init so the engine starts with them, and the engine's
	 * view then becomes the activity's content.
	 */
	public void initEngine() {
		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", "false");
		mPlugin.game_plugin_set_option("gameUrl",  getGameUrl());
		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;
	}

	public boolean isOpenNetwork(Context context) {
		// With network checking disabled in config this always reports true; otherwise it needs an
		// active network that is both available and connected.
		if( config.GetInstance().m_bCheckNetwork )
		{
			ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()) {
			    return connManager.getActiveNetworkInfo().isConnected();
			}
			return false;
		}
		return true;
	}
	
	/**
	 * p_nType is used as the request code for the settings screen, so its return lands in
	 * onActivityResult. Declining closes the activity.
	 */
	public void settingNetwork(final Context context,final int p_nType) {   
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                    try {
                        // From Honeycomb on the public wireless-settings action is used; older
                        // versions target the settings component directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName( "com.android.settings", "com.android.settings.WirelessSettings" );
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        ((Activity)context).startActivityForResult(intent, p_nType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}
	
	public void checkApkUpdate(final Context p_context,final ValueCallback<Integer> callback) {
		if(isOpenNetwork(p_context))
		{
			// Self-managed updates are on for any value other than "0", including when the key is
			// missing and the default "0" applies.
			String useapkupdate = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
			if(!"0".equals(useapkupdate))
			{
				Log.e("0", "==============Java流程 checkApkUpdate");
				new AutoUpdateAPK(p_context, new ValueCallback<Integer>() {
					@Override
					public void onReceiveValue(Integer result) {
						Log.e("", ">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(result);
					}
				});
			}
			else
			{
				Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				// With updates not self-managed, the check passes at once with result 1.
				callback.onReceiveValue(1);
			}
		}
		else
		{
			// Offline, the callback is not called here; the settings screen's return triggers
			// onActivityResult, which runs the whole check again.
			settingNetwork(p_context,AR_CHECK_UPDATE);
		}
	}
	
	public void checkApkUpdate(final Context p_context) {
		//读取config文件;
		
		InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
		// Config has to be loaded before the overload below reads m_bCheckNetwork and
		// IsHandleUpdateAPK from it.
		config.GetInstance().init(is);
	
		checkApkUpdate(p_context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer result) {
				// Only result 1 starts the engine; any other result closes the activity.
				if(result==1)
				{
					initEngine();
				}
				else
				{
					finish();
				}
			}
		});
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i(LayaPresenter.SDK_TAG,"dispatchKeyEvent: keyCode -- " + event.getKeyCode());
		// The back key-down is not passed to super, so Activity's default back handling does not
		// run; exit goes through LayaPresenter.exit, which may show a confirm dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			LayaPresenter.exit();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
    protected void onStart() {
        super.onStart();
		Sdk.getInstance().onStart(this);
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
		// mIsGameReady becomes true only on the first successful login and is never reset, so JS
		// gets no lifecycle calls before then. Returning from stop runs onResume next, which sends
		// the resume call; onPause likewise sends the stop call before onStop.
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(isLoad)
		{
			mPlugin.game_plugin_onPause();
		}
		Sdk.getInstance().onPause(this);
		if(!mIsGameReady){
			return;
		}
		ConchJNI.RunJS("jksdk.SDKManager.appStopCallback()");
	}


	@Override
    protected void onResume() {
		//设置横竖屏
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			// Any orientation other than landscape is forced to portrait before super.onResume.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();

		Sdk.getInstance().onResume(this);
		
		if(isLoad)
		{
			mPlugin.game_plugin_onResume();
		}
		if(!mIsGameReady){
			return;
		}
		ConchJNI.RunJS("jksdk.SDKManager.appResumeCallback()");
	}

	@Override
    protected void onStop() {
        super.onStop();
		Sdk.getInstance().onStop(this);
    }

	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	Sdk.getInstance().onDestroy(this);
    	// Engine teardown happens only if the engine was loaded.
    	if(isLoad)
		{
    		mPlugin.game_plugin_onDestory();
		}
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code is only passed to the SDK.
		switch (requestCode) {
			case AR_CHECK_UPDATE:
				checkApkUpdate(this);
				break;
		}
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}


	/**
	 * 初始化SDK回调及各项回调
	 */
	public void initQkNotifiers(){
        // Notifiers are registered in onCreate before any SDK init call, so the init result always
        // has a receiver.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The engine is created before LayaPresenter learns of the success, so when
                // callInit then runs the JS init callback, the engine already exists.
                initEngine();
                LayaPresenter.sdkInitCallback(1);
            }

            @Override
            public void onFailed(String code, String message) {
                LayaPresenter.sdkInitCallback(0);
                Log.i(LayaPresenter.SDK_TAG, "初始化失败："+code);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user yields no JS callback at all, and the game-ready flag stays false.
                if (userInfo != null) {
					MainActivity.this.mIsGameReady = true;
                    LayaPresenter.sdkLoginCallback(userInfo, 0);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                Log.i(LayaPresenter.SDK_TAG, code);
                // Failure and cancel send an empty UserInfo with codes 1 and -1, while success
                // uses 0.
                LayaPresenter.sdkLoginCallback(new UserInfo(), 1);
            }

            @Override
            public void onCancel() {
                Log.i(LayaPresenter.SDK_TAG,"取消登陆");
                LayaPresenter.sdkLoginCallback(new UserInfo(), -1);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess(){
                showInfo("注销成功");
                // null is passed because logoutCallback ignores its argument.
                LayaPresenter.logoutCallback(null);
            }

            @Override
            public void onFailed(String code, String message){
                showInfo("注销失败"+code);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // A switched account is reported to JS the same way as a logout.
                    LayaPresenter.logoutCallback(userInfo);
                }
            }

            @Override
            public void onFailed(String code, String message){
                showInfo("切换账号失败"+code);
            }

            @Override
            public void onCancel() {
                showInfo("取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            //用于支付的回调
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                // Pay codes mirror the login codes: 0 for success, 1 for failure with the SDK's
                // message, and -1 for cancel.
                LayaPresenter.payCallback(0,"");
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                LayaPresenter.payCallback(1,message);
            }

            @Override
            public void onCancel(String cpOrderId) {

                //支付取消
                LayaPresenter.payCallback(-1,"支付取消");
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Reached after the SDK exit from LayaPresenter.exit succeeds; finishing the
                // activity leads to onDestroy, which tears down the SDK and the engine.
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                showInfo("退出失败："+code);
            }
        });
    }

	public void showInfo(String str) {
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

}

// Stand-in for the QuickSDK channel SDK's entry point (see QuickSDK): init and exit succeed;
// the life-cycle calls are written to the log.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk sInstance = new Sdk();

    public static Sdk getInstance() {
        return sInstance;
    }

    /**
     * init ignores productKey and always posts onSuccess, while the real SDK can answer through
     * the init notifier's onFailed.
     */
    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.log("init " + productCode);
        QuickSDK.answer(() -> QuickSDK.getInstance().getInitNotifier().onSuccess());
    }

    public void exit(Activity activity) {
        QuickSDK.log("exit");
        QuickSDK.answer(() -> QuickSDK.getInstance().getExitNotifier().onSuccess());
    }

    public void onCreate(Activity activity) {
        QuickSDK.log("onCreate");
    }

    public void onStart(Activity activity) {
        QuickSDK.log("onStart");
    }

    public void onRestart(Activity activity) {
        QuickSDK.log("onRestart");
    }

    public void onPause(Activity activity) {
        QuickSDK.log("onPause");
    }

    public void onResume(Activity activity) {
        QuickSDK.log("onResume");
    }

    public void onStop(Activity activity) {
        QuickSDK.log("onStop");
    }

    public void onDestroy(Activity activity) {
        QuickSDK.log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        QuickSDK.log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QuickSDK.log("onActivityResult " + requestCode + " " + resultCode);
    }
}

// Stand-in for the QuickSDK channel SDK, a sign-in and billing service that is not served here.
// It keeps the notifiers that the game registers; Sdk, User and Payment answer through them, on
// the main thread as the SDK does. What it is handed it writes to the log (tag "QuickSDK").
package com.quicksdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK sInstance = new QuickSDK();
    private InitNotifier mInitNotifier;
    private LoginNotifier mLoginNotifier;
    private LogoutNotifier mLogoutNotifier;
    private SwitchAccountNotifier mSwitchAccountNotifier;
    private PayNotifier mPayNotifier;
    private ExitNotifier mExitNotifier;
    private boolean mShowExitDialog;

    public static QuickSDK getInstance() {
        return sInstance;
    }

    static void log(String message) {
        Log.i("QuickSDK", message);
    }

    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setIsLandScape(boolean isLandScape) {
        log("setIsLandScape " + isLandScape);
    }

    public QuickSDK setInitNotifier(InitNotifier notifier) {
        mInitNotifier = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier) {
        mLoginNotifier = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
        mLogoutNotifier = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        mSwitchAccountNotifier = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier) {
        mPayNotifier = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier) {
        mExitNotifier = notifier;
        return this;
    }

    public InitNotifier getInitNotifier() {
        return mInitNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return mLoginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return mLogoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return mSwitchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return mPayNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return mExitNotifier;
    }

    /** Whether the channel has an exit screen of its own; it has none unless a test says so. */
    public boolean isShowExitDialog() {
        return mShowExitDialog;
    }

    public void setShowExitDialog(boolean showExitDialog) {
        mShowExitDialog = showExitDialog;
    }
}

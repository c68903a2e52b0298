// Stand-in for the QuickSDK channel SDK's channel facts (see QuickSDK): the extras config is
// empty and the channel type 0 unless a test sets them; it supports no extra function.
package com.quicksdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend sInstance = new Extend();
    private final Map<String, String> mExtrasConfig = new HashMap<>();
    private int mChannelType;

    public static Extend getInstance() {
        return sInstance;
    }

    public String getExtrasConfig(String key) {
        return mExtrasConfig.get(key);
    }

    public void setExtrasConfig(String key, String value) {
        mExtrasConfig.put(key, value);
    }

    public int getChannelType() {
        return mChannelType;
    }

    public void setChannelType(int channelType) {
        mChannelType = channelType;
    }

    public boolean isFunctionSupported(int functionType) {
        QuickSDK.log("isFunctionSupported " + functionType);
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        QuickSDK.log("callFunctionWithParamsCallBack " + functionType);
    }
}

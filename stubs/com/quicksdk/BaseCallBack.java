// Stand-in for the QuickSDK channel SDK's generic callback (see QuickSDK).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}

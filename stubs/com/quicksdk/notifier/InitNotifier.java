// Stand-in for the QuickSDK channel SDK's init answer (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}

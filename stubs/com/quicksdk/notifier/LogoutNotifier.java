// Stand-in for the QuickSDK channel SDK's logout answer (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}

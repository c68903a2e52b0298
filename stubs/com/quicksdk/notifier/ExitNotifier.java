// Stand-in for the QuickSDK channel SDK's exit answer (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}

// Stand-in for the QuickSDK channel SDK's account-switch answer (see com.quicksdk.QuickSDK).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}

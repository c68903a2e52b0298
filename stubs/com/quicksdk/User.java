// Stand-in for the QuickSDK channel SDK's account service (see QuickSDK): login fails unless a
// test has signed an account in; logout signs it out and succeeds.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User sInstance = new User();
    private UserInfo mAccount;

    public static User getInstance() {
        return sInstance;
    }

    /** The account that the channel's login screen signs in; only a test sets it. */
    public void setAccount(UserInfo account) {
        mAccount = account;
    }

    public void login(Activity activity) {
        QuickSDK.log("login");
        final UserInfo account = mAccount;
        QuickSDK.answer(() -> {
            if (account != null) {
                QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
            } else {
                QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "no account signed in");
            }
        });
    }

    public void logout(Activity activity) {
        QuickSDK.log("logout");
        mAccount = null;
        QuickSDK.answer(() -> QuickSDK.getInstance().getLogoutNotifier().onSuccess());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        QuickSDK.log("setGameRoleInfo " + roleInfo + " isCreateRole=" + isCreateRole);
    }
}

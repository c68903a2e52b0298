// Stand-in for the QuickSDK channel SDK's billing service (see QuickSDK): every order answers
// unpaid unless a test's own call has set payments paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment sInstance = new Payment();
    private boolean mPaid;

    public static Payment getInstance() {
        return sInstance;
    }

    /** Only a test calls this. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        QuickSDK.log("pay " + orderInfo + " " + roleInfo);
        final boolean paid = mPaid;
        QuickSDK.answer(() -> {
            if (paid) {
                QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(),
                        orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            } else {
                QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "未支付", "");
            }
        });
    }
}

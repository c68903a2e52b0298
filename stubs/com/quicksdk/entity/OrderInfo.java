// Stand-in for the QuickSDK channel SDK's order record (see com.quicksdk.QuickSDK); it prints as
// the fields that it was given, in order.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public void setCpOrderID(String value) { mFields.put("cpOrderID", value); }
    public void setGoodsName(String value) { mFields.put("goodsName", value); }
    public void setCount(int value) { mFields.put("count", value); }
    public void setAmount(double value) { mFields.put("amount", value); }
    public void setGoodsID(String value) { mFields.put("goodsID", value); }
    public void setGoodsDesc(String value) { mFields.put("goodsDesc", value); }
    public void setCallbackUrl(String value) { mFields.put("callbackUrl", value); }
    public void setExtrasParams(String value) { mFields.put("extrasParams", value); }

    public String getCpOrderID() {
        return (String) mFields.get("cpOrderID");
    }

    public String getExtrasParams() {
        return (String) mFields.get("extrasParams");
    }

    @Override
    public String toString() {
        return "OrderInfo" + mFields;
    }
}

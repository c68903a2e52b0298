/*
 * Bridges the LayaAir game's JavaScript layer and QuickSDK through static methods and static state
 * shared with MainActivity. Requests from the game (init, login, pay, role submission, logout,
 * exit) become QuickSDK calls on the activity stored in mMainActivity. SDK results come back
 * through MainActivity's notifiers into the *Callback methods, which build a JSON string and run a
 * jksdk.SDKManager function through ConchJNI.RunJS. Init state is kept in initSuccess and
 * initReCall, and login does nothing until initSuccess is true. MainActivity.onCreate must store
 * mMainActivity before any method here that uses it.
 */
package com.braletor.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class LayaPresenter {
    /**
     * Set only by sdkInitCallback, so it stays false until the SDK has reported an init result of
     * 1.
     */
    public static boolean initSuccess;
    public static String SDK_TAG = "QuickSDKInstance";

    /**
     * These two values are passed to every Sdk init call, both in callInit and in MainActivity.
     */
    public static String productCode = "YOUR_PRODUCT_CODE";
    public static String productKey = "YOUR_PRODUCT_KEY";

    /**
     * Read by MainActivity.getGameUrl and handed to the engine as its gameUrl option.
     */
    public static String gameUrl = "https://game-cdn.example/bt-online/app.html";
    /**
     * Set once init() has asked the SDK to initialize and never cleared in this code, so from then
     * on each SDK init result is sent back through callInit.
     */
    public static boolean initReCall;
    /**
     * Assigned in MainActivity.onCreate, and used as the host for every SDK call and dialog in
     * this class.
     */
    public static Activity mMainActivity;

    /**
     * 初始化SDK
     */
    public static void init() {
        Log.i(SDK_TAG,"初始化拉");
        callInit();
    }

    /**
     * On success, reports straight to JS. Otherwise it asks the SDK to initialize and waits for
     * sdkInitCallback to call back into it, so the JS side hears only about success.
     */
    public static void callInit() {
        if (initSuccess) {
            Log.i(SDK_TAG,"初始化成功");
            ConchJNI.RunJS("jksdk.SDKManager.sdkInitCallback()");
        } else {
            // Posting makes the SDK init asynchronous; initReCall is set just after posting so the
            // result, delivered later via sdkInitCallback, re-enters this method.
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 建议在Application的onCreate中，调用初始化
                    Sdk.getInstance().init(mMainActivity, productCode, productKey);
                }
            });
            initReCall = true;
            Log.i(SDK_TAG,"第一次初始化");
        }
    }

    /**
     * MainActivity calls this with 1 from its InitNotifier success and 0 from its failure,
     * including for the init it starts in onCreate.
     */
    public static void sdkInitCallback(int ret) {
        Log.i(SDK_TAG,"初始化回调："+ret);
        // Example: ret 0 with initReCall true sets initSuccess false and calls callInit, which
        // posts another SDK init attempt; ret 1 makes callInit run the JS sdkInitCallback.
        initSuccess = (ret == 1);
        if (initReCall) {
            callInit();
        }
    }

    /**
     * 登陆
     */
    public static void login() {
        // Without a successful init the request is only logged and JS receives no login callback.
        if (initSuccess) {
            Log.i(SDK_TAG,"开始登陆拉");
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().login(mMainActivity);
                }
            });
        } else {
            Log.i(SDK_TAG,"初始化未成功");
        }
    }

    /**
     * Called for login success, failure and cancel alike; on failure and cancel MainActivity
     * passes a fresh UserInfo, so the fields copied here are whatever that object holds.
     */
    public static void sdkLoginCallback(UserInfo userInfo, int code) {
        try {
            JSONObject sdkLoginParams = new JSONObject();
            sdkLoginParams.put("uid", userInfo.getUID());
            sdkLoginParams.put("open_id", userInfo.getUID());
            // A non-empty quick_channel extra wins; otherwise the numeric channel type from the
            // SDK is sent, so channelId can reach JS as either a string or a number.
            String channelId = Extend.getInstance().getExtrasConfig("quick_channel");
            if(channelId != null && !channelId.isEmpty()){
                sdkLoginParams.put("channelId", channelId);
            }else{
                sdkLoginParams.put("channelId", Extend.getInstance().getChannelType());
            }
            sdkLoginParams.put("token", userInfo.getToken());
            sdkLoginParams.put("accountType", 4);
            sdkLoginParams.put("username", userInfo.getUserName());
            // code is 0 for success, 1 for failure and -1 for cancel, as MainActivity passes it.
            // The whole object reaches JS as one quoted string; for example, {"code":0} arrives as
            // the literal "{\"code\":0}", which the JS side has to parse.
            sdkLoginParams.put("code", code);
            // 以JS字符串字面量传入，避免参数中的引号破坏脚本
            ConchJNI.RunJS("jksdk.SDKManager.sdkLoginCallback(" + JSONObject.quote(sdkLoginParams.toString()) + ")");
            // 日志中不输出token
            JSONObject logParams = new JSONObject(sdkLoginParams.toString());
            // Removing the token from a re-parsed copy keeps it in the string already sent to JS.
            logParams.remove("token");
            Log.i(SDK_TAG,"登陆返回参数："+logParams.toString());
        } catch (JSONException jsonException) {
        }
    }

    /**
     * 支付
     * @param payParams
     */
    public static void pay(String payParams) {
        // Any missing or mistyped key throws a JSONException, which is only logged. In that case
        // Payment.pay is never called and JS gets no payCallback.
        try {
            Log.d(SDK_TAG,"支付参数："+payParams);
            // Expects an object holding a roleInfo object and an orderInfo object, with snake_case
            // keys as read below.
            JSONObject params = new JSONObject(payParams);

            // 创建并获取游戏角色信息
            JSONObject roleinfo = params.getJSONObject("roleInfo");
            JSONObject orderinfo = params.getJSONObject("orderInfo");

            GameRoleInfo gRoleInfo = new GameRoleInfo();
            gRoleInfo.setServerID(roleinfo.getString("server_id"));
            gRoleInfo.setServerName(roleinfo.getString("server_name"));
            gRoleInfo.setGameRoleName(roleinfo.getString("role_name"));
            gRoleInfo.setGameRoleID(roleinfo.getString("role_id"));
            gRoleInfo.setGameUserLevel(roleinfo.getString("role_level"));
            gRoleInfo.setVipLevel(roleinfo.getString("vip_level"));
            gRoleInfo.setRoleCreateTime(roleinfo.getString("role_create_time"));
            gRoleInfo.setGameBalance(roleinfo.getString("role_balance"));
            //角色所属帮派
            gRoleInfo.setPartyName(roleinfo.getString("part_name"));

            // 创建支付时的订单并获取订单信息
            OrderInfo oInfo = new OrderInfo();
            // cp_order_id is the order ID that the PayNotifier callbacks in MainActivity hand back
            // as cpOrderId.
            oInfo.setCpOrderID(orderinfo.getString("cp_order_id"));
            oInfo.setGoodsName(orderinfo.getString("goods_name"));
            //购买道具的数量
            oInfo.setCount(orderinfo.getInt("count"));
            // count must parse as an int and amount as a double; a value such as "abc" aborts the
            // whole payment.
            oInfo.setAmount(orderinfo.getDouble("amount"));
            oInfo.setGoodsID(orderinfo.getString("goods_id"));
            oInfo.setGoodsDesc(orderinfo.getString("desc"));
            //cp服务器回调地址
            oInfo.setCallbackUrl("http://pay.example:10086/pay/payNotify");
            oInfo.setExtrasParams(orderinfo.getString("extra_params"));

            // The result arrives asynchronously through MainActivity's PayNotifier, which calls
            // payCallback.
            Payment.getInstance().pay(mMainActivity, oInfo, gRoleInfo);
        } catch (JSONException jsonException){
            Log.d(SDK_TAG,"LayaPresenter.pay()err->"+jsonException.getMessage());
        }
    }

    /**
     * 支付回调
     * @param code
     * @param message
     */
    public static void payCallback(int code, String message) {
        // Example: a cancelled payment gives code -1, so JS receives the quoted string of
        // {"result":-1,"message":"支付取消"}; success sends result 0 with an empty message.
        Log.d(SDK_TAG,"支付回调参数："+code);
        try{
            JSONObject params = new JSONObject();
            params.put("result", code);
            params.put("message", message);
            // 以JS字符串字面量传入，避免参数中的引号破坏脚本
            ConchJNI.RunJS("jksdk.SDKManager.payCallback(" + JSONObject.quote(params.toString()) + ")");
        }catch(JSONException jsonException){
            Log.d(SDK_TAG,"LayaPresenter.payCallback()err->"+jsonException.getMessage());
        }
    }

    /**
     * Reports the current role to the SDK. Unlike pay, it reads camelCase keys from a flat object,
     * and every key must be present or nothing is submitted.
     */
    public static void submitRoleInfo(String roleInfo){
        try{
            JSONObject roleinfo = new JSONObject(roleInfo);

            GameRoleInfo gRoleInfo = new GameRoleInfo();

            gRoleInfo.setServerID(roleinfo.getString("serverId"));
            gRoleInfo.setServerName(roleinfo.getString("serverName"));

            gRoleInfo.setGameRoleName(roleinfo.getString("userRoleName"));
            gRoleInfo.setGameRoleID(roleinfo.getString("userRoleId"));
            gRoleInfo.setGameBalance(roleinfo.getString("userRoleBalance"));
            gRoleInfo.setVipLevel(roleinfo.getString("vipLevel"));
            gRoleInfo.setGameUserLevel(roleinfo.getString("userRoleLevel"));
            gRoleInfo.setPartyName(roleinfo.getString("partyName"));

            gRoleInfo.setRoleCreateTime(roleinfo.getString("roleCreateTime"));//角色创建时间
            gRoleInfo.setPartyId(roleinfo.getString("partyId"));
            gRoleInfo.setGameRoleGender(roleinfo.getString("gameRoleGender"));
            gRoleInfo.setGameRolePower(roleinfo.getString("gameRolePower"));
            // partyRoleId is filled from the same userRoleId key as the role ID.
            gRoleInfo.setPartyRoleId(roleinfo.getString("userRoleId"));
            gRoleInfo.setPartyRoleName(roleinfo.getString("partyRoleName"));
            gRoleInfo.setProfessionId(roleinfo.getString("professionId"));
            gRoleInfo.setProfession(roleinfo.getString("profession"));
            gRoleInfo.setFriendlist("无");

            // isCreateRole must be a JSON boolean or a string that org.json reads as one; it tells
            // the SDK whether this report is a role creation.
            boolean isCreateRole = roleinfo.getBoolean("isCreateRole");
            User.getInstance().setGameRoleInfo(mMainActivity, gRoleInfo, isCreateRole);
        } catch (JSONException jsonException){
            Log.d(SDK_TAG,"LayaPresenter.submitRoleInfo()err->"+jsonException.getMessage());
        }
    }

    /**
     * 注销或切换账号后的回调
     * @param switchAccInfo
     */
    public static void logoutCallback(UserInfo switchAccInfo){
        // The argument is not read; logout success passes null and account switch passes the new
        // user, and both produce the same JS logout call.
        ConchJNI.RunJS("jksdk.SDKManager.sdkLogoutCallback()");
        Log.d(SDK_TAG,"切换账号");
    }


    /**
     * 注销登陆
     */
    public static void logout() {
        // The outcome comes back through MainActivity's LogoutNotifier, which calls logoutCallback
        // only on success.
        User.getInstance().logout(mMainActivity);
    }

    /**
     * 退出游戏
     */
    public static void exit() {

        // If the channel shows its own exit UI, the SDK exit runs at once; otherwise a confirm
        // dialog gates it. In both cases MainActivity's ExitNotifier finishes the activity once
        // the exit succeeds.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // 渠道自带退出界面时直接调用SDK退出
            Sdk.getInstance().exit(mMainActivity);
        } else {
            //如果渠道无退出界面，则CP需要在游戏中增加退出游戏界面。
            new AlertDialog.Builder(mMainActivity).setTitle("温馨提示").setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit(mMainActivity);
                    }
                }).setNegativeButton("取消", null).show();
        }
    }

    public static int getChannelType(){
        return Extend.getInstance().getChannelType();
    }

    private void verifyRealName(){
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSupported = Extend.getInstance().isFunctionSupported(105);
                if(isSupported){
                    Extend.getInstance().callFunctionWithParamsCallBack(
                            mMainActivity,
                            105,
                            new BaseCallBack() {
                                @Override
                                public void onFailed(Object... objects) {

                                }

                                @Override
                                public void onSuccess(Object... objects) {
                                    if (objects != null && objects.length > 0) {
                                        JSONObject msg = (JSONObject) objects[0];
                                        Log.d(SDK_TAG,"=========="+msg.toString());
                                        //具体参数参照api文档
                                        try {
                                            msg.getString("uid");
                                            msg.getInt("age");
                                            msg.getBoolean("realName");
                                            msg.getBoolean("resumeGame");
                                            msg.getString("other");
                                        }catch (JSONException jsonException){

                                        }
                                    }
                                }
                            });
                }

            }
        });
    }

    public static void getPhoneMessages(){

    }
}

/*
 * Wraps the app's server calls for device registration, push binding, phone and profile updates,
 * login and websocket configuration behind static methods. Each method lazily creates one request
 * object for its endpoint, installs a ResultCallback holding this call's arguments and listener,
 * then sends. Most callbacks log the body or error and pass it to the caller's HttpListener with a
 * fixed pair of codes, one for success and one for failure. All methods share static state:
 * isSecondReq decides whether a failed request is sent once more, isSucced is set by some
 * callbacks and returned by their methods, and registerInfoObject, filled only by
 * unBindPushRelation, is what the register lookups return.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synedex.ecarvideocall.call.Bean.RegisterInfoBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.data.remote.VerifyCodeRequest;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;
import com.synedex.ecarvideocall.call.data.request.device.VehicleInfoParams;
import com.synedex.ecarvideocall.call.data.request.device.SmsCodeParams;
import com.synedex.ecarvideocall.call.data.request.device.PushRegisterParams;
import com.synedex.ecarvideocall.call.data.request.device.DeviceIpParams;
import com.synedex.ecarvideocall.call.data.request.device.WifiMacParams;
import com.synedex.ecarvideocall.call.data.request.device.MobileDeviceParams;
import com.synedex.ecarvideocall.call.data.request.device.ImeiMobileParams;
import com.synedex.ecarvideocall.call.data.request.device.ContactParams;
import com.synedex.ecarvideocall.call.data.request.device.WechatParams;
import com.synedex.ecarvideocall.call.data.request.device.ImeiChangeParams;
import com.synedex.ecarvideocall.call.data.request.device.WifiBindParams;
import com.synedex.ecarvideocall.call.data.request.device.AppPushParams;
import com.synedex.ecarvideocall.call.data.request.device.ImageUploadParams;
import com.synedex.ecarvideocall.call.data.request.device.OnlineStatusParams;
import com.synedex.ecarvideocall.call.data.request.device.HeartbeatParams;
import com.synedex.ecarvideocall.call.data.request.login.AppLoginParams;
import com.synedex.ecarvideocall.call.data.remote.DataRequest;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WSConfigBean;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WebSocketConfigBean;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.websocket.WebSocketManager;
import com.synedex.ecarvideocall.call.widgets.UpdataDialog;
import com.google.gson.Gson;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share the same request objects and the same flags; a call
 * from one screen can change what another call's retry or return value sees.
 */
public class HttpUtils {
    /**
     * getRequestListener acts only on this action code; a callback built for any other code
     * ignores both success and failure.
     */
    private static final int ACTION_WSCONFIG = 3;
    /**
     * Sent as the fourth value by bindPushRelation and unBindPushRelation, and as the first value
     * by getWebSocketConfig.
     */
    private static final String sendType = "1";
    public static final String TCP_APPKEY = "YOUR_TCP_APPKEY";

    /**
     * One request object per endpoint, created on first use and reused by every later call; each
     * call sets a new callback on it before sending.
     */
    private static WifiBindParams mUnBindDao;
    private static WifiMacParams mFindRegisterInfoDao;
    private static ImeiMobileParams mRegisterInfoDao;
    private static PushRegisterParams mBindPushRelationDao;
    private static HeartbeatParams mUserLoginDao;
    private static VehicleInfoParams mAddCarDao;
    private static DataRequest mWebSockeConfig;
    private static ImeiChangeParams mSwitchDefaultDeviceDao;
    private static AppPushParams mUnBindPushRelationDao;
    private static MobileDeviceParams mPhoneDoc;
    private static WechatParams mSetNickNameDao;
    private static ContactParams mSetEmergencyContactDao;
    private static ImageUploadParams mUploadPicDao;
    private static SmsCodeParams mBindPhoneDao;
    private static OnlineStatusParams mUserDirectLoginDao;
    private static DeviceIpParams mExistLoginDao;
    public static VerifyCodeRequest getVerificatDao;

    /**
     * Set by the callbacks of bindPushRelation, switchDefaultDevice, unBindPushRelation and the
     * websocket config, and returned by those methods as it stands when their send returns.
     */
    private static boolean isSucced;
    private static RegisterInfoBean registerInfoObject;
    // 是否为失败后的重试请求
    private static boolean isSecondReq;
    public static boolean IS_NEED_WEBSOCKT_CONFIGINFO = true;

    /**
     * Sends the vehicle record for a device, reporting a non-empty body as 3037 and a failure as
     * 3038; a failure here is never resent. The bean returned is whatever registerInfoObject holds
     * when send returns.
     */
    public static RegisterInfoBean addCar(String imei, String uuidNo, String carNo, String userId, HttpListener listener) {
        if (mAddCarDao == null) {
            mAddCarDao = new VehicleInfoParams();

        }
        mAddCarDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("getRegisterInfo", "服务器返回的结果：" + result);
                // An empty body ends without any listener call, so the caller gets neither success
                // nor failure for this request.
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3037", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("getRegisterInfo", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3038", error, message);
                // Nothing is resent here, so the shared flag is cleared and the next failure in a
                // method that retries counts as a first attempt and is resent.
                isSecondReq = false;
            }
        }, null);
        LogUtil.e("getRegisterInfo", "  imei=" + imei + " carNo=" + carNo);
        try {
            // carNo is URL-decoded as UTF-8 before sending, e.g. "A%20B" becomes "A B" and a "+"
            // also becomes a space. If decoding throws, the assignment never happens and the value
            // is sent as given.
            carNo = URLDecoder.decode(carNo, "UTF-8");
        } catch (Exception e) {
        }
        // The request object takes the values in this order: imei, uuidNo, carNo, userId.
        mAddCarDao.send(imei, uuidNo, carNo, userId);
        return registerInfoObject;
    }

    /**
     * Sends the mobile number, user id, verification code and client id; 3023 on a non-empty body,
     * 3024 on failure, with no resend.
     */
    public static void bindPhone(String userMobile, String userId, String verificationCode, String clientId, HttpListener listener) {
        if (mBindPhoneDao == null) {
            mBindPhoneDao = new SmsCodeParams();

        }
        mBindPhoneDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("bindPhone", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3023", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("bindPhone", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3024", error, message);
                // Flipping instead of clearing means that after one failure here the flag is left
                // true, so the next failure in a retrying method such as bindPushRelation is taken
                // as its second attempt and is not resent.
                isSecondReq = !isSecondReq;
            }
        }, null);
        LogUtil.e("bindPhone", "  mobile=" + userMobile);
        mBindPhoneDao.send(userMobile, userId, verificationCode, clientId);
    }


    /**
     * Binds a push registration id to the device, sending sendType as the fourth value. isSucced
     * becomes true only on a non-empty success body and false on any failure; the method returns
     * it as it stands when send returns.
     */
    public static boolean bindPushRelation(final String appKey, final String imei, final String registrationID, final HttpListener listener) {
        if (mBindPushRelationDao == null) {
            mBindPushRelationDao = new PushRegisterParams();
        }
        mBindPushRelationDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("bindPushRelation", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    isSucced = true;
                    listener.onSuccess("3011", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("bindPushRelation", "错误码：" + error + ",错误信息：" + message);
                // The listener hears every failure, including the one that triggers the resend, so
                // one call can produce 3012 followed by 3011.
                listener.onFailer("3012", error, message);
                isSucced = false;
                // With the flag false, the first failure sets it true and resends; if that resend
                // fails too, the flag is true, so it is cleared and nothing more is sent. Setting
                // it true before the recursive call is what stops the resend from retrying again.
                if (!isSecondReq) {
                    isSecondReq = true;
                    // The recursive call sets a new callback with the same arguments on the same
                    // request object and sends again; its return value is dropped.
                    bindPushRelation(appKey, imei, registrationID, listener);
                } else {
                    isSecondReq = false;
                }
            }
        }, null);
        LogUtil.e("bindPushRelation", "  appKey=" + appKey + " imei=" + imei);
        mBindPushRelationDao.send(appKey, imei, registrationID, sendType);
        return isSucced;
    }

    /**
     * Looks up registration data by appKey and imei; 3035 on a non-empty body, 3036 on failure,
     * with no resend. The returned bean is registerInfoObject, not this response.
     */
    public static RegisterInfoBean findRegisterInfo(String appKey, String imei, HttpListener listener) {
        if (mFindRegisterInfoDao == null) {
            mFindRegisterInfoDao = new WifiMacParams();
        }
        mFindRegisterInfoDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("findRegisterInfo", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3035", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("findRegisterInfo", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3036", error, message);
                // Flips the shared flag rather than resending, with the same effect on other
                // methods' retries as in bindPhone.
                isSecondReq = !isSecondReq;
            }
        }, null);
        LogUtil.e("findRegisterInfo", " imei=" + imei);
        mFindRegisterInfoDao.send(appKey, imei);
        return registerInfoObject;
    }

    /**
     * Sends appId then validCode; 3009 on a non-empty body, 3010 on failure, with no resend.
     * Returns registerInfoObject as it stands when send returns.
     */
    public static RegisterInfoBean getRegisterInfo(String appId, String validCode, HttpListener listener) {
        if (mRegisterInfoDao == null) {
            mRegisterInfoDao = new ImeiMobileParams();
        }
        mRegisterInfoDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("getRegisterInfo", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3009", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("getRegisterInfo", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3010", error, message);
                isSecondReq = !isSecondReq;
            }
        }, null);
        LogUtil.e("getRegisterInfo", " imei=" + appId + " mobile=" + validCode);
        mRegisterInfoDao.send(appId, validCode);
        return registerInfoObject;
    }

    /**
     * Builds the callback used by getWebSocketConfig; the action code is captured so the one
     * callback type could route several request kinds, but only ACTION_WSCONFIG is handled.
     */
    private static ResultCallback getRequestListener(final int action, final HttpListener listener) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                if (action == ACTION_WSCONFIG) {
                    String result = response.toString();
                    if (!TextUtils.isEmpty(result)) {
                        // The raw body is reported as 3017 only after it is checked, so a response
                        // that turns out unusable reaches the listener once, as 3018 through
                        // onFailer below.
                        WebSocketConfigBean wsConfigBean = JsonParsingUtils.jsonToObjectForFastJson(result, WebSocketConfigBean.class);
                        // The success field is compared as text, so only the exact string "true"
                        // passes; a null parse result or any other value falls through to the
                        // failure below.
                        if (wsConfigBean != null && "true".equals(wsConfigBean.getSuccess())) {
                            WSConfigBean bean = wsConfigBean.getData();
                            if (bean != null) {
                                // Order matters: the config reaches WebSocketManager first, then
                                // isSucced and the 3017 report, so success is never reported for a
                                // config that was not passed on.
                                WebSocketManager.setConfig(bean);
                                isSucced = true;
                                listener.onSuccess("3017", result);
                                return;
                            }
                        }
                    }
                    // Reached for an empty body, a null parse result, a success other than "true",
                    // or null data. Calling onFailer on this same callback sets isSucced false and
                    // reports 3018 with error "10000".
                    onFailer("10000", "【websocket 配置接口】：获取配置信息为空！");
                }
            }

            @Override
            public void onFailer(String error, String message) {
                if (action == ACTION_WSCONFIG) {
                    listener.onFailer("3018", error, message);
                    LogUtil.e("melier", "errorCode:" + error + ",erroe:" + message);
                    isSucced = false;
                }
            }
        };
        return callback;
    }


    /**
     * Requests websocket settings using the id, app name and version from VideoSettingsManager and
     * the fixed TCP_APPKEY, with sendType first. Results come back as 3017 or 3018 through
     * getRequestListener; nothing is resent and isSecondReq is untouched. Returns isSucced as it
     * stands when send returns.
     */
    public static boolean getWebSocketConfig(Context context, final HttpListener listener) {
        if (mWebSockeConfig == null) {
            // The field is typed as the DataRequest base, with an AppLoginParams instance behind
            // it.
            mWebSockeConfig = new AppLoginParams();
        }
        mWebSockeConfig.setCallback(getRequestListener(ACTION_WSCONFIG, listener), null);
        SharePreferenceTools sharePreferenceTools = new SharePreferenceTools(context);
        String appId = VideoSettingsManager.getIdCode();
        String appType = VideoSettingsManager.getAppName();
        String appVersion = VideoSettingsManager.getVersion();
        String appKey = TCP_APPKEY;
        mWebSockeConfig.send(sendType, appId, appType, appVersion, appKey);
        return isSucced;
    }

    /**
     * Requests a verification code for mobileNo. Unlike the other methods, this never reads or
     * changes isSecondReq and never resends.
     */
    public static void getVerificatData(String mobileNo, final HttpListener listener) {
        if (getVerificatDao == null) {
            getVerificatDao = new VerifyCodeRequest();
        }

        getVerificatDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {

                try {
                    String result = response.toString();

                    JSONObject data = new JSONObject(result);
                    LogUtil.e("skxb", "getVerificatData():data == " + data);

                    // Only a success value of "true" is reported. Any other value ends without
                    // calling the listener; a body that is not JSON or a missing success key is
                    // reported as 3020.
                    if ("true".equals(data.getString("success"))) {
                        listener.onSuccess("3019", result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailer("3020", "10000", e.getMessage());
                }
            }

            @Override
            public void onFailer(String error, String message) {
                // A transport failure is reported with the same 3020 code as a body that fails to
                // parse, so the listener tells them apart only by the error and message values.
                listener.onFailer("3020", error, message);
                LogUtil.e("skxb", "getVerificatData():error == " + message);
            }
        }, null);
        getVerificatDao.send(mobileNo);
    }

    /**
     * Moves the default device from oldImei to newImei with the new iccid; 3015 on a non-empty
     * body, 3016 on failure. A failure is resent once under the same isSecondReq rule as
     * bindPushRelation, and isSucced is returned as it stands when send returns.
     */
    public static boolean switchDefaultDevice(String newIccid, String newImei, String oldImei, final HttpListener listener) {
        if (mSwitchDefaultDeviceDao == null) {
            mSwitchDefaultDeviceDao = new ImeiChangeParams();
        }
        mSwitchDefaultDeviceDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("switchDefaultDevice", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    isSucced = true;
                    listener.onSuccess("3015", result);
                }

            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("switchDefaultDevice", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3016", error, message);
                isSucced = false;
                if (!isSecondReq) {
                    isSecondReq = true;
                    switchDefaultDevice(newIccid, newImei, oldImei, listener);
                } else {
                    isSecondReq = false;
                }
            }

        }, null);
        LogUtil.e("switchDefaultDevice", "  newImei=" + newImei + " oldImei=" + oldImei);
        mSwitchDefaultDeviceDao.send(newIccid, newImei, oldImei);
        return isSucced;
    }

    /**
     * Takes no listener, so its outcome is visible only through isSucced, registerInfoObject and
     * the return value. A failure is resent once under the shared isSecondReq rule.
     */
    public static boolean unBindPushRelation(final String appKey, final String imei, final String registrationID) {
        if (mUnBindPushRelationDao == null) {
            mUnBindPushRelationDao = new AppPushParams();
        }
        mUnBindPushRelationDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("unBindPushRelation", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    isSucced = true;
                    // The only assignment of registerInfoObject in this class, so the bean
                    // returned by addCar, findRegisterInfo and getRegisterInfo comes from the last
                    // non-empty success here, and is null before any.
                    registerInfoObject = com.alibaba.fastjson.JSONObject.parseObject(result, RegisterInfoBean.class);

                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("unBindPushRelation", "错误码：" + error + ",错误信息：" + message);
                isSucced = false;
                if (!isSecondReq) {
                    isSecondReq = true;
                    unBindPushRelation(appKey, imei, registrationID);
                } else {
                    isSecondReq = false;
                }

            }
        }, null);
        LogUtil.e("bindPushRelation", "  appKey=" + appKey + " imei=" + imei);
        mUnBindPushRelationDao.send(appKey, imei, registrationID, sendType);
        return isSucced;
    }

    /**
     * Sends a mobile number and imei; 3033 on a non-empty body, 3034 on failure. Does not touch
     * isSucced, and a failure is resent once.
     */
    public static void notifyPhoneDoc(final String mobile, final String imei, final HttpListener listener) {
        if (mPhoneDoc == null) {
            mPhoneDoc = new MobileDeviceParams();
        }
        mPhoneDoc.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("PhoneDoc", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3033", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("PhoneDoc", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3034", error, message);
                if (!isSecondReq) {
                    isSecondReq = true;
                    notifyPhoneDoc(mobile, imei, listener);
                } else {
                    isSecondReq = false;
                }
            }
        }, null);
        LogUtil.e("PhoneDoc", "  mobile=" + mobile + " imei=" + imei);
        mPhoneDoc.send(mobile, imei);
    }

    /**
     * Sends a nickname with a cid; 3025 on a non-empty body, 3026 on failure, and a failure is
     * resent once with the same values.
     */
    public static void setNickName(String wechatName, String cid, final HttpListener listener) {
        if (mSetNickNameDao == null) {
            mSetNickNameDao = new WechatParams();
        }
        mSetNickNameDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("userLogin", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3025", result);
                }

            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("userLogin", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3026", error, message);
                if (!isSecondReq) {
                    isSecondReq = true;
                    setNickName(wechatName, cid, listener);
                } else {
                    isSecondReq = false;
                }
            }
        }, null);
        LogUtil.e("setNickName", "  wechatName=" + wechatName + " cid=" + cid);
        mSetNickNameDao.send(wechatName, cid);
    }

    /**
     * Sends an emergency contact name and mobile with a cid; 3027 on a non-empty body, 3028 on
     * failure, with one resend on failure.
     */
    public static void setEmergencyContact(final String contactName, final String contactMobile, final String cid, final HttpListener listener) {
        if (mSetEmergencyContactDao == null) {
            mSetEmergencyContactDao = new ContactParams();
        }
        mSetEmergencyContactDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("userLogin", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3027", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("userLogin", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3028", error, message);
                if (!isSecondReq) {
                    isSecondReq = true;
                    setEmergencyContact(contactName, contactMobile, cid, listener);
                } else {
                    isSecondReq = false;
                }
            }
        }, null);
        LogUtil.e("setEmergencyContact", "  contactName=" + contactName + "  contactMobile=" + contactMobile + " cid=" + cid);
        mSetEmergencyContactDao.send(contactName, contactMobile, cid);
    }

    /**
     * Sends the image value, cid and file name; 3029 on a non-empty body, 3030 on failure. A
     * resend sends the same image value again.
     */
    public static void setUserImage(String image, String cid, String filename, final HttpListener listener) {
        if (mUploadPicDao == null) {
            mUploadPicDao = new ImageUploadParams();

        }

        mUploadPicDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("userLogin", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3029", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("userLogin", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3030", error, message);
                if (!isSecondReq) {
                    isSecondReq = true;
                    setUserImage(image, cid, filename, listener);
                } else {
                    isSecondReq = false;
                }
            }
        }, null);
        LogUtil.e("setUploadPic", "  image=" + image + " cid=" + cid);
        mUploadPicDao.send(image, cid, filename);

    }


    /**
     * Sends mac and imei; 3031 on a non-empty body, 3032 on failure, with one resend on failure.
     */
    public static void unBind(String mac, String imei, final HttpListener listener) {
        if (mUnBindDao == null) {
            mUnBindDao = new WifiBindParams();
        }
        mUnBindDao.setCallback(new ResultCallback() {
            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("unbind", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3032", error, message);
                if (!isSecondReq) {
                    isSecondReq = true;
                    unBind(mac, imei, listener);
                } else {
                    isSecondReq = false;
                }
            }

            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("unbind", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3031", result);
                }

            }
        }, null);

        LogUtil.e("unbind", "  mac=" + mac + " imei=" + imei);
        mUnBindDao.send(mac, imei);

    }

    /**
     * Sends appKey and deviceIp; 3021 on a non-empty body, 3022 on failure, with no resend.
     */
    public static void userLogin(String appKey, final String deviceIp, final HttpListener listener) {
        if (mUserLoginDao == null) {
            mUserLoginDao = new HeartbeatParams();
        }
        mUserLoginDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("userLogin", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3021", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("userLogin", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3022", error, message);
                // A failure flips the shared retry flag without resending.
                isSecondReq = !isSecondReq;
            }
        }, null);
        LogUtil.e("userLogin", " imei=" + appKey + " curIp=" + deviceIp);
        mUserLoginDao.send(appKey, deviceIp);
    }

    /**
     * Sends appKey and deviceIp; 3039 on a non-empty body, 3040 on failure, with no resend.
     */
    public static void existLogin(String appKey, String deviceIp, final HttpListener listener) {
        if (mExistLoginDao == null) {
            mExistLoginDao = new DeviceIpParams();
        }
        mExistLoginDao.setCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                isSecondReq = false;
                String result = response.toString();
                LogUtil.e("existLogin", "服务器返回的结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess("3039", result);
                }
            }

            @Override
            public void onFailer(String error, String message) {
                LogUtil.e("existLogin", "错误码：" + error + ",错误信息：" + message);
                listener.onFailer("3040", error, message);
                // Flips the shared flag without resending, so back-to-back failures here leave it
                // alternating between true and false.
                isSecondReq = !isSecondReq;
            }
        }, null);
        LogUtil.e("userLogin", "  wifiMac=" + appKey + " imei=" + deviceIp);
        mExistLoginDao.send(appKey, deviceIp);
    }


    /**
     * Sends vid and ip unless a call is in progress. On success the body may also be read for a
     * device bean that is saved and used to start a call screen.
     */
    public static void userDirectLogin(final Context context, String vid, String ip, final HttpListener listener) {

        // While VideoSettingsManager.isDial is true nothing is sent and the listener is never
        // called, so a caller waiting on this gets no answer.
        if (VideoSettingsManager.isDial) {
            LogUtil.e("userDirectLogin", "正在通话中，不启动");
        } else {
            if (mUserDirectLoginDao == null) {
                mUserDirectLoginDao = new OnlineStatusParams();

            }
            mUserDirectLoginDao.setCallback(new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    isSecondReq = false;
                    String result = response.toString();
                    LogUtil.e("userDirectLogin", "服务器返回的结果：" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // The listener hears 3041 before the body is inspected, so it is told of
                        // success even when the server's success field is "false".
                        listener.onSuccess("3041", result);
                    }

                    com.alibaba.fastjson.JSONObject json;
                    try {
                        // A fastjson parse error is caught and treated as no JSON, so a body that
                        // does not parse ends after the 3041 report.
                        json = JSON.parseObject(result);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        json = null;
                    }
                    if (null != json) {

                        if ("true".equals(json.getString("success"))) {
                            Gson gson = new Gson();
                            String data = json.getString("data");
                            // The check is on the whole raw body, not only the data field; when
                            // the text is present, data is read with Gson into a RegisterMacBean.
                            if (result.contains("serviceItem")) {

                                RegisterMacBean registerMacBean = gson.fromJson(data, RegisterMacBean.class);

                                if (null != registerMacBean) {
                                    // The bean is stored in preferences first, then the direct
                                    // call activity is started with fixed arguments; a null bean
                                    // skips both.
                                    PreferenceUtil.getInstance().setObjectToString("com.synedex.rescue.register." +
                                            "cheweishi" +
                                            ".bean", registerMacBean);
                                    EcarRescueUtils.startDirectEcarCallActivity(context, "videoLifeRescue", 2, "1");
                                }
                            }
                        } else if ("false".equals(json.getString("success"))) {
                            String errorMsg = json.getString("errorMesaage");
                            // A "false" answer dismisses the update dialog instance; nothing
                            // further is reported to the listener.
                            UpdataDialog.newInstance().dismiss();
                            String errorCode = json.getString("errorCode");
                        }
                    }
                }

                @Override
                public void onFailer(String error, String message) {
                    LogUtil.e("userDirectLogin", "错误码：" + error + ",错误信息：" + message);
                    listener.onFailer("3042", error, message);
                    // No resend here; the flip means one failure leaves the flag true, so the next
                    // failure in a retrying method is not resent.
                    isSecondReq = !isSecondReq;
                }
            }, null);

            LogUtil.e("userLogin", "  wifiMac=" + vid + " imei=" + ip);

            mUserDirectLoginDao.send(vid, ip);
        }
    }
}

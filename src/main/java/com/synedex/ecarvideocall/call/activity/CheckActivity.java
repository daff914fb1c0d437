/*
 * Checks whether the device cached in preferences can log in, then turns one screen into a waiting
 * state, an error or confirmation panel, or a reconnect countdown. onCreate loads the cached
 * DeviceBean and asks for phone-state permission. When both identifiers are present it also starts
 * a login request. Server replies come back through the shared httpListener, which branches on a
 * tag string and sets fields such as isExistLogin. onClick later reads that flag to decide whether
 * confirm opens RegisterActivity or just closes the page. Failure callbacks can start timeRunnable
 * on upTimeHandler, which counts curse down once a second and then shows the manual reconnect
 * button.
 */
package com.synedex.ecarvideocall.call.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.utils.SystemTools;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.widgets.UpdataDialog;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*查询设备绑定状态*/
public class  CheckActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "RegisterActivity";
    private Button btReconnect;
    private Button btConfirm;
    private Button btCancel;
    private RelativeLayout rlBack;
    /**
     * Set to this activity in onCreate; the listener callbacks use it to build intents, toasts and
     * the progress dialog.
     */
    private Activity context;
    /**
     * The panel that onCreate and the listener make visible each time they write an error or a
     * confirmation into tvErrorType and tvReminder.
     */
    private PercentLinearLayout llBeforeAdd;
    /**
     * Shown by the failure callbacks so the user sees the reconnect countdown and button.
     */
    private PercentLinearLayout llReconnect;
    private ImageView ivErrorReminder;
    private TextView tvTitle;
    private TextView tvErrorType;
    private TextView tvReminder;
    /**
     * Created at the end of onCreate; onClick, onDestroy and the 3010 failure path all post or
     * remove timeRunnable through it.
     */
    private Handler upTimeHandler;
    /**
     * Seconds left in the reconnect countdown: starts at 10, is reset to 10 by the reconnect
     * button and drops by one per timeRunnable tick until it reaches 0.
     */
    private int curse = 10;
    /**
     * Set true when a reply says the account or device is already logged in; onClick reads it so
     * that confirm opens RegisterActivity instead of finishing.
     */
    private boolean isExistLogin = false;
    private String strName;
    private String strPhone;
    /**
     * These device fields stay empty until onCreate copies them from the cached DeviceBean; later
     * requests pass them as arguments.
     */
    private String strMobile = "";
    private TextView tvReconnect;
    private String strMode;
    private String strIccid ="";
    private String strDeviceId ="";
    private String strImei ="";
    /**
     * Lets only the first 3010 failure start the countdown by itself; after that, only the
     * reconnect button restarts it.
     */
    private boolean isFirstError = true;

    /**
     * Reads the display name and id from the first row at uri, then queries the phone table for
     * that contact id and takes the first number. It returns {name, number}, or null when the
     * first query gives no cursor; a contact with two numbers yields only the first row's number.
     */
    private String[] getPhoneContacts(Uri uri){
        String[] contact = new String[2];
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri,null,null,null,null);
        if(cursor!=null){
            cursor.moveToFirst();
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 根据联系人ID取联系电话
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if(phone!=null){
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cursor.close();
        }else{
            return null;
        }
        return contact;
    }

    /**
     * Closing the page is the whole "home" action; nothing else is launched.
     */
    private void goHome() {
        finish();
    }
    /**
     * Must run after setContentView, because findViewById searches the inflated layout. Clicks on
     * back, confirm, cancel and reconnect are all routed to onClick.
     */
    private void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_backward);
        llBeforeAdd = findViewById(R.id.ll_before_set_contact);
        llReconnect = findViewById(R.id.ll_reconnect);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        btConfirm = (Button) findViewById(R.id.bt_ecar_confirm);
        btCancel = (Button) findViewById(R.id.bt_cancel);
        btReconnect = (Button) findViewById(R.id.bt_reconnect);
        tvErrorType =  (TextView) findViewById(R.id.tv_error_type);
        tvReminder =  (TextView) findViewById(R.id.tv_reminder);
        tvReconnect = (TextView) findViewById(R.id.tv_reconnect);
        ivErrorReminder = (ImageView) findViewById(R.id.iv_error_reminder);
        rlBack.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btReconnect.setOnClickListener(this);

    }
    /**
     * Passed to requestPermissions; onRequestPermissionsResult only logs it.
     */
    private final int PERMISSION_REQUESTCODE = 1002;
    /**
     * Requests READ_PHONE_STATE only if it is not yet granted. The request is asynchronous, so
     * onCreate goes on to read the phone identifier before the user answers.
     */
    private   void  permission(Activity activity) {
        List<String> permissionList = new ArrayList<>();
        //读取电话状态权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissionList.isEmpty()) { //未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(activity,
                    permissionList.toArray(new String[permissionList.size()]),PERMISSION_REQUESTCODE);
        }
    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }
    /**
     * Every returning activity closes this page, whatever its code or result: RegisterActivity
     * with 1001 and EcarRescueMainActivity with 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_reconnect) {
            // Asks again for register info and starts the countdown. curse is reset before the
            // first tick runs a second later, so the text shows 9, 8 … 0, and on the eleventh
            // second the tick swaps the text for the button.
            HttpUtils.getRegisterInfo(strImei, strMobile,httpListener);
            upTimeHandler.postDelayed(timeRunnable,1000);
            curse =10;
            tvReconnect.setVisibility(View.VISIBLE);
        } else if (id == R.id.bt_ecar_confirm) {
            //已在其他设备登录时进入安全验证，否则关闭页面
            if(isExistLogin){
                // The mobile number and ICCID are passed to RegisterActivity, the ICCID under the
                // key "curIp".
                Intent intent = new Intent();
                intent.putExtra("mobile",strMobile);
                intent.putExtra("curIp",strIccid);
                intent.setClass(context,RegisterActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                goHome();
            }
        } else if (id == R.id.rl_backward || id == R.id.bt_cancel) {
            goHome();
        }

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        context = this;
        initViews();
        //读取本地缓存的设备信息，Pad传入
        DeviceBean deviceInfo = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
        tvTitle.setText("行车SOS");
        permission(context);
        if (deviceInfo != null) {
            strMode = deviceInfo.getMode();
            strImei = deviceInfo.getImei();
            strDeviceId = deviceInfo.getDeviceId();
            strIccid = deviceInfo.getIccid();
            strMobile = deviceInfo.getMobile();

            // curIp holds whatever SystemTools.getDeviceImeiNumber returns for this phone; it is
            // sent along with the cached IMEI.
            String curIp = SystemTools.getDeviceImeiNumber(context);

            // StringUtils.isNotEmpty treats null and "" the same, so either a missing phone id or
            // a missing cached IMEI leads to the missing-parameter panel and no request is made.
            if (StringUtils.isNotEmpty(curIp) && StringUtils.isNotEmpty(strImei)) { //设备及手机符合
                HttpUtils.userLogin(strImei,curIp, httpListener);
            } else { //数据不全
                llBeforeAdd.setVisibility(View.VISIBLE);
                tvErrorType.setText("请求失败");
                tvReminder.setText("缺少必要参数");
                tvTitle.setText("提示");
            }
        } else { //无设备信息
            llBeforeAdd.setVisibility(View.VISIBLE);
            tvErrorType.setText("请求失败");
            tvReminder.setText("请连接设备WIFI后重试");
            tvTitle.setText("提示");
        }
        // Bound to the looper of the thread running onCreate, so timeRunnable's view updates run
        // on the UI thread.
        upTimeHandler = new Handler(Looper.myLooper());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so that timeRunnable does not touch the views of a finished
        // activity; only timeRunnable is removed.
        upTimeHandler.removeCallbacks(timeRunnable);
    }
    /**
     * 权限管理
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Neither a grant nor a denial starts the login again; the result is only logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e(TAG, "requestCode= "+requestCode );
    }

    /**
     * 请求结果提示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1019:
                    break;
                case 1008:
                    Toast.makeText(getApplicationContext(), "当前没有设备可用,请绑定设备", Toast.LENGTH_LONG).show();
                    break;
                case 1011:
                    Toast.makeText(getApplicationContext(), "验证码失效，请重新获取", Toast.LENGTH_LONG).show();
                    break;
                case 1013:
                    Toast.makeText(getApplicationContext(), "请求太过频繁，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 1020:
                    Toast.makeText(getApplicationContext(), "网络请求超时", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // At curse 1 the tick sets 0, shows "…0" and reposts; the next tick finds 0, shows
            // btReconnect, hides the text and stops reposting.
            if(curse >0){
                curse--;
                tvReconnect.setText("正在尝试重连..."+curse);
                upTimeHandler.postDelayed(timeRunnable,1000);
            }else{
                btReconnect.setVisibility(View.VISIBLE);
                tvReconnect.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * 倒计时线程
     */
    Runnable timeCountRunnable = new Runnable() {
        // Lowers curse once per run and sends what 2 to handler when it reaches zero, otherwise 1;
        // it does not repost itself.
        @Override
        public void run() {
            curse--;
            if (curse == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    };
    /**
     * One listener is shared by every request on this page. onSuccess branches on tag: 3039 is the
     * existing-login check, 3009 the register/login reply and 3021 the validation reply.
     */
    public HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String tag, String message) {
            //检查账号是否已在其他设备登录
            if(tag == "3039"){
                JSONObject object = JSON.parseObject(message);
                // An unparseable or empty body returns without changing any view.
                if (object == null) {
                    return;
                }
                if (object.getString("success").equals("true")) {
                    // Already logged in elsewhere: the panel becomes a security check and confirm
                    // reads "开始验证". Because isExistLogin is now true, the next confirm opens
                    // RegisterActivity.
                    if(object.getString("existLogin").equals("true")){
                        isExistLogin = true;
                        llBeforeAdd.setVisibility(View.VISIBLE);
                        tvTitle.setText("安全验证");
                        tvErrorType .setText("安全验证");
                        btConfirm.setText("开始验证");
                        tvReminder.setTextSize(14);
                        tvReminder .setText(Html.fromHtml("检测到您的账号已在另外一台设备登陆,\n为了您的账号安全请先进行安全验证"));
                        ivErrorReminder.setBackgroundResource(R.drawable.secure_require);
                    } else {
                        // No other login: logs in with the IMEI and ICCID and shows the progress
                        // dialog. Clearing isExistLogin makes confirm just close the page.
                        HttpUtils.userLogin(strImei,strIccid,httpListener);
                        UpdataDialog.newInstance().show(context);
                        isExistLogin = false;
                    }

                }
            } else if(tag == "3009"){
                LogUtil.e("LoginActivity",message);
                JSONObject object = JSON.parseObject(message);
                if (object == null) {
                    return;
                }
                if (object.getString("success").equals("true")) { //是否请求成功
                    Gson gson = new Gson();
                    String data = object.getString("data");
                    // When the raw text contains serviceItem, the bean is parsed only to check
                    // that it is not null, and control falls through to the login call after this
                    // block.
                    if(message.contains("serviceItem")){
                        RegisterMacBean registerBean = gson.fromJson(data, RegisterMacBean.class);
                        if(registerBean==null) return;

                    }else{
                        RegisterMacBean registerBean = gson.fromJson(data, RegisterMacBean.class);
                        if(registerBean==null) return;
                        // The device is already logged in: the dialog closes, cancel appears and
                        // the user is asked whether to continue. The return skips the login call
                        // below.
                        if(registerBean.isExistLogin()) { //已经登录
                            UpdataDialog.newInstance().dismiss();
                            btCancel.setVisibility(View.VISIBLE);
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvTitle.setText("提示");
                            tvErrorType .setText("提示");
                            tvReminder.setText("设备已被登录，是否继续登录？\n继续登录将会下线已登录APP");
                            isExistLogin = true;
                            return;
                        }
                    }
                    // Both non-null paths reach this call, which uses the device id and IMEI.
                    HttpUtils.userLogin(strDeviceId,strImei,httpListener);  // 车机上传imei对接口进行注册
                } else if(object.getString("success").equals("false")) { //请求失败

                    UpdataDialog.newInstance().dismiss();
                    // The three error codes below show the same account-info message and differ
                    // only in text size (14, 14, 16). They are separate ifs, so the errorMessage
                    // checks that follow can still overwrite the panel. For example, code 151106
                    // together with a "缺少必要参数" message ends with "终端信息错误" at size 14.
                    String errorMessage = object.getString("errorMessage");
                    String errorCode = object.getString("errorCode");
                    if (StringUtils.isNotEmpty(errorCode)) {
                        if (errorCode.equals("151108")) {
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvErrorType.setText("账号信息异常");
                            tvReminder.setTextSize(14);
                            tvReminder.setText(Html.fromHtml("设备信息异常，请先添加设备后重试/n重试失败，请致电<font color='#334eff'>4000000000</font color>"));
                        }
                        if (errorCode.equals("151105")) {
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvErrorType.setText("账号信息异常");
                            tvReminder.setTextSize(14);
                            tvReminder.setText(Html.fromHtml("设备信息异常，请先添加设备后重试/n重试失败，请致电<font color='#334eff'>4000000000</font color>"));
                        }
                        if (errorCode.equals("151106")) {
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvErrorType.setText("账号信息异常");
                            tvReminder.setTextSize(16);
                            tvReminder.setText(Html.fromHtml("设备信息异常，请先添加设备后重试/n重试失败，请致电<font color='#334eff'>4000000000</font color>"));
                        }
                    }
                    // Without an errorMessage, only a short toast is shown; any panel set from
                    // errorCode above stays as it is.
                    if(errorMessage == null){
                        Toast.makeText(context, "请求失败，请连接设备WIFI后重试", Toast.LENGTH_SHORT).show();
                    }else{
                        // Each matched message fills the panel and returns; an unmatched message
                        // leaves whatever the errorCode checks wrote.
                        if(errorMessage.contains("不可绑定新的IMEI")){ //该设备已绑定到其他账号
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvErrorType.setText("设备绑定APP已达上限");
                            tvReminder.setTextSize(16);
                            tvReminder.setText(Html.fromHtml("请解绑原登录APP再重试或请致电<font color='#334eff'>4000000000</font color>"));
                            return;
                        }
                        if(errorMessage.contains("缺少必要参数")){ //缺少必要参数
                            llBeforeAdd.setVisibility(View.VISIBLE);
                            tvErrorType.setText("终端信息错误");
                            tvReminder.setTextSize(14);
                            tvReminder.setText(Html.fromHtml("请重新连接设备再重试已尝试重连,请致电<font color='#334eff'>4000000000</font color>"));
                            return;
                        }
                    }
                }
            }else if(tag == "3021"){
                // The progress dialog closes first, whatever the reply says.
                UpdataDialog.newInstance().dismiss();
                JSONObject object = JSON.parseObject(message);
                if (object == null) { //请求异常
                    return;
                }
                if (object.getString("success").equals("true")) { //是否请求成功
                    Gson gson = new Gson();
                    String data = object.getString("data");
                    if(message.contains("serviceItem")){
                        RegisterMacBean registerBean = gson.fromJson(data, RegisterMacBean.class);
                        if(registerBean!=null){ //校验成功,表示用户有效
                            // Saves the validated bean to preferences under this key, then opens
                            // the main screen with request code 0; its result closes this page
                            // through onActivityResult.
                            PreferenceUtil.getInstance().setObjectToString("com.synedex.rescue.register.cheweishi.bean", registerBean);
                            Intent intent = new Intent();
                            intent.setClass(context, EcarRescueMainActivity.class);
                            startActivityForResult(intent, 0);
                            // A non-empty service validity is forwarded to the callback registered
                            // in VideoSettingsManager, if there is one.
                            if(StringUtils.isNotEmpty(registerBean.getServiceValidity())){
                                ValidityCallBack validityCallBack = VideoSettingsManager.getInstance().getValidityCallback();
                                if(validityCallBack!=null){
                                    validityCallBack.respoonse(registerBean.getServiceValidity());
                                }
                            }

                        }
                    }else{
                        // A successful reply without serviceItem is treated as empty package data
                        // and shown as a platform error.
                        llBeforeAdd.setVisibility(View.VISIBLE);
                        tvErrorType.setText("平台返回错误，套餐信息为空");
                    }
                }else if(object.getString("success").equals("false")){ //请求失败
                    // The server's own "error" text becomes the error title.
                    String error = object.getString("error");
                    UpdataDialog.newInstance().dismiss();
                    llBeforeAdd.setVisibility(View.VISIBLE);
                    tvErrorType.setText(error);
                }
            }
        }

        @Override
        public void onFailer(String requestCode, String message, String tag) {
            // Branches on requestCode; the tag argument is not read. 3040 and 3022 only show the
            // reconnect panel, and 3022 also closes the dialog. Codes not listed are ignored.
            switch (requestCode) {
                case "3040":
                    llReconnect.setVisibility(View.VISIBLE);
                    break;
                case "3022":
                    UpdataDialog.newInstance().dismiss();
                    llReconnect.setVisibility(View.VISIBLE);
                    break;
                case "3010": //首次失败时显示重连倒计时
                    UpdataDialog.newInstance().dismiss();
                    // Only the first 3010 failure shows the panel and starts the countdown; a
                    // repeated 3010 just closes the dialog.
                    if(isFirstError){
                        UpdataDialog.newInstance().dismiss();
                        llReconnect.setVisibility(View.VISIBLE);
                        upTimeHandler.postDelayed(timeRunnable,1000);
                        isFirstError = false;
                    }
                    break;
            }
        }
    };
}

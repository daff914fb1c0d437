/*
 * Binds a phone number to this device using a verification code. Requesting a code starts a
 * 60-second countdown driven by timeCountRunnable and handler. Submitting sends the number, the
 * stored IMEI and ICCID, and the code through HttpUtils.bindPhone. On a successful reply,
 * httpListener sets a BIND_PHONE_SUCCEED result carrying the number and opens CheckActivity. When
 * CheckActivity returns, onActivityResult closes this screen so the result reaches the caller.
 */
package com.synedex.ecarvideocall.call.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WebSocketConfigBean;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.EcarRescueUtils;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.widgets.UpdataDialog;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private EditText phoneNum_Et;
    private EditText verificat_Et;
    private TextView getVerificat_Tv;
    private Button login_Btn;
    private Context context;
    private String cid;
    private String strVerifyCode;
    private String strImei;
    private String strIccid;
    private String mobile;
    private final String TAG = "RegisterActivity";
    private WebSocketConfigBean webSocketConfigBean;
    private IntentFilter intentFilter;

    private void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_backward);
        tvTitle = (TextView) findViewById(R.id.tv_ecar_title);


        tvTitle.setText("安全验证");
        rlBack.setOnClickListener(this);
        login_Btn = (Button) findViewById(R.id.login_btn);
        phoneNum_Et = (EditText) findViewById(R.id.phone_num_et);
        verificat_Et = (EditText) findViewById(R.id.verificat_et);
        getVerificat_Tv = (TextView) findViewById(R.id.get_verificat_tv);
        login_Btn.setOnClickListener(this);
        getVerificat_Tv.setOnClickListener(this);
        // The number field cannot take focus, so the user cannot type in it; it shows the intent's
        // number, and onClick reads the number back from it.
        phoneNum_Et.setFocusable(false);
        phoneNum_Et.setFocusableInTouchMode(false);

        if (StringUtils.isNotEmpty(mobile)) {
            phoneNum_Et.setText(mobile);
        }
        if (mobile != null) {
            phoneNum_Et.setText(mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever CheckActivity returns, this screen closes; the caller receives the result set
        // before CheckActivity was started.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and queued messages so none of them touch the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.login_btn) {
            // Checks run in order, phone format first and then a non-empty code; the request goes
            // out only when both pass.
            if (!EcarRescueUtils.isMobileNO(phoneNum_Et.getText().toString())) {

                Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            } else if (verificat_Et.getText().toString() == null || "".equals(verificat_Et.getText().toString())) {
                Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
            } else {
                // Stops the countdown while binding; the code button stays disabled until a
                // failure reply resets it.
                if (timeCountRunnable != null) {
                    handler.removeCallbacks(timeCountRunnable);
                }
                if (context != null) {
                    UpdataDialog.newInstance().show(RegisterActivity.this, "正在绑定手机号...");
                }
                mobile = phoneNum_Et.getText().toString();
                strVerifyCode = verificat_Et.getText().toString();
                // The reply comes back on httpListener with key 3023 through onSuccess or 3024
                // through onFailer, and both paths dismiss the progress dialog.
                HttpUtils.bindPhone(mobile, strImei, strVerifyCode, strIccid, httpListener);//手机号、验证码
            }
        } else if (v.getId() == R.id.get_verificat_tv) {
            mobile = phoneNum_Et.getText().toString();
            if (EcarRescueUtils.isMobileNO(mobile)) {
                Toast.makeText(RegisterActivity.this, "正在发送", Toast.LENGTH_LONG).show();

                // Disabled so a second tap cannot start a second countdown; the first tick runs
                // one second later.
                getVerificat_Tv.setEnabled(false);
                handler.postDelayed(timeCountRunnable, 1000);
                HttpUtils.getVerificatData(mobile, httpListener);
            } else {
                Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.rl_backward) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        // The intent's number fills the field in initViews. A device bean's number later
        // overwrites this variable but not the displayed text, and the displayed text is what
        // onClick sends.
        mobile = getIntent().getStringExtra("mobile");
        initViews();
        RegisterMacBean bean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
        tvTitle.setText("安全验证");
        if (deviceBean != null) {
            strIccid = deviceBean.getIccid();
            mobile = deviceBean.getMobile();
            strImei = deviceBean.getImei();
        }
    }

    /**
     * Seconds left on the countdown; reset to 60 whenever the countdown ends or a request fails.
     */
    private int curse = 60;
    /**
     * Each tick lowers curse by one and asks the handler to show the value (message 1) or reset
     * (message 2). Starting from 60, the first tick shows 59秒 and the 60th tick reaches 0, so the
     * label counts 59 down to 1 before resetting.
     */
    Runnable timeCountRunnable = new Runnable() {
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
     * Created on the activity's thread, so the countdown updates the views there; case 1 reposts
     * the runnable to keep the one-second cycle going.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getVerificat_Tv.setTextColor(getResources().getColor(R.color.grey_text));
                    getVerificat_Tv.setText(curse + "秒");
                    handler.postDelayed(timeCountRunnable, 1000);
                    break;
                // Countdown finished: re-enables the button and restores curse for the next
                // request.
                case 2:
                    getVerificat_Tv.setText("获取验证码");
                    getVerificat_Tv.setEnabled(true);
                    handler.removeCallbacks(timeCountRunnable);
                    curse = 60;
                    break;
                // Code sending failed: the same reset as case 2, plus an error toast.
                case 1001:
                    handler.removeCallbacks(timeCountRunnable);
                    getVerificat_Tv.setText("获取验证码");
                    getVerificat_Tv.setEnabled(true);
                    curse = 60;
                    Toast.makeText(getApplicationContext(), "验证码发送失败，请检查网络，稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 1011:
                    Toast.makeText(getApplicationContext(), "验证码失效，请重新获取", Toast.LENGTH_LONG).show();
                    break;
                case 1008:
                    Toast.makeText(getApplicationContext(), "当前没有设备可用,请绑定设备", Toast.LENGTH_LONG).show();
                    break;
                case 1009:
                    mobile = phoneNum_Et.getText().toString();
                    break;
                case 1020://请求超时
                    Toast.makeText(getApplicationContext(), "网络请求超时", Toast.LENGTH_LONG).show();

                    break;
                case 1013://请求太过频繁
                    Toast.makeText(getApplicationContext(), "请求太过频繁，请稍后重试", Toast.LENGTH_LONG).show();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replies from bindPhone arrive here; only key 3023 in onSuccess and key 3024 in onFailer are
     * acted on.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String keyCode, String json) {
            LogUtil.e(TAG, json);

            if (keyCode.equals("3023")) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    // success is compared as text; any value other than "true" takes the else
                    // branch, which lets the user request a new code.
                    if (jsonObject.getString("success").equals("true")) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", mobile);
                        // The result is set before CheckActivity starts, so it is already in place
                        // when onActivityResult finishes this screen.
                        setResult(Constants.BIND_PHONE_SUCCEED, intent);
                        intent.setClass(context, CheckActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Toast.makeText(context,"更新用户失败", Toast.LENGTH_SHORT).show();
                        // Resets the counter and button so a new code can be requested; the
                        // progress dialog closes below on both branches.
                        curse = 60;
                        getVerificat_Tv.setEnabled(true);
                        getVerificat_Tv.setText("获取验证码");
                    }
                }
                UpdataDialog.newInstance().dismiss();
            }
        }

        @Override
        public void onFailer(String keyCode, String errorCode, String msg) {
            if (keyCode.equals("3024")) {
                //绑定手机号失败
                Toast.makeText(context, "绑定手机失败", Toast.LENGTH_SHORT).show();
                curse = 60;
                getVerificat_Tv.setEnabled(true);
                getVerificat_Tv.setText("获取验证码");
                UpdataDialog.newInstance().dismiss();

            }
        }
    };

}

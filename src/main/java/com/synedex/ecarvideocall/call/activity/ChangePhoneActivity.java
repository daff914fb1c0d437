/*
 * Lets the user replace the phone number bound to the device. The screen first shows the current
 * number, and the change button swaps in a form for a new number and an SMS code. Tapping the code
 * link sends a request through HttpUtils and starts a one-second countdown that passes between
 * timeCountRunnable and the handler, both sharing the curse counter. Submitting stops that
 * countdown, checks the inputs and calls bindPhone with the stored cid. httpListener then either
 * returns the new number to the caller through setResult and closes, or restores the code link.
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
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WebSocketConfigBean;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.EcarRescueUtils;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.widgets.UpdataDialog;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.apache.commons.lang3.StringUtils;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "RegisterActivity";
    private IntentFilter intentFilter;
    private Button login_Btn;
    private EditText phoneNum_Et;
    private EditText verificat_Et;
    private TextView getVerificat_Tv;
    private String strVerifyCode;
    private String cid;
    private String mobile;
    private WebSocketConfigBean webSocketConfigBean;
    /**
     * Seconds left in the resend countdown. It is reset to 60 whenever the countdown ends or is
     * cancelled, so the next request starts a full minute.
     */
    private int curse = 60;
    private Context context;
    private TextView tv_title;
    private RelativeLayout rl_backward;

    private PercentLinearLayout llBind, llBeforeBind, llBindSucceed;

    private TextView tvCurrentPhone, tvNewPhone;
    private Button btChangePhone, btGoToSOS;

    /**
     * Runs on the main thread, so every view update from the countdown goes through here. Codes 1
     * and 2 come from timeCountRunnable. The other codes only show a toast, except 1009, which
     * copies the typed number into mobile, and 1001, which also restores the code link and counter
     * as code 2 does.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1009:
                    mobile = phoneNum_Et.getText().toString();
                    break;
                case 1001:
                    getVerificat_Tv.setEnabled(true);
                    getVerificat_Tv.setText("获取验证码");
                    handler.removeCallbacks(timeCountRunnable);
                    curse = 60;
                    Toast.makeText(getApplicationContext(), "验证码发送失败，请检查网络，稍后重试", Toast.LENGTH_LONG).show();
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
                case 1008:
                    Toast.makeText(getApplicationContext(), "当前没有设备可用,请绑定设备",
                            Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    // countdown finished: restore the button
                    getVerificat_Tv.setText("获取验证码");
                    getVerificat_Tv.setEnabled(true);
                    handler.removeCallbacks(timeCountRunnable);
                    curse = 60;
                    break;
                // Each tick re-posts the runnable, so the countdown continues only while ticks
                // keep arriving; the first post comes from the code-link click.
                case 1:
                    // countdown tick
                    getVerificat_Tv.setText("获取验证码(" + curse + ")");
                    handler.postDelayed(timeCountRunnable, 1000);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Decrements first, then decides. Starting at 60, the first run gives 59 and message 1, and
     * the sixtieth run reaches 0 and sends message 2, so the link is re-enabled about sixty
     * seconds after the click.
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
     * Callbacks for both requests made from onClick. Status codes not listed in either switch are
     * ignored.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String statusCode, String result) {
            LogUtil.e(TAG, result);
            switch (statusCode) {
                case "3023":
                    // The reply is parsed as a JSON object whose "success" field is compared as a
                    // string with "true".
                    JSONObject obj = JSON.parseObject(result);
                    if (obj != null) {
                        if (obj.getString("success").equals("true")) {
                            Toast.makeText(context, "绑定手机号码成功", Toast.LENGTH_SHORT).show();
                            tvNewPhone.setText("您设备的绑定号码已更换为" + mobile);
                            // The new number goes back to the calling activity as the "phone"
                            // extra under the BIND_PHONE_SUCCEED result code, and the activity
                            // closes right after.
                            Intent intent = new Intent();
                            intent.putExtra("phone", mobile);
                            setResult(Constants.BIND_PHONE_SUCCEED, intent);
                            Toast.makeText(context, "绑定手机号码成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, "绑定手机号码失败", Toast.LENGTH_SHORT).show();
                            getVerificat_Tv.setEnabled(true);
                            getVerificat_Tv.setText("获取验证码");
                        }
                    }
                    // The progress dialog is dismissed whether binding succeeded or not, and also
                    // when the body parsed to null.
                    UpdataDialog.newInstance().dismiss();
                    break;
            }
        }

        @Override
        public void onFailer(String statusCode, String errorMsg, String result) {
            switch (statusCode) {
                // A failed bind re-enables the code link so the user can request a fresh code.
                case "3024":
                    Toast.makeText(context, "绑定手机号码失败", Toast.LENGTH_SHORT).show();
                    UpdataDialog.newInstance().dismiss();
                    getVerificat_Tv.setEnabled(true);
                    getVerificat_Tv.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * 绑定控件
     */
    private void initViews() {

        rl_backward = (RelativeLayout) findViewById(R.id.rl_backward);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("更换手机号");
        rl_backward.setOnClickListener(this);

        login_Btn = (Button) findViewById(R.id.login_btn);
        phoneNum_Et = (EditText) findViewById(R.id.phone_num_et);
        verificat_Et = (EditText) findViewById(R.id.verificat_et);
        getVerificat_Tv = (TextView) findViewById(R.id.get_verificat_tv);

        llBind = (PercentLinearLayout) findViewById(R.id.ll_bind);
        llBeforeBind = (PercentLinearLayout) findViewById(R.id.ll_before_bind);
        llBindSucceed = (PercentLinearLayout) findViewById(R.id.ll_bind_succeed);
        btChangePhone = (Button) findViewById(R.id.bt_change_phone);
        btGoToSOS = (Button) findViewById(R.id.bt_goto_sos);
        tvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
        tvNewPhone = (TextView) findViewById(R.id.tv_new_phone);

        btChangePhone.setOnClickListener(this);
        btGoToSOS.setOnClickListener(this);
        login_Btn.setOnClickListener(this);
        getVerificat_Tv.setOnClickListener(this);
        // onCreate calls this before mobile is assigned, so the field is prefilled only if mobile
        // already holds a value.
        if (mobile != null) {
            phoneNum_Et.setText(mobile);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_btn) {
            // Submitting cancels any running countdown and resets the link at once, so a new code
            // can be requested while the bind is in flight.
            if (timeCountRunnable != null) {
                handler.removeCallbacks(timeCountRunnable);
                getVerificat_Tv.setEnabled(true);
                getVerificat_Tv.setText("获取验证码");
                curse = 60;
            }
            // At most one toast is chosen below for invalid input; a valid number and code pair
            // skips it by returning after the request is sent.
            Toast toast = null;
            String phone = phoneNum_Et.getText().toString();
            if (StringUtils.isNotEmpty(phone)) {
                // Spaces are stripped before the format check; mobile is taken from the stripped
                // number below.
                phone = phone.replace(" ", "");
            }
            if (!EcarRescueUtils.isMobileNO(phone)) {
                toast = Toast.makeText(ChangePhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG);
            } else if (verificat_Et.getText().toString() == null || "".equals(verificat_Et.getText().toString())) {
                toast = Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_LONG);
            } else {
                mobile = phone;
                strVerifyCode = verificat_Et.getText().toString();
                //提示内容
                if (context != null) {
                    UpdataDialog.newInstance().show(this, "正在绑定手机号...");
                }
                // An empty string is passed as the second argument, and cid comes from the
                // registration bean read in onCreate.
                HttpUtils.bindPhone(mobile, "", strVerifyCode, cid, httpListener);
                return;
            }
            toast.show();
        } else if (view.getId() == R.id.get_verificat_tv) {
            // Unlike the submit path, the number here is checked without stripping spaces.
            mobile = phoneNum_Et.getText().toString();
            if (EcarRescueUtils.isMobileNO(mobile)) {
                Toast.makeText(this, "正在发送", Toast.LENGTH_LONG).show();
                getVerificat_Tv.setEnabled(false);
                // The first tick fires one second later and shows 59. The link stays disabled
                // until message 2 or 1001 re-enables it.
                handler.postDelayed(timeCountRunnable, 1000);
                HttpUtils.getVerificatData(mobile, httpListener);
                //发送验证码
            } else {
                Toast.makeText(ChangePhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.rl_backward || view.getId() == R.id.bt_goto_sos) {
            finish();
        } else if (view.getId() == R.id.bt_change_phone) {
            tv_title.setText("更换手机号");
            llBeforeBind.setVisibility(View.GONE);
            llBind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        context = ChangePhoneActivity.this;
        initViews();

        // The registration bean stored in preferences supplies the device cid that is sent with
        // the bind request.
        RegisterMacBean registerMacBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        mobile = registerMacBean.getTerminal().getMobile();
        cid = registerMacBean.getTerminal().getCid() + "";
        // The extra passed in by the launching screen decides mobile from here on.
        mobile = getIntent().getStringExtra("phone");

        // With a current number present, the screen opens on the panel showing it; otherwise the
        // layout's default visibility stays.
        if (StringUtils.isNotEmpty(mobile)) {
            tvCurrentPhone.setText(mobile);
            tv_title.setText("绑定号码");
            llBindSucceed.setVisibility(View.GONE);
            llBeforeBind.setVisibility(View.VISIBLE);
            llBindSucceed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message and runnable stops the countdown from touching views
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Lets the user enter or change a nickname and send it to the server, returning it to the calling
 * screen when the server accepts it. onCreate reads any existing nickname from the intent and
 * loads the terminal cid from stored preferences. The visible submit control checks the text and
 * calls HttpUtils.setNickName with the nickname, the cid and httpListener, showing a progress
 * dialog while the request runs. httpListener later closes that dialog and, on a success reply,
 * sets the activity result with the nickname. The countdown runnable and the handler send and
 * handle integer message codes through the main-thread message queue.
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

import org.apache.commons.lang3.StringUtils;

public class NickNameActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "NickNameActivity";
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvForward;
    private Button login_Btn;
    private EditText phoneNum_Et;
    private Context context;
    /**
     * Start value for the countdown in timeCountRunnable, which lowers it by one on each run.
     */
    private int curse = 60;
    private WebSocketConfigBean webSocketConfigBean;
    private String heartbeatTime;
    private IntentFilter intentFilter;
    private String strNickName;
    private String cid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        this.context = this;
        Intent intent = getIntent();
        if (intent != null) {
               strNickName = intent.getStringExtra("nickname");
        }

        initViews();
        // The cid is read once here and sent with every nickname request; adding "" turns whatever
        // getCid() returns into a String.
        RegisterMacBean registerMacBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        cid = registerMacBean.getTerminal().getCid() + "";

    }

    private void initViews() {
        rlBack = findViewById(R.id.rl_backward);
        tvTitle = findViewById(R.id.tv_title);
        tvForward = findViewById(R.id.tv_forward);
        tvTitle.setText("添加昵称");
        rlBack.setOnClickListener(this);
        login_Btn = findViewById(R.id.login_btn);
        phoneNum_Et = findViewById(R.id.phone_num_et);
        login_Btn.setOnClickListener(this);
        tvForward.setOnClickListener(this);
        // Exactly one submit control stays visible: with a passed-in nickname the field is filled
        // and the forward text is used, otherwise the login button is used. Both run the same code
        // in onClick.
        if (StringUtils.isNotEmpty(strNickName)){
            phoneNum_Et.setText(strNickName);
            login_Btn.setVisibility(View.GONE);
        }else {
            tvForward.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_backward) {
            finish();
        } else if (v.getId() == R.id.login_btn) {
            // The text is saved to strNickName before it is checked, because the success callback
            // puts this field into the result intent.
            strNickName = phoneNum_Et.getText().toString();
            // Any pending countdown run is removed before a new request so it cannot post more
            // messages.
            if (timeCountRunnable != null) {
                handler.removeCallbacks(timeCountRunnable);
            }
            // Text rejected by EcarRescueUtils.isNickName only shows a toast, so no dialog is
            // opened and no request is sent.
            if (!EcarRescueUtils.isNickName(phoneNum_Et.getText().toString())) {
                Toast.makeText(this, "请输入正确的昵称", Toast.LENGTH_LONG).show();
            } else {
                if (this.context != null) {
                    // This dialog stays up until httpListener dismisses it in one of its matched
                    // cmd cases.
                    UpdataDialog.newInstance().show(this, "正在设置昵称...");
                }
                HttpUtils.setNickName(strNickName,cid,httpListener);
            }
        } else if (v.getId() == R.id.tv_forward) {
            strNickName = phoneNum_Et.getText().toString();
            if (timeCountRunnable != null) {
                handler.removeCallbacks(timeCountRunnable);
            }
            if (!EcarRescueUtils.isNickName(phoneNum_Et.getText().toString())) {
                Toast.makeText(this, "请输入正确的昵称", Toast.LENGTH_LONG).show();
            } else {
                if (this.context != null) {
                    UpdataDialog.newInstance().show(this, "正在设置昵称...");
                }
                HttpUtils.setNickName(strNickName,cid,httpListener);
            }
        }

    }

    private final String cmd_thirdparty_login_fault = "3026";
    private final String cmd_thirdparty_login_success = "3025";
    /**
     * Receives the outcome of setNickName. Each callback acts only on its one cmd code; any other
     * code is ignored and the progress dialog stays open.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String cmd, String r) {
            LogUtil.e(TAG, r);
            switch (cmd) {
                case cmd_thirdparty_login_success:
                    // For cmd "3025" the reply is parsed as JSON. The dialog is dismissed and the
                    // screen closed whether the "success" field says "true", says something else,
                    // or the JSON is null; only "true" sets a result.
                    JSONObject jsonObject = JSON.parseObject(r);
                    if (jsonObject != null) {
                        if (jsonObject.getString("success").equals("true")) {
                            Toast.makeText(context, "设置昵称成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("nickname", strNickName);
                            // The result must be set before finish() so the caller receives
                            // START_SET_NICKNAME_SUCCEED together with the nickname extra.
                            NickNameActivity.this.setResult(Constants.START_SET_NICKNAME_SUCCEED, intent);
                        } else {
                            Toast.makeText(context, "设置昵称失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    UpdataDialog.newInstance().dismiss();
                    finish();
                    break;
            }
        }

        @Override
        public void onFailer(String cmd, String e, String errorMsg) {

            switch (cmd) {
                // Unlike the success path, this only closes the dialog and leaves the screen open,
                // so the user can try again.
                case cmd_thirdparty_login_fault:
                    Toast.makeText(context, "绑定手机失败", Toast.LENGTH_SHORT).show();
                    UpdataDialog.newInstance().dismiss();
                    break;
            }
        }
    };

    Runnable timeCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run lowers curse by one and sends what=1. The run that takes it from 1 to 0
            // sends what=2; starting from 60, that is the 60th run.
            curse--;
            if (curse == 0) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so the handler is tied
     * to the main thread's looper and can show toasts directly. Codes 1019 and 1000 are accepted
     * but do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1020:
                    Toast.makeText(getApplicationContext(), "网络请求超时", Toast.LENGTH_LONG).show();

                    break;
                case 1011:
                    Toast.makeText(getApplicationContext(), "验证码失效，请重新获取", Toast.LENGTH_LONG).show();
                    break;
                case 1013:
                    Toast.makeText(getApplicationContext(), "请求太过频繁，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 1019:

                    break;
                case 1008:
                    Toast.makeText(getApplicationContext(), "当前没有设备可用,请绑定设备", Toast.LENGTH_LONG).show();
                    break;
                case 1000:
                    break;
            }
        }
    };

}

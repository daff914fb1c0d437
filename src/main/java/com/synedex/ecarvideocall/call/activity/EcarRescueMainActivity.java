/*
 * Runs the rescue home screen. It loads the stored registration record and device info, requests a
 * WebSocket configuration and opens the socket, and shows membership expiry, remaining companion
 * minutes and the car number. Taps go through onClick, which checks network, membership, remaining
 * minutes, socket state and registration before passing a form name and sosType to
 * EcarRescueUtils.startEcarCallActivity. httpListener receives the asynchronous HTTP results by
 * act code: the WebSocket config, a registration refresh that rewrites the stored record, and a
 * login-status check that either replays the last tap through handleClick or forces the user out.
 * Every onResume sends a userLogin request through mHandler, and results from the renew, settings
 * and bind-phone screens refresh the displayed fields from the stored record.
 */
package com.synedex.ecarvideocall.call.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WSConfigBean;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WebSocketConfigBean;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.EcarRescueUtils;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.JsonParsingUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.utils.SystemTools;
import com.synedex.ecarvideocall.call.utils.TimeUtil;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.view.RoundImageView;
import com.synedex.ecarvideocall.call.websocket.WebSocketManager;
import com.synedex.ecarvideocall.call.widgets.UpdataDialog;
import com.synedex.ecarvideocall.call.widgets.AddCarDialog;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own View.OnClickListener. initViews registers this instance on every tappable view,
 * so all taps arrive in onClick.
 */
public class EcarRescueMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the LogUtil error lines written by the WebSocket config handler.
     */
    private final String TAG = EcarRescueMainActivity.class.getSimpleName();

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private LinearLayout llLifeRescue, llRoadRescue;
    private LinearLayout llChat, llAccidentAssistant, llPhoneDoc;
    private PercentRelativeLayout rlPersonalInfo;
    private TextView tvPhone, tvMemberShipTime, tvChatTime;
    private RoundImageView ivUserImage;
    private PercentLinearLayout rlRenew;
    private PercentRelativeLayout rlRenewBottom;
    private TextView tvReminderBottom, tvContractName;
    private ImageView ivReminderQuit;

    /**
     * The string fields below hold display state copied from the registration record; strChatTime
     * and strTotalTime are built with "" + value, so they hold the text form of the getter
     * results.
     */
    private String strPhone;
    private String strMemberShipTime, strChatTime, strTotalTime, strContractName;
    /**
     * An empty strCarNo means no car is bound, and a road-rescue tap then opens the add-car dialog
     * instead of a call.
     */
    private String strCarNo, strImgUrl;


    private int requestCode;
    /**
     * Record parsed from the latest 3021 response. It is persisted to preferences, but
     * newRegisterInfoBean is not replaced with it.
     */
    private RegisterMacBean registerMacBean;
    /**
     * Created on the first road-rescue tap made without a car number, then reused for later taps.
     */
    private AddCarDialog addCarDialog;

    private Context context;
    private Toast mToast;

    /**
     * The view of the most recent onClick that got past the network check; a successful 3039 login
     * check passes it to handleClick.
     */
    private View lastClickedView;

    /**
     * Registration record read from preferences. It is loaded in onCreate, reloaded whenever it is
     * found null at tap time, and reloaded after a 3011/3012 result.
     */
    private RegisterMacBean newRegisterInfoBean;

    private String wifiMac;//设备唯一ID

    /**
     * Each launch branch assigns form and sosType just before starting the call, in these pairs:
     * videoLifeRescue/2, intercomFatigueAccompany/11, intercomCarTrouble/13, intercomRoadRescue/3.
     */
    private String form = "videoLifeRescue";
    private int sosType = 2;
    /**
     * Never reassigned in this class, so every launch passes "0".
     */
    private String sosReqType = "0";
    private String iccid = "";
    /**
     * Sent with userLogin. onCreate ends by setting it from SystemTools.getDeviceImeiNumber, which
     * replaces any value taken from the record.
     */
    private String curIp = "";

    /**
     * Taken from DEVICE_INFO first, then overwritten from the record's terminal when one exists;
     * sent with userLogin.
     */
    private String imei = "";

    /**
     * Stays false until a successful 3017 response opens the socket. Life-rescue and
     * fatigue-companion taps are refused while it is false.
     */
    private boolean socketConnetted = false;

    /**
     * The first and last values are mHandler message codes; PERMISSION_REQUESTCODE marks the batch
     * request from permission(), the only request whose result is inspected.
     */
    private final int GET_USER_IMAGE_BITMAP = 1001, PERMISSION_REQUESTCODE = 1002, FIND_REGISTER_INFO = 1003;

    /**
     * Carries the Glide result from its callback to mHandler, because the message itself has no
     * payload.
     */
    private Bitmap bitmap;

    /**
     * Set once a fatigue-companion call is launched. No path in this class clears it, so every
     * later onResume delays the login request by one second.
     */
    private boolean isChat = false;

    /**
     * Requests fine location, coarse location and CALL_PHONE one at a time, all with request code
     * 1. onRequestPermissionsResult does not inspect that code.
     */
    private void checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果权限未被授予，则请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1); // 请求码可以是你自定义的任何整数
        }

        // 检查 ACCESS_COARSE_LOCATION 权限，已授予时不再继续检查
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Returning here when coarse location is already granted also skips the CALL_PHONE
            // check below.
            return;
        }
        // 如果权限未被授予，则请求权限
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                1); // 请求码可以是你自定义的任何整数

        // 检查 CALL_PHONE 权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果权限未被授予，则请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1); // 请求码可以是你自定义的任何整数
        }
    }

    /**
     * Shows a modal dialog saying the account is signed in on another phone. Its only button
     * finishes this activity. It is reached when the 3039 check reports existLogin other than
     * "true".
     */
    private void exit() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("您的账号已在其他手机设备上登录，如需继续使用请重新登录。")
                .setPositiveButton("退出，重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread. It
     * serves both the Glide image callback and the login requests from onResume.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the bitmap field, which the Glide callback sets just before sending this
            // message.
            if (msg.what == GET_USER_IMAGE_BITMAP) {
                ivUserImage.setImageBitmap(bitmap);
            } else if (msg.what == FIND_REGISTER_INFO) {
                // Sends userLogin with the current imei and curIp; the reply comes back through
                // httpListener.
                HttpUtils.userLogin(imei, curIp, httpListener);
            }
        }
    };

    /**
     * Must run after setContentView and before any code writes to the view fields. onCreate calls
     * it after loading the record and before filling the texts. iv_user_image is not registered
     * here; onCreate attaches its listener only when no car is bound.
     */
    private void initViews() {
        rlBack = findViewById(R.id.rl_backward);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.ecar_rescue);
        rlBack.setOnClickListener(this);

        llLifeRescue = findViewById(R.id.ll_life_rescue);
        llChat = findViewById(R.id.ll_chat);
        llAccidentAssistant = findViewById(R.id.ll_accident_assistant);
        llPhoneDoc = findViewById(R.id.ll_phone_doc);

        rlPersonalInfo = findViewById(R.id.rl_personal_info);
        tvPhone = findViewById(R.id.tv_phone);

        ivUserImage = findViewById(R.id.iv_user_image);

        rlRenew = findViewById(R.id.rl_renew);
        tvMemberShipTime = findViewById(R.id.tv_membership_time);
        tvChatTime = findViewById(R.id.tv_chat_time);

        rlRenewBottom = findViewById(R.id.rl_renew_bottom);

        tvReminderBottom = findViewById(R.id.tv_reminder_botttom);
        tvContractName = findViewById(R.id.tv_contract_name);
        ivReminderQuit = findViewById(R.id.iv_remind_quit);

        llRoadRescue = findViewById(R.id.ll_road_rescue);

        llLifeRescue.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llAccidentAssistant.setOnClickListener(this);
        llPhoneDoc.setOnClickListener(this);

        rlRenew.setOnClickListener(this);
        rlRenewBottom.setOnClickListener(this);
        ivReminderQuit.setOnClickListener(this);
        llRoadRescue.setOnClickListener(this);
        rlPersonalInfo.setOnClickListener(this);
        // tv_forward has no field; it opens PeccanyInquiryActivity with request code 3011.
        findViewById(R.id.tv_forward).setOnClickListener(this);
    }

    /**
     * Collects every listed permission not yet granted into a single request with
     * PERMISSION_REQUESTCODE. For example, if only CAMERA and RECORD_AUDIO are missing, the array
     * holds just those two. If nothing is missing, location starts right away.
     */
    private void permission() {
        List<String> permissionsList = new ArrayList<>();
        //判断READ_PHONE_STATE权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }
        // 录制音频权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO);
        }
        // 读取系统账户权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.GET_ACCOUNTS);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissionsList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUESTCODE);
        } else {
            // When every permission is already held, the location listener starts here and again
            // at the end of onCreate.
            VideoSettingsManager.getInstance().formListenerGetLocation();
        }
    }


    /**
     * Replay path called from the 3039 success branch with lastClickedView. It mirrors onClick's
     * branches, but it has no network check, leaves rl_personal_info empty and attaches no dismiss
     * listener to the add-car dialog.
     */
    public void handleClick(final View view) {
        if (newRegisterInfoBean == null) {
            // Loads the stored record only if none is held yet, and shares it with
            // VideoSettingsManager so other components see the same record.
            newRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
            VideoSettingsManager.getInstance().setNewRegisterInfoBean(newRegisterInfoBean);
        }
        // A separate if, not part of the chain below. A phone-doc tap is handled here and then
        // matches none of the later branches.
        if ((view.getId() == R.id.ll_phone_doc)) {
            strPhone = newRegisterInfoBean.getTerminal().getMobile();
            if (TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                if (StringUtils.isNotEmpty(strPhone)) {
                    // Dials a fixed number. strPhone only decides whether the dial happens; it is
                    // not the number dialed.
                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "021-00000000"));
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(dialIntent);
                    } else {
                        // Uses request code 1, not PERMISSION_REQUESTCODE, so the result is not
                        // inspected and the user must tap again after granting.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            } else {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            }
        }

        if (view.getId() == R.id.rl_backward) {
            finish();
        } else if (view.getId() == R.id.ll_life_rescue) {
            // The socket check comes first, so an unregistered user with no socket sees the socket
            // message rather than the registration one.
            if (!socketConnetted) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "获取Socket地址失败，如果是第一次使用本账号请重新登录", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (newRegisterInfoBean == null) {
                    Toast.makeText(VideoSettingsManager.getInstance().getContext(), "未注册,请退出重新登录", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (EcarRescueUtils.isNetworkConnected(EcarRescueMainActivity.this)) {
                form = "videoLifeRescue";
                sosType = 2;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            } else {
                Toast.makeText(EcarRescueMainActivity.this, EcarRescueMainActivity.this.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
            }


        } else if (view.getId() == R.id.ll_chat) {
            //司机疲劳陪伴
            if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isEmpty(strChatTime) || Integer.valueOf(strChatTime) <= 0) {
                Toast.makeText(context, " 您的疲劳陪伴时长已用完，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else if (!socketConnetted) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "Socket未连接，请稍候拨打", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (newRegisterInfoBean == null) {
                        Toast.makeText(VideoSettingsManager.getInstance().getContext(), "未注册,请退出重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (EcarRescueUtils.isNetworkConnected(EcarRescueMainActivity.this)) {
                    form = "intercomFatigueAccompany";
                    sosType = 11;
                    EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
                    // Set only after the call is launched, which makes the next onResume wait one
                    // second before sending userLogin.
                    isChat = true;
                } else {
                    Toast.makeText(EcarRescueMainActivity.this, EcarRescueMainActivity.this.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.ll_accident_assistant) {
            //车况故障
            if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else {
                form = "intercomCarTrouble";
                sosType = 13;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            }
        } else if (view.getId() == R.id.ll_road_rescue) {
            //对讲呼道路救援
            if (StringUtils.isEmpty(strCarNo)) {
                // The dialog is created once and shown again on later taps.
                if (addCarDialog == null) {
                    addCarDialog = new AddCarDialog(context);
                }
                addCarDialog.show();
            } else if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else {
                form = "intercomRoadRescue";
                sosType = 3;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            }
        } else if (view.getId() == R.id.rl_personal_info) {

        } else if (view.getId() == R.id.tv_forward) {
            Intent intent = new Intent();
            intent.setClass(context, PeccanyInquiryActivity.class);
            // Request code 3011 is shared by this inquiry screen and the renew screens; only
            // result code 3012 triggers the refresh in onActivityResult.
            startActivityForResult(intent, 3011);
        } else if (view.getId() == R.id.rl_renew) {
            Intent aIntent = new Intent();
            aIntent.setClass(context, ReNewActivity.class);
            startActivityForResult(aIntent, 3011);
        } else if (view.getId() == R.id.rl_renew_bottom) {
            Intent intent = new Intent();
            intent.setClass(context, ReNewActivity.class);
            startActivityForResult(intent, 3011);
        } else if (view.getId() == R.id.iv_remind_quit) {
            // Hides the reminder banner; it stays hidden until onCreate evaluates it again.
            rlRenewBottom.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_user_image) {
            Intent intent = new Intent();
            intent.setClass(context, AddCarActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Routes each returned screen by request code. Settings results are further split by result
     * code, and the 3011 screens refresh only on result 3012.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.START_BIND_PHONE) {
            if (resultCode == Constants.BIND_PHONE_SUCCEED) {
                // Assumes data is present whenever the result is BIND_PHONE_SUCCEED, and reads the
                // new number from the "phone" extra.
                strPhone = data.getStringExtra("phone");
                tvPhone.setText(strPhone);
            }
        } else if (requestCode == Constants.START_PERSONALSETTING) {
            if (resultCode == Constants.START_SET_USER_IMAGE_SUCCEED) {
                // Reads the stored record again to get the new image URL and mobile number.
                RegisterMacBean registerInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
                final String strImgUrl = registerInfoBean.getTerminal().getUserImage();
                final String strMobile = registerInfoBean.getTerminal().getMobile();
                if (StringUtils.isNotEmpty(strImgUrl)) {
                    // Glide loads the image at its original size. The callback stores it in bitmap
                    // and posts GET_USER_IMAGE_BITMAP, so mHandler updates the view.
                    Glide.with(context).asBitmap().load(strImgUrl)
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    bitmap = resource;
                                    mHandler.sendEmptyMessage(GET_USER_IMAGE_BITMAP);
                                }
                            });
                }
            } else if (resultCode == Constants.START_SET_UN_BIND_SUCCEED) {
                // A successful unbind closes this screen.
                finish();
            } else if (resultCode == Constants.BIND_PHONE_SUCCEED) {
                // Refreshes only when a phone number was already known, and shows the mobile from
                // the stored record.
                if (StringUtils.isNotEmpty(strPhone)) {
                    RegisterMacBean nRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
                    String strMobile = nRegisterInfoBean.getTerminal().getMobile();
                    tvPhone.setText(strMobile);
                }
            }
        } else if (requestCode == 3011 && resultCode == 3012) {
            // If no record is stored, the display fields keep their previous values and the texts
            // below are rebuilt from them.
            newRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
            if (newRegisterInfoBean != null) {
                strMemberShipTime = newRegisterInfoBean.getServiceValidity();
                strChatTime = "" + newRegisterInfoBean.getTerminal().getSurplusTime();
                strTotalTime = "" + newRegisterInfoBean.getTerminal().getTotalTime();
            }
            if (StringUtils.isNotEmpty(strMemberShipTime)) {
                tvMemberShipTime.setText(strMemberShipTime + "到期");
            }

            SpannableString str1 = new SpannableString(strChatTime + "/" + strTotalTime + "  分钟");
            // Enlarges only the unit suffix. For example, chat "30" and total "120" give "30/120
            // 分钟", which has 10 chars; the span runs from 2+3+3=8 to 10, covering the two-char
            // unit at 40 px.
            str1.setSpan(new AbsoluteSizeSpan(40), strChatTime.length() + strTotalTime.length() + 3, strChatTime.length() + strTotalTime.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChatTime.setText(str1);
        }
    }

    /**
     * Entry point for every registered view. While offline, every tap, including back, shows only
     * the network toast through showMyToast and stops there.
     */
    @Override
    public void onClick(View v) {
        if (!EcarRescueUtils.isNetworkConnected(EcarRescueMainActivity.this)) {
            EcarRescueMainActivity.this.showMyToast(EcarRescueMainActivity.this.getString(R.string.network_disconnect));
            return;
        }
        // Recorded before any branch runs, so a 3039 success replays this tap even if the branch
        // below rejected it.
        lastClickedView = v;
        if (newRegisterInfoBean == null) {
            newRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
            VideoSettingsManager.getInstance().setNewRegisterInfoBean(newRegisterInfoBean);
        }
        // Unlike handleClick, this requires a loaded record before reading its terminal mobile.
        if ((v.getId() == R.id.ll_phone_doc) && newRegisterInfoBean != null) {
            strPhone = newRegisterInfoBean.getTerminal().getMobile();
            if (TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                if (StringUtils.isNotEmpty(strPhone)) {
                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "021-00000000"));
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(dialIntent);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            } else {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            }
        }

        if (v.getId() == R.id.rl_backward) {
            finish();
        } else if (v.getId() == R.id.ll_life_rescue) {
            //视频生活救援
            if (!socketConnetted) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "获取Socket地址失败，如果是第一次使用本账号请重新登录", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if (newRegisterInfoBean == null) {
                    Toast.makeText(VideoSettingsManager.getInstance().getContext(), "未注册,请退出重新登录", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (EcarRescueUtils.isNetworkConnected(EcarRescueMainActivity.this)) {
                form = "videoLifeRescue";
                sosType = 2;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            } else {
                Toast.makeText(EcarRescueMainActivity.this, EcarRescueMainActivity.this.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_chat) {
            if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isEmpty(strChatTime) || Integer.valueOf(strChatTime) <= 0) {
                Toast.makeText(context, " 您的疲劳陪伴时长已用完，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else if (!socketConnetted) {
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), "Socket未连接，请稍候拨打", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (newRegisterInfoBean == null) {
                        Toast.makeText(VideoSettingsManager.getInstance().getContext(), "未注册,请退出重新登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (EcarRescueUtils.isNetworkConnected(EcarRescueMainActivity.this)) {
                    form = "intercomFatigueAccompany";
                    sosType = 11;
                    EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
                    isChat = true;
                } else {
                    Toast.makeText(EcarRescueMainActivity.this, EcarRescueMainActivity.this.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.ll_accident_assistant) {
            // Accident assistant checks only membership. It has no socket or registration check,
            // and the network was already checked at the top.
            if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else {
                form = "intercomCarTrouble";
                sosType = 13;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            }
        } else if (v.getId() == R.id.ll_road_rescue) {
            // With no car number bound, the user is sent to add a car instead of being checked for
            // membership.
            if (StringUtils.isEmpty(strCarNo)) {
                if (addCarDialog == null) {
                    addCarDialog = new AddCarDialog(context);
                }
                addCarDialog.show();
                // Set after every show and replaces the previous listener. On any dismiss, whether
                // or not a car was added, it calls addcar(true) on the validity callback held by
                // VideoSettingsManager, if one is set.
                addCarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ValidityCallBack validityCbk = VideoSettingsManager.getInstance().getValidityCallback();
                        if (validityCbk != null) {
                            validityCbk.addcar(true);
                        }
                    }
                });
            } else if (!TimeUtil.isMembershipAvailable(strMemberShipTime)) {
                Toast.makeText(context, " 您的会员已失效，点击续费前往购买", Toast.LENGTH_SHORT).show();
            } else {
                form = "intercomRoadRescue";
                sosType = 3;
                EcarRescueUtils.startEcarCallActivity(EcarRescueMainActivity.this, form, sosType, sosReqType);
            }
        } else if (v.getId() == R.id.rl_personal_info) {
            // Results from this screen are handled by result code in onActivityResult: image
            // changed, unbound or phone bound.
            startActivityForResult(new Intent(context, PersonalSettingsActivity.class), Constants.START_PERSONALSETTING);
        } else if (v.getId() == R.id.tv_forward) {
            Intent intent = new Intent();
            intent.setClass(context, PeccanyInquiryActivity.class);
            startActivityForResult(intent, 3011);
        } else if (v.getId() == R.id.rl_renew) {
            Intent aIntent = new Intent();
            aIntent.setClass(context, ReNewActivity.class);
            startActivityForResult(aIntent, 3011);
        } else if (v.getId() == R.id.rl_renew_bottom) {
            Intent intent = new Intent();
            intent.setClass(context, ReNewActivity.class);
            startActivityForResult(intent, 3011);
        } else if (v.getId() == R.id.iv_remind_quit) {
            rlRenewBottom.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_user_image) {
            // This listener exists only when onCreate found no car, so this branch cannot fire
            // once a car is shown.
            Intent intent = new Intent();
            intent.setClass(context, AddCarActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Order matters: device info and the async WebSocket config request come first, then
     * permissions, then the record fields, then the views. Everything after initViews writes into
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecar_rescue_main);
        context = EcarRescueMainActivity.this;
        // DEVICE_INFO supplies defaults. The record's terminal overrides imei and iccid below when
        // a record exists.
        DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
        if (deviceBean != null) {
            wifiMac = deviceBean.getDeviceId();
            imei = deviceBean.getImei();
            iccid = deviceBean.getIccid();
        }
        // Cleared before the async config request so the call buttons stay blocked until a 3017
        // success sets it.
        socketConnetted = false;
        HttpUtils.getWebSocketConfig(this, httpListener);

        permission();

        newRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        if (newRegisterInfoBean != null && newRegisterInfoBean.getTerminal() != null) {
            strPhone = newRegisterInfoBean.getTerminal().getMobile();
            strMemberShipTime = newRegisterInfoBean.getServiceValidity();
            strChatTime = "" + newRegisterInfoBean.getTerminal().getSurplusTime();
            strTotalTime = "" + newRegisterInfoBean.getTerminal().getTotalTime();
            imei = newRegisterInfoBean.getTerminal().getImei();
            iccid = newRegisterInfoBean.getTerminal().getIccid();
            strImgUrl = newRegisterInfoBean.getTerminal().getUserImage();
            curIp = newRegisterInfoBean.getTerminal().getCurIp();
            strContractName = newRegisterInfoBean.getServiceItem().getProductName();
        }
        // Replaces the curIp read from the record two lines above.
        curIp = SystemTools.getDeviceImeiNumber(context);
        initViews();

        // With no record or no car, the screen shows a prompt and the avatar tap opens
        // AddCarActivity. Otherwise it shows the car number, sets the add_car background and
        // removes the tap.
        if (newRegisterInfoBean == null || newRegisterInfoBean.getCar() == null) {
            tvPhone.setText("未添加车辆信息");
            ivUserImage.setOnClickListener(this);
        } else {
            strCarNo = newRegisterInfoBean.getCar().getCarNo();
            tvPhone.setText(strCarNo);
            ivUserImage.setBackgroundResource(R.drawable.add_car);
            ivUserImage.setOnClickListener(null);
        }

        if (StringUtils.isNotEmpty(strMemberShipTime)) {
            tvMemberShipTime.setText(strMemberShipTime + "到期");
        }

        if (StringUtils.isNotEmpty(strContractName)) {
            tvContractName.setText(strContractName);
        }
        if (StringUtils.isNotEmpty(strChatTime)) {
            SpannableString str1 = new SpannableString(strChatTime + "/" + strTotalTime + "  分钟");
            // Same span arithmetic as in onActivityResult: it enlarges only the two-character unit
            // after the two spaces.
            str1.setSpan(new AbsoluteSizeSpan(40), strChatTime.length() + strTotalTime.length() + 3, strChatTime.length() + strTotalTime.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChatTime.setText(str1);
        }

        // Only the first matching reminder is shown, in this order: expired membership (smaller 12
        // sp text), then exactly 0 minutes left, then less than one month left per
        // TimeUtil.isOneMonthLeft. An expired membership with 0 minutes shows only the expired
        // message.
        if (StringUtils.isNotEmpty(strMemberShipTime) && !TimeUtil.isMembershipAvailable(strMemberShipTime)) {
            rlRenewBottom.setVisibility(View.VISIBLE);
            tvReminderBottom.setText("您的会员已失效，点击前往续费开启行车安全守护");
            tvReminderBottom.setTextSize(12);
        } else if (StringUtils.isNotEmpty(strChatTime) && Integer.valueOf(strChatTime) == 0) {
            rlRenewBottom.setVisibility(View.VISIBLE);
            tvReminderBottom.setText("您的疲劳陪伴时长已用完，点击前往购买");
        } else if (StringUtils.isNotEmpty(strMemberShipTime) && TimeUtil.isOneMonthLeft(strMemberShipTime)) {
            rlRenewBottom.setVisibility(View.VISIBLE);
            tvReminderBottom.setText("您的会员即将到期，点击前往续费");
        }

        // Starts location regardless of the permission outcome.
        VideoSettingsManager.getInstance().formListenerGetLocation();
    }

    /**
     * Shuts down the VideoSettingsManager state when this screen ends: the SDK is released first,
     * then the WebSocket is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoSettingsManager.getInstance().releaseSDK();

        VideoSettingsManager.getInstance().closeWebSocket();
    }

    /**
     * Inspects only the batch request from permission(). The first denial shows one toast and
     * stops; nothing is requested again, and location is not started here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUESTCODE) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请允许所有权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shared callback for getWebSocketConfig and userLogin. The act string tells which endpoint
     * answered.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onFailer(String act, String code, String detail) {
            // Only a 3018 failure is reported to the user. In that case socketConnetted stays
            // false and the call buttons stay blocked.
            switch (act) {
                // WebSocket 配置接口
                case "3018": {
                    Toast.makeText(context, "获取WebSocket地址失败", Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onSuccess(String act, String json) {
            switch (act) {
                // WebSocket 配置接口
                case "3017": {
                    // Parsed with fastjson into WebSocketConfigBean. success is compared as the
                    // string "true".
                    WebSocketConfigBean webSocketInfo = JsonParsingUtils.jsonToObjectForFastJson(json, WebSocketConfigBean.class);
                    if (webSocketInfo != null && "true".equals(webSocketInfo.getSuccess())) {
                        WSConfigBean wsConfigBean = webSocketInfo.getData();
                        if (wsConfigBean != null) {
                            // The config is set before openWebSocket, so the manager opens the
                            // socket with these settings.
                            WebSocketManager.setConfig(wsConfigBean);
                            VideoSettingsManager.getInstance().openWebSocket();
                            // Set right after the open request; this code waits for no connection
                            // event.
                            socketConnetted = true;
                        } else {
                            LogUtil.e(TAG, "【websocket 配置接口】：获取配置信息为空！");
                        }
                    } else {
                        LogUtil.e(TAG, "【websocket 配置接口】：获取配置信息为空！");
                    }
                }
                break;
                // 注册信息
                case "3021": {
                    // Dismisses any UpdataDialog before parsing.
                    UpdataDialog.newInstance().dismiss();
                    JSONObject jsonObject = JSON.parseObject(json);
                    if (jsonObject != null) {
                        if (jsonObject.getString("success").equals("true")) {
                            Gson gson = new Gson();
                            String weatherJson = jsonObject.getString("data");
                            // Gson parses the data object only when the raw response text contains
                            // "serviceItem". Otherwise nothing is updated.
                            if (json.contains("serviceItem")) {
                                registerMacBean = gson.fromJson(weatherJson, RegisterMacBean.class);
                                if (registerMacBean != null) {
                                    // Uses the existing strMemberShipTime, not the expiry carried
                                    // by the new record.
                                    tvMemberShipTime.setText(strMemberShipTime + "到期");
                                    if (registerMacBean.getCar() != null) {
                                        tvPhone.setText(registerMacBean.getCar().getCarNo());
                                    }

                                    if (registerMacBean.getTerminal() != null) {
                                        strChatTime = "" + registerMacBean.getTerminal().getSurplusTime();
                                        strTotalTime = "" + registerMacBean.getTerminal().getTotalTime();
                                        if (registerMacBean.getCar() != null) {
                                            strCarNo = registerMacBean.getCar().getCarNo();
                                            tvPhone.setText(strCarNo);
                                            ivUserImage.setBackgroundResource(R.drawable.add_car);
                                            ivUserImage.setOnClickListener(null);
                                        }
                                        SpannableString str1 = new SpannableString(strChatTime + "/" + strTotalTime + "  分钟");
                                        str1.setSpan(new AbsoluteSizeSpan(40), strChatTime.length() + strTotalTime.length() + 3, strChatTime.length() + strTotalTime.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvChatTime.setText(str1);
                                    }
                                    // Saved under the same preference key that onCreate, the lazy
                                    // loads and the 3011/3012 refresh read from.
                                    PreferenceUtil.getInstance().setObjectToString("com.synedex.rescue.register.cheweishi.bean", registerMacBean);
                                }
                            }
                        } else if (jsonObject.getString("success").equals("false")) {

                        }
                    }
                }
                break;
                // 登录状态检查
                case "3039": {
                    JSONObject jsonObject = JSON.parseObject(json);
                    if (jsonObject != null) {
                        if (jsonObject.getString("success").equals("true")) {
                            // existLogin "true" replays the last tap; any other value forces the
                            // user out. A success other than "true" does nothing.
                            if (jsonObject.getString("existLogin").equals("true")) {
                                handleClick(lastClickedView);
                            } else {
                                exit();
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs after onCreate too, so every visit to this screen sends a userLogin request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isChat) {
            // After a fatigue-companion call, the request is delayed by 1000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(FIND_REGISTER_INFO);
                }
            }, 1000);
        } else {
            mHandler.sendEmptyMessage(FIND_REGISTER_INFO);
            isChat = false;
        }
    }

    /**
     * Cancels the previous toast so repeated taps replace it instead of queueing behind it.
     */
    public void showMyToast(String hint) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(EcarRescueMainActivity.this, hint, Toast.LENGTH_SHORT);
        mToast.show();
    }
}

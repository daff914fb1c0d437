/*
 * Lets the user view, enter or change an emergency contact's name and phone number, and sends them
 * to the server. onCreate reads a stored RegisterMacBean from preferences to fill cid, strName and
 * strPhone, and initViews uses them to show either the current-contact panel or the entry form.
 * Values come from typing or from the system contact picker, which returns through
 * onActivityResult and getPhoneContacts. Either submit control validates the input, shows a
 * progress dialog and calls HttpUtils.setEmergencyContact with httpListener. That listener sets
 * the activity result, dismisses the dialog and finishes.
 */
package com.synedex.ecarvideocall.call.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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

public class AddContactActivity extends BaseActivity implements View.OnClickListener {


    private final String TAG = "RegisterActivity";

    private Context context;

    private String strPhone;
    private String strName;
    /**
     * Terminal cid from the stored bean, turned into a string; it stays null when no bean is
     * stored and is passed unchanged to setEmergencyContact.
     */
    private String cid;


    private EditText etPhone;
    private EditText etName;

    private RelativeLayout rlBack;
    private PercentLinearLayout llBeforeAdd;
    private PercentLinearLayout llAddConatact;

    private Button login_Btn;
    private TextView tvTitle;

    private TextView tvCurrentContact;
    private Button btChangePhone;
    private TextView tvPhoneBook;
    private TextView tvForward;

    private WebSocketConfigBean webSocketConfigBean;
    private IntentFilter intentFilter;
    /**
     * Countdown value that starts at 60 and is lowered by one on each run of timeCountRunnable.
     */
    private int curse = 60;
    /**
     * Codes 1020, 1013, 1008 and 1011 each show a fixed long toast on the application context;
     * codes 1, 2 and 1019 are accepted and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    break;
                case 2:
                    break;
                case 1020:
                    Toast.makeText(getApplicationContext(), "网络请求超时", Toast.LENGTH_LONG).show();
                    break;
                case 1013:
                    Toast.makeText(getApplicationContext(), "请求太过频繁，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 1008:
                    Toast.makeText(getApplicationContext(), "当前没有设备可用,请绑定设备", Toast.LENGTH_LONG).show();
                    break;
                case 1011:
                    Toast.makeText(getApplicationContext(), "验证码失效，请重新获取", Toast.LENGTH_LONG).show();
                    break;
                case 1019:
                    break;
            }

        }
    };
    /**
     * Each run lowers curse by one and sends message 2 once it reaches zero, otherwise message 1;
     * both messages are no-ops in handler.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        context = this;
        // When no bean is stored under this key, all three fields stay null, so initViews shows
        // the add form.
        RegisterMacBean macBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        if (macBean != null) {
            strPhone = macBean.getTerminal().getMobile();

            cid = macBean.getTerminal().getCid() + "";
            strName = macBean.getTerminal().getContactName();
            // The contact mobile replaces the terminal mobile read two lines above, so strPhone
            // ends up holding the contact's number.
            strPhone = macBean.getTerminal().getContactMobile();
        }

        // Must run after the bean is read, because initViews decides the layout and prefills the
        // form from strName and strPhone.
        initViews();
    }


    private void initViews() {

        //back
        rlBack = (RelativeLayout) findViewById(R.id.rl_backward);
        llBeforeAdd = (PercentLinearLayout) findViewById(R.id.ll_before_set_contact);
        llAddConatact = (PercentLinearLayout) findViewById(R.id.ll_add_caontact);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlBack.setOnClickListener(this);

        login_Btn = (Button) findViewById(R.id.login_btn);
        // The name field is bound to the phone_num_et view and the phone field to verificat_et.
        etName = (EditText) findViewById(R.id.phone_num_et);
        etPhone = (EditText) findViewById(R.id.verificat_et);

        tvCurrentContact = (TextView) findViewById(R.id.tv_current_phone);
        btChangePhone = (Button) findViewById(R.id.bt_change_phone);
        tvPhoneBook = (TextView) findViewById(R.id.tv_phone_book);
        tvForward = (TextView) findViewById(R.id.tv_forward);
        login_Btn.setOnClickListener(this);
        btChangePhone.setOnClickListener(this);
        tvPhoneBook.setOnClickListener(this);
        tvForward.setOnClickListener(this);

        if (strPhone != null) {
            etPhone.setText(strPhone);
        }


        // A non-empty stored name means a contact already exists, so the read-only panel shows
        // "name phone" and the form is hidden; otherwise the form stays visible and the title asks
        // the user to add a contact.
        if (StringUtils.isNotEmpty(strName)) {
            llBeforeAdd.setVisibility(View.VISIBLE);
            llAddConatact.setVisibility(View.GONE);
            tvCurrentContact.setText(strName + " " + strPhone);
            tvTitle.setText("紧急联系人");
        } else {
            tvTitle.setText("添加紧急联系人");
        }


    }

    //查询手机通讯录联系人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one used by the phone-book click; a null intent, as when the
        // picker is cancelled, returns before super is called.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // 获取选中联系人的数据
            Uri uri = data.getData();
            // Any exception shows the permission toast, for example a SecurityException from a
            // denied contacts query, or a NullPointerException when getPhoneContacts returns null.
            try {
                String[] contacts = getPhoneContacts(uri);
                etName.setText(contacts[0]);
                etPhone.setText(contacts[1]);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "请在设置中允许联系人权限", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns {display name, first phone number} for the picked contact, or null when the query
     * gives no cursor. The name and _ID come from the picked row, and the _ID then selects rows in
     * the phone table. contact[1] stays null if that second query gives no cursor, and an empty
     * cursor makes getString throw to the caller.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            Cursor phone = null;
            try {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The id is concatenated into the selection, so a contact id of 42 gives
            // "contact_id=42"; only the first matching row's NUMBER is used.
            phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + ContactId, null, null);

            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            } finally {
                if (phone != null) {
                    phone.close();
                }
                cursor.close();
            }

        } else {
            return null;
        }
        return contact;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.login_btn) {
            strName = etName.getText().toString();
            strPhone = etPhone.getText().toString();
            // Cancels any pending countdown run before submitting.
            if (null != timeCountRunnable) {
                handler.removeCallbacks(timeCountRunnable);
            }

            //校验手机号是否合法
            String tele = etPhone.getText().toString();
            // Spaces are stripped only for validation and the request; strPhone keeps the typed
            // text, so "138 1234 5678" is sent as "13812345678" but returned in the result with
            // its spaces.
            if (StringUtils.isNotEmpty(tele)) {
                tele = tele.replace(" ", "");
            }
            // An invalid number shows a toast and sends nothing.
            if (!EcarRescueUtils.isMobileNO(tele)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            } else {
                //校验紧急联系人姓名是否合法
                if (null == etName.getText().toString() || "".equals(etName.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                }

                if (null != context) {
                    // The dialog is dismissed only by httpListener, on a 3028 failure or a 3027
                    // success.
                    UpdataDialog.newInstance().show(this, "正在绑定手机号...");
                }

                //发起请求
                HttpUtils.setEmergencyContact(strName, tele, cid, httpListener);
            }

        } else if (view.getId() == R.id.rl_backward) {
            finish();
        } else if (view.getId() == R.id.tv_forward) {
            strName = etName.getText().toString();
            strPhone = etPhone.getText().toString();
            if (null != timeCountRunnable) {
                handler.removeCallbacks(timeCountRunnable);
            }

            //校验手机号是否合法
            String tele = etPhone.getText().toString();
            if (StringUtils.isNotEmpty(tele)) {
                tele = tele.replace(" ", "");
            }
            if (!EcarRescueUtils.isMobileNO(tele)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            } else {
                //校验紧急联系人姓名是否合法
                if (null == etName.getText().toString() || "".equals(etName.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                }

                if (null != context) {
                    UpdataDialog.newInstance().show(this, "正在设置紧急联系人...");
                }

                //发起请求
                HttpUtils.setEmergencyContact(strName, tele, cid, httpListener);
            }
        } else if (view.getId() == R.id.bt_change_phone) {
            // Switches from the read-only panel to the form prefilled with the stored values, and
            // swaps login_Btn for tvForward so the next submit goes through the tv_forward branch.
            llBeforeAdd.setVisibility(View.GONE);
            llAddConatact.setVisibility(View.VISIBLE);
            etName.setText(strName);
            etPhone.setText(strPhone);

            tvTitle.setText("修改紧急联系人");
            login_Btn.setVisibility(View.GONE);
            tvForward.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.tv_phone_book) {
            //调用系统方法获取通讯录信息
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 must match the check in onActivityResult.
            startActivityForResult(intent, 0);
        }


    }

    //1.设置紧急联系人
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onFailer(String resultCode, String errorMsg, String path) {
            switch (resultCode) {
                case "3028":

                    Toast.makeText(context, "修改紧急联系人失败", Toast.LENGTH_SHORT).show();
                    UpdataDialog.newInstance().dismiss();
                    break;
            }
        }

        @Override
        public void onSuccess(String resultCode, String result) {
            LogUtil.e(TAG, result);
            switch (resultCode) {
                case "3027":
                    // For code 3027 the body is parsed and its success field is compared as a
                    // string; the dialog is dismissed and the activity finishes whatever the
                    // outcome, even when parsing gives null.
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.getString("success").equals("true")) {
                            Toast.makeText(context, "修改紧急联系人成功", Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent();
                            // The caller receives strPhone, the phone text as typed, under the
                            // "phone" extra together with START_SET_EMERGENCY_CONTACT_SUCCEED.
                            intent.putExtra("phone",strPhone);
                            setResult(Constants.START_SET_EMERGENCY_CONTACT_SUCCEED,intent);
                        } else {
                            Toast.makeText(context, "修改紧急联系人失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    UpdataDialog.newInstance().dismiss();
                    finish();

                    break;

            }

        }
    };
}

/*
 * Shows and edits the user's profile: avatar, nickname, bound phone and emergency contact, plus
 * unbinding the device. On create it reads the stored registration bean to fill the rows, and
 * loads the avatar URL through Glide, handing the bitmap to the main-thread handler. Row clicks
 * start child screens for a result. onActivityResult updates the row text and calls userLogin, and
 * the listener's reply replaces the stored bean. The avatar path goes from picker or camera to the
 * system crop to a Base64 upload, carrying imageUri, photoPath and bitmap as fields between steps.
 */
package com.synedex.ecarvideocall.call.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.utils.HttpUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.view.RoundImageView;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人设置页面
 */
public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate before initViews runs, because initViews already passes it to Glide; also
     * used to build intents and toasts.
     */
    private Context context;
    private PercentRelativeLayout rlSetIcon;
    private PercentRelativeLayout rlSetNickName;
    private PercentRelativeLayout rlBindPhone;
    private PercentRelativeLayout rlEmergencyContact;
    private TextView tvTitle;
    private RelativeLayout rlBack;
    /**
     * Avatar view, filled from three sources: the Glide load via mHandler, the crop result, or the
     * scaled decode in setImageBitmap.
     */
    private RoundImageView img_touxiang;

    private TextView tvNickName;
    private TextView tvBindPhone;
    private TextView tvEmergencyContact;
    private TextView tvUnbind;
    /**
     * Nickname, phone and contact start from the stored bean; onClick re-reads nickname and phone
     * from their TextViews before starting the child screen.
     */
    private String strNickName;
    private String strPhone;
    private String strEmerGencyContact;
    //拍照用到的URL
    private Uri imageUri;
    /**
     * Handler message code posted by the Glide callback so the avatar is set from mHandler's
     * handleMessage.
     */
    private final int GET_USER_IMAGE_BITMAP = 1001;
    /**
     * Shared avatar bitmap: written by the Glide load, the crop result or setImageBitmap, and
     * saved under "bitmap" by the listener once the upload succeeds.
     */
    private Bitmap bitmap;
    /**
     * Local file read by setImageBitmap when the crop returns no bitmap; set by the gallery or
     * camera branch before crop is called.
     */
    private String photoPath;
    private String bitmapToString;

    //拍照
    private Integer CAMERA_REQUEST_CODE = 10001;
    //系统相册
    private Integer IMAGE_REQUEST_CODE = 10002;
    /**
     * Request code for the crop activity started in crop; its result triggers the upload.
     */
    private Integer RESULT_REQUEST_CODE = 10003;
    /**
     * Item order matters: showDialogCustom treats index 0 as the gallery and 1 as the camera.
     */
    private String[] mCustomItems = new String[]{"本地相册", "相机拍照"};

    /**
     * 将Bitmap图片转换为String类型
     */
    public static String bitmapToString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        String string = null;
        // JPEG at quality 100 matches the "jpeg" format string sent with the upload;
        // Base64.DEFAULT output contains line breaks. A null bitmap throws here, so the caller
        // checks for null first.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 裁剪图片
     */
    private void crop(Uri uri) {
        // This asks for a square (aspect 1:1) crop scaled to 250x250. The result comes back under
        // RESULT_REQUEST_CODE, which reads the returned data and falls back to decoding photoPath,
        // so photoPath must be set before crop is called.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the content URI, which for the camera path comes from
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", true);
        // Asks for the cropped bitmap in the result extra "data", which the crop branch reads
        // first.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    private void initViews() {
        rlSetIcon = (PercentRelativeLayout) findViewById(R.id.rl_icon_layout);
        rlSetNickName = (PercentRelativeLayout) findViewById(R.id.rl_set_nickname);
        rlBindPhone = (PercentRelativeLayout)
                findViewById(R.id.rl_bind_phone);
        rlEmergencyContact = (PercentRelativeLayout)
                findViewById(R.id.rl_set_emergency_contact);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlBack = (RelativeLayout) findViewById(R.id.rl_backward);
        img_touxiang = (RoundImageView) findViewById(R.id.iv_icon);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        tvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        tvEmergencyContact = (TextView) findViewById(R.id.tv_emergency_contact);
        tvUnbind = (TextView) findViewById(R.id.tv_unbind);

        rlSetIcon.setOnClickListener(this);
        rlSetNickName.setOnClickListener(this);
        rlBindPhone.setOnClickListener(this);
        rlEmergencyContact.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);

        // The title is set in code, so the layout's title text is replaced.
        tvTitle.setText("个人设置");
        //设置用户信息
        RegisterMacBean registerMacBean = (RegisterMacBean) PreferenceUtil
                .getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        // With no stored bean, every row keeps the layout's default text and no avatar is loaded.
        if (registerMacBean != null) {
            strPhone = registerMacBean.getTerminal().getMobile();
            strNickName = registerMacBean.getTerminal().getWechatName();
            strEmerGencyContact = registerMacBean.getTerminal().getContactName();
            // A stored phone containing "SK" is not shown, so the row keeps its default text.
            if (StringUtils.isNotEmpty(strPhone) && !strPhone.contains("SK")) {
                tvBindPhone.setText(strPhone);
            }
            if (StringUtils.isNotEmpty(strNickName)) {
                tvNickName.setText(strNickName);
            }
            if (StringUtils.isNotEmpty(strEmerGencyContact)) {
                // Only whether a contact exists is shown, not the name; the name is passed to
                // AddContactActivity on click.
                tvEmergencyContact.setText("已添加");
            }
            String userImage = registerMacBean.getTerminal().getUserImage();
            if (StringUtils.isNotEmpty(userImage)) {
                // Loads at full size into a SimpleTarget, keeps the bitmap in the field, then
                // posts GET_USER_IMAGE_BITMAP so mHandler sets the view.
                Glide.with(context).asBitmap().load(userImage)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        bitmap = resource;
                        mHandler.sendEmptyMessage(GET_USER_IMAGE_BITMAP);
                    }
                });
            }
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_USER_IMAGE_BITMAP:
                    // Shows whatever the bitmap field holds when the message is handled.
                    img_touxiang.setImageBitmap(bitmap);
                    break;
            }
        }
    };

    /**
     * 打开拍照
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fixed file name, so each capture overwrites the last; the camera branch rebuilds the
        // same path into photoPath.
        File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        //为拍摄的图片指定一个存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * 打开本地相册
     */
    private void openPhones() {
        // The chosen image's URI comes back as data.getData() under IMAGE_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    private void setImageBitmap() {
        // View size is zero until layout, so this is meant to run after the screen is shown, as in
        // the crop result.
        int w = img_touxiang.getWidth();
        int h = img_touxiang.getHeight();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode is only used for opts.outWidth and outHeight, the source size used to
        // pick the sample size.
        BitmapFactory.decodeFile(photoPath, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int scaleFactor = 1;
        // Example: a 2000x1500 photo in a 200x200 view gives width ratio 10 and height ratio
        // round(7.5)=8, so inSampleSize is 8; images no larger than the view keep 1.
        if (width > w || height > h) {
            int widthRatio = Math.round((float) width / w);
            int heightRatio = Math.round((float) height / h);
            // Taking the smaller ratio keeps the decoded image at least as large as the view on
            // one side.
            scaleFactor = Math.min(widthRatio, heightRatio);
        }
        opts.inSampleSize = scaleFactor;
        opts.inJustDecodeBounds = false;
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // Can return null if photoPath is unset or unreadable; the crop branch stops then.
        bitmap = BitmapFactory.decodeFile(photoPath, opts);
        img_touxiang.setImageBitmap(bitmap);
    }

    /**
     * 解绑提示
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否解除绑定")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DeviceBean deviceBean = (DeviceBean) PreferenceUtil
                                .getInstance().getObjectFromString("DEVICE_INFO");
                        // Unbinding needs both deviceId and IMEI; otherwise the confirm button
                        // does nothing. The reply comes to httpListener.
                        if (deviceBean != null && StringUtils.isNotEmpty(deviceBean.getDeviceId())
                                && StringUtils.isNotEmpty(deviceBean.getImei())) {
                            HttpUtils.unBind(deviceBean.getDeviceId(), deviceBean.getImei(), httpListener);
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * 提示对话框
     */
    private void showDialogCustom() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mCustomItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    openPhones();
                } else if (which == 1) {
                    // Checked again here because the permission requested in onClick may have been
                    // denied; in that case this only requests it again and the camera does not
                    // open.
                    if (ContextCompat.checkSelfPermission(PersonalSettingsActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(PersonalSettingsActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    }
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch that reports success refreshes user info with userLogin; the listener then
        // replaces the stored bean.
        if (requestCode == Constants.START_SET_EMERGENCY_CONTACT) {// 联系人添加成功
            if (resultCode == Constants.START_SET_EMERGENCY_CONTACT_SUCCEED) {
                tvEmergencyContact.setText("已添加");
                DeviceBean deviceBean = (DeviceBean)
                        PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
                // Without device info the row still reads "已添加", but no refresh is sent.
                if (deviceBean == null) {
                    return;
                }
                HttpUtils.userLogin(deviceBean.getDeviceId(), deviceBean.getImei(), httpListener);
            }
        } else if (requestCode == IMAGE_REQUEST_CODE) {// 系统返回的调用本地相册选择图片
            //获取照片路径
            if (data == null) {
                return;
            }
            // Overwrites the URI left by any earlier camera capture, so crop gets the picked
            // image.
            imageUri = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Reads the DATA column to get a file path for the fallback decode in setImageBitmap;
            // if the column is missing, photoPath keeps its previous value.
            Cursor c = getContentResolver().query(imageUri, filePathColumns, null, null,
                    null);
            if (c == null) {
                return;
            }
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    if (columnIndex >= 0) {
                        photoPath = c.getString(columnIndex);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the row throws.
                c.close();
            }
            // Crop runs even when no path was found; the crop result then relies on the returned
            // bitmap.
            crop(imageUri);
        } else if (requestCode == CAMERA_REQUEST_CODE) {// 用户按返回拍照
            // This runs only when the camera returned RESULT_OK, and reuses the imageUri set in
            // openCamera.
            if (resultCode != RESULT_OK) {
                return;
            }
            photoPath = Environment.getExternalStorageDirectory() + "/image.jpg";
            crop(imageUri);
        } else if (requestCode == RESULT_REQUEST_CODE) {//返回的结果
            if (resultCode != RESULT_OK) {
                return;
            }
            // Prefers the bitmap returned by the crop app; with none, it decodes photoPath scaled
            // to the avatar view.
            Bitmap cropped = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (cropped != null) {
                bitmap = cropped;
            } else {
                setImageBitmap();
            }
            if (bitmap == null) {
                return;
            }
            // The new avatar is shown before the upload finishes; the listener saves it only on
            // success.
            img_touxiang.setImageBitmap(bitmap);
            //将Bitmap转换成字符串
            bitmapToString = bitmapToString(bitmap);
            RegisterMacBean registerMacBean = (RegisterMacBean)
                    PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
            if (registerMacBean != null) {
                // String concatenation turns the cid into the string the upload call takes.
                String cid = "" + registerMacBean.getTerminal().getCid();
                HttpUtils.setUserImage(bitmapToString, cid, "jpeg", httpListener);
            }
        } else if (requestCode == Constants.START_SET_NICKNAME) {// 设置昵称后返回
            // Reads the extra from data, so a success result is expected to come with an intent.
            if (resultCode == Constants.START_SET_NICKNAME_SUCCEED && StringUtils.isNotEmpty(data.getStringExtra("nickname"))) {
                tvNickName.setText(data.getStringExtra("nickname"));
                DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance()
                        .getObjectFromString("DEVICE_INFO");
                if (deviceBean == null) {
                    return;
                }
                HttpUtils.userLogin(deviceBean.getDeviceId(), deviceBean.getImei(), httpListener);
            }
        } else if (requestCode == Constants.START_BIND_PHONE) {// 绑定手机后返回
            if (resultCode == Constants.BIND_PHONE_SUCCEED && StringUtils.isNotEmpty(data.getStringExtra("phone"))) {
                tvBindPhone.setText(data.getStringExtra("phone"));
                // Reports the phone change to this screen's caller; a later setResult before
                // finish replaces it.
                setResult(Constants.BIND_PHONE_SUCCEED);
                DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance()
                        .getObjectFromString("DEVICE_INFO");
                if (deviceBean == null) {
                    return;
                }
                HttpUtils.userLogin(deviceBean.getDeviceId(), deviceBean.getImei(), httpListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The camera permission is requested but the chooser opens at once; the camera item checks
        // again.
        if (v.getId() == R.id.rl_icon_layout) {// 设置头像
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {//没有相机权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
            showDialogCustom();
        } else if (v.getId() == R.id.rl_set_nickname) {// 设置呢称
            strNickName = tvNickName.getText().toString();
            // Text containing "未设置" counts as no nickname, so no extra is passed.
            if (StringUtils.isNotEmpty(strNickName) && !strNickName.contains("未设置")) {
                intent.putExtra("nickname", strNickName);
            }
            intent.setClass(context, NickNameActivity.class);
            startActivityForResult(intent, Constants.START_SET_NICKNAME);
        } else if (v.getId() == R.id.rl_bind_phone) {// 修改手机号
            strPhone = tvBindPhone.getText().toString();
            // A real number opens ChangePhoneActivity with it; otherwise RegisterActivity opens.
            // Both return under START_BIND_PHONE.
            if (StringUtils.isNotEmpty(strPhone) && !strPhone.contains("未设置")) {
                intent.putExtra("phone", strPhone);
                intent.setClass(context, ChangePhoneActivity.class);
            } else {
                intent.setClass(context, RegisterActivity.class);
            }
            startActivityForResult(intent, Constants.START_BIND_PHONE);
        } else if (v.getId() == R.id.rl_set_emergency_contact) {// 添加联系人
            // May be null when no contact is stored.
            intent.putExtra("contact", strEmerGencyContact);
            intent.setClass(context, AddContactActivity.class);
            startActivityForResult(intent, Constants.START_SET_EMERGENCY_CONTACT);
        } else if (v.getId() == R.id.rl_backward) {// 返回
            finish();
        } else if (v.getId() == R.id.tv_unbind) {// 解除绑定
            showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_personal_settings);
        context = this;
        // Must follow setContentView, since initViews looks up views from that layout.
        initViews();
        // 查看是否有文件读取权限
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only READ is checked, but both READ and WRITE are requested, using the same request code
        // 1 as the camera requests.
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {//没有文件读取权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String cmdName, String data) {
            // cmdName is compared with == as a reference, so only a string identical to this
            // literal takes the branch.
            if (cmdName == "3021") {// 获取用户信息返回
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null) {
                    // Reads "success" as a string: "true" may store a new bean, "false" shows the
                    // server's message.
                    if (jsonObject.getString("success").equals("true")) {
                        Gson gson = new Gson();
                        String terminal = jsonObject.getString("data");
                        // Only a reply whose raw text contains "serviceItem" replaces the stored
                        // bean, so other replies under this code leave it unchanged.
                        if (data.contains("serviceItem")) {// 获取当前用户信息
                            RegisterMacBean registerMacBean1 = gson
                                    .fromJson(terminal, RegisterMacBean.class);
                            if (registerMacBean1 != null)
                                PreferenceUtil.getInstance().setObjectToString(
                                        "com.synedex.rescue.register.cheweishi.bean", registerMacBean1);
                        }

                    } else if (jsonObject.getString("success").equals("false")) {
                        // Uses the key spelled "errorMesaage" as the server sends it; with no
                        // message, nothing is shown.
                        String errorMessage = jsonObject.getString("errorMesaage");
                        if (StringUtils.isNotEmpty(errorMessage)) {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (cmdName == "3029") {// 上传图像成功
                // Saves the bitmap from the crop step as the stored avatar after the upload
                // succeeds.
                PreferenceUtil.getInstance().setObjectToString(
                        "bitmap", bitmap);
                // Tells the caller the avatar changed, then refreshes user info so the stored bean
                // carries the new image.
                setResult(Constants.START_SET_USER_IMAGE_SUCCEED);
                DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance()
                        .getObjectFromString("DEVICE_INFO");
                if (deviceBean == null) {
                    return;
                }
                HttpUtils.userLogin(deviceBean.getDeviceId(), deviceBean.getImei(), httpListener);
            } else if (cmdName == "3031") {// 解绑成功
                // Result for the caller, read once finish runs; it replaces any earlier result
                // such as BIND_PHONE_SUCCEED.
                setResult(Constants.START_SET_UN_BIND_SUCCEED);
                Toast.makeText(context, "解除绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onFailer(String cmdName, String data, String message) {
            // Only this command's failure is shown to the user; other failures are ignored.
            if (cmdName == "3032") {// 解绑失败
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    };
}

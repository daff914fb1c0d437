/*
 * Keeps one shared ProgressDialog slot. Each show first dismisses any dialog the slot holds, then
 * opens a new one on the given activity unless that activity is null or finishing. dismiss closes
 * the held dialog and clears the reference.
 */
package com.synedex.ecarvideocall.call.widgets;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的进度对话框：newInstance 总是返回同一个实例，dismiss 关闭当前显示的对话框（没有时什么也不做）。
 */
public class UpdataDialog {
    private static UpdataDialog instance;
    private ProgressDialog dialog;

    public static synchronized UpdataDialog newInstance() {
        if (instance == null) {
            instance = new UpdataDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        show(activity, "正在加载...");
    }

    public void show(Activity activity, String message) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            // Any exception thrown while closing is printed and ignored. The reference is cleared
            // either way, so a later show starts clean.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}

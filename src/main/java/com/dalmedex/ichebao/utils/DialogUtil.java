/*
 * Builds Android dialogs through DialogHelper's builder around a caller's content view. It offers
 * two presets: a centered dialog sized to its content, and a full-width dialog at the bottom.
 */
package com.dalmedex.ichebao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.widget.DialogHelper;

/**
 * 对话框
 */
public class DialogUtil {

    /**
     * Shared single instance; the class keeps no other state.
     */
    private static DialogUtil mInstance;

    private DialogUtil() {
    }

    /**
     * Tests for null outside the lock and again inside it, so only the first thread through the
     * lock creates the instance.
     */
    public static DialogUtil getInstance() {
        if (mInstance == null) {
            synchronized (DialogUtil.class) {
                if (mInstance == null) {
                    mInstance = new DialogUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every dialog gets the Dialog_Theme style; position, cancelability, size and animation come
     * straight from the arguments.
     */
    public Dialog initCommonDialog(Context mContext, View mContentView, int gravity, boolean canCanceled, int width, int height, int anim) {
        return new DialogHelper.Builder(mContext)
                .setGravity(gravity) // gravity 表示Dialog 在屏幕中展示的位置
                .setCancelable(canCanceled)
                .setContentView(mContentView) // here is the content of the Dialog.
                .setSize(width, height)   // 设置Dialog 大小
                .setStyle(R.style.Dialog_Theme)
                .setAnimal(anim)  // 显示动画
                .createDialog();
    }

    /**
     * 中部弹出Dialog
     */
    public Dialog setCenterDialog(Activity mContext, View mContentView, boolean canCanceled) {
        // Wraps content in both directions and passes 0 for the animation.
        return initCommonDialog(mContext, mContentView, Gravity.CENTER, canCanceled,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * 底部弹出Dialog
     */
    public Dialog setBottomDialog(Context mContext, View mContentView, boolean canCanceled, int anim) {
        // Full width, content height, and the caller's animation.
        return initCommonDialog(mContext, mContentView, Gravity.BOTTOM, canCanceled,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, anim);
    }

}

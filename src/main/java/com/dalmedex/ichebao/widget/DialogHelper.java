/*
 * Creates a Dialog from settings gathered in a chainable Builder. The setters can be called in any
 * order, but createDialog must come last because it reads the fields at the moment it runs. The
 * defaults are centered, cancelable and wrap-content in both directions. The style defaults to 0,
 * which makes Dialog use its default theme, and there is no window animation override by default.
 */
package com.dalmedex.ichebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds a window dialog around a content view: its style, where it sits on screen, its size, the
 * window animation and whether touching outside/back cancels it.
 */
public class DialogHelper {

    public static class Builder {
        private final Context context;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int style;
        private int animation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /** A window animation style; 0 keeps the style's own. */
        public Builder setAnimal(int animation) {
            this.animation = animation;
            return this;
        }

        public Dialog createDialog() {
            Dialog dialog = new Dialog(context, style);
            // The no-title feature has to be requested before setContentView, which is why this
            // call comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A null content view is skipped, which leaves the dialog with no content of its own.
            if (contentView != null) dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // One flag drives both back-key cancelling and touch-outside cancelling, so this
            // builder cannot set them apart.
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Width and height are written into the window's current attributes and then set
                // back. For example, setSize(MATCH_PARENT, WRAP_CONTENT) gives a full-width dialog
                // as tall as its content.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                window.setAttributes(params);
                if (animation != 0) window.setWindowAnimations(animation);
            }
            return dialog;
        }
    }
}

/*
 * A dialog built in code with no layout file. It tells the user to add a vehicle before using road
 * rescue and offers one button that opens AddCarActivity and then closes the dialog.
 */
package com.synedex.ecarvideocall.call.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synedex.ecarvideocall.call.activity.AddCarActivity;

/**
 * 未添加车辆时的提示，可前往添加车辆页
 */
public class AddCarDialog extends Dialog {

    public AddCarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("道路救援");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16dp to pixels using the screen density, so a density-2.0 screen gives 32 px of
        // padding on every side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getContext());
        message.setText("使用道路救援前请先添加车辆信息");
        layout.addView(message);

        Button addCar = new Button(getContext());
        addCar.setText("添加车辆");
        addCar.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AddCarActivity.class);
            getContext().startActivity(intent);
            // The dialog is dismissed after the activity is started, so the prompt is not left
            // showing when the user comes back.
            dismiss();
        });
        layout.addView(addCar);
        setContentView(layout);
    }
}

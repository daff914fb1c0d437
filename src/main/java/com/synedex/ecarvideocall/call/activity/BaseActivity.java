package com.synedex.ecarvideocall.call.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 救援模块页面基类（AppCompat，页面内使用 AppCompat 对话框）
 */
public class BaseActivity extends AppCompatActivity {
}

package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

/**
 * NewCheckBean 的 config 项
 */
public class ConfigBean implements Serializable {
}

package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

/**
 * NewRegisterInfoBean2 的 serviceExp 项
 */
public class ServiceExpItem implements Serializable {
}

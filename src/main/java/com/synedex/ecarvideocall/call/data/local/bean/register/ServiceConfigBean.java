package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

/**
 * ReNewBean 的 serviceConfig 项
 */
public class ServiceConfigBean implements Serializable {
}

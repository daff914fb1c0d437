package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

/**
 * ReNewBean 的 productInfo 项
 */
public class ReNewProductListBean implements Serializable {
}

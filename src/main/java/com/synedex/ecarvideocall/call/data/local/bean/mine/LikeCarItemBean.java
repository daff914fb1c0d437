package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

/**
 * LikeCarBean 的一项
 */
public class LikeCarItemBean implements Serializable {
}

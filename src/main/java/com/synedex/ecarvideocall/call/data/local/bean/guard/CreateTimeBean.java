package com.synedex.ecarvideocall.call.data.local.bean.guard;

import java.io.Serializable;

/**
 * MenuDateBean 的创建时间
 */
public class CreateTimeBean implements Serializable {
}

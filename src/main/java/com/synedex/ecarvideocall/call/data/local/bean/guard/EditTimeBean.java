package com.synedex.ecarvideocall.call.data.local.bean.guard;

import java.io.Serializable;

/**
 * MenuDateBean 的修改时间
 */
public class EditTimeBean implements Serializable {
}

package com.synedex.ecarvideocall.call.data.local.bean.guard;

import java.io.Serializable;

/**
 * GuardMenuResponse 的 carIilage 项
 */
public class CarIilageBean implements Serializable {
}

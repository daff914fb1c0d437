/*
 * Global mutable settings with no initializer here, so both fields start as null until something
 * assigns them.
 */
package com.synedex.ecarvideocall.call.type;

/**
 * 由配置文件 ecar.conf 读出的服务商设置
 */
public class ProviderSettings {
    public static CallType callType;
    public static String device;
}

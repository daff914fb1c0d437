/*
 * Maps an ordinal to the ZegoRemoteViewIndex whose code equals it by scanning every constant;
 * codes are 0, 1 and 2, so ViewLive's 100 (preview) and -1 (free) give null.
 */
package com.synedex.ecarvideocall.call.utils;

import com.zego.zegoavkit2.ZegoAVKitCommon;

/**
 * 即构 SDK 辅助方法
 */
public class ZegoAVKitUtil {

    /**
     * 由拉流序号（0、1、2）得到拉流视图索引，其他值返回 null
     */
    public static ZegoAVKitCommon.ZegoRemoteViewIndex getZegoRemoteViewIndexByOrdinal(int ordinal) {
        for (ZegoAVKitCommon.ZegoRemoteViewIndex index : ZegoAVKitCommon.ZegoRemoteViewIndex.values()) {
            if (index.code == ordinal) {
                return index;
            }
        }
        return null;
    }
}

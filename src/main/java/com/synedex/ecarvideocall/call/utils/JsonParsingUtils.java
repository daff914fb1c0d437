/*
 * Parses JSON with fastjson and turns any exception into a logged error, so callers must check for
 * a null result.
 */
package com.synedex.ecarvideocall.call.utils;

import com.alibaba.fastjson.JSON;
import com.synedex.ecarvideocall.call.log.LogUtil;

/**
 * JSON 解析
 */
public class JsonParsingUtils {

    /**
     * 解析失败时返回 null
     */
    public static <T> T jsonToObjectForFastJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e("JsonParsingUtils", "解析失败：" + e.getMessage());
            return null;
        }
    }
}

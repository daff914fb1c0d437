/*
 * Splits letter-and-digit runs into groups of four joined by a given separator.
 */
package com.synedex.ecarvideocall.call.utils;

import java.util.Locale;

public class StringUtil {
    //每4个字母或数字后插入分隔串：xxxx xxxx
    public static String putString(String tmpStr, String replacement) {
        if ("".equals(tmpStr)|| tmpStr == null){
            return "";
        }
        // "abcdefghij" with " " gives "abcd efgh ij"; the lookahead adds nothing after a final
        // full group.
        String f = "([0-9a-zA-Z]{%d}(?=[0-9a-zA-Z]))";
        String regexp = String.format(Locale.CHINESE, f, 4);
        String replacementTmp = String.format(Locale.CHINESE, "$1%s", replacement);
        return tmpStr.replaceAll(regexp, replacementTmp);
    }

}

package com.dalmedex.ichebao.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, lower case without tones (北京 → beijing, initials bj). Characters that
 * are not Chinese are kept as they are.
 */
public class ChineseToPinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private ChineseToPinyin() {
    }

    /** The full pinyin of every character, joined. */
    public static String getPingYin(String text) {
        return convert(text, false);
    }

    /** The first letter of every character's pinyin. */
    public static String getPinYinHeadChar(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean headOnly) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (readings == null || readings.length == 0) {
                out.append(c);
            } else {
                out.append(headOnly ? readings[0].substring(0, 1) : readings[0]);
            }
        }
        return out.toString();
    }
}

package com.synedex.ecarvideocall.call.type;

/**
 * Call channel type with its numeric code.
 */
public enum CallType {
    /**
     * Codes are sparse (1, 2, 3, 32, 46 and so on), so look a channel up by getCode(), never by
     * ordinal().
     */
    RUI_LIAN(1),

    /**
     * 调试帐号（未对外开放）
     */
    DPJ_TEST(2),

    FJ_ANPEI(3),

    PULIAN(32),

    /**
     * 调试帐号（未对外开放）   0046
     */

    DPJ_NUO_WEI_DA(46),

    /**
     * 调试帐号（未对外开放）   0047
     */

    DPJ_GESHI_FYTONG(47),
    /**
     * 调试帐号（未对外开放）
     */
    HT_ANPEI_TEST(50),
    /**
     * 调试帐号（未对外开放）
     */
    DPJ_ZHANG_XUN(58),

    HT_ANPEI(61),

    HAI_WEI_SHEN_LONG(70)
    ;

    int code;

    CallType(int code){
        this.code = code;
    }

    public int getCode(){
        return code;
    }

}

package com.ke.adas

/**
 * ADAS报警播报类型, the first byte of the device's voice parameters (39/00, 39/01).
 */
enum class VoiceType(val value: Int, val typeName: String) {
    None(0, "无"),
    Alarm(1, "报警音"),
    Speech(2, "语音提示");

    companion object {
        /** An unknown byte reads as None. */
        fun of(value: Int) = values().firstOrNull { it.value == value } ?: None
    }
}

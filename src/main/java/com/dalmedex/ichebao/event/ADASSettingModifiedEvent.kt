/*
 * Event naming which ADAS setting changed, by its Type value.
 */
package com.dalmedex.ichebao.event

data class ADASSettingModifiedEvent(val type: Type) {
    enum class Type {
        Pcw,
        Fcw,
        Ldw,
        Hmw,
        Rolling,
        Voice
    }
}

/*
 * Known deep-link URLs; getDeepLinkType compares input against these, some exactly and some as
 * prefixes.
 */
package com.dalmedex.ichebao.event

enum class DeepLinkType(val url: String) {
    Insurance("aichebao://buy?insurances"),
    ModifyVehicle("aichebao://vehicle/modify/"),
    Location("aichebao://vehicle/position"),
    Routes("aichebao://vehicle/routes"),
    CreateVehicle("aichebao://vehicle/create"),
    ActivateDevice("aichebao://device/activate"),
    ;
}

/*
 * Carries an update check answer. The error code and message pass to BaseHttpResult, and the three
 * strings default to empty.
 */
package com.dalmedex.ichebao.model.entity

class UpdateResult(
        errorCode: Int,
        errMsg: String,
        val updateContent: String = "",
        val version: String = "",
        val url: String = ""
) : BaseHttpResult(errorCode, errMsg) {

    /**
     * Lists only its own three fields, without the inherited code or message.
     */
    override fun toString(): String {
        return "UpdateResult(updateContent='$updateContent', version='$version', url='$url')"
    }

}

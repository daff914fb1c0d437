package com.dalmedex.ichebao.widget

import android.text.method.ReplacementTransformationMethod

/**
 * Shows every lower-case letter a-z as upper case; the text itself keeps what was typed.
 */
class AllCapTransformationMethod : ReplacementTransformationMethod() {
    override fun getOriginal() = LOWER

    override fun getReplacement() = UPPER

    private companion object {
        val LOWER = CharArray(26) { 'a' + it }
        val UPPER = CharArray(26) { 'A' + it }
    }
}

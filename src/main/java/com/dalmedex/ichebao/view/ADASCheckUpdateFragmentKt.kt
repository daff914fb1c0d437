/*
 * Builds an UpdateMessage download URL by joining path and fileName directly, with no separator
 * added.
 */
@file:JvmName("ADASCheckUpdateFragmentKt")

package com.dalmedex.ichebao.view

import com.ke.adas.entity.UpdateMessage

fun UpdateMessage.getDownloadUrl() = path + fileName

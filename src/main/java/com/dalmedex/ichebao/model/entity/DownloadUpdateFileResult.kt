/*
 * Reports whether an update file download succeeded, with a message and the file.
 */
package com.dalmedex.ichebao.model.entity

import java.io.File

/**
 * downloadedFile is nullable, so readers must handle a missing file.
 */
data class DownloadUpdateFileResult(val success: Boolean, val errorMessage: String, val downloadedFile: File?)

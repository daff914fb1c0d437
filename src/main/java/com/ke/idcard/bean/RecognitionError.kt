package com.ke.idcard.bean

/**
 * Recognition result carrying an error message.
 */
data class RecognitionError(
    val error: String
) : RecognitionResult

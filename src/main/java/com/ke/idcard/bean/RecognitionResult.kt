package com.ke.idcard.bean

import java.io.Serializable

/**
 * Base interface for all recognition results.
 */
interface RecognitionResult : Serializable

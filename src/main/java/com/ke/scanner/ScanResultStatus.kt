package com.ke.scanner

enum class ScanResultStatus {
    Success,
    /** No picture was taken. */
    Cancel,
    /** The picture holds no readable code. */
    Fail,
}

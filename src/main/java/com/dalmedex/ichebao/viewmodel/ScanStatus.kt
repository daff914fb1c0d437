/*
 * Marks a device scan as started, found or timed out.
 */
package com.dalmedex.ichebao.viewmodel

enum class ScanStatus{
    Start,
    Find,
    Timeout
}

/*
 * Enum with two constants, Camera and Gallery, naming a source.
 */
package com.ke.idcard.bean

enum class SourceType {
    Camera,
    Gallery,
}

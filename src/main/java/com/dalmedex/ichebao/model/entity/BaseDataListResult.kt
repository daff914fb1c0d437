/*
 * Wraps a list payload; out T makes it covariant in its element type.
 */
package com.dalmedex.ichebao.model.entity

data class BaseDataListResult<out T>(val data: List<T>) {

}

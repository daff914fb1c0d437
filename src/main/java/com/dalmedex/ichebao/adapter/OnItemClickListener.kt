/*
 * Generic callback for a tapped list item of type T.
 */
package com.dalmedex.ichebao.adapter

interface OnItemClickListener<T> {
    fun onClick(t: T)
}

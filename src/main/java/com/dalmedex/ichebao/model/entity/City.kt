/*
 * Holds a city's id, name and type, plus mutable py and firstPy strings that default to empty.
 */
package com.dalmedex.ichebao.model.entity

data class City(val id: Int,
                val name: String,
                val type: Int,
                var py: String = "",
                var firstPy: String = ""
)

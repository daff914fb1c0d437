/*
 * Lists two address kinds, Home and Company; no other value exists.
 */
package com.dalmedex.ichebao.model.entity

enum class AddressType
{
    Home,
    Company
}

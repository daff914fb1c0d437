/*
 * Marker event with no fields, signalling a login by its type alone.
 */
package com.dalmedex.ichebao.event

class LoginEvent

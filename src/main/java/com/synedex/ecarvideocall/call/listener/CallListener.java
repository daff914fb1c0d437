/*
 * Declares CallListener, an empty interface; implementing it requires no methods.
 */
package com.synedex.ecarvideocall.call.listener;

public interface CallListener {
}

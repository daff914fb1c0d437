package com.zego.zegoavkit2.entity;

/**
 * Passed to and from the native layer as is.
 */
public class ZegoExtPrepSet {
}

package com.zego.zegoavkit2;

/**
 * 混音数据，由 onAuxCallback 返回给引擎
 */
public class AuxData {
}

/*
 * Groups the enums and the quality record passed between the engine and its callers. Each enum
 * constant carries a public int code that is set once in its constructor.
 */
package com.zego.zegoavkit2;

/**
 * Enums and value types shared by ZegoAVKit, ZegoAVKitJNI and their callers. Each enum's code is
 * the value handed to the native layer.
 */
public class ZegoAVKitCommon {

    /**
     * 拉流视图索引
     */
    public enum ZegoRemoteViewIndex {
        /**
         * ZegoAVKitUtil resolves ordinals to these constants by code, so only 0, 1 and 2 map to a
         * remote view.
         */
        First(0), Second(1), Third(2);

        public int code;

        ZegoRemoteViewIndex(int code) {
            this.code = code;
        }
    }

    /**
     * 视图显示模式
     */
    public enum ZegoVideoViewMode {
        ScaleAspectFit(0), ScaleAspectFill(1), ScaleToFill(2);

        public int code;

        ZegoVideoViewMode(int code) {
            this.code = code;
        }
    }

    /**
     * 采集旋转角度
     */
    public enum ZegoCameraCaptureRotation {
        /**
         * The codes here are degrees, not positions: Rotate_90.code is 90, while
         * Rotate_90.ordinal() is 1.
         */
        Rotate_0(0), Rotate_90(90), Rotate_180(180), Rotate_270(270);

        public int code;

        ZegoCameraCaptureRotation(int code) {
            this.code = code;
        }
    }

    /**
     * 外置滤镜类型
     */
    public enum ZegoFilter {
        /**
         * None is the only filter constant, and its code is 0.
         */
        None(0);

        public int code;

        ZegoFilter(int code) {
            this.code = code;
        }
    }

    /**
     * 延迟模式
     */
    public enum ZegoLatencyMode {
        Normal(0), Low(1);

        public int code;

        ZegoLatencyMode(int code) {
            this.code = code;
        }
    }

    /**
     * 推拉流质量
     */
    public static class StreamQuality {
        public int quality;
        public double videoFPS;
        public double videoBitrate;
        public double audioBitrate;
        public int rtt;
        public int pktLostRate;
    }
}

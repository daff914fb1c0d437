/*
 * Holds one set of video encode and capture sizes, frame rate and bitrate, built either from
 * defaults or from a quality Level. The Level's code indexes the per-level bitrate table. The
 * tables and limits are public constants, and the setters store values as given without checking
 * them against the MIN_ and MAX_ limits. Sizes are stored portrait, with width smaller than
 * height, and the deprecated setResolution, getVideoWidth and getVideoHeight swap the two to
 * match.
 */
package com.zego.zegoavkit2;

/**
 *  ZegoAvConfig: Maintain video resolution & frame rate & bit rate
 */
public class ZegoAvConfig {
    @Deprecated
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    @Deprecated
    public static final int DEFAULT_VIDEO_HEIGHT = 360;
    public static final int DEFAULT_FPS = 15;
    public static final int DEFAULT_BITRATE = 600000;
    public static final int MAX_VIDEO_WIDTH = 1920;
    public static final int MAX_VIDEO_HEIGHT = 1080;
    public static final int MAX_VIDEO_FPS = 30;
    public static final int MAX_VIDEO_BITRATE = 2048000;
    public static final int MIN_VIDEO_WIDTH = 0;
    public static final int MIN_VIDEO_HEIGHT = 0;
    public static final int MIN_VIDEO_FPS = 0;
    public static final int MIN_VIDEO_BITRATE = 0;

    /**
     * Equals the number of Level values and the length of each per-level table, so every Level
     * code from 0 to 5 is a valid index into them.
     */
    public static final int LEVEL_COUNT = 6;

    public enum Level {
        VeryLow(0), Low(1), Generic(2), High(3), VeryHigh(4), Custom(5);

        /**
         * Index into the per-level tables; MAX_LEVEL takes Custom's code, 5.
         */
        public int code;

        Level(int code) {
            this.code = code;
        }
    }
    public static final int MAX_LEVEL = Level.Custom.code;

    /**
     * Tables for resolution through level, in the order of width,height
     */
    @Deprecated
    public static final int[][] VIDEO_RESOLUTIONS = {
            {320, 240},
            {352, 288},
            {640, 360},
            {640, 360},
            {1280, 720},
            {1920, 1080}
    };

    /**
     * Frame rates indexed by Level code, 0 through 5.
     */
    public static final int[] VIDEO_FPSS = {
            5,
            10,
            15,
            20,
            25,
            30
    };

    /**
     * Bitrates indexed by Level code; the level constructor reads VIDEO_BITRATES[level.code], so
     * High (code 3) gives 600000.
     */
    public static final int[] VIDEO_BITRATES = {
            250000,
            300000,
            480000,
            600000,
            800000,
            1000000
    };


    private int mVideoCaptureResolutionWidth;
    private int mVideoCaptureResolutionHeight;
    private int mVideoEncodeResolutionWidth;
    private int mVideoEncodeResolutionHeight;
    private int mVideoFPS;
    private int mVideoBitrate;

    public ZegoAvConfig() {
        // Same size as the Generic level, but the bitrate is DEFAULT_BITRATE 600000, which equals
        // High's table value rather than Generic's 480000.
        mVideoEncodeResolutionWidth = 360;
        mVideoEncodeResolutionHeight = 640;
        mVideoCaptureResolutionWidth = 360;
        mVideoCaptureResolutionHeight = 640;
        mVideoFPS = DEFAULT_FPS;
        mVideoBitrate = DEFAULT_BITRATE;
    }

    public ZegoAvConfig(Level level) {
        // Sizes are the VIDEO_RESOLUTIONS rows with width and height swapped into portrait, for
        // example VeryHigh's {1280, 720} becomes 720x1280. Generic and High share 360x640 and
        // differ only in bitrate. A null level throws NullPointerException at this switch.
        switch (level) {
            case VeryLow:
                mVideoEncodeResolutionWidth = 240;
                mVideoEncodeResolutionHeight = 320;
                mVideoCaptureResolutionWidth = 240;
                mVideoCaptureResolutionHeight = 320;
                break;
            case Low:
                mVideoEncodeResolutionWidth = 288;
                mVideoEncodeResolutionHeight = 352;
                mVideoCaptureResolutionWidth = 288;
                mVideoCaptureResolutionHeight = 352;
                break;
            case Generic:
            case High:
                mVideoEncodeResolutionWidth = 360;
                mVideoEncodeResolutionHeight = 640;
                mVideoCaptureResolutionWidth = 360;
                mVideoCaptureResolutionHeight = 640;
                break;
            case VeryHigh:
                mVideoEncodeResolutionWidth = 720;
                mVideoEncodeResolutionHeight = 1280;
                mVideoCaptureResolutionWidth = 720;
                mVideoCaptureResolutionHeight = 1280;
                break;
            case Custom:
                mVideoEncodeResolutionWidth = 1080;
                mVideoEncodeResolutionHeight = 1920;
                mVideoCaptureResolutionWidth = 1080;
                mVideoCaptureResolutionHeight = 1920;
                break;
        }
        // The frame rate stays at DEFAULT_FPS for every level; only the bitrate depends on the
        // level code.
        mVideoFPS = DEFAULT_FPS;
        mVideoBitrate = VIDEO_BITRATES[level.code];
    }

    /**
     * The previous API for set resolution
     * Move to {@link #setVideoCaptureResolution(int width, int height)}
     */
    @Deprecated
    public void setResolution(int width, int height) {
        // Arguments are stored swapped: setResolution(640, 360) sets encode and capture width 360
        // and height 640, and getVideoWidth then returns 640 again.
        mVideoEncodeResolutionWidth = height;
        mVideoEncodeResolutionHeight = width;
        mVideoCaptureResolutionWidth = height;
        mVideoCaptureResolutionHeight = width;
    }

    /**
     * Set frame rate
     */
    public void setVideoFPS(int resolution) {
        mVideoFPS = resolution;
    }

    /**
     * Set video bit rate
     */
    public void setVideoBitrate(int resolution) {
        mVideoBitrate = resolution;
    }

    /**
     * Set camera capture resolution
     */
    public void setVideoCaptureResolution(int width, int height) {
        mVideoCaptureResolutionWidth = width;
        mVideoCaptureResolutionHeight = height;
    }

    /**
     * Set video encode resolution
     */
    public void setVideoEncodeResolution(int width, int height) {
        mVideoEncodeResolutionWidth = width;
        mVideoEncodeResolutionHeight = height;
    }

    /**
     * To get encode video width on Android, refer to setVideoEncodeResolution
     * Move to {@link #getVideoEncodeResolutionHeight()}
     */
    @Deprecated
    public int getVideoWidth() {
        // Returns the height field, which undoes setResolution's swap. After
        // setVideoEncodeResolution(360, 640) this returns 640, not 360.
        return mVideoEncodeResolutionHeight;
    }

    /**
     * To get encode video height, refer to setVideoEncodeResolution
     * Move to {@link #getVideoEncodeResolutionWidth()}
     */
    @Deprecated
    public int getVideoHeight() {
        // Returns the width field, the mirror of getVideoWidth: after setResolution(640, 360) it
        // returns 360.
        return mVideoEncodeResolutionWidth;
    }

    /**
     * To get encode video width
     */
    public int getVideoEncodeResolutionWidth() {
        return mVideoEncodeResolutionWidth;
    }

    /**
     * To get encode video height
     */
    public int getVideoEncodeResolutionHeight() {
        return mVideoEncodeResolutionHeight;
    }

    /**
     * To get capture video width
     */
    public int getVideoCaptureResolutionWidth() {
        return mVideoCaptureResolutionWidth;
    }

    /**
     * To get capture video height
     */
    public int getVideoCaptureResolutionHeight() {
        return mVideoCaptureResolutionHeight;
    }

    /**
     * To get video frame rate
     */
    public int getVideoFPS() {
        return mVideoFPS;
    }

    /**
     * To get video bit rate
     */
    public int getVideoBitrate() {
        return mVideoBitrate;
    }
}

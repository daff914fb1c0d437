/*
 * A video tile that owns a full-size TextureView and records which stream it shows: an ordinal
 * (0–2 for a remote view index, 100 for local preview, -1 for free), a stream ID, a tag and a
 * quality. Every constructed tile is registered weakly in a shared list. The static replay and
 * republish methods find a tile there by tag and restart its remote playback or local preview
 * through the engine held by VideoSettingsManager. swapWith moves both the engine's rendering and
 * all four fields between two tiles.
 */
package com.synedex.ecarvideocall.call.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.utils.ZegoAVKitUtil;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个视频画面：内含渲染用的 TextureView，记录绑定的流。streamOrdinal 0~2 为拉流视图索引，
 * 100 为本地预览，-1 为空闲；空闲时 streamID 为 ""。
 */
public class ViewLive extends FrameLayout {
    public static final int ORDINAL_LOCAL_PREVIEW = 100;
    private static final int ORDINAL_FREE = -1;
    /**
     * Weak references let tiles that layouts have dropped be garbage collected, and findByTag
     * prunes cleared entries as it walks the list. Every access locks the list itself.
     */
    private static final List<WeakReference<ViewLive>> sViews = new ArrayList<>();

    private TextureView textureView;
    private int streamOrdinal = ORDINAL_FREE;
    private String streamID = "";
    /**
     * bindStream sets this to the stream ID, but setLiveTag can change it. findByTag matches on
     * this value, and the first match wins.
     */
    private String liveTag = "";
    private int liveQuality = 0;

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        synchronized (sViews) {
            sViews.add(new WeakReference<>(this));
        }
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void bindStream(int ordinal, String streamId) {
        streamOrdinal = ordinal;
        // A null ID is stored as empty, which keeps streamID non-null for isFree and findByTag.
        streamID = streamId == null ? "" : streamId;
        liveTag = streamID;
    }

    public boolean isFree() {
        // A tile counts as free by its stream ID alone, not its ordinal, so bindStream(100, "")
        // leaves a tile that reports free.
        return streamID.isEmpty();
    }

    public String getStreamID() {
        return streamID;
    }

    public int getStreamOrdinal() {
        return streamOrdinal;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public int getLiveQuality() {
        return liveQuality;
    }

    public void setLiveQuality(int liveQuality) {
        this.liveQuality = liveQuality;
    }

    public void release() {
        streamOrdinal = ORDINAL_FREE;
        streamID = "";
        liveTag = "";
        liveQuality = 0;
    }

    /**
     * 交换两个画面显示的流，并让引擎把各自的流渲染到对方的 TextureView
     */
    public void swapWith(ViewLive other, ZegoAVKit zegoAVKit) {
        if (other == null || other == this) {
            return;
        }
        // The engine views are reassigned before the fields are swapped, because attach reads each
        // tile's current ordinal. If this tile is 100 and the other is 0, the preview moves to the
        // other tile's TextureView and index First moves to this one.
        attach(zegoAVKit, streamOrdinal, other.textureView);
        attach(zegoAVKit, other.streamOrdinal, textureView);
        int ordinal = streamOrdinal;
        String id = streamID;
        String tag = liveTag;
        int quality = liveQuality;
        streamOrdinal = other.streamOrdinal;
        streamID = other.streamID;
        liveTag = other.liveTag;
        liveQuality = other.liveQuality;
        other.streamOrdinal = ordinal;
        other.streamID = id;
        other.liveTag = tag;
        other.liveQuality = quality;
    }

    /**
     * Does nothing when there is no engine. Ordinal 100 targets the local view, 0–2 target a
     * remote index, and any other value, such as -1 for a free tile, is skipped.
     */
    private static void attach(ZegoAVKit zegoAVKit, int ordinal, TextureView view) {
        if (zegoAVKit == null) {
            return;
        }
        if (ordinal == ORDINAL_LOCAL_PREVIEW) {
            zegoAVKit.setLocalView(view);
        } else {
            ZegoAVKitCommon.ZegoRemoteViewIndex index = ZegoAVKitUtil.getZegoRemoteViewIndexByOrdinal(ordinal);
            if (index != null) {
                zegoAVKit.setRemoteView(index, view);
            }
        }
    }

    /**
     * 在本画面播放拉流视图索引为 ordinal 的流
     */
    public void play(int ordinal, String streamId) {
        bindStream(ordinal, streamId);
        ZegoAVKit zegoAVKit = VideoSettingsManager.getInstance().getZegoAVKit();
        // With an ordinal outside 0–2, the fields are still bound but the engine is never called,
        // so nothing plays.
        ZegoAVKitCommon.ZegoRemoteViewIndex index = ZegoAVKitUtil.getZegoRemoteViewIndexByOrdinal(ordinal);
        if (zegoAVKit != null && index != null) {
            zegoAVKit.setRemoteView(index, textureView);
            zegoAVKit.setRemoteViewMode(index, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
            zegoAVKit.startPlayStream(streamId, index);
        }
    }

    /**
     * 重新拉取标记为 liveTag 的画面的流
     */
    public static void replay(String liveTag) {
        ViewLive view = findByTag(liveTag);
        // Free tiles and preview tiles are skipped; only a tile bound to a remote index is played
        // again, using its stored ordinal and ID.
        if (view != null && view.streamOrdinal != ORDINAL_LOCAL_PREVIEW && view.streamOrdinal != ORDINAL_FREE) {
            view.play(view.streamOrdinal, view.streamID);
        }
    }

    /**
     * 重新打开标记为 liveTag 的本地预览
     */
    public static void republish(String liveTag) {
        ViewLive view = findByTag(liveTag);
        ZegoAVKit zegoAVKit = VideoSettingsManager.getInstance().getZegoAVKit();
        if (view != null && zegoAVKit != null && view.streamOrdinal == ORDINAL_LOCAL_PREVIEW) {
            zegoAVKit.setLocalView(view.textureView);
            zegoAVKit.startPreview();
        }
    }

    private static ViewLive findByTag(String liveTag) {
        // A null or empty tag matches nothing, so released tiles, whose tag is "", are never
        // found.
        if (liveTag == null || liveTag.isEmpty()) {
            return null;
        }
        synchronized (sViews) {
            Iterator<WeakReference<ViewLive>> it = sViews.iterator();
            while (it.hasNext()) {
                ViewLive view = it.next().get();
                if (view == null) {
                    it.remove();
                } else if (liveTag.equals(view.liveTag)) {
                    return view;
                }
            }
        }
        return null;
    }
}

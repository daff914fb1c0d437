package com.dalmedex.ichebao.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Group headers for a vertical list: the first row of each group gets a header above it, and the
 * header of the group at the top stays pinned there until the next group's header pushes it up.
 * The group of a row comes from [GroupCallback].
 */
class StickyDecoration private constructor(private val callback: GroupCallback) : RecyclerView.ItemDecoration() {

    interface GroupCallback {
        fun getGroupName(position: Int): String
    }

    class Builder(private val callback: GroupCallback) {
        fun build() = StickyDecoration(callback)
    }

    private val backgroundPaint = Paint().apply { color = Color.parseColor("#F2F2F2") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#666666") }

    private fun headerHeight(view: View) = (28 * view.resources.displayMetrics.density).toInt()

    private fun isFirstInGroup(position: Int) =
        position == 0 || callback.getGroupName(position) != callback.getGroupName(position - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) headerHeight(parent) else 0, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = headerHeight(parent)
        val count = parent.adapter?.itemCount ?: 0
        textPaint.textSize = height * 0.5f
        var pinnedDrawn = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val group = callback.getGroupName(position)
            var bottom = maxOf(height, child.top)
            if (!pinnedDrawn) {
                // The top row's group is pinned; the last row of its group pushes it up.
                pinnedDrawn = true
                if (position + 1 < count && callback.getGroupName(position + 1) != group && child.bottom < height) {
                    bottom = child.bottom
                }
            } else if (!isFirstInGroup(position)) {
                continue
            }
            c.drawRect(parent.paddingLeft.toFloat(), (bottom - height).toFloat(), (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), backgroundPaint)
            c.drawText(group, parent.paddingLeft + height * 0.5f, bottom - height * 0.3f, textPaint)
        }
    }
}

/*
 * Linear layout manager whose smooth scrolls run at a speed taken from the total content height,
 * so a scroll across the whole content takes about the configured duration.
 */
package com.dalmedex.ichebao.view

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.log

class CustomLinearLayoutManager constructor(
        context: Context,
        private val duration: Long = 7000
) :
        LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val contentHeight = recyclerView.computeVerticalScrollRange().toFloat()
        // This throws if no adapter is set, and the count is only logged.
        val itemCount = recyclerView.adapter!!.itemCount
        // LinearSmoothScroller reads this value as milliseconds per pixel. With a duration of 7000
        // and a content height of 3500 px, factor is 2, so a 3500 px scroll takes about 7000 ms.
        val factor = duration / contentHeight
        log("contentHeight = $contentHeight,factor = $factor,itemCount = $itemCount")
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@CustomLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return factor
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}

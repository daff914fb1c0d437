/*
 * Swaps a frame layout between its first child, the page content, and loading, error-retry and
 * empty overlays according to the PageState assigned to state. Overlays are inflated and appended
 * only on first use, so they sit above the content.
 */
package com.dalmedex.ichebao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalmedex.ichebao.PageState
import com.dalmedex.ichebao.R

/**
 * 支持显示异常状态视图(请求中, 请求出错, 请求空数据)
 */
class ContentLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /** 自定义空数据视图 */
    var customEmptyView: View? = null

    /**
     * Index 0 stays the content because overlays are only ever appended after it.
     */
    private val contentView by lazy {
        getChildAt(0)
    }

    private val loadingView by lazy {
        View.inflate(context, R.layout.layout_loading, null).also {
            this.addView(it)
        }
    }

    private val retryView by lazy {
        View.inflate(context, R.layout.layout_on_error_retry, null).also {
            this.addView(it)
        }
    }

    private val emptyView by lazy {
        // customEmptyView must be set before the first change to Idle, Loading, Error or Empty,
        // since each of those reads this lazy view.
        val view = customEmptyView ?: View.inflate(context, R.layout.layout_empty, null)
        view.also {
            this.addView(it)
        }
    }

    /**
     * The property setter also compiles to setState, so this function is renamed changeState for
     * the JVM to avoid a signature clash.
     */
    @JvmName("changeState") fun setState(state: PageState) { this.state = state }

    var state: PageState = PageState.Idle
        set(value) {

            if(value == field) {
                // 状态没有变化
                return
            }
           when(value) {
               PageState.Idle -> {
                   contentView.visibility = View.VISIBLE
                   loadingView.visibility = View.GONE
                   retryView.visibility = View.GONE
                   emptyView.visibility = View.GONE
               }
               PageState.Loading -> {
                   contentView.visibility = View.GONE
                   loadingView.visibility = View.VISIBLE
                   retryView.visibility = View.GONE
                   emptyView.visibility = View.GONE
               }
               PageState.Error -> {
                   contentView.visibility = View.GONE
                   loadingView.visibility = View.GONE
                   retryView.visibility = View.VISIBLE
                   emptyView.visibility = View.GONE
               }
               // Committing stores the state but leaves visibility unchanged, e.g. Loading then
               // Committing still shows the loading view.
               PageState.Committing -> {}
               PageState.Empty -> {
                   contentView.visibility = View.GONE
                   loadingView.visibility = View.GONE
                   retryView.visibility = View.GONE
                   emptyView.visibility = View.VISIBLE
               }
           }
            field = value
        }
}

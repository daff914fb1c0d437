/*
 * Lists values of type T in a vertical RecyclerView with dividers and hands a tapped value to the
 * subclass. Subclasses supply the list, a default value for the adapter and the click handling.
 * onViewCreated wires these into an ADASValueItemAdapter and submits the list once per view.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.ADASValueItemAdapter
import com.dalmedex.ichebao.adapter.OnItemClickListener

abstract class BaseADASValueItemFragment<T> : BaseFragment() {

    private val adapter =
        object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_adas_value) {
            override fun convert(helper: BaseViewHolder, item: Any?) {
                item.toString()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_adas_value_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local adapter, not the field of the same name, is the one attached to the list. Its
        // listener only forwards the clicked value to onItemClick.
        val adapter = ADASValueItemAdapter(
            getDefaultValue(),
            object : OnItemClickListener<T> {
                override fun onClick(t: T) {
                    onItemClick(t)
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // context!! relies on onViewCreated running while the fragment is attached.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
        )
        // getValues is read once per created view, so later changes to the values appear only
        // after another submitList.
        adapter.submitList(getValues())
    }

    /**
     * Supplies the rows, in display order.
     */
    protected abstract fun getValues(): List<T>

    /**
     * Handed to ADASValueItemAdapter at construction, before any list is submitted.
     */
    protected abstract fun getDefaultValue(): T

    protected abstract fun onItemClick(value: T)
}

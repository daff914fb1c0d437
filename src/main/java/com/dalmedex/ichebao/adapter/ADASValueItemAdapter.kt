/*
 * Lists values of any type as rows with a radio button and reports the tapped value to a listener.
 * A row is checked when its value equals the defaultValue given at construction. Diffing uses
 * equals both for identity and for content. So an edited item is treated as one item removed and
 * another inserted, never as one item changed.
 */
package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R

class ADASValueItemAdapter<T>(
    private val defaultValue: T,
    private val onItemClickListener: OnItemClickListener<T>
) :
    ListAdapter<T, ADASValueItemAdapter.ViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }
    }) {

    class ViewHolder<T>(itemView: View, onItemClickListener: OnItemClickListener<T>) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the value from the latest bind, which the click handler reports. Holders are
         * recycled, so bind must reassign it for every row.
         */
        private var t: T? = null
        private val text = itemView.findViewById<TextView>(R.id.text)
        private val radio = itemView.findViewById<RadioButton>(R.id.radio)

        fun bind(value: T, checked: Boolean) {
            t = value
            text.text = value.toString()
            radio.isChecked = checked
        }

        init {
            itemView.setOnClickListener {
                onItemClickListener.onClick(t!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_adas_value, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        // defaultValue is fixed when the adapter is built, so at most the rows equal to it are
        // checked, and moving the checked row needs a new adapter.
        holder.bind(getItem(position), getItem(position) == defaultValue)
    }
}

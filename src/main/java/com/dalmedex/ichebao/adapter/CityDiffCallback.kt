package com.dalmedex.ichebao.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dalmedex.ichebao.model.entity.City

/**
 * Rows are the same city when their ids match; their content when the whole city matches.
 */
class CityDiffCallback : DiffUtil.ItemCallback<City>() {
    override fun areItemsTheSame(oldItem: City, newItem: City) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: City, newItem: City) = oldItem == newItem
}

/*
 * Binds series rows, one name per row, and sets on each bind a click listener that captures that
 * row's series; getItem is public so callers can read a series by its position.
 */
package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.VehicleSeries

/**
 * Series rows (the factory is the group header); a tap on the row reports the series.
 */
class VehicleSeriesAdapter(private val onItemClickListener: OnItemClickListener<VehicleSeries>) :
    BaseListAdapter<VehicleSeries, VehicleSeriesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_name)
    }

    /**
     * Makes the superclass's getItem public for callers outside the adapter.
     */
    public override fun getItem(position: Int): VehicleSeries = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_series, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val series = getItem(position)
        holder.name.text = series.name
        // Replaced on each bind, so after recycling the listener reports the current series.
        holder.itemView.setOnClickListener { onItemClickListener.onClick(series) }
    }
}

/*
 * Binds vehicle model rows: each bind fills the name and displacement and sets a click listener
 * that captures that row's model.
 */
package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.VehicleModel

/**
 * Model rows, one per market year: "sale name year款" and the displacement; a tap reports the model.
 */
class VehicleModelAdapter(private val onItemClickListener: OnItemClickListener<VehicleModel>) :
    BaseListAdapter<VehicleModel, VehicleModelAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val displacement: TextView = itemView.findViewById(R.id.tv_displacement)
    }

    /**
     * attachToRoot is false; the RecyclerView attaches the inflated row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_model, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        // The label text comes from VehicleModel's formatName, not from this adapter.
        holder.name.text = model.formatName
        holder.displacement.text = model.displacement
        // A new listener on each bind, so a recycled row reports the model it currently shows.
        holder.itemView.setOnClickListener { onItemClickListener.onClick(model) }
    }
}

/*
 * Binds vehicle brand rows. On each bind the row gets a new click listener and a Glide load tied
 * to the fragment, and getItem is opened to callers outside the adapter.
 */
package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.VehicleBrandResult

/**
 * Brand rows: logo (loaded with the fragment's Glide) and name; a tap on the row reports the brand.
 */
class VehicleBrandAdapter(
    private val fragment: Fragment,
    private val onItemClickListener: OnItemClickListener<VehicleBrandResult>
) : BaseListAdapter<VehicleBrandResult, VehicleBrandAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_image)
        val name: TextView = itemView.findViewById(R.id.tv_name)
    }

    /**
     * Makes the superclass's getItem public, so code outside the adapter can read a brand by its
     * position.
     */
    public override fun getItem(position: Int): VehicleBrandResult = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_brand, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brand = getItem(position)
        holder.name.text = brand.brand_name
        // Glide follows the fragment's lifecycle, and loading into a recycled ImageView replaces
        // any load still pending for it.
        Glide.with(fragment).load(brand.brand_img).into(holder.image)
        // Set again on each bind, capturing this row's brand, so a recycled view never reports the
        // brand it showed before.
        holder.itemView.setOnClickListener { onItemClickListener.onClick(brand) }
    }
}

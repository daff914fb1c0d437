package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.City

/**
 * Shows cities as text rows and passes the tapped city to a listener. Deciding which rows changed
 * is left to CityDiffCallback.
 */
class CityAdapter(private val onCityItemClickListener: OnCityItemClickListener) :
    ListAdapter<City, CityAdapter.ViewHolder>(CityDiffCallback()) {

    class ViewHolder(itemView: View, private val onCityItemClickListener: OnCityItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The click handler reads the city last bound. The holder is recycled, so each bind
         * replaces it.
         */
        private lateinit var city: City
        val content = itemView.findViewById<View>(R.id.tv_content) as TextView

        fun bind(city: City) {
            content.text = city.name
            this.city = city
        }

        init {
            // Only the text view handles taps, not the whole row.
            content.setOnClickListener {
                onCityItemClickListener.onClick(city)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_city, parent, false)
        return CityAdapter.ViewHolder(view, onCityItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city: City = getItem(position)
        holder.bind(city)
    }
}

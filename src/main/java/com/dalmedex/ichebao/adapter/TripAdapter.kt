/*
 * Binds Trip rows in a list adapter. Each holder gets the listener once, in its constructor, and a
 * click sends the trip that was bound last, so a recycled view reports its current row.
 */
package com.dalmedex.ichebao.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.model.entity.Trip

/**
 * Rows of the trip list: date, start and end address, mileage. A tap on a row reports its trip.
 */
class TripAdapter(private val onItemClickListener: OnItemClickListener<Trip>) :
    BaseListAdapter<Trip, TripAdapter.ViewHolder>() {

    class ViewHolder(itemView: View, onItemClickListener: OnItemClickListener<Trip>) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bind and read by the click listener, so a holder has to be bound before a click
         * on it is handled.
         */
        private lateinit var trip: Trip
        private val date = itemView.findViewById<TextView>(R.id.tv_date)
        private val startAddress = itemView.findViewById<TextView>(R.id.tv_start_address)
        private val endAddress = itemView.findViewById<TextView>(R.id.tv_end_address)
        private val mileage = itemView.findViewById<TextView>(R.id.tv_mileage)

        init {
            // Registered once per holder, not once per bind; it reads trip at click time, so the
            // trip it reports follows recycling.
            itemView.setOnClickListener { onItemClickListener.onClick(trip) }
        }

        fun bind(trip: Trip) {
            this.trip = trip
            date.text = trip.date
            startAddress.text = trip.startAddress
            endAddress.text = trip.endAddress
            // Mileage is a String shown as given with the km suffix, e.g. "12.5" becomes "12.5km".
            mileage.text = "${trip.mileage}km"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent supplies
        // only the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trip, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

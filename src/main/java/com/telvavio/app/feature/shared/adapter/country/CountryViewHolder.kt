package com.telvavio.app.feature.shared.adapter.country

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R

/**
 * Holds the views of a single country item.
 * Can be a cell
 */
class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looks up the views of the item.
     */
    val rllCountry: RelativeLayout? = itemView.findViewById(R.id.rllCountry)
    /**
     * The holder is also built from the pagination layout, so these lookups can return null when
     * an id is absent there.
     */
    val imvCountry: ImageView? = itemView.findViewById(R.id.imvCountry)
    val txvCountryName: TextView? = itemView.findViewById(R.id.txvCountryName)

}

/*
 * Finds the row's clickable container and name label once per inflated view, so CountryListAdapter
 * can fill them again without new lookups.
 */
package com.telvavio.app.feature.shared.adapter.countryList

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R

class CountryListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rllCountry: RelativeLayout? = itemView.findViewById(R.id.rltCountyName)
    val txvCountryName: TextView? = itemView.findViewById(R.id.txvCountryName)
}

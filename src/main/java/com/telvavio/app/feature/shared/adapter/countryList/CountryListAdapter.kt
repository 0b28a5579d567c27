/*
 * Displays a nullable list of countries in a RecyclerView, one name per row. A tapped row sends
 * its position to onCountryClicked, and the caller can turn that position back into the country's
 * id or name through the two lookup methods, which read the same list.
 */
package com.telvavio.app.feature.shared.adapter.countryList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.countries.Country

class CountryListAdapter(
    private val countryList: List<Country>?,
    private val onCountryClicked: (Int) -> Unit
) : RecyclerView.Adapter<CountryListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_country_list, parent, false)
        return CountryListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryListViewHolder, position: Int) {
        val country = countryList?.get(position)
        holder.txvCountryName?.text = country?.countryName
        holder.rllCountry?.setOnClickListener { onCountryClicked.invoke(position) }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the RecyclerView never asks for a row to be bound.
        return countryList?.size ?: 0
    }

    fun getCountryCodeAtPosition(position: Int): Int? {
        return countryList?.get(position)?.id
    }

    fun getCountryNameAtPosition(position: Int): String? {
        return countryList?.get(position)?.countryName
    }
}

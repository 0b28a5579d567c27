/*
 * Shows job categories in a RecyclerView by reusing the country list row layout and its view
 * holder, with each row showing the category name. A tap reports the row position to the callback,
 * and the caller then reads that category's name or id through the position lookups.
 */
package com.telvavio.app.feature.shared.adapter.jobCategory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R
import com.telvavio.app.feature.shared.adapter.countryList.CountryListViewHolder
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategoryData

class JobCategoryAdapter internal constructor(private val context: Context?, private val jobCategoryData: List<JobCategoryData?>?, private val onJobCategoryClicked: (Int) -> Unit) : RecyclerView.Adapter<CountryListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_country_list, parent, false)
        return CountryListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryListViewHolder, position: Int) {
        // With a null list getItemCount returns 0, so binding runs only for real positions, while
        // a null entry sets the row text to null.
        val data = jobCategoryData?.get(position)
        holder.txvCountryName?.text = data?.categoryName

        holder.rllCountry?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Sends the position captured at bind time, not one read from the holder when
                // tapped.
                onJobCategoryClicked(position)
            }
        })
    }

    override fun getItemCount(): Int = if (jobCategoryData != null) jobCategoryData.size else 0

    fun getJobCategoryName(position: Int): String? {
        val data = jobCategoryData?.get(position)
        return data?.categoryName
    }

    /**
     * Returns null when the list or entry is null, and a position outside the list throws from
     * List.get.
     */
    fun getJobCategoryId(position: Int): Int? {
        val data = jobCategoryData?.get(position)
        return data?.id
    }
}

package com.telvavio.app.feature.shared.adapter.country

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.ahmadrosid.svgloader.SvgLoader
import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.telvavio.app.utils.contants.Constants

/**
 * Adapts data from the country model to a viewHolder.
 * Supports pagination.
 */
class CountryAdapter (
    private val context: Context?,
    private val countryList: MutableList<Country>?,
    // Handles click event on each item on the adapter
    private val onCountryClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<CountryViewHolder>() {

    /***
     * isLoaderVisible to determine if more pages are loading.
     */
    private var isLoaderVisible = false;

    /**
     * Layout inflates the viewHolder for the recycler view.
     *
     * @param parent  the top view group from which this holder is created.
     * @param viewType is applicable to determine if holder should show the viewHolder or pagination.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {

        // Both view types come from getItemViewType. Any other type falls back to the country
        // layout.
        return when (viewType) {
            // For pagination
            Constants.VIEW_TYPE_LOADING -> {
                // This holder is built from the pagination layout too, so its country views may be
                // null here and the safe calls in binding skip them.
                CountryViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_pagination_view,
                        parent,
                        false
                    )
                )
            }
            // Shows the country item
            Constants.VIEW_TYPE_NORMAL -> {
                CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_country, parent, false))
            }
            else -> {
                CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_country, parent, false))
            }
        }

    }

    /**
     * Alters or binds data to the state of the object to the viewHolder.
     *
     * @param holder represents the viewHolders which should be modified to represent the item of the dataSet at
     *               the specified position.
     * @param position the position of the item in the list.
     */
    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countryList?.get(position)
        // The context must be an Activity or null, since it is cast before loading the image.
        SvgLoader.pluck()
            .with(context as Activity?)
            .setPlaceHolder(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            .load(country?.imageUrl, holder.imvCountry)

        /**
         * Binds the name of the country on the cell.
         * Handles click event on the cell by passing its position on.
         */
        holder.txvCountryName?.text = country?.countryName
        // The click reports the position captured at bind time.
        holder.rllCountry?.setOnClickListener {
            onCountryClicked(position)
        }
    }


    /**
     * Gets the size of the country list.
     */
    override fun getItemCount(): Int {
        return countryList?.size ?: 0
    }

    /***
     * Gets the country name at the specific position.
     * @params position     is the specified position of the item to identify.
     * @return              the name of the country, or null.
     */
    fun getCountryNameAtPosition(position: Int): String? {
        return countryList?.get(position)?.countryName
    }

    /***
     * Acquires country code at the specific position.
     * @params position     is the specified position of the item to identify.
     * @return              the id of the country, or null.
     */
    fun getCountryCodeAtPosition(position: Int): Int? {
        return countryList?.get(position)?.id
    }

    /**
     * For customizing the view type based on its position.
     *
     * @params the position of the recycler viewHolder.
     * @return  VIEW_TYPE_LOADING for the loading item at the end of the list, otherwise
     *          VIEW_TYPE_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {

        return if (isLoaderVisible) {
            if (position == (countryList?.size ?: 0) - 1) Constants.VIEW_TYPE_LOADING else Constants.VIEW_TYPE_NORMAL
        }
        else Constants.VIEW_TYPE_NORMAL
    }

    /***
     * Adds a country to the list.
     * @params response is the country to add to the adapter.
     */
    fun add(response: Country) {
        countryList?.add(response)
        // Notifies the new last index. For example, going from 3 to 4 items notifies position 3.
        notifyItemInserted((countryList?.size ?: 0) - 1)
    }

    /***
     * Appends all given countries to the list.
     */
    fun addAll(postItems: List<Country>) {
        // Each country triggers its own insert notification rather than one range notification.
        for (country: Country in postItems) {
            add(country)
        }
    }

    private fun remove(country: Country?) {
        val position: Int = countryList?.indexOf(country) ?: 0
        // indexOf gives -1 when the country is absent, so nothing is removed or notified.
        if (position > -1) {
            countryList?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /***
     * Shows the loading item at the end of the list.
     */
    fun addLoading() {
        isLoaderVisible = true
        // An empty Country stands for the loading row. It counts in itemCount and is bound with a
        // null name and image.
        add(Country())
    }

    /***
     * Removes the loading item from the end of the list.
     */
    fun removeLoading() {
        isLoaderVisible = false
        // The loading row is taken to be the last entry, so whatever sits at the end is removed.
        val position: Int = (countryList?.size ?: 0) - 1
        if (getItem(position) != null) {
            countryList?.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        // Removes from the front one item at a time, notifying each removal separately.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    internal fun getItem(position: Int): Country? {
        // Throws for a position outside a non-null list.
        return countryList?.get(position)
    }

}

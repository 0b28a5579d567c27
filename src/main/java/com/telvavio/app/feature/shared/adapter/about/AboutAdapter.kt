package com.telvavio.app.feature.shared.adapter.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R

/**
 * Adapts the title names of the about fragment.
 */
class AboutAdapter (
    private val aboutList: List<String>?,
    // Handles click event on each item on the adapter
    private val onAboutClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<AboutViewHolder>() {

    /**
     * Layout inflates the textview that displays the titles of the about fragment.
     *
     * @param parent the top view group from which this holder is created.
     * @param viewType not applicable in this view holder's case.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutViewHolder {
        return AboutViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_about, parent, false))
    }

    /**
     * Alters or binds data to the state of the object to the viewHolder.
     *
     * @param holder represents the viewHolders which should be modified to represent the item of the dataSet at
     *               the specified position.
     * @param position the position of the item in the list.
     */
    override fun onBindViewHolder(holder: AboutViewHolder, position: Int) {
        // A null list reports zero items, so binding never reads from a null list.
        holder.txvTitle?.text = aboutList?.get(position)
        // The click reports the position captured at bind time, not a position looked up at click
        // time.
        holder.txvTitle?.setOnClickListener { onAboutClicked(position) }
    }

    /**
     * Gets the size of the list.
     */
    override fun getItemCount(): Int {
        return aboutList?.size ?: 0
    }

    /**
     * Returns the list items based on their index positions.
     * @param position The position of the item at such index position.
     */
    fun getTitle(position: Int): String? {
        // Returns null only when the list itself is null. A position outside a non-null list
        // throws IndexOutOfBoundsException.
        return aboutList?.get(position)
    }

}

package com.telvavio.app.feature.shared.adapter.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R

/**
 * Displays all title text view of an item.
 */
class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    /**
     * Initializes the text view of the item.
     */
    val txvTitle: TextView? = itemView.findViewById(R.id.txvTitle)
}

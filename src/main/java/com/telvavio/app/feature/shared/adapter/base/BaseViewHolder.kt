package com.telvavio.app.feature.shared.adapter.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/***
 * Responsible for displaying all data / info for a single item in the recycler view.
 *
 * @param itemView The ViewHolder's item.
 */
open class BaseViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {}

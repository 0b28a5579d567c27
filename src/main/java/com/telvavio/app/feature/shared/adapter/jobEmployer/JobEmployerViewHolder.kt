/*
 * Holds the views of one job employer row, looked up once by id when the holder is created so each
 * bind can reuse them. Every field is nullable.
 */
package com.telvavio.app.feature.shared.adapter.jobEmployer

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R
import com.telvavio.app.feature.shared.customViews.CircleImageView

class JobEmployerViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val rllJobEmployer: RelativeLayout? = itemView.findViewById(R.id.rllJobEmployer)
    /**
     * Looked up as a CircleImageView but exposed as a plain ImageView for Picasso to load into.
     */
    val imvProfile: ImageView? = itemView.findViewById<CircleImageView>(R.id.imvProfile)
    val txvName: TextView? = itemView.findViewById(R.id.txvName)
    val txvCompany: TextView? = itemView.findViewById(R.id.txvCompany)
    val txvAddress: TextView? = itemView.findViewById(R.id.txvAddress)

}

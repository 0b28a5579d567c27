/*
 * Looks up the job row's views once per inflated layout, so JobAdapter.onBindViewHolder can fill
 * them on every rebind. Every field is nullable, and the adapter writes to them through safe
 * calls.
 */
package com.telvavio.app.feature.shared.adapter.job

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvavio.app.R
import com.telvavio.app.feature.shared.adapter.base.BaseViewHolder
import com.telvavio.app.feature.shared.customViews.CircleImageView

class JobViewHolder(itemView: View) : BaseViewHolder(itemView) {
    // save the specific views
    val rllJob: RelativeLayout? = itemView.findViewById(R.id.rllJob)
    /**
     * Looked up as CircleImageView but typed as ImageView, the type Picasso's into() takes.
     */
    val imvProfile: ImageView? = itemView.findViewById<CircleImageView>(R.id.imvProfile)
    /**
     * The adapter shows or hides txvExpires and txvExpiresValue together, depending on whether the
     * deadline is blank.
     */
    val txvExpires: TextView? = itemView.findViewById(R.id.txvExpires)
    val txvExpiresValue: TextView? = itemView.findViewById(R.id.txvExpiresValue)
    val txvJob: TextView? = itemView.findViewById(R.id.txvJob)
    val txvName: TextView? = itemView.findViewById(R.id.txvName)
    val txvPeople: TextView? = itemView.findViewById(R.id.txvPeople)
    val txvPeopleValue: TextView? = itemView.findViewById(R.id.txvPeopleValue)
    val txvLocation: TextView? = itemView.findViewById(R.id.txvLocation)
    /**
     * The Deadline heading; txvDeadlineValue receives the days left or the expired text.
     */
    val txvDeadline: TextView? = itemView.findViewById(R.id.txvDeadline)
    val txvDeadlineValue: TextView? = itemView.findViewById(R.id.txvDeadlineValue)
}

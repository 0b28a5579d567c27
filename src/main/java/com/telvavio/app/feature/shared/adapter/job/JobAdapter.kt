/*
 * Binds a mutable list of job postings to a RecyclerView, with an optional loading row at the end
 * for paging. addLoading appends an empty JobDetails and sets isLoaderVisible, so getItemViewType
 * reports the last position as LOADING and the pagination layout is inflated for it. removeLoading
 * clears the flag and drops that last entry. A normal row shows the logo, title, company, vacancy,
 * location and deadline, and a tap passes its position to onJobClicked.
 */
package com.telvavio.app.feature.shared.adapter.job

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.shared.adapter.base.BaseViewHolder
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.utils.contants.Constants
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.util.GlobalUtils
import com.squareup.picasso.Picasso

class JobAdapter(
    private val context: Context?,
    private val jobList: MutableList<JobDetails>,
    private val onJobClicked: (Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * True between addLoading and removeLoading; while set, the last entry in jobList is the
     * placeholder and not a real job.
     */
    private var isLoaderVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_jobs, parent, false)
                JobViewHolder(view)
            }

            LOADING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_pagination_view, parent, false)
                JobPaginationViewHolder(view)
            }

            else -> {
                // Any view type other than ITEM or LOADING gets the ordinary job row.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_jobs, parent, false)
                JobViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is JobViewHolder -> {
                val data = jobList[position]
                // Built from country, state and city, with a comma only after text that is already
                // there; country X and city Z with no state give "X,Z".
                val location = StringBuilder()
                val logoValue = data.logo
                // A null or blank logo skips the network load and shows the platform gallery icon;
                // a failed load falls back to the same icon through error().
                if (!logoValue.isNullOrBlank()) {
                    Picasso.with(context).load("https://jobportal.example/uploads/images/logos/" + data.logo)
                        .error(android.R.drawable.ic_menu_gallery).into(holder.imvProfile)
                } else {
                    Picasso.with(context).load(android.R.drawable
                        .ic_menu_gallery).into(holder.imvProfile)
                }

                holder.txvJob?.text = data.jobTitle
                holder.txvName?.text = data.companyName
                // Vacancy and gender are joined, so 3 and Any give "3 (Any)".
                holder.txvPeopleValue?.text =
                    data.vacancy.toString() + " ("+data.gender+")"

                if (data.countryName != null) location.append(data.countryName)
                if (data.stateName != null) location.append((if (location.isEmpty()) "" else ",") + data.stateName)
                if (data.cityName != null) location.append((if (location.isEmpty()) "" else ",") + data.cityName)
                // An empty location hides the view instead of leaving a blank line.
                if (location.isNotEmpty()) {
                    holder.txvLocation?.visibility = View.VISIBLE
                    holder.txvLocation?.text = location.toString()
                } else {
                    holder.txvLocation?.visibility = View.GONE
                }

                // A day difference of zero or more counts as open, so 3 shows "3" plus the
                // days-left text. A negative difference writes the expired text to the same value
                // view, so a recycled row keeps no text of the previous job.
                if (GlobalUtils.getDateDifferenceInDays(data.deadline, GlobalUtils.getCurrentDate()) >= 0) {
                    holder.txvDeadlineValue?.text = GlobalUtils.getDateDifferenceInDays(
                        data.deadline,
                        GlobalUtils.getCurrentDate()
                    ).toString() + " " + context?.getString(R.string.text_days_left)
                } else {
                    holder.txvDeadlineValue?.text = context?.getString(R.string.txt_expired)
                }

                // The expires label and its value are set visible or gone on every bind, because a
                // recycled row may still hold the other state.
                if (data.deadline.isNullOrBlank()) {
                    holder.txvExpires?.viewGone()
                    holder.txvExpiresValue?.viewGone()
                } else {
                    holder.txvExpires?.viewVisible()
                    holder.txvExpiresValue?.viewVisible()
                    holder.txvExpiresValue?.text = " " + GlobalUtils.parseDateFormat(data.deadline)
                }

                holder.rllJob?.setOnClickListener { onJobClicked(position) }
            }

            is JobPaginationViewHolder -> {}
            else -> {}
        }
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoaderVisible) {
            // Only the final position can be the loader, which matches the single placeholder that
            // addLoading appends.
            if (position == jobList.size - 1) LOADING else ITEM
        } else {
            ITEM
        }
    }

    /**
     * Notifies only the inserted index, so the rows already shown are not bound again.
     */
    private fun add(response: JobDetails) {
        jobList.add(response)
        notifyItemInserted(jobList.size - 1)
    }

    /**
     * The flag makes getItemViewType treat this empty JobDetails, now the last entry, as the
     * loading row.
     */
    fun addLoading() {
        isLoaderVisible = true
        add(JobDetails())
    }

    /**
     * Expects the last entry to be the placeholder from addLoading, removes it and notifies its
     * position so the loader row disappears.
     */
    fun removeLoading() {
        isLoaderVisible = false
        val position = jobList.size - 1
        getItem(position)?.let {
            jobList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    private fun getItem(position: Int): JobDetails? {
        return jobList[position]
    }

    /**
     * Maps the shared view-type constants onto the two kinds of row this adapter tells apart.
     */
    companion object {
        private const val LOADING = Constants.VIEW_TYPE_LOADING
        private const val ITEM = Constants.VIEW_TYPE_NORMAL
    }

}

/*
 * Binds companies to rows showing a logo, name, company and address, loading the logo with
 * Picasso. Rows are inflated from the job employer layout into JobEmployerViewHolder, whose
 * nullable views are written through safe calls. A tap sends the bound position to the callback,
 * and the caller can then fetch that entry's slug or name by the same position.
 */
package com.telvavio.app.feature.shared.adapter.jobEmployer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.jobEmployers.CompaniesData
import com.squareup.picasso.Picasso

class JobEmployerAdapter internal constructor(private val context: Context?, private val jobEmployerList: List<CompaniesData?>?, private val onJobEmployerClicked: (Int) -> Unit) : RecyclerView.Adapter<JobEmployerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobEmployerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_job_employer, parent, false)
        return JobEmployerViewHolder(view)

    }

    override fun onBindViewHolder(holder: JobEmployerViewHolder, position: Int) {
        val data = jobEmployerList?.get(position)

        // A null entry or a null, empty or whitespace logo loads the platform gallery icon
        // directly. Otherwise the logo file name is appended to the uploads path, and a failed
        // load falls back to the same icon.
        if (data?.logo.isNullOrBlank()) {
            Picasso.with(context).load(android.R.drawable.ic_menu_gallery).into(holder.imvProfile)
        } else {
            Picasso.with(context)
                    .load("https://app-host.example/uploads/images/logos/${data?.logo}")
                    .error(android.R.drawable.ic_menu_gallery)
                    .into(holder.imvProfile)
        }

        // Every field is always written, with a dash when missing, so a recycled row never keeps
        // text from an earlier entry.
        holder.txvName?.text = data?.name ?: "-"
        holder.txvCompany?.text = data?.company ?: "-"
        holder.txvAddress?.text = data?.address ?: "-"

        holder.rllJobEmployer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onJobEmployerClicked(position)
            }
        })
    }

    override fun getItemCount(): Int = if (jobEmployerList != null) jobEmployerList.size else 0

    /**
     * Returns null if the list or entry is null.
     */
    fun getCompanySlug(position: Int): String? {
        val data = jobEmployerList?.get(position)
        return data?.companySlug
    }

    fun getCompanyName(position: Int): String? {
        val data = jobEmployerList?.get(position)
        return data?.name
    }
}

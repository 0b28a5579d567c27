/*
 * Shows employer companies in a vertical list and opens AppliedJobsActivity for a tapped item.
 * onCreate sets up the toolbar and list before asking the presenter to load employers with the
 * stored token, so the adapter exists by the time results arrive. populateJobEmployers refills the
 * same list instance that was handed to the adapter, then notifies the adapter.
 */
package com.telvavio.app.feature.jobEmployers

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.appliedJobsFragment.AppliedJobsActivity
import com.telvavio.app.feature.shared.adapter.jobEmployer.JobEmployerAdapter
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.model.response.jobEmployers.CompaniesData
import com.telvavio.app.feature.shared.preference.AuthPreference

class JobEmployersActivity : BaseActivity<JobEmployersView, JobEmployersPresenter>(), JobEmployersView {

    // region Private Properties
    private var jobEmployerList: MutableList<CompaniesData>? = null
    private var jobEmployerAdapter: JobEmployerAdapter? = null
    // endregion

    // region Activity Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_employers)
        initToolbar()
        initRecyclerView()
        // Called after initRecyclerView so that a result always finds the list and adapter in
        // place.
        presenter?.getJobEmployers(AuthPreference.getToken(this))
    }

    override fun createPresenter(): JobEmployersPresenter = JobEmployersPresenter()

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // Returns true so the up arrow is handled here as a back press and goes no further.
            onBackPressed();true
        } else {
            super.onOptionsItemSelected(item)
        }
    // endregion

    // region View Interface Functions
    override fun populateJobEmployers(jobEmployerList: List<CompaniesData>) {
        // Clears and refills in place rather than reassigning, so the object given to the adapter
        // stays the one shown; an empty result leaves an empty list.
        this.jobEmployerList?.run {
            clear()
            addAll(jobEmployerList)
        }
        jobEmployerAdapter?.notifyDataSetChanged()
    }
    // endregion

    // region Private Functions
    private fun initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.employers)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvJobEmployers)
            ?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvJobEmployers)?.isNestedScrollingEnabled = true
        findViewById<RecyclerView>(R.id.rcvJobEmployers)?.setHasFixedSize(true)
        jobEmployerList = mutableListOf()
        // The click callback passes the value it receives to the adapter to get the company slug
        // and name, and sends them to the next screen as the "companySlug" and "companyName"
        // extras.
        jobEmployerAdapter = JobEmployerAdapter(this, jobEmployerList) {
            val intent = Intent(this, AppliedJobsActivity::class.java)
            intent.putExtra("companySlug", jobEmployerAdapter?.getCompanySlug(it))
            intent.putExtra("companyName", jobEmployerAdapter?.getCompanyName(it))
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rcvJobEmployers)?.adapter = jobEmployerAdapter
    }
    // endregion
}

/*
 * Lists the job categories passed in the launching intent under "jobCategoryList" and returns the
 * tapped one to the caller. onCreate sets the layout, then the toolbar, then reads the intent,
 * which builds the list. A missing or empty list shows only the no-data text. A tap passes the
 * row's id and name, under "idKey" and "valueKey", to Router.navigateBackToOnResultActivity.
 */
package com.telvavio.app.feature.jobCategoryList

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvavio.app.R
import com.telvavio.app.feature.shared.adapter.jobCategory.JobCategoryAdapter
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategoryData
import com.telvavio.app.utils.router.Router
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_country_list.*

class JobCategoryListActivity : AppCompatActivity() {

    private var jobCategoryData: JobCategory? = null
    private var jobCategoryAdapter: JobCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_country_list)

        initToolbar()

        getIntentData()
    }

    private fun getIntentData() {
        // as? gives null, rather than throwing, when the extra is absent or not a JobCategory, and
        // that null leads to an empty list below.
        jobCategoryData = intent.getSerializableExtra("jobCategoryList") as? JobCategory

        val jobCategoryList = if (jobCategoryData?.data != null) jobCategoryData?.data else ArrayList()

        initRecyclerView(jobCategoryList)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts as back; any other item gets the default handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initRecyclerView(data: List<JobCategoryData>?) {


        // A null list and an empty list both go to the else branch, and the RecyclerView is then
        // never given an adapter.
        if (data != null && data.isNotEmpty())
        {

            txvNoDataAvailable.visibility = View.GONE

            recyclerJobCategoryList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerJobCategoryList?.setHasFixedSize(true)

            // The click callback reads the id and name through the adapter field, which is
            // assigned before any row can be tapped; both values are sent as strings.
            jobCategoryAdapter = JobCategoryAdapter(
                this,
                data,
                { position ->

                    Router.navigateBackToOnResultActivity(
                        this,"idKey",jobCategoryAdapter?.getJobCategoryId(position).toString(),
                        "valueKey",jobCategoryAdapter?.getJobCategoryName(position).toString())

                }
            )

            recyclerJobCategoryList?.adapter = jobCategoryAdapter

        } else {
            txvNoDataAvailable.visibility = View.VISIBLE
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.text_job_category)
    }
}

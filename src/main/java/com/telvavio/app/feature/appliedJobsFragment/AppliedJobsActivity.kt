/*
 * Shows a paginated job list in one of four modes chosen from intent extras: a company's jobs,
 * jobs for a country code, the user's applied jobs, or a free-text search. onCreate reads the
 * extras, wires the search box and toolbar, builds the RecyclerView over jobDetailsList, and
 * requests page one. The presenter hands each page back through initJobList. A
 * PaginationScrollListener reads isLastPage, pageLimit and isLoading and calls loadMoreItems,
 * which advances currentPage and repeats the same mode's request. The scroll listener, the search
 * actions and initJobList all share currentPage, isLastPage, isLoading and isSearchClicked, so
 * currentPage must be set before a request is sent.
 */
package com.telvavio.app.feature.appliedJobsFragment

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.R
import com.telvavio.app.feature.jobDescription.JobDescriptionActivity
import com.telvavio.app.feature.shared.adapter.job.JobAdapter
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.listener.PaginationScrollListener
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import kotlinx.android.synthetic.main.activity_applied_jobs.*
import java.util.ArrayList

class AppliedJobsActivity : BaseActivity<AppliedJobsFragmentView, AppliedJobsFragmentPresenter>(), AppliedJobsFragmentView, View.OnClickListener {
    lateinit var appliedJobListLayoutManager: LinearLayoutManager
    private var jobAdapter: JobAdapter? = null
    /**
     * Zero until the first non-empty page sets it from perPage; the scroll listener reads it
     * through getPageLimit.
     */
    private var pageLimit: Int = 0
    private var category: String? = null
    private var companySlug: String? = null
    private var countryCode: Int? = null
    private var companyName: String? = null
    private var isLastPage: Boolean = false
    /**
     * Stays false when there is no "Search" extra, which selects the applied-jobs mode. It is
     * nullable because getIntentData assigns it with a safe cast.
     */
    private var isSearch: Boolean? = false
    /**
     * startNewSearch sets it, and initJobList clears it once the new search's first page has
     * replaced the list.
     */
    private var isSearchClicked: Boolean = false
    /**
     * Pages are 1-based. initJobList compares the response page with this to tell an
     * empty first page from an exhausted later one.
     */
    private var PAGE_START = 1
    /**
     * loadMoreItems sets it, and only the non-empty branch of initJobList clears it, so the
     * listener asks for no second page while one is pending.
     */
    private var isLoading: Boolean = false
    private var currentPage: Int = PAGE_START
    /**
     * The adapter gets this same list instance, so initJobList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private var jobDetailsList: MutableList<JobDetails>? = null

    override fun createPresenter(): AppliedJobsFragmentPresenter {
        return AppliedJobsFragmentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applied_jobs)
        getIntentData()
        setup()
        initToolbar()
        initRecyclerView()
        // The checks run in a fixed order: company slug first, then country code, then the
        // applied-jobs screen. A search screen loads nothing until a query is submitted.
        // loadMoreItems repeats this order so that later pages come from the same source.
        when {
            companySlug != null -> {
                getEmployerJobs(currentPage)
            }
            countryCode != null -> {
                getJobListByCountryCode()
            }
            isSearch == false -> {
                getAppliedJobs(currentPage)
            }
        }

    }

    private fun getIntentData() {
        // The default false is overridden only when the extra exists. An extra that is not a
        // Boolean leaves isSearch null, which matches no branch in onCreate.
        if (intent?.getSerializableExtra("Search") != null)
            isSearch = intent?.getSerializableExtra("Search") as? Boolean
        category = intent?.getSerializableExtra("Category") as? String
        countryCode = intent?.getSerializableExtra("CountryCode") as? Int
        companySlug = intent?.getSerializableExtra("companySlug") as? String
        companyName = intent?.getSerializableExtra("companyName") as? String
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setup() {
        imvSearch?.setOnClickListener(this)
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // default handling.
        edtSearch?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideSoftKeyboard()
                    if (!edtSearch?.text?.toString()?.trim().isNullOrBlank()) {
                        startNewSearch()
                    }
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }

        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        // On a search screen the title is fixed and the search card is shown. Otherwise category
        // wins over companyName, and the applied-jobs title is the fallback.
        if (isSearch == true) {
            supportActionBar?.title = getString(R.string.search_job)
            crvSearch?.viewVisible()
        } else {
            when {
                !category.isNullOrBlank() -> {
                    supportActionBar?.title = category
                }
                !companyName.isNullOrBlank() -> {
                    supportActionBar?.title = companyName
                }
                else -> {
                    supportActionBar?.title = getString(R.string.applied_jobs)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            imvSearch -> {
                hideSoftKeyboard()
                if (!edtSearch?.text?.toString()?.trim().isNullOrBlank()) {
                    startNewSearch()
                }
            }

        }
    }

    /**
     * Three outcomes. A non-empty page is appended. An empty later page means the previous page
     * was the last one, so its loading row goes and paging stops. An empty first page shows the
     * no-data text.
     */
    override fun initJobList(jobList: JobSearch) {
        if (!jobList.data.isEmpty()) {
            pageLimit = jobList.perPage
            rcvAppliedJobs?.viewVisible()
            txvNoDataAvailable?.viewGone()
            // A later page follows the loading row, which goes before the page is appended
            if (currentPage != PAGE_START) jobAdapter?.removeLoading()
            // A new search replaces the results of the previous one
            if (isSearchClicked) {
                if (jobDetailsList?.isNotEmpty() == true) {
                    jobDetailsList?.clear()
                }
                isSearchClicked = false
            }
            jobDetailsList?.addAll(jobList.data)
            jobAdapter?.notifyDataSetChanged()
            // With perPage 10, a page of 10 items adds a loading row so scrolling can fetch more.
            // A page of 7 sets isLastPage instead.
            if (jobList.data.size >= pageLimit) jobAdapter?.addLoading()
            else
                isLastPage = true
            isLoading = false
        } else if (jobList.currentPage != PAGE_START) {
            jobAdapter?.removeLoading()
            isLastPage = true
        } else {
            txvNoDataAvailable?.viewVisible()
            rcvAppliedJobs?.viewGone()
        }
    }

    private fun initRecyclerView() {
        appliedJobListLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvAppliedJobs?.layoutManager = appliedJobListLayoutManager
        rcvAppliedJobs?.isNestedScrollingEnabled = true
        rcvAppliedJobs?.setHasFixedSize(true)
        jobDetailsList = ArrayList()
        // The click lambda reads jobDetailsList at click time, so the position indexes the list's
        // current contents.
        jobAdapter = JobAdapter(this, jobDetailsList ?: ArrayList(),
                { position ->
                    Router.navigateActivity(this, false, JobDescriptionActivity::class, "jobDetails", jobDetailsList?.get(position), "", "")
                })
        rcvAppliedJobs?.adapter = jobAdapter
        initPaginationListener(appliedJobListLayoutManager)
    }

    private fun getJobListByCountryCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Sends currentPage rather than taking a parameter; loadMoreItems increments it before
            // calling.
            presenter?.getJobListByCountryCode(AuthPreference.getToken(this), countryCode.toString(), currentPage)
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
        }
    }

    private fun getJobListByQuery() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The query is read from the box at request time, so later pages use whatever text the
            // box holds when the user scrolls.
            presenter?.getJobListByQuery(AuthPreference.getToken(this), edtSearch?.text?.toString()?.trim(), currentPage)
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
        }
    }

    /**
     * A new search pages from PAGE_START. The previous search's loading row, shown while it had
     * more pages, goes before the request, and its results are replaced when the first page comes.
     */
    private fun startNewSearch() {
        if (!isLastPage && jobDetailsList?.isNotEmpty() == true) jobAdapter?.removeLoading()
        currentPage = PAGE_START
        isLastPage = false
        isSearchClicked = true
        getJobListByQuery()
    }

    private fun getAppliedJobs(pageNo: Int) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Sends the stored token and user id with the page number.
            presenter?.getAppliedJobs(AuthPreference.getToken(this), AuthPreference.getUserId(this), pageNo)
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
        }
    }
    private fun getEmployerJobs(pageNo: Int) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Sends only the company slug and page number, with no token.
            presenter?.getEmployerJobs(companySlug, pageNo)
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
        }
    }

    private fun initPaginationListener(layoutManager: LinearLayoutManager) {
        findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.addOnScrollListener(object : PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean
                = this@AppliedJobsActivity.isLastPage

            override fun getPageLimit(): Int
                = this@AppliedJobsActivity.pageLimit

            override fun isLoading(): Boolean
                = this@AppliedJobsActivity.isLoading

            // isLoading is raised before the request goes out, so further scroll events are
            // ignored until a page arrives. For example, currentPage 1 becomes 2, and page 2 is
            // requested.
            override fun loadMoreItems() {
                this@AppliedJobsActivity.isLoading = true
                currentPage += 1
                when {
                    companySlug != null -> {
                        getEmployerJobs(currentPage)
                    }
                    countryCode != null -> {
                        getJobListByCountryCode()
                    }
                    isSearch == false -> {
                        getAppliedJobs(currentPage)
                    }
                    else -> {
                        // This covers search mode, where isSearch is true or null. If the box is
                        // blank, no request is sent and isLoading stays set.
                        callSearchJobApi()
                    }
                }

            }
        })
    }


    private fun hideSoftKeyboard() {
        val inputMethodManager: InputMethodManager? = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // When no view has focus the token is null. The flag 0 asks for no special hiding
        // behaviour.
        inputMethodManager?.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }

    private fun callSearchJobApi() {
        hideSoftKeyboard()
        if (!edtSearch?.text?.toString()?.trim().isNullOrBlank()) {
            getJobListByQuery()
        }
    }
}

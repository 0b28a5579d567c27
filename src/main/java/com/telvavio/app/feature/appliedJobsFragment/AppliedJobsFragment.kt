/*
 * Shows a paged list of jobs drawn from one of several sources: the user's applied jobs, an
 * employer's jobs, jobs for a country code, or a text search. Each request first checks the
 * network and, when offline, shows a message dialog instead of calling the presenter. Results come
 * back through initJobList, which appends each page to the list shared with the adapter and adds
 * or removes a trailing loading row. A scroll listener requests further pages while isLoading and
 * isLastPage allow it. Submitting a search resets paging and marks the next response to replace
 * the list rather than extend it.
 */
package com.telvavio.app.feature.appliedJobsFragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telvavio.app.R
import com.telvavio.app.feature.jobDescription.JobDescriptionActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.adapter.job.JobAdapter
import com.telvavio.app.feature.shared.base.BaseFragment
import com.telvavio.app.feature.shared.listener.PaginationScrollListener
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils

import java.util.ArrayList

class AppliedJobsFragment : BaseFragment<AppliedJobsFragmentView, AppliedJobsFragmentPresenter>(),
    AppliedJobsFragmentView, View.OnClickListener {

    /**
     * First page number sent to the presenter; initJobList and startNewSearch compare currentPage
     * against it to tell a first page from a later one.
     */
    private var PAGE_START = 1
    /**
     * Set when a further page is requested and cleared once a non-empty page arrives, so the
     * scroll listener does not ask for the same page twice.
     */
    private var isLoading = false
    var appliedJobListLayoutManager: LinearLayoutManager? = null
    private var isLastPage = false
    /**
     * Page size taken from the latest non-empty response; a page at least this long is treated as
     * possibly not the last.
     */
    private var pageLimit = 0
    private var currentPage = PAGE_START
    private var category: String? = null
    private var countryCode: Int? = null
    private var jobAdapter: JobAdapter? = null
    private var jobDetailsList: MutableList<JobDetails>? = null
    private var isSearch: Boolean? = false
    private var companySlug: String? = null
    private var companyName: String? = null
    private var isSearchClicked = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_applied_jobs, container, false)
    }

    /**
     * The list must be built before any request, because the response lands in jobDetailsList and
     * jobAdapter. The first matching source wins: companySlug, then countryCode, then applied jobs
     * when no search is active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        initRecyclerView()
         if(companySlug != null){
            getEmployerJobs(currentPage)
        } else if(countryCode != null){
             getJobListByCountryCode()
         }else if (isSearch == false){
            getAppliedJobs(currentPage)
        }
    }

    override fun createPresenter(): AppliedJobsFragmentPresenter {
        return AppliedJobsFragmentPresenter();

    }

    /**
     * The search icon only starts a search for a non-blank trimmed query; the keyboard is hidden
     * either way.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ImageView>(R.id.imvSearch)) {
            hideSoftKeyboard()
            val query = requireView().findViewById<EditText>(R.id.edtSearch)?.text?.toString()?.trim()
            if(!query.isNullOrBlank()){
                startNewSearch()
            }
        }
    }

    private fun setup() {
        requireView().findViewById<ImageView>(R.id.imvSearch)?.setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.edtSearch)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Returning true consumes only the search action, so other editor actions keep their
            // default handling.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard()
                    val query = requireView().findViewById<EditText>(R.id.edtSearch)
                        ?.text?.toString()?.trim()
                    if(!query.isNullOrBlank()){
                        startNewSearch()
                    }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Three cases: a non-empty page is appended, an empty later page ends paging, and an empty
     * first page shows the no-data text in place of the list.
     */
    override fun initJobList(jobList: JobSearch) {
        if (jobList.data.isNotEmpty()) {
            pageLimit = jobList.perPage
            requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.viewVisible()
            requireView().findViewById<TextView>(R.id.txvNoDataAvailable)?.viewGone()
            // A later page follows the loading row, which goes before the page is appended
            if (currentPage != PAGE_START) jobAdapter?.removeLoading()
            // A new search delivers its first page here, so the old results are cleared before the
            // new ones are added and the flag is reset.
            if(isSearchClicked){
               if(jobDetailsList?.isNotEmpty() == true){
                   jobDetailsList?.clear()
               }
                isSearchClicked = false
            }
            jobDetailsList?.addAll(jobList.data)
            jobAdapter?.notifyDataSetChanged()
            // With perPage 10, a page of 10 rows adds a loading row and allows another request,
            // while a page of 7 marks the last page.
            if (jobList.data.size >= pageLimit) {
                jobAdapter?.addLoading()
            } else {
                isLastPage = true
            }
            isLoading = false
        } else if (jobList.currentPage != PAGE_START) {
            jobAdapter?.removeLoading()
            isLastPage = true
        }else{
            requireView().findViewById<TextView>(R.id.txvNoDataAvailable)?.viewVisible()
            requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.viewGone()
        }
    }


    private fun initRecyclerView() {
        appliedJobListLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.layoutManager = appliedJobListLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.setHasFixedSize(true)
        // The adapter holds this same list object, so the appends and clears in initJobList reach
        // it after notifyDataSetChanged. A tapped row's index reads back the JobDetails passed to
        // the description screen under "jobDetails".
        jobDetailsList = ArrayList()
        jobAdapter =  JobAdapter(context, jobDetailsList ?: ArrayList()) { idx ->
            Router.navigateActivity(context, false, JobDescriptionActivity::class, "jobDetails", jobDetailsList?.get(idx), "", "")
        }
        requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.adapter = jobAdapter
        initPaginationListener(appliedJobListLayoutManager)
    }

    private fun getJobListByCountryCode() {
       if(NetworkUtils.isNetworkAvailable(context)){
           presenter?.getJobListByCountryCode(AuthPreference.getToken(context), countryCode.toString(), currentPage)
       }else{
           DialogUtils.showMessageDialog(context,getString(R.string.text_no_Internet))
       }
    }

    /**
     * The query is read from the field at call time, so every later page uses whatever text the
     * field holds then.
     */
    private fun getJobListByQuery() {
        if(NetworkUtils.isNetworkAvailable(context)){
            presenter?.getJobListByQuery( accessToken = AuthPreference.getToken(context) ,  requireView().findViewById<EditText>(R.id.edtSearch)?.text?.toString()?.trim(),currentPage)
        }else{
            DialogUtils.showMessageDialog(context,getString(R.string.text_no_Internet))
        }
    }

    /**
     * A new search starts again at PAGE_START, without the previous list's loading row; its
     * results replace the list, and scrolling then pages the search.
     */
    private fun startNewSearch() {
        // A list that is not on its last page ends with a loading row, which is removed before the
        // list is reset for the new query.
        if (!isLastPage && jobDetailsList?.isNotEmpty() == true) jobAdapter?.removeLoading()
        currentPage = PAGE_START
        isLastPage = false
        isSearch = true
        isSearchClicked = true
        getJobListByQuery()
    }

    private fun getAppliedJobs(pageNo: Int) {
        if(NetworkUtils.isNetworkAvailable(context)){
            presenter?.getAppliedJobs(AuthPreference.getToken(context), AuthPreference.getUserId(context), pageNo)
        }else{
            DialogUtils.showMessageDialog(context,getString(R.string.text_no_Internet))
        }
    }

    private fun getEmployerJobs(pageNo: Int){
        if(NetworkUtils.isNetworkAvailable(context)){
            presenter?.getEmployerJobs(companySlug, pageNo)
        }else{
            DialogUtils.showMessageDialog(context,getString(R.string.text_no_Internet))
        }
    }

    /**
     * The listener reads the fragment's paging fields through these overrides, so it always sees
     * their current values.
     */
    private fun initPaginationListener(layoutManager: LinearLayoutManager?) {
        requireView().findViewById<RecyclerView>(R.id.rcvAppliedJobs)?.addOnScrollListener(object :
            PaginationScrollListener(layoutManager) {
            override fun getPageLimit(): Int {
                return pageLimit
            }

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // isLoading is set and the page advanced before the request. The source is chosen by
            // countryCode first, then by whether a search is active, which sends later pages to
            // the search once one has started.
            override fun loadMoreItems() {
                isLoading = true
                currentPage += 1
                if (countryCode != null) {
                    getJobListByCountryCode()
                }
                else if (isSearch == false) {
                    getAppliedJobs(currentPage)
                } else {
                    callSearchJobApi()
                }
            }


        })

    }

    /**
     * The keyboard is closed using the window token of the view that currently has focus in the
     * hosting activity; without a focused view there is no token to pass.
     */
    private fun hideSoftKeyboard() {
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow((context as MainActivity).currentFocus?.windowToken, 0)
        }
    }

    /**
     * Later search pages are fetched only while the field holds a non-blank query; otherwise no
     * request is made.
     */
    private fun callSearchJobApi() {
        hideSoftKeyboard()
        val query = requireView().findViewById<EditText>(R.id.edtSearch)
            ?.text?.toString()?.trim()
        if(!query.isNullOrBlank())
        getJobListByQuery()
    }

}

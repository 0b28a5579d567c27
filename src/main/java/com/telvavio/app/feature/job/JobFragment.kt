/*
 * Shows the jobs home screen: a banner slider, a horizontal country list and a vertical job list
 * loaded one page at a time. onViewCreated builds both lists and then requests the combined home
 * data, and onResume reloads page 1 of jobs. Results arrive through the JobView overrides
 * setCountryAdapter, setBannerList and setJobDetailsAdapter. The adapters hold the same list
 * objects as the fields, so these callbacks change those lists in place and then notify. The
 * scroll listener and setJobDetailsAdapter share isLoading, isLastPage, isPagination and
 * currentPage to fetch one page at a time and keep a loading row at the end while more may follow.
 */
package com.telvavio.app.feature.job

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.telvavio.app.R
import com.telvavio.app.feature.appliedJobsFragment.AppliedJobsActivity
import com.telvavio.app.feature.jobDescription.JobDescriptionActivity
import com.telvavio.app.feature.shared.adapter.country.CountryAdapter
import com.telvavio.app.feature.shared.adapter.job.JobAdapter
import com.telvavio.app.feature.shared.base.BaseFragment
import com.telvavio.app.feature.shared.listener.PaginationScrollListener
import com.telvavio.app.feature.shared.model.response.banner.BannerData
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearch
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.extension.viewVisible
import com.telvavio.app.utils.extension.viewGone
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils

import java.util.ArrayList

class JobFragment : BaseFragment<JobView, JobPresenter>(), JobView {

    /**
     * This is the same list object handed to JobAdapter in initRecyclerViews, and it is null until
     * then.
     */
    private var jobDetailsList: MutableList<JobDetails>? = null

    private var jobAdapter: JobAdapter? = null

    private var jobListLayoutManager: LinearLayoutManager? = null

    private var countryAdapter: CountryAdapter? = null

    /**
     * This is the same list object handed to CountryAdapter, which setCountryAdapter refills in
     * place.
     */
    private var countryList: MutableList<Country>? = null

    //pagination attributes
    private var isLastPage: Boolean = false

    /**
     * This is true from loadMoreItems until a non-empty page is applied in setJobDetailsAdapter,
     * and the scroll listener reads it through isLoading().
     */
    private var isLoading: Boolean = false

    /**
     * This tells setJobDetailsAdapter whether the incoming page is appended (true, set by
     * loadMoreItems) or replaces the list (false, set after each append and in onResume).
     */
    private var isPagination: Boolean = false

    /**
     * This is the page size taken from the last non-empty response's perPage, and it stays 0 until
     * one arrives. A page with at least this many items is taken to have a successor.
     */
    private var pageLimit: Int = 0

    private val pageStart: Int = 1

    /**
     * This is the page last requested; onResume resets it to pageStart and each loadMoreItems
     * raises it by one.
     */
    private var currentPage: Int = pageStart

    //end pagination attributes

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_jobs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters and lists must exist before the request, because every callback reaches
        // them through safe calls and would otherwise skip the update without notice.
        initRecyclerViews()
        if (NetworkUtils.isNetworkAvailable(context)) {
            presenter?.getHomeData(
                    AuthPreference.getToken(context),
                    AuthPreference.getUserId(context).toString(),
                    currentPage
            )
        } else {
            DialogUtils.showMessageDialog(context, getString(R.string.text_no_Internet))
        }
    }

    override fun createPresenter(): JobPresenter {
        return JobPresenter()
    }

    override fun setCountryAdapter(countries: List<Country>) {
        // An empty reply is ignored, so the previously shown countries stay on screen.
        if (countries.isNotEmpty()) {
            countryList?.clear()
            countryList?.addAll(countries)
            countryAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * With perPage 10, an appended page 2 of 10 items gets a loading row because 10 >= 10. An
     * appended page 3 of 4 items first drops that row (3 > 2), then appends, and sets isLastPage
     * because 4 < 10.
     */
    override fun setJobDetailsAdapter(jobList: JobSearch) {
        if (jobList.data.isNotEmpty()) {
            pageLimit = jobList.perPage

            if (isPagination) {
                pageLimit = jobList.perPage
                // This restores the list view in case an earlier empty first page had swapped it
                // for the no-data text.
                requireView().findViewById<RecyclerView>(R.id.rcvJob)?.viewVisible()
                requireView().findViewById<TextView>(R.id.txvNoDataAvailableJobFragment)?.viewGone()
                // Page 1 is loaded outside pagination and gets no loading footer, so only pages
                // after the second have one to remove.
                if (currentPage > pageStart + 1) jobAdapter?.removeLoading()
                jobDetailsList?.addAll(jobList.data)
                jobAdapter?.notifyDataSetChanged()
                if (jobList.data.size >= pageLimit) {
                    jobAdapter?.addLoading()
                } else {
                    isLastPage = true
                }
                // Clearing both flags lets the scroll listener request the next page and makes the
                // next non-paginated reply replace the list.
                isLoading = false
                isPagination = false
            } else {
                // Outside pagination, as on first load or onResume, the list is replaced rather
                // than extended, and paging restarts from page 1. removeLoading clears the
                // adapter's loading row; the row it takes would be cleared next anyway.
                if (jobDetailsList != null && !jobDetailsList!!.isEmpty()) {
                    jobAdapter?.removeLoading()
                    jobDetailsList?.clear()
                }
                // A fresh page 1 reopens paging even if an earlier page had been marked as the
                // last.
                isLastPage = false
                isLoading = false
                jobDetailsList?.addAll(jobList.data)
                jobAdapter?.notifyDataSetChanged()
            }
        } else {
            // An empty reply beyond page 1 means the previous page was the last, so its loading
            // row is removed. An empty first page instead swaps the list for the no-data text.
            if (jobList.currentPage != pageStart) {
                jobAdapter?.removeLoading()
                isLastPage = true
            } else {
                requireView().findViewById<TextView>(R.id.txvNoDataAvailableJobFragment)?.viewVisible()
                requireView().findViewById<RecyclerView>(R.id.rcvJob)?.viewGone()
            }
        }
    }

    /**
     * Each banner becomes one slide, and a blank imageUrl falls back to the bundled launcher
     * drawable. Slides are appended to any already in sllBanner, and the pager indicator is
     * attached after all of them are added.
     */
    override fun setBannerList(data: List<BannerData>) {
        for (i in data.indices) {
            val sliderView = if (data[i].imageUrl.isNotBlank())
                DefaultSliderView(context)
                        .image(data[i].imageUrl).setScaleType(BaseSliderView.ScaleType.CenterCrop)
            else
                DefaultSliderView(context)
                        .image(R.drawable.ic_launcher_background)
            requireView().findViewById<SliderLayout>(R.id.sllBanner)?.addSlider(sliderView)
        }
        requireView().findViewById<SliderLayout>(R.id.sllBanner)
                ?.setCustomIndicator(requireView().findViewById(R.id.pirBanner) as PagerIndicator)
        requireView().findViewById<SliderLayout>(R.id.sllBanner)
                ?.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible)
    }

    private fun initRecyclerViews() {
        requireView().findViewById<RecyclerView>(R.id.rcvCountry)?.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        requireView().findViewById<RecyclerView>(R.id.rcvCountry)?.apply {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
        }

        countryList = ArrayList()
        countryAdapter = CountryAdapter(
                context,
                countryList
        ) {
            // This opens AppliedJobsActivity with the tapped country's name under Category and its
            // code under CountryCode, both read from the adapter by position.
            Router.navigateActivity(
                    context,
                    false,
                    AppliedJobsActivity::class,
                    "Category",
                    countryAdapter?.getCountryNameAtPosition(it),
                    "CountryCode",
                    countryAdapter?.getCountryCodeAtPosition(it)
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rcvCountry)?.adapter = countryAdapter

        jobListLayoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
        )
        requireView().findViewById<RecyclerView>(R.id.rcvJob)?.layoutManager = jobListLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcvJob)?.apply {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)
        }

        jobDetailsList = ArrayList()
        jobAdapter = JobAdapter(
                context,
                jobDetailsList ?: ArrayList()
        ) {
            // This passes the tapped JobDetails under the jobDetails key, with an empty second key
            // and value.
            Router.navigateActivity(
                    context,
                    false,
                    JobDescriptionActivity::class,
                    "jobDetails",
                    jobDetailsList?.get(it),
                    "",
                    ""
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rcvJob)?.adapter = jobAdapter
        // The layout manager was assigned just above, so the non-null assertion holds here.
        initPaginationListener(jobListLayoutManager!!)
    }

    private fun initPaginationListener(layoutManager: LinearLayoutManager) {
        // The anonymous listener reads the fragment's paging fields live, so changes made in
        // setJobDetailsAdapter apply to its next check.
        requireView().findViewById<RecyclerView>(R.id.rcvJob)?.addOnScrollListener(object :
                PaginationScrollListener(layoutManager) {

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun loadMoreItems() {
                // The flags are set before the request, so the reply and any scroll events in the
                // meantime see loading and pagination mode.
                isLoading = true
                currentPage++
                isPagination = true
                val userId = AuthPreference.getUserId(context)
                presenter?.getJobData(userId, currentPage)
            }

            override fun getPageLimit(): Int {
                // This reports 0 until the first non-empty response has set pageLimit.
                return pageLimit
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Any page reply arriving after this point is treated as a replacement, not an append.
        isPagination = false
        if (NetworkUtils.isNetworkAvailable(context)) {
            val userId = AuthPreference.getUserId(context)
            // Each resume reloads page 1, which setJobDetailsAdapter uses to replace the list and
            // reset isLastPage.
            currentPage = pageStart
            presenter!!.getJobDataOnResume(userId, currentPage)
        } else {
            DialogUtils.showMessageDialog(context, getString(R.string.text_no_Internet))
        }
    }
}

/*
 * Drives the job screen. Each public method starts a request through JobInteractor only while a
 * view is attached, and its callbacks push either the results or an error popup to JobView. All
 * subscriptions share one CompositeDisposable, which detachView empties.
 */
package com.telvavio.app.feature.job

import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class JobPresenter : MvpBasePresenter<JobView>() {

    private val jobInteractor: JobInteractor = JobInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun getHomeData(accessToken: String, userId: String, pageNo: Int) {
        // With no view attached the block is skipped, so no request starts and the call does
        // nothing.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            // One combined response fills countries, jobs and banners at once, and the loading
            // indicator is hidden on both success and error.
            disposables.add(jobInteractor.getHomeData(accessToken, userId, pageNo).subscribe(
                { model ->
                    view.hideLoading()
                    view.setCountryAdapter(model.countriesData.data.countries as MutableList<Country>)
                    view.setJobDetailsAdapter(model.jobSearchData.data.jobs)
                    view.setBannerList(model.banner.data)
                },
                { error ->
                    view.hideLoading()
                    view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }
            ))
        }
    }

    /**
     * Same request as getJobDataOnResume but with no loading indicator, so the job list is
     * replaced without visible progress.
     */
    fun getJobData(userId: Int?, pageNo: Int) {
        ifViewAttached { view ->
            disposables.add(jobInteractor.getJobData(userId, pageNo).subscribe(
                { data ->
                    view.setJobDetailsAdapter(data.data.jobs)
                },
                { error ->
                    view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }
            ))
        }
    }

    fun getJobDataOnResume(userId: Int?, pageNo: Int) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(jobInteractor.getJobData(userId, pageNo).subscribe(
                { data ->
                    view.hideLoading()
                    view.setJobDetailsAdapter(data.data.jobs)
                },
                { error ->
                    view.hideLoading()
                    view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }
            ))
        }
    }

    override fun detachView() {
        // Pending requests are cancelled before the base class releases the view. clear rather
        // than dispose keeps the container usable, so requests made after a later attach are still
        // tracked.
        disposables.clear()
        super.detachView()
    }

}

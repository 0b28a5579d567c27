/*
 * Fetches job pages for a view of type AppliedJobsFragmentView, with the same four loaders and
 * detach handling as AppliedJobsFragmentPresenter. Every loader checks for an attached view, shows
 * loading and subscribes to the matching interactor request. On either outcome it hides loading,
 * then shows the jobs or an error dialog. Its CompositeDisposable collects those subscriptions and
 * is cleared on detach, which drops any pending results.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class AppliedJobsPresenter : MvpBasePresenter<AppliedJobsFragmentView>() {

    private val appliedJobsInteractor = AppliedJobFragmentInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    //Get Job List By Country
    fun getJobListByCountryCode(accessToken: String, countryCode : String?, pageNo : Int){
        ifViewAttached(object: ViewAction<AppliedJobsFragmentView>{
            override fun run(view: AppliedJobsFragmentView) {
                view.showLoading(R.string.text_loading)

                // Calls are not serialized: a second request made while one is pending runs
                // alongside it, and each result reaches the view in the order it completes.
                disposables.add(appliedJobsInteractor.getJobListByCountry(accessToken, countryCode, pageNo)
                    .subscribe({data ->
                        view.hideLoading()
                        // Country, query, applied and employer results all land in
                        // initJobList.
                        view.initJobList(data.data.jobs)
                    }, { throwable ->
                        view.hideLoading()
                        // The fallback is a literal string, unlike the loading text, which is
                        // passed as the resource R.string.text_loading.
                        view.showDialogPopUp(throwable.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))

            }
        })
    }

    //Get Job List By Query
    fun getJobListByQuery(accessToken: String, query: String?, pageNo : Int){
        ifViewAttached(object: ViewAction<AppliedJobsFragmentView> {
            override fun run(view: AppliedJobsFragmentView) {
                view.showLoading(R.string.text_loading)

                disposables.add(appliedJobsInteractor.getJobListByQuery(accessToken, query, pageNo)
                    .subscribe({data ->
                        view.hideLoading()
                        view.initJobList(data.data.jobs)
                    }, { error ->
                        view.hideLoading()
                        view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))
            }
        })
    }

    /**
     * userId is nullable and is forwarded as is; this presenter does not check it.
     */
    fun getAppliedJobs(accessToken: String, userId: Int?, pageNo : Int){
        ifViewAttached(object : ViewAction<AppliedJobsFragmentView> {
            override fun run(view: AppliedJobsFragmentView) {
                view.showLoading(R.string.text_loading)

                disposables.add(appliedJobsInteractor.getAppliedJobs(accessToken, userId, pageNo)
                    .subscribe({data ->
                        view.hideLoading()
                        view.initJobList(data.data.jobs)
                    }, { error ->
                        view.hideLoading()
                        view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))
            }
        })
    }

    /**
     * This is the only loader here that needs no access token.
     */
    fun getEmployerJobs(companySlug: String?, pageNo : Int){
        ifViewAttached(object : ViewAction<AppliedJobsFragmentView> {
            override fun run(view: AppliedJobsFragmentView) {
                view.showLoading(R.string.text_loading)

                disposables.add(appliedJobsInteractor.getEmployerJobs(companySlug, pageNo)
                    .subscribe({data ->
                        view.hideLoading()
                        view.initJobList(data.data.jobs)
                    }, { error ->
                        view.hideLoading()
                        view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))
            }
        })
    }

    override fun detachView() {
        // Clearing comes before super.detachView, so pending callbacks are cut off while the view
        // is still referenced, and the composite stays usable for the next attach.
        disposables.clear()
        super.detachView()
    }

}

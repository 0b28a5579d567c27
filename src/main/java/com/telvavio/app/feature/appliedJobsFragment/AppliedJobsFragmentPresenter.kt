/*
 * Loads pages of jobs from the interactor and hands them to the attached job-list view. The four
 * loaders differ only in which interactor call they make and with what arguments. Each one shows a
 * loading indicator and subscribes; on success it hides the indicator and passes data.data.jobs to
 * initJobList, and on error it hides the indicator and shows a dialog. All subscriptions share one
 * CompositeDisposable that detachView clears, so a request still in flight when the view detaches
 * does not call back into it.
 */
package com.telvavio.app.feature.appliedJobsFragment

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class AppliedJobsFragmentPresenter : MvpBasePresenter<AppliedJobsFragmentView>() {

    private val appliedJobsInteractor = AppliedJobFragmentInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    //Get Job List By Country
    fun getJobListByCountryCode(accessToken: String, countryCode : String?, pageNo : Int){
        // ifViewAttached runs the action only while a view is attached. With no view, the request
        // is not made at all and the call is silently dropped.
        ifViewAttached(object: ViewAction<AppliedJobsFragmentView>{
            override fun run(view: AppliedJobsFragmentView) {
                view.showLoading(R.string.text_loading)

                // Adding the subscription ties it to detachView. countryCode and pageNo reach the
                // interactor unchanged, null included.
                disposables.add(appliedJobsInteractor.getJobListByCountry(accessToken, countryCode, pageNo)
                    .subscribe({data ->
                        view.hideLoading()
                        view.initJobList(data.data.jobs)
                    }, { throwable ->
                        view.hideLoading()
                        // localizedMessage is null for an exception built without a message, such
                        // as RuntimeException(), and then this fixed English text is shown
                        // instead.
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
     * Unlike the other loaders, this one sends no access token, only the slug and the page number.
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
        // clear disposes the current requests but leaves the composite open, so requests made
        // after a later attach can still be added; dispose would cancel those at once.
        disposables.clear()
        super.detachView()
    }

}

/*
 * Runs the apply-to-job request for an attached JobDescriptionView: it shows a loading indicator,
 * subscribes to the interactor's Single, then either hides loading, shows the server's message and
 * marks the job applied, or hides loading and shows the error text. Requests are kept in one
 * CompositeDisposable so that detaching the view cancels them.
 */
package com.telvavio.app.feature.jobDescription

import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class JobDescriptionPresenter : MvpBasePresenter<JobDescriptionView>() {
    var jobDescriptionInteractor = JobDescriptionInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun applyJob(accessToken: String, userId: String, jobId: String) {
        // With no view attached the call is dropped and no request is made.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(jobDescriptionInteractor.applyJob(accessToken, userId, jobId).subscribe ({ success: ApiSuccess ->
                view.hideLoading()
                view.showJobApplySuccessDialog(success.message)
                view.changeApplyJobStatus()
            }, { e ->
                view.hideLoading()
                view.showDialogPopUp(e.localizedMessage ?: "Unexpected error occurred. Please try again later.")
            }))
        }
    }

    override fun detachView() {
        // clear disposes the pending requests but leaves the container usable for requests made
        // after a later attach.
        disposables.clear()
        super.detachView()
    }
}

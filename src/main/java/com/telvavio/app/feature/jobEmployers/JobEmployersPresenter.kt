package com.telvavio.app.feature.jobEmployers

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class JobEmployersPresenter : MvpBasePresenter<JobEmployersView>() {

    // region Private Properties
    private val jobEmployersInteractor = JobEmployersInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()
    // endregion

    // region Functions
    fun getJobEmployers(accessToken: String) = ifViewAttached { view ->
        view.showLoading(R.string.text_loading)
        // This only runs while a view is attached. The loading indicator is hidden on both success
        // and error.
        disposables.add(jobEmployersInteractor.getJobEmployers(accessToken).subscribe({
            view.hideLoading()
            // Only the nested company list is passed to the view.
            view.populateJobEmployers(it.data.companies.data)
        }, {
            view.hideLoading()
            // Falls back to a fixed message when the error has no localized text.
            view.showDialogPopUp(it.localizedMessage ?: "Unexpected error occurred. Please try again later.")
        }))
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }
    // endregion
}

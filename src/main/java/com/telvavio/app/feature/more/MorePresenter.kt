/*
 * Loads the profile for an attached MoreView. It shows a loading indicator, then subscribes to the
 * interactor's Single, hides the indicator on success or failure, and either hands over the
 * profile or shows the error.
 */
package com.telvavio.app.feature.more

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class MorePresenter : MvpBasePresenter<MoreView>() {

    private val moreInteractor: MoreInteractor = MoreInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun getProfileData(accessToken: String, userId: String) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(moreInteractor.getProfileData(accessToken, userId)
                    .subscribe( { profile ->
                        view.hideLoading()
                        view.setProfileData(profile)

                    }, {
                        view.hideLoading()
                        // A throwable without a message falls back to this fixed text.
                        view.showDialogPopUp(it.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))
        }
    }

    override fun detachView() {
        // clear(), not dispose(), keeps the container usable, so a view attached later can still
        // add new loads.
        disposables.clear()
        super.detachView()
    }

}

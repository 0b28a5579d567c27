/*
 * Runs the profile photo upload for the main screen: it calls MainInteractor, keeps the
 * subscription in a CompositeDisposable, and reports loading and the server or error message
 * through the attached view.
 */
package com.telvavio.app.feature.main

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

import java.io.File

class MainActivityPresenter : MvpBasePresenter<MainActivityView>() {

    private val mainActivityInteractor = MainInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun uploadProfilePhoto(accessToken: String, userId: String, photo: File?) {

        // Nothing starts when no view is attached; both callbacks use the view captured here.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(mainActivityInteractor.uploadProfilePhoto(accessToken,userId,photo)
                .subscribe({ success ->
                    view.hideLoading()
                    view.showDialogPopUp(success.message)
                }, { e ->
                    view.hideLoading()
                    view.showDialogPopUp(e.localizedMessage?:"Unexpected error occurred. Please try again later.")
                }))
        }
    }

    override fun detachView() {
        // clear, unlike dispose, leaves the container usable, so uploads can start again after the
        // view reattaches.
        disposables.clear()
        super.detachView()
    }
}

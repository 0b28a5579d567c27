/*
 * Loads a static page for AboutUsView. It shows the progress bar and subscribes to the
 * interactor's Single. On either outcome it hides the bar before delivering the data or an error
 * message.
 */
package com.telvavio.app.feature.aboutUs

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class AboutUsPresenter : MvpBasePresenter<AboutUsView>() {

    private val aboutUsInteractor = AboutUsInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun getPageDescription(slug:String?) {
        // Does nothing if no view is attached, so a call made before attach or after detach starts
        // no request.
        ifViewAttached { view ->
            view.showProgressBar()
            disposables.add(aboutUsInteractor.getPageDescription(slug)
                    .subscribe({ result ->
                        view.hideProgressBar()
                        view.setData(result)
                    }, { error ->
                        view.hideProgressBar()
                        view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    }))
        }
    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }

}

package com.telvavio.app.feature.aboutUs

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AboutUsPresenter : MvpBasePresenter<AboutUsView>() {

    private val aboutUsInteractor = AboutUsInteractor()

    fun getPageDescription(slug:String?) {
        // The request starts only while a view is attached; otherwise nothing is loaded.
        ifViewAttached { view ->
            view.showProgressBar()
            // No schedulers are applied here, so both callbacks run on whatever thread the Single
            // delivers on.
            aboutUsInteractor.getPageDescription(slug)
                    .subscribe({ result ->
                        view.hideProgressBar()
                        view.setData(result)
                    }, { error ->
                        view.hideProgressBar()
                        // The fixed text is used when the error has no localized message.
                        view.showDialogPopUp(error.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    })
        }
    }

}

package com.telvavio.app.feature.more

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class MorePresenter : MvpBasePresenter<MoreView>() {

    private val moreInteractor: MoreInteractor = MoreInteractor()

    fun getProfileData(accessToken: String, userId: String) {
        // If no view is attached, nothing happens: no loading is shown and no request is sent.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            // Both callbacks use the view captured when the request started.
            moreInteractor.getProfileData(accessToken, userId)
                    .subscribe( { profile ->
                        view.hideLoading()
                        view.setProfileData(profile)

                    }, {
                        view.hideLoading()
                        // Falls back to a fixed message when the error carries no localized text.
                        view.showDialogPopUp(it.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                    })
        }
    }


}

package com.telvavio.app.feature.auth.forgotPassword

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ForgotPasswordPresenter : MvpBasePresenter<ForgotPasswordView>() {
    var forgotPasswordInteractor: ForgotPasswordInteractor = ForgotPasswordInteractor()


    fun forgotPassword(email: String) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            forgotPasswordInteractor.forgotPassword(email)
                .subscribe({
                    view.hideLoading()
                    view.navigateResetPassword(email, it.data.token)

                }, {
                    view.hideLoading()
                    view.showDialogPopUp(it.localizedMessage)
                })
        }
    }


}

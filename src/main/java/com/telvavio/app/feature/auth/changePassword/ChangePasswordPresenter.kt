package com.telvavio.app.feature.auth.changePassword

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ChangePasswordPresenter : MvpBasePresenter<ChangePasswordView>() {
    val changePasswordInteractor: ChangePasswordInteractor = ChangePasswordInteractor()


    fun changePassword(
        accessToken: String, userId: Int?, oldPassword: String,
        newPassword: String) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            changePasswordInteractor.changePassword(accessToken, userId, oldPassword, newPassword)
                .subscribe({
                    view.hideLoading()
                    view.showDialog(it.message)
                }, {
                    view.hideLoading()
                    view.showDialogPopUp(it.localizedMessage)
                })
        }
    }


}

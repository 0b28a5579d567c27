/*
 * Sends the forgot-password request for an attached view and shows a loading indicator until it
 * ends. Success leads to the reset screen; failure shows the error text. Subscriptions sit in a
 * CompositeDisposable that detachView clears.
 */
package com.telvavio.app.feature.auth.forgotPassword

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class ForgotPasswordPresenter : MvpBasePresenter<ForgotPasswordView>() {
    var forgotPasswordInteractor: ForgotPasswordInteractor = ForgotPasswordInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()


    fun forgotPassword(email: String) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(forgotPasswordInteractor.forgotPassword(email)
                .subscribe({
                    view.hideLoading()
                    // The email passed on is the one this method received; only the token comes
                    // from the response data.
                    view.navigateResetPassword(email, it.data.token)

                }, {
                    view.hideLoading()
                    view.showDialogPopUp(it.localizedMessage)
                }))
        }
    }

    override fun detachView() {
        // clear() rather than dispose() leaves the container able to take later requests.
        disposables.clear()
        super.detachView()
    }

}

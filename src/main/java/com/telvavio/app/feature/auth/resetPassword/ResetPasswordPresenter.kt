/*
 * Submits the reset request through ResetPasswordInteractor and shows a loading indicator while it
 * runs. It then passes either the server's success message or the error text to the attached view.
 */
package com.telvavio.app.feature.auth.resetPassword

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class ResetPasswordPresenter : MvpBasePresenter<ResetPasswordView>(){
    val resetPasswordInteractor = ResetPasswordInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun resetPassword(email: String,password: String,token: String){
        // The block runs only while a view is attached, so no request starts for a detached
        // screen.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)

            disposables.add(resetPasswordInteractor.resetPassword(email,password,token).subscribe(
                    { success ->
                        view.hideLoading()
                        // The activity's showDialog finishes the screen once the user confirms
                        // this message.
                        view.showDialog(success.message)

                    },
                    { e ->
                        view.hideLoading()
                        view.showDialogPopUp(e.localizedMessage ?: "")
                    }
            ))
        }
    }

    override fun detachView() {
        // clear keeps the container reusable after disposing pending requests, so a reattached
        // view can submit again.
        disposables.clear()
        super.detachView()
    }
}

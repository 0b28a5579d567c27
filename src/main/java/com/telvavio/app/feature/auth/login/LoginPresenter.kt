/*
 * Runs the login request through LoginInteractor and reports the outcome to the attached
 * LoginView. A loading indicator shows while the request runs. On success the presenter stores the
 * response data, then moves to the main screen; on failure it shows the error text.
 */
package com.telvavio.app.feature.auth.login

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class LoginPresenter() : MvpBasePresenter<LoginView>()
{
    val loginInteractor = LoginInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun doLogin(email: String,password: String){
        // ifViewAttached runs the block only while a view is attached; otherwise no request is
        // started.
        ifViewAttached { view ->

            view.showLoading(R.string.text_login)
            disposables.add(loginInteractor.doLogin(email,password).subscribe(
                    { response ->
                        view.hideLoading()
                        view.saveLoginResponse(response.data)
                        view.navigateToMain()
                    },
                    { e ->
                        view.hideLoading()
                        // A null message becomes an empty string for the dialog.
                        view.showDialogPopUp(e?.localizedMessage ?: "")
                    }
            ))
        }
    }

    override fun detachView() {
        // clear disposes pending requests but leaves the container usable, so a reattached view
        // can start new logins.
        disposables.clear()
        super.detachView()
    }
}

/*
 * Runs the change-password request for an attached view. It shows a loading indicator, subscribes
 * to the interactor's Single and hides the indicator on either outcome. On success it shows the
 * server message; on failure it shows the error text. Each subscription is kept in one
 * CompositeDisposable, which detachView clears.
 */
package com.telvavio.app.feature.auth.changePassword

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class ChangePasswordPresenter : MvpBasePresenter<ChangePasswordView>() {
    val changePasswordInteractor: ChangePasswordInteractor = ChangePasswordInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()


    fun changePassword(
        accessToken: String, userId: Int?, oldPassword: String,
        newPassword: String) {
        // When no view is attached, the block is skipped entirely, so no request starts and
        // nothing is shown.
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(changePasswordInteractor.changePassword(accessToken, userId, oldPassword, newPassword)
                .subscribe({
                    view.hideLoading()
                    view.showDialog(it.message)
                }, {
                    view.hideLoading()
                    view.showDialogPopUp(it.localizedMessage)
                }))
        }
    }

    override fun detachView() {
        // clear() disposes pending requests but keeps the container usable, so a later attach can
        // add new ones.
        disposables.clear()
        super.detachView()
    }

}

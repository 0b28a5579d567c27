/*
 * Drives the sign-up and edit-profile screen. Each public method shows a loading indicator on the
 * attached view, runs one interactor request, then hides the indicator and reports either the
 * result or an error dialog. Subscriptions are collected in one composite, so detaching the view
 * cancels any request still running.
 */
package com.telvavio.app.feature.auth.signUp

import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.request.CreateUserPostData
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class SignUpPresenter:MvpBasePresenter<SignUpView>() {
    private val signUpInteractor=SignUpInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    fun userCreate(userCreatePostData: CreateUserPostData) {
        // If no view is attached, the call does nothing and no request is started.
        ifViewAttached {view->
            view.showLoading(R.string.text_loading)
            disposables.add(signUpInteractor.createUser(userCreatePostData)
                .subscribe({user->
                    view.showToast(user.message)
                    view.hideLoading()
                    view.finishPage(isEditProfile = false)
                },{e ->
                    view.hideLoading()
                    // A throwable with no message falls back to a fixed English text rather than a
                    // string resource.
                    view.showDialogPopUp(e.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }))
        }
    }

    fun editProfile(
        accessToken: String,
        userId: String,
        userCreatePostData: CreateUserPostData
    ) {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(signUpInteractor.editProfile(accessToken, userId, userCreatePostData)
                .subscribe({ success ->
                    view.hideLoading()
                    view.showToast(success.message)
                    // Unlike userCreate, the loading indicator is hidden before the toast, and
                    // finishPage is told the page was an edit.
                    view.finishPage(isEditProfile = true)
                }, { e ->
                    view.hideLoading()
                    view.showDialogPopUp(e.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }))
        }
    }

    fun getCountryAndJobCategory() {
        ifViewAttached { view ->
            view.showLoading(R.string.text_loading)
            disposables.add(signUpInteractor.getCountryAndJobCategoryList()
                .subscribe({ jobAndCountryList ->
                    view.hideLoading()
                    view.setJobCategoryCountryList(jobAndCountryList)
                }, { e ->
                    view.hideLoading()
                    view.showDialogPopUp(e.localizedMessage ?: "Unexpected error occurred. Please try again later.")
                }))
        }
    }

    override fun detachView() {
        // clear disposes the pending requests but leaves the composite usable, so requests made
        // after a later attach are still tracked. dispose would instead make later add calls
        // dispose their subscriptions at once.
        disposables.clear()
        super.detachView()
    }

}

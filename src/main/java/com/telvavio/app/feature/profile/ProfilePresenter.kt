package com.telvavio.app.feature.profile

import com.telvavio.app.R
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable

class ProfilePresenter : MvpBasePresenter<ProfileView>() {

    /***
     * Connects with the interactor, who fetches the profile data.
     */
    private val profileInteractor: ProfileInteractor = ProfileInteractor()

    /**
     * The requests in flight. They are disposed when the view detaches, so no result reaches a
     * view that is gone.
     */
    private val disposables = CompositeDisposable()

    /***
     * Fetches the profile data with the help of the interactor.
     * @params accessToken      the access token of the user to identify the user.
     * @params userId           the unique id of the user.
     * Passes the returned data or the error message to the view.
     */
    fun getProfileData(accessToken: String, userId: String) {

        // Nothing is fetched while no view is attached. Inside apply, bare calls such as
        // showLoading and hideLoading go to the attached view.
        ifViewAttached {
            it.apply {
                showLoading(R.string.text_loading)
                disposables.add(profileInteractor.getProfileAndJobCategoryList(accessToken, userId).subscribe(
                    {
                        hideLoading()
                        this.setProfileData(it) },
                    {
                        hideLoading()
                        // localizedMessage can be null, so a fixed fallback text is shown instead.
                        this.showDialogPopUp(it.localizedMessage?: "Unexpected error occurred. Please try again later.") }
                ))
            }
        }

    }

    override fun detachView() {
        disposables.clear()
        super.detachView()
    }

}

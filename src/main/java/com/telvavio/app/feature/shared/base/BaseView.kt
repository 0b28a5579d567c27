package com.telvavio.app.feature.shared.base

import com.telvavio.app.feature.shared.model.response.login.LoginData
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Contract shared by BaseActivity and BaseFragment. Presenters use it for loading, messages and
 * login saving.
 */
interface BaseView : MvpView {

    /**
     * Function: shows the progress dialog
     */
    fun showLoading(stringId: Int)

    /**
     * Function: hides the progress dialog
     */
    fun hideLoading()

    /**
     *  Function: show dialog pop up with the given message
     */
    fun showDialogPopUp(message: String)

    /**
     * Function: show toast
     */
    fun showToast(message: String)

    /**
     * Function: save login response in auth preference
     */
    fun saveLoginResponse(loginData: LoginData?)

}

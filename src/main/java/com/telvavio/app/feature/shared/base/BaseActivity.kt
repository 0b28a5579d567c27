/*
 * Gives each Mosby MVP activity built on it a shared set of view actions: a progress dialog,
 * message pop-ups, long toasts and saving the login result to the auth preference. The progress
 * dialog helper is created on the first showLoading and kept, so calling hideLoading before any
 * showLoading does nothing.
 */
package com.telvavio.app.feature.shared.base

import android.widget.Toast

import com.telvavio.app.feature.shared.model.response.login.LoginData
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.ProgressDialogHelper
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

abstract class BaseActivity<V : MvpView, P : MvpBasePresenter<V>> : MvpActivity<V, P>(), BaseView {

    private var dialogHelper: ProgressDialogHelper? = null

    /**
     * Function: shows the progress dialog
     */
    override fun showLoading(stringId: Int) {
        // Built lazily and kept, so repeated calls reuse one helper instead of creating a new one
        // each time.
        if (dialogHelper == null) {
            dialogHelper = ProgressDialogHelper(this)
        }
        // The message is looked up from the string resource id through the application context.
        dialogHelper?.show(applicationContext.getString(stringId))
    }

    /**
     * Function: hides the progress dialog
     */
    override fun hideLoading() {
        dialogHelper?.let {
            dialogHelper?.dismiss()
        }
    }

    /**
     *  Function: show dialog pop up with the given message
     */
    override fun showDialogPopUp(message: String) {
        DialogUtils.showMessageDialog(this, message)
    }

    /**
     * Function: show toast
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Function: save login response in auth preference
     */
    override fun saveLoginResponse(loginData: LoginData?) {
        AuthPreference.saveUserLoggedIn(this, loginData)
    }
}

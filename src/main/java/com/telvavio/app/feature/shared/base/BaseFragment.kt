package com.telvavio.app.feature.shared.base

import android.widget.Toast

import com.telvavio.app.feature.shared.model.response.login.LoginData
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.ProgressDialogHelper
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpFragment

/**
 * Same behaviour as BaseActivity, but everything goes through the fragment's context, which is
 * null while the fragment is detached.
 */
abstract class BaseFragment<V : BaseView, P : MvpBasePresenter<V>> : MvpFragment<V, P>(), BaseView {

    private var dialogHelper: ProgressDialogHelper? = null

    /**
     * Function: shows the progress dialog
     */
    override fun showLoading(stringId: Int) {
        if (dialogHelper == null) {
            // Built from the context at the first call and kept for later calls.
            dialogHelper = ProgressDialogHelper(context)
        }
        // With no context, the message passed is null.
        dialogHelper?.show(context?.getString(stringId))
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
        DialogUtils.showMessageDialog(context, message)
    }

    /**
     * Function: show toast
     */
    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Function: save login response in auth preference
     */
    override fun saveLoginResponse(loginData: LoginData?) {
        AuthPreference.saveUserLoggedIn(context, loginData)
    }


}

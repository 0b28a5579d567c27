/*
 * Extends BaseView with the success-message callback ChangePasswordPresenter uses.
 */
package com.telvavio.app.feature.auth.changePassword

import com.telvavio.app.feature.shared.base.BaseView

interface ChangePasswordView : BaseView {
    fun showDialog(msg: String)
}

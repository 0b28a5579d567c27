/*
 * Reset screen contract: BaseView plus a dialog for the server's message.
 */
package com.telvavio.app.feature.auth.resetPassword

import com.telvavio.app.feature.shared.base.BaseView

interface ResetPasswordView : BaseView{
    fun showDialog(msg: String)
}

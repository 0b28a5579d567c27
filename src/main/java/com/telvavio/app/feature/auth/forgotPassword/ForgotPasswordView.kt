/*
 * Extends BaseView with the callback that moves on to resetting with the email and token.
 */
package com.telvavio.app.feature.auth.forgotPassword

import com.telvavio.app.feature.shared.base.BaseView

interface ForgotPasswordView : BaseView {
    fun navigateResetPassword(email: String, token: String)
}

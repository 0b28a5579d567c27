/*
 * Login view contract: BaseView plus navigation to the main screen.
 */
package com.telvavio.app.feature.auth.login

import com.telvavio.app.feature.shared.base.BaseView

interface LoginView : BaseView {
    fun navigateToMain()
}

/*
 * Login screen that checks the email and password fields and the network, then passes the trimmed
 * credentials to the LoginPresenter built by createPresenter. Clicks on all three buttons go
 * through one onClick. That handler opens the forgot-password or sign-up screen, or starts a
 * login. On success the presenter calls back navigateToMain.
 */
package com.telvavio.app.feature.auth.login

import android.os.Bundle
import android.util.Patterns
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.auth.forgotPassword.ForgotPasswordActivity
import com.telvavio.app.feature.auth.signUp.SignUpActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), View.OnClickListener, LoginView {

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // setup must run after setContentView, because the synthetic button references are looked
        // up in the inflated layout; earlier, the safe calls would find null views and attach no
        // listener.
        setup()
    }

    override fun onClick(v: View?) {
        if (v == btnForgotPassword) {
            Router.navigateActivity(this, false, ForgotPasswordActivity::class)
        } else if (v == btnSignIn) {

            // Login goes ahead only when validation passes. A failed check has already shown its
            // own snackbar, so the no-network dialog appears only for valid input.
            if (fieldValidation()) {

                if (NetworkUtils.isNetworkAvailable(this)) {
                    val email = edtEmail?.text.toString().trim()
                    val password = edtPassword?.text.toString().trim()
                    presenter.doLogin(email, password)
                } else {
                    DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
                }
            }
        } else if (v == btnSignUp) {

            Router.navigateActivity(this, false, SignUpActivity::class)
        }
    }

    override fun navigateToMain() {
        // Passes true to Router, while the forgot-password and sign-up navigations pass false.
        Router.navigateActivity(this, true, MainActivity::class)
    }

    private fun fieldValidation(): Boolean {

        if (edtEmail != null && edtEmail.text.isNullOrEmpty()) {
            Snackbar.make(edtEmail, R.string.text_email_empty_prompt, Snackbar.LENGTH_LONG)
                    .show()
            return false
        }

        // Skipped when the field is absent or blank, so the matcher only ever sees non-empty text.
        if (!edtEmail?.text.isNullOrEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.text).matches()) {
                Snackbar.make(edtEmail, R.string.error_email_invalid, Snackbar.LENGTH_LONG)
                        .show()
                return false
            }

        }

        if (edtPassword != null && edtPassword.text.isNullOrEmpty()) {
            Snackbar.make(edtPassword, R.string.text_password_empty_prompt, Snackbar.LENGTH_LONG)
                    .show()
            return false
        }




        return true

    }

    private fun setup() {
        btnForgotPassword?.setOnClickListener(this)
        btnSignIn?.setOnClickListener(this)
        btnSignUp?.setOnClickListener(this)
    }

}

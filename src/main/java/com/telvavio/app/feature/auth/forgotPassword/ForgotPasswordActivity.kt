/*
 * Lets the user request a password reset by email. The address is checked for emptiness and
 * format, then sent through ForgotPasswordPresenter when a network is available. On success the
 * presenter calls navigateResetPassword with the typed email and the token from the response. That
 * opens ResetPasswordActivity through Router.
 */
package com.telvavio.app.feature.auth.forgotPassword

import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.auth.resetPassword.ResetPasswordActivity
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.utils.router.Router
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity<ForgotPasswordView, ForgotPasswordPresenter>(),
    ForgotPasswordView, View.OnClickListener {


    // setContentView comes first so that initToolbar and setup can find toolbar and btnReset.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        initToolbar()
        setup()
    }

    override fun createPresenter() = ForgotPasswordPresenter()


    // Only btnReset is handled. A request goes out only after validation passes and a network is
    // found.
    override fun onClick(v: View?) {
        when (v) {
            btnReset -> {
                if (fieldValidation()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The email is trimmed only here, after validation has checked the
                        // untrimmed text.
                        presenter.forgotPassword(edtForgotPassword?.text.toString().trim())
                    } else {
                        // Offline, nothing is sent and only this message appears.
                        DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
                    }
                }
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // Hands Router the target class and the email and token, each after the name "email" or
    // "token".
    override fun navigateResetPassword(email: String, token: String) {
        Router.navigateActivity(
            this,
            true,
            ResetPasswordActivity::class,
            "email", email,
            "token", token
        )
    }

    // Shows the up arrow, which onOptionsItemSelected maps to onBackPressed, and sets the screen
    // title.
    private fun initToolbar() {
        setSupportActionBar(toolbar);
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.forgot_password)
    }

    // An empty field gives the empty prompt. A null view passes both checks and returns true.
    private fun fieldValidation(): Boolean {
        if (edtForgotPassword != null && edtForgotPassword.text.isNullOrEmpty()) {
            Snackbar.make(
                edtForgotPassword,
                R.string.text_email_empty_prompt,
                Snackbar.LENGTH_LONG
            ).show()
            return false
        } else if (edtForgotPassword != null && !edtForgotPassword.text.isNullOrEmpty() &&
            !Patterns.EMAIL_ADDRESS.matcher(edtForgotPassword.text).matches()
        ) {
            Snackbar.make(edtForgotPassword, R.string.error_email_invalid, Snackbar.LENGTH_LONG)
                .show()
            return false
        }

        return true
    }

    private fun setup() {
        btnReset?.setOnClickListener(this)
    }

}

/*
 * Collects the old, new and confirmation passwords, checks them locally, and asks
 * ChangePasswordPresenter to send the change with the stored token and user id. Control runs from
 * click to fieldValidation, then to the network check, then to the presenter. The presenter
 * answers through showLoading and hideLoading, then showDialog or showDialogPopUp. On success the
 * dialog callback closes the activity.
 */
package com.telvavio.app.feature.auth.changePassword

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity<ChangePasswordView, ChangePasswordPresenter>(), ChangePasswordView, View.OnClickListener {

    // setContentView has to run before initToolbar and setup, because both read the synthetic
    // views toolbar and btnConfirm from the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        initToolbar()
        setup()

    }

    // Only btnConfirm is handled. A request is sent only when fieldValidation passes and a network
    // is available.
    override fun onClick(v: View?) {
        when (v) {
            btnConfirm -> {
                if (fieldValidation()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The token and user id are read from AuthPreference at click time, and
                        // the user id may be null. Both passwords are trimmed before sending.
                        presenter.changePassword(
                            AuthPreference.getToken(this),
                            AuthPreference.getUserId(this),
                            edtOldPassword?.text.toString().trim(),
                            edtNewPassword?.text.toString().trim()
                        )
                    } else {
                        // Offline, no request is made and no loading indicator appears; only this
                        // message is shown.
                        DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
                    }
                }
            }
        }
    }

    override fun createPresenter() = ChangePasswordPresenter()

    // The callback passed to DialogUtils calls finish(), so the screen closes once that callback
    // is invoked after a successful change.
    override fun showDialog(msg: String) {
        DialogUtils.showConfirmDialogWithListener(
            this,
            msg
        ) {
            finish()
        }
    }

    // The toolbar up arrow acts like the back button and the event is consumed; other items go to
    // the superclass.
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // Shows the up arrow that onOptionsItemSelected handles as home, and sets the title from a
    // string resource.
    private fun initToolbar() {
        setSupportActionBar(toolbar);
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.change_password)
    }

    private fun setup() {
        btnConfirm?.setOnClickListener(this)
    }


    // The checks run in a fixed order and stop at the first failure, showing its Snackbar and
    // returning false. The order is old empty, then new empty, then confirmation empty, then
    // mismatch. An empty check is skipped when its view is null. The match compares the exact
    // text, so new "Secret1" with confirmation "secret1" gives the not-match prompt.
    private fun fieldValidation(): Boolean {
        if (edtOldPassword != null && edtOldPassword.text.isNullOrEmpty()) {
            Snackbar.make(
                edtOldPassword,
                R.string.text_old_password_empty_prompt,
                Snackbar.LENGTH_LONG
            ).show()
            return false
        } else if (edtNewPassword != null && edtNewPassword.text.isNullOrEmpty()) {
            Snackbar.make(
                edtNewPassword,
                R.string.text_password_empty_prompt,
                Snackbar.LENGTH_LONG
            ).show()
            return false
        } else if (edtConfirmPassword != null && edtConfirmPassword.text.isNullOrEmpty()) {
            Snackbar.make(
                edtConfirmPassword,
                R.string.text_confirm_password_empty_prompt,
                Snackbar.LENGTH_LONG
            ).show()
            return false
        } else if (edtNewPassword.text.toString() != edtConfirmPassword.text.toString()) {
            Snackbar.make(edtNewPassword, R.string.text_password_not_match_prompt,
                Snackbar.LENGTH_LONG).show()
            return false
        }
        return true
    }
}

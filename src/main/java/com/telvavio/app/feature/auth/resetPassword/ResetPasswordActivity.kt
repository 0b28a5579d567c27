/*
 * Screen for setting a new password, opened with the account email and a reset token as intent
 * extras. onCreate inflates the layout, then sets up the toolbar, wires the confirm button and
 * reads the extras, in that order. A confirm click runs field validation and a network check, then
 * asks ResetPasswordPresenter to submit. The presenter answers through showDialog, and confirming
 * that dialog closes the screen.
 */
package com.telvavio.app.feature.auth.resetPassword

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.telvavio.app.R
import com.telvavio.app.feature.shared.base.BaseActivity
import com.telvavio.app.utils.util.DialogUtils
import com.telvavio.app.utils.util.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity : BaseActivity<ResetPasswordView, ResetPasswordPresenter>(), View.OnClickListener, ResetPasswordView {

    // Set by getIntentData; stays null when the extra is missing or is not a String.
    var token: String? = null
    var email: String? = null

    override fun createPresenter(): ResetPasswordPresenter {
        return ResetPasswordPresenter()
    }

    // The toolbar's up arrow acts as a back press; other items fall through to the default
    // handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        initToolbar()
        setup()
        getIntentData()
    }

    override fun onClick(v: View?) {

        if (v == btnResetPasswordConfirm) {
            if (fieldValidation()) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // A missing email or token is sent as an empty string rather than blocking the
                    // request.
                    presenter.resetPassword(email?:"",edtNewResetPassword.text.toString().trim(),token?:"")
                } else {
                    DialogUtils.showMessageDialog(this, getString(R.string.text_no_Internet))
                }
            }
        }
    }

    // The screen closes only from the confirm listener, so the user stays here until they
    // acknowledge the server's message.
    override fun showDialog(msg: String) {
        DialogUtils.showConfirmDialogWithListener(this,msg){
            finish()
        }
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.reset_password)
    }

    private fun getIntentData(){
        // as? gives null instead of throwing when the extra is absent or holds another type.
        token = intent?.getSerializableExtra("token") as? String
        email = intent?.getSerializableExtra("email") as? String

    }

    private fun setup() {
        btnResetPasswordConfirm?.setOnClickListener(this)
    }

    // Stops at the first failing check: empty new password, then empty confirmation, then
    // mismatch. For example, "abc1" and "abc2" pass both emptiness checks and fail the comparison,
    // which shows the mismatch snackbar on the new-password field.
    private fun fieldValidation(): Boolean {

        if (edtNewResetPassword != null && edtNewResetPassword.text.isNullOrEmpty()) {
            Snackbar.make(edtNewResetPassword, R.string.text_password_empty_prompt, Snackbar.LENGTH_LONG)
                    .show()
            return false
        }

        if (edtConfirmResetPassword != null && edtConfirmResetPassword.text.isNullOrEmpty()) {
            Snackbar.make(edtConfirmResetPassword, R.string.text_confirm_password_empty_prompt, Snackbar.LENGTH_LONG)
                    .show()
            return false
        }

        if(edtNewResetPassword.text.toString() != edtConfirmResetPassword.text.toString()){
            Snackbar.make(edtNewResetPassword, R.string.text_password_not_match_prompt, Snackbar.LENGTH_LONG)
                    .show()
            return false

        }

        return true

    }

}

package com.telvavio.app.utils.util

import android.app.ProgressDialog
import android.content.Context

/**
 * The loading dialog of a screen; without a context it shows nothing.
 */
@Suppress("DEPRECATION")
class ProgressDialogHelper(private val context: Context?) {

    private var dialog: ProgressDialog? = null

    fun show(message: String?) {
        val context = context ?: return
        if (dialog == null) {
            dialog = ProgressDialog(context).apply { setCancelable(false) }
        }
        dialog?.setMessage(message)
        dialog?.show()
    }

    fun dismiss() {
        if (dialog?.isShowing == true) dialog?.dismiss()
    }
}

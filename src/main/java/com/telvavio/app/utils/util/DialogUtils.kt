/*
 * Builds and shows one-off dialogs from a Context: a custom success card, plain alerts, OK/Cancel
 * confirmations that run a callback, and a bottom sheet for choosing camera or gallery. The bottom
 * sheet hands off to GlobalUtils, which starts the picker for a result. Each method creates, wires
 * and shows its own dialog and keeps no state between calls.
 */
package com.telvavio.app.utils.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.telvavio.app.R

@SuppressLint("SetTextI18n")
object DialogUtils {

    fun showSuccessDialog(context: Context?, msg: String) {
        // A null context shows no dialog.
        if (context == null) return
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_success)
        //transparent bg
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing these flags lets the dialog window take focus and keyboard input.
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val cvSuccess =
            dialog.findViewById(R.id.crvSuccess) as CardView?
        val txvSuccessful =
            dialog.findViewById(R.id.txvSuccessful) as TextView?
        txvSuccessful?.text = msg

        cvSuccess?.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    fun showMessageDialog(context: Context?, message: String) {
        // With a null context the builder is null, so every later safe call does nothing.
        val builder: AlertDialog.Builder? = context?.let { AlertDialog.Builder(it) }
        builder?.setTitle(message)
        builder?.setCancelable(true)
        // The message is shown as the title, not the body.
        builder?.setPositiveButton(context?.getString(R.string.textOk)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog = builder?.create()
        dialog?.show()
    }

    fun showConfirmDialogue(
        context: Context?,
        message: String,
        okBlock: () -> Unit
    ) {
        // This uses the framework AlertDialog and passes the context straight in, so the context
        // must not be null here.
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(context)
        builder.setMessage(message)
        // okBlock runs before dismissal, and only on OK.
        builder.setPositiveButton(context?.getString(R.string.textOk)) { dialogInterface, _ ->
            okBlock()
            dialogInterface.dismiss()
        }
        builder.setNegativeButton(context?.getString(R.string.cancel)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        builder.create().show()
    }

    fun showImageSelectDialog(context: Context) {
        val view = View.inflate(context, R.layout.layout_bottom_sheet, null)
        // The sheet style, full width, wrap height and bottom gravity make this appear as a bottom
        // sheet.
        val dialog = Dialog(context, R.style.MaterialDialogSheet)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setGravity(Gravity.BOTTOM)
        // Each option closes the sheet before launching its picker.
        dialog.show()

        (view.findViewById(R.id.lltCamera) as LinearLayout).setOnClickListener {
            dialog.dismiss()
            GlobalUtils.openCamera(context)
        }
        (view.findViewById(R.id.lltGallery) as LinearLayout).setOnClickListener {
            dialog.dismiss()
            GlobalUtils.openGallery(context)
        }
    }

    fun showConfirmDialogWithListener(
        context: Context,
        message: String,
        okBlock: () -> Unit
    ) {
        // There is no Cancel button, but back still closes the dialog without calling okBlock.
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(context.getString(R.string.textOk)) { dialogInterface, _ ->
            okBlock()
            dialogInterface.dismiss()
        }
        builder.create().show()
    }
}

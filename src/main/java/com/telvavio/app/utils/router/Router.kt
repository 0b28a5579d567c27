/*
 * Starts activities from a Context and passes data between them. The navigate methods build an
 * explicit Intent for the target class and can add Serializable extras. The result pair opens a
 * screen with a request code, and that screen later returns two string extras with RESULT_OK.
 */
package com.telvavio.app.utils.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * To handle activity navigation
 *
 */
object Router {

    fun navigateActivity(
        context: Context?,
        finish: Boolean,
        className: KClass<*>,
    ) {
        context?.startActivity(Intent(context, className.java))
        // The caller finishes only when the context is an AppCompatActivity, so from any other
        // context it stays on the back stack.
        if (finish) {
            (context as? AppCompatActivity)?.finish()
        }
    }

    fun navigateActivity(
        context: Context?,
        finish: Boolean,
        className: KClass<*>,
        name: String,
        value: Serializable?,
        keyName: String,
        keyValue: Serializable?,
    ) {
        val intent = Intent(context, className.java)
        intent.putExtra(name, value)
        intent.putExtra(keyName, keyValue)
        context?.startActivity(intent)
        if (finish) {
            (context as? AppCompatActivity)?.finish()
        }
    }

    fun navigateActivityForResult(
        context: Context?,
        className: KClass<*>,
        value: Serializable?,
        key: String,
        requestCode: Int,
    ) {
        val intent = Intent(context, className.java)
        intent.putExtra(key, value)
        // The context must be a non-null Activity or the cast fails. The result comes back to that
        // Activity's onActivityResult under requestCode.
        ActivityCompat.startActivityForResult(
            (context as Activity),
            intent,
            requestCode,
            null,
        )
    }

    fun navigateBackToOnResultActivity(
        context: Context?,
        idKey: String,
        idValue: String,
        valueKey: String,
        value: String,
    ) {
        // This intent has no target. It only carries the two strings back to the screen that
        // started this one for a result.
        val returnIntent = Intent()
        returnIntent.putExtra(idKey, idValue)
        returnIntent.putExtra(valueKey, value)
        (context as Activity).setResult(Activity.RESULT_OK, returnIntent)
        (context).finish()
    }
}

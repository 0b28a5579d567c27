/*
 * Returns the about string-array resource as a list, or null when the context is null.
 */
package com.telvavio.app.utils.util

import android.content.Context
import com.telvavio.app.R

object DataUtils {


    fun getAboutList(context: Context?): List<String>? {
        return context?.resources?.getStringArray(R.array.about)?.toList()
    }

}

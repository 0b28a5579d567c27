package com.telvavio.app.utils.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the device has a connected network; false without a context.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}

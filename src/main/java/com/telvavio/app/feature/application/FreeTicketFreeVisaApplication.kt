package com.telvavio.app.feature.application

import android.app.Application
import android.util.Log
import io.reactivex.plugins.RxJavaPlugins

class FreeTicketFreeVisaApplication : Application() {

    override fun onCreate() {
        // Installed in onCreate so the handler is in place before any Rx chain in the process
        // runs.
        super.onCreate()

        // Log errors that RxJava could not deliver instead of crashing
        RxJavaPlugins.setErrorHandler { throwable ->
            Log.d("jp", throwable.localizedMessage ?: throwable.toString())
        }
    }
}

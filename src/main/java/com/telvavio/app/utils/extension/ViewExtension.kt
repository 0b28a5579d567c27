package com.telvavio.app.utils.extension

import android.view.View

/**
 * Extension function to show view
 **/

fun View?.viewVisible() {
    this?.visibility = View.VISIBLE
}

/**
 * Extension function to hide view
 **/

fun View?.viewInVisible() {
    // INVISIBLE hides the view but keeps its layout space. A null receiver is ignored.
    this?.visibility = View.INVISIBLE
}

/**
 * Extension function to remove view from layout
 **/

fun View?.viewGone() {
    this?.visibility = View.GONE
}

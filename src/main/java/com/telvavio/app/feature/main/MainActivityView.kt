/*
 * Adds nothing to BaseView; the presenter uses only BaseView's loading and dialog calls.
 */
package com.telvavio.app.feature.main

import com.telvavio.app.feature.shared.base.BaseView

interface MainActivityView:BaseView {
}

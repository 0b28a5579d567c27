/*
 * A plain presenter for BaseView that adds nothing to MvpBasePresenter.
 */
package com.telvavio.app.feature.shared.base

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class BasePresenter : MvpBasePresenter<BaseView>()

/*
 * Country list screen contract; it adds nothing to BaseView.
 */
package com.telvavio.app.feature.countryList

import com.telvavio.app.feature.shared.base.BaseView

interface CountryListView : BaseView

/*
 * Extends BaseView with the one callback through which the presenter delivers a loaded profile.
 */
package com.telvavio.app.feature.more

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.response.getProfile.Profile

interface MoreView : BaseView {
    fun setProfileData(profile: Profile)
}

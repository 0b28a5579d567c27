package com.telvavio.app.feature.profile

import com.telvavio.app.feature.shared.base.BaseView
import com.telvavio.app.feature.shared.model.ProfileJobCategoryAndCountries

/***
 * Presentation view for the profile screen.
 * Demands the functions employed in the profile presenter.
 */
interface ProfileView : BaseView {
    /**
     * Called once the profile, job categories and countries have all loaded.
     */
    fun setProfileData(profile: ProfileJobCategoryAndCountries)
}

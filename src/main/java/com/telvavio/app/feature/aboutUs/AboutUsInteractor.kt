/*
 * Passes the slug, null included, unchanged to its own MainRepository and returns that Single for
 * the presenter to subscribe to.
 */
package com.telvavio.app.feature.aboutUs

import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi
import com.telvavio.app.feature.shared.repository.MainRepository
import io.reactivex.Single

class AboutUsInteractor {

    private val mainRepository = MainRepository()

    fun getPageDescription(slug:String?) : Single<StaticApi> {
        return mainRepository.getPageDescription(slug)
    }

}

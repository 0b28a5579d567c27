/*
 * Sends a job application as an RxJava Single: the Retrofit call runs on the IO scheduler, results
 * arrive on the Android main thread, and the Response becomes either the parsed body or a
 * Throwable with a user-facing message.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JobDescriptionRepository {
    fun applyJob(accessToken: String, userId: String, jobId: String): Single<ApiSuccess> {
        // Nothing is sent until the returned Single is subscribed, and disposing that Single also
        // disposes the inner subscription.
        return Single.create<ApiSuccess> { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().applyJob(accessToken, userId, jobId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        response.body()?.let { responseBody ->
                            emitter.onSuccess(responseBody)
                        } ?: emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                    } else {
                        // Error statuses take their message from the error body through
                        // GlobalUtils.
                        emitter.onError(Throwable(GlobalUtils.getErrorMessage(response.errorBody())))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }
}

/*
 * Loads the employer list and one page of an employer's jobs as RxJava Singles built the same way.
 * Each Retrofit call runs on the IO scheduler and delivers results on the Android main thread. A
 * successful response with a body becomes the value, while an empty body, an error status or a
 * transport failure becomes a Throwable. Nothing is sent until a returned Single is subscribed,
 * and disposing it disposes the inner subscription.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.response.jobEmployers.JobEmployers
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JobEmployerRepository {
    /**
     * The access token goes to the API together with a fixed "application/json" string.
     */
    fun getJobEmployers(accessToken: String): Single<JobEmployers> {
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getJobEmployers(accessToken, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        response.body()?.let { responseBody ->
                            emitter.onSuccess(responseBody)
                        } ?: emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                    } else {
                        // Stays null when the response has no error body, so the Throwable below
                        // then has a null message.
                        var errorMessage: String? = null
                        response.errorBody()?.let { errorBody ->
                            errorMessage = GlobalUtils.getErrorMessage(errorBody)
                        }
                        emitter.onError(Throwable(errorMessage))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }

    /**
     * A null companySlug is passed to the API unchanged, and pageNo is forwarded as given.
     */
    fun getEmployerJobs(companySlug: String?, pageNo: Int): Single<JobSearchData> {
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getEmployerJobs(companySlug, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        response.body()?.let { responseBody ->
                            emitter.onSuccess(responseBody)
                        } ?: emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                    } else {
                        var errorMessage: String? = null
                        response.errorBody()?.let { errorBody ->
                            errorMessage = GlobalUtils.getErrorMessage(errorBody)
                        }
                        emitter.onError(Throwable(errorMessage))
                    }
                }, {
                    // The cause of a transport or parsing failure is replaced by a fixed message.
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }
}

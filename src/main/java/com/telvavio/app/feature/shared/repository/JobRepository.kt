/*
 * Turns each of five backend calls into an RxJava Single that callers can subscribe to. Each
 * method follows the same path: a new RetrofitHelper builds the API service, the request runs on
 * the IO scheduler, and results are delivered on the Android main thread. The Retrofit Response is
 * then unpacked into either a success value or an error Throwable. The class keeps no state, so
 * the methods can be called in any order, and each subscription sends its own request.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.response.banner.Banner
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JobRepository {

    /**
     * Emits the countries list and passes the form-encoding media type string as the only request
     * argument.
     */
    fun getCountries(): Single<CountriesData> {
        // Single.create holds off the request until someone subscribes. setDisposable links the
        // inner subscription to this Single, so disposing the outer Single also disposes the
        // running request.
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getCountries("application/x-www-form-urlencoded")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // A 2xx reply whose body() is null still counts as a failure and gets the
                        // generic message.
                        response.body()?.let {
                            emitter.onSuccess(it)
                        } ?: run {
                            // This fixed text covers both an empty success body and a transport
                            // failure, so callers cannot tell those two cases apart by the
                            // message.
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        // Only non-2xx replies get a server-derived message. If errorBody() is
                        // null, error stays null and the Throwable carries a null message, so
                        // callers that read message must handle null.
                        val error = response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(it)
                        }
                        emitter.onError(Throwable(error))
                    }
                }, {
                    // Timeouts, lost connections and other transport failures land here. The
                    // original exception is dropped, and only the generic text reaches the
                    // subscriber.
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }

    /**
     * Same flow as getCountries, but it calls the job-specific countries endpoint with the same
     * media type argument.
     */
    fun getJobCountries(): Single<CountriesData> {
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getJobCountries("application/x-www-form-urlencoded")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onSuccess(it)
                        } ?: run {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        val error = response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(it)
                        }
                        emitter.onError(Throwable(error))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }

    /**
     * accessToken and userId are forwarded unchanged. Success and error handling match the other
     * methods exactly.
     */
    fun getProfile(accessToken: String, userId: String): Single<Profile> {
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getProfile(accessToken, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            response.body()?.let {
                                emitter.onSuccess(it)
                            } ?: run {
                                emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                            }
                        } else {
                            val error = response.errorBody()?.let {
                                GlobalUtils.getErrorMessage(it)
                            }
                            emitter.onError(Throwable(error))
                        }
                    }, {
                        emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                    }))
        }
    }

    /**
     * Takes no arguments and emits the Banner body of the app-banners call.
     */
    fun getBanner(): Single<Banner> {
        return Single.create { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getAppBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onSuccess(it)
                        } ?: run {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        val error = response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(it)
                        }
                        emitter.onError(Throwable(error))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))
        }
    }

    /**
     * A null userId is forwarded as is, and pageNo is passed through without any checks.
     */
    fun getJobs(userId: Int?, pageNo: Int): Single<JobSearchData> {
        return Single.create{ emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService().getJobs(userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            emitter.onSuccess(it)
                        } ?: run {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        val error = response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(it)
                        }
                        emitter.onError(Throwable(error))
                    }
                }, {
                    // As in every method here, a failed subscription ends the Single with the
                    // generic text rather than the underlying cause.
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))

        }
    }

}

/*
 * Wraps three Retrofit calls, country search, title search and applied-jobs listing, in RxJava
 * Singles of JobSearchData. Each Single builds a new RetrofitHelper service, runs the request on
 * the io scheduler, delivers on the main thread and turns the HTTP outcome into onSuccess or
 * onError. The inner subscription is handed to setDisposable, so disposing the returned Single
 * cancels the request. The three methods differ only in the service call and its arguments.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppliedJobsRepository {

    fun getJobListByCountry(accessToken: String, countryCode: String?, pageNo: Int): Single<JobSearchData> {
        // Nothing is sent until the Single is subscribed, and every subscription issues a fresh
        // request.
        return Single.create(SingleOnSubscribe<JobSearchData> { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService()
                .jobSearchByCountry(accessToken, "application/x-www-form-urlencoded", countryCode,pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // A 2xx reply with an empty body still counts as an error and is reported
                        // with the generic message.
                        if (response.body() != null) {
                            emitter.onSuccess(response.body()!!)
                        } else {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        // For a non-2xx status, the error text comes from
                        // GlobalUtils.getErrorMessage on the error body; with no error body, the
                        // Throwable has a null message.
                        emitter.onError(Throwable(response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(
                                it
                            )
                        }))
                    }
                }, {
                    // Failures where no response arrives are replaced by the generic message, and
                    // the original exception is dropped.
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))

        })

    }

    /**
     * Same flow as getJobListByCountry, sending the title query and page number with the same form
     * content type header.
     */
    fun getJobListByQuery(accessToken: String, query: String?, pageNo: Int): Single<JobSearchData> {
        return Single.create(SingleOnSubscribe<JobSearchData> { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService()
                .jobSearchByTitle(accessToken, "application/x-www-form-urlencoded", query,pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onSuccess(response.body()!!)
                        } else {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        emitter.onError(Throwable(response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(
                                it
                            )
                        }))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))

        })

    }

    /**
     * Same flow again, but sends no content type header; userId may be null, as
     * AuthPreference.getUserId returns for a null Context.
     */
    fun getAppliedJobs(accessToken: String, userId: Int?, pageNo: Int): Single<JobSearchData> {
        return Single.create(SingleOnSubscribe<JobSearchData> { emitter ->
            emitter.setDisposable(RetrofitHelper().getApiService()
                .getAppliedJobs(accessToken, userId, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            emitter.onSuccess(response.body()!!)
                        } else {
                            emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        emitter.onError(Throwable(response.errorBody()?.let {
                            GlobalUtils.getErrorMessage(
                                it
                            )
                        }))
                    }
                }, {
                    emitter.onError(Throwable("Unexpected error occurred. Please try again later."))
                }))

        })

    }
}

/*
 * Wraps two backend calls in RxJava Singles: uploading a profile photo as a multipart form, and
 * fetching a static page by slug. Each method builds a Single that runs the service call on the io
 * scheduler and delivers on the Android main thread. It then maps the HTTP response to the body,
 * or to an error. A non-successful status becomes an error with GlobalUtils' message for the error
 * body, and a missing body or a failed call becomes one generic error. The inner subscription is
 * attached to the emitter, so disposing the returned Single also disposes the network call.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no state; each call builds a fresh RetrofitHelper, and nothing runs until the returned
 * Single is subscribed.
 */
class MainRepository {


    /**
     * Sends the token, a fixed "application/json" value, the user id as a plain-text part, and the
     * photo part to updatePhoto.
     */
    fun uploadProfileImage(
        accessToken: String,
        userId: String,
        photo: File?
    ): Single<ApiSuccess> {
        return Single.create { e ->
            // creating request body
            val textMediaType = MediaType.parse("text/plain")


            // The wildcard type lets any file kind be sent without checking its extension.
            val fileMediaType: MediaType? = MediaType.parse("*/*")
            // A null photo still produces a zero-byte body, so the request always carries the
            // photo part.
            val body = photo?.let { RequestBody.create(fileMediaType, it) } ?: RequestBody.create(fileMediaType, ByteArray(0))

            // The file goes under the form field "photo", and a null photo leaves the file name
            // null and the part empty.
            val filePart = MultipartBody.Part.createFormData("photo", photo?.name, body)

            // setDisposable ties the request to this emitter, so disposing the returned Single
            // cancels the upload.
            e.setDisposable(RetrofitHelper().getApiService()
                .updatePhoto(accessToken, "application/json", RequestBody.create(textMediaType, userId), filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {

                        // A successful status with no body is reported as the generic error, not
                        // as success.
                        response.body()?.let {
                            e?.onSuccess(it)
                        } ?: e?.onError(Throwable("Unexpected error occurred. Please try again later."))

                    } else {
                        // A status outside 200–299, such as 422, becomes an error whose message
                        // comes from the error body.
                        e?.onError(Throwable(GlobalUtils.getErrorMessage(response.errorBody())))
                    }
                }) {
                    // Network or conversion failures end here with the generic message, and the
                    // original Throwable is not passed on.
                    e?.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }


    /**
     * The slug may be null and is passed as is; results and errors are mapped the same way as in
     * uploadProfileImage.
     */
    fun getPageDescription(
        slug: String?
    ): Single<StaticApi> {
        return Single.create { e ->
            e.setDisposable(RetrofitHelper().getApiService()
                .getStaticPage(
                    slug
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {

                        response.body()?.let {
                            e?.onSuccess(it)
                        } ?: e?.onError(Throwable("Unexpected error occurred. Please try again later."))

                    } else {
                        e?.onError(Throwable(GlobalUtils.getErrorMessage(response.errorBody())))
                    }
                }) {
                    e?.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }

}

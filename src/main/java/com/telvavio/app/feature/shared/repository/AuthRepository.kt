/*
 * Wraps the account-related HTTP calls (login, sign-up, profile edit, job categories, and forgot,
 * change and reset password) as RxJava Singles. Each method returns a lazy Single.create whose
 * emitter owns the subscription to a call made through a newly built RetrofitHelper API service.
 * The call runs on the io scheduler and is observed on the Android main thread. A 2xx response
 * with a body becomes onSuccess. Other outcomes become onError: an empty body or a transport
 * failure gets one fixed generic message, and a non-2xx response gets the text
 * GlobalUtils.getErrorMessage derives from the error body.
 */
package com.telvavio.app.feature.shared.repository

import com.telvavio.app.feature.shared.model.request.CreateUserPostData
import com.telvavio.app.feature.shared.model.response.LoginResponse
import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.model.response.createUser.CreateUser
import com.telvavio.app.feature.shared.model.response.forgotPassword.ForgotPassword
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.network.RetrofitHelper
import com.telvavio.app.utils.util.GlobalUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Holds no fields, so instances are interchangeable and calls do not affect each other.
 */
class AuthRepository {
    fun doLogin(email: String, password: String): Single<LoginResponse> {
        // Nothing is sent until the returned Single is subscribed, and each subscription sends a
        // new request. setDisposable links the inner subscription to the emitter, so disposing the
        // caller's subscription also disposes the inner one.
        return Single.create<LoginResponse> { e ->
            e.setDisposable(RetrofitHelper()
                .getApiService()
                .doLogin(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<LoginResponse> ->
                    if (response.isSuccessful) {
                        // A Single cannot emit null, so a successful status with no body (for
                        // example 204) is turned into an error instead of a success.
                        if (response.body() != null) {
                            e.onSuccess(response.body()!!)
                        } else {
                            // The failure lambda below uses this same text, so the caller cannot
                            // tell an empty body from a network or parsing failure; the incoming
                            // throwable is not passed on.
                            e.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        // When errorBody() is null, the let is skipped and the Throwable is built
                        // with a null message, so callers reading message must allow for null.
                        e.onError(Throwable(response.errorBody()?.let { GlobalUtils.getErrorMessage(it) }))
                    }
                }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }

    /**
     * Sends the sign-up form as multipart. Each scalar field becomes its own text/plain part, and
     * the CV file is an optional extra part.
     */
    fun createUser(createUserPostData: CreateUserPostData): Single<CreateUser> {
            return Single.create<CreateUser>{ e ->
                var body: MultipartBody.Part? = null
                // MediaType.parse returns null for a malformed string; both literals here are
                // well-formed.
                val textMediaType = MediaType.parse("text/plain")
                // The wildcard type is used because the CV's real content type is not inspected.
                val fileMediaType = MediaType.parse("*/*")
                // With no cvFile, body stays null and null is passed as file, so the request
                // carries only the text parts.
                createUserPostData.cvFile?.let { cvFile ->
                    val requestFile: RequestBody = RequestBody.create(fileMediaType, cvFile)
                    // The part is named "cv" and keeps the local file's name, e.g. a File at
                    // /x/resume.pdf is sent with filename "resume.pdf".
                    body = MultipartBody.Part.createFormData("cv", cvFile.name, requestFile)
                }
                // Unlike editProfile, this request includes a password part.
                e.setDisposable(RetrofitHelper()
                    .getApiService()
                    .createUser(
                        name = RequestBody.create(textMediaType, createUserPostData.name),
                        gender = RequestBody.create(textMediaType, createUserPostData.gender),
                        dateOfBirth = RequestBody.create(textMediaType, createUserPostData.dateOfBirth),
                        email = RequestBody.create(textMediaType, createUserPostData.email),
                        password = RequestBody.create(textMediaType, createUserPostData.password),
                        phone = RequestBody.create(textMediaType, createUserPostData.phone),
                        countryId = RequestBody.create(textMediaType, createUserPostData.countryId),
                        city = RequestBody.create(textMediaType, createUserPostData.city),
                        jobCategories = RequestBody.create(textMediaType, createUserPostData.jobCategory),
                        file = body
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: Response<CreateUser> ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                e.onSuccess(response.body()!!)
                            } else {
                                e.onError(Throwable("Unexpected error occurred. Please try again later."))
                            }
                        } else {
                            // Here errorBody() is passed as-is, including null, whereas doLogin
                            // skips getErrorMessage when the error body is null.
                            e.onError(Throwable(GlobalUtils.getErrorMessage(response.errorBody())))
                        }
                    }) { throwable: Throwable? ->
                        e.onError(Throwable("Unexpected error occurred. Please try again later."))
                    })
            }
    }
    /**
     * Builds the same multipart fields as createUser, plus the access token and user id passed
     * unwrapped. It sends no password part, so this path cannot change the password.
     */
    fun editProfile(
        accessToken: String,
        userId: String,
        createUserPostData: CreateUserPostData
    ): Single<ApiSuccess> {
        // The var body is reassigned inside the let below, so it has to be declared before the let
        // and not inside it.
        return Single.create<ApiSuccess> { e ->
            var body: MultipartBody.Part? = null
            val textMediaType = MediaType.parse("text/plain")
            val fileMediaType = MediaType.parse("*/*")
            // A missing CV sends file as null, just as in createUser.
            createUserPostData.cvFile?.let { cvFile ->
                val requestFile: RequestBody = RequestBody.create(fileMediaType, cvFile)
                body = MultipartBody.Part.createFormData("cv", cvFile.name, requestFile)
            }
            e.setDisposable(RetrofitHelper()
                .getApiService()
                .editProfile(
                    accessToken = accessToken, id = userId,
                    name = RequestBody.create(textMediaType, createUserPostData.name),
                    gender = RequestBody.create(textMediaType, createUserPostData.gender),
                    dateOfBirth = RequestBody.create(textMediaType, createUserPostData.dateOfBirth),
                    email = RequestBody.create(textMediaType, createUserPostData.email),
                    phone = RequestBody.create(textMediaType, createUserPostData.phone),
                    countryId = RequestBody.create(textMediaType, createUserPostData.countryId),
                    city = RequestBody.create(textMediaType, createUserPostData.city),
                    jobCategories = RequestBody.create(textMediaType, createUserPostData.jobCategory),
                    file = body
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ApiSuccess> ->
                    if (response.isSuccessful) {
                        // Same mapping as the other calls: a success needs both a 2xx status and a
                        // non-null body.
                        if (response.body() != null) {
                            e.onSuccess(response.body()!!)
                        } else {
                            e.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        // The error body, which may be null, goes straight to getErrorMessage, as
                        // in createUser.
                        e.onError(Throwable(GlobalUtils.getErrorMessage(response.errorBody())))
                    }
                }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }
    /**
     * Takes no input. The element type of Single.create is inferred from the declared return type.
     */
    fun getJobCategoryData(): Single<JobCategory> {
        return Single.create { e ->
            e.setDisposable(RetrofitHelper()
                .getApiService()
                .getJobCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<JobCategory> ->
                    if (response.isSuccessful) {
                        // An empty category body is an error here, not an empty list, so the
                        // caller never receives a missing JobCategory.
                        if (response.body() != null) {
                            e.onSuccess(response.body()!!)
                        } else {
                            e.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        e.onError(Throwable(response.errorBody()?.let { GlobalUtils.getErrorMessage(it) }))
                    }
                }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }

    /**
     * The fixed "application/json" string goes before the email in the call, as it does for
     * changePassword and resetPassword.
     */
    fun forgotPassword(email: String): Single<ForgotPassword> {
        return Single.create<ForgotPassword>{ e ->
            e.setDisposable(RetrofitHelper()
                .getApiService()
                .forgotPassword("application/json", email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ForgotPassword> ->
                    if (response.isSuccessful) {
                        // A 2xx with no body fails with the generic message, even though the
                        // server may have accepted the request.
                        if (response.body() != null) {
                            e.onSuccess(response.body()!!)
                        } else {
                            e.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        e.onError(Throwable(response.errorBody()?.let { GlobalUtils.getErrorMessage(it) }))
                    }
                }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }
    /**
     * userId is nullable and is passed through unchecked, so a null id reaches the API call.
     */
    fun changePassword(
        accessToken: String,
        userId: Int?,
        oldPassword: String,
        newPassword: String
    ): Single<ApiSuccess> {
        // The call passes the literal "application/json" by position between named arguments, so
        // it must stay second in the parameter order.
        return Single.create<ApiSuccess> { e ->
            e.setDisposable(RetrofitHelper()
                .getApiService()
                .changePassword(
                    accessToken = accessToken, "application/json", id = userId,
                    newPassword = newPassword,
                    oldPassword = oldPassword
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ApiSuccess> ->
                    if (response.isSuccessful) {
                        // Success is reported only when the ApiSuccess body parsed to a non-null
                        // value.
                        if (response.body() != null) {
                            e.onSuccess(response.body()!!)
                        } else {
                            e.onError(Throwable("Unexpected error occurred. Please try again later."))
                        }
                    } else {
                        e.onError(Throwable(response.errorBody()?.let { GlobalUtils.getErrorMessage(it) }))
                    }
                }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }
    /**
     * Needs the email, the new password and the token together; all three are forwarded in one
     * request.
     */
    fun resetPassword(
        email: String,
        password: String,
        token: String
    ): Single<ApiSuccess> {
        return Single.create<ApiSuccess> { e ->
            // the password is sent twice, as password and its confirmation
            e.setDisposable(RetrofitHelper()
                .getApiService().resetPassword("application/json", email, password, password, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ApiSuccess> ->
                        if (response.isSuccessful) {
                            // The empty-body and non-2xx branches behave as in doLogin, so a bad
                            // or expired token shows up as a server message from the error body.
                            if (response.body() != null) {
                                e.onSuccess(response.body()!!)
                            } else {
                                e.onError(Throwable("Unexpected error occurred. Please try again later."))
                            }
                        } else {
                            e.onError(Throwable(response.errorBody()?.let { GlobalUtils.getErrorMessage(it) }))
                        }
                    }) { throwable: Throwable? ->
                    e.onError(Throwable("Unexpected error occurred. Please try again later."))
                })
        }
    }
}

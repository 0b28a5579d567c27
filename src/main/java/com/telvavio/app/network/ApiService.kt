/*
 * Declares the Retrofit interface for the job portal API: each method maps one endpoint from
 * ApiConstants to headers, query strings, path segments, form fields or multipart parts, and
 * Retrofit generates the implementation when RetrofitHelper calls create. Every call returns an
 * RxJava Single emitting a Response, so HTTP error statuses arrive as a Response to inspect, while
 * transport or parsing failures signal onError. Callers pass Authorization and Accept values
 * themselves on each call that needs them.
 */
package com.telvavio.app.network

import com.telvavio.app.feature.shared.model.response.LoginResponse
import com.telvavio.app.feature.shared.model.response.apiSuccessResponse.ApiSuccess
import com.telvavio.app.feature.shared.model.response.banner.Banner
import com.telvavio.app.feature.shared.model.response.countries.CountriesData
import com.telvavio.app.feature.shared.model.response.createUser.CreateUser
import com.telvavio.app.feature.shared.model.response.forgotPassword.ForgotPassword
import com.telvavio.app.feature.shared.model.response.getProfile.Profile
import com.telvavio.app.feature.shared.model.response.jobCategory.JobCategory
import com.telvavio.app.feature.shared.model.response.jobEmployers.JobEmployers
import com.telvavio.app.feature.shared.model.response.jobSearch.JobSearchData
import com.telvavio.app.feature.shared.model.response.staticApi.StaticApi
import com.telvavio.app.utils.contants.ApiConstants
import com.telvavio.app.utils.contants.ApiConstants.accept
import com.telvavio.app.utils.contants.ApiConstants.authorization
import com.telvavio.app.utils.contants.ApiConstants.city
import com.telvavio.app.utils.contants.ApiConstants.email
import com.telvavio.app.utils.contants.ApiConstants.jobId
import com.telvavio.app.utils.contants.ApiConstants.page
import com.telvavio.app.utils.contants.ApiConstants.password
import com.telvavio.app.utils.contants.ApiConstants.passwordConfirmation
import com.telvavio.app.utils.contants.ApiConstants.token
import com.telvavio.app.utils.contants.ApiConstants.user
import com.telvavio.app.utils.contants.BundleConstants

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET(ApiConstants.appBanners)
    fun getAppBanners(): Single<Response<Banner>>

    @GET(ApiConstants.jobCategories)
    fun getJobCategories(): Single<Response<JobCategory>>

    /**
     * Content-Type is sent per call exactly as given, even though a GET has no body.
     */
    @GET(ApiConstants.countries)
    fun getCountries(
        @Header(ApiConstants.contentType) contentType: String
    ): Single<Response<CountriesData>>

    @GET(ApiConstants.jobCountries)
    fun getJobCountries(
        @Header(ApiConstants.contentType) contentType: String
    ): Single<Response<CountriesData>>

    /**
     * A null user drops the user query parameter, since Retrofit omits null query values; page is
     * always sent.
     */
    @GET(ApiConstants.jobs)
    fun getJobs(
        @Query(ApiConstants.user) user: Int?,
        @Query(page) pageNo: Int,
    ): Single<Response<JobSearchData>>

    /**
     * Title, country and unfiltered searches share the jobs endpoint and differ only in query
     * keys; the text goes under 'q', and a null query or page is left out.
     */
    @GET(ApiConstants.jobs)
    fun jobSearchByTitle(
        @Header(authorization) accessToken: String,
        @Header(ApiConstants.contentType) contentType: String,
        @Query(ApiConstants.query) query: String?,
        @Query(page) pageNo: Int?,
    ): Single<Response<JobSearchData>>

    /**
     * The Authorization value is sent unchanged, so it must already hold the whole header text.
     */
    @GET(ApiConstants.jobs)
    fun jobSearchByCountry(
        @Header(authorization) accessToken: String,
        @Header(ApiConstants.contentType) contentType: String,
        @Query(ApiConstants.country) country: String?,
        @Query(page) pageNo: Int?,
    ): Single<Response<JobSearchData>>

    /**
     * For example, slug 'about-us' gives staticpage/about-us; Retrofit rejects a null path value
     * when the call is made.
     */
    @GET(ApiConstants.staticPage)
    fun getStaticPage(
        @Path(ApiConstants.slug) slug: String?
    ): Single<Response<StaticApi>>

    /**
     * The file part has no name in its annotation because a MultipartBody.Part carries its own
     * form name; null leaves it out of the request.
     */
    @Multipart
    @POST(ApiConstants.register)
    fun createUser(
        @Part(ApiConstants.name) name: RequestBody,
        @Part(ApiConstants.gender) gender: RequestBody,
        @Part(ApiConstants.dob) dateOfBirth: RequestBody,
        @Part(ApiConstants.email) email: RequestBody,
        @Part(ApiConstants.password) password: RequestBody,
        @Part(ApiConstants.phone) phone: RequestBody,
        @Part(ApiConstants.countryId) countryId: RequestBody,
        @Part(ApiConstants.city) city: RequestBody,
        @Part(ApiConstants.jobCategory) jobCategories: RequestBody,
        @Part file: MultipartBody.Part?,
    ): Single<Response<CreateUser>>

    /**
     * Both fields go in a form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST(ApiConstants.login)
    fun doLogin(
        @Field(ApiConstants.email) email: String,
        @Field(ApiConstants.password) password: String
    ): Single<Response<LoginResponse>>

    /**
     * Shares profile/edit/{userId} with editProfile; only GET versus POST tells them apart.
     */
    @GET(ApiConstants.getProfile)
    fun getProfile(
        @Header(authorization) accessToken: String,
        @Path(ApiConstants.userId) userId: String
    ): Single<Response<Profile>>

    /**
     * Same parts as createUser without password, plus Authorization and the id in the path.
     */
    @Multipart
    @POST(ApiConstants.editProfile)
    fun editProfile(
        @Header(authorization) accessToken: String,
        @Path(ApiConstants.userId) id: String,
        @Part(ApiConstants.name) name: RequestBody,
        @Part(ApiConstants.gender) gender: RequestBody,
        @Part(ApiConstants.dob) dateOfBirth: RequestBody,
        @Part(ApiConstants.email) email: RequestBody,
        @Part(ApiConstants.phone) phone: RequestBody,
        @Part(ApiConstants.countryId) countryId: RequestBody,
        @Part(ApiConstants.city) city: RequestBody,
        @Part(ApiConstants.jobCategory) jobCategories: RequestBody,
        @Part file: MultipartBody.Part?,
    ): Single<Response<ApiSuccess>>

    /**
     * No body: the email travels as a URL query parameter.
     */
    @POST(ApiConstants.forgotPassword)
    fun forgotPassword(
        @Header(accept) acceptType: String,
        @Query(ApiConstants.email) email: String
    ): Single<Response<ForgotPassword>>

    /**
     * The id goes under the lowercase form key 'userid'; null drops the field, as Retrofit skips
     * null form values.
     */
    @FormUrlEncoded
    @POST(ApiConstants.updatePassword)
    fun changePassword(
        @Header(authorization) accessToken: String,
        @Header(accept) acceptType: String,
        @Field(ApiConstants.userIdPasswordChange) id: Int?,
        @Field(ApiConstants.newPassword) newPassword: String,
        @Field(ApiConstants.currentPassword) oldPassword: String,
    ): Single<Response<ApiSuccess>>

    @FormUrlEncoded
    @POST(ApiConstants.resetPassword)
    fun resetPassword(
        @Header(accept) acceptType: String,
        @Field(ApiConstants.email) email: String,
        @Field(ApiConstants.password) password: String,
        @Field(ApiConstants.passwordConfirmation) passwordConfirmation: String,
        @Field(ApiConstants.token) token: String,
    ): Single<Response<ApiSuccess>>

    @GET(ApiConstants.jobEmployers)
    fun getJobEmployers(
        @Header(authorization) accessToken: String,
        @Header(accept) acceptType: String
    ): Single<Response<JobEmployers>>

    /**
     * Unlike createUser and editProfile, the file part is non-null, so a photo must always be
     * attached.
     */
    @Multipart
    @POST(ApiConstants.updatePhoto)
    fun updatePhoto(
        @Header(authorization) accessToken: String,
        @Header(accept) acceptType: String,
        @Part(ApiConstants.userIdPasswordChange) userId: RequestBody,
        @Part file: MultipartBody.Part,
    ): Single<Response<ApiSuccess>>

    /**
     * userId is nullable here, but a null path value is rejected, so a real id must be passed.
     */
    @GET(ApiConstants.appliedJobs)
    fun getAppliedJobs(
        @Header(authorization) accessToken: String,
        @Path(ApiConstants.userId) userId: Int?,
        @Query(page) pageNo: Int
    ): Single<Response<JobSearchData>>

    /**
     * No body parameters; both ids travel only in the path.
     */
    @POST(ApiConstants.applyJob)
    fun applyJob(
        @Header(authorization) accessToken: String,
        @Path(ApiConstants.userId) userId: String,
        @Path(ApiConstants.jobId) jobId: String,
    ): Single<Response<ApiSuccess>>

    /**
     * The path name comes from BundleConstants.companySlug, whose text matches the {companySlug}
     * placeholder in ApiConstants.employerJobs.
     */
    @GET(ApiConstants.employerJobs)
    fun getEmployerJobs(
        @Path(BundleConstants.companySlug) companySlug: String?,
        @Query(page) pageNo: Int
    ): Single<Response<JobSearchData>>
}

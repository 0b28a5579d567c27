package com.telvavio.app.feature.shared.model.request

import java.io.File

/**
 * The sign-up and edit-profile form; cvFile is sent only when attached, password only on sign-up.
 */
data class CreateUserPostData(
    val name: String,
    val gender: String,
    val dateOfBirth: String,
    val email: String,
    val password: String,
    val phone: String,
    val countryId: String,
    val city: String,
    val jobCategory: String,
    val cvFile: File?
)

/*
 * Robolectric tests that drive the account screens as a user would, by typing, clicking and
 * answering started intents, against the StubBackend rule. Each test then checks the screen's
 * reaction, such as a dialog, snackbar, toast or next activity. It also checks the state behind
 * it, through AuthPreference or by asking StubBackend directly. Helpers such as waitUntil and
 * waitForDialog poll for the screen's answer instead of expecting it at once.
 */
package com.telvavio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.telvavio.app.feature.aboutUs.AboutUsActivity
import com.telvavio.app.feature.auth.changePassword.ChangePasswordActivity
import com.telvavio.app.feature.auth.forgotPassword.ForgotPasswordActivity
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.auth.resetPassword.ResetPasswordActivity
import com.telvavio.app.feature.auth.signUp.SignUpActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.feature.termsAndCondition.TermsAndConditionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The account jobs, each through its screens against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun agreeingToTheTermsOpensLoginAndTheLinkShowsThem() {
        val terms = launch<TermsAndConditionActivity>()
        terms.click(R.id.txtTermsAndConditionLink)
        val page = open<AboutUsActivity>(nextStarted()!!)
        // The link opens the about-us screen, and the test waits until its text holds the terms
        // sentence.
        waitUntil { page.textOf(R.id.txvAboutUs).contains("you agree to provide truthful information") }

        // Agreeing stores the flag, starts login and finishes the terms screen.
        terms.click(R.id.btnIAgree)
        assertTrue(AuthPreference.getTermsAndConditionAgreed(terms))
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(terms.isFinishing)
    }

    @Test
    fun loginRefusesAWrongPasswordThenSignsIn() {
        // Creates an account whose password is StubBackend.PASSWORD, the one the second attempt
        // types.
        backend.register("ravi@example.com")
        val login = launch<LoginActivity>()
        login.type(R.id.edtEmail, "ravi@example.com")
        login.type(R.id.edtPassword, "wrong-password")
        login.click(R.id.btnSignIn)
        waitForDialog("Invalid email or password.")
        // A refused login stores nothing.
        assertFalse(AuthPreference.getUserLoggedIn(login))

        login.type(R.id.edtPassword, StubBackend.PASSWORD)
        login.click(R.id.btnSignIn)
        val main = waitForStart()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(AuthPreference.getUserLoggedIn(login))
        // The stored token carries the Bearer prefix, checked by its first seven characters.
        assertEquals("Bearer ", AuthPreference.getToken(login).take(7))
        // the stored token is one the backend accepts
        assertTrue(backend.get("profile/edit/${AuthPreference.getUserId(login)}", AuthPreference.getToken(login))
            .get("success").asBoolean)
    }

    /** Answers a picker the screen opened with the row the user taps in it. */
    private fun pick(screen: Activity, row: Int) {
        // Takes the last intent started for a result, opens that picker, waits until the row is
        // laid out and clicks it. It then passes the picker's result code and intent back, so the
        // screen runs onActivityResult.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val picker = open<Activity>(request)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerJobCategoryList)
        waitUntil { list.findViewHolderForAdapterPosition(row) != null }
        check(list.findViewHolderForAdapterPosition(row)!!.itemView.performClick())
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun signUpCreatesAnAccountThatCanLogIn() {
        val signUp = launch<SignUpActivity>()
        waitUntilLoaded()
        // An empty form fails first on the name, the first check in fieldValidation.
        signUp.click(R.id.btnSubmit)
        signUp.waitForSnackbar(R.string.text_name_empty_prompt)

        signUp.type(R.id.edtName, "Maya Gurung")
        // The radio button is checked directly, and selectedGender reads it through the group.
        signUp.findViewById<RadioButton>(R.id.rbFemale).isChecked = true
        signUp.type(R.id.edtDateOfBirth, "1998-01-30")
        signUp.type(R.id.edtEmail, "maya@example.com")
        signUp.type(R.id.edtPassword, "maya-pass")
        signUp.type(R.id.edtPhone, "9811111111")
        signUp.type(R.id.edtCity, "Doha")
        signUp.click(R.id.txvCountry)
        // Row 1 of the country list, expected to show as Qatar and to be stored as country_id 2.
        pick(signUp, 1)
        assertEquals("Qatar", signUp.textOf(R.id.txvCountry))
        signUp.click(R.id.txvJobCategory)
        pick(signUp, 0)
        // The file is handed back as the chooser's answer through a file Uri, so copyToCache names
        // the copy after it, and the saved cv must end with that name.
        val cv = File(signUp.cacheDir, "maya-cv.pdf").apply { writeText("%PDF-1.4 curriculum vitae") }
        signUp.click(R.id.txvCv)
        val chooser = shadowOf(signUp).nextStartedActivityForResult.intent
        shadowOf(signUp).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cv)))

        signUp.click(R.id.btnSubmit)
        // Success finishes the screen and shows the toast.
        waitUntil { signUp.isFinishing }
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast())
        // The account is checked on StubBackend itself: it logs in with the typed password, and
        // its profile holds the picked ids and the gender value.
        val user = backend.login("maya@example.com", "maya-pass")
        val profile = backend.get("profile/edit/${user.data.userId}", "Bearer ${user.data.token}")
            .getAsJsonObject("data").getAsJsonObject("detail")
        assertEquals(2, profile.get("country_id").asInt)
        assertEquals(1, profile.get("job_category_id").asInt)
        assertEquals("female", profile.get("gender").asString)
        assertTrue(profile.get("cv").asString.endsWith("maya-cv.pdf"))
    }

    @Test
    fun forgottenPasswordIsResetWithTheIssuedToken() {
        backend.register("lila@example.com")
        val forgot = launch<ForgotPasswordActivity>()
        forgot.type(R.id.edtForgotPassword, "lila@example.com")
        forgot.click(R.id.btnReset)
        // waitForStart returns the started intent, and the reset screen receives the email typed
        // before.
        val reset = open<ResetPasswordActivity>(waitForStart())
        assertEquals("lila@example.com", reset.email)

        reset.type(R.id.edtNewResetPassword, "fresh-pass")
        reset.type(R.id.edtConfirmResetPassword, "fresh-pass")
        reset.click(R.id.btnResetPasswordConfirm)
        waitForDialog("Your password has been reset.")
        // Pressing the dialog's button is what closes the reset screen.
        confirmDialog()
        assertTrue(reset.isFinishing)
        // The new password now logs in.
        assertTrue(backend.login("lila@example.com", "fresh-pass").success)
    }

    @Test
    fun forgotPasswordShowsTheRefusalForAnUnknownEmail() {
        val forgot = launch<ForgotPasswordActivity>()
        forgot.type(R.id.edtForgotPassword, "nobody@example.com")
        forgot.click(R.id.btnReset)
        waitForDialog("We can't find a user with that email address.")
        // A refused email starts no reset screen.
        assertEquals(null, nextStarted())
    }

    @Test
    fun changePasswordNeedsTheCurrentOneAndReplacesIt() {
        // Signs in an account whose password is StubBackend.PASSWORD, which the second attempt
        // types as the current one.
        backend.signedInUser("omar@example.com")
        val screen = launch<ChangePasswordActivity>()
        screen.type(R.id.edtOldPassword, "not-my-password")
        screen.type(R.id.edtNewPassword, "next-pass")
        screen.type(R.id.edtConfirmPassword, "next-pass")
        screen.click(R.id.btnConfirm)
        waitForDialog("Current password does not match.")

        // Only the current password is retyped; the new ones stay from the refused attempt.
        screen.type(R.id.edtOldPassword, StubBackend.PASSWORD)
        screen.click(R.id.btnConfirm)
        waitForDialog("Password updated successfully.")
        confirmDialog()
        assertTrue(screen.isFinishing)
        assertTrue(backend.login("omar@example.com", "next-pass").success)
    }

    @Test
    fun logoutForgetsTheLoginAndOpensLogin() {
        backend.signedInUser()
        val main = launch<MainActivity>()
        waitUntilLoaded()
        // Selecting the More tab shows the fragment that holds the logout row.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.btmNavigation)
            .selectedItemId = R.id.actionMore
        waitUntilLoaded()
        main.moreFragment.requireView().findViewById<android.view.View>(R.id.rllLogout).performClick()
        // The confirmation dialog shows the logout string, and confirming clears the login, starts
        // login and finishes the main screen.
        waitForDialog(main.getString(R.string.text_logout))
        confirmDialog()
        assertFalse(AuthPreference.getUserLoggedIn(main))
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(main.isFinishing)
    }
}

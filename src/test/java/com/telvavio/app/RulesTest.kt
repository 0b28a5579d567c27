/*
 * Checks the rules under the screens: form checks that refuse input before anything is sent,
 * GlobalUtils date and error helpers, what AuthPreference keeps for a login, the rows JobAdapter
 * and CountryAdapter build, and when PaginationScrollListener asks for a page. The form tests
 * share promptOf, which fills a newly launched screen, presses its button and returns the
 * snackbar's prompt after checking that no loading dialog appeared and no screen was started. The
 * adapter tests put the adapter in a RecyclerView on a plain Activity, then create and bind
 * holders by position themselves.
 */
package com.telvavio.app

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.telvavio.app.feature.auth.changePassword.ChangePasswordActivity
import com.telvavio.app.feature.auth.forgotPassword.ForgotPasswordActivity
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.auth.resetPassword.ResetPasswordActivity
import com.telvavio.app.feature.auth.signUp.SignUpActivity
import com.telvavio.app.feature.shared.adapter.base.BaseViewHolder
import com.telvavio.app.feature.shared.adapter.country.CountryAdapter
import com.telvavio.app.feature.shared.adapter.job.JobAdapter
import com.telvavio.app.feature.shared.adapter.job.JobPaginationViewHolder
import com.telvavio.app.feature.shared.listener.PaginationScrollListener
import com.telvavio.app.feature.shared.model.response.countries.Country
import com.telvavio.app.feature.shared.model.response.jobSearch.JobDetails
import com.telvavio.app.feature.shared.model.response.login.LoginData
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.utils.util.GlobalUtils
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** The rules and branches the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * As in MainScreenTest, a backend process runs for each test and jobportal.baseUrl points at
     * it, so a request a form failed to stop would go there.
     */
    @get:Rule
    val backend = StubBackend()

    /** Fills a fresh screen, presses its button and returns the prompt it shows; nothing may be sent. */
    private inline fun <reified A : Activity> promptOf(button: Int, fill: A.() -> Unit): String {
        val screen = launch<A>()
        // Lets anything the screen starts on launch finish, so a loading dialog seen later comes
        // from the button.
        waitUntilLoaded()
        screen.fill()
        screen.click(button)
        // Once the prompt shows, settle runs a little longer so a request started in spite of it
        // would have shown its loading or login dialog.
        waitUntil { screen.snackbarText() != null }
        settle()
        // A loading or login dialog, or a started screen, would mean the form went past its
        // checks.
        assertTrue(dialogTexts().none { it == screen.getString(R.string.text_loading) || it == screen.getString(R.string.text_login) })
        assertNull(nextStarted())
        return screen.snackbarText()!!
    }

    private fun text(id: Int) = appContext().getString(id)

    @Test
    fun loginChecksTheEmailThenThePasswordBeforeSending() {
        // An empty form is refused for the email first; an invalid email is refused even with a
        // password typed.
        assertEquals(text(R.string.text_email_empty_prompt), promptOf<LoginActivity>(R.id.btnSignIn) {})
        assertEquals(text(R.string.error_email_invalid), promptOf<LoginActivity>(R.id.btnSignIn) {
            type(R.id.edtEmail, "asha.example.com")
            type(R.id.edtPassword, "secret")
        })
        // A valid email with no password reaches the password prompt, so the email is checked
        // before the password.
        assertEquals(text(R.string.text_password_empty_prompt), promptOf<LoginActivity>(R.id.btnSignIn) {
            type(R.id.edtEmail, "asha@example.com")
        })
    }

    @Test
    fun passwordFormsRefuseEmptyOrDifferingPasswords() {
        // An empty change-password form is refused first for the old password.
        assertEquals(text(R.string.text_old_password_empty_prompt), promptOf<ChangePasswordActivity>(R.id.btnConfirm) {})
        // All three fields filled with new and confirm differing gives the mismatch prompt.
        assertEquals(text(R.string.text_password_not_match_prompt), promptOf<ChangePasswordActivity>(R.id.btnConfirm) {
            type(R.id.edtOldPassword, "secret")
            type(R.id.edtNewPassword, "one-password")
            type(R.id.edtConfirmPassword, "another-password")
        })
        // Reset with only the new password asks for the confirmation.
        assertEquals(text(R.string.text_confirm_password_empty_prompt), promptOf<ResetPasswordActivity>(R.id.btnResetPasswordConfirm) {
            type(R.id.edtNewResetPassword, "one-password")
        })
        // The two differ only in the case of one letter and are refused, so the match is case
        // sensitive.
        assertEquals(text(R.string.text_password_not_match_prompt), promptOf<ResetPasswordActivity>(R.id.btnResetPasswordConfirm) {
            type(R.id.edtNewResetPassword, "one-password")
            type(R.id.edtConfirmResetPassword, "One-password")
        })
    }

    @Test
    fun emailFormsRefuseABadAddress() {
        assertEquals(text(R.string.error_email_invalid), promptOf<ForgotPasswordActivity>(R.id.btnReset) {
            type(R.id.edtForgotPassword, "asha@")
        })
        // Name, gender and date of birth are filled, and the invalid email prompt still comes
        // while phone, password and the rest are empty, so the email check runs before any check
        // on those.
        assertEquals(text(R.string.error_email_invalid), promptOf<SignUpActivity>(R.id.btnSubmit) {
            type(R.id.edtName, "Asha Rai")
            findViewById<android.widget.RadioButton>(R.id.rbMale).isChecked = true
            type(R.id.edtDateOfBirth, "1995-04-12")
            type(R.id.edtEmail, "asha at example")
        })
    }

    @Test
    fun dateDifferenceCountsWholeDaysToTheDeadlineAndZeroForAnUnreadableDate() {
        // 2026-01-11 12:00 minus 2026-01-01 00:00 is 10.5 days and gives 10, so part days are
        // dropped; a deadline that does not parse gives 0.
        assertEquals(10, GlobalUtils.getDateDifferenceInDays("2026-01-11 12:00:00", "2026-01-01 00:00:00"))
        assertEquals(0, GlobalUtils.getDateDifferenceInDays("next week", "2026-01-01 00:00:00"))
        // Both a date-time and a bare date come back as the date alone.
        assertEquals("2026-03-05", GlobalUtils.parseDateFormat("2026-03-05 14:30:00"))
        assertEquals("2026-03-05", GlobalUtils.parseDateFormat("2026-03-05"))
        // getCurrentDate, read as a GMT time in this pattern, must be less than 5 seconds behind
        // now, so it gives the current time in GMT.
        val gmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
        assertTrue(Date().time - gmt.parse(GlobalUtils.getCurrentDate())!!.time < 5_000)
    }

    @Test
    fun errorMessageIsTheRefusalsMessage() {
        val json = MediaType.parse("application/json")
        // The message field of a refused JSON answer is returned as it stands.
        assertEquals("The email has already been taken.", GlobalUtils.getErrorMessage(
            ResponseBody.create(json, """{"success": false, "message": "The email has already been taken."}""")))
        // An empty body gives the four-letter string "null", not a Kotlin null.
        assertEquals("null", GlobalUtils.getErrorMessage(ResponseBody.create(json, "")))
    }

    @Test
    fun storedLoginGivesTheBearerTokenUntilTheUserIsTerminated() {
        val context = appContext()
        // Before any login the token is a single space.
        assertEquals(" ", AuthPreference.getToken(context))
        // Terms agreement is saved too so terminateUser can be seen to clear it.
        AuthPreference.saveTermsAndConditionAgreed(context, true)
        AuthPreference.saveUserLoggedIn(context, LoginData("Asha Rai", 7, "asha@example.com", "user", "t0k3n"))
        assertTrue(AuthPreference.getUserLoggedIn(context))
        // The stored token comes back with the "Bearer " prefix, and the id comes back as the 7
        // given to LoginData.
        assertEquals("Bearer t0k3n", AuthPreference.getToken(context))
        assertEquals(7, AuthPreference.getUserId(context))

        // After terminateUser the login flag and terms agreement read false and the id 0; with a
        // null context getUserId gives null.
        AuthPreference.terminateUser(context)
        assertFalse(AuthPreference.getUserLoggedIn(context))
        assertFalse(AuthPreference.getTermsAndConditionAgreed(context))
        assertEquals(0, AuthPreference.getUserId(context))
        assertNull(AuthPreference.getUserId(null))
    }

    /**
     * Builds a JobDetails from JSON with Gson, so each test names only the fields it needs.
     */
    private fun job(json: String): JobDetails = Gson().fromJson(json, JobDetails::class.java)

    /**
     * The list is attached to a set-up Activity with a LinearLayoutManager and full-size layout
     * params, so it lays out and scrolls as on a screen, which the scroll listener test needs.
     */
    private fun listIn(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Creates a holder for the item's view type and binds it at once, so any position can be
     * checked without layout.
     */
    private fun bind(adapter: JobAdapter, list: RecyclerView, position: Int): BaseViewHolder =
        adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

    @Test
    fun jobAdapterShowsALoadingRowAfterTheJobsAndRemovesOnlyIt() {
        val jobs = mutableListOf(job("""{"id": 1, "job_title": "Cook"}"""), job("""{"id": 2, "job_title": "Driver"}"""))
        val adapter = JobAdapter(appContext(), jobs) {}
        val list = listIn(adapter)
        // addLoading appends one item after the 2 jobs: 3 in all, the last bound as
        // JobPaginationViewHolder.
        adapter.addLoading()
        assertEquals(3, adapter.itemCount)
        assertTrue(bind(adapter, list, 2) is JobPaginationViewHolder)
        assertEquals("Driver", bind(adapter, list, 1).itemView.findViewById<TextView>(R.id.txvJob).text)
        // removeLoading takes that item out of the very list the adapter was given, leaving jobs 1
        // and 2 in order.
        adapter.removeLoading()
        assertEquals(listOf(1, 2), jobs.map { it.id })

        val countries = CountryAdapter(list.context, mutableListOf(Country(), Country())) {}
        // With 2 countries plus the loading item, position 1 builds a country row with rllCountry
        // and position 2 a row without it.
        countries.addLoading()
        assertNotNull(countries.createViewHolder(list, countries.getItemViewType(1)).rllCountry)
        assertNull(countries.createViewHolder(list, countries.getItemViewType(2)).rllCountry)
    }

    @Test
    fun jobRowJoinsTheLocationAndTellsDaysLeftOrExpired() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
        // Ten days and one hour ahead in GMT, so the whole-day count stays 10 despite the time the
        // test takes.
        val inTenDays = format.format(Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000 + 3600 * 1000))
        val jobs = mutableListOf(
            job("""{"id": 1, "job_title": "Cook", "country_name": "Qatar", "state_name": null, "city_name": "Doha", "deadline": "$inTenDays"}"""),
            job("""{"id": 2, "job_title": "Driver", "country_name": "Nepal", "state_name": "Gandaki", "city_name": null, "deadline": "2020-01-01 00:00:00"}""")
        )
        val adapter = JobAdapter(appContext(), jobs) {}
        val list = listIn(adapter)
        val open = bind(adapter, list, 0).itemView
        // Country and city are joined with a comma and the missing state leaves no gap; the second
        // job drops its missing city the same way.
        assertEquals("Qatar,Doha", open.findViewById<TextView>(R.id.txvLocation).text)
        assertEquals("10 ${text(R.string.text_days_left)}", open.findViewById<TextView>(R.id.txvDeadlineValue).text)
        val expired = bind(adapter, list, 1).itemView
        assertEquals("Nepal,Gandaki", expired.findViewById<TextView>(R.id.txvLocation).text)
        // A 2020 deadline is past and shows the expired text in place of a day count.
        assertEquals(text(R.string.txt_expired), expired.findViewById<TextView>(R.id.txvDeadlineValue).text)
        // A row bound again to another job shows only that job's deadline
        val recycled = bind(adapter, list, 0).also { adapter.bindViewHolder(it, 1) }.itemView
        assertEquals(text(R.string.label_deadline), recycled.findViewById<TextView>(R.id.txvDeadline).text)
        assertEquals(text(R.string.txt_expired), recycled.findViewById<TextView>(R.id.txvDeadlineValue).text)
    }

    @Test
    fun pagingListenerAsksForMoreOnlyAtTheEndOfAFullPageWhileIdle() {
        // 10 jobs against a page limit of 10 make a full page.
        val jobs = MutableList(10) { job("""{"id": ${it + 1}, "job_title": "Job ${it + 1}"}""") }
        val list = listIn(JobAdapter(appContext(), jobs) {})
        var loading = false
        var last = false
        var limit = 10
        var asked = 0
        // The four overrides read the local vars, so each case changes one var and scrolls again.
        list.addOnScrollListener(object : PaginationScrollListener(list.layoutManager as LinearLayoutManager) {
            override fun loadMoreItems() { asked++ }
            override fun getPageLimit() = limit
            override fun isLastPage() = last
            override fun isLoading() = loading
        })
        // Scrolls to the top first, where no page may be asked for, then to the last job, and
        // reports whether the listener asked there.
        fun asksAtTheEnd(): Boolean {
            asked = 0
            list.scrollToPosition(0)
            settle()
            check(asked == 0) { "asked at the top of the list" }
            list.scrollToPosition(jobs.size - 1)
            settle()
            return asked > 0
        }
        assertTrue(asksAtTheEnd())
        // While loading, reaching the end asks nothing.
        loading = true
        assertFalse(asksAtTheEnd())
        loading = false
        // On the last page nothing is asked either.
        last = true
        assertFalse(asksAtTheEnd())
        last = false
        // With a limit of 20 the 10 jobs are not a full page, so the end of the list asks nothing.
        limit = 20
        assertFalse(asksAtTheEnd())
    }
}

/*
 * Drives MainActivity and the screens it starts under Robolectric, with every request going to a
 * backend process that the StubBackend rule runs for each test. Most tests sign a user in through
 * that backend, launch the screen and wait until no loading dialog shows. They then act on views
 * and compare what the lists show with what the backend returns when asked directly, page by page.
 * The user field has to be set by mainScreen or signedInUser before token or any user.data path is
 * read.
 */
package com.telvavio.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvavio.app.feature.about.AboutActivity
import com.telvavio.app.feature.aboutUs.AboutUsActivity
import com.telvavio.app.feature.appliedJobsFragment.AppliedJobsActivity
import com.telvavio.app.feature.auth.signUp.SignUpActivity
import com.telvavio.app.feature.jobDescription.JobDescriptionActivity
import com.telvavio.app.feature.jobEmployers.JobEmployersActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.model.response.LoginResponse
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowView
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The jobs of the main screen and the screens it opens, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Each test talks to a newly started backend process, whose address is set as the
     * jobportal.baseUrl property before any activity is built.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Set by mainScreen, or directly in tests that build the activity themselves; reading it
     * before it is set throws.
     */
    private lateinit var user: LoginResponse

    /**
     * The login is stored before launch so MainActivity starts signed in, and the wait lets its
     * first requests return before a tab is chosen; a null tab leaves the default page.
     */
    private fun mainScreen(tab: Int? = null): MainActivity {
        user = backend.signedInUser()
        val main = launch<MainActivity>()
        waitUntilLoaded()
        if (tab != null) main.selectTab(tab)
        return main
    }

    /**
     * Setting selectedItemId goes through the view's selection listener as a tap would; the wait
     * covers requests the new tab starts.
     */
    private fun MainActivity.selectTab(itemId: Int) {
        findViewById<BottomNavigationView>(R.id.btmNavigation).selectedItemId = itemId
        waitUntilLoaded()
    }

    private fun View.list(id: Int): RecyclerView = findViewById(id)

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)

    /**
     * A row has no view holder until the RecyclerView lays it out, hence the wait; with no id the
     * whole row is clicked, otherwise its child with that id, and check fails the test when
     * performClick reports that no click listener ran.
     */
    private fun RecyclerView.clickRow(position: Int, id: Int? = null) {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        check((if (id == null) row else row.findViewById<View>(id)).performClick())
    }

    /** The rows of a job list as the adapter binds them: each job's title, or "loading". */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.rowTitles(): List<String> {
        // The cast lets createViewHolder and bindViewHolder take the adapter's own holder type;
        // each position gets a new holder, so every item counts, laid out or not, and a row
        // without R.id.txvJob, such as a paging row, reads as "loading".
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(this, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView?>(R.id.txvJob)?.text?.toString() ?: "loading"
        }
    }

    /** Scrolls the list to its end until no further page comes. */
    private fun RecyclerView.scrollToEnd(): List<String> {
        // The loop scrolls to the last position and waits up to the 2 seconds of changes for the
        // item count to move; a count of 10 that grows is scrolled again at its new end, and the
        // first scroll that leaves the count unchanged ends it. A loading row left at the end
        // shows in the result as "loading".
        waitUntil { adapter!!.itemCount > 0 }
        do {
            val count = adapter!!.itemCount
            scrollToPosition(count - 1)
        } while (changes { adapter!!.itemCount != count })
        return rowTitles()
    }

    /** The titles the backend lists for a query, over all its pages. */
    private fun backendTitles(path: String, token: String? = null): List<String> =
        generateSequence(1) { it + 1 }.map { page ->
            backend.get("$path${if ('?' in path) '&' else '?'}page=$page", token)
                .getAsJsonObject("data").getAsJsonObject("jobs").getAsJsonArray("data")
                .map { it.asJsonObject.get("job_title").asString }
        }.takeWhile { it.isNotEmpty() }.flatten().toList()

    /**
     * The same "Bearer <token>" form AuthPreference.getToken gives, for requests sent to the
     * backend outside the app.
     */
    private val token get() = "Bearer ${user.data.token}"

    @Test
    fun bottomNavigationSwitchesTabsAndTitles() {
        val main = mainScreen()
        val pager = main.findViewById<ViewPager>(R.id.viewPagerContainer)
        val tabs = listOf(
            R.id.actionProfile to R.string.profile, R.id.actionJobs to R.string.jobs,
            R.id.actionAppliedJobs to R.string.applied_jobs, R.id.actionCompany to R.string.company_details,
            R.id.actionMore to R.string.text_more
        )
        // withIndex makes each item's list position the pager page it must reach, Profile 0 to
        // More 4; reversed visits More first and ends on Profile, checking page and action bar
        // title after each selection.
        for ((page, tab) in tabs.withIndex().reversed()) {
            main.selectTab(tab.first)
            assertEquals(page, pager.currentItem)
            assertEquals(main.getString(tab.second), main.supportActionBar!!.title)
        }
    }

    @Test
    fun profileTabShowsTheUserWithCountryAndCategoryNames() {
        val profile = mainScreen().profileFragment.requireView()
        // The profile arrives after the screen settles, so the name is awaited before the texts
        // are gathered; the country and category must show as names, though registration sent them
        // as ids.
        waitUntil { profile.findViewById<TextView>(R.id.txvName).text == "Asha Rai" }
        val shown = texts(profile)
        for (value in listOf("female", "1995-04-12", "Hospitality & Catering", "asha@example.com", "9800000000", "Nepal", "Pokhara")) {
            assertTrue(value, value in shown)
        }
    }

    /**
     * Replaces ImageView.setImageURI for this test only, so the picked file is decoded with
     * BitmapFactory.
     */
    @Config(shadows = [FileUriImageViewShadow::class])
    @Test
    fun profilePhotoIsAskedForPickedFromTheGalleryAndUploaded() {
        user = backend.signedInUser()
        // Recreated, as after a rotation, the screen works on the profile page that it shows
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        waitUntilLoaded()
        // Tapping the photo area first asks for permissions, read back from the activity's shadow.
        main.profileFragment.requireView().findViewById<View>(R.id.rllProfile).performClick()
        val asked = shadowOf(main).lastRequestedPermission
        // The same code is sent back with the answer below, so the activity matches it to its own
        // request.
        assertEquals(1001, asked.requestCode)
        // Granted on the application first, so later permission checks pass; Robolectric does not
        // answer the request, so the answer is delivered by hand with every permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(1001, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.lltGallery).performClick()

        // The gallery choice starts an activity for a result; its intent is kept so the answer can
        // be fed back to it.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, request.action)
        // A 40 by 40 red PNG is the picked picture; its width is checked at the end to show the
        // image displayed is this file.
        val picture = File(main.cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // receiveResult hands the file Uri to the activity as the gallery's answer, which starts
        // the upload.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitForDialog("Profile photo updated successfully.")
        // The stored profile is read straight from the backend: after the upload its photo_url
        // holds an uploads/photos path.
        val detail = backend.get("profile/edit/${user.data.userId}", token)
            .getAsJsonObject("data").getAsJsonObject("detail")
        assertTrue(detail.get("photo_url").asString.contains("/uploads/photos/"))
        assertEquals(40, (main.profileFragment.requireView().findViewById<ImageView>(R.id.imvProfile).drawable
            as android.graphics.drawable.BitmapDrawable).bitmap.width)

        // Camera results that carry no picture upload nothing
        for (data in listOf(null, Intent())) {
            main.profileFragment.requireView().findViewById<View>(R.id.rllProfile).performClick()
            ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.lltCamera).performClick()
            // The camera answers OK first with no Intent, then with an Intent holding no data;
            // settle gives any upload time to reach the backend.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
            settle()
        }
        // The photo_url after both camera results is still the one the gallery upload stored.
        assertEquals(detail.get("photo_url"), backend.get("profile/edit/${user.data.userId}", token)
            .getAsJsonObject("data").getAsJsonObject("detail").get("photo_url"))
    }

    @Test
    fun jobsTabShowsCountriesBannersAndPagesThroughEveryJob() {
        val jobs = mainScreen(R.id.actionJobs).jobFragment.requireView()
        val countries = jobs.list(R.id.rcvCountry)
        // Countries arrive from the backend after the tab opens, so their count of 3 is awaited.
        waitUntil { countries.adapter!!.itemCount == 3 }
        // each country's flag is fetched and drawn from its SVG
        waitUntil { countries.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.imvCountry)?.drawable is PictureDrawable }
        assertEquals(2, jobs.findViewById<LinearLayout>(R.id.pirBanner).childCount)
        // 25 titles equal to the backend's own pages, in order, show that no page was skipped or
        // loaded twice.
        val titles = jobs.list(R.id.rcvJob).scrollToEnd()
        assertEquals(25, titles.size)
        assertEquals(backendTitles("jobs?user=${user.data.userId}"), titles)
    }

    @Test
    fun jobsTabPagesThroughEveryJobAgainAfterAReturn() {
        user = backend.signedInUser()
        // The controller is kept so the same activity can be paused and resumed later.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntilLoaded()
        screen.get().selectTab(R.id.actionJobs)
        val jobs = screen.get().jobFragment.requireView().list(R.id.rcvJob)
        val titles = jobs.scrollToEnd()
        // Acts as leaving the screen and coming back; the wait covers any reload that resume
        // starts.
        screen.pause().resume()
        waitUntilLoaded()
        // Back at the top, paging to the end again must give exactly the first pass's titles, with
        // nothing appended twice after the return.
        jobs.scrollToPosition(0)
        assertEquals(25, titles.size)
        assertEquals(titles, jobs.scrollToEnd())
    }

    @Test
    fun jobOpensFromTheListAndIsAppliedTo() {
        val jobs = mainScreen(R.id.actionJobs).jobFragment.requireView().list(R.id.rcvJob)
        // The first row's title is read before the click so the opened job can be matched to it.
        val title = jobs.apply { waitUntil { adapter!!.itemCount > 0 } }.rowTitles()[0]
        // The rllJob child starts JobDescriptionActivity; nextStarted returns that intent and open
        // builds the screen from it.
        jobs.clickRow(0, R.id.rllJob)
        val job = open<JobDescriptionActivity>(nextStarted()!!)
        assertEquals(title, job.textOf(R.id.txvJob))
        assertEquals(job.getString(R.string.apply_to_job), job.textOf(R.id.btnApply))

        // After the success dialog the button reads already_applied and the backend's applied list
        // holds only this job.
        job.click(R.id.btnApply)
        waitForDialog("Applied successfully")
        assertEquals(job.getString(R.string.already_applied), job.textOf(R.id.btnApply))
        assertEquals(listOf(title), backendTitles("applied-jobs/${user.data.userId}", token))
    }

    @Test
    fun appliedJobsTabPagesThroughTheApplications() {
        user = backend.signedInUser()
        (1..12).forEach { backend.applyTo(user, it) }
        val main = launch<MainActivity>()
        waitUntilLoaded()
        main.selectTab(R.id.actionAppliedJobs)
        val titles = main.appliedJobsFragment.requireView().list(R.id.rcvAppliedJobs).scrollToEnd()
        assertEquals(12, titles.size)
        assertEquals(backendTitles("applied-jobs/${user.data.userId}", token), titles)
    }

    @Test
    fun searchFindsJobsByTitleAcrossPages() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.actionSearch)
        // The search menu item opens AppliedJobsActivity with its search card shown, the screen
        // class that also lists country and employer jobs here.
        val search = open<AppliedJobsActivity>(nextStarted()!!)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.crvSearch).visibility)
        search.type(R.id.edtSearch, "driver")
        // The IME search action submits the query as the keyboard's search key would.
        search.findViewById<EditText>(R.id.edtSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val titles = search.list(R.id.rcvAppliedJobs).scrollToEnd()
        assertEquals(12, titles.size)
        // The query is lower case while every one of the 12 results, over all pages, must contain
        // "Driver".
        assertTrue(titles.all { it.contains("Driver") })
    }

    @Test
    fun aNewSearchShowsOnlyItsOwnResults() {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.actionSearch)
        val search = open<AppliedJobsActivity>(nextStarted()!!)
        search.type(R.id.edtSearch, "driver")
        search.findViewById<EditText>(R.id.edtSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.list(R.id.rcvAppliedJobs)
        assertEquals(12, list.scrollToEnd().size)
        // The second query is submitted with the search icon, not the keyboard action.
        search.type(R.id.edtSearch, "cook")
        search.click(R.id.imvSearch)
        waitUntilLoaded()
        // Compared without scrolling: the rows loaded after the new search must equal every cook
        // job the backend lists, with no driver row kept from the first search.
        assertEquals(backendTitles("jobs?q=cook", token), list.rowTitles())
    }

    @Test
    fun countryOnTheJobsTabListsItsJobs() {
        val countries = mainScreen(R.id.actionJobs).jobFragment.requireView().list(R.id.rcvCountry)
        // The second country row opens a list titled with that country's name.
        countries.clickRow(1)
        val byCountry = open<AppliedJobsActivity>(nextStarted()!!)
        assertEquals("Qatar", byCountry.supportActionBar!!.title)
        val titles = byCountry.list(R.id.rcvAppliedJobs).scrollToEnd()
        assertEquals(11, titles.size)
        assertEquals(backendTitles("jobs?country=2", token), titles)
    }

    @Test
    fun employersListOpensAnEmployersJobs() {
        val main = mainScreen(R.id.actionMore)
        main.moreFragment.requireView().findViewById<View>(R.id.rllEmployers).performClick()
        val employers = open<JobEmployersActivity>(nextStarted()!!)
        val list = employers.list(R.id.rcvJobEmployers)
        // Employers load after the screen opens; all 3 are awaited before the second is clicked.
        waitUntil { list.adapter!!.itemCount == 3 }
        list.clickRow(1)
        val employerJobs = open<AppliedJobsActivity>(nextStarted()!!)
        val titles = employerJobs.list(R.id.rcvAppliedJobs).scrollToEnd()
        assertEquals(10, titles.size)
        // The employer's jobs are read from the backend with no token, under the employer's path.
        assertEquals(backendTitles("employer/desert-pearl-hospitality/jobs"), titles)
    }

    @Test
    fun companyTabShowsTheCompanyPage() {
        val company = mainScreen(R.id.actionCompany).companyDetailsFragment.requireView()
        waitUntil { company.findViewById<TextView>(R.id.txvAboutUs).text.contains("We connect job seekers") }
    }

    @Test
    fun aboutListsItsPagesAndOpensEach() {
        val main = mainScreen(R.id.actionMore)
        main.moreFragment.requireView().findViewById<View>(R.id.rllAboutUs).performClick()
        val about = open<AboutActivity>(nextStarted()!!)
        val list = about.list(R.id.rcvAbout)
        // Checked with no wait: the about list holds its 3 rows as soon as the screen is set up.
        assertEquals(3, list.adapter!!.itemCount)
        list.clickRow(1)
        // The row starts AboutUsActivity with a slug extra naming the page to fetch.
        val request = nextStarted()!!
        assertEquals("legal-document", request.getStringExtra("slug"))
        val page = open<AboutUsActivity>(request)
        // The page title is the R.array.about entry at the clicked position 1.
        assertEquals(main.resources.getStringArray(R.array.about)[1], page.supportActionBar!!.title)
        waitUntil { page.textOf(R.id.txvAboutUs).contains("registered and licensed") }

        // A page left before its answer comes: the answer reaches neither the page nor RxJava's error handler
        val undelivered = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver, such as those arriving after a subscriber is disposed, go
        // to this handler and are collected instead of thrown.
        RxJavaPlugins.setErrorHandler { undelivered.add(it) }
        // One slug the backend knows and one it doesn't, so both a page and a failure arrive after
        // the screen is gone.
        for (slug in listOf("legal-document", "no-such-page")) {
            // Only create runs, which starts the request; destroy follows before the answer can
            // come.
            val left = Robolectric.buildActivity(AboutUsActivity::class.java, Intent(request).putExtra("slug", slug)).create()
            left.destroy()
            // false means that in 2 seconds no text, no dialog and no undelivered error appeared.
            assertFalse(changes { left.get().textOf(R.id.txvAboutUs).isNotEmpty() || dialogTexts().isNotEmpty() || undelivered.isNotEmpty() })
        }
    }

    @Test
    fun editProfileOpensNothingWhileTheProfileIsNotLoaded() {
        backend.signedInUser()
        // ConnectivityManager now reports no active network; with that, the profile must stay
        // unloaded.
        shadowOf(appContext().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = launch<MainActivity>()
        main.selectTab(R.id.actionMore)
        main.moreFragment.requireView().findViewById<View>(R.id.rllEditProfile).performClick()
        // Edit profile must start no screen while the profile is missing.
        assertNull(nextStarted())
    }

    @Test
    fun editedProfileShowsItsNewValuesOnTheProfileTab() {
        val main = mainScreen(R.id.actionMore)
        main.moreFragment.requireView().findViewById<View>(R.id.rllEditProfile).performClick()
        // Editing reuses SignUpActivity, filled from the stored profile; the wait lets that fill
        // finish.
        val edit = open<SignUpActivity>(nextStarted()!!)
        waitUntilLoaded()
        assertEquals("Asha Rai", edit.textOf(R.id.edtName))
        assertEquals("Hospitality & Catering", edit.textOf(R.id.txvJobCategory))
        assertEquals(View.GONE, edit.findViewById<View>(R.id.edtPassword).visibility)

        edit.type(R.id.edtCity, "Dharan")
        edit.click(R.id.btnSubmit)
        // waitForStart is used because MainActivity starts only after the backend answers the
        // submit, by which time the edit screen is finishing.
        val reopened = open<MainActivity>(waitForStart())
        assertTrue(edit.isFinishing)
        val profile = reopened.profileFragment.requireView()
        // The reopened profile tab loads the new city from the backend.
        waitUntil { profile.findViewById<TextView>(R.id.txvCityValue).text == "Dharan" }
    }
}

/** The host's ImageDecoder can't open a file Uri, so ImageView.setImageURI decodes it as a device does. */
@Implements(ImageView::class)
class FileUriImageViewShadow : ShadowView() {
    /**
     * Only the Uri's path is decoded, so file Uris work; a null Uri, a Uri with no path or a file
     * BitmapFactory can't decode passes null and leaves the view with no image.
     */
    @Implementation
    fun setImageURI(uri: Uri?) {
        (realView as ImageView).setImageBitmap(uri?.path?.let(BitmapFactory::decodeFile))
    }
}

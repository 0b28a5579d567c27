/*
 * Robolectric tests of the start-up route. Each one builds the manifest's launcher intent, opens
 * the splash screen, moves the main looper's clock forward 2 s so the delayed hand-over runs, and
 * opens the activity that was started. The stored state decides that activity: nothing stored
 * gives the terms, agreed terms give login, and a signed-in user from StubBackend gives the main
 * screen.
 */
package com.telvavio.app

import android.app.Activity
import android.os.Looper
import com.telvavio.app.feature.auth.login.LoginActivity
import com.telvavio.app.feature.main.MainActivity
import com.telvavio.app.feature.shared.preference.AuthPreference
import com.telvavio.app.feature.termsAndCondition.TermsAndConditionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as a launcher would: the manifest's launcher intent opens the splash screen,
 * which after 2 s hands over to the first screen. Run alone, it prints that screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncherTest {
    @get:Rule
    val backend = StubBackend()

    private fun launchFromSplash(): Activity {
        val context = appContext()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = open<Activity>(launcher)
        // idleFor advances the paused main looper, which runs tasks posted with delays of up to 2
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val first = open<Activity>(nextStarted()!!)
        // Fails the test when the splash screen has not finished after the hand-over.
        check(splash.isFinishing)
        println("First screen: ${first.javaClass.simpleName}\n  " + texts(first.window.decorView).joinToString("\n  "))
        return first
    }

    @Test
    fun firstRunOpensTheTerms() {
        assertEquals(TermsAndConditionActivity::class.java, launchFromSplash().javaClass)
    }

    @Test
    fun agreedTermsOpenLogin() {
        AuthPreference.saveTermsAndConditionAgreed(appContext(), true)
        assertEquals(LoginActivity::class.java, launchFromSplash().javaClass)
    }

    @Test
    fun loggedInUserGoesToTheMainScreen() {
        backend.signedInUser()
        assertEquals(MainActivity::class.java, launchFromSplash().javaClass)
    }
}

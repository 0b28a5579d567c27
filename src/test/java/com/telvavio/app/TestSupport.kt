package com.telvavio.app

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telvavio.app.feature.shared.model.response.LoginResponse
import com.telvavio.app.feature.shared.preference.AuthPreference
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the stand-in backend of stubs/ on a free port of 127.0.0.1 for each test and points the
 * app at it through the jobportal.baseUrl setting. Its helpers prepare accounts over plain HTTP.
 */
class StubBackend : ExternalResource() {
    private lateinit var process: Process
    lateinit var baseUrl: String
    private val client = OkHttpClient()

    override fun before() {
        process = ProcessBuilder("python3", "stubs/server.py", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val ready = process.inputStream.bufferedReader().readLine() ?: error("stand-in server did not start")
        baseUrl = "http://127.0.0.1:${ready.removePrefix("READY ").trim()}/api/v1/"
        System.setProperty("jobportal.baseUrl", baseUrl)
    }

    override fun after() {
        process.destroy()
        process.waitFor()
    }

    fun call(path: String, body: RequestBody? = null, token: String? = null, method: String = "POST"): JsonObject {
        val request = Request.Builder().url(baseUrl + path)
            .apply { if (body != null || method == "POST") method(method, body ?: FormBody.Builder().build()) }
            .apply { if (token != null) header("Authorization", token) }
            .build()
        client.newCall(request).execute().use {
            return Gson().fromJson(it.body()!!.string(), JsonObject::class.java)
        }
    }

    fun get(path: String, token: String? = null) = call(path, token = token, method = "GET")

    fun register(email: String, password: String = PASSWORD) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("name", "Asha Rai").addFormDataPart("gender", "female")
            .addFormDataPart("dob", "1995-04-12").addFormDataPart("email", email)
            .addFormDataPart("password", password).addFormDataPart("phone", "9800000000")
            .addFormDataPart("country_id", "1").addFormDataPart("city", "Pokhara")
            .addFormDataPart("jobcategory", "2").build()
        check(call("register", body).get("success").asBoolean)
    }

    fun login(email: String, password: String = PASSWORD): LoginResponse {
        val body = FormBody.Builder().add("email", email).add("password", password).build()
        return Gson().fromJson(call("login", body), LoginResponse::class.java)
    }

    /** Registers a user and stores the login as the app does after signing in. */
    fun signedInUser(email: String = "asha@example.com"): LoginResponse {
        register(email)
        return login(email).also { AuthPreference.saveUserLoggedIn(appContext(), it.data) }
    }

    fun applyTo(user: LoginResponse, jobId: Int) =
        call("applyjob/${user.data.userId}/$jobId", token = "Bearer ${user.data.token}")

    companion object {
        const val PASSWORD = "secret123"
    }
}

fun appContext(): Context = RuntimeEnvironment.getApplication()

/** Runs the main looper, with time moving on, until the condition holds. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** Runs what the main looper has, letting a little time pass. */
fun settle() {
    repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** Waits until no screen shows its loading dialog, i.e. the requests that show one have come back. */
fun waitUntilLoaded() {
    settle()
    waitUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
}

/** Whether the condition comes true within the time given. */
fun changes(withinMs: Long = 2_000, condition: () -> Boolean) = runCatching { waitUntil(withinMs, condition) }.isSuccess

/** The texts of the shown views under view. */
fun texts(view: View?): List<String> = when {
    view == null || view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of the dialogs on screen. */
fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
    .flatMap { texts(it.window?.decorView) }

fun waitForDialog(text: String) = waitUntil { dialogTexts().any { it.contains(text) } }

inline fun <reified A : Activity> launch(intent: Intent? = null): A =
    Robolectric.buildActivity(A::class.java, intent).setup().get()

/** Opens the screen an intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> open(intent: Intent): A =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun waitForStart(): Intent {
    var next: Intent? = null
    waitUntil { next = nextStarted(); next != null }
    return next!!
}

fun Activity.click(id: Int) = check(findViewById<View>(id).performClick())

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.textOf(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.snackbarText(): String? =
    findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

fun Activity.waitForSnackbar(stringId: Int) = waitUntil { snackbarText() == getString(stringId) }

/** Presses the positive button of the dialog on top. */
fun confirmDialog() {
    val dialog = ShadowDialog.getLatestDialog()
    val button = (dialog as? android.app.AlertDialog)?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
    check(button.performClick())
    settle()
}

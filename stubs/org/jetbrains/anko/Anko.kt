// Stand-in for Anko (org.jetbrains.anko: anko-commons and anko-sdk27, not served): only the members this
// app calls, on the same signatures. Anko is a plain Kotlin helper library; these do what its members do.

package org.jetbrains.anko

import android.app.Activity
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

private const val NO_GETTER = "Property does not have a getter"

// ---- Intents (anko-commons) ----

/** Starts activity [T] with the given extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

// ---- Async (anko-commons) ----

/** The receiver of a [doAsync] task: a weak reference to the object doAsync was called on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val crashLogger = { throwable: Throwable -> throwable.printStackTrace() }

private object BackgroundExecutor {
    val executor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()) { r ->
        Thread(r, "anko-background").apply { isDaemon = true }
    }
}

/** Runs [task] on a background thread; a throw goes to [exceptionHandler] (default: printed). */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = crashLogger,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr)
        }
        Unit
    }
}

// ---- Context helpers (anko-commons) ----

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] now when on the main thread, otherwise posts it to the main thread. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else mainHandler.post { f() }
}

// ---- Dialogs (anko-commons) ----

/** Makes and shows an indeterminate ProgressDialog. */
@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = ProgressDialog(this).apply {
    isIndeterminate = true
    if (message != null) setMessage(message)
    if (title != null) setTitle(title)
    if (init != null) init()
    show()
}

// ---- Properties and services (anko-sdk27) ----

var TextView.textColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setImageResource(v)

/** The app calls this setter as a function (LibraryFragment), on the framework Toolbar. */
fun Toolbar.setNavigationIconResource(resId: Int) = setNavigationIcon(resId)

/** The app calls this setter as a function (LoggedProfileFragment). */
fun TextView.setTextResource(resId: Int) = setText(resId)

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

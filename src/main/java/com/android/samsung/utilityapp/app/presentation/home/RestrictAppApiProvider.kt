/*
 * Answers restrict-app queries and actions for one calling package through ContentProvider.call,
 * while query, insert, update, delete and getType only return fixed values. call builds an
 * ApplicationInfo from the extras and blocks its thread with runBlocking. handleRestrictCall then
 * switches to the main thread, picks a branch by method name, calls the lazily created
 * SleepManager and writes query results into a Bundle. The provider is also a CoroutineScope
 * backed by its own Job on the IO dispatcher, and shutdown cancels that Job.
 */
package com.android.samsung.utilityapp.app.presentation.home

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import app.toolbar.AppLog
import app.toolbar.SleepManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class RestrictAppApiProvider : ContentProvider(), CoroutineScope {

    /**
     * Only logs failures of coroutines launched in this scope. It must stay declared above
     * coroutineContext, because properties are initialized in declaration order and
     * getDispatchContext reads it during construction.
     */
    private val exceptionHandler: CoroutineContext =
        CoroutineExceptionHandler { _, throwable ->
            AppLog.w(TAG, "exception : $throwable")
        }

    /**
     * Resolved on first use. checkNotNull throws if this is read before the provider has a
     * context.
     */
    internal val appContext by lazy { checkNotNull(context).applicationContext }

    /**
     * Created once on first access and then shared by all later calls. In this file it is read
     * only inside handleRestrictCall, on the main thread.
     */
    internal val sleepManager by lazy { SleepManager.getInstance(appContext) }

    companion object {
        const val NO_FLAGS = 0
        /**
         * The top-level handleRestrictCall cannot read this private constant, so it repeats the
         * same tag text as a literal. Keep the two in step.
         */
        private const val TAG = "GG.Utility.RestrictAppApiProvider"
    }

    /* Only calls coming from the battery usage app are answered */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        val callingPackage = callingPackage
        AppLog.d(TAG, "method : " + method + ", arg : " + arg + " callingPackage " + callingPackage)
        // Any other caller, including a null calling package, gets null back and nothing is done.
        if ("com.android.samsung.batteryusage" == callingPackage) {
            val context = context ?: return null
            val info = ApplicationInfo()
            // With no extras the uid becomes -1. With extras that lack the key, Bundle.getInt
            // returns 0, so these two cases differ.
            info.uid = extras?.getInt("uid") ?: -1
            // A missing name becomes the literal text "null" rather than a null reference.
            info.packageName = extras?.getString("packageName") ?: "null"
            AppLog.d(
                TAG,
                "call method " + method + "packageName:" + extras?.getString(
                    "packageName"
                ) + "uid:" + extras?.getInt("uid")
            )
            AppLog.d(TAG, "context : " + context.packageName)
            AppLog.d(
                TAG,
                "checkCallingOrSelfPermission provider thread : " + context.checkCallingOrSelfPermission(
                    "com.samsung.android.permission.SEM_APP_RESTRICTION"
                )
            )
            // The calling thread waits until the main-thread work has filled the bundle.
            // runBlocking uses its own context, so the provider's Job and exception handler do not
            // cover it, and an exception thrown there propagates out of call.
            return runBlocking {
                handleRestrictCall(
                    this@RestrictAppApiProvider,
                    context,
                    method,
                    info
                )
            }
        }
        return null
    }

    /**
     * delete and update report 0 rows, insert and query return null, and getType returns an empty
     * string.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String = ""

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Built once per instance. The new Job is the parent of anything launched in this scope, so
     * cancelling it in shutdown stops all of those coroutines together.
     */
    override val coroutineContext: CoroutineContext = getDispatchContext()
    private fun getDispatchContext(): CoroutineContext {
        return (Job() + Dispatchers.IO) + exceptionHandler
    }

    override fun onCreate(): Boolean = false

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun shutdown() {
        val context = coroutineContext
        // The error branch fires only if the context is built without a Job. getDispatchContext
        // always adds one.
        val job = context[Job]
            ?: error("Current context doesn't contain Job in it: $context")
        // Cancelling stops every child of this Job. Any later launch in this scope starts already
        // cancelled.
        job.cancel(null)
        super.shutdown()
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}

/* Runs one restrict-app action on the main thread and returns its result bundle */
private suspend fun handleRestrictCall(
    provider: RestrictAppApiProvider,
    context: Context,
    method: String,
    info: ApplicationInfo
): Bundle {
    // The bundle is created outside withContext so the one filled on the main thread is the one
    // returned. The result is never null, but it stays empty for actions that only act and for
    // unknown method names.
    val bundle = Bundle()
    withContext(Dispatchers.Main) {
        // The permission result is only logged. None of the actions below depends on it.
        AppLog.verbose("GG.Utility.RestrictAppApiProvider", " withContext Main : " + Thread.currentThread().name + " checkCallingOrSelfPermission " + context.checkCallingOrSelfPermission("com.samsung.android.permission.SEM_APP_RESTRICTION"))
        val sleepManager = provider.sleepManager
        // Query results go into the caller's bundle under a fixed key for each action. Unknown
        // actions leave the bundle unchanged.
        when (method) {
            "is_sleeping_app" -> bundle.putBoolean("key_is_sleeping_app", sleepManager.isSleeping(info))
            "get_can_restrict_app" -> bundle.putBoolean("key_can_put_to_sleep", sleepManager.canRestrict(info))
            "active_sleeping_app" -> sleepManager.activate(info)
            // The state only changes when a sleep store exists and the app is not already
            // sleeping. Otherwise the call does nothing.
            "put_app_to_sleep" -> if (sleepManager.sleepStore != null && !sleepManager.isSleeping(info)) {
                // Example: put_app_to_sleep for an app whose isSleeping is false sets state 1 and
                // returns an empty bundle.
                sleepManager.setState(1, info)
            }
        }
    }
    return bundle
}

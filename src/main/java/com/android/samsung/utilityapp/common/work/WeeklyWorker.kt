/*
 * Runs each weekly task on the WorkManager background thread, passing the application context. A
 * failing task is logged and skipped, and the run always reports success.
 */
package com.android.samsung.utilityapp.common.work

import android.content.Context
import android.util.Log

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import task.WeeklyTask
import logging.LogFormat

/**
 * 주단위 동작
 */
class WeeklyWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @JvmField
    val appCtx = context.applicationContext

    override fun doWork(): Result {

        // 작업 리스트
        val taskList = mutableListOf<WeeklyTask>()
        taskList.clear()

        // 작업 추가
        taskList += WeeklyTask()

        // 작업 동작
        taskList.forEach {
            try {
                it.execute(appCtx)
            } catch (e: java.lang.Exception) {
                Log.w("GG.WeeklyWorker", LogFormat.format(e.toString()))
            } catch (e: java.lang.Error) {
                // Errors are caught as well as exceptions, so one failing task does not stop the
                // later tasks in the list.
                Log.w("GG.WeeklyWorker", LogFormat.format(e.toString()))
            }
        }

        // Because this is returned whatever happened, WorkManager never retries or marks a run as
        // failed.
        return Result.success()
    }

}

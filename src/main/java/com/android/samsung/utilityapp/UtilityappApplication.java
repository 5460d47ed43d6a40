/*
 * Starts the app process: onCreate builds the dependency component, routes AppLog events to a
 * LogSink, runs the two-step setup, starts account handling and schedules a weekly background job.
 * Setup failures of any kind are logged rather than thrown, as are scheduling failures, so each
 * later step still runs and startup finishes.
 */
package com.android.samsung.utilityapp;

import android.app.Application;
import android.content.Context;

import app.di.AppComponent;
import app.di.ComponentFactory;
import app.di.ComponentProvider;
import app.log.LogSink;
import app.setup.AppSetup;
import app.toolbar.AppLog;
import app.util.Preconditions;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.samsung.utilityapp.common.work.WeeklyWorker;

import accountservice.ExecutorHelper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

public class UtilityappApplication extends Application implements ComponentProvider, Configuration.Provider {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentFactory(23, this));
    /**
     * Guards initDependencies so the component is requested once; super.onCreate is still called
     * on every call.
     */
    public boolean initialized = false;

    public final void initDependencies() {
        if (!this.initialized) {
            this.initialized = true;
            ((AppComponent) this.componentManager.generatedComponent()).getClass();
        }
        // The component is requested before the base onCreate runs.
        super.onCreate();
    }

    @Override // app.di.ComponentProvider
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    /**
     * WorkManager's default configuration, for its start on first use where the manifest's startup
     * provider has not run.
     */
    @Override // androidx.work.Configuration.Provider
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override // android.app.Application
    public final void onCreate() {
        initDependencies();
        LogSink logSink = new LogSink(this);
        // Set before setup runs, so setup already sees this sink in AppLog.eventLogger.
        AppLog.eventLogger = logSink;
        AppLog.debug("GG-DiagMonLog", "setUp : " + getPackageName());
        try {
            // configure runs only when initialize returns normally; catching Error as well keeps
            // even a linkage or similar failure from ending startup.
            AppSetup.initialize(this);
            AppSetup.configure(this);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(" setup exception ");
            sb.append(e);
            AppLog.error("GG-DiagMonLog", sb.toString());
        } catch (Error e2) {
            StringBuilder sb2 = new StringBuilder(" setup error ");
            sb2.append(e2);
            AppLog.error("GG-DiagMonLog", sb2.toString());
        }
        // Runs whether or not setup succeeded.
        ExecutorHelper.initAccount(this, null);
        Context context = getApplicationContext();
        Preconditions.checkParameter(context, "context");
        // Enqueue the periodic weekly worker with a one-hour initial delay.
        try {
            // A 7-day repeat interval; the tag added below matches the unique work name.
            final PeriodicWorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(WeeklyWorker.class, 7L, TimeUnit.DAYS);
            TimeUnit unit = TimeUnit.HOURS;
            Preconditions.checkParameter(unit, "timeUnit");
            // Throws when the current time plus the delay overflows a long. A one-hour delay
            // always passes.
            periodicWorkRequestBuilder.setInitialDelay(1L, unit);
            periodicWorkRequestBuilder.addTag("GG.Weekly.worker");
            PeriodicWorkRequest workRequest = periodicWorkRequestBuilder.build();
            WorkManager instance = WorkManager.getInstance(context.getApplicationContext());
            // KEEP leaves an already enqueued job of this name as it is and drops this request, so
            // restarting the app does not reset the weekly schedule or its one-hour delay.
            instance.enqueueUniquePeriodicWork("GG.Weekly.worker", ExistingPeriodicWorkPolicy.KEEP, workRequest);
        } catch (Exception e3) {
            AppLog.error("GG.WeeklyWorkManager", e3.toString());
        }
    }
}

/*
 * Packs many small deferred callbacks into one Runnable, so a single class can be posted wherever
 * a Runnable is accepted. The constructor stores an integer selector, a target and a payload, and
 * run casts both objects to the types the selected branch expects. The branches cover listener
 * fan-out, future completion, toolbar and scroll-view wiring, update-check scheduling, adapter
 * refresh, scoped task completion and touch-area widening. Nothing is checked at construction, so
 * a target or payload of the wrong type shows up only as a ClassCastException once run executes.
 */
package app.tasks;

import execution.ListenerRegistry;
import execution.StateListener;
import execution.StatusToken;
import execution.WorkerResultHolder;

import tracking.StateResult;
import tracking.TrackerHost;
import tracking.ViewCallbackDispatcher;

import touch.MarginRectFactory;
import touch.TouchDelegateBuilder;
import touch.TouchDelegateConsumer;

import executors.ScopedRunnable;

import futures.CancelledState;
import futures.ResultFuture;
import futures.SettableFuture;

import callbacks.ViewConsumer;

import checks.Preconditions;

import tokens.TokenOwner;

import notifiers.ListenerNotifier;

import listeners.ChangeListener;

import results.WorkResultCallback;

import logging.WorkLogTags;

import outcomes.FailureResult;

import lists.ListSorter;

import app.toolbar.AppLog;
import app.toolbar.CollapsingToolbarActivity;

import app.actions.UpdateCheckTask;

import app.utility.home.PluginAdapter;
import app.utility.home.UtilityHomeFragment;

import accountservice.ExecutorHelper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Runs one of several deferred actions, chosen by {@code kind}, on a target and a payload. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 through 11, negatives included, reaches
     * the default toolbar branch.
     */
    public final int kind;
    /**
     * Target and payload have no fixed type; each branch casts them differently, so the pairing
     * must match the selector used at construction.
     */
    public final Object payload;
    public final Object target;

    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ListenerHost) this.target).onTypefaceLoaded((Typeface) this.payload);
                return;
            case 1:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
                StateResult stateResult = (StateResult) this.payload;
                // Holding the registry's lock during the walk keeps it in step with any code that
                // guards the same listener collection with that lock; every listener gets the same
                // result with false.
                synchronized (listenerRegistry.lock) {
                    Iterator listenerIterator = listenerRegistry.listeners.iterator();
                    while (listenerIterator.hasNext()) {
                        ((StateListener) listenerIterator.next()).onResult(stateResult, false);
                    }
                }
                return;
            case 2:
                WorkerResultHolder workerResultHolder = (WorkerResultHolder) this.target;
                ResultFuture resultFuture = (SettableFuture) this.payload;
                // The payload future is cancelled, with interruption allowed, only when the
                // holder's future value is a CancelledState; any other value leaves both futures
                // as they are.
                if (workerResultHolder.future.value instanceof CancelledState) {
                    resultFuture.cancel(true);
                    return;
                }
                return;
            case 3:
                TokenOwner tokenOwner = (TokenOwner) this.target;
                StatusToken statusToken = (StatusToken) this.payload;
                TrackerHost trackerHost = (TrackerHost) tokenOwner.tracker;
                // The token goes to the owner's tracker with the fixed code 3; the owner itself is
                // not otherwise used.
                trackerHost.processToken(statusToken, 3);
                return;
            case 4:
                List list = (List) this.target;
                ListenerNotifier listenerNotifier = (ListenerNotifier) this.payload;
                // Listeners are called in list order, each with the notifier's current value; an
                // empty list makes this branch do nothing.
                Iterator changeIterator = list.iterator();
                while (changeIterator.hasNext()) {
                    ((ChangeListener) changeIterator.next()).onChanged(listenerNotifier.currentValue);
                }
                return;
            case 5:
                ViewCallbackDispatcher viewCallbackDispatcher = (ViewCallbackDispatcher) this.target;
                // One builder is shared: every queued consumer adds to it first, and the payload
                // consumer receives it last, so it sees all earlier additions.
                TouchDelegateBuilder touchDelegateBuilder = new TouchDelegateBuilder((View) viewCallbackDispatcher.view);
                Iterator consumerIterator = ((LinkedList) viewCallbackDispatcher.consumers).iterator();
                while (consumerIterator.hasNext()) {
                    ((ViewConsumer) consumerIterator.next()).accept(touchDelegateBuilder);
                }
                ((TouchDelegateConsumer) this.payload).accept(touchDelegateBuilder);
                return;
            case 6:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                WorkResultCallback workResultCallback = (WorkResultCallback) this.payload;
                // While the lock object k is held, m is completed with a new FailureResult if l is
                // true, and otherwise completed from the callback.
                synchronized (constraintTrackingWorker.k) {
                    if (constraintTrackingWorker.l) {
                        SettableFuture settableFuture = constraintTrackingWorker.m;
                        String tag = WorkLogTags.TAG;
                        settableFuture.complete(new FailureResult());
                        return;
                    }
                    constraintTrackingWorker.m.completeFrom(workResultCallback);
                    return;
                }
            case 7:
                Window window = ((CollapsingToolbarActivity) this.target).getWindow();
                View contentView = window.getDecorView().findViewById(android.R.id.content);
                // The content root must exist; both lookups below search only beneath it.
                Preconditions.requireNonNull(contentView);
                CollapsingToolbarActivity collapsingToolbarActivity = (CollapsingToolbarActivity) this.payload;
                try {
                    // Ids are resolved by name in the payload activity's package; getIdentifier
                    // returns 0 for an unknown name, which skips the lookup entirely.
                    int identifier = collapsingToolbarActivity.getResources().getIdentifier("nested_scroll_view", "id", collapsingToolbarActivity.getPackageName());
                    if (identifier != 0) {
                        View scrollView = contentView.findViewById(identifier);
                        // A view found under this id is cast to NestedScrollView; if that or any
                        // later step throws, the catch only logs, and the list lookup below still
                        // runs.
                        if (scrollView != null) {
                            collapsingToolbarActivity.getFloatingToolbarLayout().setNestedScrollView((NestedScrollView) scrollView);
                            NestedScrollView nestedScrollView = (NestedScrollView) scrollView;
                            nestedScrollView.seslSetFadingEdgeEnabled(true);
                            nestedScrollView.seslSetFadingEdgeColor(collapsingToolbarActivity.getColor(2131100674));
                        }
                    }
                } catch (Exception e) {
                    AppLog.info("GG.GGAppCompatActivity", "No NestedScrollView in ".concat(collapsingToolbarActivity.getPackageName()));
                }
                // Same pattern for the list: a missing id, a missing view and success all return,
                // and an exception is logged instead of propagating.
                try {
                    int identifier2 = collapsingToolbarActivity.getResources().getIdentifier("list_apps_recycler_view", "id", collapsingToolbarActivity.getPackageName());
                    if (identifier2 != 0) {
                        View recyclerView = contentView.findViewById(identifier2);
                        if (recyclerView != null) {
                            collapsingToolbarActivity.getFloatingToolbarLayout().setRecyclerView((RecyclerView) recyclerView);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    AppLog.info("GG.GGAppCompatActivity", "No RecyclerView in ".concat(collapsingToolbarActivity.getPackageName()));
                    return;
                }
            case 8:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                AppLog.info("GG.AboutActivity", "ExecutorService run");
                // The activity serves as the executor context; case 10 builds the same task with 1
                // as its third argument instead of 0.
                ExecutorHelper.execute(aboutActivity, new UpdateCheckTask(aboutActivity, (String) this.payload, 0));
                return;
            case 9:
                PluginAdapter pluginAdapter = ((UtilityHomeFragment) this.target).pluginAdapter;
                // The plugin list and the installed packages are both replaced before refresh, so
                // refresh sees them updated together.
                pluginAdapter.plugins = (ArrayList) this.payload;
                pluginAdapter.installedPackages = ListSorter.loadInstalledPackages(pluginAdapter.context);
                pluginAdapter.refresh();
                return;
            case 10:
                AppLog.info("GG.UtilityHomeViewModel", "ExecutorService run");
                UtilityHomeViewModel utilityHomeViewModel = (UtilityHomeViewModel) this.target;
                // The view model's application context goes to the executor, while the view model
                // itself goes to the task.
                ExecutorHelper.execute(utilityHomeViewModel.application.getApplicationContext(), new UpdateCheckTask(utilityHomeViewModel, (String) this.payload, 1));
                return;
            case 11:
                ScopedRunnable scopedRunnable = (ScopedRunnable) this.target;
                Runnable runnable = (Runnable) this.payload;
                // finishTask runs in finally, so it is reached even when the payload throws; the
                // exception still propagates to the caller of run.
                try {
                    runnable.run();
                    return;
                } finally {
                    scopedRunnable.finishTask();
                }
            default:
                // Widens the touch areas of the toolbar's navigation view and the visible action menu items.
                Toolbar toolbar = (Toolbar) this.target;
                ViewGroup viewGroup = (ViewGroup) this.payload;
                TouchDelegateBuilder touchDelegateBuilder2 = new TouchDelegateBuilder(viewGroup);
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                boolean isRtl = toolbar.getLayoutDirection() == 1;
                boolean hasDelegate = false;
                // Four values go to MarginRectFactory: a horizontal offset, the gap above
                // toolbar.i, a horizontal offset, and the gap from its bottom to the parent's
                // bottom. The dimension offset fills the first slot in RTL and the third in LTR.
                // For example, top 8, parent height 56 and bottom 48 give 8 and 8 for the vertical
                // slots.
                if (toolbar.v(toolbar.i)) {
                    int top = toolbar.i.getTop();
                    int height = viewGroup.getHeight() - toolbar.i.getBottom();
                    int dimensionPixelOffset = isRtl ? toolbar.getResources().getDimensionPixelOffset(2131166447) : 0;
                    int rightOffset = isRtl ? 0 : toolbar.getResources().getDimensionPixelOffset(2131166447);
                    touchDelegateBuilder2.addDelegate(toolbar.i, MarginRectFactory.create(dimensionPixelOffset, top, rightOffset, height));
                    hasDelegate = true;
                }
                // Scans for the first ActionMenuView child; view is reset to null when none is
                // found, so the menu step is skipped.
                int childCount = viewGroup.getChildCount();
                View view = null;
                int index = 0;
                while (true) {
                    if (index >= childCount) {
                        view = null;
                        break;
                    }
                    view = viewGroup.getChildAt(index);
                    if (view instanceof ActionMenuView) {
                        break;
                    }
                    index++;
                }
                // Visibility 0 is View.VISIBLE, so a hidden menu and hidden items get no delegate.
                if (view != null && view.getVisibility() == 0) {
                    ViewGroup menuView = (ViewGroup) view;
                    int childCount2 = menuView.getChildCount();
                    int childIndex = 0;
                    while (childIndex < childCount2) {
                        View childAt = menuView.getChildAt(childIndex);
                        if (childAt.getVisibility() == 0) {
                            // Each visible item gets half its measured width in the second and
                            // fourth slots. Only the first item also gets that half width
                            // horizontally, in the first slot for LTR or the third for RTL, and
                            // not when it is an ActionMenuItemView whose i() is true. For example,
                            // width 48 gives 24.
                            int measuredWidth = childAt.getMeasuredWidth() / 2;
                            boolean skipExpansion = childAt instanceof ActionMenuItemView && ((ActionMenuItemView) childAt).i();
                            int left = (childIndex != 0 || skipExpansion) ? 0 : isRtl ? 0 : measuredWidth;
                            int right = (childIndex != 0 || skipExpansion) ? 0 : isRtl ? measuredWidth : 0;
                            touchDelegateBuilder2.addDelegate(childAt, MarginRectFactory.create(left, measuredWidth, right, measuredWidth));
                            hasDelegate = true;
                        }
                        childIndex++;
                    }
                }
                // The builder is set on the parent only if at least one delegate was added;
                // otherwise the parent's existing touch delegate stays as it is.
                if (hasDelegate) {
                    viewGroup.setTouchDelegate(touchDelegateBuilder2);
                    return;
                }
                return;
        }
    }
}

/*
 * A single Runnable type that carries a task number and a target object; run() casts the target
 * and performs one of eleven actions chosen by that number. The actions are remote failure
 * notification, guarded background collection, initialization, spinner frame capture, progress
 * re-arming, handing queue work to an executor, native ad teardown, view holder teardown, timeout
 * expiry and signal-collection timeout. Because the target is cast per case, whoever constructs
 * one must pass the object type its task number expects. A mismatch surfaces as a
 * ClassCastException only when run() executes.
 */
package app.ads;

import core.AdLog;
import core.AdWebContainer;
import core.BackgroundCollector;
import core.EventQueue;
import core.FailureCallback;
import core.InitRequest;
import core.Initializer;
import core.MetricsRecorder;
import core.NativeAdAssets;
import core.NativeAdController;
import core.NativeAdViewHolder;
import core.PendingResult;
import core.PlayerHost;
import core.ProgressTask;
import core.SignalCollector;
import core.TaskQueue;
import core.Timeout;
import core.VideoPlayer;
import core.VideoPlayerContainer;
import core.ViewTask;

import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.concurrent.Future;

import common.Checks;
import util.DebugLog;
import util.TaskRunnable;
import util.UiThread;

public final class DispatchRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                FailureCallback failureCallback = (FailureCallback) this.target;
                // A null callback is skipped; a RemoteException is logged instead of being thrown
                // out of run().
                if (failureCallback != null) {
                    try {
                        failureCallback.notifyFailure(1);
                    } catch (RemoteException e) {
                        AdLog.logError("#007 Could not call remote method.", e);
                    }
                }
                return;
            case 1:
                BackgroundCollector collector = (BackgroundCollector) this.target;
                // The running flag is checked and set under the collector's lock, so only one
                // collection runs at a time; a run that finds it already set returns without
                // collecting.
                synchronized (collector.lock) {
                    if (collector.running) {
                        return;
                    }
                    collector.running = true;
                }
                try {
                    BackgroundCollector.collect(collector);
                } catch (Exception e) {
                    // Exceptions are reported with a fixed code so the flag reset below still
                    // runs; without this catch a failure would leave running true and every later
                    // run would return early.
                    collector.errorReporter.report(2023, -1L, e);
                }
                synchronized (collector.lock) {
                    collector.running = false;
                }
                return;
            case 2:
                Initializer.initialize(((InitRequest) this.target).context);
                return;
            case 3:
                VideoPlayerContainer spinnerPlayer = (VideoPlayerContainer) this.target;
                // The preview is removed only when detaching is requested and it is still attached
                // to a parent.
                if (spinnerPlayer.detachPreview && spinnerPlayer.previewView.getParent() != null) {
                    spinnerPlayer.container.removeView(spinnerPlayer.previewView);
                }
                // Capture needs both a texture view and a reusable bitmap; because frameBitmap is
                // nulled below on jank, this step is skipped on every later run.
                if (spinnerPlayer.textureView != null && spinnerPlayer.frameBitmap != null) {
                    long start = SystemClock.elapsedRealtime();
                    if (spinnerPlayer.textureView.getBitmap(spinnerPlayer.frameBitmap) != null) {
                        spinnerPlayer.frameCaptured = true;
                    }
                    // Measured in elapsedRealtime milliseconds around getBitmap alone; for
                    // example, with a threshold of 16 a 20 ms grab disables the spinner and
                    // records "20".
                    long elapsed = SystemClock.elapsedRealtime() - start;
                    if (DebugLog.isVerbose()) {
                        DebugLog.verbose("Spinner frame grab took " + elapsed + "ms");
                    }
                    // A slow frame grab disables the spinner for the rest of playback.
                    if (elapsed > spinnerPlayer.jankThresholdMs) {
                        AdLog.logWarning("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        spinnerPlayer.spinnerEnabled = false;
                        spinnerPlayer.frameBitmap = null;
                        MetricsRecorder metrics = spinnerPlayer.metrics;
                        if (metrics != null) {
                            metrics.record("spinner_jank", Long.toString(elapsed));
                        }
                    }
                }
                return;
            case 4:
                // Does nothing when the host has no player; otherwise the player is assumed to be
                // a VideoPlayerContainer.
                VideoPlayer videoPlayer = ((PlayerHost) this.target).player;
                if (videoPlayer != null) {
                    VideoPlayerContainer playerContainer = (VideoPlayerContainer) videoPlayer;
                    ProgressTask progressTask = playerContainer.progressUpdater;
                    progressTask.stopped = false;
                    // Removing before posting re-arms the progress task with exactly one pending
                    // copy 250 ms out, however often this case runs; a view update is also posted
                    // to run right away.
                    UiThread.handler.removeCallbacks(progressTask);
                    UiThread.handler.postDelayed(progressTask, 250);
                    UiThread.handler.post(new ViewTask(1, playerContainer));
                    return;
                }
                return;
            case 5:
                TaskQueue taskQueue = (TaskQueue) this.target;
                // Only hands the queue to its executor wrapped in a TaskRunnable, so the queued
                // work runs on the executor, not on this thread.
                taskQueue.executor.execute(new TaskRunnable(5, taskQueue));
                return;
            case 6:
                NativeAdController nativeAdController = (NativeAdController) this.target;
                // Tracking stops first, then all asset clearing happens under the assets' monitor,
                // so code synchronizing on the same object sees the fields either before or after
                // the reset, never halfway.
                nativeAdController.viewTracker.stop();
                NativeAdAssets nativeAdAssets = nativeAdController.assets;
                synchronized (nativeAdAssets) {
                    // Each web view is destroyed before its field is nulled, and the load future
                    // is cancelled with false, so a task already running is not interrupted.
                    AdWebContainer mainWebView = nativeAdAssets.mainWebView;
                    if (mainWebView != null) {
                        mainWebView.destroy();
                        nativeAdAssets.mainWebView = null;
                    }
                    AdWebContainer secondaryWebView = nativeAdAssets.secondaryWebView;
                    if (secondaryWebView != null) {
                        secondaryWebView.destroy();
                        nativeAdAssets.secondaryWebView = null;
                    }
                    AdWebContainer videoWebView = nativeAdAssets.videoWebView;
                    if (videoWebView != null) {
                        videoWebView.destroy();
                        nativeAdAssets.videoWebView = null;
                    }
                    Future future = nativeAdAssets.loadFuture;
                    if (future != null) {
                        future.cancel(false);
                        nativeAdAssets.loadFuture = null;
                    }
                    PendingResult pendingResult = nativeAdAssets.pendingResult;
                    if (pendingResult != null) {
                        pendingResult.cancel(false);
                        nativeAdAssets.pendingResult = null;
                    }
                    nativeAdAssets.mediaContent = null;
                    nativeAdAssets.images.clear();
                    nativeAdAssets.customAssets.clear();
                    nativeAdAssets.headline = null;
                    nativeAdAssets.body = null;
                    nativeAdAssets.callToAction = null;
                    nativeAdAssets.icon = null;
                    nativeAdAssets.adChoicesInfo = null;
                    nativeAdAssets.store = null;
                    nativeAdAssets.price = null;
                    nativeAdAssets.advertiser = null;
                    nativeAdAssets.videoController = null;
                    nativeAdAssets.starRating = null;
                    nativeAdAssets.extras = null;
                }
                return;
            case 7:
                NativeAdViewHolder viewHolder = (NativeAdViewHolder) this.target;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The main-thread check runs before any view is touched.
                    Checks.checkMainThread("#008 Must be called on the main UI thread.");
                    View view = viewHolder.adView;
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        // The view is detached only when its parent is a ViewGroup, the type that
                        // provides removeView.
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(viewHolder.adView);
                        }
                    }
                    NativeAdController controller = viewHolder.controller;
                    if (controller != null) {
                        controller.release();
                    }
                    // These fields are cleared and destroyed is set even when there was no view or
                    // controller, so a second run finds nothing to detach or release.
                    viewHolder.controller = null;
                    viewHolder.adView = null;
                    viewHolder.nativeAd = null;
                    viewHolder.destroyed = true;
                    return;
                } catch (RemoteException e) {
                    AdLog.logError("#007 Could not call remote method.", e);
                    return;
                }
            case 8:
                EventQueue eventQueue = (EventQueue) this.target;
                // Same hand-off as task 5, applied to the event queue.
                eventQueue.executor.execute(new TaskRunnable(8, eventQueue));
                return;
            case 9:
                ((Timeout) this.target).expire();
                return;
            default:
                // The default branch covers task number 10 and any other unlisted number: the
                // target is failed as a signal collector with a timeout message and code 3, while
                // its monitor is held.
                SignalCollector signalCollector = (SignalCollector) this.target;
                synchronized (signalCollector) {
                    signalCollector.fail("Signal collection timeout.", 3);
                }
                return;
        }
    }

    /**
     * Nothing is validated here; the number and target are stored as given and matched up only
     * inside run().
     */
    public DispatchRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }
}

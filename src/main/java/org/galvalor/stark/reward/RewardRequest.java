/*
 * Runs one reward-video load as a waterfall over the sorted configs. start() tries the first
 * config, and each failure moves on to the next; the last failure, a timeout or a cancel ends the
 * request with an error. Each attempt arms a timeout on a Handler and builds its adapter through
 * AdapterFactory, with adapterListener routing failures into onAdapterFailed and a success to the
 * caller. Outcomes go both to the RewardListener and to RewardTracker under one trackingInfo. The
 * Context is held weakly, and losing it cancels the request.
 */
package org.galvalor.stark.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import org.galvalor.stark.interstitial.common.Preconditions;
import org.galvalor.stark.reward.listener.RewardListener;
import org.galvalor.stark.reward.tracking.RewardTracker;
import org.galvalor.stark.interstitial.bodensee.session.SessionStatus;

class RewardRequest {

    /**
     * Built with Handler's no-argument constructor, so the request must be created on a thread
     * that has a Looper, and timeouts run on that thread.
     */
    class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            onTimeout();
        }
    }

    private String placementId;
    private List<RewardNetworkConfig> adapterConfigs;
    /**
     * Set while attempts run so that start() cannot begin a second pass; every path that ends the
     * request clears it.
     */
    private boolean isStarted;
    private boolean isCancelled;
    private WeakReference<Context> contextRef;
    private WeakReference<Activity> activityRef;
    private int adapterIndex;
    RewardAdapter.RewardAdapterListener adapterListener;
    private RewardListener listener;
    private long timeoutMillis;
    private TimeoutHandler timeoutHandler;
    private RewardAdapter currentAdapter;
    private String requestId;
    private SessionStatus trackingInfo;

    public RewardRequest(Context context, Activity activity, List<RewardNetworkConfig> adapterConfig,
                          String placementId, long timeoutMillis) {
        adapterListener = new RewardAdapter.RewardAdapterListener() {
            @Override
            public void onAdFailed(RewardErrorCode errorCode) {
                if (!isCancelled) {
                    onAdapterFailed(errorCode);
                }
            }

            @Override
            public void onAdLoaded(RewardAd ad) {
                // A success first clears the pending timeout so it cannot fire afterwards, and
                // clears isStarted so the request can be started again.
                cancelTimeout();
                reportSuccess();
                if (getContext() == null) {
                    notifyFailure(RewardErrorCode.NULL_CONTEXT);
                } else if (!isCancelled && listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        };
        Preconditions.checkNotNullWithMessage(context, "Context may not be null.");
        this.contextRef = new WeakReference<>(context);
        this.placementId = placementId;
        this.adapterConfigs = adapterConfig;
        this.activityRef = new WeakReference<>(activity);
        this.timeoutMillis = timeoutMillis;
        timeoutHandler = new TimeoutHandler();
        // One id per request: it becomes the trackingInfo sessionId and is stamped on every config
        // tried, so all attempts are tracked together.
        this.requestId = UUID.randomUUID().toString();
        this.trackingInfo = new SessionStatus(this.requestId);
        this.trackingInfo.adUnitId = placementId;
        this.trackingInfo.loadCount = 1;
        this.trackingInfo.maxLoads = 0;
        this.trackingInfo.lastLoadTime = 0;
        this.trackingInfo.isShown = false;
        this.trackingInfo.isClosed = false;
    }

    public void start() {
        if (!isStarted) {
            // This is tracked before the list is checked, so an empty list still records a start
            // followed by an INVALID_PARAMETER failure.
            RewardTracker.trackLoadStart(contextRef.get(), trackingInfo);
            // Clearing isCancelled lets a request ended by a timeout run again; onTimeout dropped
            // the listener, so setListener must be called again first to receive results.
            resetState();
            if (adapterConfigs.size() > 0) {
                isStarted = true;
                requestNextAdapter();
            } else {
                notifyFailure(RewardErrorCode.INVALID_PARAMETER);
            }
        }
    }

    /**
     * Precondition: adapterIndex < adapterConfigs.size(); start() and onAdapterFailed check this
     * before calling.
     */
    private void requestNextAdapter() {
        Context context = getContext();
        if (context == null) {
            notifyFailure(RewardErrorCode.NULL_CONTEXT);
            cancelTimeout();
            return;
        }
        RewardNetworkConfig configuration = adapterConfigs.get(adapterIndex++);
        // These networks need an activity to load
        if ((RewardAdapterType.IRONSOURCE_REWARD_VIDEO == configuration.getType()
                || RewardAdapterType.UNITY_REWARD_VIDEO == configuration.getType()
                || RewardAdapterType.ADCOLONY_REWARD_VIDEO == configuration.getType())
                && activityRef.get() == null) {
            notifyFailure(RewardErrorCode.ACTIVITY_ERROR);
            cancelTimeout();
            return;
        }
        // One timeout is armed per adapter attempt, before the adapter is created, so that
        // a failure reported during creation clears it. A zero or negative value disables it.
        if (timeoutMillis > 0) {
            // Message 0 is this attempt's timer: onAdapterFailed removes it before the next
            // attempt, and cancelTimeout removes every message.
            timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
        }
        try {
            configuration.setRequestId(requestId);
            if (RewardAdapterType.IRONSOURCE_REWARD_VIDEO == configuration.getType()
                    || RewardAdapterType.UNITY_REWARD_VIDEO == configuration.getType()
                    || RewardAdapterType.ADCOLONY_REWARD_VIDEO == configuration.getType()) {
                if (activityRef.get() == null) {
                    notifyFailure(RewardErrorCode.NULL_CONTEXT);
                    cancelTimeout();
                    return;
                }
                // The three types above are built with the Activity as their Context, and all
                // others use the request's Context.
                currentAdapter = AdapterFactory.createAdapter(activityRef.get(), configuration, adapterListener);
            } else {
                currentAdapter = AdapterFactory.createAdapter(context, configuration, adapterListener);
            }
        } catch (Exception e) {
            // createAdapter also reports its own failures synchronously through adapterListener,
            // so a row of failing configs recurses through onAdapterFailed and requestNextAdapter
            // inside one call.
            onAdapterFailed(RewardErrorCode.UNSPECIFIED);
        }
    }

    private void resetState() {
        adapterIndex = 0;
        isCancelled = false;
    }

    private void cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
        isStarted = false;
    }

    private void onAdapterFailed(RewardErrorCode errorCode) {
        // Error codes from earlier configs are discarded. Example with three failing configs:
        // adapterIndex goes 1, 2, 3, and at the third failure 3 > 3 is false, so only that
        // failure's code reaches the caller.
        if (this.adapterConfigs.size() > this.adapterIndex) {
            this.timeoutHandler.removeMessages(0);
            this.requestNextAdapter();
        } else {
            this.notifyFailure(errorCode);
            this.cancelTimeout();
        }

    }

    void setListener(RewardListener listener) {
        this.listener = listener;
    }

    private void onTimeout() {
        // A timeout ends the whole request without trying the remaining configs. Dropping listener
        // keeps late results from reaching the caller; isCancelled and destroying the adapter keep a
        // late failure from starting the next config. start() clears isCancelled again.
        isStarted = false;
        notifyFailure(RewardErrorCode.NETWORK_TIMEOUT);
        listener = null;
        isCancelled = true;
        if (currentAdapter != null) {
            currentAdapter.destroy();
            currentAdapter = null;
        }
    }

    /**
     * A second cancel() finds isCancelled already set and tracks nothing more.
     */
    void cancel() {
        clearListeners();
        if (currentAdapter != null) {
            currentAdapter.destroy();
            currentAdapter = null;
        }
        // Reported before isCancelled is set and the context is cleared, because reportFailure
        // skips both cases. isStarted is cleared first, so the cancel() that reportFailure's
        // getContext() makes when the context is gone does not report again.
        if (isStarted && !isCancelled) {
            isStarted = false;
            reportFailure(RewardErrorCode.LOADER_CANCEL);
        }
        contextRef.clear();
        isCancelled = true;
        cancelTimeout();
    }

    private void clearListeners() {
        if (listener != null) {
            listener = null;
        }
        if (adapterListener != null) {
            adapterListener = null;
        }
    }

    /**
     * The caller hears the error first and then it is tracked; tracking is skipped once the
     * request is cancelled or the context is gone.
     */
    private void notifyFailure(RewardErrorCode errorCode) {
        if (listener != null) {
            listener.onAdFailed(errorCode);
        }
        reportFailure(errorCode);
    }

    private void reportSuccess() {
        Context context = getContext();
        if (context != null && !isCancelled) {
            RewardTracker.trackLoadResult(context, trackingInfo, 1,
                    RewardErrorCode.RESULT_0K);
        }
    }

    private void reportFailure(RewardErrorCode errorCode) {
        Context context = getContext();
        if (context != null && !isCancelled) {
            RewardTracker.trackLoadResult(context, trackingInfo, 0,
                    errorCode);
        }
    }

    /**
     * Reading the context has a side effect: if it has been collected, the whole request is
     * cancelled, so any caller of this method can end the request.
     */
    private Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            cancel();
        }
        return context;
    }


}

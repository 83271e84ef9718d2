/*
 * Declares the operations of an ad manager that can cross process boundaries as an IInterface. The
 * operations fall into three groups: queries for its web view, info, size, request, identifiers
 * and extras; lifecycle control through prepare, load, show, pause, resume, refresh, reset and
 * destroy; and setters for listeners covering ad events, clicks, closes, paid events, video,
 * rewards and mediation.
 */
package app.ads;

import core.AdEventListener;
import core.RewardedListener;
import core.VideoSettings;

import android.os.Bundle;
import android.os.IInterface;

import wrapper.RemoteObject;

public interface AdManagerInterface extends IInterface {
    RemoteObject getWebView();

    AdInfo getAdInfo();

    AdDimensions getAdSize();

    void prepare();

    VideoControllerListener getVideoController();

    boolean isReady();

    void startLoading();

    void stopLoading();

    void setImmersiveMode(boolean enabled);

    AdRequestSnapshot getAdRequest();

    void setAdListener(AdEventListener listener);

    void setAdClickListener(AdClickListener listener);

    void setAdCloseListener(AdCloseListener listener);

    void showInterstitial();

    void setOnPaidEventListener(PaidEventCallback callback);

    void setManualImpressions(boolean enabled);

    void reset();

    void pause();

    void destroy();

    boolean isPaused();

    void showAd();

    void resume();

    void clearCache();

    void setVideoOptions(VideoSettings settings);

    void setVideoControllerListener(VideoControllerListener listener);

    void setAdSizeParcel(AdDimensions dimensions);

    void setAdRequestInfo(AdRequestInfo requestInfo);

    void setVideoAdListener(VideoAdListener listener);

    /**
     * Unlike loadAdWithListener, this variant hands a result straight back to the caller as a
     * boolean.
     */
    boolean loadAdRequest(AdRequestData request);

    /**
     * Returns nothing, so any outcome of this load reaches the caller only through the given
     * listener.
     */
    void loadAdWithListener(AdRequestData request, AdLoadListener listener);

    void refresh();

    void setRewardedListener(RewardedListener listener);

    String getAdUnitId();

    String getResponseId();

    void setMediationListener(MediationListener listener);

    String getMediationAdapterClassName();

    /**
     * Takes the view as a RemoteObject rather than a View, matching getWebView, so it can be
     * passed across the binder.
     */
    void setPlacementView(RemoteObject view);

    Bundle getExtras();

    void setAdMetadata(AdMetadataValue metadata);

    VideoAdListener getVideoListener();
}

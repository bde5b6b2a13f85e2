/*
 * Places a native banner ad at the bottom of the current game activity's content view. Calls may
 * come from any thread and are handed to the activity's UI thread as a BannerLoadTask,
 * BannerVisibilityTask or BannerStatusTask, each holding this manager. The activity comes from
 * RewardCache, and every public entry point that needs it does nothing, or returns false, when it
 * is null. The state shared with the tasks and the native ad listener is the banner container and
 * the isShowAd flag, both package-visible.
 */
package com.sylatec.banner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.ad.R;
import com.sylatec.BannerConfig;
import com.sylatec.reward.RewardCache;

public class BannerAdManager {
    private static final String TAG = "BannerAdManager";
    private static final boolean DEBUG = false;

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never hands
     * out a half-built object.
     */
    public static volatile BannerAdManager instance;
    FrameLayout frameLayoutBanner;
    boolean isShowAd;

    public static BannerAdManager getInstance(){
        if(null == instance){
           synchronized (BannerAdManager.class){
               if(null == instance){
                   instance = new BannerAdManager();
               }
           }
        }
        return instance;
    }

    /**
     * 加载横幅广告
     */
    public void loadBannerAd() {
        // Loading is skipped unless an activity is registered and the banner config enables
        // banners; the load work itself runs on the UI thread.
        Activity act = RewardCache.getInstance().getActivity();
        if(null == act){
            return;
        }

        if(!isBannerAdEnable(act)){
            return;
        }
        act.runOnUiThread(new BannerLoadTask(this, act));
    }

    public void setBannerAdShow(boolean isShow){
        final Activity act = RewardCache.getInstance().getActivity();
        if(act != null) {
            act.runOnUiThread(new BannerVisibilityTask(this, isShow));
        }
    }

    public boolean isBannerAdShow(){
        final Activity act = RewardCache.getInstance().getActivity();
        if(act == null){
            return false;
        }
        // runOnUiThread runs the task at once only when called on the UI thread; from another
        // thread the flag returned below is read before the posted task has run.
        act.runOnUiThread(new BannerStatusTask(this));
        return isShowAd;
    }

    /**
     * Must run on the UI thread, since it edits the view tree. An earlier container is removed
     * first so repeated loads leave one banner. The new container carries R.id.game_ad_banner, the
     * same id NativeLoadListener passes as the ad-choice group.
     */
    final void addBannerView(Activity act) {
        FrameLayout rootView = act.getWindow().getDecorView().findViewById(android.R.id.content);
        if(frameLayoutBanner != null) {
            rootView.removeView(frameLayoutBanner);
        }

        frameLayoutBanner = new FrameLayout(act);
        frameLayoutBanner.setId(R.id.game_ad_banner);
        frameLayoutBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params, passed to addView, pin the container to the bottom centre of the content
        // FrameLayout.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootView.addView(frameLayoutBanner, params);

    }

    public boolean isGameBannerShow(Context context){
        return BannerConfig.getInstance(context).isGameBannerShow();
    }

    public boolean isBannerAdEnable(Context context){
        return BannerConfig.getInstance(context).isBannerEnabled();
    }
}

package org.galvalor.stark.interstitial;

/**
 * The ad networks a source strategy can name. ExpireTimeParser keys expire times by mKey.
 */
public enum CustomEventType {
    FACEBOOK_INTERSTITIAL("facebook_interstitial"),
    ADMOB_INTERSTITIAL("admob_interstitial"),
    ADMOB_REWARD_VIDEO("admob_reward_video"),
    FACEBOOK_REWARD_VIDEO("facebook_reward_video"),
    MOPUB_INTERSTITIAL("mopub_interstitial"),
    INMOBI_INTERSTITIAL("inmobi_interstitial"),
    ALTAMOB_INTERSTITIAL("altamob_interstitial"),
    DAP_INTERSTITIAL("dap_interstitial"),
    APPLOVIN_INTERSTITIAL("applovin_interstitial"),
    IRONSOURCE_INTERSTITIAL("ironsource_interstitial");

    public String mKey;

    CustomEventType(String key) {
        this.mKey = key;
    }
}

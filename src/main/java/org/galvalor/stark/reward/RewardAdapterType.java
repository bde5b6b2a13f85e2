/*
 * Lists the reward-video network kinds; each constant carries a short key, an adapterName and the
 * fully qualified name of its adapter class.
 */
package org.galvalor.stark.reward;

public enum RewardAdapterType {
    FACEBOOK_REWARD_VIDEO("anr", "facebook_reward_video", "org.galvalor.stark.reward.adapter.FacebookReward"),
    ADMOB_REWARD_VIDEO("abr", "admob_reward_video", "org.galvalor.stark.reward.adapter.AdmobReward"),
    VUNGLE_REWARD_VIDEO("vr", "vungle_reward_video", "org.galvalor.stark.reward.adapter.VungleReward"),
    APPLOVIN_REWARD_VIDEO("alr", "applovin_reward_video", "org.galvalor.stark.reward.adapter.ApplovinReward"),
    UNITY_REWARD_VIDEO("unr", "unity_reward_video", "org.galvalor.stark.reward.adapter.UnityReward"),
    ADCOLONY_REWARD_VIDEO("acr", "adcolony_reward_video", "org.galvalor.stark.reward.adapter.AdcolonyReward"),
    DISPLAY_REWARD_VIDEO("dis", "display_reward_video", "org.galvalor.stark.reward.adapter.DisplayIoReward"),
    IRONSOURCE_REWARD_VIDEO("isr", "ironsource_reward_video", "org.galvalor.stark.reward.adapter.IronSourceReward");

    public String shortKey;
    /**
     * adapterName is the key that RewardLoader.Builder looks up in its expire-time map.
     */
    public String adapterName;
    /**
     * className is the name AdapterFactory hands to ReflectiveAdapterLoader.loadAdapter.
     */
    public String className;

    RewardAdapterType(String shortKey, String adapterName, String className) {
        this.shortKey=shortKey;
        this.adapterName=adapterName;
        this.className=className;
    }
}

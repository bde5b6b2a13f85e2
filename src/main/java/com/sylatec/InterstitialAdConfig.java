/*
 * Lazily created singleton for interstitial ad settings. Like GameAdConfig, it reads game_ads.prop
 * but keeps its own store and instance. Each local value is passed to RemoteConfig as the default.
 * The count getters turn a zero or negative result into 1, even where their default is larger. The
 * two show-number getters return RemoteConfig's value unclamped.
 */
package com.sylatec;

import android.content.Context;
import android.text.TextUtils;

import org.c.a.config.ConfigStore;
import org.neptune.RemoteConfig;

public class InterstitialAdConfig extends ConfigStore {
    private static volatile InterstitialAdConfig instance;
    private Context context;

    private InterstitialAdConfig(Context context) {
        super(context,"game_ads.prop",null,true);
        this.context = context.getApplicationContext();
    }

    /**
     * Same double-checked locking as GameAdConfig; the first caller's application context is kept.
     */
    public static InterstitialAdConfig getInstance (Context context) {
        if (instance == null) {
            synchronized (InterstitialAdConfig.class) {
                if (instance == null) {
                    instance = new InterstitialAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private String getStringOrDefault(String key, String defaultValue) {
        final String result = getString(key);
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Only the value 1 enables interstitials; the local default 0 leaves them off.
     */
    public boolean isInterEnabled(){
        // 插屏判断是否开关关闭
        return RemoteConfig.getInt("", getInt("inter.enable", 0)) == 1;
    }

    public String getExpireTime(){
        // 插屏判断广告是否过期
        return RemoteConfig.getString("",getStringOrDefault("game.inter.ad.expire.time.second", ""));
    }

    public long getLoadTimeoutMillis(){
        final String key = "game.inter.ad.load.timeout.second";
        final long tmp = RemoteConfig.getLong("", getLong(key, 30L));
        // Example: 10 seconds gives 10000 ms; a negative value falls back to 30 s, which is 30000
        // ms.
        final long result = tmp >= 0 ? tmp : 30L;
        return result * 1000L;
    }

    public String getFailSourceStrategy(){
        // 游戏失败页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.inter.game.fail.ad.source.strategy", ""));
    }

    public String getBreakthroughResultSourceStrategy(){
        // 闯关胜利页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.inter.breakthrough.result.ad.source.strategy", ""));
    }

    public int getStartCount(){
        // 开机次数控制
        final String key = "game.inter.start.count";
        final int tmp = RemoteConfig.getInt("", getInt(key, 4));
        // A result of 0 gives 1, not the default of 4.
        return tmp > 0 ? tmp : 1;
    }

    public int getPlayTimeMin(){
        // 游戏时长（分钟： 判断插屏广告是否展示
        final String key = "game.inter.play.time.min";
        final int tmp = RemoteConfig.getInt("", getInt(key, 2));
        // Counted in minutes; zero or negative becomes 1 minute.
        return tmp > 0 ? tmp : 1;
    }

    public int getFailCount(){
        final String key = "game.inter.fail.count";
        final int tmp = RemoteConfig.getInt("", getInt(key, 2));
        return tmp > 0 ? tmp : 1;
    }

    public int getBreakthroughSuccessCount(){
        // 通过key控制闯关成功第n关
        final String key = "game.inter.breakthrough.success.count";
        final int tmp = RemoteConfig.getInt("", getInt(key, 3));
        return tmp > 0 ? tmp : 1;
    }

    public int getBreakthroughFailCount(){
        // 闯关失败第n次展示插屏
        final String key = "game.inter.breakthrough.fail.count";
        final int tmp = RemoteConfig.getInt("", getInt(key, 3));
        return tmp > 0 ? tmp : 1;
    }

    public String getSuccessResultSourceStrategy(){
        // 游戏成功页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.inter.success.result.ad.source.strategy", ""));
    }

    public boolean isLevelVideoInterEnabled () {
        // 视频插屏
        return RemoteConfig.getInt("", getInt("game.level.video.inter.ad.switch",0)) == 1;
    }

    public int getLevelVideoInterShowNum() {
        // The local default is -1 and no clamping is done, so callers must handle negative
        // results.
        return RemoteConfig.getInt("", getInt("game.level.video.inter.ad.show.num", -1));
    }

    public boolean isGiftboxInterEnabled () {
        return RemoteConfig.getInt("", getInt("game.giftbox.inter.ad.switch",0)) == 1;
    }

    public int getGiftboxInterShowNum() {
        // Like getLevelVideoInterShowNum, this returns the raw value with a local default of -1.
        return RemoteConfig.getInt("", getInt("game.giftbox.inter.ad.show.num", -1));
    }

}

/*
 * Lazily created singleton for ad settings on game screens. It reads each value from the bundled
 * game_ads.prop store and passes it to RemoteConfig as the default, so the result is
 * RemoteConfig's answer with the local value as fallback. Numeric getters clamp out-of-range
 * results to fixed defaults. String getters turn an empty local value into an empty default.
 */
package com.sylatec;

import android.content.Context;
import android.text.TextUtils;

import org.c.a.config.ConfigStore;
import org.neptune.RemoteConfig;

public class GameAdConfig extends ConfigStore {
    private static volatile GameAdConfig instance;
    private Context context;

    private GameAdConfig(Context context) {
        super(context,"game_ads.prop",null,true);
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds one instance. The application context is
     * kept, so no activity is held. The first caller's context is used, and later arguments are
     * ignored.
     */
    public static GameAdConfig getInstance (Context context) {
        if (instance == null) {
            synchronized (GameAdConfig.class) {
                if (instance == null) {
                    instance = new GameAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Both a null and an empty stored string fall back to defaultValue.
     */
    private String getStringOrDefault(String key, String defaultValue) {
        final String result = getString(key);
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Only the value 1 enables ads; the local default 0 leaves them off.
     */
    public boolean isAdEnabled(){
        // 判断是否开关关闭
        return RemoteConfig.getInt("", getInt("enable", 0)) == 1;
    }

    public String getExpireTime(){
        // 判断广告是否过期
        return RemoteConfig.getString("",getStringOrDefault("game.ad.expire.time.second", ""));
    }

    public long getLoadTimeoutMillis(){
        final String key = "game.ad.load.timeout.second";
        final long tmp = RemoteConfig.getLong("", getLong(key, 30L));
        // Converts seconds to milliseconds: 15 gives 15000, 0 stays 0, and a negative value such
        // as -5 becomes 30 and so 30000.
        final long result = tmp >= 0 ? tmp : 30L;
        return result * 1000L;
    }

    public String getDeadResultSourceStrategy(){
        // 游戏死结算页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.deadresult.ad.source.strategy", ""));
    }

    public String getReviveSourceStrategy(){
        // 复活页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.revivepage.ad.source.strategy", ""));
    }

    public String getBreakthroughFailSourceStrategy(){
        // 闯关失败页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.breakthrough.fail.ad.source.strategy", ""));
    }

    public int getBreakthroughFailShowCount(){
        // 闯关失败播放广告组数
        final String key = "game.breakthrough.fail.show.ad.count";
        final int tmp = RemoteConfig.getInt("", getInt(key, 1));
        // Zero or negative counts become 1, so at least one ad group is shown.
        return tmp > 0 ? tmp : 1;
    }

    public int getRespageNoThanksSeconds(){
        // 弹出复活页之后，不再弹出选项的时间
        final String key = "game.respage.nothanks.time.second";
        final int tmp = RemoteConfig.getInt("", getInt(key, 2));
        // Zero is allowed here, while a negative value falls back to 2 seconds.
        return tmp >= 0 ? tmp : 2;
    }

    public String getBreakthroughSuccessSourceStrategy(){
        // 闯关成功页广告渠道匹配规则
        return RemoteConfig.getString("",getStringOrDefault("game.breakthrough.success.ad.source.strategy", ""));
    }

}

/*
 * Reads the two banner switches from the game_ads.prop store through one shared instance, passing
 * each stored value to RemoteConfig as its default.
 */
package com.sylatec;

import android.content.Context;

import org.c.a.config.ConfigStore;
import org.neptune.RemoteConfig;

public class BannerConfig extends ConfigStore {
    private static volatile BannerConfig instance;

    private BannerConfig(Context context) {
        super(context,"game_ads.prop",null,true);
    }

    public static BannerConfig getInstance (Context context) {
        if (instance == null) {
            synchronized (BannerConfig.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds an activity;
                    // the second null check under the lock stops two racing threads from each
                    // building an instance.
                    instance = new BannerConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isBannerEnabled(){
        // The stored value, 0 when absent, is RemoteConfig's default; only exactly 1 counts as on,
        // so 0, 2 or -1 all mean off.
        return RemoteConfig.getInt("banner.enable", getInt("banner.enable", 0)) == 1;
    }

    public boolean isGameBannerShow(){
        return RemoteConfig.getInt("game.banner.show", getInt("game.banner.show", 0)) == 1;
    }
}

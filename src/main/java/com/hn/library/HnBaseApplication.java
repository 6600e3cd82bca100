/*
 * The library's view of the running application: the app's Application extends it, builds the
 * Config and hands both on here for HnUiUtils and the request layer; init also starts Hawk, the
 * key-value store the screens cache in.
 */
package com.hn.library;

import android.app.Application;
import android.content.Context;

import com.hn.library.config.Config;
import com.hn.library.config.HnUrl;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

public class HnBaseApplication extends Application {
    private static Context context;
    private static Config config;

    protected void init(Config appConfig) {
        context = this;
        config = appConfig;
        HnUrl.init(appConfig);
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }

    public static Context getContext() {
        return context;
    }

    public static Config getConfig() {
        return config;
    }
}

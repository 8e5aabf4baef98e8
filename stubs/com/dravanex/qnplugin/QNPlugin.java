package com.dravanex.qnplugin;

import android.content.Context;

/**
 * Stand-in for the host's core SDK, which can't be had. The host makes it from its Context and
 * initialises it once; the kitchen-scale plugin takes only an initialised one.
 */
public class QNPlugin {
    private final Context context;
    private boolean init;

    public QNPlugin(Context context) {
        this.context = context;
    }

    public void init() {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public Context getContext() {
        return context;
    }
}

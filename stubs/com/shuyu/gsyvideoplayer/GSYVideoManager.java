package com.shuyu.gsyvideoplayer;

import android.util.Log;

/**
 * A plain stand-in for GSYVideoPlayer's manager, which is not served: pausing only logs.
 */
public class GSYVideoManager {

    public static void onPause() {
        Log.i("GSYVideoManager", "onPause");
    }
}

package com.dorrara.fusiondataservice.helper;

import android.util.Log;

import com.dorrara.fusiondataservice.model.STSTopicType;

/**
 * There is no statistics server: each event is one line in the Android log.
 */
public class LogHelper {
    private static final String TAG = "LogHelper";
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void initAuthentication() {
        Log.i(TAG, "initAuthentication");
    }

    public void statistics(STSTopicType topic, String action, String value) {
        Log.i(TAG, topic + " " + action + " " + value);
    }
}

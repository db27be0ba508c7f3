/*
 * Opens the settings store in Application.onCreate, before any activity of the process is created.
 */
package com.dorrara.fusionviewservice;

import android.app.Application;

import com.dorrara.fusiondataservice.data.DataPreference;

public class FusionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DataPreference.init(this);
    }
}

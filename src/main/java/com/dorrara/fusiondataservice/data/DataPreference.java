/*
 * Keeps the app's settings in one private SharedPreferences file. Bottom columns are stored as a
 * JSON array under bottom_btn and parsed afresh on each read, next to a permissions flag. init
 * must run first, because every method uses the static field it sets.
 */
package com.dorrara.fusiondataservice.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrara.fusiondataservice.model.ColumnModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings. FusionApplication calls init at start.
 */
public class DataPreference {
    public static final String NAME = "fusion_data";
    public static final String BOTTOM_BTN = "bottom_btn";
    private static final String PERMISSIONS = "permissions";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // null when no columns are stored ("" doesn't parse) or they can't be read.
    public static List<ColumnModel> readBottomBtn() {
        try {
            // The lenient org.json parser takes single quotes and bare keys. One element that
            // isn't an object makes the whole read null.
            JSONArray array = new JSONArray(preferences.getString(BOTTOM_BTN, ""));
            List<ColumnModel> columns = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject column = array.getJSONObject(i);
                // Absent keys give "" and 0, so {title:'A',catId:11} yields barImage "" and
                // openType 0.
                columns.add(new ColumnModel(column.optString("title"), column.optString("barImage"),
                    column.optInt("openType"), column.optLong("catId")));
            }
            return columns;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isPermissions() {
        return preferences.getBoolean(PERMISSIONS, false);
    }

    public static void setIsPermissions(boolean isPermissions) {
        preferences.edit().putBoolean(PERMISSIONS, isPermissions).apply();
    }
}

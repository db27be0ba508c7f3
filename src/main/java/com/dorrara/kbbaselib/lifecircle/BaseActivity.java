package com.dorrara.kbbaselib.lifecircle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    // The hook where a screen builds its views.
    public void initView() {
    }
}

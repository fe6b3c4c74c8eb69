package com.ralviria.pipphotoeffect.Activities;

import android.support.v7.app.AppCompatActivity;

public class MyCreationActivity extends AppCompatActivity {
}

/*
 * Activity that only runs the base onCreate and sets no content view of its own.
 */
package com.drarerix.face.app.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SlimBodyActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

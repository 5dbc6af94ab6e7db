package com.drarerix.face.app.common;

import android.os.Bundle;

/**
 * onCreate only calls the superclass; no layout is set here.
 */
public class SlimBodyActivity extends d.b.k.b_2 {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

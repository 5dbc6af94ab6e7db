package com.drarerix.face.app.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.shop.ShopTypeface;

import com.drarerix.face.app.home.main.StartHomeActivity;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;


    private void goHome (){
        // Finishing removes the splash from the back stack, so pressing back on the home screen
        // does not return here.
        finish();
        startActivity(new Intent(this, StartHomeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lux_activity_splash);

        TextView logoText = findViewById(R.id.txt_splash_logo);
        logoText.setText(getString(R.string.home_title));
        Typeface typefaceLight = ShopTypeface.getInstance(this).typeface;
        logoText.setTypeface(typefaceLight );

        TextView copyRight = findViewById(R.id.txt_splash_copy_right);
        // Shows the copy_right string, then a space, then store_app_name.
        copyRight.setText(getString(R.string.copy_right) + " " + getString(R.string.store_app_name));

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.ttf");
        copyRight.setTypeface(typeface );
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {goHome();},2000);
    }

    @Override
    public void onDestroy() {
        // A splash left by back before the 2000 ms opens no home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

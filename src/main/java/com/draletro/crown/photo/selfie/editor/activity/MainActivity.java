/*
 * Lets the user pick a photo and sends it to cropping. A button asks the system for any image
 * through ACTION_GET_CONTENT, and a successful pick starts CropActivity with the picked content
 * URI as a string extra. onCreate also passes this activity to CalledClass.RateUs.
 */
package com.draletro.crown.photo.selfie.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.app.CalledClass;

/**
 * Launcher: the user picks a photo, which CropActivity opens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that links the picker's result in onActivityResult to this button's request.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        CalledClass.RateUs(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing starts if the picker was cancelled, if another request code arrives, or if the
        // result has no URI.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            // The URI travels as a string under the key imageuri, so the receiving screen must
            // read that same key.
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}

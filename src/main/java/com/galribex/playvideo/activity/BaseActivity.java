/*
 * Base activity that shows and hides a modal, non-cancelable progress dialog; the ad hook methods
 * have empty bodies.
 */
package com.galribex.playvideo.activity;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.xvideo.galribex.saxvideo.player.R;

public class BaseActivity extends AppCompatActivity {

    Dialog dialog;

    public void setAdd() {

    }

    public void bannerAd() {

    }



    public void showDailog(){
        // Each call replaces the field, so dismissDailog reaches only the newest dialog.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.progressbar);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transpaternt));
        // Back presses and outside touches cannot close it.
        dialog.setCancelable(false);
        dialog.show();

    }
    public void dismissDailog(){

        // Dismissing before any show is a no-op.
        if (dialog != null){
            dialog.dismiss();
        }

    }


    public void nativeAdd(View nativeAdContainer){

    }

}

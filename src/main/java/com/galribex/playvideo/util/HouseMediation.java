/*
 * Counts app sessions in the default SharedPreferences and, from the third counted session on,
 * shows a dialog that cannot be cancelled, asking the user to open HOUSE_AD_LINK. The constructor
 * increments the counter, but a static flag limits this to once per process, so creating several
 * instances in one run adds only one. Pressing the positive button stores house_ad=false, which
 * turns the dialog off for good. The negative button only dismisses it, so it appears again on
 * each later advertize call.
 */
package com.galribex.playvideo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.R;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class HouseMediation {
	/**
	 * Static, so it is shared by all instances and resets only when the process restarts.
	 */
	static boolean sessionUpdated = false;
	Context mConext;
	
	public HouseMediation(Context mContext)
	{
		mConext = mContext;
		updateSessionCounter();
	}
	
	public void advertize(final Activity activity)
	{
		if("1".equals(AppConfig.HOUSE_AD))
		{
			// Example: the first process start stores 0+1=1 and the third stores 3, so the dialog
			// first appears in the third session.
			if(getSessionCount() >=3 && isHouseAd())
			{
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert);

				builder.setTitle("Support Us")
						.setIcon(com.xvideo.galribex.saxvideo.player.R.mipmap.ic_launcher)
						.setCancelable(false)
						.setMessage(AppConfig.HOUSE_AD_CONTENT)
						.setPositiveButton("Go To Play Store", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Recorded before the link is launched, so the dialog stays off
								// even if no app can open the link.
								houseAdDone();
								try
								{
									activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.HOUSE_AD_LINK)));
								}
								catch (ActivityNotFoundException anfe)
								{
									Toast.makeText(activity, "No app found to open the link", Toast.LENGTH_LONG).show();
								}

							}
						})
						.setNegativeButton(AppConfig.HOUSE_AD_NOT_NOW, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}

						});

				// Create the AlertDialog object and show it
				builder.create().show();

			}
		}
	}
	
	public void updateSessionCounter() {
	    if (sessionUpdated)
	        return;

	    sessionUpdated = true;
	    int sessionCounter = getSessionCount();
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mConext);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("launch_count", sessionCounter+1);
	    editor.commit();
	}
	
	public int getSessionCount()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mConext);
	    return prefs.getInt("launch_count", 0);
	}
	
	public void houseAdDone()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mConext);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean("house_ad", false);
	    editor.commit();
	}
	
	public boolean isHouseAd()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mConext);
		return prefs.getBoolean("house_ad", true);
	}
}

/*
 * Prepares the application process before any component runs: it enables multidex class loading
 * and registers a job creator with the Evernote job manager, and it holds a shared palette of hex
 * color strings.
 */
package com.galribex.playvideo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.evernote.android.job.JobManager;
import com.galribex.playvideo.activity.JobySingleton;

public class App extends Application {


    /**
     * The five colors repeat three times, so indexes i and i + 5 give the same color.
     */
    public static String[] colors = {
            "#1ABC9C", "#F7B107", "#E74C3C", "#E67E22", "#F1C40F",
            "#1ABC9C", "#F7B107", "#E74C3C", "#E67E22", "#F1C40F",
            "#1ABC9C", "#F7B107", "#E74C3C", "#E67E22", "#F1C40F"
    };



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before the job manager is created.
        MultiDex.install(this);
        JobManager.create(this).addJobCreator(new JobySingleton());



    }


}

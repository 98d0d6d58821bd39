package com.galribex.playvideo.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Gives android-job the job for each tag that App registered it for: JobTrigger for its TAG.
 */
public class JobySingleton implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        if (JobTrigger.TAG.equals(tag)) {
            return new JobTrigger();
        }
        return null;
    }
}

/*
 * Drives the app's start under Robolectric. The launcher's splash opens the folder list, and the
 * folder list closes the splash and registers a periodic job. That job, run by hand through the
 * job library, posts a notification that leads back to the splash. The two tests share no state,
 * since each builds its own activities or service.
 */
package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.galribex.playvideo.activity.FoldersView;
import com.galribex.playvideo.activity.JobTrigger;
import com.galribex.playvideo.activity.Splash_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensFoldersViewWhichFinishesSplashAndSchedulesOneJob() {
        Device.withStorage();
        ActivityController<Splash_view> splash = Robolectric.buildActivity(Splash_view.class).setup();
        // The splash starts FoldersView without finishing itself. It is finished only after
        // FoldersView has been set up and the main looper has run.
        assertFalse(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(FoldersView.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(FoldersView.class, next).setup();
        // Runs whatever FoldersView posted to the main looper before the splash's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        splash.destroy();

        // A second FoldersView start must not add a request: the tag still maps to exactly one,
        // and that one repeats.
        Robolectric.buildActivity(FoldersView.class).setup();
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(JobTrigger.TAG);
        assertEquals(1, requests.size());
        assertTrue(requests.iterator().next().isPeriodic());
    }

    @Test
    public void scheduledJobPostsNewMovieNotificationOpeningSplash() throws InterruptedException {
        JobTrigger.SchedulePeriodicJob();
        int jobId = JobManager.instance().getAllJobRequestsForTag(JobTrigger.TAG).iterator().next().getJobId();
        // The service only gives the job a context. The request is executed directly through
        // JobProxy.Common, so the test never waits on the platform scheduler.
        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), jobId);
        assertEquals(Job.Result.SUCCESS, common.executeJobRequest(common.getPendingRequest(true, true), null));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The job posts from a thread of its own.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            // Polls at most 100 times at 50 ms, so about five seconds, and stops as soon as any
            // notification is there.
            Thread.sleep(50);
        }
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New Movie \uD83D\uDD25!", shadowOf(notification).getContentTitle().toString());
        assertNotNull(notification.getSmallIcon());
        // The content intent is checked through the intent it wraps, which must name Splash_view
        // so that a tap restarts at the splash.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash_view.class.getName(), opens.getComponent().getClassName());
    }
}

/*
 * Runs a scheduled job that posts the stream-started notification from the slug, title and avatar
 * URL in its extras, keeping the job open until that work reports completion.
 */
package me.stream.service

import android.app.job.JobParameters
import android.app.job.JobService

import javax.inject.Inject

import me.stream.core.Injector

class StreamStartedNotificationJobService : JobService() {

    @Inject lateinit var streamStartedNotification: StreamStartedNotification

    override fun onCreate() {
        super.onCreate()

        Injector.inject(applicationContext, this)
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        streamStartedNotification.stop()
        // false asks the system not to reschedule; stop has already cancelled the pending work.
        return false
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // With no params, or past the override deadline, the job ends at once with nothing to do.
        if (params == null || params.isOverrideDeadlineExpired) return false

        val bundle = params.extras
        val slug = bundle.getString(USER_SLUG) ?: return false
        val title = bundle.getString(TITLE)
        val avatarUrl = bundle.getString(AVATAR_URL)

        streamStartedNotification.send(slug, title, avatarUrl, Runnable { jobFinished(params, false) })

        // true keeps the job running until the runnable calls jobFinished, with no reschedule.
        return true

    }

    companion object {
        const val AVATAR_URL = "AVATAR_URL"
        const val JOB_ID = 1
        const val USER_SLUG = "USER_SLUG"
        const val TITLE = "TITLE"
    }
}

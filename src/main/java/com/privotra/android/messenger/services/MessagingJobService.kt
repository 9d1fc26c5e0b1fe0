package com.privotra.android.messenger.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.privotra.android.messenger.DetailsActivity
import com.privotra.android.messenger.R
import com.privotra.android.messenger.util.MessagingConstants
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.io.File

class MessagingJobService : JobService() {

    /**
     * A missing "uid" or "author" extra makes the cast throw, so the job fails before any download
     * starts. With nobody signed in there is no one to receive the message, and the job finishes.
     */
    private fun downloadSound(job: JobParameters) {
        val uid = job.extras?.get("uid") as String
        val author = job.extras?.get("author") as String

        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUid = firebaseAuth.currentUser?.uid ?: return jobFinished(job, false)
        val storage = FirebaseStorage.getInstance().reference

        val path = String.format(getString(R.string.firebase_storage_sound_location), uid, currentUid)
        val storageRef = storage.child(path)

        @Suppress("DEPRECATION")
        val localFile = File.createTempFile(currentUid, ".3gp")
        Log.d(TAG, "File path: ${localFile.absolutePath}")
        // The listener receives the job and the file so it can build the notification once the
        // download finishes. A failed download finishes the job.
        storageRef.getFile(localFile).addOnSuccessListener(SoundDownloadListener(this, localFile, author, job))
                .addOnFailureListener { jobFinished(job, false) }
    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Log.d(TAG, "Performing long running task in scheduled job")
        // call download voice message function
        downloadSound(jobParameters)
        // Returning true tells the dispatcher that the download is still pending; jobFinished ends
        // the job.
        return true
    }

    companion object {
        private const val TAG = "MessagingJobService"

        /**
         * This lets SoundDownloadListener reach the private showNotification.
         */
        fun showNotification(service: MessagingJobService, job: JobParameters, path: String) = service.showNotification(job, path)
    }

    private fun showNotification(job: JobParameters, path: String) {
        val uid = job.extras?.get("uid") as String
        val author = job.extras?.get("author") as String
        val text = job.extras?.get("text") as String
        val photoUrl = job.extras?.get("photoUrl") as String

        val intent = Intent(this, DetailsActivity::class.java).apply {
            putExtra(MessagingConstants.getUserIdKey(), uid)
            putExtra(MessagingConstants.getUserNameKey(), author)
        }

        val pendingIntent: PendingIntent? = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intent)
            // The back stack built from DetailsActivity's parents means Back leads into the app.
            // FLAG_ONE_SHOT lets this intent fire only once.
            getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
        }

        val playIntent = Intent(this, PlayerIntentService::class.java).apply {
            action = "com.privotra.android.messenger.services.action.BAZ"
            putExtra("com.privotra.android.messenger.services.extra.PARAM1", path)
            putExtra("com.privotra.android.messenger.services.extra.PARAM2", "")
        }

        // Request code 0 and the fixed action make every notification share one PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites its path with the latest one.
        val playSoundPI = PendingIntent.getService(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val msg = String.format(getString(R.string.toast_txt_new_audio_received), author)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(msg)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.ic_stat_ic_notification, getString(R.string.play_sound_label), playSoundPI)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Creating one with an existing id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Channel"
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The photo is handled on its own thread, away from the caller's thread. The job is finished
        // once the notification is posted.
        val notificationRunnable = NotificationImageTask(this, photoUrl, notificationBuilder, notificationManager)

        val thread = Thread { notificationRunnable.run(); jobFinished(job, false) }
        thread.start()
    }

    /**
     * Returning true asks the dispatcher to reschedule the stopped job.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean = true
}

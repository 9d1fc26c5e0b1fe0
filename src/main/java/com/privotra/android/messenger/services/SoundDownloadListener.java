package com.privotra.android.messenger.services;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.privotra.android.messenger.R;
import com.privotra.android.messenger.util.ForegroundListener;
import com.privotra.android.messenger.util.MessagingUtils;
import com.firebase.jobdispatcher.JobParameters;

import java.io.File;

/**
 * Runs once the voice message is downloaded: unless everything is muted, the notification is
 * posted, and in the foreground a toast says so at once. Muted, the job is finished here.
 */
final class SoundDownloadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final MessagingJobService service;
    final File file;
    final String author;
    final JobParameters job;

    @Override
    public final void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        if (MessagingUtils.INSTANCE.isMuted(service)) {
            service.jobFinished(job, false);
            return;
        }
        if (ForegroundListener.INSTANCE.isForeground()) {
            String msg = String.format(service.getString(R.string.toast_txt_new_audio_received), author);
            Toast.makeText(service, msg, Toast.LENGTH_LONG).show();
        }
        MessagingJobService.Companion.showNotification(service, job, file.getAbsolutePath());
    }

    SoundDownloadListener(MessagingJobService service, File file, String author, JobParameters job) {
        this.service = service;
        this.file = file;
        this.author = author;
        this.job = job;
    }
}

package com.lordevex.activity;

import com.lordevex.audio.SoundFile;

/**
 * Hands the progress of reading the saved file back to the progress dialog through the activity's
 * handler.
 */
class SaveProgressListener implements SoundFile.ProgressListener {

    @Override
    public boolean onProgress(double fractionComplete) {
        thread.activity.handler.obtainMessage(0, (int) (fractionComplete * 100), 0).sendToTarget();
        return true;
    }

    SaveProgressListener(SaveSoundFileThread thread) {
        this.thread = thread;
    }

    final SaveSoundFileThread thread;
}

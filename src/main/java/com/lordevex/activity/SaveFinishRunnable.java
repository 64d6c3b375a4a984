package com.lordevex.activity;

import com.lordevex.R;

import java.io.File;

/**
 * After saving: asks what the file becomes, or shows the write error when nothing was written.
 */
class SaveFinishRunnable implements Runnable {

    @Override
    public void run() {
        if (outFile.length() > 0) {
            thread.activity.showChoiceDialog(outFile.getAbsolutePath());
        } else {
            thread.activity.showFinalAlert(R.string.write_error);
        }
    }

    SaveFinishRunnable(SaveSoundFileThread thread, File outFile) {
        this.thread = thread;
        this.outFile = outFile;
    }

    final SaveSoundFileThread thread;
    final File outFile;
}

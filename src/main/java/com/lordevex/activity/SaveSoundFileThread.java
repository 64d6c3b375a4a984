package com.lordevex.activity;

import com.lordevex.audio.SoundFile;

import java.io.File;

/**
 * Writes the selected frame range to outPath, reopens it with SaveProgressListener, then posts
 * SaveFinishRunnable.
 */
class SaveSoundFileThread extends Thread
{

	SaveSoundFileThread(RingdroidEditActivity activity, String outPath, int startFrame, int endFrame, CharSequence title, int fileKind)
	{
		this.activity = activity;
		this.outPath = outPath;
		startPos = startFrame;
		endPos = endFrame;
		this.title = title;
		option = fileKind;
	}

	public void run() {
		File outFile = new File(outPath);
		try
		{
			// The third argument is a frame count. Example: frames 100 to 400 save 300 frames.
			activity.soundFile.saveSegment(outFile, startPos, endPos - startPos);
                 
			SoundFile.ProgressListener progressListener = new SaveProgressListener(this);

			// The SoundFile returned here is not kept by run().
			SoundFile.create(outPath, progressListener);
		}
		catch(Exception exception)
		{
			// On failure the dialog is dismissed, and execution still falls through to the post
			// below.
			activity.progressDialog.dismiss();
			exception.printStackTrace();
		}
		activity.progressDialog.dismiss();
		// SaveFinishRunnable is posted even after an exception, when outFile may be missing or
		// partial.
		Runnable runnable = new SaveFinishRunnable(this, outFile);
		activity.handler.post(runnable);
	}                         

        final int startPos;
        final int endPos;
        /**
         * title and option are not read in run().
         */
        final CharSequence title;
        final int option;
        final RingdroidEditActivity activity;
        final String outPath;

}

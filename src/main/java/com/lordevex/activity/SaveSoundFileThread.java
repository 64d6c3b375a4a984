/*
 * Background thread that writes the frames from startFrame up to endFrame of the loaded sound to
 * outPath. It then reads the new file back with a SaveProgressListener, dismisses the progress
 * dialog and posts SaveFinishRunnable to the activity's handler.
 */
package com.lordevex.activity;

import com.lordevex.audio.SoundFile;

import java.io.File;

class SaveSoundFileThread extends Thread
{

	SaveSoundFileThread(RingdroidEditActivity activity, String outPath, int startFrame, int endFrame, CharSequence title, int fileKind)
	{
		this.activity = activity;
		this.outPath = outPath;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.title = title;
		this.fileKind = fileKind;
	}

	public void run() {
		File outFile = new File(outPath);
		try
		{
			// The third argument is a frame count; for example, frames 100 to 400 save 300 frames.
			activity.soundFile.saveSegment(outFile, startFrame, endFrame - startFrame);
                 
			SoundFile.create(outPath, new SaveProgressListener(this));
		}
		catch(Exception exception)
		{
			activity.progressDialog.dismiss();
			exception.printStackTrace();
		}
		activity.progressDialog.dismiss();
		// Posted even after an exception in the try block.
		activity.handler.post(new SaveFinishRunnable(this, outFile));
	}                         

        final int startFrame;
        final int endFrame;
        /**
         * title and fileKind are not read in run().
         */
        final CharSequence title;
        final int fileKind;
        final RingdroidEditActivity activity;
        final String outPath;

}

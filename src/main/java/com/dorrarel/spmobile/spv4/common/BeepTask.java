/*
 * Plays the beep sound once on a background thread, creating a MediaPlayer and letting its
 * completion listener release it after playback.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;

public class BeepTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = BeepTask.class.getSimpleName();
    private Context context;
    private MediaPlayer mp = null;

    public BeepTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // An AsyncTask runs only once, so mp is always null
            // here.
            if (mp == null) {
                mp = MediaPlayer.create(context, R.raw.beep_om);
            }
            // The listener releases the player when playback ends, because this task drops its
            // reference right after start.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
            // Clearing the reference after start keeps the finally block away from a playing
            // player. Only a player that fails before this line, for example in start, is released
            // there.
            mp = null;
        } catch (Exception ex) {
            Log.e(TAG, "error playing beep", ex);
        } finally {
            try {
                // MediaPlayer.create returns null on failure. The NullPointerException
                // is caught above, and this check skips the release.
                if (mp != null) {
                    mp.release();
                }
            } catch (Exception ex) {
                Log.e(TAG, "error releasing mediaplayer", ex);
            }
        }
        return null;
    }
}

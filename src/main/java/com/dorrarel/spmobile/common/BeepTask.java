/*
 * Plays the beep sound once on a background thread using a new MediaPlayer. The player releases
 * itself when playback completes; if creating or starting it fails, the finally block releases it
 * instead, and started tells the two cases apart.
 */
package com.dorrarel.spmobile.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.R;

public class BeepTask extends AsyncTask<Void, Void, Void>
{
	private static final String TAG = BeepTask.class.getSimpleName();

	private Context context = null;
	private MediaPlayer mp = null;

	public BeepTask(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected Void doInBackground(Void... ignore)
	{
		boolean started = false;
		try
		{
			if(mp == null)
				mp = MediaPlayer.create(context, R.raw.beep_om);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer player)
				{
					try	{
						player.release();
					}
					
					catch(Exception e3)
					{
						Log.e(TAG, "error releasing mediaplayer", e3);
					}
				}
			});
			mp.start();
			started = true;
			return null;
		}
		
		catch(Exception e)
		{
			Log.e(TAG, "error playing beep", e);
		}
		
		finally
		{
			try	{
				// After a successful start the completion listener owns the player, so releasing
				// it here would cut the sound off.
				if(mp != null && !started)
					mp.release();
			}
			
			catch(Exception e2)
			{
				Log.e(TAG, "error releasing mediaplayer", e2);
			}
		}
		
		return null;
	}
}

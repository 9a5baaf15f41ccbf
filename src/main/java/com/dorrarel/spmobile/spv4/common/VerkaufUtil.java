/*
 * Saves the current sale and fetches its Lieferschein PDF. verkaufSpeichern validates DataUtil's
 * current sale and passes it to VerkaufPersistenceHandler with a SaveVerkaufCallback. The
 * callback's dialog offers closing after a successful save and, when online, a Lieferschein
 * download. downloadLieferschein fetches a PDF Uri on a single-thread executor and opens it in a
 * viewer through a main-looper Handler, reporting failures as a toast. Each download call replaces
 * the lfsch fields.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.StartActivity;
import com.dorrarel.spmobile.spv4.VerkaufsUebersichtActivity;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VerkaufUtil {
	private static final String TAG = VerkaufUtil.class.getSimpleName();
	private ExecutorService lfschService;
	private Future<Uri> lfschResult;
	private Handler lfschHandler;

	/**
	 * Rejects the sale with a BusinessException carrying a string resource when getKundeId is null
	 * or getEinzeltiere is null or empty, before anything is saved.
	 */
	public void verkaufSpeichern(Activity activity) throws BusinessException {
		// validate
		if (DataUtil.getCurrentVerkauf().getKundeId() == null) {
			throw new BusinessException(activity.getString(R.string.error_verkauf_kein_kunde));
		}

		if (DataUtil.getCurrentVerkauf().getEinzeltiere() == null || DataUtil.getCurrentVerkauf().getEinzeltiere().isEmpty()) {
			throw new BusinessException(activity.getString(R.string.error_verkauf_keine_einzeltiere));
		}
		new VerkaufPersistenceHandler(activity, DataUtil.getCurrentVerkauf(), true, new SaveVerkaufCallback(activity));
	}

	public void downloadLieferschein(final Activity activity, final VerkaufDTO verkauf, final boolean backToPreviousActivity) {
		final Dialog dialog = MyProgressDialog.create(activity, R.string.message_download_lieferschein, null, 0);
		dialog.show();
		lfschHandler = new Handler(Looper.getMainLooper());

		// With one thread, the fetch and the waiting task run in submission order, so
		// lfschResult.get never waits on a task queued behind it.
		lfschService = Executors.newFixedThreadPool(1);
		lfschResult = lfschService.submit(new Callable<Uri>() {

			@Override
			public Uri call() throws Exception {
				return DataUtil.getLieferchein(activity.getApplicationContext(), verkauf);
			}
		});

		lfschService.submit(() -> {

			try {
				// An ExecutionException wraps the fetch's own exception. The catch unwraps it so
				// the toast shows the cause's message, or its toString when the message is null.
				Uri uri = lfschResult.get();
				lfschHandler.post(() -> {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/pdf");
					// Starting from the application context requires NEW_TASK, and the read grant
					// lets the viewer open the content Uri.
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.getApplicationContext().startActivity(intent);
					// The activity is finished only after the viewer was started, on the main
					// thread.
					if (backToPreviousActivity) {
						activity.finishAfterTransition();
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "Error getting result", e);
				final Throwable cause = e.getCause() != null ? e.getCause() : e;
				final String text = cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString();
				lfschHandler.post(() -> Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show());
			} finally {
				// Posted in finally, so the progress dialog closes after both success and failure.
				lfschHandler.post(() -> dialog.dismiss());
			}
		});
	}

	/**
	 * Opens the sales overview when DataUtil.checkVerkaeufe is true, otherwise the start screen;
	 * the current activity is not finished here.
	 */
	private void finish(Activity activity) {
		Intent intent = DataUtil.checkVerkaeufe() ? new Intent(activity, VerkaufsUebersichtActivity.class) : new Intent(activity, StartActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Handles the save result by showing the MSG text in a dialog. After OK it adds a close button
	 * and, only when online, a Lieferschein button; after ERROR no buttons are added here.
	 */
	class SaveVerkaufCallback implements Handler.Callback {
		private Activity parentActivity;

		SaveVerkaufCallback(Activity parentActivity) {
			this.parentActivity = parentActivity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			final int what = msg.what;
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case Dialog.BUTTON_NEUTRAL:
						// The current sale is read before it is cleared, so the download gets the
						// object captured here.
						downloadLieferschein(parentActivity, DataUtil.getCurrentVerkauf(), true);
						DataUtil.setCurrentVerkauf(null);
						break;
					case Dialog.BUTTON_POSITIVE:
						// Close clears the current sale and navigates only after a successful
						// save.
						if (what == VerkaufPersistenceHandler.OK) {
							DataUtil.setCurrentVerkauf(null);
							finish(parentActivity);
						}
						break;
					}
					dialog.dismiss();
				}
			};

			// getData returns an empty Bundle when none was attached, so a missing message gives
			// null text.
			AlertDialog.Builder dialogBuilder = DialogUtil.prepareDialog(parentActivity, msg.getData().getString(VerkaufPersistenceHandler.MSG),
					dialogClickListener);
			if (what == VerkaufPersistenceHandler.OK) {
				if(ConnectivityUtil.isOnline()){
					dialogBuilder.setNeutralButton(parentActivity.getString(R.string.button_lieferschein), dialogClickListener);
				}
				dialogBuilder.setPositiveButton(parentActivity.getString(R.string.button_schliessen), dialogClickListener);
			}
			 dialogBuilder.show();
			// Returning true marks the message as handled.
			return true;
		}
	}
}

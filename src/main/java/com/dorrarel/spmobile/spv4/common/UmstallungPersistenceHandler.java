/*
 * Saves an UmstallungDTO on a dedicated thread that the constructor starts, so creating the object
 * starts the save. The thread prepares its own Looper and a Handler wrapping the caller's
 * callback, calls DataUtil.saveUmstallung, builds an HTML result text and reports OK or ERROR
 * through that Handler. The callback therefore runs on the save thread's looper, not on the UI
 * thread, and the thread stays in Looper.loop after reporting. All progress dialog work is posted
 * to the UI thread.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;

public class UmstallungPersistenceHandler {

	private final Activity parentActivity;
	private UmstallungDTO umstallung;
	private Dialog progressDialog;
	private Handler saveHandler;
	private Handler.Callback callback;
	private Thread saveThread;

	/**
	 * Bundle key for the result or error text; no Bundle is attached when that text is null or
	 * empty.
	 */
	public static final String MSG = "message";
	public static final int ERROR = 1;
	public static final int OK = 0;

	private final static String TAG = UmstallungPersistenceHandler.class.getSimpleName();

	public UmstallungPersistenceHandler(Activity parentActivity, UmstallungDTO umstallung,
			boolean showProgress, Handler.Callback callback) {
		super();
		this.parentActivity = parentActivity;
		this.callback = callback;
		this.umstallung = umstallung;

		this.saveThread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// Looper.prepare must come before new Handler(callback), which binds to the
					// current thread's looper.
					Looper.prepare();

					saveHandler = new Handler(callback);

					if (showProgress) {
						// Posted to the UI thread, so the show happens asynchronously; the later
						// dismiss is posted to the same queue and therefore runs after it.
						parentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog = MyProgressDialog
										.create(parentActivity,
												R.string.title_save, null, 0);
								progressDialog.show();
							}
						});

					}

					// Save the data
					ResultDTO<UmstallungDTO> result = DataUtil.saveUmstallung(
							parentActivity.getApplicationContext(),
							(ConnectivityManager) parentActivity
									.getSystemService(Context.CONNECTIVITY_SERVICE),
							umstallung);

					String resultString = "";

					if (showProgress) {
						int msgRes = ConnectivityUtil.isOnline() ? R.string.message_save_stallnummern
								: R.string.message_save_stallnummern_local;
						// With progress shown, the text starts with an h6 headline and any result
						// messages follow in a small paragraph, e.g. two messages give
						// "<h6>T</h6><p><small><br/>a<br/>b</small></p>".
						resultString = "<h6>" + parentActivity.getString(msgRes) + "</h6>";
					}

					if (result.getMessages() != null
							&& !result.getMessages().isEmpty()) {
						resultString += "<p><small>";
						for (String m : result.getMessages()) {
							resultString += "<br/>" + m;
						}
						resultString += "</small></p>";
					}

					try {
						if (showProgress) {
							parentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if ((progressDialog != null)
											&& progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

								}
							});
						}
					} catch (Exception e) {
						Log.d(TAG, "error closing progress dialog", e);
					}

					sendMessage(UmstallungPersistenceHandler.OK,
							resultString);

				} catch (Exception e) {
					// Any exception from the save or from building the text is reported as ERROR
					// with its message.
					sendMessage(UmstallungPersistenceHandler.ERROR,
							e.getMessage());
				} finally {
					// Runs in every case so the queued message gets delivered; it blocks this
					// thread until its looper is quit.
					Looper.loop();
				}

			}

			void sendMessage(final int what, final String message) {
				parentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The message is obtained on the UI thread but sent to saveHandler, so the
						// callback handles it on the save thread.
						Message msg = saveHandler.obtainMessage();
						msg.what = what;

						if (StringUtil.convertEmptyToNull(message) != null) {
							Bundle data = new Bundle();
							data.putString(MSG, message);
							msg.setData(data);
						}
						msg.sendToTarget();

					}
				});
			}

		});

		saveThread.start();

	}

}

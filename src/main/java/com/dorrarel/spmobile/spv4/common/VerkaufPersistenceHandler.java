/*
 * Saves one VerkaufDTO on a worker thread started from the constructor, optionally showing a
 * progress dialog on the UI thread meanwhile. The worker prepares its own Looper and builds
 * saveHandler around the caller's Handler.Callback. The result message, with what set to OK or
 * ERROR and the text and sale in a Bundle, is therefore handled by the callback on that worker
 * thread. After saving, the thread enters Looper.loop and stays running to dispatch that message.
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
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;

public class VerkaufPersistenceHandler {
	private final static String TAG = VerkaufPersistenceHandler.class.getSimpleName();

	/**
	 * Values for Message.what: OK after the save returns, ERROR when it threw.
	 */
	public final static int OK = 0;
	public final static int ERROR = 1;
	/**
	 * Bundle keys for the sale and the text carried in each result message.
	 */
	public final static String VERKAUF = "verkauf";
	public final static String MSG = "message";
	private final Activity parentActivity;
	private VerkaufDTO verkauf;
	private Thread saveThread;
	private Handler saveHandler;
	private Handler.Callback callback;
	private Dialog progressDialog;

	public VerkaufPersistenceHandler(Activity activity, VerkaufDTO verkauf, final boolean showProgress, Handler.Callback callback){
		parentActivity = activity;
		this.callback = callback;
		this.verkauf = verkauf;
		saveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Looper.prepare must come before creating saveHandler, which binds to this
					// thread's looper; the loop itself only starts in finally.
					Looper.prepare();
					saveHandler = new Handler(callback);
					if(showProgress){
						parentActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								progressDialog = MyProgressDialog.create(parentActivity, R.string.title_save, null, 0);
								progressDialog.show();
							}
						});
					}
					ResultDTO<VerkaufDTO> result = DataUtil.saveVerkauf(parentActivity.getApplicationContext(),
							(ConnectivityManager) parentActivity.getSystemService(Context.CONNECTIVITY_SERVICE), verkauf);
					String strMsg = "";
					if (showProgress) {
						int resMessage = R.string.message_save_verkauf_successful;
						if(!ConnectivityUtil.isOnline()){
							resMessage = R.string.message_save_verkauf_successful_local;
						}
						// The text is HTML: an h6 headline with the online or local-save wording,
						// then each result message after a br inside small. For example, messages
						// A and B give "<h6>…</h6><p><small><br/>A<br/>B</small></p>". With
						// showProgress false only the messages part appears.
						strMsg += "<h6>" + parentActivity.getString(resMessage) + "</h6>";
					}
					if (result.getMessages() != null && !result.getMessages().isEmpty()) {
						strMsg += "<p><small>";
						for (String msg : result.getMessages()) {
							strMsg += "<br/>" + msg;
						}
						strMsg += "</small></p>";
					}
					sendMessage(OK, strMsg, verkauf);
				}catch (Exception e) {
					// On failure the exception's message, which may be null, is sent as ERROR.
					sendMessage(ERROR, e.getMessage(), verkauf);
				} finally {
					try{
						// Dismissal is posted to the UI thread after the earlier show post, so it
						// runs after the dialog was created; progressDialog is null-checked.
						if(showProgress){
							parentActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(progressDialog != null && progressDialog.isShowing()){
										progressDialog.dismiss();
									}
								}
							});
						}
					}catch (Exception e) {
						Log.d(TAG, "error closing progress dialog", e);
					}

					// Blocks this thread to dispatch the result message queued on saveHandler;
					// nothing shown here quits the loop.
					Looper.loop();
				}
			}

			// Posts to the UI thread, which sends to saveHandler. A Bundle is attached only when
			// the text is non-empty or a sale is present, and each key is set only for a non-null
			// value.
			void sendMessage(final int what, final String message, final VerkaufDTO verkauf) {
				parentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Message msg = saveHandler.obtainMessage();
						msg.what = what;
						if (StringUtil.convertEmptyToNull(message) != null || verkauf != null) {
							 Bundle data = new Bundle();
							 if(message != null){
								 data.putString(VerkaufPersistenceHandler.MSG, message);
							 }
							 if(verkauf != null){
								 data.putSerializable(VerkaufPersistenceHandler.VERKAUF, verkauf);
							 }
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

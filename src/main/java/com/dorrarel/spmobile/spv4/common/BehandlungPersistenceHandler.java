/*
 * Saves veterinary treatments (VetBehandlungDTO) through DataUtil on a dedicated background
 * thread, optionally shows a progress dialog on the UI thread, and reports OK or ERROR to a
 * Handler.Callback. Each constructor starts the work at once: it starts a thread that prepares a
 * Looper, binds saveHandler to it, runs the saves, builds an HTML summary from the result messages
 * and passes it to sendMessage. sendMessage goes to the UI thread only to obtain and send the
 * Message, which is delivered through saveHandler's Looper, so the callback runs on the save
 * thread once Looper.loop() starts. The first constructor saves one given treatment; the second
 * expands a decorator into one save per selected animal category.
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
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungDecorator;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungTierKategorieDecorator;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

public class BehandlungPersistenceHandler {
	private static final String TAG = BehandlungPersistenceHandler.class.getSimpleName();
	
	/**
	 * Bundle key under which sendMessage stores the HTML summary or the exception message.
	 */
	public static final String MSG = "message";

	/**
	 * Values placed in Message.what: OK when every save finished, ERROR when any step threw.
	 */
	public static final int OK = 0;
	public static final int ERROR = 1;

	private final Activity parentActivity;
	private Thread saveThread;
	/**
	 * Created on the save thread, so it is bound to that thread's Looper; it is assigned before
	 * any save runs, so it is set by the time sendMessage uses it.
	 */
	private Handler saveHandler;
	private Handler.Callback callback;
	/**
	 * Written and dismissed only inside runOnUiThread blocks, so it stays null until the show
	 * runnable has run; every dismiss checks for null and isShowing.
	 */
	private Dialog progressDialog;

	private VetBehandlungDecorator decorator;

	public BehandlungPersistenceHandler(final Activity parentActivity, final VetBehandlungDTO behandlung, final boolean showProgress, final Handler.Callback callback) {
		this.parentActivity = parentActivity;
		this.callback = callback;
		this.decorator = decorator;

		saveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Looper.prepare() must come before new Handler(callback), because that
					// constructor binds to the calling thread's Looper and fails if there is none.
					Looper.prepare();

					saveHandler = new Handler(callback);

					// The dialog is created on the UI thread because dialogs may only be shown
					// there; this thread does not wait for it and starts saving right away.
					if (showProgress) {
						parentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressDialog =
										MyProgressDialog.create(parentActivity, R.string.title_save, null, 0);
								progressDialog.show();
							}
						});
					}

					String message = "";
					ResultDTO<VetBehandlungDTO> result;

					result =
							DataUtil.saveBehandlung(parentActivity.getApplicationContext(),
									(ConnectivityManager) parentActivity
											.getSystemService(Context.CONNECTIVITY_SERVICE), behandlung);
					// Example: messages ["A","B"] give "<p><small><br/>A<br/>B</small></p>"; with
					// no messages and showProgress false, message stays empty.
					if ((result.getMessages() != null) && !result.getMessages().isEmpty()) {
						String strMessage = "<p><small>";

						for (String msg : result.getMessages()) {
							strMessage += ("<br/>" + msg);
						}

						strMessage += "</small></p>";

						message = strMessage;
					}

					// The choice between the local and the successful text depends on connectivity
					// after the save has returned, not on connectivity when the save was sent.
					if (showProgress) {
						int messageResId =
								(!ConnectivityUtil.isOnline() ? R.string.message_save_behandlung_local
										: R.string.message_save_behandlung_successful);
						message += "<h6>" + parentActivity.getString(messageResId) + "</h6>";
					}

					try {
						// Dismissal is posted here and again in finally so the error path also
						// closes the dialog; the second runnable finds isShowing false and does
						// nothing.
						if (showProgress) {
							parentActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if ((progressDialog != null) && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								}
							});
						}
					} catch (Exception ex) {
						Log.d(TAG, "error closing progress dialog", ex);

					}

					sendMessage(OK, message);

				} catch (Exception ex) {
					// Any exception from the save or the message building ends here, and ERROR is
					// sent with the exception's own message as text.
					Log.e(TAG, "error saving behandlung", ex);

					sendMessage(ERROR, ex.getMessage());

				} finally {
					if (showProgress) {
						parentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if ((progressDialog != null) && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						});
					}

					// Only from here does the queued Message reach saveHandler and the callback;
					// the call blocks this thread for as long as the loop runs.
					Looper.loop();
				}
			}
		});

		saveThread.start();
	}
	
	/**
	 * Saves one treatment per combination of block entry and selected tier kategorie, each from a
	 * fresh clone, so ids and counts set for one animal do not carry over to the next.
	 */
	public BehandlungPersistenceHandler
			(
					final Activity parentActivity,
					final VetBehandlungDecorator decorator,
					final boolean showProgress,
					final Handler.Callback callback
			) {
		this.parentActivity = parentActivity;
		this.callback = callback;
		this.decorator = decorator;

		saveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Looper.prepare();

					saveHandler = new Handler(callback);

					if (showProgress) {
						parentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressDialog =
										MyProgressDialog.create(parentActivity, R.string.title_save, null, 0);
								progressDialog.show();
							}
						});
					}

					ResultDTO<VetBehandlungDTO> result;

					// Unlike the first constructor, the wrapper is opened unconditionally, so the
					// message is never empty even when DataUtil returns no messages.
					String message = "<p><small>";

					// If this decorator has block behandlungen
					if (null != decorator.getBlockBehandlungen()
							&& !decorator.getBlockBehandlungen().isEmpty()) {
						// Look at every behandlung in the block list.
						for (VetBehandlungDTO dto : decorator.getBlockBehandlungen().values()) {
							// For each behandlung in the block list we need to save each selected
							// tier kategorie
							for (VetBehandlungTierKategorieDecorator tierKategorie : decorator
									.getTierKategorien()) {
								// Example: 2 block treatments and 3 tier kategorien give 6 clones
								// and 6 calls to saveBehandlung.
								VetBehandlungDTO behandlung = dto.clone();

								// One id field is set per clone, chosen by the animal's runtime
								// type; an animal of any other type leaves the clone's ids as they
								// were.
								if (tierKategorie.getTier() instanceof SauDTO) {
									behandlung.setSauId(((SauDTO) tierKategorie.getTier()).getId());
								} else if (tierKategorie.getTier() instanceof WurfDTO) {
									behandlung
											.setWurfId(((WurfDTO) tierKategorie.getTier()).getId());
								} else if (tierKategorie.getTier() instanceof VetBuchtDTO) {
									behandlung
											.setBuchtId(((VetBuchtDTO) tierKategorie.getTier())
													.getId());
								} else if (tierKategorie.getTier() instanceof EberDTO) {
									behandlung.setEberId(((EberDTO) tierKategorie.getTier())
											.getId());
								} else if (tierKategorie.getTier() instanceof SelektionDTO) {

									SelektionDTO tier = (SelektionDTO) tierKategorie.getTier();
									// A SelektionDTO without an id is identified by its ear tag
									// instead.
									if (tier.getId() != null) {
										behandlung.setEinzeltierId(tier.getId());
									} else {
										behandlung.setOhrmarke(tier.getOhrmarke());
									}

								}

								behandlung.setAnzahl(tierKategorie.getAnzahl());

								// Saves run one after another; if one throws, the earlier ones
								// stay saved, the rest are skipped and ERROR is reported.
								result =
										DataUtil
												.saveBehandlung(
														parentActivity.getApplicationContext(),
														(ConnectivityManager) parentActivity
																.getSystemService(Context.CONNECTIVITY_SERVICE),
														behandlung);
								if ((result.getMessages() != null) && !result.getMessages().isEmpty()) {
									for (String msg : result.getMessages()) {
										message += ("<br/>" + msg);
									}
								}
							}
						}
					}
					// We have no block list
					else {
						// Save the behandlung for each selected tier kategorie
						for (VetBehandlungTierKategorieDecorator tierKategorie : decorator
								.getTierKategorien()) {
							// Without a block list the decorator's single treatment is the
							// template that is cloned for each category.
							VetBehandlungDTO behandlung = decorator.getBehandlung().clone();

							if (tierKategorie.getTier() instanceof SauDTO) {
								behandlung.setSauId(((SauDTO) tierKategorie.getTier()).getId());
							} else if (tierKategorie.getTier() instanceof WurfDTO) {
								behandlung.setWurfId(((WurfDTO) tierKategorie.getTier()).getId());
							} else if (tierKategorie.getTier() instanceof VetBuchtDTO) {
								behandlung.setBuchtId(((VetBuchtDTO) tierKategorie.getTier()).getId());
							} else if (tierKategorie.getTier() instanceof EberDTO) {
								behandlung.setEberId(((EberDTO) tierKategorie.getTier()).getId());
							} else if (tierKategorie.getTier() instanceof SelektionDTO) {

								SelektionDTO tier = (SelektionDTO) tierKategorie.getTier();
								if (tier.getId() != null) {
									behandlung.setEinzeltierId(tier.getId());
								} else {
									behandlung.setOhrmarke(tier.getOhrmarke());
								}

							}

							behandlung.setAnzahl(tierKategorie.getAnzahl());

							result =
									DataUtil.saveBehandlung(
											parentActivity.getApplicationContext(),
											(ConnectivityManager) parentActivity.getSystemService(Context.CONNECTIVITY_SERVICE),
											behandlung);
							if ((result.getMessages() != null) && !result.getMessages().isEmpty()) {
								for (String msg : result.getMessages()) {
									message += ("<br/>" + msg);
								}
							}
						}
					}

					message += "</small></p>";

					if (showProgress) {
						int messageResId =
								(!ConnectivityUtil.isOnline() ? R.string.message_save_behandlung_local
										: R.string.message_save_behandlung_successful);
						message += "<h6>" + parentActivity.getString(messageResId) + "</h6>";
					}

					try {
						if (showProgress) {
							parentActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if ((progressDialog != null) && progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
								}
							});
						}
					} catch (Exception ex) {
						Log.d(TAG, "error closing progress dialog", ex);

					}

					sendMessage(OK, message);

				} catch (Exception ex) {
					Log.e(TAG, "error saving behandlung", ex);

					sendMessage(ERROR, ex.getMessage());

				} finally {
					if (showProgress) {
						parentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if ((progressDialog != null) && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						});
					}

					Looper.loop();
				}
			}
		});

		saveThread.start();
	}

	/**
	 * Builds the result Message on the UI thread from saveHandler and sends it to that handler's
	 * queue; a Bundle under MSG is attached only when StringUtil.convertEmptyToNull returns a
	 * non-null value for the text.
	 */
	void sendMessage(final int what, final String message) {
		parentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Message msg = saveHandler.obtainMessage();
				msg.what = what;

				if (StringUtil.convertEmptyToNull(message) != null) {
					Bundle bundle = new Bundle();
					bundle.putString(MSG, message);
					msg.setData(bundle);
				}

				msg.sendToTarget();
			}
		});
	}
}

/*
 * Serves as the start screen: it loads the stored configuration, shows one button per workflow
 * according to permissions, modules and configuration flags, and opens the matching activity on a
 * click. On creation it checks for an app update in the background. When no update is found, it
 * clears the lieferscheine folder and old history, or opens ConfigActivity if credentials or host
 * are missing. Synchronization runs as a chain of steps. Offline data is checked first, then a
 * login is done if needed, then an optional filter dialog fills sauenFilter and einzeltierFilter,
 * and finally a DataSynchronizationTask runs behind a progress dialog. A ConnectivityReceiver
 * registered from onResume to onStop feeds the server LED and the refresh button, and most
 * workflows require that the last synchronization happened on the current day.
 */
package com.dorrarel.spmobile.spv4;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.common.BerechtigungsUtil;
import com.dorrarel.spmobile.spv4.common.CheckOfflineDataTask;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConfigurationUtil;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataSynchronizationListener;
import com.dorrarel.spmobile.spv4.common.DataSynchronizationTask;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IAppUpdateListener;
import com.dorrarel.spmobile.spv4.common.IOfflineDataListener;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.Module;
import com.dorrarel.spmobile.spv4.common.ModuleUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.OfflineDataPersistenceUtil;
import com.dorrarel.spmobile.spv4.common.PermissionUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.UpdateUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothUtil;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StartActivity extends Activity implements IOfflineDataListener, IServerStateListener {

	private final String TAG = StartActivity.class.getSimpleName();

	/**
	 * Static and public so code outside this activity can reach a context; checkPermissions
	 * assigns it during onCreate, and onResume dereferences it, so that assignment must happen
	 * before the first onResume.
	 */
	public static Context context;
	/**
	 * Null after the exit button has unregistered it, which keeps onStop from unregistering it a
	 * second time; unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	private ConnectivityReceiver connectivityReceiver = null;
	/**
	 * Assigned each time the synchronization step of startSynchronizationTask runs;
	 * DialogButtonListener cancels whatever task this holds when the progress dialog's cancel
	 * button is pressed.
	 */
	private DataSynchronizationTask synchTask;

	private ImageButton configButton;
	private ImageButton exitButton;
	private ImageButton refreshButton;
	private ImageButton kkButton;
	private ImageButton notizButton;

	private ImageView serverState;
	private ImageView imageOrg;
	private ImageView imageDorrarel;

	private Button uebersichtButton;
	private Button neuButton;
	private Button belegenButton;
	private Button tkButton;
	private Button tkGruppenButton;
	private Button abferkelnButton;
	private Button absetzenButton;
	private Button verlustButton;
	private Button anomalieButton;
	private Button ferkelButton;
	private Button omButton;
	private Button selektionButton;
	private Button stallnrButton;
	private Button verkaufButton;
	private Button probenButton;
	private Button aufzuchtButton;
	private Button stallBegehungButton;
	private Button mastGewichtButton;
	private Button behandlungButton;

	/**
	 * Created right before the DataSynchronizationTask and handed to it; the field only keeps the
	 * most recent one.
	 */
	private Dialog progressDialog;

	/**
	 * Set when username or password is missing in loadConfiguration, or when no host is configured
	 * during the update check; UpdateTask.onPostExecute then opens ConfigActivity instead of
	 * cleaning up files. Nothing here resets it to false.
	 */
	boolean showConfig = false;

	/**
	 * Null means the filter dialog must be shown before the next sync when MobileController
	 * reports the sync filter as enabled; the refresh button resets it to null, and an empty list
	 * still counts as non-null.
	 */
	private List<StatusFilterDTO> sauenFilter = null;
	/**
	 * Loaded from DataUtil while the lineEinzeltiere row is visible and updated from the spinners
	 * on OK; handed to the sync task together with sauenFilter.
	 */
	private EinzeltierFilterDTO einzeltierFilter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Runs before any view exists so showConfig already reflects missing credentials by the
		// time UpdateTask reports its result.
		loadConfiguration();
		// Replaces the default action bar content with the custom start layout.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_start);

		// only portrait possible
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_start);

		ButtonListener buttonListener = new ButtonListener();

		configButton = (ImageButton) findViewById(R.id.cfgButton);
		configButton.setOnClickListener(buttonListener);

		exitButton = (ImageButton) findViewById(R.id.exitButton);
		exitButton.setOnClickListener(buttonListener);

		refreshButton = (ImageButton) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(buttonListener);

		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setOnClickListener(buttonListener);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		uebersichtButton = (Button) findViewById(R.id.uebersichtButton);
		uebersichtButton.setOnClickListener(buttonListener);

		neuButton = (Button) findViewById(R.id.neuButton);
		neuButton.setOnClickListener(buttonListener);
		// Permission-dependent buttons start hidden until displayMenuButtons, called from
		// onResume, switches each to VISIBLE or GONE; INVISIBLE keeps the button's layout space
		// until then.
		neuButton.setVisibility(View.INVISIBLE);

		belegenButton = (Button) findViewById(R.id.belegenButton);
		belegenButton.setOnClickListener(buttonListener);
		belegenButton.setVisibility(View.INVISIBLE);
		
		tkButton = (Button) findViewById(R.id.tkButton);
		tkButton.setOnClickListener(buttonListener);
		tkButton.setVisibility(View.INVISIBLE);

		tkGruppenButton = (Button) findViewById(R.id.tkGruppeButton);
		tkGruppenButton.setOnClickListener(buttonListener);
		tkGruppenButton.setVisibility(View.INVISIBLE);

		abferkelnButton = (Button) findViewById(R.id.abferkelnButton);
		abferkelnButton.setOnClickListener(buttonListener);
		abferkelnButton.setVisibility(View.INVISIBLE);

		absetzenButton = (Button) findViewById(R.id.absetzenButton);
		absetzenButton.setOnClickListener(buttonListener);
		absetzenButton.setVisibility(View.INVISIBLE);

		verlustButton = (Button) findViewById(R.id.verlustButton);
		verlustButton.setOnClickListener(buttonListener);
		verlustButton.setVisibility(View.INVISIBLE);

		anomalieButton = (Button) findViewById(R.id.anomalieButton);
		anomalieButton.setOnClickListener(buttonListener);
		anomalieButton.setVisibility(View.INVISIBLE);

		ferkelButton = (Button) findViewById(R.id.ferkelButton);
		ferkelButton.setOnClickListener(buttonListener);
		ferkelButton.setVisibility(View.INVISIBLE);

		omButton = (Button) findViewById(R.id.omButton);
		omButton.setOnClickListener(buttonListener);
		// From here on the buttons start as GONE, so they take no space until displayMenuButtons
		// shows them.
		omButton.setVisibility(View.GONE);

		selektionButton = (Button) findViewById(R.id.selektionButton);
		selektionButton.setOnClickListener(buttonListener);
		selektionButton.setVisibility(View.GONE);

		stallnrButton = (Button) findViewById(R.id.umstallenButton);
		stallnrButton.setOnClickListener(buttonListener);
		stallnrButton.setVisibility(View.GONE);

		verkaufButton = (Button) findViewById(R.id.verkaufButton);
		verkaufButton.setOnClickListener(buttonListener);
		verkaufButton.setVisibility(View.GONE);

		probenButton = (Button) findViewById(R.id.probenButton);
		probenButton.setOnClickListener(buttonListener);
		probenButton.setVisibility(View.GONE);

		aufzuchtButton = (Button) findViewById(R.id.aufzuchtButton);
		aufzuchtButton.setOnClickListener(buttonListener);
		aufzuchtButton.setVisibility(View.GONE);

		stallBegehungButton = (Button) findViewById(R.id.stallbegehungButton);
		stallBegehungButton.setOnClickListener(buttonListener);
		stallBegehungButton.setVisibility(View.GONE);
		
		mastGewichtButton = (Button) findViewById(R.id.mastGewichtButton);
		mastGewichtButton.setOnClickListener(buttonListener);
		mastGewichtButton.setVisibility(View.GONE);

		behandlungButton = (Button) findViewById(R.id.behandlungButton);
		behandlungButton.setOnClickListener(buttonListener);
		behandlungButton.setVisibility(View.GONE);

		serverState = (ImageView) findViewById(R.id.serverState);
		imageOrg = (ImageView) findViewById(R.id.imageOrg);
		imageDorrarel = (ImageView) findViewById(R.id.imageDorrarel);

		displayLogo();

		// The receiver gets this activity as its listener; it is registered in onResume and
		// unregistered in onStop or by the exit button.
		connectivityReceiver = new ConnectivityReceiver(this);

		ConnectivityUtil.reset();

		// Keeps the soft keyboard hidden whenever this screen has focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Must stay in onCreate: it assigns the static context that onResume reads for the action
		// bar size.
		checkPermissions();

		// The update check runs off the UI thread; its result decides whether an update is
		// offered, old files are cleaned up or the configuration screen opens.
		UpdateTask updateTask = new UpdateTask();
		AppUpdateListener listener = new AppUpdateListener();
		updateTask.setListener(listener);
		updateTask.execute("check");

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "StartActivity onPause() called!");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts as granted so that on SDK levels below R no request is made; only from R on is
		// the real permission state read.
		int permissionCheck = PackageManager.PERMISSION_GRANTED;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.BLUETOOTH_SCAN);
		}
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// A request is only issued when the system says a rationale should be shown, which is
			// after an earlier denial; on a first launch this returns false and nothing is
			// requested here. Both requests use code 200.
			if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.BLUETOOTH_SCAN }, 200);
			}
		}

		// Below R permissionCheck still holds the initial granted value, so this second block
		// makes no request either.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.BLUETOOTH_ADMIN);
		}
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_ADMIN)) {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.BLUETOOTH_ADMIN }, 200);
			}
		}

		Configuration.setServerName(this);

		// From Android O the three-argument overload with the exported flag is used; older
		// versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), ContextCompat.RECEIVER_EXPORTED);
		} else { 
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}

		// Started after the receiver is registered, so a serverState broadcast sent in response
		// can already be received.
		ServerStateTask srvStateTask = new ServerStateTask();
		srvStateTask.execute(StartActivity.this.getBaseContext());

		// Runs on every resume, so each return from another activity re-applies the visibility
		// rules and shows the release-notes dialog again while update_installed is still "true".
		displayMenuButtons();

		// Only for the log: resolves the theme's actionBarSize attribute through the static
		// context and converts that resource to pixels.
		TypedValue tv = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
		Log.d(TAG, "actionBarHeight" + actionBarHeight);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Both calls run each time this screen becomes visible again, including on return from
		// every workflow activity it opens.
		IDTRONIC_UHFUtil.disconnectAll();
		IDTRONIC_UHFUtil.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// unregister connectivity receiver
		if (connectivityReceiver != null) {
			// The null check covers the exit button, which has already unregistered the receiver
			// and cleared the field.
			unregisterReceiver(connectivityReceiver);
		}

		Log.i(TAG, "StartActivity onStop() called!");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// BLEServiceUtil is only told to disconnect while its service is running; BluetoothUtil is
		// told to in every case.
		if (BLEServiceUtil.isServiceRunning()) {
			BLEServiceUtil.disconnectAll();
		}

		BluetoothUtil.disconnectAll();
	}

	/**
	 * Wired to the progress dialog's cancel button; it reads synchTask at click time, and
	 * startSynchronizationTask assigns that field right after creating the dialog.
	 */
	private class DialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// true allows the running background work to be interrupted, not just the result to be
			// dropped.
			synchTask.cancel(true);
		}
	}

	/**
	 * Called from UpdateTask.onPostExecute when the check returns "available"; updateApp then asks
	 * the user before the download starts.
	 */
	public class AppUpdateListener implements IAppUpdateListener {

		@Override
		public void updateAvailable() {

			updateApp();
		}
	}

	/**
	 * The refresh button is shown only while the server is reported online, so a manual sync can
	 * only be started in that state; serverGoneOffline hides it again.
	 */
	@Override
	public void serverGoneOnline() {

		serverState.setImageResource(R.drawable.ledgreen);
		refreshButton.setVisibility(View.VISIBLE);

	}

	@Override
	public void serverGoneOffline() {

		serverState.setImageResource(R.drawable.ledred);
		refreshButton.setVisibility(View.INVISIBLE);

	}

	/**
	 * One listener serves all buttons and dispatches on the view id; any exception from a branch,
	 * including a BusinessException from synchronizeData, is shown as a dialog with its message.
	 */
	private class ButtonListener implements View.OnClickListener {

		CheckOfflineDataTask offlineDataTask = null;

		@Override
		public void onClick(View v) {

			try {

				if (v.getId() == configButton.getId()) {

					openConfig();

				} else if (v.getId() == exitButton.getId()) {

					// Exit first detaches the receiver, then checks for offline data with
					// finalizeSync true; this activity's onDataAvailable handles the answer and
					// finishes only through its negative button, while onNoDataAvailable here has
					// an empty body.
					if (connectivityReceiver != null) {

						unregisterReceiver(connectivityReceiver);
					}
					connectivityReceiver = null;

					offlineDataTask = new CheckOfflineDataTask(StartActivity.this,
							(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
							StartActivity.this, true);
					offlineDataTask.execute();

				} else if (v.getId() == omButton.getId()) {

					// openSauAuswahl checks synchronization again, but when unsynced only this
					// outer check runs, so just one message appears.
					if (checkSynchronization()) {

						openSauAuswahl(TierAuswahlActivity.MODE_OMERFASSUNG);

					}

				} else if (v.getId() == selektionButton.getId()) {

					// openJungtierAuswahl has no check of its own, so it is gated here; this
					// button passes mode 0, the ferkel button passes 1.
					if (checkSynchronization()) {

						openJungtierAuswahl(0);

					}

				} else if (v.getId() == neuButton.getId()) {

					// openSauAuswahl itself refuses to open when the last sync was not today, so
					// these branches need no outer check.
					openSauAuswahl(TierAuswahlActivity.MODE_STAMMDATEN);

				} else if (v.getId() == belegenButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_BELEGEN);

				} else if (v.getId() == abferkelnButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_ABFERKELN);

				} else if (v.getId() == absetzenButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_ABSETZEN);

				} else if (v.getId() == verlustButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_VERLUSTE);

				} else if (v.getId() == anomalieButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_ANOMALIEN);
				}
				
				else if (v.getId() == anomalieButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_ANOMALIEN);
				} else if (v.getId() == stallnrButton.getId()) {

					if (checkSynchronization()) {

						openStallnummernZuordnung();
					}

				} else if (v.getId() == refreshButton.getId()) {

					// Clearing the filter makes startSynchronizationTask show the filter dialog
					// again when the sync filter is enabled.
					sauenFilter = null;

					synchronizeData();

				} else if (v.getId() == verkaufButton.getId()) {

					// openVerkauf, openUebersichtsliste, NotizUtil, openAufzuchtVerluste,
					// openGruppenTk, openWiegung and openBehandlung all open without a
					// synchronization check.
					openVerkauf();

				} else if (v.getId() == ferkelButton.getId()) {

					if (checkSynchronization()) {

						openJungtierAuswahl(1);

					}
				} else if (v.getId() == uebersichtButton.getId()) {

					openUebersichtsliste();

				} else if (v.getId() == tkButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_TK);
				} else if (v.getId() == kkButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_KK);
				} else if (v.getId() == notizButton.getId()) {

					NotizUtil.showNotiz(StartActivity.this);
				} else if (v.getId() == probenButton.getId()) {
					openSauAuswahl(TierAuswahlActivity.MODE_PROBEN);
				}

				else if (v.getId() == aufzuchtButton.getId()) {

					openAufzuchtVerluste();
				} else if (v.getId() == tkGruppenButton.getId()) {

					openGruppenTk();
				} else if (v.getId() == stallBegehungButton.getId()) {

					openSauAuswahl(TierAuswahlActivity.MODE_STALLBEGEHUNG);
				} else if (v.getId() == mastGewichtButton.getId()) {

					openWiegung();
				}

				else if (v.getId() == behandlungButton.getId()) {

					openBehandlung();
				}

			} catch (Exception e) {

				DialogUtil.showDialog(StartActivity.this, e.getMessage());
			}
		}

	}

	/**
	 * The single string argument picks the action: "check" asks UpdateUtil whether an update
	 * exists, "update" fetches it. doInBackground returns a status string that onPostExecute, on
	 * the UI thread, turns into the next step; "offline" and the result of an unrecognised
	 * argument lead to no action.
	 */
	private class UpdateTask extends AsyncTask<String, Void, String> {

		private IAppUpdateListener listener;
		private UpdateUtil updateUtil = new UpdateUtil();

		public void setListener(IAppUpdateListener listener) {

			this.listener = listener;
		}

		@Override
		protected String doInBackground(String... args) {

			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			// Without an active or connecting network neither action is tried and the result is
			// "offline", which onPostExecute ignores, so a missing configuration is not opened in
			// that case either.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

				if (args[0].equals("check")) {

					try {

						// Without a host there is no server to ask; showConfig is set so
						// onPostExecute opens ConfigActivity instead of cleaning up.
						if (Configuration.get("host") != null) {

							boolean updateAvailable = updateUtil.updateAvailable();

							if (updateAvailable) {

								return "available";

							} else {

								return "not_available";
							}

						} else {

							showConfig = true;

							return "not_available";
						}
					} catch (Exception e) {

						Log.e(TAG, "error checking update", e);

						return "error";
					}

				} else if (args[0].equals("update")) {

					try {

						updateUtil.getUpdate();

						// Persisted by writeConfiguration below; displayMenuButtons later sees
						// "true", shows the success dialog and resets the flag.
						Configuration.put("update_installed", "true");

						// A failure while writing the configuration is only logged; the result
						// still becomes update_successful.
						try {

							String infoUrl = Configuration.getUpdateURL() + "releaseNotes/release_notes.txt";

							ConfigurationUtil.writeConfiguration(false);

						} catch (Exception e) {

							Log.e(TAG, "error writing app version ", e);
						}

						return "update_successful";

					} catch (Exception e) {

						Log.e(TAG, "error updating app", e);

						return "error";
					}
				}

			} else {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

					}
				});
				return "offline";
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			// result is never null, since every path of doInBackground returns a string literal.
			if (result.equals("available")) {

				// listener is set only by onCreate before "check" runs; the task started by
				// updateApp has none, and its "update" path never returns "available".
				listener.updateAvailable();

			} else if (result.equals("not_available")) {

				// With a configuration present, cleanup runs; deleteHistory gets a cutoff one day
				// before now, so for a check at noon the cutoff is noon of the day before.
				if (!showConfig) {

					deleteLieferscheine();

					DataUtil.deleteHistory(DateUtil.addDays(new Date(), -1));

				} else {

					// config noch nicht vorhanden

					openConfig();
				}
			} else if (result.equals("update_successful")) {

				StartActivity.this.finish();
			} else if (result.equals("error")) {

				// Any click on the error dialog opens ConfigActivity.
				DialogUtil.showDialog(StartActivity.this, getString(R.string.error_getting_update),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						openConfig();
					}
				});
			}
		}
	}

	/**
	 * Deletes the direct children of the lieferscheine folder in DataUtil's data directory while
	 * keeping the folder; File.delete signals failure only by returning false, which is ignored,
	 * so a non-empty subfolder would remain.
	 */
	private void deleteLieferscheine() {

		String lieferscheinFolderPath = DataUtil.getDataDir().getAbsolutePath() + "/lieferscheine";
		File lieferscheinFolder = new File(lieferscheinFolderPath);

		if (lieferscheinFolder.exists()) {

			String[] children = lieferscheinFolder.list();
			
			for (int i = 0; i < children.length; i++) {

				File file = new File(lieferscheinFolder, children[i]);

				file.delete();
			}
		}
	}

	/**
	 * Checks for offline data with finalizeSync false. Without data the sync chain starts at once.
	 * With data the user chooses: positive persists it and starts the sync only after the
	 * persistence listener reports success, negative does nothing, neutral discards it and syncs.
	 * taskCompletedWithError has an empty body, so no sync follows a failed persist.
	 */
	private void synchronizeData() throws BusinessException {

		IOfflineDataListener listener = new IOfflineDataListener() {

			@Override
			public void onNoDataAvailable(boolean finalizeSync) {

				try {

					startSynchronizationTask();

				} catch (BusinessException e) {

					DialogUtil.showDialog(StartActivity.this, e.getMessage());
				}
			}

			@Override
			public void onDataAvailable(boolean finalizeSync) {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (which == DialogInterface.BUTTON_POSITIVE) {

							dialog.dismiss();

							OfflineDataPersistenceUtil persistence = new OfflineDataPersistenceUtil(
									StartActivity.this, false, new DataSynchronizationListener() {

								@Override
								public void taskCompletedSuccessful() {

									try {

										startSynchronizationTask();

									} catch (Exception e) {

										DialogUtil.showDialog(StartActivity.this,
												e.getMessage());
									}
								}

								@Override
								public void taskCompletedWithError() {
								}
							});

							persistence.persistOfflineData();

						} else if (which == DialogInterface.BUTTON_NEGATIVE) {

						} else if (which == DialogInterface.BUTTON_NEUTRAL) {

							try {

								dialog.dismiss();

								OfflineDataPersistenceUtil persistence = new OfflineDataPersistenceUtil(
										StartActivity.this, false, null);

								persistence.deleteOfflineData(false);

								startSynchronizationTask();

							} catch (Exception e) {

								DialogUtil.showDialog(StartActivity.this, e.getMessage());
							}
						}
					}
				};

				AlertDialog.Builder builder = DialogUtil.prepareDialog(StartActivity.this,
						getString(R.string.message_offlinedata_available), listener);

				builder.setNegativeButton(getString(R.string.button_no), listener);
				builder.setNeutralButton(getString(R.string.button_verwerfen), listener);

				AlertDialog dialog = builder.create();

				dialog.show();

			}
		};

		CheckOfflineDataTask task = new CheckOfflineDataTask(StartActivity.this,
				(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE), listener, false);

		task.execute();
	}

	/**
	 * Each call does one step and comes back here when that step completes. Not logged in starts
	 * LoginTask, which calls back on success; a null sauenFilter with the filter enabled shows the
	 * dialog, whose OK calls back; otherwise the DataSynchronizationTask runs. Example: logged
	 * out, filter enabled and sauenFilter null gives three calls: login, dialog, sync.
	 */
	private void startSynchronizationTask() throws BusinessException {

		if (Configuration.isLoggedIn() == false) {

			new LoginTask().execute(true);

		} else if (sauenFilter == null && MobileController.getInstance().syncFilterEnabled()) {

			// The returned value is discarded; a BusinessException from it propagates to the
			// caller before any dialog is built.
			Configuration.getLoginData(this);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			LayoutInflater factory = LayoutInflater.from(this);

			final View dialog = factory.inflate(R.layout.sync_filter, null);

			builder.setView(dialog);
			builder.setCancelable(false);

			// All rows start hidden and each permission check below only ever makes rows visible,
			// so the rows shown are the union over every granted permission.
			dialog.findViewById(R.id.lineStatusNeu).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineStatusLeer).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.GONE);

			dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineEtAlter).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineEtGeschlecht).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineEtOnTest).setVisibility(View.GONE);
			dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.GONE);

			final CheckBox statusNeu = (CheckBox) dialog.findViewById(R.id.statusNeu);

			final CheckBox statusLeer = (CheckBox) dialog.findViewById(R.id.statusLeer);
			final EditText leerVon = (EditText) dialog.findViewById(R.id.leerVon);
			final EditText leerBis = (EditText) dialog.findViewById(R.id.leerBis);

			final CheckBox statusBelegt = (CheckBox) dialog.findViewById(R.id.statusBelegt);
			final EditText belegtVon = (EditText) dialog.findViewById(R.id.belegtVon);
			final EditText belegtBis = (EditText) dialog.findViewById(R.id.belegtBis);

			final CheckBox statusSaeugend = (CheckBox) dialog.findViewById(R.id.statusSaeugend);
			final EditText saeugendVon = (EditText) dialog.findViewById(R.id.saeugendVon);
			final EditText saeugendBis = (EditText) dialog.findViewById(R.id.saeugendBis);

			final CheckBox etSync = (CheckBox) dialog.findViewById(R.id.etSync);
			final EditText etAlterVon = (EditText) dialog.findViewById(R.id.etAlterVon);
			final EditText etAlterBis = (EditText) dialog.findViewById(R.id.etAlterBis);
			final Spinner etOnTest = (Spinner) dialog.findViewById(R.id.etOnTest);
			final EditText etOnTestVon = (EditText) dialog.findViewById(R.id.etOnTestVon);
			final EditText etOnTestBis = (EditText) dialog.findViewById(R.id.etOnTestBis);
			final Spinner etOffTest = (Spinner) dialog.findViewById(R.id.etOffTest);
			final EditText etOffTestVon = (EditText) dialog.findViewById(R.id.etOffTestVon);
			final EditText etOffTestBis = (EditText) dialog.findViewById(R.id.etOffTestBis);
			final Spinner etBelegt = (Spinner) dialog.findViewById(R.id.etBelegt);
			final EditText etBelegtVon = (EditText) dialog.findViewById(R.id.etBelegtVon);
			final EditText etBelegtBis = (EditText) dialog.findViewById(R.id.etBelegtBis);
			final Spinner geschlecht = (Spinner) dialog.findViewById(R.id.etGeschlecht);

			if (BerechtigungsUtil.buttonAbferkelnEnabled()) {

				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonBelegenEnabled()) {

				dialog.findViewById(R.id.lineStatusNeu).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusLeer).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonAnomalienEnabled()) {

				dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);

				dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtAlter).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonFerkelAndernEnabled()) {

				// For an admin both header rows are hidden and etSync is preset to checked; when a
				// stored einzeltier filter exists, its checked value applied further down replaces
				// this preset, and etSync is hidden for admins there anyway.
				if (!Configuration.isAdmin()) {

					dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);

				} else {

					dialog.findViewById(R.id.lineHeader1).setVisibility(View.GONE);
					dialog.findViewById(R.id.lineHeader2).setVisibility(View.GONE);
					etSync.setChecked(true);
				}
				dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtAlter).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtGeschlecht).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonAbsetzenEnabled()) {

				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonOMErfassungEnabled()) {

				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonSauAendernEnabled()) {

				dialog.findViewById(R.id.lineStatusLeer).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineStatusNeu).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonSelektionEnabled()) {

				dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtAlter).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtGeschlecht).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonProbennahmeEnabled()) {

				dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtAlter).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtGeschlecht).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonTkEnabled()) {

				dialog.findViewById(R.id.lineStatusBelegt).setVisibility(View.VISIBLE);
			}

			if (BerechtigungsUtil.buttonVerlusteEnabled()) {

				dialog.findViewById(R.id.lineStatusSaeugend).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEinzeltiere).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtOffTest).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtAlter).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtGeschlecht).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.lineEtBelegt).setVisibility(View.VISIBLE);
			}

			// The null checks allow a layout without these boxes; unchecking a status clears its
			// day range, so checking it again starts with empty fields.
			if (statusLeer != null) {

				statusLeer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked == false) {

							leerVon.setText(null);
							leerBis.setText(null);
						}

					}
				});
			}

			if (statusBelegt != null) {

				statusBelegt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked == false) {

							belegtVon.setText(null);
							belegtBis.setText(null);
						}

					}
				});
			}

			if (statusSaeugend != null) {

				statusSaeugend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked == false) {

							saeugendVon.setText(null);
							saeugendBis.setText(null);
						}

					}
				});
			}

			// This already makes sauenFilter non-null. If the dialog is then cancelled, the field
			// keeps the preloaded stored filters, so a later call that is not preceded by a reset
			// like the refresh button's goes straight to synchronization with them.
			sauenFilter = new ArrayList<StatusFilterDTO>();

			// Only visible rows are preloaded: a stored filter checks its box, fills its day range
			// and is added to the list.
			if (dialog.findViewById(R.id.lineStatusNeu).getVisibility() == View.VISIBLE) {

				StatusFilterDTO filterNeu = DataUtil
						.getStatusFilter(Status.STATUS_NEU);

				if (filterNeu != null) {

					statusNeu.setChecked(true);
					sauenFilter.add(filterNeu);
				}
			}

			if (dialog.findViewById(R.id.lineStatusLeer).getVisibility() == View.VISIBLE) {

				StatusFilterDTO filterLeer = DataUtil
						.getStatusFilter(Status.STATUS_LEER);

				if (filterLeer != null) {

					statusLeer.setChecked(true);

					if (filterLeer.getTageVon() != null)
						leerVon.setText(filterLeer.getTageVon().toString());

					if (filterLeer.getTageBis() != null)
						leerBis.setText(filterLeer.getTageBis().toString());

					sauenFilter.add(filterLeer);
				}
			}

			if (dialog.findViewById(R.id.lineStatusBelegt).getVisibility() == View.VISIBLE) {

				StatusFilterDTO filterBelegt = DataUtil
						.getStatusFilter(Status.STATUS_BELEGT);

				if (filterBelegt != null) {

					statusBelegt.setChecked(true);

					if (filterBelegt.getTageVon() != null)
						belegtVon.setText(filterBelegt.getTageVon().toString());

					if (filterBelegt.getTageBis() != null)
						belegtBis.setText(filterBelegt.getTageBis().toString());

					sauenFilter.add(filterBelegt);
				}
			}

			if (dialog.findViewById(R.id.lineStatusSaeugend).getVisibility() == View.VISIBLE) {

				StatusFilterDTO filterSaeugend = DataUtil
						.getStatusFilter(Status.STATUS_SAEUGEND);

				if (filterSaeugend != null) {

					statusSaeugend.setChecked(true);

					if (filterSaeugend.getTageVon() != null)
						saeugendVon.setText(filterSaeugend.getTageVon().toString());

					if (filterSaeugend.getTageBis() != null)
						saeugendBis.setText(filterSaeugend.getTageBis().toString());

					sauenFilter.add(filterSaeugend);
				}
			}

			// Values come from DataUtil.getEinzeltierFilter and stay in the field, so OK later
			// updates this same object rather than a fresh one.
			if (dialog.findViewById(R.id.lineEinzeltiere).getVisibility() == View.VISIBLE) {

				if (Configuration.isAdmin()) {

					etSync.setVisibility(View.GONE);
				}

				einzeltierFilter = DataUtil.getEinzeltierFilter();

				if (einzeltierFilter != null) {

					// Only an explicit 1 counts as checked; null or any other number unchecks
					// etSync.
					if (einzeltierFilter.getChecked() != null && einzeltierFilter.getChecked().equals(Integer.valueOf(1))) {

						etSync.setChecked(true);

					} else {

						etSync.setChecked(false);
					}

					if (einzeltierFilter.getAlterVon() != null)
						etAlterVon.setText(einzeltierFilter.getAlterVon().toString());

					if (einzeltierFilter.getAlterBis() != null)
						etAlterBis.setText(einzeltierFilter.getAlterBis().toString());

					// Stored values map to spinner positions: onTest null gives 0, 0 gives 2, any
					// other value 1; offTest and belegt are used directly as positions, with
					// belegt null giving 2; geschlecht 1 gives 2, 2 gives 1, other values 0, and
					// null leaves the spinner as it is.
					if (einzeltierFilter.getOnTest() == null) {

						etOnTest.setSelection(0);

					} else {

						Integer onTest = einzeltierFilter.getOnTest();

						if (onTest.equals(0)) {

							etOnTest.setSelection(2);

						} else {

							etOnTest.setSelection(1);
						}

						if (einzeltierFilter.getOnTestTageVon() != null)
							etOnTestVon.setText(einzeltierFilter.getOnTestTageVon().toString());

						if (einzeltierFilter.getOnTestTageBis() != null)
							etOnTestBis.setText(einzeltierFilter.getOnTestTageBis().toString());

					}

					if (einzeltierFilter.getOffTest() == null) {

						etOffTest.setSelection(0);

					} else {

						// The stored number is used as the position, so it has to be a valid index
						// into this spinner's entries.
						etOffTest.setSelection(einzeltierFilter.getOffTest());

						if (einzeltierFilter.getOffTestTageVon() != null)
							etOffTestVon.setText(einzeltierFilter.getOffTestTageVon().toString());

						if (einzeltierFilter.getOffTestTageBis() != null)
							etOffTestBis.setText(einzeltierFilter.getOffTestTageBis().toString());
					}

					if (einzeltierFilter.getBelegt() == null) {

						etBelegt.setSelection(2);

					} else {

						etBelegt.setSelection(einzeltierFilter.getBelegt());

						if (einzeltierFilter.getBelegtTageVon() != null)
							etBelegtVon.setText(einzeltierFilter.getBelegtTageVon().toString());

						if (einzeltierFilter.getBelegtTageBis() != null)
							etBelegtBis.setText(einzeltierFilter.getBelegtTageBis().toString());
					}

					if (einzeltierFilter.getGeschlecht() != null) {

						Integer einzeltierGeschlecht = einzeltierFilter.getGeschlecht();

						if (einzeltierGeschlecht.equals(1)) {

							geschlecht.setSelection(2);

						}
						else if (einzeltierGeschlecht.equals(2)) {

							geschlecht.setSelection(1);
						}
						else {

							geschlecht.setSelection(0);
						}
					}
				}
			}

			// Rebuilds sauenFilter from visible rows only: a checked status reuses its stored
			// filter or creates one with that status code and takes the day range from its fields;
			// an unchecked visible status is deleted from storage. Hidden rows are neither saved
			// nor deleted. AlertDialog closes itself on any button, so the dialog closes in both
			// outcomes below.
			builder.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int id) {

					try {

						sauenFilter = new ArrayList<StatusFilterDTO>();

						if (dialog.findViewById(R.id.lineStatusNeu).getVisibility() == View.VISIBLE) {

							if (statusNeu.isChecked()) {

								StatusFilterDTO selectedFilter = DataUtil
										.getStatusFilter(Status.STATUS_NEU);

								if (selectedFilter == null) {

									selectedFilter = new StatusFilterDTO();
									selectedFilter
									.setStatusCode(Status.STATUS_NEU);
								}

								sauenFilter.add(selectedFilter);

							} else {

								DataUtil.deleteStatusFilter(Status.STATUS_NEU);
							}
						}

						if (dialog.findViewById(R.id.lineStatusLeer).getVisibility() == View.VISIBLE) {

							if (statusLeer.isChecked()) {

								StatusFilterDTO selectedFilter = DataUtil
										.getStatusFilter(Status.STATUS_LEER);

								if (selectedFilter == null) {

									selectedFilter = new StatusFilterDTO();
									selectedFilter
									.setStatusCode(Status.STATUS_LEER);
								}

								selectedFilter.setTageVon(NumberUtil.getInteger(leerVon));
								selectedFilter.setTageBis(NumberUtil.getInteger(leerBis));

								sauenFilter.add(selectedFilter);

							} else {

								DataUtil
								.deleteStatusFilter(Status.STATUS_LEER);
							}
						}

						if (dialog.findViewById(R.id.lineStatusBelegt).getVisibility() == View.VISIBLE) {

							if (statusBelegt.isChecked()) {

								StatusFilterDTO selectedFilter = DataUtil
										.getStatusFilter(Status.STATUS_BELEGT);

								if (selectedFilter == null) {

									selectedFilter = new StatusFilterDTO();
									selectedFilter
									.setStatusCode(Status.STATUS_BELEGT);
								}

								selectedFilter.setTageVon(NumberUtil
										.getInteger(belegtVon));
								selectedFilter.setTageBis(NumberUtil
										.getInteger(belegtBis));

								sauenFilter.add(selectedFilter);

							} else {

								DataUtil
								.deleteStatusFilter(Status.STATUS_BELEGT);
							}
						}

						if (dialog.findViewById(R.id.lineStatusSaeugend).getVisibility() == View.VISIBLE) {

							if (statusSaeugend.isChecked()) {

								StatusFilterDTO selectedFilter = DataUtil
										.getStatusFilter(Status.STATUS_SAEUGEND);

								if (selectedFilter == null) {

									selectedFilter = new StatusFilterDTO();
									selectedFilter
									.setStatusCode(Status.STATUS_SAEUGEND);
								}

								selectedFilter.setTageVon(NumberUtil
										.getInteger(saeugendVon));
								selectedFilter.setTageBis(NumberUtil
										.getInteger(saeugendBis));

								sauenFilter.add(selectedFilter);

							} else {

								DataUtil
								.deleteStatusFilter(Status.STATUS_SAEUGEND);
							}
						}

						// Reuses the loaded object when there was one, so fields not set below
						// keep their stored values.
						if (dialog.findViewById(R.id.lineEinzeltiere).getVisibility() == View.VISIBLE) {

							if (einzeltierFilter == null) {

								einzeltierFilter = new EinzeltierFilterDTO();
							}

							if (etSync.isChecked()) {

								einzeltierFilter.setChecked(1);

							} else {

								einzeltierFilter.setChecked(0);
							}

							einzeltierFilter.setAlterVon(NumberUtil.getInteger(etAlterVon));
							einzeltierFilter.setAlterBis(NumberUtil.getInteger(etAlterBis));

							// Reverses the load mapping: position 2 stores 0 and clears the day
							// range, 1 stores 1 with the entered range, and 0 stores null while
							// leaving any earlier range on the object.
							if (etOnTest.getSelectedItemPosition() == 2) {

								einzeltierFilter.setOnTest(0);
								einzeltierFilter.setOnTestTageVon(null);
								einzeltierFilter.setOnTestTageBis(null);
							}

							if (etOnTest.getSelectedItemPosition() == 1) {

								einzeltierFilter.setOnTest(1);

								einzeltierFilter.setOnTestTageVon(NumberUtil.getInteger(etOnTestVon));
								einzeltierFilter.setOnTestTageBis(NumberUtil.getInteger(etOnTestBis));
							}

							if (etOnTest.getSelectedItemPosition() == 0) {

								einzeltierFilter.setOnTest(null);
							}

							// offTest and belegt store the spinner position itself. Only position
							// 1 takes a day range from the fields; offTest clears the range for
							// every other position, while belegt clears it only for position 2 and
							// keeps the old range for 0.
							einzeltierFilter.setOffTest(etOffTest.getSelectedItemPosition());

							if (etOffTest.getSelectedItemPosition() == 1) {

								einzeltierFilter.setOffTestTageVon(NumberUtil.getInteger(etOffTestVon));
								einzeltierFilter.setOffTestTageBis(NumberUtil.getInteger(etOffTestBis));

							}
							else {

								einzeltierFilter.setOffTestTageVon(null);
								einzeltierFilter.setOffTestTageBis(null);
							}
							einzeltierFilter.setBelegt(etBelegt.getSelectedItemPosition());

							if (etBelegt.getSelectedItemPosition() == 2) {

								einzeltierFilter.setBelegtTageVon(null);
								einzeltierFilter.setBelegtTageBis(null);
							}
							
							if (etBelegt.getSelectedItemPosition() == 1) {

								einzeltierFilter.setBelegt(1);

								einzeltierFilter.setBelegtTageVon(NumberUtil.getInteger(etBelegtVon));
								einzeltierFilter.setBelegtTageBis(NumberUtil.getInteger(etBelegtBis));
							}
							
							// Inverts the load mapping: position 1 stores 2, position 2 stores 1,
							// and position 0 stores null.
							if (geschlecht.getSelectedItemPosition() == 1) {

								einzeltierFilter.setGeschlecht(2);

							}
							else if (geschlecht.getSelectedItemPosition() == 2) {

								einzeltierFilter.setGeschlecht(1);
							}
							else {

								einzeltierFilter.setGeschlecht(null);
							}
						}

						// Counts as no filter when no status is selected and the einzeltier filter
						// is absent or has none of age, onTest, offTest or belegt set; while
						// lineEinzeltiere is visible, offTest and belegt are set from a spinner
						// position rather than null.
						if (sauenFilter.isEmpty()
								&& (einzeltierFilter == null ||

								(einzeltierFilter.getAlterVon() == null && einzeltierFilter.getAlterBis() == null &&
								einzeltierFilter.getOnTest() == null && einzeltierFilter.getOffTest() == null &&
								einzeltierFilter.getBelegt() == null))){

							// Both are reset so the next attempt shows the dialog again; nothing
							// was saved on this path.
							sauenFilter = null;
							einzeltierFilter = null;

							DialogUtil.showDialog(StartActivity.this, getString(R.string.message_filter_definieren));

						} else {

							// Filters are persisted before the recursive call; with sauenFilter
							// now non-null, that call goes on to the synchronization step as long
							// as the user is still logged in.
							dialogInterface.dismiss();

							for (StatusFilterDTO filter : sauenFilter) {

								DataUtil.saveStatusFilter(filter);
							}

							if (einzeltierFilter != null) {

								DataUtil.saveEinzeltierFilter(einzeltierFilter);
							}

							startSynchronizationTask();
						}

					} catch (Exception e) {

						Log.e(TAG, "error in assigning filter data", e);

						DialogUtil.showDialog(StartActivity.this, e.getMessage());
					}
				}
			});

			// Cancel ends the chain; sauenFilter keeps the list assigned while the dialog was
			// being built.
			builder.setNegativeButton(R.string.button_cancel,
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {

					dialog.cancel();
				}
			});

			Dialog returnDialog = builder.create();

			returnDialog.show();

		} else {

			// The dialog's cancel button reaches the task through DialogButtonListener;
			// SynchronizationListener refreshes buttons and logo when the task succeeds.
			progressDialog = MyProgressDialog.create(StartActivity.this,
					R.string.title_synch, new DialogButtonListener(),
					R.string.button_cancel);

			synchTask = new DataSynchronizationTask(StartActivity.this, progressDialog, (ConnectivityManager)
					getSystemService(CONNECTIVITY_SERVICE), new SynchronizationListener());

			// With the filter disabled, both filter arguments are passed as null.
			if (MobileController.getInstance().syncFilterEnabled()) {

				synchTask.execute(sauenFilter, einzeltierFilter);

			} else {

				synchTask.execute(null, null);
			}
		}

	}

	/**
	 * Fetches login data off the UI thread; the Boolean argument says whether a sync should
	 * follow. Success means only that getLoginData returned a non-null value, and a
	 * BusinessException counts as failure.
	 */
	class LoginTask extends AsyncTask<Boolean, Void, Boolean> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
		 * doInBackground has returned.
		 */
		private Boolean startSync;

		@Override
		protected Boolean doInBackground(Boolean... params) {

			startSync = params[0];
			BusinessException ex = null;

			try {

				return (Configuration.getLoginData(StartActivity.this) != null);

			} catch (BusinessException e) {

				ex = e;
			}

			// Only the catch path gets here; the dialog is posted with runOnUiThread because
			// doInBackground runs on a worker thread.
			if (ex != null) {

				final BusinessException exception = ex;

				StartActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						DialogUtil
						.showDialog(StartActivity.this, exception.getMessage());

					}
				});

				return false;

			} else {

				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean success) {

			// A failed login ends the chain; no retry is made.
			if (success == true && startSync == true) {

				try {

					startSynchronizationTask();

				} catch (BusinessException e) {

					final BusinessException ex = e;

					StartActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							DialogUtil
							.showDialog(StartActivity.this, ex.getMessage());

						}
					});
				}
			}

		}
	}

	/**
	 * After a successful sync, button visibility and logo are evaluated again from what
	 * BerechtigungsUtil, ModuleUtil, Configuration and MobileController now report; an error
	 * triggers nothing here.
	 */
	private class SynchronizationListener implements DataSynchronizationListener {

		@Override
		public void taskCompletedSuccessful() {

			displayMenuButtons();

			displayLogo();
		}

		@Override
		public void taskCompletedWithError() {
		}

	}

	/**
	 * Loads the stored configuration into Configuration; either a missing username or a missing
	 * password is enough to set showConfig.
	 */
	private void loadConfiguration() {

		ConfigurationUtil.loadConfiguration();

		String username = Configuration.get("username");
		String password = Configuration.get("password");

		if (username == null || password == null) {

			showConfig = true;
		}

	}

	/**
	 * Uses request code 9999, but onActivityResult only passes the result to super; on return,
	 * onResume re-applies the server name, the receiver and the button visibility.
	 */
	private void openConfig() {

		Intent startConfigActivity = new Intent(getApplicationContext(), ConfigActivity.class);
		startActivityForResult(startConfigActivity, 9999);
	}

	/**
	 * Passes the mode in the "mode" extra, and only when the last sync was today; otherwise
	 * checkSynchronization shows its message and nothing opens.
	 */
	public void openSauAuswahl(int mode) {

		if (checkSynchronization()) {

			Intent startSauAuswahl = new Intent(getApplicationContext(), TierAuswahlActivity.class);
			Bundle args = new Bundle();
			args.putInt("mode", mode);
			startSauAuswahl.putExtras(args);
			startActivity(startSauAuswahl);
		}
	}

	/**
	 * Uses the same "mode" extra as openSauAuswahl but has no synchronization check, so callers
	 * check first.
	 */
	public void openJungtierAuswahl(int mode) {

		Intent startJungtierAuswahl = new Intent(getApplicationContext(), JungtierAuswahlActivity.class);
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		startJungtierAuswahl.putExtras(args);
		startActivity(startJungtierAuswahl);
	}

	public void openStallnummernZuordnung() {
		Intent startJungtierAuswahl = new Intent(getApplicationContext(), UmstallungListeActivity.class);
		startActivity(startJungtierAuswahl);

	}

	/**
	 * When DataUtil.checkOfflineVerkaeufe returns true, VerkaufsUebersichtActivity opens instead
	 * of VerkaufActivity.
	 */
	private void openVerkauf() {

		Intent intent;

		if (DataUtil.checkOfflineVerkaeufe() == true) {

			intent = new Intent(getApplicationContext(), VerkaufsUebersichtActivity.class);

		} else {

			intent = new Intent(getApplicationContext(), VerkaufActivity.class);
		}

		startActivity(intent);
	}

	private void openUebersichtsliste() {

		Intent intent = new Intent(getApplicationContext(), UebersichtActivity.class);

		startActivity(intent);
	}
	private void openAufzuchtVerluste() {

		Intent intent = new Intent(getApplicationContext(), AufzuchtVerlusteActivity.class);

		startActivity(intent);
	}

	private void openGruppenTk() {
		Intent intent = new Intent(getApplicationContext(), TkGruppenActivity.class);
		startActivity(intent);
	}
	private void openWiegung() {
		Intent intent = new Intent(getApplicationContext(), WiegungActivity.class);
		startActivity(intent);
	}
	
	private void openBehandlung() {
		Intent intent = new Intent(getApplicationContext(), BehandlungUebersichtActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets every workflow button to VISIBLE or GONE, so none stays INVISIBLE after this runs. Most
	 * depend on a BerechtigungsUtil permission, some also on a module or Configuration flag, while
	 * stallnr, aufzucht, mastGewicht, verkauf and behandlung depend on module or configuration
	 * alone.
	 */
	private void displayMenuButtons() {

		// Either permission is enough to show the neu button.
		if (BerechtigungsUtil.buttonSauNeuEnabled() || BerechtigungsUtil.buttonSauAendernEnabled()) {

			neuButton.setVisibility(View.VISIBLE);

		} else {

			neuButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonBelegenEnabled()) {

			belegenButton.setVisibility(View.VISIBLE);

		} else {

			belegenButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonTkEnabled()) {

			tkButton.setVisibility(View.VISIBLE);
			tkGruppenButton.setVisibility(View.VISIBLE);

		} else {

			tkButton.setVisibility(View.GONE);
			tkGruppenButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonAbferkelnEnabled()) {

			abferkelnButton.setVisibility(View.VISIBLE);

		} else {

			abferkelnButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonAbsetzenEnabled()) {

			absetzenButton.setVisibility(View.VISIBLE);

		} else {

			absetzenButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonVerlusteEnabled()) {

			verlustButton.setVisibility(View.VISIBLE);

		} else {

			verlustButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonAnomalienEnabled()) {

			anomalieButton.setVisibility(View.VISIBLE);

		} else {

			anomalieButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonFerkelAndernEnabled()) {

			ferkelButton.setVisibility(View.VISIBLE);

		} else {

			ferkelButton.setVisibility(View.GONE);
		}

		// Needs both the permission and Configuration.etKzEnabled; that flag alone controls
		// stallnrButton below.
		if (BerechtigungsUtil.buttonOMErfassungEnabled()) {

			if (Configuration.etKzEnabled()) {

				omButton.setVisibility(View.VISIBLE);

			} else {

				omButton.setVisibility(View.GONE);
			}
		} else {

			omButton.setVisibility(View.GONE);
		}

		if (BerechtigungsUtil.buttonSelektionEnabled()) {

			if (Configuration.hbBetrieb()) {

				selektionButton.setVisibility(View.VISIBLE);

			} else {

				selektionButton.setVisibility(View.GONE);
			}

		} else {

			selektionButton.setVisibility(View.GONE);
		}

		if (Configuration.etKzEnabled()) {

			stallnrButton.setVisibility(View.VISIBLE);

		} else {

			stallnrButton.setVisibility(View.GONE);
		}

		// The "verkauf" entry must be exactly the string "true"; null or any other text hides the
		// button.
		if (Configuration.verkaufsModul() && "true".equals(Configuration.get("verkauf"))) {

			verkaufButton.setVisibility(View.VISIBLE);

		} else {

			verkaufButton.setVisibility(View.GONE);
		}

		if (ModuleUtil.moduleEnabled(Module.MODULE_PROBENNAHME) && BerechtigungsUtil.buttonProbennahmeEnabled()) {

			probenButton.setVisibility(View.VISIBLE);

		} else {

			probenButton.setVisibility(View.GONE);
		}

		if (ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT)) {

			aufzuchtButton.setVisibility(View.VISIBLE);

		} else {

			aufzuchtButton.setVisibility(View.GONE);
		}
		
		if (ModuleUtil.moduleEnabled(Module.MODULE_STALLBEGEHUNG) && BerechtigungsUtil.buttonStallbegehungEnabled()) {

			stallBegehungButton.setVisibility(View.VISIBLE);

		} else {

			stallBegehungButton.setVisibility(View.GONE);
		}
		
		if (ModuleUtil.moduleEnabled(Module.MODULE_MASTGEWICHT)) {

			mastGewichtButton.setVisibility(View.VISIBLE);

		} else {

			mastGewichtButton.setVisibility(View.GONE);
		}

		if (Configuration.getMedikamentenErfassungEnabled()) {

			behandlungButton.setVisibility(View.VISIBLE);

		} else {

			behandlungButton.setVisibility(View.GONE);
		}

		// While update_installed is "true", every call shows the update-success dialog; clicking
		// any of its buttons sets the flag to "false" and writes the configuration. The neutral
		// button also opens the release notes with ACTION_VIEW.
		if (Configuration.get("update_installed") != null

				&& Configuration.get("update_installed").equals("true")) {

			String infoUrl = Configuration.getUpdateURL() + "releaseNotes/release_notes.txt";

			if (infoUrl != null) {

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (which == DialogInterface.BUTTON_POSITIVE) {

							dialog.dismiss();

						} else if (which == DialogInterface.BUTTON_NEUTRAL) {

							dialog.dismiss();

							Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(infoUrl));

							startActivity(myIntent);

						}

						Configuration.put("update_installed", "false");

						try {

							ConfigurationUtil.writeConfiguration(false);

						} catch (Exception e) {

							Log.e(TAG, "error writing configuration", e);
						}
					}
				};

				AlertDialog.Builder builder = DialogUtil.prepareDialog(StartActivity.this,
						getString(R.string.message_update_successful), listener);

				builder.setNeutralButton(getString(R.string.button_release_notes), listener);

				AlertDialog dialog = builder.create();

				dialog.show();
			}
		}
	}

	/**
	 * Posts to the UI thread so it can be called from any thread; a click on the dialog button
	 * that DialogUtil.showDialog wires to the listener starts a new UpdateTask with "update".
	 */
	private void updateApp() {

		StartActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {

					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							new UpdateTask().execute("update");
						}
					};

					DialogUtil.showDialog(StartActivity.this, getString(R.string.message_update_available), listener);

				} catch (Exception e) {

					Log.e(TAG, "update error", e);

				} catch (Throwable e) {

					Log.e(TAG, "update error", e);
				}

			}
		});
	}

	/**
	 *
	 * checks whether data has been synchronized and shows a message otherwise
	 *
	 * @return true, if synchronized data exist
	 */
	private boolean checkSynchronization() {

		// The message dialog only dismisses itself; the caller decides what to do from the
		// returned value.
		boolean synced = isSynced();

		if (synced == false) {

			DialogUtil.showDialog(this, getString(R.string.message_synch_necessary), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
		}
		return synced;
	}

	/**
	 *
	 * checks whether the last synchronization took place today
	 *
	 * @return true, if synchronized today
	 */
	private boolean isSynced() {

		// Compares the stored string with today's date formatted as dd.MM.yyyy in the default time
		// zone, so a sync from the previous day stops counting at local midnight, and a value
		// stored in any other format never matches.
		String lastSynch = Configuration.get("last_synch");

		return lastSynch != null && lastSynch.equals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void displayLogo() {

		// A logo above -1 is used as a drawable resource id, and -1 or lower hides imageOrg;
		// imageDorrarel is not changed here.
		if (MobileController.getInstance().getLogo() > -1) {

			imageOrg.setImageResource(MobileController.getInstance().getLogo());
			imageOrg.setVisibility(View.VISIBLE);

		} else {

			imageOrg.setVisibility(View.GONE);
		}
	}

	/**
	 * Reached from the exit button's check with finalizeSync true. Positive persists the offline
	 * data and passes finalizeSync on, negative finishes the activity only when finalizeSync is
	 * set, and neutral discards the data and starts the sync chain.
	 */
	@Override
	public void onDataAvailable(final boolean finalizeSync) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				try {

					if (which == DialogInterface.BUTTON_POSITIVE) {

						dialog.dismiss();

						persistOfflineData(finalizeSync);

					} else if (which == DialogInterface.BUTTON_NEGATIVE) {

						if (finalizeSync) {

							StartActivity.this.finish();
						}

					} else if (which == DialogInterface.BUTTON_NEUTRAL) {

						dialog.dismiss();

						OfflineDataPersistenceUtil persistence = new OfflineDataPersistenceUtil(
								StartActivity.this, false, null);

						persistence.deleteOfflineData(false);

						startSynchronizationTask();
					}

				} catch (Exception e) {

					DialogUtil.showDialog(StartActivity.this, e.getMessage());
				}
			}
		};

		AlertDialog.Builder builder = DialogUtil.prepareDialog(StartActivity.this,
				getString(R.string.message_offlinedata_available), listener);

		builder.setNegativeButton(getString(R.string.button_no), listener);
		builder.setNeutralButton(getString(R.string.button_verwerfen), listener);

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Nothing happens here when the exit check finds no offline data.
	 */
	@Override
	public void onNoDataAvailable(final boolean finalizeSync) {
	}

	/**
	 * Persists with no completion listener, so nothing here follows success; an exception is
	 * logged and shown, and the final log line is written in either case.
	 */
	public void persistOfflineData(boolean finalizeSync) {

		try {

			OfflineDataPersistenceUtil persistence = new OfflineDataPersistenceUtil(
					StartActivity.this, finalizeSync, null);

			persistence.persistOfflineData();

		} catch (Exception e) {

			Log.e(TAG, "error persisting offline data", e);

			DialogUtil.showDialog(StartActivity.this, e.getMessage());
		}

		Log.d(TAG, "persisting offline data finished");
	}

	private void checkPermissions() {

		// Stores the application context, which outlives this activity, in the static field.
		StartActivity.context = getApplicationContext();

		PermissionUtil.requestPermissions(this);

	}

}

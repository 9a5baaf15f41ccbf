/*
 * Serves as the app's main menu: on creation it loads the stored configuration, binds every menu
 * button to one shared click listener, then opens the configuration screen if no username or
 * password is stored, or else checks for an app update in the background. The update result, an OK
 * from the configuration screen and a finished synchronization all lead to displayMenuButtons,
 * which shows the buttons allowed by the user's rights and configuration, or asks for a password
 * while the app is locked. Most data-entry screens require a synchronization made today. Exit and
 * logout first check for unsent offline data through CheckOfflineDataTask, which calls back
 * onDataAvailable or onNoDataAvailable.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.BLEServiceUtil;
import com.dorrarel.spmobile.common.BerechtigungsUtil;
import com.dorrarel.spmobile.common.CheckOfflineDataTask;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConfigurationUtil;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataSynchronizationListener;
import com.dorrarel.spmobile.common.DataSynchronizationTask;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAppUpdateListener;
import com.dorrarel.spmobile.common.IOfflineDataListener;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.Module;
import com.dorrarel.spmobile.common.ModuleUtil;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.OfflineDataPersistenceUtil;
import com.dorrarel.spmobile.common.PermissionUtil;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.UpdateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends Activity implements IOfflineDataListener, IServerStateListener {

	/**
	 * Log tag used by every Log call in this activity and its inner classes.
	 */
	private String TAG = "StartActivity";
	
	/**
	 * Registered with LocalBroadcastManager in onResume and unregistered in onStop. logout sets it
	 * to null, so onStop skips unregistering and the next onResume builds a fresh receiver.
	 */
	private ConnectivityReceiver connectivityReceiver = null;
	
	private ImageButton configButton = null;
	private ImageButton exitButton = null;
	private ImageButton refreshButton = null;
	private ImageButton kkButton = null;
	private ImageButton notizButton = null;
	private ImageButton infoButton = null;
	
	private Button neuButton = null;
	private Button tkButton = null;
	private Button omButton = null;
	private Button selektionButton = null;
	private Button uebersichtButton = null;
	
	private Button belegenButton = null;
	private Button abferkelnButton = null;
	private Button absetzenButton = null;

	private Button stallnrButton = null;
	
	private Button ferkelButton = null;
	private Button verkaufButton = null;
	
	private Button verlustButton = null;
	private Button anomalieButton = null;
	
	private Button probenButton = null;
	private Button aufzuchtButton = null;
	
	// Gruppendaten
	private Button grpBelegenButton = null;
	private Button grpAbferkelnButton = null;
	private Button grpAbsetzenButton = null;
	
	private Button sauenZukaufButton = null;
	
	private ImageView serverState = null;
	
	private ImageView imageOrg = null;
	private ImageView imageDorrarel = null; 
	private ImageView imageVerband = null; 
	
	/**
	 * Created anew for each synchronization run in startSynchronizationTask and handed to the
	 * task, which owns showing and closing it.
	 */
	private Dialog progressDialog;
	
	/**
	 * Set by loadConfiguration when username or password is missing. While true, onCreate and the
	 * update result open the configuration screen instead of the menu.
	 */
	boolean showConfig = false;
	
	/**
	 * Assigned in startSynchronizationTask right after the progress dialog is built.
	 * DialogButtonListener cancels it through this field.
	 */
	private DataSynchronizationTask synchTask = null;
	
	/**
	 * Created only when Configuration.etKzEnabled() is true, either after a synchronization or in
	 * displayMenuButtons. It stays null otherwise, so every lifecycle forward below checks it
	 * first.
	 */
	private AT288ReaderUtil readerUtil    = null;
	
	/**
	 * Attached to the synchronization progress dialog. Pressing its button interrupts the running
	 * DataSynchronizationTask.
	 */
	private class DialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			synchTask.cancel(true);
		}
	}
	
	/**
	 * One instance handles every menu button. It matches the clicked view's id against each field
	 * in turn and the first match wins, so all button fields must be bound in onCreate before any
	 * click arrives.
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (view.getId() == configButton.getId())
			{
				openConfig();
			}
			else if (view.getId() == exitButton.getId())
			{
				logout(false);
			}
			else if (view.getId() == omButton.getId())
			{
				// The OM, Selektion, Stallnummer and Ferkel branches check synchronization here.
				// The branches that call openSauAuswahl get the same check inside that method.
				// Verkauf, Übersicht, Aufzucht, the group screens, Zukauf, Notiz and Info open
				// without it.
				if (checkSynchronization())
				{
					openSauAuswahl(TierAuswahlActivity.MODE_OMERFASSUNG);
				}
			}
			else if (view.getId() == selektionButton.getId())
			{
				if (checkSynchronization())
				{
					// The user code is asked only once. After it is stored in DataUtil, later taps
					// go straight to the young-animal selection in mode 0.
					if (DataUtil.getCurrentBenutzerCode() == null)
					{
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartActivity.this);
						LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
				        final View dialogView = inflater.inflate(R.layout.benutzer_code_dialog, null);
				        dialogBuilder.setView(dialogView);
				 
				        final ImageButton okButton = (ImageButton) dialogView.findViewById(R.id.okButton);	      
				        final ImageButton cancelButton = (ImageButton) dialogView.findViewById(R.id.cancelButton);
				        final AlertDialog dialog = dialogBuilder.create();
				        
				        dialog.show();
				        
				        okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								EditText benutzerCode = (EditText) dialogView.findViewById(R.id.benutzerCode);
						        
						        // A null, empty or blank entry only shows a hint. The dialog stays
						        // open so the user can retry.
						        if (benutzerCode.getText() == null || benutzerCode.getText().toString().trim().equals(""))
						        {
						        	Toast.makeText(StartActivity.this,
						        			R.string.message_selektion_benutzer_code,
						        			Toast.LENGTH_LONG).show();
						        	return;
						        }
						        else
						        {
						        	// The length test uses the untrimmed text, so "ab12" is
						        	// accepted while "123" or "12345" is rejected with an error
						        	// toast and the dialog stays open.
						        	if (benutzerCode.getText().toString().length() != 4)
						        	{
						        		Toast.makeText(StartActivity.this,
							        			R.string.error_selektion_benutzer_code,
							        			Toast.LENGTH_LONG).show();
						        		return;
						        	}
						        	else
						        	{
						        		DataUtil.setCurrentBenutzerCode(benutzerCode.getText().toString());
						        		dialog.dismiss();
						        		
						        		// The code is stored before the screen opens, so the next
						        		// Selektion tap skips this dialog.
						        		openJungtierAuswahl(0);
						        	}
						        }
							}	
				        });
				        
				        cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}	
				        });
					}
					else
					{
						openJungtierAuswahl(0);
					}
					
				}
			}
			else if (view.getId() == neuButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_STAMMDATEN);
			}
			else if (view.getId() == belegenButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_BELEGEN);
			}
			else if (view.getId() == abferkelnButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_ABFERKELN);
			}
			else if (view.getId() == absetzenButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_ABSETZEN);
			}
			else if (view.getId() == verlustButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_VERLUSTE);
			}
			else if (view.getId() == anomalieButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_ANOMALIEN);
			}
			else if (view.getId() == anomalieButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_ANOMALIEN);
			}
			else if (view.getId() == stallnrButton.getId())
			{
				if (checkSynchronization())
				{
					openStallnummernZuordnung();
				}
			}
			else if (view.getId() == refreshButton.getId())
			{	
				// A manual refresh runs the same offline-data check and synchronization as a
				// successful return from the configuration screen.
				synchronizeData();
			}
			else if (view.getId() == verkaufButton.getId())
			{
				openVerkauf();
			}
			else if (view.getId() == ferkelButton.getId())
			{
				if (checkSynchronization())
				{
					// Mode 1 opens the same young-animal selection that Selektion opens with mode
					// 0.
					openJungtierAuswahl(1);
				}
			}
			else if (view.getId() == uebersichtButton.getId())
			{
				openUebersichtsliste();
			}
			else if (view.getId() == tkButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_TK);
			}
			else if (view.getId() == kkButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_KK);
			}
			else if (view.getId() == notizButton.getId())
			{
				NotizUtil.showNotiz(StartActivity.this);
			}
			else if (view.getId() == probenButton.getId())
			{
				openSauAuswahl(TierAuswahlActivity.MODE_PROBEN);
			}
			else if (view.getId() == aufzuchtButton.getId())
			{
				openAufzuchtVerluste();
			}
			else if (view.getId() == grpBelegenButton.getId())
			{
				openGruppenBelegen();
			}
			else if (view.getId() == grpAbferkelnButton.getId())
			{
				openGruppenAbferkeln();
			}
			else if (view.getId() == grpAbsetzenButton.getId())
			{
				openGruppenAbsetzen();
			}
			else if (view.getId() == sauenZukaufButton.getId())
			{
				openZukaufListe();
			}
			else if (view.getId() == infoButton.getId())
			{
				openInfoText();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initialises DataUtil with the application context before loadConfiguration and the later
		// DataUtil calls in this activity.
		DataUtil.init(getApplicationContext());
		
		// Must run before the logo selection and the showConfig test below, because both read the
		// configuration it loads.
		loadConfiguration();
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_start);

		// The menu layout is fixed to portrait before the content view is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_start);
		
		ButtonListener buttonListener = new ButtonListener();
		
		// Konfigurations-Button
		// --------------------------------------------
		configButton = (ImageButton) findViewById(R.id.cfgButton);
		configButton.setOnClickListener(buttonListener);
		
		// EXIT-Button
		// --------------------------------------------
		exitButton = (ImageButton) findViewById(R.id.exitButton);
		exitButton.setOnClickListener(buttonListener);
		
		// Aktualisieren-Button
		// --------------------------------------------
		refreshButton = (ImageButton) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(buttonListener);
	
		// KK-Button
		// --------------------------------------------
		kkButton = (ImageButton) findViewById(R.id.kkButton);
		kkButton.setOnClickListener(buttonListener);
		
		// Notiz-Button
		// --------------------------------------------
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		// Info-Button
		// --------------------------------------------
		infoButton = (ImageButton) findViewById(R.id.infoButton);
		infoButton.setOnClickListener(buttonListener);
		
		// Übersicht-Button
		// --------------------------------------------
		uebersichtButton = (Button) findViewById(R.id.uebersichtButton);
		uebersichtButton.setOnClickListener(buttonListener);
		
		// NEU-Button
		// --------------------------------------------
		neuButton = (Button) findViewById(R.id.neuButton);
		neuButton.setOnClickListener(buttonListener);
		// Buttons from here to Ferkel start INVISIBLE, which keeps their layout space. The buttons
		// from OM onward start GONE and take no space. displayMenuButtons later sets each one's
		// final state.
		neuButton.setVisibility(View.INVISIBLE);
		
		// Belegen-Button
		// --------------------------------------------
		belegenButton = (Button) findViewById(R.id.belegenButton);
		belegenButton.setOnClickListener(buttonListener);
		belegenButton.setVisibility(View.INVISIBLE);
		
		// TK-Button
		// --------------------------------------------
		tkButton = (Button) findViewById(R.id.tkButton);
		tkButton.setOnClickListener(buttonListener);
		tkButton.setVisibility(View.INVISIBLE);
		
		// Abferkeln-Button
		// --------------------------------------------
		abferkelnButton = (Button) findViewById(R.id.abferkelnButton);
		abferkelnButton.setOnClickListener(buttonListener);
		abferkelnButton.setVisibility(View.INVISIBLE);
		
		// Absetzen-Button
		// --------------------------------------------
		absetzenButton = (Button) findViewById(R.id.absetzenButton);
		absetzenButton.setOnClickListener(buttonListener);
		absetzenButton.setVisibility(View.INVISIBLE);
		
		// Abgänge-Button
		// --------------------------------------------
		verlustButton = (Button) findViewById(R.id.verlustButton);
		verlustButton.setOnClickListener(buttonListener);
		verlustButton.setVisibility(View.INVISIBLE);
		
		// Anomalien-Button
		// --------------------------------------------
		anomalieButton = (Button) findViewById(R.id.anomalieButton);
		anomalieButton.setOnClickListener(buttonListener);
		anomalieButton.setVisibility(View.INVISIBLE);
		
		// Ferkel ändern-Button
		// --------------------------------------------
		ferkelButton = (Button) findViewById(R.id.ferkelButton);
		ferkelButton.setOnClickListener(buttonListener);
		ferkelButton.setVisibility(View.INVISIBLE);
		
		// OM-Button
		// --------------------------------------------
        omButton = (Button) findViewById(R.id.omButton);
        omButton.setOnClickListener(buttonListener);
        omButton.setVisibility(View.GONE);
        
        // Selektion-Button
     	// --------------------------------------------
     	selektionButton = (Button) findViewById(R.id.selektionButton);
     	selektionButton.setOnClickListener(buttonListener);
     	selektionButton.setVisibility(View.GONE);
     	
     	// Stallnummer-Button
     	// --------------------------------------------
     	stallnrButton = (Button) findViewById(R.id.stallnrButton);
     	stallnrButton.setOnClickListener(buttonListener);
     	stallnrButton.setVisibility(View.GONE);
     	
		// Verkauf-Button
		// --------------------------------------------
		verkaufButton = (Button) findViewById(R.id.verkaufButton);
		verkaufButton.setOnClickListener(buttonListener);
		verkaufButton.setVisibility(View.GONE);
     		
		// Probennahme-Button
     	// --------------------------------------------
		probenButton = (Button) findViewById(R.id.probenButton);
		probenButton.setOnClickListener(buttonListener);
		probenButton.setVisibility(View.GONE);
		
		// Zusatzmodul Aufzucht-Button
		// --------------------------------------------
		aufzuchtButton = (Button) findViewById(R.id.aufzuchtButton);
		aufzuchtButton.setOnClickListener(buttonListener);
		aufzuchtButton.setVisibility(View.GONE);
		
		// Gruppendaten Belegen-Button
    	// --------------------------------------------
		grpBelegenButton = (Button) findViewById(R.id.grpBelegenButton);
		grpBelegenButton.setOnClickListener(buttonListener);
		grpBelegenButton.setVisibility(View.GONE);
		
		// Gruppendaten Abferkeln-Button
    	// --------------------------------------------
		grpAbferkelnButton = (Button) findViewById(R.id.grpAbferkelnButton);
		grpAbferkelnButton.setOnClickListener(buttonListener);
		grpAbferkelnButton.setVisibility(View.GONE);
		
		// Gruppendaten Absetzen-Button
    	// --------------------------------------------
		grpAbsetzenButton = (Button) findViewById(R.id.grpAbsetzenButton);
		grpAbsetzenButton.setOnClickListener(buttonListener);
		grpAbsetzenButton.setVisibility(View.GONE);
		
		// Zusatzmodul Sauen Zukauf-Button
		// --------------------------------------------
		sauenZukaufButton = (Button) findViewById(R.id.zukaufButton);
		sauenZukaufButton.setOnClickListener(buttonListener);
		sauenZukaufButton.setVisibility(View.GONE);
		
		// Server state icon
		serverState = (ImageView) findViewById(R.id.serverState);
		
		// Logos
		imageOrg = (ImageView) findViewById(R.id.imageOrg);
		imageVerband = (ImageView) findViewById(R.id.imageVerband);
		imageDorrarel = (ImageView) findViewById(R.id.imageDorrarel);
		
		// orgid only selects which logos appear; an unknown or missing orgid hides the association
		// logo. Orgs 1, 7 and 15 also hide imageOrg, and 15 hides imageDorrarel.
		String orgId = Configuration.get("orgid");
		
		if (orgId != null)
		{
			if (orgId.equals("1"))
			{
				imageOrg.setVisibility(View.GONE);
				imageVerband.setImageResource(R.drawable.sbs_sty);
				imageVerband.setVisibility(View.GONE);
			}
			else if (orgId.equals("5"))
			{
				imageVerband.setImageResource(R.drawable.vlv);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("7"))
			{
				imageOrg.setVisibility(View.GONE);
				imageVerband.setImageResource(R.drawable.suissepigs);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("8") || orgId.equals("9") ||
					orgId.equals("10") || orgId.equals("10"))
			{
				imageVerband.setImageResource(R.drawable.pig_austria);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("3"))
			{
				imageVerband.setImageResource(R.drawable.gutstreitdorf);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("4"))
			{
				imageVerband.setImageResource(R.drawable.lk_kaernten);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("13"))
			{
				imageVerband.setImageResource(R.drawable.micarna);
				imageVerband.setVisibility(View.VISIBLE);
			}
			else if (orgId.equals("15"))
			{
				imageOrg.setVisibility(View.GONE);
				imageVerband.setImageResource(R.drawable.lfd);
				imageVerband.setVisibility(View.VISIBLE);
				imageDorrarel.setVisibility(View.GONE);
			}
			else
			{
				imageVerband.setVisibility(View.GONE);
			}
		}
		else
		{
			imageVerband.setVisibility(View.GONE);
		}
		
		// Receiver for server state changes
		// --------------------------------------------
		connectivityReceiver = new ConnectivityReceiver(this);
				
		ConnectivityUtil.reset();
		
		// Keeps the soft keyboard closed when the menu appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		/*
		 * Benötigte Android Rechte prüfen
		 */
		checkPermissions();
		
		// Zuerst updates prüfen
		// --
		if (!showConfig)
		{
			UpdateTask updateTask = new UpdateTask();
			// The listener only reacts to the "available" result, which leads to updateApp and the
			// confirmation dialog.
			updateTask.setListener(new AppUpdateListener());
			updateTask.execute("check");
		}
		else
		{
			openConfig();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){   
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (readerUtil != null)
		{
			readerUtil.onPause();
		}
	}

	/**
	 * Left empty without calling super, so an intent delivered to the running instance changes
	 * nothing and getIntent keeps returning the original one.
	 */
	@Override
    protected void onNewIntent(Intent intent) {
    }
	
	@Override
	protected void onResume() 
	{
		try
		{
			super.onResume();
			// Runs on every resume, so a server name changed in the configuration screen is picked
			// up when the user comes back.
			Configuration.setServerName(this);
			
			if (connectivityReceiver == null)
			{
				connectivityReceiver = new ConnectivityReceiver(this);
			}
			// The receiver is registered on each resume and removed in onStop, so server-state
			// broadcasts reach this activity only while it is visible.
			LocalBroadcastManager.getInstance(StartActivity.this).registerReceiver(connectivityReceiver,new IntentFilter("com.dorrarel.spmobile.serverState"));
			// Starts a fresh server-state check. Its outcome arrives through the broadcast
			// registered above.
			new ServerStateTask().execute(this.getBaseContext());
		}
		catch (Exception e)
		{
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override 
	protected void onRestart() 
	{
		super.onRestart();
		// Returning from a sub-screen or the configuration re-applies the button visibility and
		// restarts the reader listener, because rights or configuration may have changed
		// meanwhile.
		displayMenuButtons();
	}
	
	@Override 
	protected void onStart() 
	{
		super.onStart();
	}
	
    @Override
	protected void onStop() 
    {
		super.onStop();
		
		if (readerUtil != null)
		{
			readerUtil.onStop();
		}
		
		// Unregister connectivity-receiver 
		if (connectivityReceiver != null)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
		}
	}
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if (readerUtil != null)
		{
			readerUtil.onDestroy();
		}
		
		// Close Connection
		if (BLEServiceUtil.isServiceRunning() && BLEServiceUtil.isConnected())
		{
			BLEServiceUtil.disconnect();
		}
	}
	
	/**
	 * Receives the result of DataSynchronizationTask. On success it refreshes the menu and then
	 * creates the reader. A failed synchronization leaves the screen as it was.
	 */
	private class SynchronizationListener implements DataSynchronizationListener
	{
		@Override
		public void taskCompletedSuccessful() 
		{
			displayMenuButtons();
			
			// Nach Synchronisation den Reader initialisieren
			if (Configuration.etKzEnabled())
			{
				readerUtil = AT288ReaderUtil.getInstance(StartActivity.this);
			}
		}

		@Override
		public void taskCompletedWithError() 
		{}
	}

	/**
	 * The refresh button is offered only while the server is reachable and is hidden again as soon
	 * as it goes offline.
	 */
	@Override
	public void serverGoneOnline() 
	{
		serverState.setImageResource(R.drawable.ledgreen);
		refreshButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void serverGoneOffline() 
	{
		serverState.setImageResource(R.drawable.ledred);
		refreshButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Decides what the menu shows. When the app is locked it shows only a password dialog.
	 * Otherwise it restarts or creates the reader, sets each button's visibility from
	 * BerechtigungsUtil rights, configuration flags and enabled modules, and shows release notes
	 * once after an update.
	 */
	private void displayMenuButtons()
	{
		// App gesperrt: Passwort abfragen
		if (Configuration.isAppLocked())
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartActivity.this);
			LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
	        final View dialogView = inflater.inflate(R.layout.passwort_dialog, null);
	        dialogBuilder.setView(dialogView);
	        
	        // OK
	        final Button okButton = (Button) dialogView.findViewById(R.id.okButton);
	        // Ausloggen
	        final Button okAuslogButton = (Button) dialogView.findViewById(R.id.logoutButton);
	 
	        final AlertDialog dialog = dialogBuilder.create();
	        
	        dialog.show();
	        
	        okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText fieldPw = (EditText) dialogView.findViewById(R.id.fieldPassword);
			        
			        if (fieldPw.getText() == null || fieldPw.getText().toString().trim().equals(""))
			        {
			        	Toast toast = Toast.makeText(StartActivity.this,
			        		R.string.message_enter_password,
			        		Toast.LENGTH_LONG);
			        	toast.setGravity(Gravity.CENTER, 0, 0);
			        	toast.show();
			        	return;
			        }
			        else
			        {
			        	// The entry must equal the stored password exactly, with no trimming. If
			        	// no password is stored, every entry is rejected.
			        	if (Configuration.get("password") == null || 
			        			fieldPw.getText() == null || !fieldPw.getText().toString().equals(Configuration.get("password")))
			        	{
			        		Toast toast = Toast.makeText(StartActivity.this,
				        		R.string.error_password,
				        		Toast.LENGTH_LONG);
			        		toast.setGravity(Gravity.CENTER, 0, 0);
			        		toast.show();
			        		fieldPw.requestFocus();
			        		return;
			        	}
			        	else
			        	{
			        		// unlock app and display menu
			        		Configuration.unlockApp();
			        		dialog.dismiss();
			        		// Calls itself again now that the lock is lifted, which runs the
			        		// unlocked branch and shows the permitted buttons.
			        		displayMenuButtons();
			        	}
			        }
				}	
	        });
	        
	        okAuslogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// log out and stop app
	   			 	logout(true);
				}	
	        });
		}
		else
		{
			// Start reader-listener
			if (readerUtil != null)
			{ 
				readerUtil.onStart();
			}
			
			// Instantiate connection to reader
			if (Configuration.etKzEnabled())
			{
				readerUtil = AT288ReaderUtil.getInstance(this);
			}
			
			// enable and show some button, depends on user
			if (BerechtigungsUtil.buttonSauNeuEnabled() || BerechtigungsUtil.buttonSauAendernEnabled())
			{
				neuButton.setVisibility(View.VISIBLE);
					
				// The Zukauf button appears only when there are purchase records. It needs the
				// same right as the Neu button.
				if (!DataUtil.getZukaeufe(null).isEmpty())
				{
					sauenZukaufButton.setVisibility(View.VISIBLE);
				}
				else
					sauenZukaufButton.setVisibility(View.GONE);
			}
			else
			{
				neuButton.setVisibility(View.GONE);
				sauenZukaufButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonBelegenEnabled())
			{
				belegenButton.setVisibility(View.VISIBLE);
				grpBelegenButton.setVisibility(View.VISIBLE);
			}
			else
			{
				belegenButton.setVisibility(View.GONE);
				grpBelegenButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonTkEnabled())
			{
				tkButton.setVisibility(View.VISIBLE);
			}
			else
			{
				tkButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonAbferkelnEnabled())
			{
				abferkelnButton.setVisibility(View.VISIBLE);
				grpAbferkelnButton.setVisibility(View.VISIBLE);
			}
			else
			{
				abferkelnButton.setVisibility(View.GONE);
				grpAbferkelnButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonAbsetzenEnabled())
			{
				absetzenButton.setVisibility(View.VISIBLE);
				
				// wenn kein HB-Betrieb...
				if (!Configuration.hbBetrieb())
				{
					grpAbsetzenButton.setVisibility(View.VISIBLE);
				}
				else
				{
					grpAbsetzenButton.setVisibility(View.GONE);
				}
			}
			else
			{
				absetzenButton.setVisibility(View.GONE);
				grpAbsetzenButton.setVisibility(View.GONE);
			}
				
			if (BerechtigungsUtil.buttonVerlusteEnabled())
			{
				verlustButton.setVisibility(View.VISIBLE);
			}
			else
			{
				verlustButton.setVisibility(View.GONE);
			}
			
			// Anomalies are offered only when "hbbetrieb" is missing or exactly "false". Any other
			// value, such as "true", hides the button whatever the right.
			if (Configuration.get("hbbetrieb") == null || 
					Configuration.get("hbbetrieb").equals("false"))
			{
				if (BerechtigungsUtil.buttonAnomalienEnabled())
				{
					anomalieButton.setVisibility(View.VISIBLE);
				}
				else
				{
					anomalieButton.setVisibility(View.GONE);
				}
			}
			else
			{
				anomalieButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonFerkelAndernEnabled())
			{
				ferkelButton.setVisibility(View.VISIBLE);
			}
			else
			{
				ferkelButton.setVisibility(View.GONE);
			}
			
			if (BerechtigungsUtil.buttonOMErfassungEnabled())
			{	
				if (Configuration.etKzEnabled()) {
					omButton.setVisibility(View.VISIBLE);
				} else{
					omButton.setVisibility(View.GONE);
				}
				
			}
			else
				omButton.setVisibility(View.GONE);
			
			if (BerechtigungsUtil.buttonSelektionEnabled())
			{	
				// Selektion needs the right, ear-tag reading enabled and "hbbetrieb" set to
				// exactly "true". Missing any of these hides it.
				if (Configuration.etKzEnabled() && "true".equals(Configuration.get("hbbetrieb"))){
					selektionButton.setVisibility(View.VISIBLE);
					stallnrButton.setVisibility(View.VISIBLE);
				} else {
					selektionButton.setVisibility(View.GONE);
					stallnrButton.setVisibility(View.GONE);
				}
			}
			else
				selektionButton.setVisibility(View.GONE);
			
			// enable or disable button for stall-numbers
			if (Configuration.etKzEnabled() && "true".equals(Configuration.get("hbbetrieb"))){
				stallnrButton.setVisibility(View.VISIBLE);
			} else {
				stallnrButton.setVisibility(View.GONE);
			}
			
			// Sales need the sales module and the "verkauf" setting equal to "true".
			if(Configuration.verkaufsModul() && "true".equals(Configuration.get("verkauf")))
			{
			verkaufButton.setVisibility(View.VISIBLE);
			}else{
			verkaufButton.setVisibility(View.GONE);
			}
			
			// Probennahme
			if (BerechtigungsUtil.buttonProbennahmeEnabled())
			{
				probenButton.setVisibility(View.VISIBLE);
			}
			else
			{
				probenButton.setVisibility(View.GONE);
			}
			
			// Ferkel Aufzucht - Modul
			if (ModuleUtil.moduleEnabled(Module.MODULE_FERKEL_AUFZUCHT))
			{
				aufzuchtButton.setVisibility(View.VISIBLE);
			}
			else
			{
				aufzuchtButton.setVisibility(View.GONE);
			}
			
			// UpdateTask sets "update_installed" to "true" after installing an update. The first
			// menu display afterwards shows the success dialog with a link to the release notes.
			if (Configuration.get("update_installed") != null &&
					Configuration.get("update_installed").equals("true"))
			{
				// The notes address is the configured update URL with the fixed
				// "releaseNotes/release_notes.txt" path appended.
				final String url = Configuration.get("updateurl") + "releaseNotes/release_notes.txt";
				
				if (url != null)
				{
					DialogInterface.OnClickListener oclReleaseNotes = new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            switch (which){
				                case DialogInterface.BUTTON_POSITIVE:
				            		dialog.dismiss();
				                    break;
				                case DialogInterface.BUTTON_NEUTRAL:
				                	dialog.dismiss();
				                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				                	startActivity(intent);
				                    break;
				            }
				            // Any button in the dialog clears the flag and saves it, so the dialog
				            // appears only once per installed update. A failed write is only
				            // logged.
				            Configuration.put("update_installed", "false");
							 
				            try
				            {
				            	ConfigurationUtil.writeConfiguration(false);
				            }
				            catch (Exception e)
				            {
				            	Log.e(TAG, "error writing configuration", e);
				            }
				        }
				    };
				    
					// prepare dialog
					AlertDialog.Builder b = DialogUtil.prepareDialog(StartActivity.this, getString(R.string.message_update_successful), oclReleaseNotes);
					b.setNeutralButton(getString(R.string.button_release_notes), oclReleaseNotes);
					AlertDialog dialog = b.create();
					// show dialog
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * Runs the offline-data check and then the synchronization. CheckOfflineDataTask receives
	 * false for exit and logout, so when no offline data exists the listener below goes straight
	 * to startSynchronizationTask.
	 */
	private void synchronizeData()
	{
		IOfflineDataListener offlineDataListener = new IOfflineDataListener(){
			@Override
			public void onNoDataAvailable(boolean exitApp, boolean logout) 
			{
				if (logout)
				{
					Configuration.logout();
				}
				else
				{
					startSynchronizationTask();
				}
			}

			@Override
			public void onDataAvailable(boolean exitApp, boolean logout) 
			{
				// Only the positive button acts. It uploads the offline data and starts the
				// synchronization only after that upload reports success. Choosing No dismisses
				// the dialog without synchronizing.
				DialogInterface.OnClickListener oclOfflineData = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			                case DialogInterface.BUTTON_POSITIVE:
			            		dialog.dismiss();
			            		
			            		OfflineDataPersistenceUtil persistenceUtil = new OfflineDataPersistenceUtil(StartActivity.this, false, false, 
			            				new DataSynchronizationListener() 
			            				{
											@Override
											public void taskCompletedSuccessful() 
											{
												startSynchronizationTask();
											}

											@Override
											public void taskCompletedWithError() {
											}
			            				});
			            		
			            		persistenceUtil.persistOfflineData();
			            		
			                    break;
			            }
			        }
			    };
			    
				// prepare dialog
				AlertDialog.Builder b = DialogUtil.prepareDialog(StartActivity.this, getString(R.string.message_offlinedata_available), oclOfflineData);
				b.setNegativeButton(getString(R.string.button_no), oclOfflineData);
				AlertDialog dialog = b.create();
				// show dialog
				dialog.show();
			}
		};
	
		new CheckOfflineDataTask(StartActivity.this, (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), offlineDataListener, false, false).execute();
	}
	
	/**
	 * Deletes every entry directly inside the "lieferscheine" folder of the data directory. Failed
	 * deletions are ignored, and File.delete leaves non-empty subfolders in place. Called only
	 * after an update check finds no update.
	 */
	private void deleteLieferscheine() {
		File deriDir = new File(DataUtil.getDataDir().getAbsolutePath()+"/lieferscheine");
	    if (deriDir.exists())
	    {
			String[] children = deriDir.list();
		    if (children != null)
		    { 
		        for (String child : children)
		        {
		            File file = new File(deriDir, child);
		            file.delete();
		        }
		    }
	    }
	}

	/**
	 * The progress dialog must exist before the task because the task shows progress in it. Its
	 * cancel listener reaches the task through the synchTask field set on the next line.
	 */
	private void startSynchronizationTask()
	{
		progressDialog = MyProgressDialog.create(this, R.string.title_synch, new DialogButtonListener());
		synchTask = new DataSynchronizationTask(this, progressDialog,
			(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE), new SynchronizationListener());
		synchTask.execute(new String[0]);
	}
	
	/**
	 * Loads the stored configuration. If either the username or the password is missing,
	 * showConfig is set so that the first run opens the configuration screen.
	 */
	private void loadConfiguration()
	{
		ConfigurationUtil.loadConfiguration();
		
		if (Configuration.get("username") == null ||
			Configuration.get("password") == null)
		{
			showConfig = true;
		}
	}
	
	/*
	 * Öffnen der Config-Activity
	 */
	private void openConfig() 
	{
		// Request code 9999 is matched in onActivityResult, where RESULT_OK starts the
		// offline-data check and synchronization.
		startActivityForResult(new Intent(getApplicationContext(), ConfigActivity.class), 9999);
	}
	
	/*
	 * Öffnen der SauenAuswahl für ein bestimmtes Modul
	 */
	public void openSauAuswahl(int mode)
	{
		// Every module opened through this method is blocked until a synchronization has been made
		// today. The mode tells TierAuswahlActivity which workflow to run.
		if (checkSynchronization())
		{
			Intent intent = new Intent(getApplicationContext(), TierAuswahlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", mode);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/*
	 * Öffnen der Jungtier-Auswahl im angegebenen Modus
	 */
	public void openJungtierAuswahl(int mode)
	{
		Intent intent = new Intent(getApplicationContext(), JungtierAuswahlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Stallnummern-Zuordnung
	 */
	public void openStallnummernZuordnung()
	{
		Intent intent = new Intent(getApplicationContext(), StallnrActivity.class);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Verkaufsschein Activity
	 */
	private void openVerkauf() 
	{
		Intent intent = new Intent(getApplicationContext(), VerkaufActivity.class);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Übersicht-Activity
	 */
	private void openUebersichtsliste() 
	{
		Intent intent = new Intent(getApplicationContext(), UebersichtActivity.class);
		intent.putExtra("mode", UebersichtActivity.MODE_UEBERSICHT);
		startActivity(intent);
	}
	
	private void openAufzuchtVerluste()
	{
		Intent intent = new Intent(getApplicationContext(), AufzuchtVerlusteActivity.class);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Übersicht Gruppendaten Belegen
	 */
	private void openGruppenBelegen() 
	{
		Intent intent = new Intent(getApplicationContext(), UebersichtActivity.class);
		intent.putExtra("mode", UebersichtActivity.MODE_BELEGEN);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Übersicht Gruppendaten Abferkeln
	 */
	private void openGruppenAbferkeln() 
	{
		Intent intent = new Intent(getApplicationContext(), UebersichtActivity.class);
		intent.putExtra("mode", UebersichtActivity.MODE_ABFERKELN);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Übersicht Gruppendaten Absetzen
	 */
	private void openGruppenAbsetzen() 
	{
		Intent intent = new Intent(getApplicationContext(), UebersichtActivity.class);
		intent.putExtra("mode", UebersichtActivity.MODE_ABSETZEN);
		startActivity(intent);
	}
	
	/*
	 * Öffnen der Sauen-Zukaufliste
	 */
	private void openZukaufListe() 
	{
		Intent intent = new Intent(getApplicationContext(), ZukaufListeActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are handed to the reader first so it can handle results of activities it
		// started. The code 9999 below still applies after that.
		if (readerUtil != null)
		{
			readerUtil.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == 9999 && resultCode == RESULT_OK)
		{
			// Zum nächsten Schritt: Synchronisation
			synchronizeData();
		}
	}
	
	/**
	 * Asks the user to confirm the update, then starts a second UpdateTask in "update" mode. No
	 * listener is set on that task, and its results never include "available", the only one that
	 * uses the listener.
	 */
	private void updateApp()
	{
		// Posted to the UI thread so the dialog is built there. Runtime errors are logged instead
		// of ending the app.
		runOnUiThread(new Runnable() {
	        public void run() {
	        	try
	    		{
					DialogUtil.showDialog(StartActivity.this, getString(R.string.message_update_available), 
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							new UpdateTask().execute("update");
						}
					});	
	    		}
				catch (Exception e)
				{
					Log.e(TAG, "update error", e);
				}
				catch (Throwable t)
				{
					Log.e(TAG, "update error", t);
				}
	        }
		});
	}
	
	public class AppUpdateListener implements IAppUpdateListener
	{
		@Override
		public void updateAvailable() 
		{
			updateApp();
		}
	}
	
	/**
	 * Runs the update check or installation off the UI thread. doInBackground maps the outcome to
	 * one of "available", "not_available", "update_successful", "error", "offline" or "" (unknown
	 * mode), and onPostExecute acts on it.
	 */
	private class UpdateTask extends AsyncTask<String, Void, String>
	{
		private UpdateUtil updateUtil = new UpdateUtil();
		private IAppUpdateListener listener;
		
		@Override
	    protected String doInBackground(String... params)
	    {	    	
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			
			// Without an active or connecting network nothing is checked. The menu is shown at
			// once and the result is "offline", which onPostExecute does not handle.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) 
			{
				if (params[0].equals("check"))
				{
					try 
					{
						boolean result = updateUtil.updateAvailable();
						
						if (result)
							return "available";
						else
							return "not_available";
					} 
					catch (Exception e) 
					{
						Log.e(TAG, "error checking update", e);
						return "error";
					}
				}
				else if (params[0].equals("update"))
				{
					try 
					{
						updateUtil.getUpdate();
						// The flag is saved so that the next displayMenuButtons shows the release
						// notes. A failed write is only logged, and the result still counts as a
						// successful update.
						Configuration.put("update_installed", "true");
			    		
						 try
						 {
							Configuration.get("updateurl");
							ConfigurationUtil.writeConfiguration(false);
						 }
						 catch (Exception e)
						 {
							 Log.e(TAG, "error writing app version ", e);
						 }
						return "update_successful";
					} 
					catch (Exception e) 
					{
						Log.e(TAG, "error updating app", e);
						return "error";
					}
				}
			}
			else
			{
				// Starten
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// displayMenuButtons touches views, so it is posted to the UI thread from
						// this background method.
						displayMenuButtons();
					}
				});
				
				return "offline";
			}
			
			return "";
	    }
		
		@Override
	    protected void onPostExecute(String result)
	    {
	    	// Every result is compared with a literal. "offline" and "" match no branch, since the
	    	// offline case already showed the menu.
	    	if (result.equals("available"))
	    	{
	    		listener.updateAvailable();
	    	}
	    	else if (result.equals("not_available"))
	    	{
	    		if (!showConfig)
	    		{
	    			// lieferscheine löschen
	    			deleteLieferscheine();
	    			
	    			// alte daten löschen
	    			DataUtil.deleteHistory(DateUtil.addDays(new Date(), -1));
	    			
	    			// Starten
	    			displayMenuButtons();
	    		}
	    		else
	    		{
	    			openConfig();	
	    		}
	    	}
	    	else if (result.equals("update_successful"))
	    	{
	    		// After an installed update this activity closes.
	    		finish();
	    	}
	    	else if (result.equals("error"))
	    	{
	    		// Any failure in the check or the installation leads to the configuration screen
	    		// once the error dialog is confirmed.
	    		DialogUtil.showDialog(StartActivity.this, getString(R.string.error_getting_update), new DialogInterface.OnClickListener() 
	    		{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						openConfig();
					}
				});	
	    	}
	    }
		
		public void setListener(IAppUpdateListener listener)
		{
			this.listener = listener;
		}
	}
	
	/**
	 * Prüfen ob Synchronisation durchgeführt wurde 
	 */
	private boolean checkSynchronization()
	{
		// Shows an explanatory dialog when the data is stale and returns the same result, so
		// callers only need to test the return value.
		boolean synchronized_ = isSynced();
		
		if (!synchronized_)
		{
			DialogUtil.showDialog(StartActivity.this, getString(R.string.message_synch_necessary), 
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});		
		}
		
		return synchronized_;
	}
	
	/**
	 * Compares the stored "last_synch" text with today's date formatted as "dd.MM.yyyy" in the
	 * device's time zone. A missing value, or one from an earlier day, counts as not synchronized,
	 * even minutes after midnight.
	 */
	private boolean isSynced() {
		boolean synchronized_ = true;
		final String lastSynch = Configuration.get("last_synch");
		
		// Get current date
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		
		if (lastSynch == null || !lastSynch.equals(sdf.format(new Date()))) {
			synchronized_ = false;
		}
		return synchronized_;
	}
	
    /**
     * Called by the CheckOfflineDataTask started in logout. Yes uploads the offline data with the
     * same exit and logout flags. No skips the upload, logs out if asked and closes the activity
     * if exitApp is set.
     */
    @Override
	public void onDataAvailable(final boolean exitApp, final boolean logout) {
    	DialogInterface.OnClickListener oclOfflineData = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	switch (which){
	                case DialogInterface.BUTTON_POSITIVE:
	                	dialog.dismiss();
	            		persistOfflineData(exitApp, logout);	            		
	                    break;
	                case DialogInterface.BUTTON_NEGATIVE:
	                    if (logout)
	        			{
	        				Configuration.logout();
	        			}
	        			
	        			if (exitApp)
	        			{
	        				// Leaving without logging out locks the app for role "2" users, so
	        				// displayMenuButtons asks for the password next time.
	        				if (Configuration.get("rolle") != null &&
	        					Configuration.get("rolle").equals("2") && !logout){
	        					
	        					// App sperren
	        				 	Configuration.lockApp();
	        				}
	        				finish();
	        			}
	                    break;
	            }
	        }
	    };
	    
		// prepare dialog
		AlertDialog.Builder b = DialogUtil.prepareDialog(StartActivity.this, getString(R.string.message_offlinedata_available), oclOfflineData);
		b.setNegativeButton(getString(R.string.button_no), oclOfflineData);
		AlertDialog dialog = b.create();
		// show dialog
		dialog.show();
    }

	/**
	 * Only the logout flag is acted on. The activity is not finished here, even when exitApp is
	 * set.
	 */
	@Override
	public void onNoDataAvailable(boolean exitApp, boolean logout) {
		if (logout) {
			Configuration.logout();
		}
	}
	
	/**
	 * The exit and logout flags are passed to OfflineDataPersistenceUtil, which receives no
	 * completion listener from here. An exception is logged and shown in a dialog, and the final
	 * debug line runs either way.
	 */
	public void persistOfflineData(boolean exitApp, boolean logout) {
		try{
			OfflineDataPersistenceUtil persistenceUtil = new OfflineDataPersistenceUtil(this, exitApp, logout, null);
			persistenceUtil.persistOfflineData();
		}catch(Exception e){
			Log.e(TAG, "error persisting offline data", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
		
		Log.d(TAG, "persisting offline data finished");
	}
	
	private void checkPermissions() 
	{
		// Stores the application context in the static field read by onRequestPermissionsResult.
		this.context = getApplicationContext();
		PermissionUtil.requestPermissions(this);
	}

	public static Context context;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, PermissionUtil.getPermissionsToString(this.context));
	}
	
	/**
	 * Shows the "importantText" and "infoText" settings as HTML in two stacked text views with
	 * clickable links. The first has a dark green background. A missing setting leaves its view
	 * empty.
	 */
	private void openInfoText() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			LinearLayout layout = new LinearLayout(this);
		    LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    
		    layout.setLayoutParams(layoutParameters);
		    layout.setOrientation(LinearLayout.VERTICAL);
		    
		    TextView tv1 = new TextView(this);
		    tv1.setPadding(5, 5, 5, 5);
		    
		    if (Configuration.get("importantText") != null) {
		    	Spanned sp = HtmlCompat.fromHtml(Configuration.get("importantText"), HtmlCompat.FROM_HTML_MODE_LEGACY);
		    	tv1.setText(sp);
		    }

		    tv1.setMovementMethod(LinkMovementMethod.getInstance());
		    tv1.setBackgroundColor(getResources().getColor(R.color.dark_green));
		    TextViewCompat.setTextAppearance(tv1, R.style.labelSmall);
		    layout.addView(tv1);
		    
		    TextView tv2 = new TextView(this);
		    tv2.setPadding(5, 5, 5, 5);
		    
		    if (Configuration.get("infoText") != null) {
		    	Spanned sp2 = HtmlCompat.fromHtml(Configuration.get("infoText"), HtmlCompat.FROM_HTML_MODE_LEGACY);		    	
		    	tv2.setText(sp2);	    	
		    }
		    
		    tv2.setMovementMethod(LinkMovementMethod.getInstance());
		    TextViewCompat.setTextAppearance(tv2, R.style.labelSmall);
		    layout.addView(tv2);
		    
		    builder.setView(layout).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
		    });
		    
		    AlertDialog dialog = builder.create();
		    dialog.show();
	}
	
	/**
	 * The exit button passes false, so the user leaves without logging out, while the locked-app
	 * dialog passes true. The receiver is removed and nulled first, so onStop does not unregister
	 * it again. The activity is then the listener for the offline-data check, with exitApp set to
	 * true.
	 */
	private void logout(boolean logoutUser)
	{
		// Unregister receiver and kill it
		LocalBroadcastManager.getInstance(StartActivity.this).unregisterReceiver(connectivityReceiver);
		connectivityReceiver = null;
		
		new CheckOfflineDataTask(StartActivity.this, (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), StartActivity.this, true, logoutUser).execute();
	}
}

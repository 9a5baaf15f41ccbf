/*
 * Records the ear tag numbers of the current sow, either delivered one by one by the base class
 * through handleOMData or generated from a start number and a count, and lists them sorted. Two
 * collections run side by side: assignedOm is the DTO that is checked and saved, and om holds the
 * display strings behind the list adapter; every add, remove or reset has to touch both. The flow
 * is: a scan ends or numbers are generated, then displayScanResult asks for confirmation, then
 * CheckTask validates in the background, and a passing check starts PersistenceTask, which saves
 * and closes the screen. The OK button skips the check and saves directly. A ConnectivityReceiver,
 * registered in onResume and unregistered in onStop, switches the server state LED.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.OmProtokollDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OmErfassungActivity extends OMBaseActivity implements IServerStateListener
{

	/**
	 * Log tag shared by the activity and its inner classes, including OmDecorator.compareTo.
	 */
	private String TAG = OmErfassungActivity.class.getSimpleName();

	// OM Erfassung
	Button okButton;
	ImageButton cancelButton;
	TextView lebendField;
	ListView omList;
	/**
	 * Stays null until stored tags are loaded, a first tag is scanned or numbers are generated;
	 * init replaces it with an empty DTO for the current sow.
	 */
	private OmEntryDTO assignedOm;
	/**
	 * Display strings in list order; the adapter keeps this same list object, so it must be
	 * changed in place unless the adapter is reset as init does.
	 */
	private List<OmDecorator> om;
	TextView sauNrField;
	TextView wurfNrField;
	TextView statusField;
	TextView fieldTitle;
	EditText fieldAnzahl;
	EditText fieldPrefix;
	EditText fieldStartnr;
	ImageButton scanButton;
	ImageButton connectButton;
	ImageButton notizButton = null;
	Button buttonStart;
	ImageView serverState;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * handleOMData drops all tag data while this is false; onCreate sets it to true right after
	 * choosing the scan mode.
	 */
	private boolean isScanning = false;
	/**
	 * Built lazily on the first new tag and dismissed in displayScanResult, so one dialog serves
	 * every scan of this activity.
	 */
	private Dialog scanProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.omerfassung);

		final ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(buttonListener);

		ImageButton imageButton = (ImageButton) findViewById(R.id.okButton);
		// The action bar's own OK image is hidden; saving goes through omOkButton, which stays
		// invisible until tags are loaded or a result dialog is cancelled.
		imageButton.setVisibility(View.GONE);

		okButton = (Button) findViewById(R.id.omOkButton);
		okButton.setOnClickListener(buttonListener);
		okButton.setVisibility(View.INVISIBLE);

		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		connectButton = (ImageButton) findViewById(R.id.connectButton);
		scanButton = (ImageButton) findViewById(R.id.scanButton);
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_omerfassung);
		sauNrField = (TextView) findViewById(R.id.omTextSaunr);
		// The header fields read DataUtil.getCurrentSau() directly, so a current sow must be set
		// before this activity starts.
		sauNrField.setText(DataUtil.getCurrentSau().getSaunr());
		statusField = (TextView) findViewById(R.id.omTextStatus);
		statusField.setText(DataUtil.getCurrentSau().getStatusText());
		wurfNrField = (TextView) findViewById(R.id.omTextWurf);
		// With no litter number the field keeps its layout text.
		if(DataUtil.getCurrentSau().getWurfNr() != null)
		{
            wurfNrField.setText(DataUtil.getCurrentSau().getWurfNr().toString());
		}
		lebendField = (TextView) findViewById(R.id.omTextLebend);
		lebendField.setText(String.valueOf(DataUtil.getLebendeFerkel(DataUtil.getCurrentSau())));
		fieldAnzahl = (EditText) findViewById(R.id.layoutStartMenu);
		fieldPrefix = (EditText) findViewById(R.id.fieldPrefixOM);
		fieldStartnr = (EditText) findViewById(R.id.fieldStartOM);
		buttonStart = (Button) findViewById(R.id.btnGenerate);
		buttonStart.setOnClickListener(buttonListener);
		omList = (ListView) findViewById(R.id.omList);
		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver gets this activity, which implements IServerStateListener, so it can call
		// serverGoneOnline or serverGoneOffline.
		connectivityReceiver = new ConnectivityReceiver(this);
		super.setScanMode(2);
		isScanning = true;
		// Shows tags already stored for the sow, so reopening the screen continues from the saved
		// state.
		loadExistingOm();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Both branches register for the same broadcast action; only the overload differs, and the
		// newer one takes an export flag.
		if (Build.VERSION.SDK_INT >= 26)
		{
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
		}
		else
		{
			registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}
		new ServerStateTask().execute(this.getBaseContext());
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
		// Unregisters the receiver registered in onResume; every visible phase registers it once
		// and removes it once.
		unregisterReceiver(connectivityReceiver);
		Log.d(TAG, "onstop");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "ondestroy");
	}

	/*
	 * Creates the menu items
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * IServerStateListener callbacks; each only swaps the LED image.
	 */
	public void serverGoneOnline()
	{
		serverState.setImageResource(R.drawable.ledgreen);
	}

	public void serverGoneOffline()
	{
		serverState.setImageResource(R.drawable.ledred);

	}

	@Override
	public ImageButton getReaderConnectionButton()
	{
		return connectButton;
	}

	@Override
	public ImageButton getScanButton()
	{
		return scanButton;
	}

	private void loadExistingOm()
	{
		assignedOm = DataUtil.getOmForCurrentSau();
		this.om = new ArrayList<OmDecorator>();
		// Stored numbers are padded to five digits, e.g. 42 becomes "00042", and the list later
		// sorts these strings as text.
		NumberFormat formatter = new DecimalFormat("00000");

		// If nothing is stored, both lists stay empty, no adapter is set yet and the OK button
		// stays hidden.
		if (assignedOm != null)
		{
			for (OmDTO dto : assignedOm)
			{
				String tmp = formatter.format(dto.getOmnummer());
				om.add(new OmDecorator(tmp));
			}

			updateOMList();
			okButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateOMList()
	{
		// The first call creates the adapter over this.om; later calls only notify, which relies
		// on om still being the list the adapter holds.
		if (omList.getAdapter() == null)
		{
			OmItemAdapter adapter = new OmItemAdapter(this, this.om);
			omList.setAdapter(adapter);
		}
		else
		{
			((ArrayAdapter<OmDecorator>) omList.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void handleOMData(OmDTO dto)
	{
		if (isScanning)
		{
			// The first tag on a screen without stored tags creates the DTO and the empty list.
			if (assignedOm == null)
			{
				init();
			}

			// A tag already in assignedOm, by OmDTO equality, is ignored and does not update the
			// progress count.
			if (!assignedOm.contains(dto))
			{
				assignedOm.add(dto);
				om.add(new OmDecorator(dto.getOmnummer().toString()));
				Collections.sort(om);
				if (scanProgress == null)
				{
					scanProgress = MyProgressDialog.create(OmErfassungActivity.this, R.string.title_scan, null, 0);
				}
				// Posted through runOnUiThread so showing the dialog and setting its text happen
				// on the UI thread, whichever thread delivers the tag.
				runOnUiThread(changeProgressMessage);
				updateOMList();
			}

		}
	}
	
	@Override
	public void onScanStopped() {
		// The end of a scan triggers the result dialog, which dismisses the progress dialog first.
		displayScanResult();
	}
	

	private final Runnable changeProgressMessage = new Runnable()
	{

		@Override
		public void run()
		{
			if (!scanProgress.isShowing())
			{
				scanProgress.show();
			}
			TextView tv;
			tv = (TextView) scanProgress.findViewById(R.id.progressText);
			if (tv != null)
			{
				// The count shown is the size of the display list, e.g. "3" after three distinct
				// tags.
				tv.setText(getString(R.string.progress_text_om, om.size()));
			}

		}
	};

	/**
	 * The count comes from assignedOm, not from the display list; it is 0 before anything is
	 * loaded.
	 */
	private int getAnzahl()
	{
		if (assignedOm != null)
		{
			return assignedOm.size();
		}
		return 0;
	}


	private void displayScanResult()
	{

		try
		{

			if (scanProgress != null)
			{
				scanProgress.dismiss();
			}
			int anzahl = getAnzahl();

			// With no tags there is an error beep and a centred toast, and nothing is checked or
			// saved.
			if (anzahl == 0)
			{
				MediaPlayer.create(getBaseContext(), R.raw.beep_error).start();
				Toast toast = Toast.makeText(this, getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			else
			{

				String message = getString(R.string.label_anz_om) + anzahl + "\n";
				// For an Amme value of 0 and status 3, the count is compared with the living
				// piglets; more tags offers to book the surplus as versetzt plus.
				if (DataUtil.getCurrentSau().getAmme().equals(0) && DataUtil.getCurrentSau().getStatus().equals(3)
						&& anzahl > DataUtil.getLebendeFerkel(DataUtil.getCurrentSau()))
				{
					message += getString(R.string.message_number_of_tags_greater);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// -1 is DialogInterface.BUTTON_POSITIVE; the negative button only
							// closes the dialog.
							if (which == -1)
							{
								// Example: versetztPlus 1, living 10, scanned 12 gives 1 + (12 -
								// 10) = 3.
								int versetzt = DataUtil.getCurrentSau().getVersetztPlus() != null ? DataUtil.getCurrentSau().getVersetztPlus() : 0;
								versetzt += anzahl - DataUtil.getLebendeFerkel(DataUtil.getCurrentSau());
								assignedOm.setVersetzt(versetzt);
								checkOM();
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setMessage(message);

					builder.setPositiveButton(R.string.button_versetzt_plus, listener);

					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				}
				else if (DataUtil.getCurrentSau().getAmme().equals(0) && DataUtil.getCurrentSau().getStatus().equals(3)
						&& anzahl < DataUtil.getLebendeFerkel(DataUtil.getCurrentSau()))
				{
					message += getString(R.string.message_number_of_tags_lower);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Positive (-1) assigns the tags as they are, neutral (-3) books the
							// shortfall as versetzt minus, and negative (-2) only reveals the OK
							// button.
							if (which == -1)
							{
								checkOM();
							}
							else if (which == -3)
							{
								// The stored minus value is negated, so with versetztMinus 1,
								// living 10 and scanned 8 the result is -1 + (8 - 10) = -3.
								int versetzt = DataUtil.getCurrentSau().getVersetztMinus() != null ? -DataUtil.getCurrentSau().getVersetztMinus() : 0;
								versetzt += anzahl - DataUtil.getLebendeFerkel(DataUtil.getCurrentSau());
								assignedOm.setVersetzt(versetzt);
								checkOM();
							}
							else if (which == -2)
							{
								okButton.setVisibility(View.VISIBLE);
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setMessage(message);

					builder.setPositiveButton(R.string.button_zuordnen, listener);
					builder.setNeutralButton(R.string.button_versetzt_minus, listener);
					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				}
				else if (DataUtil.getCurrentSau().getAmme().equals(1) && anzahl < DataUtil.getLebendeFerkel(DataUtil.getCurrentSau()))
				{
					DialogUtil.showDialog(this, getString(R.string.message_amme_number_of_tags_lower));
				}
				else if (DataUtil.getCurrentSau().getAmme().equals(1) && anzahl > DataUtil.getLebendeFerkel(DataUtil.getCurrentSau()))
				{
					DialogUtil.showDialog(this, getString(R.string.message_amme_number_of_tags_greater));
				}
				else
				{
					// Matching counts and all other cases ask for plain confirmation before
					// checking.
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							if (which == -1)
							{
								checkOM();
							}
							else if (which == -2)
							{
								okButton.setVisibility(View.VISIBLE);
							}
						}
					};

					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setMessage(message);

					builder.setPositiveButton(R.string.button_zuordnen, listener);

					builder.setNegativeButton(R.string.button_cancel, listener);
					builder.setCancelable(false);
					builder.create().show();
				}
			}
		}
		catch (Exception e)
		{

			Log.e(TAG, "error displaying scan result", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	private void checkOM()
	{

		// The activity goes in as the task parameter; CheckTask keeps it as the context for its
		// result dialogs.
		Context[] params = new Context[1];
		params[0] = this;
		(new CheckTask()).execute(params);

	}

	private void showReaderError()
	{
		DialogUtil.showDialog(this, getString(R.string.error_reading_tags));
	}

	/**
	 * Takes a View so the row layout can bind it as a click handler; the clicked button's tag is
	 * the row holder set in getView.
	 */
	public void removeOmHandler(View view)
	{
		// This is called from the row layout. The shown list is sorted, so the tag is looked up
		// in assignedOm by its number.
		OmHolder tag = (OmHolder) view.getTag();
		if(tag != null)
		{
			((ArrayAdapter<OmDecorator>) omList.getAdapter()).remove(tag.om);
			((ArrayAdapter<OmDecorator>) omList.getAdapter()).notifyDataSetChanged();
			for (int i = 0; i < assignedOm.size(); i++)
			{
				// The display text is parsed back to a number, so "00042" matches omnummer 42;
				// only the first match is removed.
				if (Long.valueOf(tag.om.getOm()).equals(assignedOm.get(i).getOmnummer()))
				{
					assignedOm.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * fills the listview with pseudo om-values and updates the om-list with the generated
	 * values.
	 * 
	 */
	private void generiereOM()
	{
		try
		{
			// The farm number comes from the configuration; a value that is not numeric throws and
			// ends up in the generic catch as a dialog.
			Long lf = Long.valueOf(Configuration.get("lfbisnummer"));
			int anzahl = 0;

			// The count is mandatory; an empty field raises a BusinessException with the message.
			if (fieldAnzahl.getText() != null && !"".equals(fieldAnzahl.getText().toString().trim()))
			{
				anzahl = NumberUtil.getInteger(fieldAnzahl);
			}
			else
			{
				throw new BusinessException(getString(R.string.error_generateom_anzahl));
			}

			// The start number defaults to 1; start 100 with count 3 yields 100, 101 and 102.
			long startnr = 1;

			if (fieldStartnr.getText() != null && !"".equals(fieldStartnr.getText().toString().trim()))
			{
				startnr = NumberUtil.getInteger(fieldStartnr);
			}

			// Generating discards every tag loaded or scanned so far.
			this.init();

			for (long i = startnr; i < startnr + anzahl; i++)
			{
				// An empty prefix is passed on as null.
				OmDTO dto = new OmDTO(lf, i, StringUtil.convertEmptyToNull(fieldPrefix.getText().toString()));
				assignedOm.add(dto);
				om.add(new OmDecorator("" + i));
			}

			updateOMList();
			// Generated numbers go through the same confirmation dialog as a scan.
			displayScanResult();

		}
		catch (BusinessException e)
		{
			DialogUtil.showDialog(this, e.getMessage());
		}
		catch (Exception e)
		{
			DialogUtil.showDialog(this, e.getMessage());
		}

	}

	private void init()
	{
		// Both lists are replaced and the adapter is detached, so the next updateOMList builds an
		// adapter over the new list; the DTO is then bound to the sow id and litter number.
		this.assignedOm = new OmEntryDTO();
		this.om = new ArrayList<OmDecorator>();
		omList.setAdapter(null);
		assignedOm.setSauid(DataUtil.getCurrentSau().getId());
		assignedOm.setWurfnr(DataUtil.getCurrentSau().getWurfNr());
		this.updateOMList();
	}

	@Override
	public Spinner getReaderDistanceChoice()
	{
		// Returns null: this screen offers the base class no reader distance choice.
		return null;
	}

	@Override
	public ImageButton getStopScanButton()
	{
		// Returns null: this screen offers the base class no stop scan button.
		return null;
	}

	/**
	 * The buttonlistener
	 * 
	 */
	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			try
			{
				if (view.getId() == cancelButton.getId())
				{
					// Cancelling with tags present asks first; only the positive button finishes
					// the activity, without saving.
					if (assignedOm != null && assignedOm.size() > 0)
					{
						DialogInterface.OnClickListener listener;
						listener = new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog, int which)
							{
								if (which == -1)
								{
									finish();
								}
								else
								{
									dialog.dismiss();
								}
							}
						};

						AlertDialog.Builder builder = DialogUtil.prepareDialog(OmErfassungActivity.this, getString(R.string.message_cancel_om), listener);
						builder.setNegativeButton(getString(R.string.button_cancel), listener);
						builder.create().show();
					}
					else
					{
						finish();
					}

				}
				else if (view.getId() == okButton.getId())
				{
					// OK saves through PersistenceTask directly, without CheckTask.
					Context[] params = new Context[1];
					params[0] = OmErfassungActivity.this;
					(new PersistenceTask()).execute(params);
				}
				else if (view.getId() == buttonStart.getId())
				{
					generiereOM();
				}
				else if (view.getId() == notizButton.getId())
				{
					NotizUtil.showNotiz(OmErfassungActivity.this);
				}

			}
			catch (Exception e)
			{
				Log.e(TAG, "error in buttonlistener", e);
				DialogUtil.showDialog(OmErfassungActivity.this, e.getMessage());
			}
		}
	}

	/**
	 * Checks the assigned om for validity. This service is called within a separate thread.
	 * 
	 * 
	 * 
	 */
	private class CheckTask extends AsyncTask<Context, Void, String>
	{
		private Context context;
		private Dialog dialog = null;
		private String result = null;
		/**
		 * Collects the server messages, one per line; a non-empty value turns the result into "2".
		 */
		private String errors = "";

		@Override
		protected void onPreExecute()
		{
			dialog = MyProgressDialog.create(OmErfassungActivity.this, R.string.title_check, null, 0);
			dialog.show();
		}

		// this must not be run in the UI-Thread
		@Override
		protected String doInBackground(Context... contexts)
		{
			try
			{

				context = contexts[0];
				// Resolves to CheckTask's own checkOM, not the activity's, which would start
				// another task.
				checkOM();
				return result;

			}
			catch (Exception e)
			{
				Log.e(TAG, "error in checktask", e);
				DialogUtil.showDialog(OmErfassungActivity.this, e.getMessage());
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				dialog.dismiss();

				// "1" means the check passed, "0" means the check itself failed, and "2" means the
				// server returned messages, which are then shown.
				if (result.equals("1"))
				{
					MediaPlayer.create(getBaseContext(), R.raw.beepok).start();
					Context[] params = new Context[1];
					params[0] = OmErfassungActivity.this;
					(new PersistenceTask()).execute(params);
					// The OK button is also revealed here, alongside the save started above.
					okButton.setVisibility(View.VISIBLE);
				}
				else if (result.equals("0"))
				{
					DialogUtil.showDialog(context, getString(R.string.error_check_om));
				}
				else if (result.equals("2"))
				{
					DialogUtil.showDialog(context, errors);
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "error in checktask", e);
				DialogUtil.showDialog(OmErfassungActivity.this, e.getMessage());
			}
		}

		/**
		 * service wrapper
		 */
		private void checkOM()
		{
			try
			{

				OmProtokollDTO dto = DataUtil.checkOhrmarken(getApplicationContext(), (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE),
						assignedOm);
				// Messages are joined with newlines; for two messages A and B the text is "A\nB".
				if (dto != null && !dto.isEmpty())
				{
					Iterator<String> i = dto.iterator();
					errors = "";
					while (i.hasNext())
					{

						if (!"".equals(errors))
						{
							errors += "\n";
						}

						errors += i.next();
					}
				}

				// An empty message text counts as a pass.
				if (!"".equals(errors))
				{
					result = "2";
				}
				else
				{
					result = "1";
				}
			}
			catch (Exception e)
			{
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				Log.e(TAG, "error checking ohrmarken", e);
				result = "0";
			}

		}

	}

	/**
	 * 
	 * Renders the scanned OM-numbers.
	 * 
	 * 
	 */
	class OmItemAdapter extends ArrayAdapter<OmDecorator>
	{
		Activity context;
		List<OmDecorator> data = null;

		public OmItemAdapter(Activity context, List<OmDecorator> data)
		{
			// The adapter keeps the activity's om list itself, so removing through the adapter
			// also removes from om.
			super(context, R.layout.om_item_layout, data);
			this.context = context;
			this.data = data;
		}

		// handels the wrapper and row creation of item-renderer, buttonlistener is
		// invoked from xml
		// layout
		@Override
		public View getView(int index, View view, ViewGroup parent)
		{

			View row = view;
			OmHolder holder = null;

			// Rows are reused; the holder kept as the row's tag avoids looking up the child views
			// again.
			if (row == null)
			{
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.om_item_layout, null);
				holder = new OmHolder();
				holder.itmText = (TextView) row.findViewById(R.id.itmText);
				holder.itmButton = (ImageButton) row.findViewById(R.id.itmButton);
				row.setTag(holder);
			}
			else
			{
				holder = (OmHolder) row.getTag();
			}

			OmDecorator om = data.get(index);
			holder.om = om;
			holder.itmText.setText(om.getOm());
			// The remove button carries the holder, which removeOmHandler reads to find the entry;
			// index is stored but not read there.
			holder.itmButton.setTag(holder);
			holder.index = index;
			return row;
		}
	}
	static class OmHolder
	{
		OmDecorator om;
		int index;
		TextView itmText;
		ImageButton itmButton;
	}

	/**
	 * Wraps one tag number as text for the list.
	 */
	class OmDecorator implements Comparable<OmDecorator>
	{
		private String om;

		OmDecorator(String om)
		{
			this.om = om;
		}

		public String getOm()
		{
			return om;
		}

		public void setOm(String om)
		{
			this.om = om;
		}

		public int compareTo(OmDecorator another)
		{
			Log.d(TAG, "compare " + another.getOm() + " -- > " + this.getOm());
			// Ordering is by text, so "9" sorts after "10" unless both are padded to the same
			// width.
			return this.getOm().compareTo(another.getOm());
		}

	}


	private class PersistenceTask extends AsyncTask<Context, Void, String>
	{
		private Context context;
		private Dialog dialog = null;
		/**
		 * Set by saveOM: "1" on success, "3" on an exception, or otherwise the joined server
		 * messages.
		 */
		private String result = null;

		@Override
		protected void onPreExecute()
		{

			dialog = MyProgressDialog.create(OmErfassungActivity.this, R.string.title_save, null, 0);
			dialog.show();
		}

		@Override
		protected String doInBackground(Context... contexts)
		{
			try
			{
				context = contexts[0];
				saveOM();
				return result;
			}
			catch (Exception e)
			{
				Log.e(TAG, "error in persistencetask", e);
				DialogUtil.showDialog(OmErfassungActivity.this, e.getMessage());
				return "3";
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			dialog.dismiss();

			// "1" finishes the activity after the message. The message says whether the data was
			// only stored locally, depending on connectivity. "3" comes from an exception in
			// doInBackground or saveOM. Any other result is shown as message text and then closes
			// the activity.
			if (result.equals("1"))
			{
				int messageId = R.string.message_save_om_successful;
				if (!ConnectivityUtil.isOnline())
				{
					messageId = R.string.message_save_om_successful_local;
				}
				DialogUtil.showDialog(context, getString(messageId), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
			}
			else if (result.equals("3"))
			{

				DialogUtil.showDialog(context, getString(R.string.error_save_om));
			}
			else
			{
				DialogUtil.showDialog(context, result, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});

			}
		}

		/**
		 * saves the assigned ear tags and updates the history of the sow.
		 */
		private void saveOM()
		{
			try
			{
				OmProtokollDTO dto = DataUtil.saveOhrmarken(getApplicationContext(), (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), assignedOm);
				// Server messages become the result text; onPostExecute shows them and then
				// finishes the activity.
				if (dto != null && !dto.isEmpty())
				{
					Iterator<String> i = dto.iterator();
					String errors = "";
					while (i.hasNext())
					{

						if (!"".equals(errors))
						{
							errors += "\n";
						}

						errors += i.next();
					}
					result = errors;
				}
				else
				{

					// An existing history entry for this action and sow is reused, otherwise a new
					// one is built; either way its date is set to now before saving.
					HistoryDTO history = DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_OMERFASSUNG);
					if (history == null)
					{
						history = new HistoryDTO();
						history.setAktion(HistoryDTO.AKTION_OMERFASSUNG);
						history.setPkSau(DataUtil.getCurrentSau().getPk());
					}
					// update date in history
					history.setDatum(new Date());
					DataUtil.saveHistory(history);

					result = "1";
				}

			}
			catch (Exception e)
			{
				if (Looper.myLooper() == null)
				{
					Looper.prepare();
				}
				Log.e(TAG, "error saving ohrmarken", e);
				result = "3";
			}
		}
	}

}

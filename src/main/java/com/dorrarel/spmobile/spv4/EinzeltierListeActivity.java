/*
 * Shows the SelektionDTO rows of the current litter and lets the user edit them.
 * EinzeltierListeUtil (etUtil) owns the row data and the row layouts, while this activity wires
 * the buttons and the reader to them. onCreate builds the views and etUtil, and onResume registers
 * the reader receiver and redraws the rows. handleOMData assigns a scanned OmDTO to the focused
 * row, or jumps to the row that already holds it. The buttons check the data and assign it to the
 * Wurf, number PvcNummer values, move checked animals to an Amme or undo such moves, and report
 * back to the caller through setResult codes.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeHolder;
import com.dorrarel.spmobile.spv4.common.EinzeltierListeUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IOMBaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity um die Einzeltierliste darzustellen und Daten einzugeben.
 *
 */
public class EinzeltierListeActivity extends Activity implements IOMBaseActivity
{

	private String				TAG							= "EinzeltierListeActivity";

	private ImageView			cancelButton				= null;
	private ImageView			okButton					= null;
	private ImageView			saveButton					= null;
	private TextView			fieldTitle					= null;
	private ImageButton			readerConnectButton			= null;
	private ImageButton			scanButton					= null;
	private EinzeltierListeUtil	etUtil;
	private CheckBox			checkWeiblich;
	private EditText			startNr;
	private ImageButton			btnAusfuellen;
	private ImageButton			btnVersetzen;
	private ImageButton			btnVersetzenVPlus;
	private ImageButton			btnVersetzenLoeschen;
	private ImageView			notizButton;
	private Integer				focusedSpNr					= null;
	private int					focusedFieldId				= -1;

	/**
	 * Stored by setOMReceiver during reader registration; onStop unregisters it only when it is
	 * non-null.
	 */
	BluetoothReceiver omReceiver;

	MyProgressDialog connectionDialog;

	// Statuscodes fuer startActivityForResult
	private static final int	STAT_RETURN_FROM_EINZELTIERNEU	= 4;

	/**
	 * Sets up a portrait layout with a custom action bar and binds all buttons to one shared
	 * ButtonListener. The generic scanButton is hidden, and scanButtonWiegung is the one returned
	 * by getScanButton.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_einzeltierliste);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.label_einzeltiere);

		cancelButton = (ImageView) findViewById(R.id.cancelButton);
		okButton = (ImageView) findViewById(R.id.okButton);
		saveButton = (ImageView) findViewById(R.id.saveButton);
		notizButton = (ImageButton) findViewById(R.id.noteButton);

		ButtonListener buttonListener = new ButtonListener();
		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		saveButton.setOnClickListener(buttonListener);
		notizButton.setOnClickListener(buttonListener);

		findViewById(R.id.scanButton).setVisibility(View.GONE);
		scanButton = (ImageButton) findViewById(R.id.scanButtonWiegung);
		readerConnectButton = (ImageButton) findViewById(R.id.readerConnectButton);

		checkWeiblich = (CheckBox) findViewById(R.id.checkWeiblich);
		startNr = (EditText) findViewById(R.id.startNr);
		btnAusfuellen = (ImageButton) findViewById(R.id.btnGenerate);
		btnAusfuellen.setOnClickListener(buttonListener);
		btnVersetzen = (ImageButton) findViewById(R.id.versetzenButton);
		// The detailed Versetzen button gets a listener only when versetzenDetailliert() is true;
		// otherwise it is hidden, so its branch in ButtonListener cannot be reached.
		if (Configuration.versetzenDetailliert())
		{
			btnVersetzen.setOnClickListener(buttonListener);
		}
		else
		{
			btnVersetzen.setVisibility(View.GONE);
		}
		btnVersetzenVPlus = (ImageButton) findViewById(R.id.versetzenVPlusButton);
		btnVersetzenVPlus.setOnClickListener(buttonListener);
		btnVersetzenLoeschen = (ImageButton) findViewById(R.id.deleteVMinusButton);
		btnVersetzenLoeschen.setOnClickListener(buttonListener);
		// Created last, since every later method, starting with fillFields in onResume, depends on
		// it.
		etUtil = EinzeltierListeUtil.newInstance(this, EinzeltierListeUtil.MODE_DEFAULT);
	}

	/**
	 * Request code 3 passes the child's result straight through to this activity's caller and
	 * closes this activity. For STAT_RETURN_FROM_EINZELTIERNEU with RESULT_OK and a non-null "et"
	 * extra, the rows are redrawn. Any exception, for example from an intent without extras, is
	 * shown in a dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Ergebnis an die aufrufende Activity weiterreichen
		if (requestCode == 3)
		{
			setResult(resultCode);
			finish();
		}
		else
		{
			try
			{
				switch (requestCode)
				{
					case (STAT_RETURN_FROM_EINZELTIERNEU):
					{
						if (resultCode == RESULT_OK)
						{
							// The extra is only tested for null; the redraw takes its data from
							// etUtil, not from this object.
							SelektionDTO et = (SelektionDTO) intent.getExtras().get("et");
							if (et != null)
							{
								etUtil.fillFields();
							}
						}
						break;
					}
				}
			}
			catch (Exception e)
			{
				DialogUtil.showDialog(this, e.getMessage());
			}
		}
	}

	/**
	 * Registers the reader with mode 1 every time the activity comes to the front, then rebuilds
	 * the rows from etUtil's current data.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		ReaderController.registerReceiver(super.getApplicationContext(), this, 1, true);
		etUtil.fillFields();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (omReceiver != null)
			this.unregisterReceiver(omReceiver);
	}

	@Override
	public ImageButton getScanButton()
	{
		return scanButton;
	}

	@Override
	public BluetoothReceiver getOMReceiver()
	{
		return omReceiver;
	}

	@Override
	public void setOMReceiver(BluetoothReceiver omReceiver)
	{
		this.omReceiver = omReceiver;
	}

	@Override
	public ImageButton getReaderConnectionButton()
	{
		return readerConnectButton;
	}

	/**
	 * This screen has no distance spinner and no stop button, so these getters return null and the
	 * scan start and stop callbacks do nothing.
	 */
	@Override
	public Spinner getReaderDistanceChoice()
	{
		return null;
	}

	/**
	 * The scan mode is fixed at 1, and setScanMode ignores its argument.
	 */
	@Override
	public int getScanMode()
	{
		return 1;
	}

	@Override
	public void setScanMode(int mode)
	{

	}

	@Override
	public void onScanStarted()
	{

	}

	@Override
	public void onScanStopped()
	{

	}

	@Override
	public ImageButton getStopScanButton()
	{
		return null;
	}

	/**
	 * Handles a scanned OmDTO in one of two ways. If a row's itmOmLfdNr field has focus, the OmDTO
	 * goes to that row's SelektionDTO. This happens only after checking that no other row holds
	 * it, and after asking for confirmation when the row already has an Omnummer. Otherwise the
	 * rows are searched for the same Omnummer and focus moves there; if none matches, a centered
	 * toast is shown. Errors, including the conflict BusinessException, are logged and shown in a
	 * dialog.
	 */
	@Override
	public void handleOMData(final OmDTO omDto)
	{
		try
		{
			if (getCurrentFocus() != null && getCurrentFocus().getId() == R.id.itmOmLfdNr)
			{
				final View view = getCurrentFocus();
				// The field's parent is the row layout, and it carries the row's
				// EinzeltierListeHolder as its tag.
				LinearLayout etlistitem = (LinearLayout) (view.getParent());
				final EinzeltierListeHolder holder = (EinzeltierListeHolder) etlistitem.getTag();
				boolean conflict = false;
				Integer conflictSpnr = null;
				for (SelektionDTO et : etUtil.getEinzeltiere())
				{
					// A row counts as another row when its SpitzenNr differs or its Pk differs,
					// each compared only when both values are non-null. The OmDTO itself is
					// compared with equals. Example: focus is on SpitzenNr 5 while row 7 holds the
					// scanned OmDTO, so the check reports a conflict naming 7.
					if ((et.getSpitzenNr() != null && holder.et.getSpitzenNr() != null && !et.getSpitzenNr().equals(holder.et.getSpitzenNr())
							|| (et.getPk() != null && holder.et.getPk() != null && !et.getPk().equals(holder.et.getPk())))
							&& et.getOhrmarke() != null && et.getOhrmarke().equals(omDto))
					{
						conflict = true;
						conflictSpnr = et.getSpitzenNr();
						break;
					}
				}
				if (conflict)
				{
					// conflictSpnr is null when the other row was told apart only by Pk, so the
					// message without a number is used.
					if (conflictSpnr != null)
					{
						throw new BusinessException(getString(R.string.error_om_already_assigned, omDto.getOmnummer(), conflictSpnr));
					}
					else
					{
						throw new BusinessException(getString(R.string.error_om_already_assigned2, omDto.getOmnummer()));
					}
				}

				// An existing number is replaced only on the positive button. The neutral button
				// shares the same listener and so leaves the row as it was.
				if (holder.et.getOhrmarke() != null && holder.et.getOhrmarke().getOmnummer() != null)
				{
					DialogInterface.OnClickListener changeOMListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int sel)
						{
							if (sel == DialogInterface.BUTTON_POSITIVE)
							{
								holder.et.setOhrmarke(omDto);
								((EditText) view).setText(omDto.getOmnummer().toString());
							}
						}
					};

					AlertDialog.Builder builder = DialogUtil.prepareDialog(this, this.getString(R.string.message_confirmation_om, holder.et.getOhrmarke()
							.getOmnummer(), omDto.getOmnummer()), changeOMListener);
					builder.setNeutralButton(getString(R.string.button_cancel), changeOMListener);
					builder.show();
				}
				else
				{
					holder.et.setOhrmarke(omDto);
					((EditText) view).setText(omDto.getOmnummer().toString());
				}
				return;
			}
			else
			{
				// cursor counts positions in getEinzeltiere and is then used as a child index in
				// getList(), so both must be in the same order. Example: a match on the third
				// animal gives listpos 2 and getChildAt(2).
				int cursor = -1;
				int listpos = -1;
				boolean found = false;

				for (SelektionDTO et : etUtil.getEinzeltiere())
				{
					cursor++;
					if (et.getOhrmarke() != null && et.getOhrmarke() != null && et.getOhrmarke().getOmnummer() != null
							&& et.getOhrmarke().getOmnummer().equals(omDto.getOmnummer()))
					{
						listpos = cursor;
						found = true;
						break;
					}
				}
				if (found)
				{
					View view = etUtil.getList().getChildAt(listpos);
					view.findViewById(R.id.itmOmLfdNr).requestFocus();
				}
				else
				{
					Toast alertBox = Toast.makeText(this, getString(R.string.error_om_not_found, omDto.getOmnummer()), Toast.LENGTH_LONG);
					alertBox.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					alertBox.show();
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "error in handleOMData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * OnClickListener-Klasse fuer Buttons.
	 */
	private class ButtonListener implements View.OnClickListener
	{
		/**
		 * Verarbeitung von Buttonklicks.
		 *
		 * @param view
		 *            Der angeklickte View
		 */
		@Override
		public void onClick(View view)
		{
			try
			{
				// Dispatches by comparing the clicked view's id with each button's id. Any
				// exception from a branch, such as a BusinessException from checkData, is logged
				// and shown in a dialog.
				if (view.getId() == cancelButton.getId())
				{
					// With unsaved changes, leaving needs the Verwerfen button. The dialog is not
					// cancelable, and the negative button only closes it.
					if (etUtil.checkChanged())
					{
						DialogInterface.OnClickListener selListener = new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int sel)
							{
								if (sel == DialogInterface.BUTTON_POSITIVE)
								{
									try
									{
										setResult(RESULT_CANCELED);
										finish();
									}
									catch (Exception e)
									{
										DialogUtil.showDialog(EinzeltierListeActivity.this, e.getMessage());
									}
								}
								else
									dialog.dismiss();
							}
						};

						AlertDialog.Builder builder = DialogUtil.prepareDialog(EinzeltierListeActivity.this, getString(R.string.message_dirty_data), selListener);
						builder.setCancelable(false);
						builder.setPositiveButton(R.string.button_verwerfen, selListener);
						builder.setNegativeButton(getString(R.string.button_cancel), selListener);
						builder.create().show();
					}
					else
					{
						setResult(RESULT_CANCELED);
						finish();
					}
				}
				else if (view.getId() == okButton.getId())
				{
					// Focus is cleared first so that editing in the current field ends before
					// checkData runs. This branch calls neither setResult nor finish itself.
					if (getCurrentFocus() != null)
						getCurrentFocus().clearFocus();
					etUtil.checkData();
					etUtil.assignDataToWurf(true);
				}
				else if (view.getId() == notizButton.getId())
				{
					NotizUtil.showNotiz(EinzeltierListeActivity.this);
				}
				else if (view.getId() == saveButton.getId())
				{
					// If checkData throws, nothing is assigned and the activity stays open,
					// because the exception goes to the catch below.
					etUtil.checkData();
					etUtil.assignDataToWurf(true);
					// Save also clears DatumAbs of the current Wurf and returns SPEICHERN_OHNE_ABSETZEN to
					// the caller.
					DataUtil.getCurrentWurf().setDatumAbs(null);
					setResult(ProjektActivity.SPEICHERN_OHNE_ABSETZEN);
					finish();
				}
				else if (view.getId() == btnAusfuellen.getId())
				{
					markenGenerieren();
				}
				else if (view.getId() == btnVersetzen.getId())
				{
					// Both list buttons share one dialog; the checked rows are read from whichever
					// layout is passed in.
					openVersetzenDialog(etUtil.getList());
				}
				else if (view.getId() == btnVersetzenVPlus.getId())
				{
					openVersetzenDialog(etUtil.getListVPlus());
				}
				else if (view.getId() == btnVersetzenLoeschen.getId())
				{
					versetzenLoeschen();
				}

			}
			catch (Exception e)
			{
				Log.e(TAG, "error in onClick", e);
				DialogUtil.showDialog(EinzeltierListeActivity.this, e.getMessage());
			}
		}
	}

	/**
	 * Numbers PvcNummer consecutively from startNr, skipping rows that have an Ausgeschieden
	 * value. It does nothing when NumberUtil.getLong yields null for startNr. With checkWeiblich
	 * set, only rows with Geschlecht 2 are numbered, and rows with Geschlecht 1 are cleared even
	 * when ausgeschieden. Example: startNr 10 and Geschlecht 2, 1, 2 give 10, null, 11. A null
	 * Geschlecht with the box checked throws, and the rows numbered before it keep their new
	 * values.
	 */
	private void markenGenerieren()
	{
		try
		{
			if (NumberUtil.getLong(startNr) != null)
			{
				int nr = NumberUtil.getInteger(startNr);
				for (SelektionDTO et : etUtil.getEinzeltiere())
				{
					if (et.getAusgeschieden() == null)
					{
						// Reads as (checked and Geschlecht 2) or not checked, because && binds
						// tighter than ||.
						if (checkWeiblich.isChecked() && et.getGeschlecht().equals(2) || !checkWeiblich.isChecked())
						{
							et.setPvcNummer(nr);
							nr++;
						}
					}
					if (checkWeiblich.isChecked() && et.getGeschlecht().equals(1))
					{
						et.setPvcNummer(null);
					}
				}
				etUtil.fillFields();
			}
		}
		catch (Exception e)
		{
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Collects the checked rows of the given layout, throwing if any of them has Ausgeschieden
	 * set, and does nothing if none is checked. It then shows a dialog for choosing an Amme and a
	 * date. On OK, each selected animal is moved to the chosen sow's Wurf, or its move is cleared
	 * when that Wurf is its own.
	 */
	private void openVersetzenDialog(final LinearLayout layout) throws BusinessException
	{
		final List<SelektionDTO> lstSelected = new ArrayList<SelektionDTO>();
		for (int i = 0; i < layout.getChildCount(); i++)
		{
			// Only LinearLayout children with a holder tag are rows; all other children are
			// skipped.
			if (layout.getChildAt(i) instanceof LinearLayout)
			{
				LinearLayout ll = (LinearLayout) layout.getChildAt(i);
				if (ll.getTag() != null)
				{
					EinzeltierListeHolder holder = (EinzeltierListeHolder) ll.getTag();
					if (holder.itmSelected.isChecked())
					{
						if (holder.et.getAusgeschieden() != null)
						{
							throw new BusinessException(getString(R.string.error_versetzen_et_ausgeschieden, holder.et.getSpitzenNr()));
						}
						SelektionDTO et = holder.et;
						lstSelected.add(et);
					}
				}
			}
		}
		if (!lstSelected.isEmpty())
		{
			// Holds the sow last picked from the dropdown. If no item was clicked, OK leaves every
			// animal unchanged.
			final AmmenItemListener itemListener = new AmmenItemListener();
			// Dialog anzeigen
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			final View dialog = inflater.inflate(R.layout.versetzen, null);
			builder.setView(dialog);
			builder.setCancelable(false);

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int id)
				{
					if (itemListener.getAmme() != null)
					{
						WurfDTO newWurf = DataUtil.getWurfBySauNr(itemListener.getAmme().getSaunr());
						try
						{
							for (SelektionDTO et : lstSelected)
							{
								// An animal whose own Wurf is the target has VersetztId,
								// PkVersetzt and VersetztDatum cleared instead of set.
								if (!newWurf.getPk().equals(et.getPkWurf()))
								{
									et.setVersetztId(newWurf.getId());
									et.setPkVersetzt(newWurf.getPk());
									et.setAmme(itemListener.getAmme().getSaunr());
									// The date is parsed back from the button text with the same
									// locale format used to write it. On a ParseException, the
									// animals handled earlier keep their new values.
									Date versetztDatum = DateFormat.getDateFormat(getApplicationContext())
											.parse(((Button) dialog.findViewById(R.id.versetztDatum)).getText().toString());
									et.setVersetztDatum(versetztDatum);
								}
								else
								{
									et.setVersetztId(null);
									et.setPkVersetzt(null);
									et.setVersetztDatum(null);
								}
							}
							DataUtil.getCurrentWurf().getEinzeltiere();
							dialogInterface.dismiss();
							etUtil.fillFields();
						}
						catch (ParseException e)
						{
							DialogUtil.showDialog(EinzeltierListeActivity.this, e.getMessage());
						}
					}
				}
			};
			builder.setPositiveButton(R.string.button_ok, listener);
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			// The button starts at today's date and is updated by the picker; OK reads the date
			// from its text.
			final Button versetztDatum = (Button) dialog.findViewById(R.id.versetztDatum);

			versetztDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(new Date()));

			versetztDatum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// On button click show date picker
					Calendar cal = Calendar.getInstance();
					DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
						{
							// monthOfYear is zero-based like Calendar.MONTH, so it is set
							// unchanged. The time of day stays the current one, but only the
							// formatted date is kept.
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.YEAR, year);
							cal.set(Calendar.MONTH, monthOfYear);
							cal.set(Calendar.DATE, dayOfMonth);
							versetztDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(cal.getTime()));
						}
					};
					// Create DatePickerDialog
					DatePickerDialog dp = new DatePickerDialog(EinzeltierListeActivity.this, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DATE));
					dp.show();
				}
			});
			AutoCompleteTextView amme = (AutoCompleteTextView) dialog.findViewById(R.id.amme);
			amme.setOnItemClickListener(itemListener);
			// The sows offered are the saeugend sows plus the sow of each offline Abferkelung. The
			// latter are appended without any duplicate check.
			List<SauDTO> saeugendeSauenListe = DataUtil.getSauenListe(Status.STATUS_SAEUGEND);
			List<WurfDTO> offlineAbferkelungen = DataUtil.getOfflineAbferkelungen();
			for (WurfDTO wurf : offlineAbferkelungen)
			{
				saeugendeSauenListe.add(DataUtil.getSau(wurf.getSauNr()));
			}
			// List.remove(Object) uses equals and removes only the first match, so a current sow
			// that was added twice stays in the list once.
			saeugendeSauenListe.remove(DataUtil.getCurrentSau());
			if (saeugendeSauenListe.isEmpty())
			{
				// Thrown after the dialog is built but before it is shown, so no dialog appears
				// and the caller's catch shows the message.
				throw new BusinessException(getString(R.string.error_versetzen_keine_sauen));
			}
			ArrayAdapter<SauDTO> adapter = new ArrayAdapter<SauDTO>(this, android.R.layout.simple_dropdown_item_1line, saeugendeSauenListe);
			// Suggestions start after one typed character.
			amme.setThreshold(1);
			amme.setAdapter(adapter);
			AlertDialog dial = builder.create();
			dial.show();
		}
	}

	/**
	 * Undoes the move of every checked row in the V-minus list. When the target Wurf exists and
	 * its sow has Amme equal to 1, the matching ZurAmmeVersetzt entry of the current Wurf is found
	 * by Amme id and date. Its Anzahl is decremented, and the entry is removed when it reaches 0.
	 * Example: an entry with Anzahl 2 undone twice goes to 1, then disappears. The row's move
	 * fields and Amme are cleared in every case.
	 */
	private void versetzenLoeschen() throws BusinessException
	{
		final List<SelektionDTO> lstSelected = new ArrayList<SelektionDTO>();
		for (int i = 0; i < etUtil.getListVMinus().getChildCount(); i++)
		{
			if (etUtil.getListVMinus().getChildAt(i) instanceof LinearLayout)
			{
				LinearLayout ll = (LinearLayout) etUtil.getListVMinus().getChildAt(i);

				if (ll.getTag() != null)
				{
					EinzeltierListeHolder holder = (EinzeltierListeHolder) ll.getTag();
					if (holder.itmSelected.isChecked())
					{
						WurfDTO wurf = DataUtil.getWurfByPk(holder.et.getPkVersetzt());
						if (wurf != null)
						{
							SauDTO amme = DataUtil.getSauById(wurf.getSauId());
							if (amme.getAmme() != null && amme.getAmme().equals(1))
							{
								// Wenn es eine Amme ist, Anzahl der Ammenferkel anpassen
								for (int j = 0; j < DataUtil.getCurrentWurf().getZurAmmeVersetzt().size(); j++)
								{
									AmmenWurfDetailDTO dto = DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(j);
									// Date.equals compares exact milliseconds, so the entry date
									// must match VersetztDatum including the time.
									if (dto.getAmmeId().equals(amme.getId()) && dto.getDatum().equals(holder.et.getVersetztDatum()))
									{
										dto.setAnzahl(dto.getAnzahl() - 1);
										if (dto.getAnzahl().equals(0))
										{
											DataUtil.getCurrentWurf().getZurAmmeVersetzt().remove(dto);
										}
										// The loop stops right after a removal, so the index shift
										// caused by remove never skips an entry.
										break;
									}
								}
							}
						}
						holder.et.setVersetztId(null);
						holder.et.setPkVersetzt(null);
						holder.et.setVersetztDatum(null);
						holder.et.setAmme(null);
					}
				}
			}
		}
		etUtil.fillFields();
	}

	/**
	 * Records the dropdown item clicked by the user. Typing text alone never sets it, so getAmme
	 * stays null until a click.
	 */
	class AmmenItemListener implements AdapterView.OnItemClickListener
	{
		SauDTO amme = null;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			amme = (SauDTO) parent.getItemAtPosition(position);
		}

		public SauDTO getAmme()
		{
			return amme;
		}
	}

	/**
	 * Exposes this activity to IOMBaseActivity callers.
	 */
	@Override
	public Activity getInstance()
	{
		return this;
	}

}

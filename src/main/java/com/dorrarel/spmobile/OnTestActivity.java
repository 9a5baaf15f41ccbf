/*
 * Drives a form for recording the on-test data of one selection animal: date, weight, barn and pen
 * numbers, transponder, ear tag, sex and an optional leaving date with comment. onCreate wires the
 * views, onStart loads the SelektionDTO from the intent extras once through fillData, and the date
 * pickers pass their picks through checkOnTestAge, which enforces the age limits before the date
 * is stored. The OK button runs onTestSpeichern, which copies the fields into the shared
 * selektion, validates it through validateData and hands it to a SelektionPersistenceTask. The
 * scanner button opens an LF reader and a 5 second timeout; the handlers write the first
 * transponder id they receive into the transponder field.
 */
package com.dorrarel.spmobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pda.serialport.Tools;

import com.handheld.LF125K.Lf125KManager;
import com.handheld.LF134K.Lf134KManager;
import com.handheld.LF134K.Lf134kDataModel;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityReceiver;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.EtInfoZeileHelper;
import com.dorrarel.spmobile.common.IServerStateListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.common.SelektionPersistenceTask;
import com.dorrarel.spmobile.common.ServerStateTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.rfid.IDTRONIC_UHFUtil;
import com.dorrarel.spmobile.rfid.OMBaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OnTestActivity extends OMBaseActivity implements IServerStateListener, IHistoryActivity {

	/**
	 * Log tag used for the error entries written by handleOMData and startLFReader.
	 */
	private String TAG = "OnTestActivity";

	private ConnectivityReceiver connectivityReceiver;
	private ImageView serverState = null;

	/**
	 * Selection being edited; it is null until the first onStart, and every handler and listener
	 * below reads and writes this one object.
	 */
	private SelektionDTO selektion = null;

	private Dialog progress = null;

	private EditText tierId;
	private Button datumButton;
	private TextView onTestAlter;
	private EditText gewicht;
	private EditText stallNr;
	private EditText transponder;
	private EditText buchtNr;
	private Spinner geschlecht;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageButton deleteButton;
	private ImageButton notizButton;

	private EditText omPrefix;
	private EditText omLfdnr;
	private ImageButton scanOMButton;
	private ImageButton scannerButton;

	private TextView fieldTitle = null;
	/**
	 * Keeps ReaderThread looping; it is cleared by LFHandler on the first id or by the 5 second
	 * timeout, whichever comes first.
	 */
	private boolean readTags = false;

	/** Ausgeschieden */
	private Button buttonAusgeschieden = null;
	private Spinner ausgeschKommentar = null;
	private ImageButton buttonDeleteAusgeschieden = null;

	private Lf134KManager manager;
	private Lf125KManager manager125;
	private LFHandler125 lfHandler125;

	/**
	 * Formats the stored weight with one decimal, so 23.46 is shown as 23.5.
	 */
	private DecimalFormat formatGewicht = new DecimalFormat("##0.0");

	/**
	 * Set by LFHandler125 when a tag arrives, so the 5 second timeout knows not to report a failed
	 * scan.
	 */
	private boolean tagFound125 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// We use a custom Action Bar, so we remove the default icon
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setContentView(R.layout.activity_ontest);

		ButtonListener buttonListener = new ButtonListener();
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		okButton = (ImageButton) findViewById(R.id.okButton);
		deleteButton = (ImageButton) findViewById(R.id.deleteButton);
		// Hidden until fillData finds an existing on-test date, because there is nothing to delete
		// before one is saved.
		deleteButton.setVisibility(ImageButton.INVISIBLE);
		deleteButton.setOnClickListener(buttonListener);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(buttonListener);

		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_ontest);
		tierId = (EditText) findViewById(R.id.fieldTierID);
		datumButton = (Button) findViewById(R.id.datumButton);
		onTestAlter = (TextView) findViewById(R.id.onTestAlter);
		gewicht = (EditText) findViewById(R.id.gewicht);
		stallNr = (EditText) findViewById(R.id.stallnr);
		transponder = (EditText) findViewById(R.id.transponder);
		buchtNr = (EditText) findViewById(R.id.buchtnr);

		cancelButton.setOnClickListener(buttonListener);
		okButton.setOnClickListener(buttonListener);
		datumButton.setOnClickListener(buttonListener);

		scannerButton = (ImageButton) findViewById(R.id.scannerButton);
		scannerButton.setOnClickListener(buttonListener);

		/* Ausgeschieden */
		buttonAusgeschieden = (Button) findViewById(R.id.btnAusgeschieden);
		buttonAusgeschieden.setOnClickListener(buttonListener);
		buttonDeleteAusgeschieden = (ImageButton) findViewById(R.id.btnDeleteAusgeschieden);
		buttonDeleteAusgeschieden.setOnClickListener(buttonListener);
		ausgeschKommentar = (Spinner) findViewById(R.id.fieldAusgeschiedenKommentar);
		// Leaving-date comments are loaded for a list with a single comment type.
		List<Integer> kommentarTypes = new ArrayList<Integer>();
		kommentarTypes.add(9);
		KommentarListeDTO kommList = DataUtil.loadKommentare(kommentarTypes, null);
		// A blank entry at position 0 lets the spinner show no comment; buttonDeleteAusgeschieden
		// and fillData reset the spinner to this entry.
		kommList.add(0, new KommentarDTO()); // Empty first element
		ArrayAdapter<KommentarDTO> adapter = new ArrayAdapter<KommentarDTO>(this,
				android.R.layout.simple_spinner_dropdown_item, kommList);
		ausgeschKommentar.setAdapter(adapter);

		geschlecht = (Spinner) findViewById(R.id.geschlecht);

		// With the ear-tag feature off, omPrefix, omLfdnr and scanOMButton stay null, and every
		// later use checks for null first.
		if (Configuration.etKzEnabled()) {
			omPrefix = (EditText) findViewById(R.id.omPrefix);
			omLfdnr = (EditText) findViewById(R.id.omLfdnr);
			scanOMButton = (ImageButton) findViewById(R.id.scanOMButton);
		} else {
			findViewById(R.id.elektrOM).setVisibility(View.GONE);
		}

		serverState = (ImageView) findViewById(R.id.serverState);
		// The receiver gets this activity as its IServerStateListener so that serverGoneOnline and
		// serverGoneOffline can update the status image.
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Loading only while selektion is still null keeps user edits when the activity is
			// stopped and started again.
			if (selektion == null) {
				fillData();
			}
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onStop; the status check is then started at once so
		// the image is current on each resume.
		registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		ServerStateTask serverStateTask = new ServerStateTask();
		serverStateTask.execute(getBaseContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(connectivityReceiver);
		// The 125K reader is closed and dropped so the next scan opens a new one in startLFReader.
		if (manager125 != null) {
			manager125.close();
			manager125 = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (manager != null) {
			manager.Close();
		}
	}

	@Override
	public void serverGoneOnline() {
		serverState.setImageResource(R.drawable.ledgreen);
	}

	@Override
	public void serverGoneOffline() {
		serverState.setImageResource(R.drawable.ledred);
	}

	@Override
	public void writeHistory() throws BusinessException {
		// Reuses the history entry already stored for this selection and the on-test action, or
		// creates one, then stamps it with the current time before saving.
		HistoryDTO histSel = DataUtil.getHistorySelektion(selektion.getPk(), HistoryDTO.AKTION_ONTEST);
		if (histSel == null) {
			histSel = new HistoryDTO();
			histSel.setPkSelektion(selektion.getPk());
		}
		histSel.setAktion(HistoryDTO.AKTION_ONTEST);
		histSel.setDatum(new Date());
		DataUtil.saveHistory(histSel);
	}

	@Override
	public ImageButton getReaderConnectionButton() {
		return null;
	}

	@Override
	public ImageButton getScanButton() {
		// Returns scanOMButton, which stays null when the ear-tag feature was off in onCreate.
		return scanOMButton;
	}

	@Override
	public void handleOMData(OmDTO om) {
		try {
			// falls bereits ein anderes Tier mit der Ohrmarke vorhanden ist
			SelektionDTO currSel = DataUtil.getSelektion(om);
			if (currSel!=null && (!selektion.equals(currSel))) {
				if (om.getLfbis() == null) {
					throw new BusinessException(this.getString(R.string.error_einzeltier_om_exists_short, om
							.getPrefix(), om.getOmnummer(), currSel.getTaetowierNr()));
				}
				throw new BusinessException(this.getString(R.string.error_einzeltier_om_exists, om.getPrefix(), om
						.getOmnummer(), om.getLfbis(), currSel.getTaetowierNr()));
			}
			// falls bereits eine Sau mit dieser Ohrmarke existiert
			SauDTO currSau = DataUtil.getSauByOM(om);
			if (currSau != null) {
				if (om.getLfbis() == null) {
					throw new BusinessException(this.getString(R.string.error_sau_om_exists_short, om.getPrefix(), om
							.getOmnummer(), currSau.getSaunr()));
				}
				throw new BusinessException(this.getString(R.string.error_sau_om_exists, om.getPrefix(), om
						.getOmnummer(), om.getLfbis(), currSau.getSaunr()));
			}

			// The fields are filled only after both checks pass, so a rejected tag leaves the form
			// unchanged.
			if (omPrefix != null) {
				if (om.getPrefix() != null) {
					omPrefix.setText(om.getPrefix());
				} else {
					omPrefix.setText((String) null);
				}
			}
			if (omLfdnr != null) {
				omLfdnr.setText(om.getOmnummer().toString());
			}
		} catch (BusinessException e) {
			DialogUtil.showDialog(this, e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}


	private void fillData() throws BusinessException {
		Bundle arguments = getIntent().getExtras();

		// The intent must carry a SelektionDTO under the key selektion; without the extras the
		// method fails before anything is shown.
		selektion = (SelektionDTO) arguments.get("selektion");

		tierId.setText(selektion.getTaetowierNr());
		// Sex 1 maps to spinner position 1 and sex 2 to position 0; any other value, or null,
		// leaves the spinner at its default, and onTestSpeichern maps position 0 back to 2 and
		// every other position to 1.
		if (selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(1)) {
			geschlecht.setSelection(1);
		} else if (selektion.getGeschlecht() != null && selektion.getGeschlecht().equals(2)) {
			geschlecht.setSelection(0);
		}

		if (selektion.getOnTestDatum() != null) {
			deleteButton.setVisibility(ImageButton.VISIBLE);
		} else {
			deleteButton.setVisibility(ImageButton.INVISIBLE);
		}

		EtInfoZeileHelper.fillFields(this, selektion);
		// falls OnTestDatum leer dann Vorschlagsdatum verwenden
		if (selektion.getOnTestDatum() == null) {
			// The proposed date is read once here and again in the call below; both reads go to
			// the same getter.
			Date date = DataUtil.getCurrentOnTestDatum();
			if (date != null) {
				checkOnTestAge(DataUtil.getCurrentOnTestDatum());
			} else {
				checkOnTestAge(new Date());
			}
		} else {
			datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getOnTestDatum()));
		}
		if (selektion.getOnTestGewicht() != null) {
			gewicht.setText(formatGewicht.format(selektion.getOnTestGewicht()));
		}
		if (selektion.getStallnummer() != null) {
			stallNr.setText(selektion.getStallnummer().toString());
		}
		if (selektion.getTransponder() != null) {
			transponder.setText(selektion.getTransponder().toString());
		}
		if (selektion.getBuchtnummer() != null) {
			buchtNr.setText(selektion.getBuchtnummer().toString());
		}
		if (selektion.getAusgeschieden() != null) {
			buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(
					selektion.getAusgeschieden()));
		} else {
			buttonAusgeschieden.setText(null);
		}

		// A stored comment that the loaded list lacks is added to the adapter so it can still be
		// selected instead of falling back to the blank entry.
		if (selektion.getKommentarAusgeschieden() != null && selektion.getKommentarAusgeschieden().getId() != null) {
			int pos = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(selektion
					.getKommentarAusgeschieden());
			// wenn der Kommentar nicht gefunden wurde einfach den Kommentar der Selektion in die Adapter Liste aufnehmen
			if (pos == -1) {
				((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).add(selektion.getKommentarAusgeschieden());
				pos = ((ArrayAdapter<KommentarDTO>) ausgeschKommentar.getAdapter()).getPosition(selektion
						.getKommentarAusgeschieden());
			}
			ausgeschKommentar.setSelection(pos);
		} else {
			ausgeschKommentar.setSelection(0);
		}

		if (selektion.getOhrmarke() != null) {
			if (omPrefix != null) {
				if (selektion.getOhrmarke().getPrefix() != null) {
					omPrefix.setText(selektion.getOhrmarke().getPrefix());
				}
			}
			if (omLfdnr != null) {
				if (selektion.getOhrmarke().getOmnummer() != null) {
					omLfdnr.setText(selektion.getOhrmarke().getOmnummer().toString());
				}
			}
		}

		// Runs last because checkOnTestAge above may have set the on-test date that the age is
		// computed from.
		displayOnTestAlter();
	}

	/**
	 * Zeigt das Alter in Tagen am OnTest Datum an
	 */
	private void displayOnTestAlter() {
		// Shows the DateUtil day difference between on-test date and birth date, and clears the
		// label when either date is missing.
		if (selektion.getOnTestDatum() != null && selektion.getGebDatum() != null) {
			onTestAlter.setText(String.valueOf(DateUtil.getDifferenceDays(selektion.getOnTestDatum(), selektion.getGebDatum())));
		} else {
			onTestAlter.setText(null);
		}
	}

	/**
	 * Übernimmt die Eingaben in die Selektion und speichert sie
	 */
	private void onTestSpeichern(boolean checkOnTestWeight) {
		try {
			// Blank or empty input is stored as null so the mandatory check below can see that no
			// animal id was entered.
			if (tierId.getText() != null && StringUtil.convertEmptyToNull(tierId.getText().toString()) != null) {
				selektion.setTaetowierNr(tierId.getText().toString());
			} else {
				selektion.setTaetowierNr(null);
			}
			if (geschlecht.getSelectedItemPosition() == 0) {
				selektion.setGeschlecht(2);
			} else {
				selektion.setGeschlecht(1);
			}
			// Pflichtfeld für Eber
			if (selektion.getGeschlecht().equals(2) && selektion.getTaetowierNr() == null) {
				if (DateUtil.getDifferenceDays(new Date(), selektion.getGebDatum()) > 2) {
					throw new BusinessException(this.getString(R.string.error_tierid_mandatory));
				}
			}

			// Field values are copied into selektion before any later validation, so a failed save
			// still leaves the edited values in the object.
			selektion.setOnTestGewicht(NumberUtil.getBigDecimal(gewicht, "##0.0"));
			selektion.setStallnummer(stallNr.getText().toString());
			selektion.setTransponder(NumberUtil.getLong(transponder));
			selektion.setBuchtnummer(buchtNr.getText().toString());
			if (selektion.getAusgeschieden() != null) {
				// A leaving date before the birth date is rejected, with the birth date shown as
				// dd.MM.yyyy in the message.
				if (selektion.getAusgeschieden().compareTo(selektion.getGebDatum()) == -1) {
					CharSequence date = DateFormat.format("dd.MM.yyyy", selektion.getGebDatum());
					throw new BusinessException(this.getString(R.string.error_verlust_datum, date));
				}

				// With a leaving date set, a comment is required; a missing selection or one whose
				// id is null raises the error, and without a leaving date the comment is cleared.
				selektion.setKommentarAusgeschieden((KommentarDTO) this.ausgeschKommentar.getSelectedItem());
				if (selektion.getKommentarAusgeschieden() == null
						|| selektion.getKommentarAusgeschieden().getId() == null) {
					throw new BusinessException(this.getString(R.string.error_ausgeschieden_kommentar_mandatory));
				}
			} else {
				selektion.setKommentarAusgeschieden(null);
			}

			// An empty OmDTO is attached whenever none exists, even when the ear-tag fields are
			// hidden and nothing is copied into it.
			if (selektion.getOhrmarke() == null) {
				selektion.setOhrmarke(new OmDTO());
			}
			if (omPrefix != null) {
				selektion.getOhrmarke().setPrefix(StringUtil.getString(omPrefix));
			}
			if (omLfdnr != null) {
				selektion.getOhrmarke().setOmnummer(NumberUtil.getLong(omLfdnr));
			}

			// validateData returns false only when it has opened the weight warning dialog; that
			// dialog's OK button calls this method again with false, which skips the range checks.
			if (validateData(checkOnTestWeight)) {
				new SelektionPersistenceTask(this, true, null).execute(new Object[] { selektion, false });

				// Sichern der Eingabewerte, um damit eventuelle weitere Tiere vorschlagen zu können
				DataUtil.setCurrentStallnr(selektion.getStallnummer());
				DataUtil.setCurrentOnTestDatum(selektion.getOnTestDatum());
				DataUtil.setCurrentBuchtnr(selektion.getBuchtnummer());
			}
		} catch (Exception e) {
			// Every failure, including the BusinessException validation errors, ends up as a
			// dialog and nothing is saved.
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	/**
	 * Prüft die Werte
	 *
	 * @return true falls die Prüfung ok ist, ansonsten false
	 * @throws BusinessException
	 */
	private boolean validateData(boolean checkOnTestWeight) throws BusinessException {
		// falls kein Ausgeschiedendatum, dann OnTestDatum und Gewicht muss befüllt sein
		if (selektion.getAusgeschieden() == null) {
			// Date and weight are mandatory only while no leaving date is set; an animal that has
			// left may be saved without them.
			if (selektion.getOnTestDatum() == null) {
				throw new BusinessException(this.getString(R.string.error_ontest_date_mandatory));
			}
			if (selektion.getOnTestGewicht() == null) {
				throw new BusinessException(this.getString(R.string.error_ontest_weight_mandatory));
			}
		}

		// Weight limits default to 10 to 60 and are replaced by the breed values when the breed
		// record has them; outside that range the save fails.
		if (checkOnTestWeight && selektion.getOnTestGewicht() != null) {
			BigDecimal defaultGewUg = BigDecimal.valueOf(10);
			BigDecimal defaultGewOg = BigDecimal.valueOf(60);

			RasseDTO rasse = DataUtil.getRasse(selektion.getRasseId());
			if (rasse != null) {
				if (rasse.getOnTestGewichtUg() != null) {
					defaultGewUg = rasse.getOnTestGewichtUg();
				}
				if (rasse.getOnTestGewichtOg() != null) {
					defaultGewOg = rasse.getOnTestGewichtOg();
				}
			}

			// For example 65 against the default upper limit of 60 compares as 1 and throws the
			// too-high error, while exactly 60 compares as 0 and passes.
			if (selektion.getOnTestGewicht().compareTo(defaultGewOg) == 1) {
				throw new BusinessException(this.getString(R.string.error_ontest_weight_to_high, defaultGewOg));
			} else if (selektion.getOnTestGewicht().compareTo(defaultGewUg) == -1) {
				throw new BusinessException(this.getString(R.string.error_ontest_weight_to_low, defaultGewUg));
			}

			// The warning range defaults to 15 to 35, but it is checked only when a breed record
			// was found; for example 40 with a breed lacking warning values passes the hard limits
			// but opens the warning, since 40 exceeds 35.
			BigDecimal defaultGewWarnUg = BigDecimal.valueOf(15);
			BigDecimal defaultGewWarnOg = BigDecimal.valueOf(35);
			if (rasse != null) {
				if (rasse.getOnTestGewichtWarnungOg() != null) {
					defaultGewWarnOg = rasse.getOnTestGewichtWarnungOg();
				}
				if (rasse.getOnTestGewichtWarnungUg() != null) {
					defaultGewWarnUg = rasse.getOnTestGewichtWarnungUg();
				}

				if (selektion.getOnTestGewicht().compareTo(defaultGewWarnUg) == -1
						|| selektion.getOnTestGewicht().compareTo(defaultGewWarnOg) == 1) {
					AlertDialog.Builder alertDialog = DialogUtil.prepareDialog(this, this.getString(
							R.string.warning_ontest_weight, selektion.getOnTestGewicht()),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onTestSpeichern(false);
								}
							});

					alertDialog.setNegativeButton(this.getString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
					alertDialog.create().show();

					// Returning false stops the current save; the dialog's OK callback restarts it
					// with the weight checks turned off.
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Löscht die OnTest Daten der Selektion
	 *
	 * @throws BusinessException
	 */
	private void selektionLoeschen() throws BusinessException {
		// Only date and weight are cleared; every other field of the selection keeps its value in
		// the local save.
		selektion.setOnTestDatum(null);
		selektion.setOnTestGewicht(null);

		DataUtil.saveSelektionLocal(selektion);

		// The activity finishes only after the user confirms the success message.
		DialogUtil.showDialog(this, this.getString(R.string.message_delete_ontest_successful),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
	}

	/**
	 * Prüft das OnTest Datum auf Zukunft und gegen die Altersgrenzen
	 *
	 * @param onTestDatum
	 */
	private void checkOnTestAge(final Date onTestDatum) {
		// The button is blanked first; if the date is rejected by an error dialog it stays blank
		// while selektion keeps its previous date.
		datumButton.setText(null);

		if (onTestDatum != null) {
			// The date already stored is captured so the warning dialog's cancel button can put it
			// back.
			final Date currentDate = selektion.getOnTestDatum();
			Long onTestAlterTage = DateUtil.getDifferenceDays(onTestDatum, selektion.getGebDatum());
			Integer warnAlterMinTage = DataUtil.getOnTestAlterWarnungUg();
			Integer warnAlterMaxTage = DataUtil.getOnTestAlterWarnungOg();
			Integer maxAlterMinTage = DataUtil.getOnTestAlterUg();
			Integer maxAlterMaxTage = DataUtil.getOnTestAlterOg();

			// Datum in Zukunft?
			if (onTestDatum.compareTo(new Date()) == 1) {
				// Fehlermeldung
				DialogUtil.showDialog(this, this.getString(R.string.error_ontest_date_infuture));
			} else if (maxAlterMinTage != null && maxAlterMinTage > onTestAlterTage) {
				// Fehlermeldung
				DialogUtil.showDialog(this, this.getString(R.string.error_ontest_age_to_low, maxAlterMinTage,
						onTestAlterTage));
			} else if (maxAlterMaxTage != null && maxAlterMaxTage < onTestAlterTage) {
				// Fehlermeldung
				DialogUtil.showDialog(this, this.getString(R.string.error_ontest_age_to_high, maxAlterMaxTage,
						onTestAlterTage));
			} else if ((warnAlterMinTage != null && warnAlterMinTage > onTestAlterTage)
					|| (warnAlterMaxTage != null && warnAlterMaxTage < onTestAlterTage)) {
				// Inside the warning range bounds the date is stored only if the user confirms;
				// the age label is updated in the OK callback because the caller refreshes it
				// before the user has answered.
				AlertDialog.Builder alertDialog = DialogUtil.prepareDialog(this, this.getString(
						R.string.warning_ontest_age, onTestAlterTage), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selektion.setOnTestDatum(onTestDatum);
						datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(
								selektion.getOnTestDatum()));
						displayOnTestAlter();
					}
				});

				alertDialog.setNegativeButton(this.getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								selektion.setOnTestDatum(currentDate);
								if (selektion.getOnTestDatum() != null) {
									datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(
											selektion.getOnTestDatum()));
								} else {
									datumButton.setText(null);
								}
							}
						});
				alertDialog.create().show();
			} else {
				// All checks passed, so the date is stored and shown without asking.
				selektion.setOnTestDatum(onTestDatum);
				datumButton.setText(DateFormat.getDateFormat(getApplicationContext()).format(selektion.getOnTestDatum()));
			}
		}
	}

	/**
	 * Button Event Listener
	 */
	private class ButtonListener implements View.OnClickListener {

		public void onClick(View v) {
			try {
				// Buttons are told apart by view id; the picker opens at the stored on-test date
				// or today.
				if (v.getId() == datumButton.getId()) {
					Calendar calendar = Calendar.getInstance();

					if (selektion != null && selektion.getOnTestDatum() != null) {
						calendar.setTime(selektion.getOnTestDatum());
					}
					DatePickerDialog.OnDateSetListener listener = new DateListener();
					DatePickerDialog datePickerDialog = new DatePickerDialog(OnTestActivity.this, listener, calendar
							.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					datePickerDialog.show();
				} else if (v.getId() == cancelButton.getId()) {
					// Cancel leaves without saving but still reports RESULT_OK to the caller.
					setResult(RESULT_OK);
					OnTestActivity.this.finish();
				} else if (v.getId() == okButton.getId()) {
					onTestSpeichern(true);
				} else if (v.getId() == deleteButton.getId()) {
					selektionLoeschen();
				} else if (v.getId() == notizButton.getId()) {
					NotizUtil.showNotiz(OnTestActivity.this);
				} else if (v.getId() == scannerButton.getId()) {
					// The progress dialog stays up until a handler receives an id or the 5 second
					// timeout dismisses it.
					progress = MyProgressDialog.create(OnTestActivity.this, R.string.title_scan_transponder, null);
					progress.show();
					startLFReader();

					// startLFReader sets manager125 to null when the 125K reader fails to open;
					// only then is the Lf134KManager path with ReaderThread considered.
					if (manager125 != null) {
						if (manager125 != null) {
							tagFound125 = false;
							manager125.start();
						}
						// After 5000 ms the reader is paused and a message shown unless
						// LFHandler125 has set tagFound125 in the meantime.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								if (manager125 != null && tagFound125 == false) {
									// We have not found any tag after 5 sec.
									if (progress != null)
										progress.dismiss();
									manager125.pause();
									DialogUtil.showDialog(OnTestActivity.this, getString(R.string.message_no_transponder_found));
								}
							}
						}, 5000);

					} else if (manager == null) {
						if (progress != null)
							progress.dismiss();
						DialogUtil.showDialog(OnTestActivity.this, getString(R.string.message_no_transponder_found));
					} else {
						// Must be set before the thread starts, because ReaderThread ends as soon
						// as it sees readTags false.
						readTags = true;
						LFHandler lfHandler = new LFHandler();
						ReaderThread readerThread = new ReaderThread(lfHandler);
						readerThread.start();

						new Handler().postDelayed(new Runnable() {
							public void run() {
								// readTags still true after 5 seconds means no id arrived;
								// clearing it also ends the ReaderThread loop.
								if (OnTestActivity.this.manager != null && readTags == true) {
									// We have not found any tag after 5 sec.
									if (progress != null)
										progress.dismiss();
									readTags = false;
									DialogUtil.showDialog(OnTestActivity.this, getString(R.string.message_no_transponder_found));
								}
							}
						}, 5000);

					}
				} else if (v.getId() == buttonAusgeschieden.getId()) {
					Calendar calendar = Calendar.getInstance();

					// The leaving-date picker starts at the leaving date of the Einzeltier held in
					// DataUtil, not at the one in selektion, and falls back to today.
					if (DataUtil.getCurrentEinzeltier() != null
							&& DataUtil.getCurrentEinzeltier().getAusgeschieden() != null) {
						calendar.setTime(DataUtil.getCurrentEinzeltier().getAusgeschieden());
					}
					DatePickerDialog.OnDateSetListener listener = new AusgeschiedenDateListener();
					DatePickerDialog datePickerDialog = new DatePickerDialog(OnTestActivity.this, listener, calendar
							.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
					datePickerDialog.show();
				} else if (v.getId() == buttonDeleteAusgeschieden.getId()) {
					// Clearing the leaving date also resets the comment to the blank entry, so
					// validateData again requires on-test date and weight.
					selektion.setAusgeschieden(null);
					buttonAusgeschieden.setText(null);
					ausgeschKommentar.setSelection(0);
				}
			} catch (BusinessException e) {
				DialogUtil.showDialog(OnTestActivity.this, e.getMessage());
			}

		}
	}

	/**
	 * Listener für das Ausgeschieden Datum
	 */
	private class AusgeschiedenDateListener implements DatePickerDialog.OnDateSetListener {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Only year, month and day are set, so the time of day comes from the current clock.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);

			// The leaving date is stored without checks; the birth-date comparison happens in
			// onTestSpeichern.
			selektion.setAusgeschieden(cal.getTime());
			buttonAusgeschieden.setText(DateFormat.getDateFormat(getApplicationContext()).format(
					selektion.getAusgeschieden()));
		}
	}

	/**
	 * Listener für das OnTest Datum
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The picked date keeps the current time of day, so picking today is not later than
			// the now taken in checkOnTestAge and passes the future check.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);
			Date onTestDatum = cal.getTime();
			// The date is only stored if checkOnTestAge accepts it; the age shown by the next call
			// may still be the old one while the warning dialog is open.
			checkOnTestAge(onTestDatum);
			displayOnTestAlter();
		}
	}

	/**
	 * Read the LF transponders in a separate thread
	 */
	private class ReaderThread extends Thread {

		private Handler handler;

		public ReaderThread(Handler handler) {
			this.handler = handler;
		}

		public void run() {
			super.run();
			while (readTags) {
				// Each GetData call waits up to 500 ms, so the loop notices a cleared readTags
				// within about half a second.
				Lf134kDataModel info = manager.GetData(500);
				if (info != null)
					sendMSG(Tools.BytesToLong(info.Country) * 1000000000000L + Tools.BytesToLong(info.ID) + "");
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Passes the id to the UI thread through the handler, since the views may only be changed
		 * there.
		 */
		private void sendMSG(String idString) {
			Bundle data = new Bundle();
			data.putString("id", idString);
			// obtainMessage ties the message to this handler, so sendMessage delivers it to
			// LFHandler.handleMessage.
			Message msg = handler.obtainMessage();
			msg.what = Lf134KManager.LF;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Handler receiving the transponder information from the {@link ReaderThread}
	 */
	private class LFHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Lf134KManager.LF) {
				Bundle data = msg.getData();
				// The first id received fills the transponder field and ends the read loop; later
				// ids from the same scan are still written if they arrive before the thread stops.
				transponder.setText(data.getString("id"));
				readTags = false;
				if (progress != null)
					progress.dismiss();
			}
		}
	}

	/**
	 * Handler receiving the transponder information from the {@link Lf125KManager}
	 */
	private class LFHandler125 extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// Uses the same Lf134KManager.LF message code, but the id is read under the key data
			// rather than id.
			if (msg.what == Lf134KManager.LF) {
				Bundle b = msg.getData();
				// The reader is paused before the field is filled, and tagFound125 stops the 5
				// second timeout from reporting a failure.
				manager125.pause();
				transponder.setText(b.getString("data"));
				tagFound125 = true;
				if (progress != null)
					progress.dismiss();
			}
		}
	}

	private void startLFReader() {
		try {
			// Other reader connections are dropped first, then any earlier 125K reader is closed
			// before a new one is opened with LFHandler125.
			IDTRONIC_UHFUtil.disconnectAll();

			if (manager125 != null) {
				manager125.close();
			}
			manager125 = new Lf125KManager();
			lfHandler125 = new LFHandler125();

			// When opening fails the manager is dropped and the scanner button is hidden, so no
			// further scans can be started from this screen.
			if (manager125.open(lfHandler125) == false) {
				manager125 = null;
				scannerButton.setVisibility(ImageButton.GONE);
			}
		} catch (Exception e) {
			// Any exception is only logged; the caller then goes on with whatever manager125
			// holds.
			Log.e(TAG, e.toString());
		}
	}

	private void startUHFReader() {
		manager125.close();
		IDTRONIC_UHFUtil.connect();
	}
}

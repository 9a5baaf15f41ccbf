/*
 * Binds the Amme fields of an activity (date button, count field, and a spinner of candidate sows)
 * to the first AmmenWurfDetailDTO in the current Wurf's getZurAmmeVersetzt list. The constructor
 * looks up the views. fillFields then fills or hides them, and when the list is missing or empty
 * it adds a blank entry so that later index-0 access finds one. A click on the date button opens a
 * picker. onDateSet checks the picked date, stores it in that entry and refills the spinner,
 * because the candidate sows depend on the date. speichern writes the chosen Amme and count back
 * into the entry, creating a local Wurf for the Amme when needed.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Calendar;
import java.util.List;

/**
 * 
 * Utility-Klasse, um die Amme-Felder der View zu befüllen,
 * bzw. die Eingaben zu validieren / speichern
 *
 */
public class AmmenUtil implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

	/**
	 * Activity whose views are read and in which dialogs are shown.
	 */
	private Activity activity = null;
	private Button datumAmme = null;
	private EditText anzahlAmme = null;
	private Spinner ammenAuswahl = null;

	/**
	 * Konstruktor schreibt die Activity, von der der Aufruf kommt
	 */
	public AmmenUtil(Activity activity) {
		this.activity = activity;
		this.datumAmme = (Button) activity.findViewById(R.id.datumAmme);
		this.datumAmme.setOnClickListener(this);
		this.anzahlAmme = (EditText) activity.findViewById(R.id.anzahlAmme);
		this.ammenAuswahl = (Spinner) activity.findViewById(R.id.ammenAuswahl);
		// Disabled until fillAmmenAuswahl has loaded candidates for a date.
		this.ammenAuswahl.setEnabled(false);
	}

	/**
	 * Implementierung des Listeners für den Datum-Picker; prüft Eingaben vor dem
	 * Speichern ins Model
	 */
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Only year, month and day are set, so the current time of day stays in the date.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		// The Amme already linked to entry 0; if none is linked, the result is null and the Absetz
		// check below is skipped.
		SauDTO sau = DataUtil.getSauById(DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).getAmmeId());

		// A date earlier than the Wurf's Abferkel date is rejected first.
		if (DataUtil.getCurrentWurf().getDatumAbf() != null
				&& DataUtil.getCurrentWurf().getDatumAbf().compareTo(
						calendar.getTime()) == 1) {
			DialogUtil.showDialog(activity, activity.getString(R.string.error_ammen_abferkeldatum));
		} else if (sau != null && sau.getLetztesAbsetzDatum() != null
				&& sau.getLetztesAbsetzDatum().compareTo(calendar.getTime()) == 1) {
			// The Amme's last Absetz date appears in the error text, formatted with the device's
			// short date format.
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity.getApplicationContext());
			DialogUtil.showDialog(activity, activity.getString(R.string.error_ammen_letztesabsetzdatum, 
					dateFormat.format(sau.getLetztesAbsetzDatum())));
		} else {
			// Only a date that passes both checks is stored, and only then is the spinner refilled
			// for that date.
			DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).setDatum(calendar.getTime());
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity.getApplicationContext());
			this.datumAmme.setText(dateFormat.format(calendar.getTime()));
			fillAmmenAuswahl();
		}
	}

	/**
	 * Öffnet den DatePicker für das Amme-Datum
	 */
	public void onClick(View v) {
		// Reacts only to the date button, although the class may be registered as listener
		// elsewhere.
		if (v.getId() == this.datumAmme.getId()) {
			Calendar calendar = Calendar.getInstance();
			// Starts at the entry's date, else at the Wurf's Abferkel date, else today; without
			// any entry it starts at the sow's Abferkel date.
			if (DataUtil.getCurrentWurf().getZurAmmeVersetzt() != null
					&& !DataUtil.getCurrentWurf().getZurAmmeVersetzt().isEmpty()){
				AmmenWurfDetailDTO detail = DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0);
				if (detail.getDatum() != null) {
					calendar.setTime(detail.getDatum());
				} else if (DataUtil.getCurrentWurf().getDatumAbf() != null) {
					calendar.setTime(DataUtil.getCurrentWurf().getDatumAbf());
				}
			} else {
				calendar.setTime(DataUtil.getCurrentSau().getAbferkelDatum());
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
					this, calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));

			datePickerDialog.show();
		}

	}

	/**
	 * Befüllen der View-Elemente mit Daten aus dem Model
	 */
	public void fillFields() {
		// When the Amme module is not enabled, all Amme fields are hidden.
		if (BerechtigungsUtil.getAmmenModulEnabled()) {
			Button anomalien = (Button)activity.findViewById(R.id.buttonAnomalien);
			// Sau ist keine Amme
			if (DataUtil.getCurrentSau().getAmme().equals(0)) {
				if (DataUtil.getCurrentWurf().getZurAmmeVersetzt() != null
						&& !DataUtil.getCurrentWurf().getZurAmmeVersetzt().isEmpty()){
					AmmenWurfDetailDTO detail = DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0);
					// An entry without a date leaves the fields and the disabled spinner
					// untouched.
					if (detail.getDatum() != null) { // zur Amme versetzte Ferkel vorhanden
						java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity.getApplicationContext());
						this.datumAmme.setText(dateFormat.format(detail.getDatum()));
						this.anzahlAmme.setText(detail.getAnzahl().toString());
						fillAmmenAuswahl();
					} 
				} else {
					// Creates the list if needed and adds a blank entry, which every later get(0)
					// in this class depends on.
					if (DataUtil.getCurrentWurf().getZurAmmeVersetzt() == null) {
						DataUtil.getCurrentWurf().setZurAmmeVersetzt(new AmmenWurfDetailListeDTO());
					}
					DataUtil.getCurrentWurf().getZurAmmeVersetzt().add(new AmmenWurfDetailDTO());
					datumAmme.setText(null);
					anzahlAmme.setText(null);
					ammenAuswahl.setSelection(0);
				}

			} else {
				// Sau ist Amme: Amme-Felder ausblenden, Absetz-Anzahl berechnen
				disableAmme();
				// For an Amme sow the transfer fields and the Wurfnote block are hidden.
				TextView versPlusSimpleLabel = (TextView) activity.findViewById(R.id.labelVersetztSimple);
				versPlusSimpleLabel.setVisibility(View.INVISIBLE);
				EditText versPlusSimple = (EditText) activity.findViewById(R.id.versetztPlusSimple);
				versPlusSimple.setVisibility(View.INVISIBLE);
				EditText versMinusSimple = (EditText)activity.findViewById(R.id.versetztMinusSimple);
				versMinusSimple.setVisibility(View.INVISIBLE);
				LinearLayout ll = (LinearLayout) activity.findViewById(R.id.includeWurfnote);
				ll.setVisibility(View.GONE);
				EditText absetze = (EditText)activity.findViewById(R.id.anzahlAbs);
				// The Absetz count is derived as received piglets minus losses, for example 6 + 4
				// received and losses of 1 and 2 give 7 in anzahlAbs.
				Integer sum = 0;
				for (AmmenWurfDetailDTO detail : DataUtil.getAmmenWurfDetails(DataUtil.getCurrentWurf())) {
						sum += detail.getAnzahl();
				}
				if (DataUtil.getCurrentWurf().getVerluste() != null) {
					for (VerlustDTO verlust : DataUtil.getCurrentWurf().getVerluste()) {
						sum -= verlust.getStk();
					}
				}
				absetze.setText(sum.toString());
			}
		} else {
			disableAmme();
		}
	}
	
	/**
	 * Hides both Amme layouts; the spinner and fields inside them keep their content.
	 */
	private void disableAmme() {
		// Blende die Amme-Felder auf der Activity aus
		LinearLayout ll = (LinearLayout) activity.findViewById(R.id.layoutAmme1);
		ll.setVisibility(View.GONE);
		ll = (LinearLayout) activity.findViewById(R.id.layoutAmme2);
		ll.setVisibility(View.GONE);
	}

	/**
	 * Validiere die Eingaben und speichere die Daten ins Model; ist keine
	 * Amme gewählt, wird ein Fehlerdialog angezeigt
	 * 
	 * @throws BusinessException
	 */
	public void speichern() throws BusinessException {
		// Nothing is saved when the module is off or no entry exists.
		if (BerechtigungsUtil.getAmmenModulEnabled() && DataUtil.getCurrentWurf().getZurAmmeVersetzt() != null
				&& !DataUtil.getCurrentWurf().getZurAmmeVersetzt().isEmpty()) {
			AmmenWurfDetailDTO detail = DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0);
			
			// An empty count, or 0 on an entry that already has a pk, clears count, date and Amme
			// of the entry; a 0 on an unsaved entry continues as a normal count.
			if (StringUtil.convertEmptyToNull(anzahlAmme.getText().toString()) == null 
					|| (NumberUtil.getInteger(anzahlAmme).equals(0) && detail.getPk() != null)) {
				DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).setAnzahl(null);
				DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).setDatum(null);
				DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).setAmmeId(null);
				return;
			}
			
			// Position 0 is the blank SauDTO placed first by fillAmmenAuswahl.
			if (ammenAuswahl.getSelectedItemPosition() > 0) {
				// Amme wurde gewählt
				SauDTO ammeNeu = (SauDTO) ammenAuswahl.getSelectedItem();
				SauDTO ammeAlt = DataUtil.getSauById(DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).getAmmeId());
				// Links are rewritten only when the Amme is new or has changed; for the same Amme
				// only the count is updated.
				if (ammeAlt == null || !ammeNeu.equals(ammeAlt)) { // Amme wurde geändert
					WurfDTO ammenWurf = DataUtil.getWurfBySauNr(ammeNeu.getSaunr());
					// An existing Wurf of the new Amme is linked by pk and id.
					if (ammenWurf != null) { // es gibt für die neue Amme bereits einen Wurf
						detail.setPkAmmenWurf(ammenWurf.getPk());
						detail.setAmmenWurfId(ammenWurf.getId());
					} else { // es gibt f. neue Amme noch keinen Wurf, lege neues
								// Objekt an
						WurfDTO ammen = new WurfDTO();
						ammen.setSauId(ammeNeu.getId());
						ammen.setSauNr(ammeNeu.getSaunr());
						ammen.setDatumAbf(detail.getDatum());
						ammen = DataUtil.saveWurfLocal(ammen);
						detail.setPkAmmenWurf(ammen.getPk());
					}
					// setze remaining fields
					detail.setPkWurf(DataUtil.getCurrentWurf().getPk());
					detail.setWurfId(DataUtil.getCurrentWurf().getId());
					detail.setAmmeId(ammeNeu.getId());
				}
				detail.setAnzahl(NumberUtil.getInteger(anzahlAmme));
			} else {
				// Without a chosen Amme the dialog is shown and the method returns normally,
				// leaving the entry unchanged.
				DialogUtil.showDialog(activity, activity.getString(R.string.error_ammen_mandatory));
			}
		}
	}

	/**
	 * Befülle die Drop-Down Liste für die Auswahl der Amme mit passenden Sauen
	 * --> die Liste muss nach einer Änderung des Zur Amme versetzt - Datum neu
	 * befüllt werden
	 * 
	 */
	private void fillAmmenAuswahl() {
		// The spinner becomes usable once a date exists to pick candidates for.
		this.ammenAuswahl.setEnabled(true);
		SauDTO aktAmme = DataUtil.getSauById(DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).getAmmeId());
		// Candidates depend on the entry's date; the current Amme is added if missing so that it
		// can stay selected.
		List<SauDTO> list = DataUtil.getAmmenListe(DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).getDatum());
		if (aktAmme != null && !list.contains(aktAmme)) {
			list.add(aktAmme);
		}
		if (list == null || list.isEmpty()) {
			Activity act = activity;
			java.text.DateFormat dateFormat = DateFormat.getDateFormat(act.getApplicationContext());
			DialogUtil.showDialog(act, act.getString(R.string.error_ammen_not_available, dateFormat
					.format(DataUtil.getCurrentWurf().getZurAmmeVersetzt().get(0).getDatum())));
		} else {
			// The blank SauDTO at index 0 represents "no Amme chosen", which speichern checks for.
			list.add(0, new SauDTO());
			DropDownUtil.setAdapter(activity, this.ammenAuswahl, list);
			if (aktAmme != null) {
				// The current Amme is selected through its position in the adapter.
				this.ammenAuswahl.setSelection(((MyArrayAdapter) this.ammenAuswahl.getAdapter()).getPosition(aktAmme));
			}
		}
	}
}

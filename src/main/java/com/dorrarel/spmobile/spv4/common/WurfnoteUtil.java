/*
 * Fills the score spinners of the host activity from a mating record (two scores) or a litter
 * record (seven scores), and writes the selected keys back into the record. Each score has a
 * cached pair: an Integer list of keys in adapter order and a KeyValueSpinnerAdapter, both built
 * together by initBewertungen so that a key's list index equals its spinner position. fillFields
 * relies on that pairing to select the current value with indexOf, and assignData reads the key of
 * the selected KeyValue. A spinner missing from the current layout is skipped in both directions,
 * so one instance can serve screens that show only some of the scores.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the litter-score spinners to a BelegungDTO or WurfDTO. Each adapter and its value list is
 * built once per instance and reused by later fillFields calls, and rebuilt when a record holds a
 * value that the list lacks.
 */
public class WurfnoteUtil {

	/**
	 * Each list holds the score keys in the same order as the items of its adapter, starting with
	 * 0 for the empty entry; it stays null until its spinner is first filled, and the null check
	 * on the adapter in fillFields guards the contains call.
	 */
	private List<Integer> gruppenBewertungen;
	private List<Integer> rauscheBewertungen;
	private List<Integer> abferkelBewertungen;
	
	/**
	 * Lists for the seven litter-record scores, kept in step with the adapters declared below.
	 */
	private List<Integer> gewichtBewertungen;
	private List<Integer> ausgeglichenheitBewertungen;
	private List<Integer> vitalitaetBewertungen;
	private List<Integer> saeugeBewertungen;
	private List<Integer> ausgeglichenheitAbsBewertungen;
	private List<Integer> zitzenBewertungen;
	
	
	/**
	 * Each adapter is replaced only together with its list in the matching init method, so
	 * positions in the two never drift apart.
	 */
	private KeyValueSpinnerAdapter<Integer, String> adptRausche;
	private KeyValueSpinnerAdapter<Integer, String> adptGruppenVerhalten;
	private KeyValueSpinnerAdapter<Integer, String> adptAbferkelVerhalten;
	
	private KeyValueSpinnerAdapter<Integer, String> adptWurfgewicht;
	private KeyValueSpinnerAdapter<Integer, String> adptAusgeglichenheit;
	private KeyValueSpinnerAdapter<Integer, String> adptVitalitaet;
	private KeyValueSpinnerAdapter<Integer, String> adptSaeugeVerhalten;
	private KeyValueSpinnerAdapter<Integer, String> adptAusgeglichenheitAbs;
	private KeyValueSpinnerAdapter<Integer, String> adptZitzenQualitaet;
	
	
	/**
	 * Used both to look up the spinners by id and as the context of every adapter, so it must hold
	 * the layout with these ids whenever fillFields or assignData runs.
	 */
	private Activity activity;

	/**
	 * Konstruktor
	 * @param activity
	 */
	public WurfnoteUtil(Activity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Füllt die Wurfnote Felder an Hand der Belegung aus.
	 * @param belegung
	 */
	public void fillFields(BelegungDTO belegung) {
		// findViewById returns null when the current layout lacks the id; the null checks below
		// then leave that score untouched.
		Spinner rauscheSpinner = (Spinner) this.activity.findViewById(R.id.rauscheVerhalten);
		Spinner gruppenSpinner = (Spinner) this.activity.findViewById(R.id.gruppenVerhalten);
		
		if (rauscheSpinner != null) {
			// The list is built on the first call and rebuilt when a later record holds a value
			// that the cached list does not contain.
			if (adptRausche == null || (belegung.getNoteRauscheVerhalten() != null
					&& !rauscheBewertungen.contains(belegung.getNoteRauscheVerhalten()))) {
				initRauscheBewertungen(belegung.getNoteRauscheVerhalten());
			}
			
			// The position passed to setSelection comes from indexOf on the key list. For example,
			// lookup rows with keys 1, 2, 3 give the list [0, 1, 2, 3], so a note of 2 selects
			// position 2, the entry labelled by row 2.
			rauscheSpinner.setAdapter(adptRausche);
			// With a null note no selection is set, so the spinner keeps whatever position
			// setAdapter left it at.
			if(belegung.getNoteRauscheVerhalten()!=null)
				rauscheSpinner.setSelection(rauscheBewertungen.indexOf(belegung.getNoteRauscheVerhalten()));
		}

		if (gruppenSpinner != null) {
			// Same rule as for the rut score: build on first use, rebuild when the group note is
			// missing from the cached list.
			if (adptGruppenVerhalten == null || (belegung.getNoteGruppenVerhalten() != null && !gruppenBewertungen.contains(belegung.getNoteGruppenVerhalten()))) {
				initGruppenBewertungen(belegung.getNoteGruppenVerhalten());
			}
			
			gruppenSpinner.setAdapter(adptGruppenVerhalten);
			if(belegung.getNoteGruppenVerhalten()!=null)
				gruppenSpinner.setSelection(gruppenBewertungen.indexOf(belegung.getNoteGruppenVerhalten()));
		}
	}
	
	/**
	 * Füllt die Wurfnote Felder an Hand des Wurfes aus.
	 * @param wurf
	 */
	public void fillFields(WurfDTO wurf) {
		// All seven spinners are looked up on each call, because the layout may change between
		// calls.
		Spinner abferkelSpinner = (Spinner) this.activity.findViewById(R.id.noteAbferkelVerhalten);
		Spinner gewichtSpinner = (Spinner) this.activity.findViewById(R.id.noteWurfgewicht);
		Spinner ausgeglichenheitSpinner = (Spinner) this.activity.findViewById(R.id.noteAusgeglichenheit);
		Spinner vitalitaetSpinner = (Spinner) this.activity.findViewById(R.id.noteVitalitaet);
		Spinner saeugeSpinner = (Spinner) this.activity.findViewById(R.id.noteSaeugeVerhalten);
		Spinner ausgeglichenheitAbsSpinner = (Spinner) this.activity.findViewById(R.id.noteAusgeglichenheitAbs);
		Spinner zitzenSpinner = (Spinner) this.activity.findViewById(R.id.noteZitzenQualitaet);
		
		if (abferkelSpinner != null) {
			// Worked case: the cached list is [0, 1, 2, 3] and the note is 5. contains fails, so
			// the list is rebuilt with 5 appended last, giving [0, 1, 2, 3, 5], and setSelection
			// below gets index 4.
			if (adptAbferkelVerhalten == null || (wurf.getNoteAbferkelVerhalten() != null && !abferkelBewertungen.contains(wurf.getNoteAbferkelVerhalten()))) {
				initAbferkelBewertungen(wurf.getNoteAbferkelVerhalten());
			}
			// The shared adapter is set again on each call, so every spinner filled by this
			// instance for this score shows the same entries.
			abferkelSpinner.setAdapter(adptAbferkelVerhalten);
			if(wurf.getNoteAbferkelVerhalten()!=null)
				abferkelSpinner.setSelection(abferkelBewertungen.indexOf(wurf.getNoteAbferkelVerhalten()));
		}
		
		if (gewichtSpinner != null) {
			// Weight score follows the same build, set and select order; setSelection must come
			// after setAdapter because the index refers to the adapter's items.
			if (adptWurfgewicht == null || (wurf.getNoteGewicht() != null && !gewichtBewertungen.contains(wurf.getNoteGewicht()))) {
				initGewichtBewertungen(wurf.getNoteGewicht());
			}
			gewichtSpinner.setAdapter(adptWurfgewicht);
			if(wurf.getNoteGewicht()!=null)
				gewichtSpinner.setSelection(gewichtBewertungen.indexOf(wurf.getNoteGewicht()));
		}
		
		if (ausgeglichenheitSpinner != null) {
			// The evenness score at birth and the one at weaning further down use separate lists
			// and lookup types, so their options can differ.
			if (adptAusgeglichenheit == null || (wurf.getNoteAusgeglichenheit() != null && !ausgeglichenheitBewertungen.contains(wurf.getNoteAusgeglichenheit()))) {
				initAusgeglichenheitBewertungen(wurf.getNoteAusgeglichenheit());
			}
			ausgeglichenheitSpinner.setAdapter(adptAusgeglichenheit);
			if(wurf.getNoteAusgeglichenheit()!=null)
				ausgeglichenheitSpinner.setSelection(ausgeglichenheitBewertungen.indexOf(wurf.getNoteAusgeglichenheit()));
		}
		
		if (vitalitaetSpinner != null) {
			if (adptVitalitaet == null || (wurf.getNoteVitalitaet() != null && !vitalitaetBewertungen.contains(wurf.getNoteVitalitaet()))) {
				initVitalitaetBewertungen(wurf.getNoteVitalitaet());
			}
			vitalitaetSpinner.setAdapter(adptVitalitaet);
			if(wurf.getNoteVitalitaet()!=null)
				vitalitaetSpinner.setSelection(vitalitaetBewertungen.indexOf(wurf.getNoteVitalitaet()));
		}
		
		if (saeugeSpinner != null) {
			// A rebuild here replaces only the suckling-score pair; the other cached pairs are not
			// touched.
			if (adptSaeugeVerhalten == null || (wurf.getNoteSaeugeVerhalten() != null && !saeugeBewertungen.contains(wurf.getNoteSaeugeVerhalten()))) {
				initSaeugeBewertungen(wurf.getNoteSaeugeVerhalten());
			}
			saeugeSpinner.setAdapter(adptSaeugeVerhalten);
			if(wurf.getNoteSaeugeVerhalten()!=null)
				saeugeSpinner.setSelection(saeugeBewertungen.indexOf(wurf.getNoteSaeugeVerhalten()));
		}
		
		if (ausgeglichenheitAbsSpinner != null) {
			if (adptAusgeglichenheitAbs == null || (wurf.getNoteAusgeglichenheitAbsetzen() != null && !ausgeglichenheitAbsBewertungen.contains(wurf.getNoteAusgeglichenheitAbsetzen()))) {
				initAusgeglichenheitAbsBewertungen(wurf.getNoteAusgeglichenheitAbsetzen());
			}
			ausgeglichenheitAbsSpinner.setAdapter(adptAusgeglichenheitAbs);
			if(wurf.getNoteAusgeglichenheitAbsetzen()!=null)
				ausgeglichenheitAbsSpinner.setSelection(ausgeglichenheitAbsBewertungen.indexOf(wurf.getNoteAusgeglichenheitAbsetzen()));
		}
		
		if (zitzenSpinner != null) {
			// Teat-quality score, the last of the seven; its null note leaves the spinner at its
			// default position like the others.
			if (adptZitzenQualitaet == null || (wurf.getNoteZitzenQualitaet() != null && !zitzenBewertungen.contains(wurf.getNoteZitzenQualitaet()))) {
				initZitzenBewertungen(wurf.getNoteZitzenQualitaet());
			}
			zitzenSpinner.setAdapter(adptZitzenQualitaet);
			if(wurf.getNoteZitzenQualitaet()!=null)
				zitzenSpinner.setSelection(zitzenBewertungen.indexOf(wurf.getNoteZitzenQualitaet()));
		}
	}
	
	
	/**
	 * Datenuebergabe von den Feldern in die Belegung.
	 * @param belegung
	 */
	public void assignData(BelegungDTO belegung) {
		// Reads back the same two spinners that fillFields(BelegungDTO) filled; a missing spinner
		// leaves the record's value as it was.
		Spinner rauscheSpinner = (Spinner) this.activity.findViewById(R.id.rauscheVerhalten);
		Spinner gruppenSpinner = (Spinner) this.activity.findViewById(R.id.gruppenVerhalten);

		if (rauscheSpinner != null) {
			// The cast holds because every adapter here is built from KeyValue<Integer, String>
			// items. Picking the empty entry writes key 0, not null; null is written only when
			// getSelectedItem returns null.
			if(rauscheSpinner.getSelectedItem() != null) {
				belegung.setNoteRauscheVerhalten(((KeyValue<Integer, String>)rauscheSpinner.getSelectedItem()).getKey());
			} else {
				belegung.setNoteRauscheVerhalten(null);
			}
		}
		
		if (gruppenSpinner != null) {
			if(gruppenSpinner.getSelectedItem() != null) {
				belegung.setNoteGruppenVerhalten(((KeyValue<Integer, String>) gruppenSpinner.getSelectedItem()).getKey());
			} else {
				belegung.setNoteGruppenVerhalten(null);
			}
		}
	}
	
	/**
	 * Datenuebergabe von den Feldern in den Wurf.
	 * @param wurf
	 */
	public void assignData(WurfDTO wurf) {
		// Mirror of fillFields(WurfDTO): each present spinner overwrites its score in the litter
		// record.
		Spinner abferkelSpinner = (Spinner) this.activity.findViewById(R.id.noteAbferkelVerhalten);
		Spinner gewichtSpinner = (Spinner) this.activity.findViewById(R.id.noteWurfgewicht);
		Spinner ausgeglichenheitSpinner = (Spinner) this.activity.findViewById(R.id.noteAusgeglichenheit);
		Spinner vitalitaetSpinner = (Spinner) this.activity.findViewById(R.id.noteVitalitaet);
		Spinner saeugeSpinner = (Spinner) this.activity.findViewById(R.id.noteSaeugeVerhalten);
		Spinner ausgeglichenheitAbsSpinner = (Spinner) this.activity.findViewById(R.id.noteAusgeglichenheitAbs);
		Spinner zitzenSpinner = (Spinner) this.activity.findViewById(R.id.noteZitzenQualitaet);
		
		if (abferkelSpinner != null) {
			// A note that was added as an extra entry during fill is written back unchanged if the
			// user keeps it selected.
			if(abferkelSpinner.getSelectedItem() != null) {
				wurf.setNoteAbferkelVerhalten(((KeyValue<Integer, String>)abferkelSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteAbferkelVerhalten(null);
			}
		}
		if (gewichtSpinner != null) {
			if(gewichtSpinner.getSelectedItem() != null) {
				wurf.setNoteGewicht(((KeyValue<Integer, String>)gewichtSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteGewicht(null);
			}
		}
		if (ausgeglichenheitSpinner != null) {
			if(ausgeglichenheitSpinner.getSelectedItem() != null) {
				wurf.setNoteAusgeglichenheit(((KeyValue<Integer, String>)ausgeglichenheitSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteAusgeglichenheit(null);
			}
		}
		if (vitalitaetSpinner != null) {
			if(vitalitaetSpinner.getSelectedItem() != null) {
				wurf.setNoteVitalitaet(((KeyValue<Integer, String>)vitalitaetSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteVitalitaet(null);
			}
		}
		if (saeugeSpinner != null) {
			if(saeugeSpinner.getSelectedItem() != null) {
				wurf.setNoteSaeugeVerhalten(((KeyValue<Integer, String>)saeugeSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteSaeugeVerhalten(null);
			}
		}
		// The weaning evenness spinner maps to the Absetzen setter, not to the birth evenness
		// field.
		if (ausgeglichenheitAbsSpinner != null) {
			if(ausgeglichenheitAbsSpinner.getSelectedItem() != null) {
				wurf.setNoteAusgeglichenheitAbsetzen(((KeyValue<Integer, String>)ausgeglichenheitAbsSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteAusgeglichenheitAbsetzen(null);
			}
		}
		if (zitzenSpinner != null) {
			if(zitzenSpinner.getSelectedItem() != null) {
				wurf.setNoteZitzenQualitaet(((KeyValue<Integer, String>)zitzenSpinner.getSelectedItem()).getKey());
			} else {
				wurf.setNoteZitzenQualitaet(null);
			}
		}
	}
	
	
	/**
	 * Initialisiert die Bewertungen und returnt die Auswahl fuer den Spinneradapter
	 * @param typ
	 * @param bewertungen
	 * @param aktuellerWert
	 * @return
	 */
	private List<KeyValue<Integer, String>> initBewertungen(Integer typ, List<Integer> bewertungen, Integer aktuellerWert) {
		// result and bewertungen grow in lockstep, so for every index i the key of result.get(i)
		// equals bewertungen.get(i); callers depend on this for setSelection.
		List<KeyValue<Integer, String>> result = new ArrayList<KeyValue<Integer, String>>();
		// The lookup rows for the given score type set which options appear and in what order; an
		// empty list leaves only the empty entry and any missing current value.
		List<WurfBewertungDTO> liste = DataUtil.getWurfBewertungen(typ);
		
		/**
		 * Leerer Eintrag fuer keine Auswahl
		 */
		result.add(new KeyValue<Integer, String>(0, "-- nicht ausgewählt --"));
		// Key 0 is paired with the placeholder at position 0, so assignData writes 0 when nothing
		// is chosen.
		bewertungen.add(0);

		for(WurfBewertungDTO zeile : liste) {
			bewertungen.add(zeile.getWert());
			result.add(new KeyValue<Integer, String>(zeile.getWert(), zeile.getBezeichnung()));
		}

		/**
		 * Fehlender aktueller Wert aufnehmen
		 */
		if(aktuellerWert!=null && !bewertungen.contains(aktuellerWert)) {
			// Appended after all lookup rows, so a value unknown to the lookup still gets a
			// position and can be shown and written back without loss.
			bewertungen.add(aktuellerWert);
			// With no lookup label available, the number itself is used as the displayed value.
			result.add(new KeyValue(aktuellerWert, aktuellerWert));
		}
		
		// The returned items feed the caller's new adapter; the key list was filled through the
		// parameter.
		return result;
	}
	
	/**
	 * Initialisiert die Rausche-Bewertung
	 * @param wert
	 */
	private void initRauscheBewertungen(Integer wert) {
		// A fresh list is needed because initBewertungen only appends; reusing the old list would
		// leave stale keys ahead of the new ones and break the index pairing.
		rauscheBewertungen = new ArrayList<Integer>();
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_RAUSCHEVERHALTEN, rauscheBewertungen, wert);
		// Replacing the field means spinners that already hold the old adapter keep it until
		// fillFields sets the new one.
		adptRausche = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Gruppen-Bewertung
	 * @param wert
	 */
	private void initGruppenBewertungen(Integer wert) {
		gruppenBewertungen = new ArrayList<Integer>();
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_GRUPPENVERHALTEN, gruppenBewertungen, wert);
		adptGruppenVerhalten = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Abferkel-Bewertung
	 * @param wert
	 */
	private void initAbferkelBewertungen(Integer wert) {
		abferkelBewertungen = new ArrayList<Integer>();
		// The farrowing score draws its options from the lookup type for farrowing behaviour.
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_ABFERKELVERHALTEN, abferkelBewertungen, wert);
		adptAbferkelVerhalten = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Gewicht-Bewertung
	 * @param wert
	 */
	private void initGewichtBewertungen(Integer wert) {
		gewichtBewertungen = new ArrayList<Integer>();
		// The weight score uses the birth-weight lookup type.
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_GEBURTSGEWICHT, gewichtBewertungen, wert);
		adptWurfgewicht = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Ausgeglichenheit-Bewertung
	 * @param wert
	 */
	private void initAusgeglichenheitBewertungen(Integer wert) {
		ausgeglichenheitBewertungen = new ArrayList<Integer>();
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_AUSGEGLICHENHEIT_GEB, ausgeglichenheitBewertungen, wert);
		adptAusgeglichenheit = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Vitalitaet-Bewertung
	 * @param wert
	 */
	private void initVitalitaetBewertungen(Integer wert) {
		vitalitaetBewertungen = new ArrayList<Integer>();
		// The vitality score uses the piglet-vitality lookup type.
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_FERKELVITALITAET, vitalitaetBewertungen, wert);
		adptVitalitaet = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Saeuge-Bewertung
	 * @param wert
	 */
	private void initSaeugeBewertungen(Integer wert) {
		saeugeBewertungen = new ArrayList<Integer>();
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_SAEUGEVERHALTEN, saeugeBewertungen, wert);
		adptSaeugeVerhalten = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Ausgeglichenheit-Bewertung beim Absetzen
	 * @param wert
	 */
	private void initAusgeglichenheitAbsBewertungen(Integer wert) {
		ausgeglichenheitAbsBewertungen = new ArrayList<Integer>();
		// The weaning evenness score uses its own lookup type, separate from the one used at
		// birth.
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_AUSGEGLICHENHEIT_ABS, ausgeglichenheitAbsBewertungen, wert);
		adptAusgeglichenheitAbs = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
	
	/**
	 * Initialisiert die Zitzen-Bewertung
	 * @param wert
	 */
	private void initZitzenBewertungen(Integer wert) {
		zitzenBewertungen = new ArrayList<Integer>();
		List<KeyValue<Integer, String>> result = initBewertungen(WurfBewertungDTO.TYP_ZITZENQUALITAET, zitzenBewertungen, wert);
		// The adapter is built from the freshly filled list, so the next fillFields call finds the
		// current note in zitzenBewertungen and does not rebuild.
		adptZitzenQualitaet = new KeyValueSpinnerAdapter<Integer, String>(activity, result);
	}
}

/*
 * Checks that a throw (WurfDTO) or an occupancy (BelegungDTO) carries a value for every mandatory
 * criterion of a project and event type, and throws a BusinessException listing the missing ones.
 * Each public validate overload fetches the mandatory criteria and dispatches on each criterion's
 * input type. Selection types go to checkSelectbox, which matches detail assignments. Number, text
 * and date types go to checkSinglefield, which matches criterion assignments. Both report misses
 * through addMissingKriterium, which builds one shared message string. The message is thrown only
 * after the whole loop has run, so a single exception names every missing criterion.
 */
package com.dorrarel.spmobile.spv4.projekt.validation;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.ProjektKriteriumInputTyp;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Iterator;
import java.util.List;

public class ProjektKriteriumValidation {

	/**
	 * Held only so addMissingKriterium can load the message header; it is set at the start of each
	 * validate call.
	 */
	private Context context = null;
	/**
	 * Accumulates the error text during one validate call; null means nothing is missing yet,
	 * which is what decides whether an exception is thrown.
	 */
	private String missingKriterien = null;
	
	/**
	 * Validiert den übergebenen Wurf anhand der übergebenen Kriterien für das
	 * übergebene Projekt.
	 * 
	 * Wirft eine {@link BusinessException}, wenn die Validierung nicht erfolgreich 
	 * war.
	 * 
	 * @param context Android-Context
	 * @param projekt Projekt, für welches die Kriterien geholt werden sollen
	 * @param wurf Wurf, der validiert werden soll
	 * @param eventTypeId ID des EventTyps
	 * 
	 * @throws BusinessException
	 */
	public void validate(Context context, ProjektDTO projekt, WurfDTO wurf, Long eventTypeId) throws BusinessException {
		this.context = context;
		// Reset because the instance may be reused; otherwise misses from an earlier call would
		// leak into this result.
		missingKriterien = null;
		
		// A null list means there is nothing to check, so the method returns without throwing; an
		// empty list has the same effect.
		List<ProjektKriteriumDTO> kriterien = DataUtil.getMandatoryKriterien(projekt, eventTypeId);
		
		if (kriterien != null) {
			for (ProjektKriteriumDTO k : kriterien) {
				// Criteria whose input type matches none of the five branches are skipped and can
				// never cause a failure.
				if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_AUSWAHL)) {
					checkSelectbox(k, wurf);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_MEHRFACHAUSWAHL)) {
					checkSelectbox(k, wurf);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_NUMMER)) {
					checkSinglefield(k, wurf);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_TEXT)) {
					checkSinglefield(k, wurf);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_DATUM)) {
					checkSinglefield(k, wurf);
				}
			}
			
			// Thrown only after all criteria are checked, so the message lists every missing
			// criterion and not just the first.
			if (missingKriterien != null) {
				throw new BusinessException(missingKriterien);
			}
		}
	}
	
	/**
	 * Validiert die übergebene Belegung anhand der übergebenen Kriterien für das
	 * übergebene Projekt.
	 * 
	 * Wirft eine {@link BusinessException}, wenn die Validierung nicht erfolgreich 
	 * war.
	 * 
	 * @param context Android-Context
	 * @param projekt Projekt, für welches die Kriterien geholt werden sollen
	 * @param beleg Belegung, die validiert werden soll
	 * @param eventTypeId ID des EventTyps
	 * 
	 * @throws BusinessException
	 */
	public void validate(Context context, ProjektDTO projekt, BelegungDTO beleg, Long eventTypeId) throws BusinessException {
		this.context = context;
		// Same reset and flow as the WurfDTO overload; only the source of the assignment lists
		// differs.
		missingKriterien = null;
		
		List<ProjektKriteriumDTO> kriterien = DataUtil.getMandatoryKriterien(projekt, eventTypeId);
		
		if (kriterien != null) {
			for (ProjektKriteriumDTO k : kriterien) {
				if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_AUSWAHL)) {
					checkSelectbox(k, beleg);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_MEHRFACHAUSWAHL)) {
					checkSelectbox(k, beleg);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_NUMMER)) {
					checkSinglefield(k, beleg);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_TEXT)) {
					checkSinglefield(k, beleg);
				} else if (k.getInputTyp().equals(ProjektKriteriumInputTyp.TYP_DATUM)) {
					checkSinglefield(k, beleg);
				}
			}
			
			if (missingKriterien != null) {
				throw new BusinessException(missingKriterien);
			}
		}
	}
	
	/**
	 * Überprüft, ob die übergebene Belegung einen Wert für das übergebene Kriterium besitzt.
	 * 
	 * @param kriterium
	 * @param beleg
	 */
	private void checkSelectbox(ProjektKriteriumDTO kriterium, BelegungDTO beleg) {
		checkSelectbox(kriterium, beleg.getKriteriumDetailAssignments());
	}
	
	/**
	 * Überprüft, ob der übergebene Wurf einen Wert für das übergebene Kriterium besitzt.
	 * 
	 * @param kriterium
	 * @param wurf
	 */
	private void checkSelectbox(ProjektKriteriumDTO kriterium, WurfDTO wurf) {
		checkSelectbox(kriterium, wurf.getKriteriumDetailAssignments());
	}
	
	/**
	 * A selection criterion counts as filled when at least one of its detail IDs appears among the
	 * assignments, so one chosen option also satisfies a multi-select. A null list or an empty
	 * list reports the criterion as missing.
	 */
	private void checkSelectbox(ProjektKriteriumDTO kriterium, List<ProjektKriteriumDetailAssignDTO> assignments) {
		boolean found = false;
		
		// Checken, ob die Zuordnungen ein Detail des Kriteriums enthalten
		if (assignments != null) {
			// The outer loop walks the criterion's details and the inner loop walks the
			// assignments. The second break ends the outer loop once a match is found.
			for (ProjektKriteriumDetailDTO d : kriterium.getDetails()) {
				for (ProjektKriteriumDetailAssignDTO a : assignments) {
					if (d.getId().equals(a.getProjektKriteriumDetailId())) {
						found = true;
						break;
					}
				}
				
				if (found) {
					break;
				}
			}
			
			if (!found) {
				addMissingKriterium(kriterium);
			}
		} else {
			addMissingKriterium(kriterium);
		}
	}
	
	/**
	 * Überprüft, ob die übergebene Belegung einen Wert für das übergebene Kriterium besitzt.
	 * 
	 * @param kriterium
	 * @param beleg
	 */
	private void checkSinglefield(ProjektKriteriumDTO kriterium, BelegungDTO beleg) {
		checkSinglefield(kriterium, beleg.getKriteriumAssignments());
	}
	
	/**
	 * Überprüft, ob der übergebene Wurf einen Wert für das übergebene Kriterium besitzt.
	 * 
	 * @param kriterium
	 * @param wurf
	 */
	private void checkSinglefield(ProjektKriteriumDTO kriterium, WurfDTO wurf) {
		checkSinglefield(kriterium, wurf.getKriteriumAssignments());
	}

	/**
	 * Only checks that an assignment exists whose criterion ID equals this criterion's ID. The
	 * assigned value itself is not inspected, so an assignment with an empty value still passes.
	 */
	private void checkSinglefield(ProjektKriteriumDTO kriterium, List<ProjektKriteriumAssignDTO> assignments) {
		boolean found = false;
		
		// Checken, ob die Zuordnungen das Kriterium mit der passenden ProjektKriteriumId enthalten
		if (assignments != null) {
			for (ProjektKriteriumAssignDTO a : assignments) {
				if (a.getProjektKriteriumId().equals(kriterium.getId())) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				addMissingKriterium(kriterium);
			}
		} else {
			addMissingKriterium(kriterium);
		}		
	}
	
	/**
	 * Fügt das übergebene Kriterium zu den fehlenden Pflichtkriterien hinzu.
	 * 
	 * @param kriterium
	 */
	private void addMissingKriterium(ProjektKriteriumDTO kriterium) {
		// The localized header is added only once, on the first miss. Each criterion then adds a
		// line, so misses "A" and "B" give header + "\nA" + "\nB".
		if (missingKriterien == null) {
			missingKriterien = context.getString(R.string.error_optizucht_missing_kriterien);
		}
		missingKriterien = missingKriterien + "\n" + kriterium.getBezeichnung();
	}
}

/*
 * Derives breeding facts from a mating record by comparing the breed of the sow, looked up by sow
 * id, with the breed of the first boar.
 */
package com.dorrarel.spmobile.common;

import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.SauDTO;

public class ZuchtUtil {
	public static boolean isReinzucht(BelegungDTO belegung) {
		SauDTO sau = DataUtil.getSauById(belegung.getSauId());
		EberDTO eber = belegung.getEber1();
		// Pure breeding means equal breed ids; only getEber1 takes part in the comparison.
		return (sau.getRasseId().equals(eber.getRasseId()));
	}
	
	/**
	 * Gives the shared breed code when boar and sow match, otherwise the boar's code digits
	 * followed by the sow's, e.g. 5 and 12 give 512; null if either code is missing.
	 */
	public static Integer getRassenCode(BelegungDTO belegung) {
		Integer result = null;
		RasseDTO rasseNachkomme = DataUtil.getRasse(belegung.getEber1().getRasseId());
		RasseDTO rasseMutter = DataUtil.getRasse(DataUtil.getSauById(belegung.getSauId()).getRasseId());
		Integer codeNachkomme = rasseNachkomme.getCode();
		Integer codeMutter = rasseMutter.getCode();
		if (codeNachkomme != null && codeMutter != null) {
			if (codeNachkomme.equals(codeMutter))
				result = codeNachkomme;
			else
				result = Integer.valueOf(codeNachkomme.toString() + codeMutter.toString());
		}
		return result;
	}
}

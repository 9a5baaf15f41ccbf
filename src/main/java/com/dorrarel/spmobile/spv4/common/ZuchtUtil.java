package com.dorrarel.spmobile.spv4.common;

import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;

/**
 * Breeding helpers that work on the sow and first boar of a Belegung.
 */
public class ZuchtUtil {

	/**
	 * Gibt true/false zurück ob es eine Reinzucht ist oder nicht.
	 * 
	 * @param belegung
	 * @return Reinzucht?
	 */
	public static boolean isReinzucht(BelegungDTO belegung) {
		// Expects both the sow and eber1 to be present, with a breed id on the sow.
		SauDTO sau = DataUtil.getSauById(belegung.getSauId());
		EberDTO eber = belegung.getEber1();
		
		// True only when the sow and eber1 have the same breed id.
		return sau.getRasseId().equals(eber.getRasseId());
	}
	
	/**
	 * Returnt den Rassencode eines Ebers und einer Sau, bzw. den gemeinsamen Code wenn beide gleich sind.
	 * Ergibt also den Rassencode der Kreuzung; null wenn einer der Codes fehlt.
	 * @param belegung
	 * @return Der Rassencode
	 */
	public static Integer getRassenCode(BelegungDTO belegung) {
		RasseDTO rasseEber = DataUtil.getRasse(belegung.getEber1().getRasseId());
		RasseDTO rasseSau = DataUtil.getRasse(DataUtil.getSauById(belegung.getSauId()).getRasseId());
		
		Integer code1 = rasseEber.getCode();
		Integer code2 = rasseSau.getCode();
		Integer result = null;
		
		if (code1 != null && code2 != null) {
			if (!code1.equals(code2)) {
				// The boar code comes first, then the sow code. For example, boar 12 and sow 3
				// give 123. If the joined digits exceed the int range, Integer.valueOf throws
				// NumberFormatException.
				result = Integer.valueOf(code1.toString()+code2.toString());
			} else {
				result = code1;
			}
		}

		return result;
	}
}

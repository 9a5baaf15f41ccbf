package com.dorrarel.spmobile.common;

import android.content.Context;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Hilfscheck im Zusammenhang mit der Zuchtid
 * 
 *
 */
public class ZuchtIDUtil {
	
	/**
	 * numberformat der zuchtid
	 */
	private static NumberFormat zuchtIdFormat = new DecimalFormat("000000");
	
	/**
	 * prüft ob die Zuchtid der Selektion gültig und eindeutig ist
	 * 
	 * @param context android context
	 * @param selektion selektionDTO
	 * @throws BusinessException wenn die Zuchtid ungültig oder nicht eindeutig ist
	 */
	public static void checkZuchtId(Context context, SelektionDTO selektion) throws BusinessException {
		// Without a PVC number there is nothing to check, so the selection passes without any
		// validation.
		if (selektion.getPvcNummer() != null) {
			// The number is padded with zeros to six digits before validation. For example, 42
			// becomes "000042".
			validateZuchtId(context, zuchtIdFormat.format(selektion.getPvcNummer()));
			
			SelektionDTO sd = DataUtil.getEinzeltiereByPvcNummer(selektion.getPvcNummer());
			
			// A match with the same pk is this selection itself. Only a match from another record,
			// or any match while this selection has no pk, counts as a duplicate.
			if (sd != null && (selektion.getPk() == null || !selektion.getPk().equals(sd.getPk()))) {
				throw new BusinessException(context.getString(R.string.error_zuchtid_not_unique_piglet, zuchtIdFormat.format(selektion.getPvcNummer())));
			}
			
			// The padded number must also not be in use as a sow's or a boar's tattoo number.
			if (DataUtil.getSauByTaetowierNr(zuchtIdFormat.format(selektion.getPvcNummer())) != null) {
				throw new BusinessException(context.getString(R.string.error_zuchtid_not_unique_sow, zuchtIdFormat.format(selektion.getPvcNummer())));
			}
			
			if (DataUtil.getEberByTaetowierNr(zuchtIdFormat.format(selektion.getPvcNummer())) != null) {
				throw new BusinessException(context.getString(R.string.error_zuchtid_not_unique_boar, zuchtIdFormat.format(selektion.getPvcNummer())));
			}
		}
	}

	/**
	 * prüft ob die übergebene Zuchtid gültig ist
	 * 
	 * @param context android context
	 * @param zuchtId die zu prüfende zuchtid
	 * @throws BusinessException wenn die Zuchtid ungültig ist
	 */
	public static void validateZuchtId(Context context, String zuchtId) throws BusinessException {
		String betriebsnummer = Configuration.get("betriebsnummer");
		
		// A valid ID is the configured farm number followed by exactly six more characters. For
		// example, farm number "1234" requires ten characters in total.
		if (zuchtId.length() - betriebsnummer.length() != 6) {
			throw new BusinessException(context.getString(R.string.error_zuchtid_invalid_length, zuchtId));
		} else if (! zuchtId.startsWith(betriebsnummer)) {
			throw new BusinessException(context.getString(R.string.error_zuchtid_invalid_start, zuchtId, betriebsnummer));
		}		
	}
	
	/**
	 * erzeugt anhand der übergebenen Zuchtid aus einem Strings eine Zuchtid
	 * 
	 * @param context android context
	 * @param tn tätoiernummer
	 * @return zuchtid
	 * @throws BusinessException wenn die Zuchtid ungültig ist
	 */
	public static String getValidZuchtId(Context context, String tn) throws BusinessException {
		// Null or empty input returns null without any validation.
		if (tn != null && ! "".equals(tn)) {
			String betriebsnummer = Configuration.get("betriebsnummer");
			// Shorter input is taken as the bare running number and gets the zero-padded farm
			// prefix. For example, "42" becomes farm number + "000042". Non-numeric input here
			// throws NumberFormatException.
			if (tn.length() < 7) {
				tn = betriebsnummer + zuchtIdFormat.format(Long.valueOf(tn));
			}
			
			validateZuchtId(context, tn);
			return tn;
		}
		return null;
	}
}

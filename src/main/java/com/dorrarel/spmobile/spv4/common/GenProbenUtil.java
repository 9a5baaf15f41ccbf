/*
 * Checks the sample id on a SelektionDTO. The id must print as 16 digits, its first digit must
 * equal a Luhn-style check digit computed over the other 15, and no other animal that DataUtil
 * finds may carry it. Each failure throws a BusinessException with a localized message, and a null
 * id passes without checks.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GenProbenUtil {
	
	/**
	 * Pads with zeros to 16 digits, e.g. 42 becomes 0000000000000042; values with more digits
	 * print longer and fail the length test.
	 */
	private static NumberFormat probenIdFormat = new DecimalFormat("0000000000000000");
	
	public static void checkGenProbenId(Context context, SelektionDTO pvcDTO) throws BusinessException {
		if (pvcDTO.getProbenId() != null) {
			String probenId = probenIdFormat.format(pvcDTO.getProbenId());
			if (probenId.trim().length() != 16) {
					throw new BusinessException(context.getString(R.string.error_genid_invalid_length, pvcDTO.getTaetowierNr()));
			}
			int firstDigit = Integer.valueOf(probenId.substring(0, 1));
			BigInteger bi = new BigInteger(probenId.trim().substring(1));
			int checksum = getOneDigitCheckSum(bi);
			if (firstDigit != checksum) {
				throw new BusinessException(context.getString(R.string.error_genid_invalid_checksum, pvcDTO.getProbenId(), firstDigit, checksum));
			}
			
	        SelektionDTO existingEt = DataUtil.getEinzeltierByProbenID(pvcDTO.getProbenId());
	        // A match with the same pk is the record being checked, so it is allowed.
	        if (existingEt != null && !existingEt.getPk().equals(pvcDTO.getPk())) {	        	
	        	throw new BusinessException(context.getString(R.string.error_genid_already_exists, pvcDTO.getProbenId(), existingEt.getTaetowierNr()));
	        }
		}
	}
	
	private static int getOneDigitCheckSum(BigInteger bi) {
		String bs = bi + "";
        int val = 0;
        int checksum = 0;
        int matrix[][] = {
                {0, 2, 4, 6, 8, 1, 3, 5, 7, 9},
        		{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}};
        // Starting at the rightmost digit, positions z = 0, 2, 4 and so on take the doubled-digit
        // sum from row 0; e.g. 7992739871 sums to 67, which gives check digit 3. Leading zeros
        // lost in the BigInteger would add 0 in either row, so the sum is the same.
        for (int i = bs.length() - 1 , z = 0; i >= 0; i--, z++) {
                val = Character.digit(bs.charAt(i) , 10);
                checksum += matrix[z & 1][val];
        }
        int remainder = checksum % 10;
        
        if (remainder == 0) {
        	return remainder;
        } else {
        	return 10 - remainder;
        }
	}
}

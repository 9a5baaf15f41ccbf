/*
 * Adds conversion of a byte array, read as an unsigned big-endian number, to a long.
 */
package com.dorrarel.spmobile.spv4.common;

public class Tools extends cn.pda.serialport.Tools {
	public static long BytesToLong(byte[] b) {
		long result = 0;
		for (int i = 0; i < b.length; i++) {
			long multiplicator = (long) Math.pow(256, b.length - i - 1);
			long right = b[i];

			// Java bytes are signed, so -1 becomes 255; {0x01, 0xFF} gives 1*256 + 255 = 511.
			if (right < 0) {
				right += 256;
			}
			result += right * multiplicator;

		}
		return result;

	}
}

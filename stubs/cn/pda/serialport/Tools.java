// Stand-in for the vendor device SDK class cn.pda.serialport.Tools (hex conversions). Plain code
// with only the members the app calls.
package cn.pda.serialport;

public class Tools {

	public Tools() {
	}

	/** The first size bytes as upper-case hex, two digits a byte: {0x5A, 0x0F} gives "5A0F". */
	public static String Bytes2HexString(byte[] b, int size) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size && i < b.length; i++) {
			sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0x0F, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b[i] & 0x0F, 16)));
		}
		return sb.toString();
	}

	/** Hex text (either case) to bytes, two digits a byte: "5a0F" gives {0x5A, 0x0F}; an odd
	 * length is read as if it had a leading 0. */
	public static byte[] HexString2Bytes(String src) {
		String hex = src.length() % 2 == 0 ? src : "0" + src;
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				throw new NumberFormatException("not a hex string: " + src);
			}
			result[i] = (byte) ((high << 4) | low);
		}
		return result;
	}
}

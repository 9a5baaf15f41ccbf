/*
 * Decides whether mobile buttons are permitted by reading one integer from the Configuration key
 * "berechtigung" and testing one bit per button. Each button method passes its bit index to
 * getBerechtigung, except getAmmenModulEnabled, which asks ModuleUtil instead.
 */
package com.dorrarel.spmobile.spv4.common;

public class BerechtigungsUtil {
	/**
	 * Each constant is a bit position in the permission integer, not a mask; no constant here uses
	 * bit 13.
	 */
	public static int BUTTON_SAU_NEU_MOBILE = 0;
	public static int BUTTON_SAU_AENDERN_MOBILE = 1;
	public static int BUTTON_SAU_BELEGEN_MOBILE = 2;
	public static int BUTTON_SAU_ABFERKELN_MOBILE = 3;
	public static int BUTTON_SAU_ABSETZEN_MOBILE = 4;
	public static int BUTTON_VERLUSTE_MOBILE = 5;
	public static int BUTTON_ANOMALIEN_MOBILE = 6;
	public static int BUTTON_OMERFASSUNG_MOBILE = 7;
	public static int BUTTON_SELEKTION_MOBILE = 8;
	public static int BUTTON_FERKEL_AENDERN_MOBILE = 9;
	public static int BUTTON_SAU_TRAECHTIGKEITSKONTROLLE_MOBILE = 10;
	public static int BUTTON_HBNUMMER_MOBILE = 11;
	public static int BUTTON_PROBENNAHME = 12;
	public static int BUTTON_STALLBEGEHUNG_MOBILE = 14;

	/**
	 * Example: a stored value of 5 (binary 101) sets bits 0 and 2, so buttonSauNeuEnabled and
	 * buttonBelegenEnabled return true and buttonSauAendernEnabled returns false. Integer.valueOf
	 * throws NumberFormatException for non-numeric text.
	 */
	public static Boolean getBerechtigung(int buttonNumber) {
		String berText = Configuration.get("berechtigung");
		if (berText != null) {
			int ber = Integer.valueOf(berText);

			return ((ber >> buttonNumber) & 1) == 1;
		}
        // With no stored value, every button is allowed.
        return Boolean.TRUE;
	}

	public static Boolean buttonSauNeuEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_NEU_MOBILE);
	}

	public static Boolean buttonSauAendernEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_AENDERN_MOBILE);
	}

	public static Boolean buttonBelegenEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_BELEGEN_MOBILE);
	}

	public static Boolean buttonAbferkelnEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_ABFERKELN_MOBILE);
	}

	public static Boolean buttonAbsetzenEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_ABSETZEN_MOBILE);
	}

	public static Boolean buttonVerlusteEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_VERLUSTE_MOBILE);
	}

	public static Boolean buttonAnomalienEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_ANOMALIEN_MOBILE);
	}

	public static Boolean buttonOMErfassungEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_OMERFASSUNG_MOBILE);
	}

	public static Boolean buttonSelektionEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SELEKTION_MOBILE);
	}

	public static Boolean buttonFerkelAndernEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_FERKEL_AENDERN_MOBILE);
	}

	public static Boolean buttonTkEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_SAU_TRAECHTIGKEITSKONTROLLE_MOBILE);
	}

	/**
	 * Depends on module configuration, not on the permission bits.
	 */
	public static Boolean getAmmenModulEnabled() {
		return ModuleUtil.moduleEnabled(Module.MODULE_AMMEN);
	}

	public static Boolean editHbNummerEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_HBNUMMER_MOBILE);
	}

	public static Boolean buttonProbennahmeEnabled() {
		return BerechtigungsUtil.getBerechtigung(BUTTON_PROBENNAHME);
	}

	/**
	 * Bit 14 corresponds to the value 16384 in the stored integer.
	 */
	public static Boolean buttonStallbegehungEnabled() {
		return getBerechtigung(BUTTON_STALLBEGEHUNG_MOBILE);
	}
}

/*
 * Decides which mobile functions a user may use by reading one bit per button from the permission
 * mask kept in Configuration under BERECHTIGUNG. Each button constant is a bit position, and the
 * enabled methods delegate to getBerechtigung with their constant, except the Ammen module check,
 * which asks ModuleUtil instead.
 */
package com.dorrarel.spmobile.common;

public class BerechtigungsUtil {
	
	/**
	 * Values are shift distances into the mask, so they must stay distinct and within 0 to 31 for
	 * an int.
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
	
	// each button is one bit of the permission mask; no mask means everything is allowed
	public static Boolean getBerechtigung(int button) {
		if (Configuration.get(Configuration.BERECHTIGUNG)!= null) {
			// The stored string is parsed on every call; a non-numeric value throws
			// NumberFormatException.
			int berechtigung = Integer.valueOf(Configuration.get(Configuration.BERECHTIGUNG));
			// Example: mask "5" is binary 101, so button 2 gives (5 >> 2) & 1 = 1 and is enabled,
			// while button 1 gives (5 >> 1) & 1 = 0 and is disabled.
			return ((berechtigung >> button) & 1) == 1;
		}
		return true;
	}
	
	public static Boolean buttonSauNeuEnabled() {
		return getBerechtigung(BUTTON_SAU_NEU_MOBILE);
	}
	
	public static Boolean buttonSauAendernEnabled() {
		return getBerechtigung(BUTTON_SAU_AENDERN_MOBILE);
	}
	
	public static Boolean buttonBelegenEnabled() {
		return getBerechtigung(BUTTON_SAU_BELEGEN_MOBILE);
	}
	
	public static Boolean buttonAbferkelnEnabled() {
		return getBerechtigung(BUTTON_SAU_ABFERKELN_MOBILE);
	}

	public static Boolean buttonAbsetzenEnabled() {
		return getBerechtigung(BUTTON_SAU_ABSETZEN_MOBILE);
	}

	public static Boolean buttonVerlusteEnabled() {
		return getBerechtigung(BUTTON_VERLUSTE_MOBILE);
	}
	
	public static Boolean buttonAnomalienEnabled() {
		return getBerechtigung(BUTTON_ANOMALIEN_MOBILE);
	}

	public static Boolean buttonOMErfassungEnabled() {
		return getBerechtigung(BUTTON_OMERFASSUNG_MOBILE);
	}
	
	public static Boolean buttonSelektionEnabled() {
		return getBerechtigung(BUTTON_SELEKTION_MOBILE);
	}
	
	public static Boolean buttonFerkelAndernEnabled() {
		return getBerechtigung(BUTTON_FERKEL_AENDERN_MOBILE);
	}
	
	public static Boolean buttonTkEnabled() {
		return getBerechtigung(BUTTON_SAU_TRAECHTIGKEITSKONTROLLE_MOBILE);
	}
	
	/**
	 * Controlled by the module setting rather than by the permission mask.
	 */
	public static Boolean getAmmenModulEnabled() {
		return ModuleUtil.moduleEnabled(Module.MODULE_AMMEN);
	}
	
	public static Boolean editHbNummerEnabled() {
		return getBerechtigung(BUTTON_HBNUMMER_MOBILE);
	}
	
	public static Boolean buttonProbennahmeEnabled() {
		return getBerechtigung(BUTTON_PROBENNAHME);
	}
}

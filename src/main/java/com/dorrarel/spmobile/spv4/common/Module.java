/*
 * Integer ids of the app modules. The values have gaps, for example 14, 15 and 17 to 30 are
 * absent.
 */
package com.dorrarel.spmobile.spv4.common;

/**
 * Util class containing the SpMobile modules/menus 
 *
 */
public class Module {
	public static final Integer MODULE_SAUEN_VERKAUF = 0;
	public static final Integer MODULE_EBER_VERKAUF = 1;
	public static final Integer MODULE_FERKEL_AUFZUCHT = 2;
	public static final Integer MODULE_JUNGSAUEN_VERKAUF = 3;
	public static final Integer MODULE_BESTANDSERFASSUNG = 4;
	public static final Integer MODULE_GRUPPENBUCHUNG = 5;
	public static final Integer MODULE_LABORERGEBNISSE = 6;
	public static final Integer MODULE_BERECHTIGUNGSSYSTEM = 7;
	public static final Integer MODULE_NOTIERUNGSPREISE = 8;
	public static final Integer MODULE_AMMEN = 9;
	public static final Integer MODULE_MEDIKAMENTENAUFZEICHNUNG = 10;
	public static final Integer MODULE_TA_AUSWERTUNGEN = 11;
	public static final Integer MODULE_EBERKATALOG = 12;
	public static final Integer MODULE_VERKAUFSEBERKATALOG = 13;
	/**
	 * ModuleUtil.moduleEnabled treats an id as a bit position in the configured module mask, so 34
	 * tests bit 34, which fits because the mask is parsed as a Long.
	 */
	public static final Integer MODULE_PROBENNAHME= 16;
	public static final Integer MODULE_STALLBEGEHUNG= 31;
	public static final Integer MODULE_MASTGEWICHT= 34;

}

/*
 * Numeric codes for how a project criterion is entered. The same numbers are stored in the
 * database and sent by the server, so changing a value changes the meaning of stored rows.
 */
package com.dorrarel.spmobile.spv4.common;

/**
 * Eingabetypen eines Projektkriteriums, wie sie der Server in ProjektKriteriumDTO.inputTyp
 * liefert und die Tabelle projektkriterium in der Spalte INPUTTYP speichert.
 */
public class ProjektKriteriumInputTyp {

	public static final int TYP_AUSWAHL = 1;
	public static final int TYP_MEHRFACHAUSWAHL = 2;
	public static final int TYP_NUMMER = 3;
	public static final int TYP_TEXT = 4;
	public static final int TYP_DATUM = 5;

}

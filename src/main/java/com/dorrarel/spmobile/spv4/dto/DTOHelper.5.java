package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Static methods that build DTO objects from the current row of a database cursor, reading
 * each column by name and applying null checks. Some builders also call DatabaseHelper
 * lookups for related records.
 */
public class DTOHelper
{
	/**
	 * Builds a project from the current cursor row. Every field is set in both branches, so NULL
	 * columns always map to null or 0 and never leave a value from the DTO's constructor.
	 */
	public static ProjektDTO getProjektDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektDTO result = new ProjektDTO();
		// getColumnIndex returns -1 for a column the query did not select, so every name read in
		// these builders must be in the cursor's projection.
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTNAME")))
		{
			result.setProjektName(cursor.getString(cursor.getColumnIndex("PROJEKTNAME")));
		}
		else
		{
			result.setProjektName(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABFERKELN")))
		{
			result.setValidationAbferkeln(cursor.getString(cursor.getColumnIndex("VALIDATION_ABFERKELN")));
		}
		else
		{
			result.setValidationAbferkeln(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_ABSETZEN")))
		{
			result.setValidationAbsetzen(cursor.getString(cursor.getColumnIndex("VALIDATION_ABSETZEN")));
		}
		else
		{
			result.setValidationAbsetzen(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTSTART")))
		{
			// Date columns hold epoch milliseconds in an integer column, which new Date(long)
			// takes directly.
			result.setProjektStart(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTSTART"))));
		}
		else
		{
			result.setProjektStart(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTENDE")))
		{
			result.setProjektEnde(new Date(cursor.getLong(cursor.getColumnIndex("PROJEKTENDE"))));
		}
		else
		{
			result.setProjektEnde(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("VALIDATION_BELEGEN")))
		{
			result.setValidationBelegen(cursor.getString(cursor.getColumnIndex("VALIDATION_BELEGEN")));
		}
		else
		{
			result.setValidationBelegen(null);
		}
		// The merkmale flags default to 0 on NULL, unlike the other fields here that stay null.
		// Callers can therefore test them without a null check.
		if (!cursor.isNull(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN")))
		{
			result.setRzMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("RZ_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setRzMerkmaleErfassen(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN")))
		{
			result.setF1MerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("F1_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setF1MerkmaleErfassen(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN")))
		{
			result.setPitMerkmaleErfassen(cursor.getInt(cursor.getColumnIndex("PIT_MERKMALE_ERFASSEN")));
		}
		else
		{
			result.setPitMerkmaleErfassen(0);
		}
		return result;
	}

	/**
	 * Builds a criterion and also loads its details and page links through dbhandler, so each call
	 * issues two further queries per row.
	 */
	public static ProjektKriteriumDTO getProjektKriteriumDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDTO result = new ProjektKriteriumDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AUSGESCHIEDEN")))
		{
			result.setAusgeschieden(new Date(cursor.getLong(cursor.getColumnIndex("AUSGESCHIEDEN"))));
		}
		else
		{
			result.setAusgeschieden(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID")))
		{
			result.setProjektKriteriumTypId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMTYPID")));
		}
		else
		{
			result.setProjektKriteriumTypId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MANDATORY")))
		{
			result.setMandatory(cursor.getInt(cursor.getColumnIndex("MANDATORY")));
		}
		else
		{
			result.setMandatory(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("INPUTTYP")))
		{
			result.setInputTyp(cursor.getInt(cursor.getColumnIndex("INPUTTYP")));
		}
		else
		{
			result.setInputTyp(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_WARNING")))
		{
			// Floats widen to double, and BigDecimal(double) keeps the exact binary value, so a
			// stored 0.1 comes back as 0.100000001490116119384765625, not 0.1. Compare thresholds
			// with compareTo or after setting a scale, not with equals against a decimal literal.
			result.setMaxThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_WARNING"))));
		}
		else
		{
			result.setMaxThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MAXTHRESHOLD_ERROR")))
		{
			result.setMaxThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MAXTHRESHOLD_ERROR"))));
		}
		else
		{
			result.setMaxThresholdError(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_WARNING")))
		{
			result.setMinThresholdWarning(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_WARNING"))));
		}
		else
		{
			result.setMinThresholdWarning(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("MINTHRESHOLD_ERROR")))
		{
			result.setMinThresholdError(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("MINTHRESHOLD_ERROR"))));
		}
		else
		{
			result.setMinThresholdError(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DECIMAL")))
		{
			result.setDecimal(cursor.getInt(cursor.getColumnIndex("DECIMAL")));
		}
		else
		{
			result.setDecimal(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG")))
		{
			result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		}
		else
		{
			result.setSortierung(null);
		}
		// PROJEKTID has no null check, so the column must be selected and is expected to hold a
		// value.
		result.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		// Must follow the ID read because both lookups are keyed on result.getId(), which is null
		// when the ID column is NULL.
		result.setDetails(dbhandler.getProjektKriteriumDetails(result.getId()));
		result.setSeiten(dbhandler.getProjektKriteriumToSeite(result.getId()));
		return result;
	}

	/**
	 * Builds one selectable detail of a criterion from the current row; dbhandler is not used.
	 */
	public static ProjektKriteriumDetailDTO getProjektKriteriumDetailDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDetailDTO result = new ProjektKriteriumDetailDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("WERT")))
		{
			result.setWert(cursor.getString(cursor.getColumnIndex("WERT")));
		}
		else
		{
			result.setWert(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SORTIERUNG")))
		{
			result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		}
		else
		{
			result.setSortierung(null);
		}
		// PROJEKTKRITERIUMID has no null check here, unlike in the assign builders, so every
		// detail row is expected to reference its criterion.
		result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		return result;
	}

	/**
	 * Builds a criterion-to-page link with only ID and SEITEID; dbhandler is not used.
	 */
	public static ProjektKriteriumToSeiteDTO getProjektKriteriumToSeiteDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumToSeiteDTO result = new ProjektKriteriumToSeiteDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("SEITEID")))
		{
			result.setSeiteId(cursor.getLong(cursor.getColumnIndex("SEITEID")));
		}
		else
		{
			result.setSeiteId(null);
		}
		return result;
	}

	/**
	 * Builds a recorded criterion value. Text, number and date values are each optional and stay
	 * null when their column is NULL.
	 */
	public static ProjektKriteriumAssignDTO getProjektKriteriumAssignDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumAssignDTO result = new ProjektKriteriumAssignDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID")))
		{
			result.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		}
		else
		{
			result.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID")))
		{
			result.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		}
		else
		{
			result.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
		{
			result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		}
		else
		{
			result.setDatum(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("TEXTVALUE")))
		{
			result.setTextValue(cursor.getString(cursor.getColumnIndex("TEXTVALUE")));
		}
		else
		{
			result.setTextValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("NUMBERVALUE")))
		{
			// Same float-to-BigDecimal conversion as the thresholds, so the value carries the
			// float's binary expansion. For example, 12.3 reads back as 12.30000019073486328125.
			result.setNumberValue( new BigDecimal(cursor.getFloat(cursor.getColumnIndex("NUMBERVALUE"))));
		}
		else
		{
			result.setNumberValue(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATEVALUE")))
		{
			result.setDateValue(new Date(cursor.getLong(cursor.getColumnIndex("DATEVALUE"))));
		}
		else
		{
			result.setDateValue(null);
		}
		// PKWURF has no null check, so each assignment row is expected to belong to a litter key.
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		return result;
	}

	/**
	 * Builds a recorded detail selection. Only CHECKED falls back to 0; the other nullable columns
	 * fall back to null.
	 */
	public static ProjektKriteriumDetailAssignDTO getProjektKriteriumDetailAssignDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektKriteriumDetailAssignDTO result = new ProjektKriteriumDetailAssignDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMID")))
		{
			result.setProjektKriteriumId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMID")));
		}
		else
		{
			result.setProjektKriteriumId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID")))
		{
			result.setProjektKriteriumDetailId(cursor.getLong(cursor.getColumnIndex("PROJEKTKRITERIUMDETAILID")));
		}
		else
		{
			result.setProjektKriteriumDetailId(null);
		}
		// A NULL CHECKED becomes 0, so an assignment without a stored value reads as unchecked
		// rather than null.
		if (!cursor.isNull(cursor.getColumnIndex("CHECKED")))
		{
			result.setChecked(cursor.getInt(cursor.getColumnIndex("CHECKED")));
		}
		else
		{
			result.setChecked(0);
		}
		if (!cursor.isNull(cursor.getColumnIndex("OBJEKTID")))
		{
			result.setObjektId(cursor.getLong(cursor.getColumnIndex("OBJEKTID")));
		}
		else
		{
			result.setObjektId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("AKTIONID")))
		{
			result.setAktionId(cursor.getLong(cursor.getColumnIndex("AKTIONID")));
		}
		else
		{
			result.setAktionId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("DATUM")))
		{
			result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		}
		else
		{
			result.setDatum(null);
		}
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		return result;
	}

	/**
	 * Builds a project-to-screen mapping from the current row; dbhandler is not used.
	 */
	public static ProjektToAppDTO getProjektToAppDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		ProjektToAppDTO result = new ProjektToAppDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		// These five columns have no null check, unlike PK and ID above, so the query must return
		// them filled.
		result.setActivityClass(cursor.getString(cursor.getColumnIndex("ACTIVITYCLASS")));
		result.setAktion(cursor.getInt(cursor.getColumnIndex("AKTION")));
		result.setProjektId(cursor.getLong(cursor.getColumnIndex("PROJEKTID")));
		result.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));
		result.setMenuLabel(cursor.getString(cursor.getColumnIndex("MENU_LABEL")));
		return result;
	}

	public static GeburtsGewichtDTO getGeburtsGewichtDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		GeburtsGewichtDTO result = new GeburtsGewichtDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setPkWurf(cursor.getLong(cursor.getColumnIndex("PKWURF")));
		result.setLfdNr(cursor.getInt(cursor.getColumnIndex("LFDNR")));
		// Same float conversion. GEWICHT has no null check here, unlike in getWiegungDTO, so this
		// builder expects the column to be filled.
		result.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		return result;
	}

	/**
	 * Builds a weighing and its individual-animal weighings. PK, DATUM and DIRTY have no null
	 * check, so they must be filled.
	 */
	public static WiegungDTO getWiegungDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		WiegungDTO result = new WiegungDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		result.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		// A NULL weight skips the setter, so the DTO keeps its own default instead of an explicit
		// null.
		if (!cursor.isNull(cursor.getColumnIndex("GEWICHT")))
		{
			result.setGewicht(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("GEWICHT"))));
		}
		if (!cursor.isNull(cursor.getColumnIndex("GRUPPEN_WIEGUNG")))
		{
			// Only the value 1 gives true. Any other integer counts as false, and so does NULL in
			// the else branch below.
			if (cursor.getInt(cursor.getColumnIndex("GRUPPEN_WIEGUNG")) == 1)
				result.setGruppenWiegung(true);
			else
				result.setGruppenWiegung(false);
		}
		else
			result.setGruppenWiegung(false);
		// Runs last because the lookup receives the partly built DTO, and it sees only the PK,
		// date, dirty flag and other fields set above.
		result.setWiegungen(dbhandler.getEinzeltierWiegungen(result));
		return result;
	}

	public static TierarztDTO getTierarztDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		TierarztDTO result = new TierarztDTO();
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setName(cursor.getString(cursor.getColumnIndex("NAME")));
		result.setTaCode(cursor.getString(cursor.getColumnIndex("TACODE")));
		return result;
	}

	public static VetProgrammartDTO getVetProgrammartDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetProgrammartDTO result = new VetProgrammartDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		return result;
	}

	public static VetEinsendegrundDTO getVetEinsendegrundDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetEinsendegrundDTO result = new VetEinsendegrundDTO();
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		return result;
	}

	/**
	 * Builds a vet sampling record; dbhandler is not used.
	 */
	public static VetProbennahmeDTO getVetProbennahmeDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		VetProbennahmeDTO result = new VetProbennahmeDTO();
		
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		result.setTierarztid(cursor.getLong(cursor.getColumnIndex("TIERARZTID")));
		result.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
		
		// Optional columns in this builder are skipped when NULL instead of being set to null, so
		// the DTO's defaults remain for them. The remaining columns have no null check.
		if (!cursor.isNull(cursor.getColumnIndex("VETPROBENNAHMEDETAILID")))
		{
			result.setVetprobennahmedetailid(cursor.getLong(cursor.getColumnIndex("VETPROBENNAHMEDETAILID")));
		}
		
		result.setVetprogrammartid(cursor.getLong(cursor.getColumnIndex("VETPROGRAMMARTID")));
		result.setVeteinsendegrundid(cursor.getLong(cursor.getColumnIndex("VETEINSENDEGRUNDID")));
		
		if (!cursor.isNull(cursor.getColumnIndex("SAUID")))
		{
			result.setSauid(cursor.getLong(cursor.getColumnIndex("SAUID")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("EBERID")))
		{
			result.setEberid(cursor.getLong(cursor.getColumnIndex("EBERID")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("EINZELTIERID")))
		{
			result.setEinzeltierid(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
		}
				
		if (!cursor.isNull(cursor.getColumnIndex("ANZAHL")))
		{
			result.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
		}
		
		if (!cursor.isNull(cursor.getColumnIndex("ANMERKUNG")))
		{
			result.setAnmerkung(cursor.getString(cursor.getColumnIndex("ANMERKUNG")));
		}
		
		result.setQuarantaene(cursor.getInt(cursor.getColumnIndex("QUARANTAENE")));
		
		if (!cursor.isNull(cursor.getColumnIndex("WURFNR")))
		{
			result.setWurfnr(cursor.getInt(cursor.getColumnIndex("WURFNR")));
		}
		
		result.setImpfung(cursor.getInt(cursor.getColumnIndex("IMPFUNG")));
		result.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
		return result;
	}

	/**
	 * Builds a weaning group. Every column maps NULL to null, including GROESSE, so callers must
	 * handle a null size.
	 */
	public static AbsetzGruppeDTO getAbsetzGruppeDTO(DatabaseHelper dbhandler, Cursor cursor)
	{
		AbsetzGruppeDTO result = new AbsetzGruppeDTO();
		if (!cursor.isNull(cursor.getColumnIndex("PK")))
		{
			result.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
		}
		else
		{
			result.setPk(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ID")))
		{
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		}
		else
		{
			result.setId(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("BEZEICHNUNG")))
		{
			result.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
		}
		else
		{
			result.setBezeichnung(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("ERSTELLT_AM")))
		{
			result.setErstelltAm(new Date(cursor.getLong(cursor.getColumnIndex("ERSTELLT_AM"))));
		}
		else
		{
			result.setErstelltAm(null);
		}
		if (!cursor.isNull(cursor.getColumnIndex("GROESSE")))
		{
			result.setGroesse(cursor.getInt(cursor.getColumnIndex("GROESSE")));
		}
		else
		{
			result.setGroesse(null);
		}
		return result;
	}

}

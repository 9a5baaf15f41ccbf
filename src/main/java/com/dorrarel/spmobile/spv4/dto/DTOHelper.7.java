package com.dorrarel.spmobile.spv4.dto;

import android.database.Cursor;

import com.dorrarel.spmobile.spv4.db.DatabaseHelper;

import java.math.BigDecimal;
import java.util.Date;

/*
 * Static factory methods that build DTO objects from the current row of a Cursor.
 */
public class DTOHelper {

    /**
     * Each method reads only the cursor's current row and never moves or closes it, so the caller
     * positions the cursor and closes it. Every column named here must be in the query: a missing
     * one makes getColumnIndex return -1, and the getter then throws.
     */
    public static LieferscheinFormularDTO getLieferscheinFormularDTO(DatabaseHelper dbHelper, Cursor cursor) {
        LieferscheinFormularDTO ret = new LieferscheinFormularDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    /**
     * PK, GEWICHT, PKWIEGUNG, OMNUMMER and DATUM are read without a null check, so the query is
     * expected to deliver them non-null. The other columns are optional, and when one is NULL its
     * setter is skipped, so that field keeps whatever the DTO's constructor gave it.
     */
    public static EinzeltierWiegungDTO getEinzeltierWiegungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        EinzeltierWiegungDTO ret = new EinzeltierWiegungDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        // The Selektion is looked up with a second query only when PKSELEKTION is set. That query
        // runs while this cursor is still open.
        if(!cursor.isNull(cursor.getColumnIndex("PKSELEKTION"))) {
            Long selektionPk = cursor.getLong(cursor.getColumnIndex("PKSELEKTION"));
            if(selektionPk != null) {
                ret.setSelektion(dbHelper.getSelektionByPk(null, selektionPk));
            }
        }
        // BigDecimal.valueOf goes through Double.toString, so a stored 72.5 becomes the BigDecimal
        // 72.5 with scale 1.
        ret.setGewicht(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("GEWICHT"))));
        ret.setPkWiegung(cursor.getLong(cursor.getColumnIndex("PKWIEGUNG")));
        // The OmDTO is always created and attached, even when prefix and lfbis are NULL, so
        // getOhrmarke() is never null for rows built here.
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMNUMMER")));
        ret.setOhrmarke(om);
        // DATUM holds milliseconds since the epoch, which is the unit Date(long) expects.
        ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }

        return ret;
    }

    public static EinzeltierBewertungDTO getEinzeltierBewertungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        EinzeltierBewertungDTO ret = new EinzeltierBewertungDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setTyp(cursor.getInt(cursor.getColumnIndex("TYP")));
        ret.setWert(cursor.getInt(cursor.getColumnIndex("WERT")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setSortierung(cursor.getInt(cursor.getColumnIndex("SORTIERUNG")));

        return ret;
    }

    /**
     * Each Umstallung row triggers one more query for its details, so loading n rows runs n + 1
     * queries.
     */
    public static UmstallungDTO getUmstallungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        UmstallungDTO ret = new UmstallungDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        ret.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));
        if(!cursor.isNull(cursor.getColumnIndex("STALLNUMMER"))) {
            ret.setStallnummer(cursor.getString(cursor.getColumnIndex("STALLNUMMER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("BUCHTNR"))) {
            ret.setBuchtNr(cursor.getString(cursor.getColumnIndex("BUCHTNR")));
        }
        // The details are loaded last, so the DTO passed in already carries its pk and the other
        // fields read above.
        ret.setDetails(dbHelper.getUmstallungDetails(ret));

        return ret;
    }

    /**
     * Mirrors the Wiegung mapping: the optional ID, OMPREFIX, OMLFBIS, EINZELTIERID and
     * PKSELEKTION are guarded, while PK, OMNUMMER and PKUMSTALLUNG must be non-null.
     */
    public static UmstallungDetailDTO getUmstallungDetailDTO(DatabaseHelper dbHelper, Cursor cursor) {
        UmstallungDetailDTO ret = new UmstallungDetailDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMNUMMER")));
        ret.setOhrmarke(om);
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        // The Selektion is fetched through a nested query, the same way as for a Wiegung row.
        if(!cursor.isNull(cursor.getColumnIndex("PKSELEKTION"))) {
            Long selektionPk = cursor.getLong(cursor.getColumnIndex("PKSELEKTION"));
            if(selektionPk != null) {
                ret.setSelektion(dbHelper.getSelektionByPk(null, selektionPk));
            }
        }
        ret.setPkUmstallung(cursor.getLong(cursor.getColumnIndex("PKUMSTALLUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }

        return ret;
    }

    public static StallBuchtDTO getStallBuchtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StallBuchtDTO ret = new StallBuchtDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        ret.setTierArt(cursor.getInt(cursor.getColumnIndex("TIERART")));

        return ret;
    }

    /**
     * Almost every column here is optional and guarded by isNull. Only PK, OMLFDNR and DIRTY are
     * read unconditionally.
     */
    public static VetBehandlungDTO getVetBehandlungDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungDTO ret = new VetBehandlungDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        if(!cursor.isNull(cursor.getColumnIndex("ID"))) {
            ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
            ret.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ANWENDER"))) {
            ret.setAnwender(cursor.getString(cursor.getColumnIndex("ANWENDER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DATUM"))) {
            ret.setDatum(new Date(cursor.getLong(cursor.getColumnIndex("DATUM"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("BUCHTID"))) {
            ret.setBuchtId(cursor.getLong(cursor.getColumnIndex("BUCHTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DAUER"))) {
            ret.setDauer(cursor.getInt(cursor.getColumnIndex("DAUER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("KZDAUER"))) {
            ret.setKzDauer(cursor.getInt(cursor.getColumnIndex("KZDAUER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("SAUID"))) {
            ret.setSauId(cursor.getLong(cursor.getColumnIndex("SAUID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EBERID"))) {
            ret.setEberId(cursor.getLong(cursor.getColumnIndex("EBERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("WURFID"))) {
            ret.setWurfId(cursor.getLong(cursor.getColumnIndex("WURFID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("MEDIKAMENTID"))) {
            ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("TIERARZTID"))) {
            ret.setTierarztId(cursor.getLong(cursor.getColumnIndex("TIERARZTID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EINZELTIERID"))) {
            ret.setEinzeltierId(cursor.getLong(cursor.getColumnIndex("EINZELTIERID")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("CHARGENNUMMER"))) {
            ret.setChargenNummer(cursor.getString(cursor.getColumnIndex("CHARGENNUMMER")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("INDIKATION"))) {
            ret.setIndikation(cursor.getString(cursor.getColumnIndex("INDIKATION")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
            ret.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
        }
        OmDTO om = new OmDTO();
        if(!cursor.isNull(cursor.getColumnIndex("OMPREFIX"))) {
            om.setPrefix(cursor.getString(cursor.getColumnIndex("OMPREFIX")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("OMLFBIS"))) {
            om.setLfbis(cursor.getLong(cursor.getColumnIndex("OMLFBIS")));
        }
        // In this query the number for OmDTO comes from the column OMLFDNR, not OMNUMMER as in the
        // other mappings. Renaming either column breaks this line.
        om.setOmnummer(cursor.getLong(cursor.getColumnIndex("OMLFDNR")));
        ret.setOhrmarke(om);
        if(!cursor.isNull(cursor.getColumnIndex("WARTEZEIT"))) {
            ret.setWartezeit(cursor.getInt(cursor.getColumnIndex("WARTEZEIT")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("ERROR"))) {
            ret.setError(cursor.getString(cursor.getColumnIndex("ERROR")));
        }
        ret.setDirty(cursor.getInt(cursor.getColumnIndex("DIRTY")));

        return ret;
    }

    /**
     * The block's details are fetched with a separate query keyed by the pk set just above. Moving
     * that call before setPk would pass a pk that is not yet set.
     */
    public static VetBehandlungsBlockDTO getVetBehandlungsBlockDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungsBlockDTO ret = new VetBehandlungsBlockDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        ret.setDetails(dbHelper.getVetBehandlungensBlockDetails(ret.getPk()));

        return ret;
    }

    /**
     * MEDIKAMENTID is required here. Only DOSIERUNG may be NULL, and then the dosage stays unset.
     */
    public static VetBehandlungsBlockDetailDTO getVetBehandlungsBlockDetailDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBehandlungsBlockDetailDTO ret = new VetBehandlungsBlockDetailDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }

        return ret;
    }

    public static VetTierarztDTO getVetTierarztDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetTierarztDTO ret = new VetTierarztDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setName(cursor.getString(cursor.getColumnIndex("NAME")));

        return ret;
    }

    public static VetBuchtDTO getVetBuchtDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetBuchtDTO ret = new VetBuchtDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("ANZAHL"))) {
            ret.setAnzahl(cursor.getInt(cursor.getColumnIndex("ANZAHL")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("NOTIZ"))) {
            ret.setNotiz(cursor.getString(cursor.getColumnIndex("NOTIZ")));
        }

        return ret;
    }

    public static VetMedikamentDTO getVetMedikamentDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetMedikamentDTO ret = new VetMedikamentDTO();
        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setId(cursor.getLong(cursor.getColumnIndex("ID")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));
        if(!cursor.isNull(cursor.getColumnIndex("GRUPPE"))) {
            ret.setGruppe(cursor.getString(cursor.getColumnIndex("GRUPPE")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("EINHEIT"))) {
            ret.setEinheit(cursor.getString(cursor.getColumnIndex("EINHEIT")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("DOSIERUNG"))) {
            ret.setDosierung(new BigDecimal(cursor.getFloat(cursor.getColumnIndex("DOSIERUNG"))));
        }
        if(!cursor.isNull(cursor.getColumnIndex("HINWEIS_DOSIERUNG"))) {
            ret.setHinweisDosierung(cursor.getString(cursor.getColumnIndex("HINWEIS_DOSIERUNG")));
        }
        if(!cursor.isNull(cursor.getColumnIndex("WARTEZEIT"))) {
            ret.setWartezeit(cursor.getInt(cursor.getColumnIndex("WARTEZEIT")));
        }

        return ret;
    }

    public static VetIndikationDTO getVetIndikationDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetIndikationDTO ret = new VetIndikationDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    public static VetAnwenderDTO getVetAnwenderDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetAnwenderDTO ret = new VetAnwenderDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setBezeichnung(cursor.getString(cursor.getColumnIndex("BEZEICHNUNG")));

        return ret;
    }

    public static VetChargeDTO getVetChargeDTO(DatabaseHelper dbHelper, Cursor cursor) {
        VetChargeDTO ret = new VetChargeDTO();

        ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        ret.setMedikamentId(cursor.getLong(cursor.getColumnIndex("MEDIKAMENTID")));
        ret.setChargenNummer(cursor.getString(cursor.getColumnIndex("CHARGENNUMMER")));

        return ret;
    }

    /**
     * Unlike the other mappings, this one writes null explicitly for each NULL column instead of
     * skipping the setter. A NULL PK therefore yields a filter whose pk is null rather than 0.
     */
    public static StatusFilterDTO getStatusFilterDTO(DatabaseHelper dbHelper, Cursor cursor) {
        StatusFilterDTO ret = new StatusFilterDTO();

        if(!cursor.isNull(cursor.getColumnIndex("PK"))) {
            ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        } else {
            ret.setPk(null);
        }
        // USERNAME and STATUS_CODE are read without a null check, so the query must always supply
        // them.
        ret.setUsername(cursor.getString(cursor.getColumnIndex("USERNAME")));
        ret.setStatusCode(cursor.getInt(cursor.getColumnIndex("STATUS_CODE")));
        if(!cursor.isNull(cursor.getColumnIndex("TAGE_VON"))) {
            ret.setTageVon(cursor.getInt(cursor.getColumnIndex("TAGE_VON")));
        } else {
            ret.setTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("TAGE_BIS"))) {
            ret.setTageBis(cursor.getInt(cursor.getColumnIndex("TAGE_BIS")));
        } else {
            ret.setTageBis(null);
        }

        return ret;
    }

    /**
     * Every range bound (ALTER, ONTEST_TAGE, OFFTEST_TAGE, BELEGT_TAGE) becomes null when its
     * column is NULL, so callers must handle an open end on either side.
     */
    public static EinzeltierFilterDTO getEinzeltierFilterDTO(DatabaseHelper helper, Cursor cursor) {
        EinzeltierFilterDTO ret = new EinzeltierFilterDTO();

        if(!cursor.isNull(cursor.getColumnIndex("PK"))) {
            ret.setPk(cursor.getLong(cursor.getColumnIndex("PK")));
        } else {
            ret.setPk(null);
        }
        ret.setUsername(cursor.getString(cursor.getColumnIndex("USERNAME")));
        if(!cursor.isNull(cursor.getColumnIndex("ALTER_VON"))) {
            ret.setAlterVon(cursor.getInt(cursor.getColumnIndex("ALTER_VON")));
        } else {
            ret.setAlterVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("ALTER_BIS"))) {
            ret.setAlterBis(cursor.getInt(cursor.getColumnIndex("ALTER_BIS")));
        } else {
            ret.setAlterBis(null);
        }
        // ONTEST, OFFTEST and BELEGT have no null check, unlike their day ranges, so these flag
        // columns must be non-null.
        ret.setOnTest(cursor.getInt(cursor.getColumnIndex("ONTEST")));
        if(!cursor.isNull(cursor.getColumnIndex("ONTEST_TAGE_VON"))) {
            ret.setOnTestTageVon(cursor.getInt(cursor.getColumnIndex("ONTEST_TAGE_VON")));
        } else {
            ret.setOnTestTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("ONTEST_TAGE_BIS"))) {
            ret.setOnTestTageBis(cursor.getInt(cursor.getColumnIndex("ONTEST_TAGE_BIS")));
        } else {
            ret.setOnTestTageBis(null);
        }
        ret.setOffTest(cursor.getInt(cursor.getColumnIndex("OFFTEST")));
        if(!cursor.isNull(cursor.getColumnIndex("OFFTEST_TAGE_VON"))) {
            ret.setOffTestTageVon(cursor.getInt(cursor.getColumnIndex("OFFTEST_TAGE_VON")));
        } else {
            ret.setOffTestTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("OFFTEST_TAGE_BIS"))) {
            ret.setOffTestTageBis(cursor.getInt(cursor.getColumnIndex("OFFTEST_TAGE_BIS")));
        } else {
            ret.setOffTestTageBis(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("GESCHLECHT"))) {
            ret.setGeschlecht(cursor.getInt(cursor.getColumnIndex("GESCHLECHT")));
        } else {
            ret.setGeschlecht(null);
        }
        // CHECKED is the only filter field that falls back to 0 instead of null, so getChecked()
        // has a value even when the column is NULL.
        if(!cursor.isNull(cursor.getColumnIndex("CHECKED"))) {
            ret.setChecked(cursor.getInt(cursor.getColumnIndex("CHECKED")));
        } else {
            ret.setChecked(0);
        }
        ret.setBelegt(cursor.getInt(cursor.getColumnIndex("BELEGT")));
        if(!cursor.isNull(cursor.getColumnIndex("BELEGT_TAGE_VON"))) {
            ret.setBelegtTageVon(cursor.getInt(cursor.getColumnIndex("BELEGT_TAGE_VON")));
        } else {
            ret.setBelegtTageVon(null);
        }
        if(!cursor.isNull(cursor.getColumnIndex("BELEGT_TAGE_BIS"))) {
            ret.setBelegtTageBis(cursor.getInt(cursor.getColumnIndex("BELEGT_TAGE_BIS")));
        } else {
            ret.setBelegtTageBis(null);
        }

        return ret;
    }
}

package com.dorrarel.spmobile.spv4.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.DTOHelper;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.OmListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Maps a WurfDTO to wurf columns for insert or update. Optional fields get an explicit NULL
     * rather than being left out, so an update clears a stored value instead of keeping the old
     * one. getDatumAbf is dereferenced without a check and must be non-null. Dates are stored as
     * epoch milliseconds.
     */
    private ContentValues prepareWurfValues(WurfDTO wurf) {
        ContentValues values = new ContentValues();
        values.put("DATUMABF", wurf.getDatumAbf().getTime());
        if (wurf.getDatumAbs() != null) {
            values.put("DATUMABS", wurf.getDatumAbs().getTime());
        } else {
            values.putNull("DATUMABS");
        }
        values.put("LEBEND", wurf.getLebend());
        values.put("TOT", wurf.getTot());
        values.put("MAENNLICH", wurf.getMaennlich());
        values.put("MUMIFIZIERT", wurf.getMumifiziert());
        // A transfer count of 0 is stored as NULL, the same as no transfer, so a read-back yields
        // null rather than 0.
        if (wurf.getVersetztPlus() != null && !wurf.getVersetztPlus().equals(0)) {
            values.put("VERSETZTPLUS", wurf.getVersetztPlus());
        } else {
            values.putNull("VERSETZTPLUS");
        }
        // Same rule as VERSETZTPLUS: 0 and null both become NULL.
        if (wurf.getVersetztMinus() != null && !wurf.getVersetztMinus().equals(0)) {
            values.put("VERSETZTMINUS", wurf.getVersetztMinus());
        } else {
            values.putNull("VERSETZTMINUS");
        }
        values.put("VERWORFEN", wurf.getVerworfen());
        values.put("ANZAHLABS", wurf.getAnzahlAbs());
        if (wurf.getGewichtAbs() != null) {
            // toPlainString keeps the weight free of exponent notation. A BigDecimal 1.2E+1 is
            // stored as "12", not "1.2E+1".
            values.put("GEWICHTABS", wurf.getGewichtAbs().toPlainString());
        } else {
            values.putNull("GEWICHTABS");
        }
        if (wurf.getKommentarAbf1() != null) {
            values.put("KOMMENTARABF1ID", wurf.getKommentarAbf1().getId());
        } else {
            values.putNull("KOMMENTARABF1ID");
        }
        if (wurf.getKommentarAbf2() != null) {
            values.put("KOMMENTARABF2ID", wurf.getKommentarAbf2().getId());
        } else {
            values.putNull("KOMMENTARABF2ID");
        }
        if (wurf.getKommentarAbf3() != null) {
            values.put("KOMMENTARABF3ID", wurf.getKommentarAbf3().getId());
        } else {
            values.putNull("KOMMENTARABF3ID");
        }
        if (wurf.getKommentarAbs1() != null) {
            values.put("KOMMENTARABS1ID", wurf.getKommentarAbs1().getId());
        } else {
            values.putNull("KOMMENTARABS1ID");
        }
        if (wurf.getKommentarAbs2() != null) {
            values.put("KOMMENTARABS2ID", wurf.getKommentarAbs2().getId());
        } else {
            values.putNull("KOMMENTARABS2ID");
        }
        values.put("SAUID", wurf.getSauId());
        values.put("SAUNR", wurf.getSauNr());
        // ID is written as given. The local PK is not part of these values, so it is never
        // overwritten here.
        values.put("DIRTY", wurf.getDirty());
        values.put("ID", wurf.getId());
        if (wurf.getWurfNr() != null) {
            values.put("WURFNR", wurf.getWurfNr());
        } else {
            values.putNull("WURFNR");
        }
        if (wurf.getNoteVitalitaet() != null) {
            values.put("NOTE_VITALITAET", wurf.getNoteVitalitaet());
        } else {
            values.putNull("NOTE_VITALITAET");
        }

        values.put("BELEGUNGID", wurf.getBelegungId());
        if (wurf.getWiegeDatumGeburt() != null) {
            values.put("WIEGEDATUM_GEBURT", wurf.getWiegeDatumGeburt().getTime());
        } else {
            values.putNull("WIEGEDATUM_GEBURT");
        }
        if (wurf.getWiegeDatumAbsetzen() != null) {
            values.put("WIEGEDATUM_ABSETZEN", wurf.getWiegeDatumAbsetzen().getTime());
        } else {
            values.putNull("WIEGEDATUM_ABSETZEN");
        }

        if (wurf.getDatumVersetztMinus() != null) {
            values.put("DATUM_VERSETZT_MINUS", wurf.getDatumVersetztMinus().getTime());
        } else {
            values.putNull("DATUM_VERSETZT_MINUS");
        }

        if (wurf.getDatumVersetztPlus() != null) {
            values.put("DATUM_VERSETZT_PLUS", wurf.getDatumVersetztPlus().getTime());
        } else {
            values.putNull("DATUM_VERSETZT_PLUS");
        }

        if (wurf.getVersetztMinusSaunr() != null) {
            values.put("VERSETZT_MINUS_SAUNR", wurf.getVersetztMinusSaunr());
        } else {
            values.putNull("VERSETZT_MINUS_SAUNR");
        }

        if (wurf.getVersetztPlusSaunr() != null) {
            values.put("VERSETZT_PLUS_SAUNR", wurf.getVersetztPlusSaunr());
        } else {
            values.putNull("VERSETZT_PLUS_SAUNR");
        }

        if (wurf.getPruefferkel() != null) {
            values.put("PRUEFFERKEL", wurf.getPruefferkel());
        } else {
            values.putNull("PRUEFFERKEL");
        }

        // The flag is stored as 1 or 0. Null counts as false, so the column is never NULL.
        if (wurf.getReinzucht() != null  && wurf.getReinzucht()) {
            values.put("REINZUCHT", Integer.valueOf(1));
        } else {
            values.put("REINZUCHT", Integer.valueOf(0));
        }

        if (wurf.getNoteGewicht() != null) {
            values.put("NOTE_GEWICHT", wurf.getNoteGewicht());
        } else {
            values.putNull("NOTE_GEWICHT");
        }

        if (wurf.getNoteAusgeglichenheit() != null) {
            values.put("NOTE_AUSGEGLICHENHEIT", wurf.getNoteAusgeglichenheit());
        } else {
            values.putNull("NOTE_AUSGEGLICHENHEIT");
        }

        if (wurf.getVerwendung() != null) {
            values.put("VERWENDUNG", wurf.getVerwendung());
        } else {
            values.putNull("VERWENDUNG");
        }

        if (wurf.getNoteAbferkelVerhalten() != null) {
            values.put("NOTE_ABF_VERHALTEN", wurf.getNoteAbferkelVerhalten());
        } else {
            values.putNull("NOTE_ABF_VERHALTEN");
        }

        if (wurf.getNoteSaeugeVerhalten() != null) {
            values.put("NOTE_SAEUG_VERHALTEN", wurf.getNoteSaeugeVerhalten());
        } else {
            values.putNull("NOTE_SAEUG_VERHALTEN");
        }

        if (wurf.getNoteZitzenQualitaet() != null) {
            values.put("NOTE_ZITZEN_QUALITAET", wurf.getNoteZitzenQualitaet());
        } else {
            values.putNull("NOTE_ZITZEN_QUALITAET");
        }

        if (wurf.getNoteAusgeglichenheitAbsetzen() != null) {
            values.put("NOTE_AUSG_ABSETZEN", wurf.getNoteAusgeglichenheitAbsetzen());
        } else {
            values.putNull("NOTE_AUSG_ABSETZEN");
        }

        if (wurf.getRasseId() != null) {
            values.put("RASSEID", wurf.getRasseId());
        } else {
            values.putNull("RASSEID");
        }

        if (wurf.getMerkmalAbf1() != null) {
            values.put("MERKMAL_ABF1", wurf.getMerkmalAbf1());
        } else {
            values.putNull("MERKMAL_ABF1");
        }
        if (wurf.getMerkmalAbf2() != null) {
            values.put("MERKMAL_ABF2", wurf.getMerkmalAbf2());
        } else {
            values.putNull("MERKMAL_ABF2");
        }
        if (wurf.getMerkmalAbf3() != null) {
            values.put("MERKMAL_ABF3", wurf.getMerkmalAbf3());
        } else {
            values.putNull("MERKMAL_ABF3");
        }
        if (wurf.getMerkmalAbf4() != null) {
            values.put("MERKMAL_ABF4", wurf.getMerkmalAbf4());
        } else {
            values.putNull("MERKMAL_ABF4");
        }

        if (wurf.getDatumTaet() != null) {
            values.put("DATUM_TAET", wurf.getDatumTaet().getTime());
        } else {
            values.putNull("DATUM_TAET");
        }
        if (wurf.getAnzahlZaehlDatum() != null) {
            values.put("ANZAHL_ZAEHLDATUM", wurf.getAnzahlZaehlDatum());
        } else {
            values.putNull("ANZAHL_ZAEHLDATUM");
        }
        if (wurf.getAnzahlUntergewichtig() != null) {
            values.put("ANZAHL_UNTERGEWICHTIG", wurf.getAnzahlUntergewichtig());
        } else {
            values.putNull("ANZAHL_UNTERGEWICHTIG");
        }
        if (wurf.getAnzahlUntergewichtigGeburt() != null) {
            values.put("ANZAHL_UNTERGEWICHTIG_GEBURT", wurf.getAnzahlUntergewichtigGeburt());
        } else {
            values.putNull("ANZAHL_UNTERGEWICHTIG_GEBURT");
        }
        return values;
    }

    /**
     * Inserts one loss row. A caller's open database is reused and left open, so the insert can
     * take part in the caller's transaction. Only a database opened here is closed here.
     * SQLiteDatabase.insert returns -1 on failure, and that value is stored as the pk.
     */
    public VerlustDTO insertVerlust(SQLiteDatabase db, VerlustDTO verlust) {
        boolean localUse = false;
        if (db == null || !db.isOpen()) {
            db = this.getWritableDatabase();
            localUse = true;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("STK", verlust.getStk());
            // Unlike in the wurf mapping, a missing date or comment is left out instead of set to
            // NULL. On insert that makes the column take its default.
            if (verlust.getDatum() != null) {
                values.put("DATUM", verlust.getDatum().getTime());
            }
            if (verlust.getKommentar() != null) {
                values.put("KOMMENTARID", verlust.getKommentar().getId());
            }

            values.put("WURFID", verlust.getWurfid());
            values.put("ID", verlust.getId());
            values.put("PKWURF", verlust.getPkwurf());
            if (verlust.getFerkelGroesse() != null) {
                values.put("FERKELGROESSE", verlust.getFerkelGroesse());
            } else {
                values.putNull("FERKELGROESSE");
            }

            long pk = db.insert("verlust", null, values);
            verlust.setPk(pk);
        } finally {
            if (localUse) {
                closeDatabase(db);
            }
        }
        return verlust;
    }

    /**
     * Same ownership rule as insertVerlust: the database is closed only if this method opened it.
     * The pk becomes -1 when the insert fails.
     */
    public AnomalieDTO insertAnomalie(SQLiteDatabase db, AnomalieDTO anomalie) {
        boolean localUse = false;
        if (db == null || !db.isOpen()) {
            db = this.getWritableDatabase();
            localUse = true;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("STK", anomalie.getStk());

            if (anomalie.getKommentar() != null) {
                values.put("KOMMENTARID", anomalie.getKommentar().getId());
            }

            values.put("WURFID", anomalie.getWurfid());
            values.put("ID", anomalie.getId());

            values.put("PKWURF", anomalie.getPkwurf());

            long pk = db.insert("anomalie", null, values);
            anomalie.setPk(pk);

        } finally {
            if (localUse) {
                closeDatabase(db);
            }
        }

        return anomalie;
    }

    /**
     * Returns sows that are not nurse sows (AMME = 0), sorted by SAUNR. A null status returns
     * every status.
     */
    public List<SauDTO> getSauen(Integer status) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        if (status != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 0 " + " AND STATUS=" + status;
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 0 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();
        Cursor c;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Returns nurse sows (AMME = 1), sorted by SAUNR. A null status returns every status.
     */
    public List<SauDTO> getAmmen(Integer status) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        if (status != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 " + " AND STATUS=" + status;
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();

        Cursor c = null;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Returns nurse sows free on the given date: never weaned, or last weaned at or before that
     * instant, with the bound inclusive. A null date returns all nurse sows.
     */
    public List<SauDTO> getAmmen(Date datum) {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = null;
        // The date is compared as epoch milliseconds, matching how dates are stored.
        if (datum != null) {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 " + " AND (LETZTESABSETZDATUM IS NULL OR LETZTESABSETZDATUM <= " + datum.getTime() + ")";
        } else {
            selectQuery = "SELECT * FROM sau WHERE " + "AMME = 1 ";
        }
        selectQuery += " ORDER BY SAUNR";

        List<SauDTO> entries = new ArrayList<>();

        Cursor c = null;
        c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO entry = DTOHelper.getSauDTO(this, c);
                    entries.add(entry);
                } while (c.moveToNext());
            }
        }
        c.close();
        return entries;
    }

    /**
     * Status, group and test result are optional filters applied in SQL. The day range and the
     * LEBENDEFERKEL ordering are applied in memory, per row.
     */
    public List<SauDTO> getSauen(Integer status, final Integer gruppe, String tkEgebnis, String orderby, int minTage, int maxTage, final boolean descending) {
        List<SauDTO> sauDTOs = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau";
        // With a test result given, the query joins belegung on SAUNR. A sow with several matching
        // belegung rows is returned once per row.
        if (tkEgebnis != null) {
            selectQuery += ",belegung WHERE sau.SAUNR=belegung.SAUNR ";
        } else {
            // The always-true condition lets every later filter be appended with " AND ..."
            // whether or not an earlier one applied.
            selectQuery += " WHERE 1=1";
        }

        if (status != null) {
            selectQuery += " AND STATUS=" + status;
        }
        if (tkEgebnis != null) {
            // This placeholder is filled by the argument array in the rawQuery call. The two must
            // stay in step, or the bind count will not match.
            selectQuery += " AND belegung.TKERGEBNIS=?";
        }
        if (gruppe != null) {
            selectQuery += " AND GRUPPE=" + gruppe;
        }
        // sorting by living piglets is done in memory below
        if (orderby != null && !orderby.equals("LEBENDEFERKEL")) {
            selectQuery += " ORDER BY " + orderby;
            // DESC is only added together with a SQL ORDER BY. Without orderby the row order is
            // left to SQLite.
            if (descending) {
                selectQuery += " DESC ";
            }
        }

        Cursor c = db.rawQuery(selectQuery, tkEgebnis != null ? new String[]{tkEgebnis} : null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SauDTO sau = DTOHelper.getSauDTO(this, c);
                    // Only suckling sows get a computed piglet count. All others are set to 0, so
                    // they sort together at one end when ordering by LEBENDEFERKEL.
                    if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
                        Integer lebendeFerkel = DataUtil.getLebendeFerkel(sau);
                        sau.setLebendeFerkel(lebendeFerkel);
                    } else {
                        sau.setLebendeFerkel(0);
                    }
                    // The status decides which date the day count runs from. Statuses not handled
                    // here keep 0, as do NEU sows without an entry date and LEER sows never
                    // weaned. This count is what the min/max filter below tests.
                    long tage = 0;
                    if (sau.getStatus().equals(Status.STATUS_NEU) && sau.getEinstellDatum() != null) {
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getEinstellDatum());
                    } else if (sau.getStatus().equals(Status.STATUS_LEER)) {
                        if (sau.getLetztesAbsetzDatum() != null) {
                            tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbsetzDatum());
                        }
                    } else if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
                        if (sau.getLetztesBelegungsDatum() == null) {
                            Log.d("Debug", sau.getSaunr());
                        }
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesBelegungsDatum());
                    } else if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
                        tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbferkelDatum());
                    }
                    sau.setTage(tage);
                    // -1 means no lower or upper bound on the days
                    if (!(minTage == -1 && maxTage == -1) && !(minTage > -1 && tage >= minTage && (maxTage == -1 || maxTage > -1 && tage <= maxTage))) {
                        if (!(minTage == -1 && tage <= maxTage)) {
                            continue;
                        }
                    }

                    sauDTOs.add(sau);
                } while (c.moveToNext());

                // This sorting runs after the day filter, so only the sows that were kept get
                // sorted. A null count compares as 0.
                if (orderby != null && "LEBENDEFERKEL".equals(orderby)) {
                    sauDTOs = sauDTOs.stream().sorted(new Comparator<SauDTO>() {
                        @Override
                        public int compare(SauDTO o1, SauDTO o2) {
                            int ret;
                            if (descending) {
                                ret = NumberUtil.convertNullToZero(o2.getLebendeFerkel()).compareTo(NumberUtil.convertNullToZero(o1.getLebendeFerkel()));
                            } else {
                                ret = NumberUtil.convertNullToZero(o1.getLebendeFerkel()).compareTo(NumberUtil.convertNullToZero(o2.getLebendeFerkel()));
                            }
                            if (ret == 0) {
                                // equal counts are ordered by sow number, always ascending
                                ret = o1.getSaunr().compareTo(o2.getSaunr());
                            }
                            return ret;
                        }
                    }).collect(Collectors.toList());
                }
            }
        }
        c.close();

        return sauDTOs;
    }

    /**
     * Only the first matching row is read. Returns null when no sow has this SAUNR.
     */
    public SauDTO getSau(String saunr) {

        SauDTO sauDTO = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau WHERE " + "SAUNR=?";

        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(saunr)});
            if (c != null) {
                if (c.moveToFirst()) {
                    sauDTO = DTOHelper.getSauDTO(this, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sauDTO;
    }

    /**
     * A null id returns null without querying.
     */
    public SauDTO getSauById(Long id) {

        if (id != null) {

            SauDTO sauDTO = null;

            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery = "SELECT * FROM sau WHERE " + "ID=" + id;

            Cursor c = null;
            try {
                c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        sauDTO = DTOHelper.getSauDTO(this, c);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return sauDTO;
        }
        return null;
    }

    /**
     * A null pk returns null without querying.
     */
    public SauDTO getSauByPk(Long pk) {

        if (pk != null) {

            SauDTO sauDTO = null;

            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery = "SELECT * FROM sau WHERE " + "PK=" + pk;

            Cursor c = null;
            try {
                c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        sauDTO = DTOHelper.getSauDTO(this, c);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return sauDTO;
        }
        return null;
    }

    /**
     * Loads every sau_to_om entry together with all ear tags linked by its PK. An entry with no
     * tags is still added, left empty. Unlike the other readers, this one closes the database when
     * done.
     */
    public OmListeDTO getOhrmarken() {
        OmListeDTO ohrmarkenListe = new OmListeDTO();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau_to_om";

        Cursor c = null;
        Cursor cOM = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        OmEntryDTO omEntry = DTOHelper.getOmEntryDTO(this, c);
                        String selectQueryOhrmarke = "SELECT * FROM ohrmarken"
                                + " WHERE SAU_TO_OM_PK = " + omEntry.getPk();
                        cOM = db.rawQuery(selectQueryOhrmarke, null);
                        if (cOM != null) {
                            if (cOM.moveToFirst()) {
                                do {
                                    omEntry.add(DTOHelper.getOmDTO(this, cOM));
                                } while (cOM.moveToNext());
                            }
                        }
                        ohrmarkenListe.add(omEntry);
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (cOM != null) {
                cOM.close();
            }
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }

        return ohrmarkenListe;
    }

    /**
     * Only the first sau_to_om row for the sow is used, with its tags attached. Returns null when
     * the sow has no entry. The database is left open.
     */
    public OmEntryDTO getOhrmarken(SauDTO sauToResolve) {
        OmEntryDTO omEntry = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM sau_to_om"
                + " WHERE SAUID = " + sauToResolve.getId();

        Cursor c = null;
        Cursor cOM = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    omEntry = DTOHelper.getOmEntryDTO(this, c);
                    String selectQueryOhrmarke = "SELECT * FROM ohrmarken"
                            + " WHERE SAU_TO_OM_PK = " + omEntry.getPk();
                    cOM = db.rawQuery(selectQueryOhrmarke, null);
                    if (cOM != null) {
                        if (cOM.moveToFirst()) {
                            do {
                                omEntry.add(DTOHelper.getOmDTO(this, cOM));
                            } while (cOM.moveToNext());
                        }
                    }
                }
            }
        } finally {
            if (cOM != null) {
                cOM.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return omEntry;
    }

}

/*
 * Manages the app's SQLite database for the Sau records. It clears whole tables, writes Sau rows
 * together with their project criterion assignments, and stores Ohrmarken entries with their
 * individual marks. Each public method gets its own database from the helper and releases it with
 * closeDatabase in a finally block, so no connection is held between calls. Sau inserts and
 * updates both build their column values in prepareSauValues, which turns dates into epoch
 * milliseconds and computes the TAGE day count from the status. Marks are stored on two levels: a
 * sau_to_om row keyed by SAUID and WURFNR, and ohrmarken rows that point to it through
 * SAU_TO_OM_PK, so the parent key must exist before any mark is inserted.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorrarel.spmobile.common.DateUtil;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.OmEntryDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.exceptions.BusinessException;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {

  /**
   * Opens the helper's database file spMobile.db, at the path the helper resolved for it,
   * read-only only to test it. Returns true only when
   * openDatabase did not throw, since a failure leaves checkDB null.
   */
  public boolean checkDatabase() {

    SQLiteDatabase checkDB = null;
    try {
      // getReadableDatabase is used here only to get the file path, and a separate read-only
      // connection is then opened on that path.
      checkDB = SQLiteDatabase.openDatabase(getReadableDatabase().getPath(), null, SQLiteDatabase.OPEN_READONLY);

      // checkDB keeps its reference after being closed, so the non-null test in the return still
      // sees a successful open.
      closeDatabase(checkDB);

    } catch (SQLiteException e) {
      // The exception is logged and swallowed, so checkDB stays null and the method returns false
      // instead of throwing.
      android.util.Log.e("DatabaseHelper", "database spMobile.db does not exist", e);
    }

    return checkDB != null;
  }

  /**
   * Each empty... method below follows this pattern: open a writable database, delete every row of
   * one table with a DELETE that has no WHERE clause, and release the database in finally even
   * when execSQL throws.
   */
  public void emptySauTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM SAU";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyKommentarTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM KOMMENTAR";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  /**
   * Unlike the other empty methods, this one clears two tables, OHRMARKEN first and then
   * SAU_TO_OM. The two statements are not in a transaction, so if the second throws, the first
   * deletion stays applied.
   */
  public void emptyOhrmarkenTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM OHRMARKEN";
      db.execSQL(query);

      query = "DELETE FROM SAU_TO_OM";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptySelektionTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM SELEKTION";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyRasseTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM RASSE";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyEberTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM EBER";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyBelegungTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM BELEGUNG";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyWurfTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM WURF";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVerlustTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM verlust";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyAnomalieTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM anomalie";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyKlasseTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM klasse";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyKundeTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM kunde";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptySteuersatzTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM steuersatz";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVerkaufTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM verkauf";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVerkaufSonstigesTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM verkauf_sonstiges";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVerkaufEinzeltierTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM verkauf_einzeltier";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyNotizTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM notiz";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyAmmenWurfDetailTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM ammenwurfdetail";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyHistoryTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM history";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyGeburtsGewichtTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM geburtsgewicht";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyWiegungenTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM wiegung";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyTierarztTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM tierarzt";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVetProgrammartTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM vetprogrammart";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVetEinsendegrundTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM veteinsendegrund";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVetProbennahmeTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM vetprobennahme";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyAbsetzGruppeTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM absetzgruppe";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyAbsetzGruppeToWurfTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM absetzgruppe_to_wurf";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyFerkelVerlustTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM ferkelverlust";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyBetriebKfzTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM betrieb_kfz";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyArtikelTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM artikel";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyArtikelPreisTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM artikel_preis";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyVerkaufEinstellungTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM  verkauf_einstellung";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyZukaufTable() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM  zukauf";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyStandorte() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM standort";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  public void emptyTransporteure() {
    SQLiteDatabase db = getWritableDatabase();

    try {
      String query = "DELETE FROM transporteur";
      db.execSQL(query);
    } finally {
      closeDatabase(db);
    }
  }

  /**
   * Inserts a new Sau row and then rewrites its criterion and criterion-detail assignments. The
   * same DTO is returned with its pk filled in. prepareSauValues runs before the database is
   * opened, so an exception there leaves no database to close.
   */
  public SauDTO insertSau(SauDTO sau) throws BusinessException {

    ContentValues sauValues = prepareSauValues(sau);

    SQLiteDatabase db = getWritableDatabase();

    try {
      // Android's insert returns the new row id, or -1 when the insert fails, and that value
      // becomes the DTO's pk in either case.
      sau.setPk(db.insert("sau", null, sauValues));

      // Existing assignments stored under this Sau id are removed first, using the already open
      // db, so the stored assignments end up matching the DTO's lists.
      deleteKriteriumDetailZuordungenForSau(db, sau.getId());
      deleteKriteriumZuordungenForSau(db, sau.getId());

      if (sau.getKriteriumAssignments() != null) {
        for (ProjektKriteriumAssignDTO kriteriumAssignDTO : sau.getKriteriumAssignments()) {
          // This is an upsert: the update runs first, and the assignment is inserted only when the
          // update touched zero rows. A null list skips the loop entirely.
          if (updateProjektKriteriumAssign(kriteriumAssignDTO) == 0) {
            insertProjektKriteriumAssign(kriteriumAssignDTO);
          }
        }
      }

      if (sau.getKriteriumDetailAssignments() != null) {
        for (ProjektKriteriumDetailAssignDTO kriteriumDetailAssignDTO : sau.getKriteriumDetailAssignments()) {
          if (updateProjektKriteriumDetailAssign(kriteriumDetailAssignDTO) == 0) {
            insertProjektKriteriumDetailAssign(kriteriumDetailAssignDTO);
          }
        }
      }

    } finally {
      // Runs even when an assignment write throws, so a BusinessException reaches the caller only
      // after the database is released.
      closeDatabase(db);
    }
    return sau;
  }

  /**
   * Updates the Sau row whose SAUNR matches the DTO and returns the number of rows changed. A
   * result of 0 means no row matched and nothing else was touched.
   */
  public int updateSau(SauDTO sau) throws BusinessException {

    SQLiteDatabase db = getWritableDatabase();

    int rowCount = 0;
    try {
      ContentValues sauValues = prepareSauValues(sau);

      // The match is on SAUNR converted with String.valueOf, but the full value set is written, so
      // the ID column is also overwritten with the DTO's id.
      rowCount = db.update("sau", sauValues, "SAUNR=?",
          new String[]{String.valueOf(sau.getSaunr())});

      // Assignments are rewritten only when a Sau row actually matched. Each list is cleared by
      // Sau id and then upserted, criteria first and details second.
      if (rowCount > 0) {
        deleteKriteriumZuordungenForSau(db, sau.getId());
        if (sau.getKriteriumAssignments() != null) {
          for (ProjektKriteriumAssignDTO kriteriumAssignDTO : sau.getKriteriumAssignments()) {
            if (updateProjektKriteriumAssign(kriteriumAssignDTO) == 0) {
              insertProjektKriteriumAssign(kriteriumAssignDTO);
            }
          }
        }

        deleteKriteriumDetailZuordungenForSau(db, sau.getId());
        if (sau.getKriteriumDetailAssignments() != null) {
          for (ProjektKriteriumDetailAssignDTO kriteriumDetailAssignDTO : sau.getKriteriumDetailAssignments()) {
            if (updateProjektKriteriumDetailAssign(kriteriumDetailAssignDTO) == 0) {
              insertProjektKriteriumDetailAssign(kriteriumDetailAssignDTO);
            }
          }
        }
      }
    } finally {
      closeDatabase(db);
    }
    return rowCount;
  }

  /**
   * Maps every persisted SauDTO field to a column for both insert and update. Dates become epoch
   * milliseconds, and absent optional fields become explicit SQL NULLs.
   */
  private ContentValues prepareSauValues(SauDTO sau) {
    ContentValues sauValues = new ContentValues();

    sauValues.put("SAUNR", sau.getSaunr());
    sauValues.put("STATUS", sau.getStatus());
    sauValues.put("STATUSTEXT", sau.getStatusText());
    sauValues.put("LEBENDEFERKEL", sau.getLebendeFerkel());
    sauValues.put("WURFNR", sau.getWurfNr());
    sauValues.put("VERSETZTPLUS", sau.getVersetztPlus());
    sauValues.put("VERSETZTMINUS", sau.getVersetztMinus());
    sauValues.put("TAETOWIERNR", sau.getTaetowierNr());
    sauValues.put("GRUPPE", sau.getGruppe());
    sauValues.put("RASSEID", sau.getRasseId());
    sauValues.put("ID", sau.getId());
    sauValues.put("VERBANDSNUMMER", sau.getVerbandsNummer());
    // GEBDATUM is only put when set. When it is null, an insert leaves the column at its default
    // and an update leaves the stored date unchanged, unlike the dates below, which are nulled
    // explicitly.
    if (sau.getGebDatum() != null) {
      sauValues.put("GEBDATUM", sau.getGebDatum().getTime());
    }
    sauValues.put("OMLFDNR", sau.getOmLfdnr());
    sauValues.put("OMPREFIX", sau.getOmPrefix());
    sauValues.put("OMLFBIS", sau.getOmLfbis());
    // The explicit putNull matters for updates: a date cleared in the DTO also clears the stored
    // value, instead of keeping the old one.
    if (sau.getAbferkelDatum() != null)
      sauValues.put("ABFERKELDATUM", sau.getAbferkelDatum().getTime());
    else
      sauValues.putNull("ABFERKELDATUM");
    sauValues.put("NOTIZ", sau.getNotiz());
    if (sau.getAusgeschieden() != null)
      sauValues.put("AUSGESCHIEDEN", sau.getAusgeschieden().getTime());
    else
      sauValues.putNull("AUSGESCHIEDEN");
    // Only the comment object's id is stored, as AUSGESCHIEDENKOMMENTARID, not the comment itself.
    if (sau.getAusgeschiedenKommentar() != null)
      sauValues.put("AUSGESCHIEDENKOMMENTARID", sau.getAusgeschiedenKommentar().getId());
    else
      sauValues.putNull("AUSGESCHIEDENKOMMENTARID");
    if (sau.getEinstellDatum() != null)
      sauValues.put("EINSTELLDATUM", sau.getEinstellDatum().getTime());
    else
      sauValues.putNull("EINSTELLDATUM");
    if (sau.getLetztesBelegungsDatum() != null)
      sauValues.put("LETZTESBELEGUNGSDATUM", sau.getLetztesBelegungsDatum().getTime());
    else
      sauValues.putNull("LETZTESBELEGUNGSDATUM");
    if (sau.getLetztesAbferkelDatum() != null)
      sauValues.put("LETZTESABFERKELDATUM", sau.getLetztesAbferkelDatum().getTime());
    else
      sauValues.putNull("LETZTESABFERKELDATUM");
    if (sau.getLetztesAbsetzDatum() != null)
      sauValues.put("LETZTESABSETZDATUM", sau.getLetztesAbsetzDatum().getTime());
    else
      sauValues.putNull("LETZTESABSETZDATUM");
    sauValues.put("AMME", sau.getAmme());
    sauValues.put("DIRTY", sau.getDirty());
    if (sau.getStartSpitzenNr() != null)
      sauValues.put("START_SPITZENNR", sau.getStartSpitzenNr());
    else
      sauValues.putNull("START_SPITZENNR");
    if (sau.getVater() != null)
      sauValues.put("VATER", sau.getVater());
    else
      sauValues.putNull("VATER");
    if (sau.getMutter() != null)
      sauValues.put("MUTTER", sau.getMutter());
    else
      sauValues.putNull("MUTTER");
    // TAGE starts at 0 and is chosen by status. NEU uses EinstellDatum only when it is set, LEER
    // uses LetztesAbsetzDatum, BELEGT uses LetztesBelegungsDatum and SAEUGEND uses
    // LetztesAbferkelDatum. Any other status keeps 0, and a NEU Sau without EinstellDatum also
    // stores 0. getStatus must be non-null, because equals is called on it.
    Long tage = 0L;
    if (sau.getStatus().equals(Status.STATUS_NEU)) {
      if (sau.getEinstellDatum() != null)
        tage = DateUtil.getDifferenceDays(new Date(), sau.getEinstellDatum());
    } else if (sau.getStatus().equals(Status.STATUS_LEER)) {
      // Unlike the NEU branch, there is no null check here, so the absetz date is passed to
      // getDifferenceDays as is.
      tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbsetzDatum());
    } else if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
      // Logs the Saunr under the tag "Debug" when the Belegung date is missing, right before that
      // date is passed to getDifferenceDays.
      if (sau.getLetztesBelegungsDatum()==null) Log.d("Debug", sau.getSaunr());

      tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesBelegungsDatum());
    } else if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
      tage = DateUtil.getDifferenceDays(new Date(), sau.getLetztesAbferkelDatum());
    }

    // The value is computed against the current clock on every insert or update, so TAGE reflects
    // the day count at the moment of the last write.
    sauValues.put("TAGE", tage);

    if (sau.getVbNrVater() != null)
      sauValues.put("VBNR_VATER", sau.getVbNrVater());
    else
      sauValues.putNull("VBNR_VATER");

    if (sau.getHbNrVater() != null)
      sauValues.put("HBNR_VATER", sau.getHbNrVater());
    else
      sauValues.putNull("HBNR_VATER");

    if (sau.getVbNrMutter() != null)
      sauValues.put("VBNR_MUTTER", sau.getVbNrMutter());
    else
      sauValues.putNull("VBNR_MUTTER");

    if (sau.getHbNrMutter() != null)
      sauValues.put("HBNR_MUTTER", sau.getHbNrMutter());
    else
      sauValues.putNull("HBNR_MUTTER");

    if (sau.getVv() != null)
      sauValues.put("VV", sau.getVv());
    else
      sauValues.putNull("VV");

    if (sau.getVm() != null)
      sauValues.put("VM", sau.getVm());
    else
      sauValues.putNull("VM");

    if (sau.getMv() != null)
      sauValues.put("MV", sau.getMv());
    else
      sauValues.putNull("MV");

    if (sau.getMm() != null)
      sauValues.put("MM", sau.getMm());
    else
      sauValues.putNull("MM");

    if (sau.getVbNrTaet() != null)
      sauValues.put("VBNR_TAET", sau.getVbNrTaet());
    else
      sauValues.putNull("VBNR_TAET");
    if (sau.getZukaufId() != null)
      sauValues.put("ZUKAUFID", sau.getZukaufId());
    else
      sauValues.putNull("ZUKAUFID");
    // doubleValue converts the stored number to a double before the put, so the index and the
    // following statistics are written as floating-point values.
    if (sau.getIndex() != null)
      sauValues.put("SAU_INDEX", sau.getIndex().doubleValue()); //Double
    else
      sauValues.putNull("SAU_INDEX");
    if (sau.getErstBelAlter() != null)
      sauValues.put("ERSTBELALTER", sau.getErstBelAlter().doubleValue()); //Double
    else
      sauValues.putNull("ERSTBELALTER");
    if (sau.getAnzUmrauscher() != null)
      sauValues.put("ANZ_UMRAUSCHER", sau.getAnzUmrauscher().doubleValue()); //Double
    else
      sauValues.putNull("ANZ_UMRAUSCHER");
    if (sau.getAvgLebend() != null)
      sauValues.put("AVG_LEBEND", sau.getAvgLebend().doubleValue()); //Double
    else
      sauValues.putNull("AVG_LEBEND");
    if (sau.getAvgAbgesetzt() != null)
      sauValues.put("AVG_ABGESETZT", sau.getAvgAbgesetzt().doubleValue()); //Double
    else
      sauValues.putNull("AVG_ABGESETZT");
    if (sau.getVvv() != null)
      sauValues.put("VVV", sau.getVvv());
    else
      sauValues.putNull("VVV");
    if (sau.getVmv() != null)
      sauValues.put("VMV", sau.getVmv());
    else
      sauValues.putNull("VMV");
    if (sau.getMvv() != null)
      sauValues.put("MVV", sau.getMvv());
    else
      sauValues.putNull("MVV");
    if (sau.getMmv() != null)
      sauValues.put("MMV", sau.getMmv());
    else
      sauValues.putNull("MMV");

    return sauValues;
  }

  /**
   * Inserts a sau_to_om row from SAUID, VERSETZT and WURFNR, then inserts each of its Ohrmarken
   * linked to that row, and returns the same DTO with its pk set.
   */
  public OmEntryDTO insertSauToOm(OmEntryDTO sauToOm) {
    SQLiteDatabase db = getWritableDatabase();

    try {
      ContentValues sauToOmValues = new ContentValues();

      sauToOmValues.put("SAUID", sauToOm.getSauid());
      sauToOmValues.put("VERSETZT", sauToOm.getVersetzt());
      sauToOmValues.put("WURFNR", sauToOm.getWurfnr());

      // The pk must be set before the loop below, because insertOhrmarke reads sauToOm.getPk() to
      // fill SAU_TO_OM_PK.
      sauToOm.setPk(db.insert("sau_to_om", null, sauToOmValues));
    } finally {
      // The parent's database is released before the marks are written, and each insertOhrmarke
      // call opens and closes its own.
      closeDatabase(db);
    }

    // getOhrmarken must not be null. An empty list leaves only the parent row.
    for (OmDTO ohrmarke : sauToOm.getOhrmarken()) {
      insertOhrmarke(sauToOm, ohrmarke);
    }
    return sauToOm;
  }

  /**
   * Replaces all marks of an existing sau_to_om row: the marks under the given key are deleted,
   * then the DTO's marks are inserted under that key. The parent row itself is not changed.
   */
  public OmEntryDTO updateOhrmarken(Long sauTOOmPK, OmEntryDTO sauToOm) {
    SQLiteDatabase db = getWritableDatabase();

    try {
      // The delete runs in its own open-close cycle before any insert. If an insert later fails,
      // the old marks are already gone.
      deleteOhrmarken(db, sauTOOmPK);
    } finally {
      closeDatabase(db);
    }

    // Setting the pk to the existing key makes insertOhrmarke link the new marks to the parent row
    // that was kept.
    sauToOm.setPk(sauTOOmPK);
    for (OmDTO ohrmarke : sauToOm.getOhrmarken()) {
      insertOhrmarke(sauToOm, ohrmarke);
    }
    return sauToOm;
  }


  /**
   * Looks up the sau_to_om row for the DTO's SAUID and WURFNR, with both values concatenated into
   * the SQL text. Returns its PK, or null when no row matches. updateOhrmarken can then use that
   * key.
   */
  public Long getSauToOMPK(OmEntryDTO sauToOm) {
    SQLiteDatabase db = getReadableDatabase();

    Cursor cursor = null;
    try {
      String query = "SELECT * FROM sau_to_om " +
          "WHERE SAUID=" + sauToOm.getSauid() +
          " AND WURFNR=" + sauToOm.getWurfnr();

      cursor = db.rawQuery(query, null);

      // Only the first matching row is read, so if several rows share SAUID and WURFNR, the one
      // the query returns first wins.
      if (cursor != null && cursor.moveToFirst()) {
        // PK is read with getInt and then widened to a Long.
        Long sauTOOmPK = (long) cursor.getInt(cursor.getColumnIndex("PK"));

        // Returning inside the try still runs the finally block, so the cursor and the database
        // are closed on this path too.
        return sauTOOmPK;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      closeDatabase(db);
    }

    return null;
  }

  /**
   * Writes one ohrmarken row from the mark's OMNUMMER, PREFIX and LFBIS, linked to its parent
   * through the entry's pk. The mark DTO is returned with the row id from insert as its pk.
   */
  public OmDTO insertOhrmarke(OmEntryDTO sauToOm, OmDTO ohrmarkeDTO) {
    SQLiteDatabase db = getWritableDatabase();

    try {
      ContentValues ohrmarkeValues = new ContentValues();
      ohrmarkeValues.put("OMNUMMER", ohrmarkeDTO.getOmnummer());
      ohrmarkeValues.put("PREFIX", ohrmarkeDTO.getPrefix());
      ohrmarkeValues.put("LFBIS", ohrmarkeDTO.getLfbis());
      ohrmarkeValues.put("SAU_TO_OM_PK", sauToOm.getPk());

      ohrmarkeDTO.setPk(db.insert("ohrmarken", null, ohrmarkeValues));
    } finally {
      closeDatabase(db);
    }

    return ohrmarkeDTO;
  }

}

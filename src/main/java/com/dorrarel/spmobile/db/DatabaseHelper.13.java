/*
 * Maps domain DTOs for articles, article prices, sale settings, sale surcharges, purchases,
 * locations, transporters and selection entries to and from SQLite tables through one
 * SQLiteOpenHelper subclass. On the write side, each DTO is turned into ContentValues by a private
 * mapping method and then inserted or updated. Where setPk is called, the returned row id is
 * stored on the DTO, and the same DTO object is handed back. Each read method runs a raw SELECT,
 * walks the cursor from its first row and builds DTOs through DTOHelper, passing this helper
 * along. Every public method takes its connection from SQLiteOpenHelper, which caches one database
 * object, and the closeDatabase calls in the finally blocks leave it open because that method's
 * body is empty.
 */
package com.dorrarel.spmobile.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorrarel.spmobile.dto.ArtikelDTO;
import com.dorrarel.spmobile.dto.ArtikelPreisDTO;
import com.dorrarel.spmobile.dto.DTOHelper;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.StandortDTO;
import com.dorrarel.spmobile.dto.TransporteurDTO;
import com.dorrarel.spmobile.dto.VerkaufEinstellungDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.dto.VerkaufZuschlagDTO;
import com.dorrarel.spmobile.dto.ZukaufDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* SQLite Datenbank Hilfsklasse
* Hält DB Verbindung und stellt Operationen für die einzelnen Domänen Klassen bereit
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
    * Artikel DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareArtikelValues(final ArtikelDTO dto) {

        // Booleans become integer 1 or 0, and each nullable field is put as an explicit SQL NULL
        // instead of being left out. The resulting values therefore always hold every column
        // listed here. ID, NUMMER, BEZEICHNUNG, KATEGORIE and TIERKATEGORIE are put without a
        // check.
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("NUMMER", dto.getNummer());
        values.put("BEZEICHNUNG", dto.getBezeichnung());

        // Stored as 1 or 0 because SQLite has no boolean type. The AUTO_ZUORDNUNG = 1 and = 0
        // filters in getArtikel rely on exactly this encoding.
        if (dto.getAutoZuordnung()) {
            values.put("AUTO_ZUORDNUNG", 1);
        } else {
            values.put("AUTO_ZUORDNUNG", 0);
        }

        values.put("KATEGORIE", dto.getKategorie());
        values.put("TIERKATEGORIE", dto.getTierKategorie());
        if (dto.getGeschlecht() != null) {
            values.put("GESCHLECHT", dto.getGeschlecht());
        } else {
            values.putNull("GESCHLECHT");
        }
        if (dto.getRasse() != null) {
            values.put("RASSE", dto.getRasse());
        } else {
            values.putNull("RASSE");
        }
        if (dto.getVaterRasse() != null) {
            values.put("VATER_RASSE", dto.getVaterRasse());
        } else {
            values.putNull("VATER_RASSE");
        }
        if (dto.getMutterRasse() != null) {
            values.put("MUTTER_RASSE", dto.getMutterRasse());
        } else {
            values.putNull("MUTTER_RASSE");
        }
        if (dto.getAlterVon() != null) {
            values.put("ALTER_VON", dto.getAlterVon());
        } else {
            values.putNull("ALTER_VON");
        }
        if (dto.getAlterBis() != null) {
            values.put("ALTER_BIS", dto.getAlterBis());
        } else {
            values.putNull("ALTER_BIS");
        }

        if (dto.getSelektionKlassen() != null) {
            values.put("SELEKTIONKLASSEN", dto.getSelektionKlassen());
        } else {
            values.putNull("SELEKTIONKLASSEN");
        }

        // BELEGT uses the same 1/0 encoding as AUTO_ZUORDNUNG.
        if (dto.getBelegt()) {
            values.put("BELEGT", 1);
        } else {

            values.put("BELEGT", 0);
        }

        // TKPLUS uses the same 1/0 encoding.
        if (dto.getTkPlus()) {
            values.put("TKPLUS", 1);
        } else {

            values.put("TKPLUS", 0);
        }

        if (dto.getTkWocheVon() != null) {

            values.put("TKWOCHE_VON", dto.getTkWocheVon());
        } else {

            values.putNull("TKWOCHE_VON");
        }

        if (dto.getTkWocheBis() != null) {

            values.put("TKWOCHE_BIS", dto.getTkWocheBis());
        } else {

            values.putNull("TKWOCHE_BIS");
        }

        // getArtikel filters with PREISERMITTLUNG IN (...). An article stored with NULL here never
        // matches such a filter, because NULL IN (...) is not true in SQL.
        if (dto.getPreisermittlung() != null) {

            values.put("PREISERMITTLUNG", dto.getPreisermittlung());
        } else {

            values.putNull("PREISERMITTLUNG");
        }

        return values;
    }

    /**
    * Preis zu Artikel eintragen
    * 
    * @param preis
    *            Domänen Klasse Preis
    * @param artikelId
    *            Id des Artikels dem Preis hinzuzufügen ist
    * @throws BusinessException
    */
    public ArtikelPreisDTO insertArtikelPreis(final ArtikelPreisDTO preis,
        final Long artikelId) throws BusinessException {

        // The price row is linked to its article only through the artikelId argument, not through
        // any field of the price DTO.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareArtikelPreisValues(preis, artikelId);
            // SQLiteDatabase.insert returns the new rowid, or -1 when the row could not be
            // written. That value is stored as the pk as it is, so a pk of -1 on the returned DTO
            // means nothing was saved.
            Long newId = db.insert("artikel_preis", null, values);
            preis.setPk(newId);
        } finally {
            // closeDatabase has an empty body, so the cached connection stays open for the next
            // call.
            this.closeDatabase(db);
        }
        return preis;
    }

    /**
    * Artikel Preis DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareArtikelPreisValues(final ArtikelPreisDTO dto,
        final Long artikelId) {

        // getGueltigAb and getPreis are dereferenced directly, so both must be non-null.
        ContentValues values = new ContentValues();
        values.put("ARTIKELID", artikelId);
        // GUELTIGAB is stored as epoch milliseconds from Date.getTime. This makes ORDER BY
        // GUELTIGAB in getPreise and the <= comparison in getArtikelPreisPer work in time order;
        // for example, one day after the epoch is stored as 86400000.
        values.put("GUELTIGAB", dto.getGueltigAb().getTime());
        // The price is stored as a double via doubleValue, so any precision beyond a double is not
        // kept in the table.
        values.put("PREIS", dto.getPreis().doubleValue());

        return values;
    }

    /**
    * Liste der Artikelpreise auf Id ermitteln
    * 
    * @param dto
    *            Domänen Klasse mit ID des Artikels
    * @return Liste aller zugewiesenen Artikelpreise aus der Datenbank geordnet
    *         nach dem Gültig Ab Datum
    */
    public List<ArtikelPreisDTO> getPreise(final ArtikelDTO dto) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        List<ArtikelPreisDTO> result = new ArrayList<ArtikelPreisDTO>();

        try {

            // The article id is concatenated into the SQL text. With a null id the condition reads
            // ARTIKELID=null, which matches no row, so the list comes back empty.
            cursor =
                    db.rawQuery("SELECT * FROM artikel_preis WHERE ARTIKELID="
                        + dto.getId() + " ORDER BY GUELTIGAB", null);

            // moveToFirst returns false for an empty result, so the do-while loop only starts when
            // there is at least one row, and it maps each row once.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ArtikelPreisDTO verkauf =
                            DTOHelper.getArtikelPreisDTO(this, cursor);
                    result.add(verkauf);
                } while (cursor.moveToNext());
            }
        } finally {
            // Only the cursor is closed here; the connection stays cached in the helper for later
            // calls.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
    * Verkauf Einstellungen eintragen
    * 
    * @param einstellung
    *            Domänen Klasse Verkauf Einstellung
    * @throws BusinessException
    */
    public VerkaufEinstellungDTO insertVerkaufEinstellung(
        final VerkaufEinstellungDTO einstellung) throws BusinessException {

        // The pk set here is the SQLite rowid, or -1 when the insert failed.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareVerkaufEinstellungValues(einstellung);
            Long newId = db.insert(" verkauf_einstellung", null, values);
            einstellung.setPk(newId);
        } finally {
            this.closeDatabase(db);
        }
        return einstellung;
    }

    /**
    * Verkauf Einstellungen DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareVerkaufEinstellungValues(
        final VerkaufEinstellungDTO dto) {

        // Only ARTIKELID, PREIS and UST are written. getPreis and getUst must be non-null because
        // doubleValue is called on them without a check, unlike in the surcharge mapping.
        ContentValues values = new ContentValues();
        values.put("ARTIKELID", dto.getArtikelId());
        values.put("PREIS", dto.getPreis().doubleValue());
        values.put("UST", dto.getUst().doubleValue());

        return values;
    }

    /**
    * Verkauf Einstellungen Liste ermitteln
    * 
    * @return Liste aller Verkauf Einstellungen aus der Datenbank
    */
    public List<VerkaufEinstellungDTO> getVerkaufEinstellungen() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        List<VerkaufEinstellungDTO> result =
                new ArrayList<VerkaufEinstellungDTO>();

        try {

            // There is no WHERE or ORDER BY, so every row is returned in the order SQLite happens
            // to scan them.
            cursor = db.rawQuery("SELECT * FROM  verkauf_einstellung", null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VerkaufEinstellungDTO verkauf =
                            DTOHelper.getVerkaufEinstellungDTO(this, cursor);
                    result.add(verkauf);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
    * Verkauf Zuschlag eintragen
    * 
    * @param artikel
    *            Domänen Klasse Verkauf Zuschlag
    * @param einzeltierId
    *            Pk des Verkauf Einzeltieres, dem der Zuschlag zugeordnet ist
    * @throws BusinessException
    */
    public VerkaufZuschlagDTO insertVerkaufZuschlag(
        final VerkaufZuschlagDTO artikel, final Long einzeltierId)
        throws BusinessException {

        // The parameter named artikel is the surcharge itself. einzeltierId links it to its
        // single-animal sale through the PK_VERKAUF_EINZELTIER column, which getVerkaufZuschlaege
        // filters on.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values =
                    prepareVerkaufZuschlagValues(artikel, einzeltierId);
            Long newId = db.insert(" verkauf_zuschlag", null, values);
            artikel.setPk(newId);
        } finally {
            this.closeDatabase(db);
        }
        return artikel;
    }

    /**
    * Verkauf Zuschlag DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareVerkaufZuschlagValues(
        final VerkaufZuschlagDTO dto, final Long einzeltierId) {

        // BASISPREIS, PREIS and MENGE may each be missing and then become SQL NULL. ARTIKELID and
        // the parent key are always put, even when they are null.
        ContentValues values = new ContentValues();

        values.put("ARTIKELID", dto.getArtikelId());

        if (dto.getBasisPreis() != null) {
            values.put("BASISPREIS", dto.getBasisPreis().doubleValue());
        } else {
            values.putNull("BASISPREIS");
        }

        if (dto.getPreis() != null) {
            values.put("PREIS", dto.getPreis().doubleValue());
        } else {
            values.putNull("PREIS");
        }

        if (dto.getMenge() != null) {
            values.put("MENGE", dto.getMenge());
        } else {
            values.putNull("MENGE");
        }

        values.put("PK_VERKAUF_EINZELTIER", einzeltierId);
        return values;
    }

    /**
    * Verkauf Zuschläge zu Einzeltier Liste ermitteln
    * 
    * @param einzeltier
    *            Einzeltier welchem die Zuschläge zugeordnet sind
    * @return Liste aller Verkauf Zuschläge eines Einzeltieres aus der Datenbank
    */
    public List<VerkaufZuschlagDTO> getVerkaufZuschlaege(
        final VerkaufEinzeltierDTO einzeltier) {

        // Surcharges are selected by the parent's pk, which insertVerkaufZuschlag stored as
        // PK_VERKAUF_EINZELTIER. For example, a sale with pk 7 produces the condition
        // PK_VERKAUF_EINZELTIER=7, and a null pk produces =null, which returns an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        List<VerkaufZuschlagDTO> result =
                new ArrayList<VerkaufZuschlagDTO>();

        try {

            cursor =
                    db.rawQuery(
                        "SELECT * FROM  verkauf_zuschlag WHERE PK_VERKAUF_EINZELTIER="
                            + einzeltier.getPk(), null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    VerkaufZuschlagDTO verkauf =
                            DTOHelper.getVerkaufZuschlagDTO(this, cursor);
                    result.add(verkauf);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
    * Artikel auf Id ermitteln
    *
    * @param id
    *            ID des Artikel
    * @return Artikel mit der entsprechenden Id oder null
    */
    public ArtikelDTO getArtikelById(final Long id) {

        // Only the first row is mapped; any further rows with the same ID are ignored. The result
        // is null both for an unknown id and for a null id, since ID=null matches nothing.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM artikel WHERE ID=" + id, null);

            if (cursor != null && cursor.moveToFirst()) {
                return DTOHelper.getArtikelDTO(this, cursor);
            }

            return null;

        } finally {
            // The finally block runs after the return expression is evaluated, so the DTO is fully
            // built from the cursor before the cursor is closed.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(db);
        }
    }

	/**
	 * Liste aller Artikel in Datenbank ermitteln, die zu einer Kategorie gehören
	 *
	 * @param kategorie
	 *            Selektionskategorie
	 * @param tierKategorie
	 *            Tierkategorie
	 * @param autoZuordnung
	 *            automatische Zuordnung
	 * @param preisermittlungen
	 *            erlaubte Preisermittlungen
	 *
	 * @return Liste der gefundenen Artikel, leer wenn nichts gefunden
	 */
	public List<ArtikelDTO> getArtikel(Integer kategorie, Integer tierKategorie, Boolean autoZuordnung, Integer... preisermittlungen) {

		// The WHERE clause is built step by step: KATEGORIE is always required, and each further
		// condition is appended only when its argument is given. For example, kategorie 2,
		// tierKategorie null, autoZuordnung true and preisermittlungen 1 and 3 give "SELECT * FROM
		// artikel WHERE KATEGORIE = 2 AND AUTO_ZUORDNUNG = 1  AND PREISERMITTLUNG IN (1,3)".
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;

		List<ArtikelDTO> result = new ArrayList<ArtikelDTO>();
		try {

			// A null kategorie produces KATEGORIE = null, which matches no row, so the result is
			// empty whatever the other filters are.
			String sql = " SELECT * FROM artikel WHERE KATEGORIE = " + kategorie;
			if (tierKategorie != null) {
				sql += " AND TIERKATEGORIE = " + tierKategorie;
			}
			// A null autoZuordnung adds no condition, so articles with either value match.
			if (autoZuordnung != null) {
				if (autoZuordnung) {
					sql += " AND AUTO_ZUORDNUNG = 1 ";
				} else {
					sql += " AND AUTO_ZUORDNUNG = 0 ";
				}
			}
			// Calling without varargs passes an empty array, and no IN clause is added, so every
			// price determination matches. A null element inside the array throws a
			// NullPointerException at pe.toString.
			if (preisermittlungen != null && preisermittlungen.length > 0) {
				String pks = "";
                for (Integer pe : preisermittlungen) {
                    // The comma is written only before the second and later values, so the values
                    // 1 and 3 become "1,3" with no leading or trailing separator.
                    if (pks.length() > 0) {
                        pks += ",";
                    }
                    pks += pe.toString();
                }

				sql += " AND PREISERMITTLUNG IN (" + pks + ")";
			}

			cursor = db.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					result.add(DTOHelper.getArtikelDTO(this, cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

    /**
    * Letzter gültiger Artikelpreis am angegebenen Datum ermitteln
    * 
    * @param dto
    *            Domänen Klasse Artikel
    * @param preisDatum
    *            Datum für Preisermittlung
    * @return Aktueller Artikelpreis oder null
    */
    public ArtikelPreisDTO getArtikelPreisPer(final ArtikelDTO dto,
        final Date preisDatum) {
        // The subquery finds the latest GUELTIGAB for the article that is not after preisDatum,
        // and the outer query fetches the price row with exactly that timestamp. For example,
        // prices valid from 1000 and 5000 with a preisDatum of 4000 select the row valid from
        // 1000. A preisDatum of 500 makes MAX return NULL, so no row matches and null is returned.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM artikel_preis WHERE ARTIKELID = "
                + dto.getId()
                + " AND GUELTIGAB = (SELECT MAX(GUELTIGAB) FROM artikel_preis WHERE ARTIKELID = "
                + dto.getId() + " AND GUELTIGAB <= " + preisDatum.getTime()
                + ")";
            cursor = db.rawQuery(sql, null);
            // If two prices share the winning GUELTIGAB, only the first row the cursor delivers is
            // used.
            if (cursor != null && cursor.moveToFirst()) {
                ArtikelPreisDTO preis =
                        DTOHelper.getArtikelPreisDTO(this, cursor);
                return preis;
            }
            return null;
        } catch (Exception ex) {
            Log.e("DatabaseHelper", "error loading artikel preise", ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDatabase(db);
        }
    }

    /**
    * Zukauf in Datenbank eintragen
    * 
    * @param zukauf
    *            Domänen Klasse Zukauf
    * @throws BusinessException
    *             bei Eintragsfehler
    */
    public ZukaufDTO insertZukauf(final ZukaufDTO zukauf)
        throws BusinessException {

        // Rows in zukauf are addressed by their ID column in updateZukauf, getZukaufById and
        // deleteZukaufById. The ID set on the DTO before this call is therefore what later calls
        // use to find the row.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareZukaufValues(zukauf);
            Long newId = db.insert(" zukauf", null, values);
        } finally {
            this.closeDatabase(db);
        }
        return zukauf;

    }

    /**
    * Zukauf in Datenbank updaten
    * 
    * @param zukauf
    *            Domänen Klasse Zukauf
    * @throws BusinessException
    *             bei Eintragsfehler
    */
    public int updateZukauf(final ZukaufDTO zukauf) throws BusinessException {

        // The same mapping as for insert is used, including ID. Fields that are null in the DTO
        // are left out of the values and keep their stored value in the row, except PK_SAU and
        // OMLFDNR, which are explicitly set to NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareZukaufValues(zukauf);

            // Returns the number of rows changed, which is 0 when no row has that ID.
            int rows =
                    db.update(" zukauf", values, "ID=" + zukauf.getId(), null);
            return rows;
        } finally {
            this.closeDatabase(db);
        }

    }

    /**
    * Zukauf aus Datenbank löschen
    * 
    * @param id
    *            ID des Zukauf
    * @throws BusinessException
    */
    public void deleteZukaufById(final Long id) throws BusinessException {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // execSQL returns nothing, so deleting an id that does not exist goes through without
            // any sign.
            db.execSQL("DELETE FROM  zukauf WHERE ID=" + id);

        } finally {
            this.closeDatabase(db);
        }
    }

    /**
    * Zukauf Liste ermitteln
    * 
    * @return Liste aller Zukaeufe aus der Datenbank
    */
    public List<ZukaufDTO> getZukaeufe(String orderBy) {

        // A purchase drops out of this list once updateZukauf writes a PK_SAU for it, and it
        // returns when PK_SAU is set back to NULL.
        List<ZukaufDTO> result = new ArrayList<ZukaufDTO>();

        SQLiteDatabase db = this.getReadableDatabase();

        String sql;
        // wir laden nur die Zukaefe, welche noch keiner SAU zugewiesen sind
        if (orderBy != null) {
            // orderBy is appended as raw SQL text after ORDER BY, so it must be a valid ordering
            // expression such as a column name followed by ASC or DESC. A null orderBy gives the
            // unordered query.
            sql =
                    "SELECT * FROM  zukauf WHERE PK_SAU IS NULL  ORDER BY "
                        + orderBy;
        } else {
            sql = "SELECT * FROM  zukauf WHERE PK_SAU IS NULL ";
        }
        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.moveToFirst()) {

            do {
                // fuege den Zukauf den Resultaten hinzu
                ZukaufDTO zukauf = DTOHelper.getZukaufDTO(this, c);
                result.add(zukauf);
            } while (c.moveToNext());

        }
        c.close();

        return result;
    }

    /**
    * Zukauf DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareZukaufValues(final ZukaufDTO dto) {

        // Unlike the article mapping, most fields are simply left out when null instead of being
        // put as NULL. This matters for updateZukauf, because a column that is left out keeps its
        // old value. Dates are stored as epoch milliseconds.
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        if (dto.getKaufDatum() != null) {
            values.put("KAUFDATUM", dto.getKaufDatum().getTime());
        }

        if (dto.getLfbisZuechter() != null) {
            values.put("LFBIS_ZUECHTER", dto.getLfbisZuechter());
        }
        if (dto.getNameZuechter() != null) {
            values.put("NAME_ZUECHTER", dto.getNameZuechter());
        }
        if (dto.getGeschlecht() != null) {
            values.put("GESCHLECHT", dto.getGeschlecht());
        }
        if (dto.getGeburtsDatum() != null) {
            values.put("GEBURTSDATUM", dto.getGeburtsDatum().getTime());
        }
        if (dto.getRasseCode() != null) {
            values.put("RASSE_CODE", dto.getRasseCode());
        }
        if (dto.getVbNrMutter() != null) {
            values.put("VBNR_MUTTER", dto.getVbNrMutter());
        }
        if (dto.getHbNrMutter() != null) {
            values.put("HBNR_MUTTER", dto.getHbNrMutter());
        }
        if (dto.getNameMutter() != null) {
            values.put("NAME_MUTTER", dto.getNameMutter());
        }
        if (dto.getVbNrVater() != null) {
            values.put("VBNR_VATER", dto.getVbNrVater());
        }
        if (dto.getHbNrVater() != null) {
            values.put("HBNR_VATER", dto.getHbNrVater());
        }
        if (dto.getNameVater() != null) {
            values.put("NAME_VATER", dto.getNameVater());
        }
        if (dto.getSpitzenNr() != null) {
            values.put("SPITZENNR", dto.getSpitzenNr());
        }
        if (dto.getSauNr() != null) {
            values.put("SAUNR", dto.getSauNr());
        }

        // Putting the same key again just replaces the earlier value in ContentValues, so
        // VATERS_VATER ends up in the values once.
        if (dto.getVatersVater() != null) {
            values.put("VATERS_VATER", dto.getVatersVater());
        }

        if (dto.getMuttersVater() != null) {
            values.put("MUTTERS_VATER", dto.getMuttersVater());
        }

        if (dto.getVatersVater() != null) {
            values.put("VATERS_VATER", dto.getVatersVater());
        }

        if (dto.getLfbisGeburt() != null) {
            values.put("LFBIS_GEBURT", dto.getLfbisGeburt());
        }

        // PK_SAU and OMLFDNR are always present, as NULL when unset. This lets an update clear the
        // sow link, after which the purchase shows up in getZukaeufe again.
        if (dto.getPkSau() != null) {
            values.put("PK_SAU", dto.getPkSau());
        } else {
            values.putNull("PK_SAU");
        }

        if (dto.getOmLfdnr() != null) {
            values.put("OMLFDNR", dto.getOmLfdnr());
        } else {
            values.putNull("OMLFDNR");
        }

        return values;
    }

    /**
    * Zukauf auf Id ermitteln
    * 
    * @param id
    *            ID des Zukaufes
    * @return Zukauf mit der entsprechenden Id
    */
    public ZukaufDTO getZukaufById(final Long id) {
        // Returns null when no row has the id, including when the id is null.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        ZukaufDTO zukauf = null;

        try {

            cursor =
                    db.rawQuery("SELECT * FROM  zukauf WHERE ID = " + id, null);
            if (cursor != null && cursor.moveToFirst()) {
                zukauf = DTOHelper.getZukaufDTO(this, cursor);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDatabase(db);
        }

        return zukauf;
    }

    /**
    * Standort in Datenbank eintragen
    * 
    * @param standort
    *            Domänen Klasse Standort
    * @throws BusinessException
    */
    public StandortDTO insertStandort(final StandortDTO standort)
        throws BusinessException {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareStandortValues(standort);
            // The pk stored here is the rowid, or -1 when the insert failed.
            Long newId = db.insert("standort", null, values);
            standort.setPk(newId);
        } finally {
            this.closeDatabase(db);
        }
        return standort;
    }

    /**
    * Standort DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareStandortValues(final StandortDTO dto) {
        // All four columns are put even when their values are null, in which case SQL NULL is
        // stored.
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        values.put("ADRESSE", dto.getAdresse());
        values.put("PLZ_ORT", dto.getPlzOrt());

        return values;
    }

    /**
    * Liste der Standorte ermitteln
    * 
    * @return Liste aller Standorte aus der Datenbank
    */
    public List<StandortDTO> getStandorte() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        List<StandortDTO> result = new ArrayList<StandortDTO>();

        try {

            // Returns every location row with no filter or ordering.
            cursor = db.rawQuery("SELECT * FROM standort", null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    StandortDTO standort =
                            DTOHelper.getStandortDTO(this, cursor);
                    result.add(standort);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
    * Transporteur in Datenbank eintragen
    * 
    * @param transporteur
    *            Domänen Klasse Transporteur
    * @throws BusinessException
    */
    public TransporteurDTO insertTransporteur(
        final TransporteurDTO transporteur) throws BusinessException {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = prepareTransporteurValues(transporteur);
            // The pk stored here is the rowid, or -1 when the insert failed.
            Long newId = db.insert("transporteur", null, values);
            transporteur.setPk(newId);
        } finally {
            this.closeDatabase(db);
        }
        return transporteur;
    }

    /**
    * Transporteur DTO in Werte DB umwandeln
    * 
    * @param dto
    *            Domänen Klasse
    * @return ContentValues - Datenbankwerte
    */
    private ContentValues prepareTransporteurValues(final TransporteurDTO dto) {
        // Uses the same column layout as the standort mapping: ID, BEZEICHNUNG, ADRESSE and
        // PLZ_ORT.
        ContentValues values = new ContentValues();
        values.put("ID", dto.getId());
        values.put("BEZEICHNUNG", dto.getBezeichnung());
        values.put("ADRESSE", dto.getAdresse());
        values.put("PLZ_ORT", dto.getPlzOrt());

        return values;
    }

    /**
    * Liste der Transporteure ermitteln
    * 
    * @return Liste aller Transporteure aus der Datenbank
    */
    public List<TransporteurDTO> getTransporteure() {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        List<TransporteurDTO> result = new ArrayList<TransporteurDTO>();

        try {

            // Returns every transporter row with no filter or ordering.
            cursor = db.rawQuery("SELECT * FROM transporteur", null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TransporteurDTO transporteur =
                            DTOHelper.getTransporteurDTO(this, cursor);
                    result.add(transporteur);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
    * Ermittelt alle SELEKTION - Einzeltiereinträge, deren OM-Lfd-Nr mit dem
    * übergebenen Muster endet
    * 
    * @param omNrPattern
    * @return Liste der gefundenen Einzeltiere, leer falls kein
    *         Einzeltier mit diesem Muster gefunden wurde
    */
    public SelektionListeDTO getEinzeltiereByOmNrPattern(
        final String omNrPattern) {
        // The pattern is bound as a query argument with % put in front of it, so LIKE matches any
        // OMLFDNR that ends in it. For example, 123 becomes %123 and matches 00123 and 9123 but
        // not 1230. Any % or _ inside the pattern also acts as a wildcard.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        SelektionListeDTO selektionListe = new SelektionListeDTO();

        try {

            // finde alle OM-Lfd-Nrn, welche mit dem Muster enden
            cursor =
                    db.rawQuery("SELECT * FROM selektion WHERE OMLFDNR like ?"
                        + " ORDER BY OMLFDNR ", new String[] { "%" + omNrPattern });

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row is mapped by DTOHelper and added to the list object, which is
                    // returned empty when no row matches.
                    selektionListe.add(DTOHelper.getSelektionDTO(this, cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.closeDatabase(db);
        }

        return selektionListe;
    }

    /**
    * Datenbankverbindung schliessen
    * 
    * @param db
    *            DB Verbindung
    */
    public void closeDatabase(final SQLiteDatabase db) {
    }

    /**
    * Datenbank Update - leer
    */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
        final int newVersion) {

    }

    /**
     * Creates no tables, and onUpgrade is empty too, so a version change leaves the schema
     * untouched. The tables artikel, artikel_preis, verkauf_einstellung, verkauf_zuschlag, zukauf,
     * standort, transporteur and selektion must already exist when the methods here run.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {

    }
}

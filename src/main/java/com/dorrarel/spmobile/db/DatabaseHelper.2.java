/*
 * Opens the app's SQLite database "spMobile.db" at schema version 3 and, each time a helper is
 * constructed, adds any columns that an older copy on the device still lacks. The constructor
 * passes the name and version to SQLiteOpenHelper and then calls updateColumns. That method opens
 * the database for writing, runs a long series of ALTER TABLE ... ADD COLUMN statements and
 * finally hands the same handle to closeDatabase. SQLite rejects a column that already exists by
 * throwing an SQLiteException, and the catch around each statement swallows it, so running the
 * series again on an up-to-date database changes nothing.
 */
package com.dorrarel.spmobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database Helper - Diese Klasse beinhaltet die SQLite Datenbank Definition. Namen der Tabellen werden
 * aus Gruenden der Lesbarkeit als private Konstanten gespeichert.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/** PRIVATE LOG STRING */
	private static final String TAG = "DatabaseHelper";

	/*****************************************************************************************************************
	 * DATABASE: Tabellen Names
	 *****************************************************************************************************************/

	private static final String TABLE_STANDORT = "standort";
	/**
	 * Only these table names are held as constants. updateColumns writes its table names inline,
	 * so renaming a constant here does not change which table the ALTER statements touch.
	 */
	private static final String TABLE_RASSE = "rasse";
	private static final String TABLE_PROJEKTTOAPP = "projekt_to_app";

	private static final String TABLE_SAU = "sau";
	
	private static final String TABLE_SAU_TO_OM = "sau_to_om";

	private static final String TABLE_WURF = "wurf";

	private static final String TABLE_WIEGUNG = "wiegung";

	private static final String TABLE_SELEKTION = "selektion";

	private static final String TABLE_VERLUST = "verlust";

	/*********************************************************
	 * VERKAUF
	 ****************************************************+++++++++++++++++ */
	private static final String TABLE_VERKAUF = "verkauf";

	/**
	 * The sale-related tables are grouped under the VERKAUF heading. Of these, updateColumns adds
	 * columns to verkauf, verkauf_einzeltier, verkauf_sonstiges and verkauf_einstellung.
	 */
	private static final String TABLE_VERKAUFEINZELTIER = "verkauf_einzeltier";

	private static final String TABLE_VERKAUFSONSTIGES = "verkauf_sonstiges";

	private static final String TABLE_VERKAUF_ZUSCHLAG = " verkauf_zuschlag";

	private static final String TABLE_VERKAUF_EINSTELLUNG = " verkauf_einstellung";

	private static final String TABLE_STEUERSATZ = "steuersatz";

	private static final String TABLE_ZUKAUF = " zukauf";

	private static final String TABLE_TIERARZT = "tierarzt";

	private static final String TABLE_TRANSPORTEUR = "transporteur";

	private static final String TABLE_VET_PROBENNAHME = "vetprobennahme";

	private static final String TABLE_VET_EINSENDEGRUND = "veteinsendegrund";

	private static final String TABLE_VET_PROGRAMMART = "vetprogrammart";

	/*****************************************************************************************************************
	 * DATABASE: Constructor
	 *****************************************************************************************************************/

	/**
	 * Datenbank Helper Constructor
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {
		// SQLiteOpenHelper compares 3 with the version stored in the file and runs its upgrade
		// callback only when the stored value is lower. Columns added through updateColumns
		// therefore do not require raising this number. A null factory means the default cursor is
		// used.
		super(context, "spMobile.db", null, 3);
		// Runs on every construction, not only when the version changes. Each new DatabaseHelper
		// repeats every ALTER attempt, and columns that are already present simply raise an
		// exception that is caught.
		updateColumns();
	}

	/**
	 * Ergaenzt fehlende Spalten. Existiert eine Spalte bereits, wird die SQLiteException ignoriert.
	 */
	private void updateColumns() {
		// getWritableDatabase opens or creates the file and runs the create or upgrade callbacks
		// before it returns, so the tables exist by the time the ALTERs run. If the database
		// cannot be opened for writing, the exception leaves the constructor from here.
		SQLiteDatabase database = getWritableDatabase();

		// Statements inside one try succeed or fail together. If EBERID already exists, the first
		// statement throws and BELEGDATUM and TRAECHTIG are never attempted. A grouped block
		// therefore only works when its columns have always been added together, and a new column
		// belongs in its own try block.
		try {
			// No DEFAULT is given, so every row that already exists reads NULL in the new column.
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "EBERID" + " INTEGER");
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "BELEGDATUM" + " INTEGER");
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "TRAECHTIG" + " TEXT");
		} catch (SQLiteException e) {
		}
		try {
			// The catch also swallows a "no such table" error, so on a database without kommentar
			// this step passes without effect.
			database.execSQL("ALTER TABLE kommentar ADD COLUMN GEWICHTUNG INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			// These four sau columns form one all-or-nothing group, like the selektion block
			// above.
			database.execSQL("ALTER TABLE sau ADD COLUMN EINSTELLDATUM INTEGER");
			database.execSQL("ALTER TABLE sau ADD COLUMN LETZTESBELEGUNGSDATUM INTEGER");
			database.execSQL("ALTER TABLE sau ADD COLUMN LETZTESABFERKELDATUM INTEGER");
			database.execSQL("ALTER TABLE sau ADD COLUMN LETZTESABSETZDATUM INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			// AMME has its own block, so it is still attempted when the date group before it has
			// already failed on an existing column.
			database.execSQL("ALTER TABLE sau ADD COLUMN " + "AMME" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE ammenwurfdetail ADD COLUMN " + "AMMEID" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			// Blocks are independent, because a failure never leaves its own catch. Their order
			// does not matter as long as each ADD COLUMN names a different column.
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "AMMENWURFID" + " INTEGER");
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "PKAMMENWURF" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE verkauf_einzeltier" + " ADD COLUMN " + "SAUNR" + " TEXT");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "MUTTER" + " TEXT");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "BILD" + " TEXT");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "KZKATALOG" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "BILD_TIMESTAMP" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE verkauf" + " ADD COLUMN " + "VERKAUFSTEXT" + " TEXT");
		} catch (SQLiteException e) {
		}
		try {
			// BELEGUNGID on wurf is attempted on its own, apart from the later wurf groups.
			database.execSQL("ALTER TABLE wurf" + " ADD COLUMN " + "BELEGUNGID" + " INTEGER");
		} catch (SQLiteException e) {
		}
		try {
			database.execSQL("ALTER TABLE sau ADD COLUMN " + "START_SPITZENNR" + " INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE projektkriterium_assign ADD COLUMN " + "DATEVALUE" + " INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			// The two weighing-date columns on wurf are added as a pair, so an existing
			// WIEGEDATUM_GEBURT also skips WIEGEDATUM_ABSETZEN.
			database.execSQL("ALTER TABLE wurf ADD COLUMN WIEGEDATUM_GEBURT INTEGER");
			database.execSQL("ALTER TABLE wurf ADD COLUMN WIEGEDATUM_ABSETZEN INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE selektion" + " ADD COLUMN " + "FERKELGROESSE" + " INTEGER");
		} catch (SQLiteException e) {
		}
		
	
		try {
			// The four VERSETZT columns are added as one group. An existing DATUM_VERSETZT_PLUS
			// causes the remaining three to be skipped.
			database.execSQL("ALTER TABLE wurf" + " ADD COLUMN " + "DATUM_VERSETZT_PLUS" + " INTEGER");
			database.execSQL("ALTER TABLE wurf" + " ADD COLUMN " + "DATUM_VERSETZT_MINUS" + " INTEGER");
			database.execSQL("ALTER TABLE wurf" + " ADD COLUMN " + "VERSETZT_PLUS_SAUNR" + " TEXT");
			database.execSQL("ALTER TABLE wurf" + " ADD COLUMN " + "VERSETZT_MINUS_SAUNR" + " TEXT");
		} catch (SQLiteException e) {
		}

		try {
			// VALIDATION_ABFERKELN and VALIDATION_ABSETZEN are paired. VALIDATION_BELEGEN is added
			// later in a separate block.
			database.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_ABFERKELN TEXT");
			database.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_ABSETZEN TEXT");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE projekt ADD COLUMN PROJEKTSTART INTEGER");
			database.execSQL("ALTER TABLE projekt ADD COLUMN PROJEKTENDE INTEGER");
		} catch (SQLiteException e) {
		}
		
		try {
			database.execSQL("ALTER TABLE kommentar ADD COLUMN PROJEKTID INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE verlust ADD COLUMN FERKELGROESSE INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE eber ADD COLUMN HOFEBER INTEGER");
		} catch (SQLiteException e) {
		}

		try {
			database.execSQL("ALTER TABLE history ADD COLUMN PKPROBENNAHME INTEGER");
		} catch (SQLiteException e) {
		}
		
		try {
			database.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN PROJEKTKRITERIUMID INTEGER");
		} catch (SQLiteException e) {
		}
		
		try {
			// CHECKED and PROJEKTKRITERIUMID sit in separate blocks, so either one can be added
			// even if the other already exists.
			database.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN CHECKED INTEGER");
		} catch (SQLiteException e) {
		}
		
		try {
			database.execSQL("ALTER TABLE wurf ADD COLUMN PRUEFFERKEL INTEGER");
		} catch (SQLiteException e) {
		}

				try {
					// PKBELEGUNG is added to projektkriterium_assign here and to
					// projektkriterium__detail_assign below, each in its own block, so one table
					// can receive it without the other.
					database.execSQL("ALTER TABLE projektkriterium_assign ADD COLUMN PKBELEGUNG INTEGER");
				} catch (SQLiteException e) {
				}
		
						try {
							database.execSQL("ALTER TABLE projektkriterium__detail_assign ADD COLUMN PKBELEGUNG INTEGER");
						} catch (SQLiteException e) {
						}
		
						try {
							database.execSQL("ALTER TABLE projekt ADD COLUMN VALIDATION_BELEGEN TEXT");
						} catch (SQLiteException e) {
						}

				try {
					// RZ_MERKMALE_ERFASSEN and F1_MERKMALE_ERFASSEN are paired.
					// PIT_MERKMALE_ERFASSEN follows later on its own.
					database.execSQL("ALTER TABLE projekt ADD COLUMN RZ_MERKMALE_ERFASSEN INTEGER");
					database.execSQL("ALTER TABLE projekt ADD COLUMN F1_MERKMALE_ERFASSEN INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE eber ADD COLUMN RASSEID INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					database.execSQL("ALTER TABLE wurf ADD COLUMN REINZUCHT INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE absetzgruppe ADD COLUMN GROESSE INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					// Each of the three verkauf columns that follow has its own block, so a device
					// that lacks only some of them receives exactly the missing ones.
					database.execSQL("ALTER TABLE verkauf ADD COLUMN KENNZEICHEN_KFZ TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE verkauf ADD COLUMN KENNZEICHEN_ANHAENGER TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE verkauf ADD COLUMN SELBSTABHOLUNG INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE projekt ADD COLUMN PIT_MERKMALE_ERFASSEN INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					// REAL columns store floating-point values. Each GZW column and IZK is tried
					// separately, for the same reason as the verkauf columns above.
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZW REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZWMS REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZWZL REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZWVI REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZWMI REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN GZWAI REAL");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN IZK REAL");
				} catch (SQLiteException e) {
				}

				try {
					database.execSQL("ALTER TABLE sau ADD COLUMN VATER TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE sau ADD COLUMN MUTTER TEXT");
				} catch (SQLiteException e) {
				}
				
				try {
					// The three OM columns on eber are added as a group, so they are assumed to be
					// present together.
					database.execSQL("ALTER TABLE eber ADD COLUMN OMLFDNR INTEGER");
					database.execSQL("ALTER TABLE eber ADD COLUMN OMPREFIX TEXT");
					database.execSQL("ALTER TABLE eber ADD COLUMN OMLFBIS INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					// ARTIKELID, BASISPREIS and MENGE are grouped the same way on
					// verkauf_einzeltier and on verkauf_sonstiges.
					database.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN ARTIKELID INTEGER");
					database.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN BASISPREIS REAL");
					database.execSQL("ALTER TABLE verkauf_einzeltier ADD COLUMN MENGE INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN ARTIKELID INTEGER");
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN BASISPREIS REAL");
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN MENGE INTEGER");
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN KZERFASSUNG INTEGER");
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN ANMERKUNG TEXT");
				} catch (SQLiteException e) {
				}

				try {
					// ID is attempted on its own after the five-column verkauf_sonstiges group, so
					// it is still added when that group was skipped.
					database.execSQL("ALTER TABLE verkauf_sonstiges ADD COLUMN ID INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					// All four breeding columns on selektion depend on REINZUCHT being new. If
					// REINZUCHT exists, none of the three RASSENCODE columns is attempted.
					database.execSQL("ALTER TABLE selektion ADD COLUMN REINZUCHT INTEGER");
					database.execSQL("ALTER TABLE selektion ADD COLUMN RASSENCODE INTEGER");
					database.execSQL("ALTER TABLE selektion ADD COLUMN RASSENCODE_VATER INTEGER");
					database.execSQL("ALTER TABLE selektion ADD COLUMN RASSENCODE_MUTTER INTEGER");
				} catch (SQLiteException e) {
				}

				try {
					// The doubled space after TABLE is treated as ordinary whitespace by SQLite,
					// so the statement targets verkauf_einstellung.
					database.execSQL("ALTER TABLE  verkauf_einstellung ADD COLUMN UST REAL");
				} catch (SQLiteException e) {
				}

				try {
					database.execSQL("ALTER TABLE sau ADD COLUMN TAGE INTEGER");
				} catch (SQLiteException e) {
				}
				
				
				try {
					// The eight pedigree text columns on sau form one block. They are added only
					// when VBNR_VATER is new.
					database.execSQL("ALTER TABLE sau ADD COLUMN VBNR_VATER TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN HBNR_VATER TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN VBNR_MUTTER TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN HBNR_MUTTER TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN VV TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN VM TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN MV TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN MM TEXT");
				} catch (SQLiteException e) {
				}
				
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN EIGENZUCHT INTEGER");
				} catch (SQLiteException e) {
				}
				
				
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN BENUTZER_CODE TEXT");
				} catch (SQLiteException e) {
				}

				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN WURF_ANOMALIEN TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE sau ADD COLUMN VBNR_TAET TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE sau ADD COLUMN ZUKAUFID INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					// The five key figures are REAL columns in one group. An existing SAU_INDEX
					// skips the remaining four.
					database.execSQL("ALTER TABLE sau ADD COLUMN SAU_INDEX REAL");
					database.execSQL("ALTER TABLE sau ADD COLUMN ERSTBELALTER REAL");
					database.execSQL("ALTER TABLE sau ADD COLUMN ANZ_UMRAUSCHER REAL");
					database.execSQL("ALTER TABLE sau ADD COLUMN AVG_LEBEND REAL");
					database.execSQL("ALTER TABLE sau ADD COLUMN AVG_ABGESETZT REAL");
				} catch (SQLiteException e) {
				}
				try {
					// These grandparent-line columns form a separate group from VV, VM, MV and MM,
					// so they can still be added on a database that already holds those.
					database.execSQL("ALTER TABLE sau ADD COLUMN VVV TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN VMV TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN MVV TEXT");
					database.execSQL("ALTER TABLE sau ADD COLUMN MMV TEXT");
				} catch (SQLiteException e) {
				}
				try {
					database.execSQL("ALTER TABLE selektion ADD COLUMN FREIGABE_STAMMSCHEIN INTEGER");
				} catch (SQLiteException e) {
				}
				try {
					// VERLADEORTID and TRANSPORTEURID are added together. TRANSPORTEURID is added
					// only when VERLADEORTID is new.
					database.execSQL("ALTER TABLE verkauf ADD COLUMN VERLADEORTID INTEGER");
					database.execSQL("ALTER TABLE verkauf ADD COLUMN TRANSPORTEURID INTEGER");
				} catch (SQLiteException e) {
				}
				
				

				// Reached after every block, because each block catches its own SQLiteException.
				// closeDatabase receives the handle that was opened at the start of the method.
				closeDatabase(database);
			}
}

/*
 * Builds the photo path for an animal from its tag data, checks for and deletes that file, and
 * shrinks it in place. Every path is built through getPhotoDirectory, so each access also makes
 * sure the folder exists.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorrarel.spmobile.spv4.dto.SelektionDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fotos der Einzeltiere: sie liegen im Ordner bilder unter DataUtil.getDataDir() und heissen nach
 * der Ohrmarke des Tiers (lfbis_omnummer.jpg), ohne Ohrmarke nach der Taetowiernummer, sonst nach
 * dem lokalen Primaerschluessel.
 */
public class PhotoUtil {

	private static final String TAG = "PhotoUtil";

	/**
	 * Groesste Dateigroesse, die ohne Skalierung hochgeladen wird (1 MB).
	 */
	private static final long MAX_GROESSE = 1048577L;

	/**
	 * Der Ordner wird angelegt, wenn er fehlt.
	 */
	public static File getPhotoDirectory() {
		File dir = new File(DataUtil.getDataDir(), "bilder");
		// A failure to create the folder is only logged; the path is returned anyway.
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "can not create photo directory " + dir.getAbsolutePath());
		}
		return dir;
	}

	/**
	 * Liefert null, wenn das Tier weder Ohrmarke noch Taetowiernummer noch pk hat.
	 */
	public static String getPhotoName(SelektionDTO selektion) {
		if (selektion == null) {
			return null;
		}
		String name = null;
		if (selektion.getOhrmarke() != null && selektion.getOhrmarke().getOmnummer() != null) {
			// Example: lfbis 276 with number 12345 gives 276_12345.jpg; a missing lfbis becomes 0,
			// giving 0_12345.jpg.
			name = (selektion.getOhrmarke().getLfbis() != null ? selektion.getOhrmarke().getLfbis() : "0")
					+ "_" + selektion.getOhrmarke().getOmnummer();
		} else if (StringUtil.convertEmptyToNull(selektion.getTaetowierNr()) != null) {
			// Every character other than a letter, digit, underscore or hyphen becomes an
			// underscore, so a tattoo AB 12/3 gives AB_12_3.jpg.
			name = selektion.getTaetowierNr().replaceAll("[^A-Za-z0-9_-]", "_");
		} else if (selektion.getPk() != null) {
			// A photo stored under the pk name is no longer found once the animal gets a tag or
			// tattoo number, because the name is worked out anew on each call.
			name = "et_" + selektion.getPk();
		}
		return name != null ? name + ".jpg" : null;
	}

	public static File getPhotoFile(String photoName) {
		return new File(getPhotoDirectory(), photoName);
	}

	public static boolean photoAvailable(String photoName) {
		return photoName != null && getPhotoFile(photoName).exists();
	}

	public static void deletePhotoFile(String photoName) {
		// Deletion is attempted only for an existing file, so a missing photo is not logged as an
		// error.
		if (photoAvailable(photoName) && !getPhotoFile(photoName).delete()) {
			Log.e(TAG, "can not delete photo " + photoName);
		}
	}

	/**
	 * Verkleinert das Bild in der Datei so lange auf die Haelfte, bis es hoechstens 1 MB gross ist,
	 * und ueberschreibt die Datei mit dem verkleinerten JPEG.
	 */
	public static void scaleImage(Context context, File file) throws IOException {
		int durchlauf = 0;
		// At most six passes. Each pass halves width and height, so after six passes each side is
		// at most 1/64 of the start, whether or not the size limit was reached.
		while (file.length() > MAX_GROESSE && durchlauf < 6) {
			durchlauf++;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			// Each pass decodes the current file, so it starts from the JPEG the previous pass
			// wrote.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (bitmap == null) {
				throw new IOException("can not read image " + file.getAbsolutePath());
			}
			// Opening the output truncates the file, which is why the bitmap has to be fully
			// decoded before this line.
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} finally {
				// The finally block closes the file and frees the bitmap memory even when compress
				// throws.
				out.close();
				bitmap.recycle();
			}
			Log.d(TAG, "image scaled (" + durchlauf + ") to " + file.length() + " bytes");
		}
	}
}

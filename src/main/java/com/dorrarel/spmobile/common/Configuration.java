/*
 * Holds the app's settings as a static map of string keys to string values shared by the whole
 * process, with the keys defined as constants here. put, get and remove only change memory; each
 * key is persisted separately through DataUtil.saveConfiguration or deleteConfiguration, which
 * most setters here call right after changing the map. setLoginData copies the server's login data
 * into these keys, other classes read them through the typed accessors, and lockApp, unlockApp and
 * isAppLocked keep a time-stamped lock for the Zuchtwart role.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.LoginDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Configuration {


	public static final String CONTEXT_ROOT = "smallpigweb";
	public static final String VET_CONTEXT_ROOT = "webVet";
	
	public static final String SYSTEM = "system";
	public static final String BASEURL = "host";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String ZAHLUNGSART = "zahlungsart";
	public static final String ABSETZINTERVALL = "absetzIntervall";
	public static final String SONSTIGE_VERLUSTE = "sonstigeVerluste";
	public static final String VERLUSTERFASSUNG = "verlustErfassung";
	public static final String APP_LOCKED = "appLocked";
	public static final String MODULE = "module";
	public static final String INFO_TEXT = "infoText";
	public static final String INFO_TEXT_UPDATE = "infoTextUpdate";
	public static final String INFO_TEXT_GELESEN = "infoTextGelesen";
	
	public static final String BETRIEBSNUMMER = "betriebsnummer";
	public static final String BETRIEBNAME = "betriebname";
	public static final String IMPORTANT_TEXT = "importantText";
	public static final String ABSETZDATUM = "absetzDatum";

	public static final String LAST_SYNCH = "last_synch";
	public static final String UPDATE_INSTALLED = "update_installed";
	public static final String BLUETOOTH_MSG_DISPLAYED = "bluetooth_message_displayed";
	
	/**
	 * Holds one of the two role values below or an empty string; only ROLLE_ZUCHTWART enables the
	 * lock logic.
	 */
	public static final String ROLLE = "rolle";
	
	public static final String ROLLE_BENUTZER = "1";
	public static final String ROLLE_ZUCHTWART = "2";
	
	// Filtereinstellungen
	public static final String FILTER_AKTIV = "filterAktiv";
	public static final String FILTER_STATUS = "filterStatus";
	public static final String FILTER_GRUPPE = "filterGruppe";
	public static final String SORTIERUNG = "sortierung";
	public static final String SORTDIRECTION = "sortdirection";
	public static final String BERECHTIGUNG = "berechtigung";
	public static final String VERKAUF = "verkauf";
	public static final String ORGID = "orgid";
	public static final String READER_ADDRESS = "readeradr";
	public static final String SCALE_ADDRESS = "scale_address";
	public static final String SCALE_CONNECTION = "scale_connection";
	public static final String EDIT_NOTIZ = "edit_notiz";
	public static final String UPDATE_URL = "updateurl";
	public static final String HBBETRIEB = "hbbetrieb";
	public static final String LFBISNUMMER = "lfbisnummer";
	public static final String ETKZ = "etkz";
	public static final String BELEGUNGSDATUM = "belegungsDatum";
	
	/**
	 * Numeric modes stored as strings under VERLUSTERFASSUNG and parsed back by
	 * getVerlustErfassung.
	 */
	public static final Integer VERLUSTERFASSUNG_KOMPAKT = 0;
	public static final Integer VERLUSTERFASSUNG_EINZELTIER = 1;
	public static final Integer VERLUSTERFASSUNG_DETAIL = 2;
	
	

	/**
	 * In-memory store; it starts empty and is filled through put, putAll, setConfig and
	 * setLoginData.
	 */
	private static Map<String, String> config = new HashMap<String, String>();
	public static String BASEURL_PRODUCTION = "https://www.vendor.example/";
	public static String BASEURL_TEST = "https://test.vendor.example/";
	/**
	 * Cached login result; null until getLoginData or setLoginData sets it.
	 */
	public static LoginDTO loginData = null;
	/**
	 * Used both to write and to parse the lock and info-text time stamps, so changing the pattern
	 * makes stored lock stamps unparsable, which isAppLocked treats as unlocked. Seconds are the
	 * finest unit kept.
	 */
	public static DateFormat timeFormat  = new SimpleDateFormat("dd.MM.yyyy HH.mm.ss");
	private final static String TAG = Configuration.class.getSimpleName();
	
	public static void put(String key, String value) {
		config.put(key, value);
	}
	
	public static String get(String key) {
		return config.get(key);
	}
	
	public static void putAll(Map<String, String> map) {
		config.putAll(map);
	}
	
	public static String remove(String key) {
		return config.remove(key);
	}
	
	/**
	 * Returns the live map, so changes made through it affect every reader.
	 */
	public static Map<String, String> getConfig() {
		return config;
	}

	/**
	 * Replaces the whole store; later put calls write into the given map.
	 */
	public static void setConfig(Map<String, String> config) {
		Configuration.config = config;
	}

	
	/**
	 * Clears memory only; the base URL default is placed in memory but not persisted, while the
	 * update URL is persisted but not put into the map.
	 */
	public static void reset() {
		config.clear();
		put(Configuration.BASEURL, "http://192.168.1.110/");
		DataUtil.saveConfiguration(Configuration.UPDATE_URL, "http://www.vendor.example/smallpigweb/download?path=/Java/sauenplaner/links/");
	}
	
	/**
	 * Logs in lazily on first use. A BusinessException is logged and null returned, and because
	 * the cache stays null the next call tries again. Unlike setLoginData, this copies only the
	 * LFBIS number into the settings.
	 */
	public static LoginDTO getLoginData() {
		if (loginData == null) {
			try {
				loginData = ConnectivityUtil.login();
				if (loginData != null && loginData.getLfbisNummer() != null) {
					put(LFBISNUMMER, loginData.getLfbisNummer().toString());
					DataUtil.saveConfiguration(LFBISNUMMER, loginData.getLfbisNummer().toString());
				}
			} catch (BusinessException e) {
				Log.e(TAG, "error getLoginData", e);
			}
		}
		return loginData;
	}

	/**
	 * Copies the login data into the settings key by key, writing each change to memory and to
	 * storage. Missing fields either remove their key (permission mask, payment type, weaning
	 * interval, other-loss comment and loss mode) or store a default: "false" for ETKZ and
	 * VERKAUF, "true" for EDIT_NOTIZ, "0" for MODULE and empty strings for the texts and the role.
	 * A null argument leaves every key untouched and only clears the cached login data.
	 */
	public static void setLoginData(LoginDTO loginData) {
		if (loginData != null) {
			String hb = "false";
			if (loginData.getHerdebuch() != null && loginData.getHerdebuch()) {
				hb = "true";
			}
			// HBBETRIEB is saved through ConfigurationUtil.writeConfiguration and only when its
			// value changes; a write failure is logged and the in-memory value kept.
			if (Configuration.get(Configuration.HBBETRIEB) == null || !Configuration.get(Configuration.HBBETRIEB).equals(hb)) {
				Configuration.put(Configuration.HBBETRIEB, hb);
				try {
					ConfigurationUtil.writeConfiguration(ConfigurationUtil.savePwd);
				} catch (IOException e) {
					Log.e(TAG, "error writing config file", e);
				}
			}
			if (loginData.getLfbisNummer() != null) {
				Configuration.put(Configuration.LFBISNUMMER, loginData.getLfbisNummer().toString());
				DataUtil.saveConfiguration(Configuration.LFBISNUMMER, loginData.getLfbisNummer().toString());
			}
			if (loginData.getEtkz() != null) {
				Configuration.put(Configuration.ETKZ, loginData.getEtkz().toString());
				DataUtil.saveConfiguration(Configuration.ETKZ, loginData.getEtkz().toString());
			} else {
				Configuration.put(Configuration.ETKZ, "false");
				DataUtil.saveConfiguration(Configuration.ETKZ, "false");
			}
			// The org id has no fallback; toString is called on it directly, so it must be
			// present.
			Configuration.put(Configuration.ORGID, loginData.getOrgId().toString());
			DataUtil.saveConfiguration(Configuration.ORGID, loginData.getOrgId().toString());
			if (loginData.getEditNotiz() == null) {
				Configuration.put(Configuration.EDIT_NOTIZ, "true");
			} else {
				Configuration.put(Configuration.EDIT_NOTIZ, loginData.getEditNotiz().toString());
			}
			DataUtil.saveConfiguration(Configuration.EDIT_NOTIZ, Configuration.get(Configuration.EDIT_NOTIZ));
			
			if (loginData.getBerechtigung() != null) {
				Configuration.put(Configuration.BERECHTIGUNG, loginData.getBerechtigung().toString());
				DataUtil.saveConfiguration(Configuration.BERECHTIGUNG, loginData.getBerechtigung().toString());
			} else {
				// Without a mask, BerechtigungsUtil treats every button as allowed.
				Configuration.remove(Configuration.BERECHTIGUNG);
				DataUtil.deleteConfiguration(Configuration.BERECHTIGUNG);
			}
			
			if (loginData.getVerkauf() != null) {
				if (loginData.getVerkauf()) {
					Configuration.put(Configuration.VERKAUF, "true");
				} else {
					Configuration.put(Configuration.VERKAUF, "false");				
				}
			} else {
				Configuration.put(Configuration.VERKAUF, "false");								
			}
			DataUtil.saveConfiguration(Configuration.VERKAUF, Configuration.get(Configuration.VERKAUF));

			if (loginData.getZahlungsart() != null) {
				Configuration.put(Configuration.ZAHLUNGSART, loginData.getZahlungsart().toString());
				DataUtil.saveConfiguration(Configuration.ZAHLUNGSART, Configuration.get(Configuration.ZAHLUNGSART));
			} else {
				Configuration.remove(Configuration.ZAHLUNGSART);
				DataUtil.deleteConfiguration(Configuration.ZAHLUNGSART);
			}
			if (loginData.getAbsetzIntervall() != null) {
				Configuration.put(Configuration.ABSETZINTERVALL, loginData.getAbsetzIntervall().toString());
				DataUtil.saveConfiguration(Configuration.ABSETZINTERVALL, Configuration.get(Configuration.ABSETZINTERVALL));
			} else {
				Configuration.remove(Configuration.ABSETZINTERVALL);
				DataUtil.deleteConfiguration(Configuration.ABSETZINTERVALL);
			}
			if (loginData.getKommentarIdSonstigeVerluste() != null) {
				Configuration.put(Configuration.SONSTIGE_VERLUSTE, loginData.getKommentarIdSonstigeVerluste().toString());
				DataUtil.saveConfiguration(Configuration.SONSTIGE_VERLUSTE, Configuration.get(Configuration.SONSTIGE_VERLUSTE));
			} else {
				Configuration.remove(Configuration.SONSTIGE_VERLUSTE);
				DataUtil.deleteConfiguration(Configuration.SONSTIGE_VERLUSTE);
			}
			if (loginData.getVerlustErfassung() != null) {
				Configuration.put(Configuration.VERLUSTERFASSUNG, loginData.getVerlustErfassung().toString());
				DataUtil.saveConfiguration(Configuration.VERLUSTERFASSUNG, Configuration.get(Configuration.VERLUSTERFASSUNG));
			} else {
				Configuration.remove(Configuration.VERLUSTERFASSUNG);
				DataUtil.deleteConfiguration(Configuration.VERLUSTERFASSUNG);
			}

			if (loginData.getModule() != null) {
				Configuration.put(Configuration.MODULE, loginData.getModule().toString());
			} else {
				Configuration.put(Configuration.MODULE, "0");
			}
			DataUtil.saveConfiguration(Configuration.MODULE, Configuration.get(Configuration.MODULE));

			if (loginData.getBetriebsnummer() != null) {
				Configuration.put(Configuration.BETRIEBSNUMMER, loginData.getBetriebsnummer());
			} else {
				Configuration.put(Configuration.BETRIEBSNUMMER, "");
			}
			DataUtil.saveConfiguration(Configuration.BETRIEBSNUMMER, Configuration.get(Configuration.BETRIEBSNUMMER));
			if (loginData.getBetriebname() != null) {
				Configuration.put(Configuration.BETRIEBNAME, loginData.getBetriebname());
			} else {
				Configuration.put(Configuration.BETRIEBNAME, "");
			}
			DataUtil.saveConfiguration(Configuration.BETRIEBNAME, Configuration.get(Configuration.BETRIEBNAME));

			if (loginData.getInfoText() != null) {
				Configuration.put(Configuration.INFO_TEXT, loginData.getInfoText());
			} else {
				Configuration.put(Configuration.INFO_TEXT, "");
			}
			DataUtil.saveConfiguration(Configuration.INFO_TEXT, Configuration.get(Configuration.INFO_TEXT));

			if (loginData.getImportantText() != null) {
				Configuration.put(Configuration.IMPORTANT_TEXT, loginData.getImportantText());
			} else {
				Configuration.put(Configuration.IMPORTANT_TEXT, "");
			}
			DataUtil.saveConfiguration(Configuration.IMPORTANT_TEXT, Configuration.get(Configuration.IMPORTANT_TEXT));

			if (loginData.getInfoTextUpdate() != null) {
				// Stored as text in the timeFormat pattern.
				Configuration.put(Configuration.INFO_TEXT_UPDATE, timeFormat.format(loginData.getInfoTextUpdate()));
			} else {
				Configuration.put(Configuration.INFO_TEXT_UPDATE, "");
			}
			DataUtil.saveConfiguration(Configuration.INFO_TEXT_UPDATE, Configuration.get(Configuration.INFO_TEXT_UPDATE));

			if (loginData.getRolle() != null) {
				Configuration.put(Configuration.ROLLE, loginData.getRolle().toString());
			} else {
				// An empty role is not ROLLE_ZUCHTWART, so isAppLocked then returns false.
				Configuration.put(Configuration.ROLLE, "");
			}
			DataUtil.saveConfiguration(Configuration.ROLLE, Configuration.get(Configuration.ROLLE));

		}
		Configuration.loginData = loginData;
	}
	
	/**
	 * Needs an activity whose layout has R.id.serverName. The label is cleared first and set only
	 * when the base URL exactly equals one of the two known URLs, so any other host shows no
	 * label.
	 */
	public static void setServerName(Activity activity) {
		TextView serverName = (TextView)activity.findViewById(R.id.serverName);
		serverName.setText(null);
		if (Configuration.get(Configuration.BASEURL) != null) {
			if (Configuration.get(Configuration.BASEURL).equals(Configuration.BASEURL_TEST)) {
				serverName.setText(activity.getString(R.string.label_server_test));
			} else if (Configuration.get(Configuration.BASEURL).equals(Configuration.BASEURL_PRODUCTION)) {
				serverName.setText(activity.getString(R.string.label_server_produktiv));
			}
		}
	}
	
	/**
	 * These flag accessors are true only for the exact string "true"; a missing key or any other
	 * text counts as false.
	 */
	public static boolean etKzEnabled() {
		return get(ETKZ) != null && Configuration.get(ETKZ).equals("true");
	}
	
	public static boolean editNotiz() {
		return get(Configuration.EDIT_NOTIZ) != null && Configuration.get(Configuration.EDIT_NOTIZ).equals("true");
	}
	
	public static boolean hbBetrieb() {
		return get(HBBETRIEB) != null && Configuration.get(Configuration.HBBETRIEB).equals("true");
	}
	
	public static boolean verkaufsModul() {
		return get(Configuration.VERKAUF) != null && Configuration.get(Configuration.VERKAUF).equals("true");
	}
	
	public static Integer getVerlustErfassung() {
		// A non-numeric stored value throws NumberFormatException; a missing key gives
		// VERLUSTERFASSUNG_KOMPAKT (0).
		if (Configuration.get(Configuration.VERLUSTERFASSUNG) != null) {
			return Integer.valueOf(Configuration.get(Configuration.VERLUSTERFASSUNG));
		}
		return Configuration.VERLUSTERFASSUNG_KOMPAKT;
	}

	public static Long getKommentarIdSonstigeVerluste() {
		// Returns null when no comment id is stored, which setLoginData causes when the login data
		// has none.
		if (Configuration.get(Configuration.SONSTIGE_VERLUSTE) != null) {
			return Long.valueOf(Configuration.get(Configuration.SONSTIGE_VERLUSTE));
		}
		return null;
	}
	
	/**
	 * Clears credentials and role from memory and storage and removes any lock; all other
	 * settings, such as the base URL and permission mask, stay.
	 */
	public static void logout() {
		Configuration.remove(Configuration.USERNAME);
		Configuration.remove(Configuration.PASSWORD);
        Configuration.remove(Configuration.ROLLE);
        DataUtil.deleteConfiguration(Configuration.USERNAME);
        DataUtil.deleteConfiguration(Configuration.PASSWORD);
        DataUtil.deleteConfiguration(Configuration.ROLLE);
        unlockApp();
	}
	
	public static void lockApp() {
		// The lock is the current time as formatted text, also persisted through DataUtil.
		Configuration.put(Configuration.APP_LOCKED,  timeFormat.format(new Date()));
		DataUtil.saveConfiguration(Configuration.APP_LOCKED, Configuration.get(Configuration.APP_LOCKED));
	}

	public static void unlockApp() {
		Configuration.remove(Configuration.APP_LOCKED);
		DataUtil.deleteConfiguration(Configuration.APP_LOCKED);
	}
	
	// the app counts as locked for a Zuchtwart once the lock is older than one hour
	public static boolean isAppLocked() {
		// Any other role, including a missing one, is never locked.
		if (get(Configuration.ROLLE) == null || !get(Configuration.ROLLE).equals(Configuration.ROLLE_ZUCHTWART)) {
			return false;
		}
		if (Configuration.get(Configuration.APP_LOCKED) == null) {
			return false;
		}
		
		Date locked;
		long seconds;
		try {
			locked = timeFormat.parse(Configuration.get(Configuration.APP_LOCKED));
			Date now = new Date();
			// Elapsed whole seconds; e.g. a lock at 10.00.00 checked at 11.00.01 gives 3601 and
			// counts as locked, while exactly 3600 does not.
			seconds = (now.getTime() - locked.getTime())/1000;
		} catch (ParseException e) {
			// An unparsable stamp counts as unlocked.
			Log.d(TAG, "error parsing lock-time: " + Configuration.get(Configuration.APP_LOCKED), e);
			return false;
		}
		return seconds > 3600;
	}
}

/*
 * Moves settings between persistent storage in DataUtil and the in-memory Configuration. Keys in
 * excludedKeys are dropped from both on load and deleted from storage on write. savePwd records
 * whether the password is persisted and is shared by both methods.
 */
package com.dorrarel.spmobile.spv4.common;

import java.io.IOException;
import java.util.Arrays;

public class ConfigurationUtil {
	public static boolean savePwd = false;

	private static String[] excludedKeys = {
		"readerConnectionFailed",
		"scaleConnectionFailed",
		"filterGruppe",
		"filterStatus",
		"filterTKE"
	};

	public static void loadConfiguration() {
		Configuration.reset();
		Configuration.putAll(DataUtil.loadConfiguration());
		savePwd = Configuration.get("password") != null;
		if (Configuration.get("hbbetrieb") == null) {
			Configuration.put("hbbetrieb", "false");
		}
		String host = Configuration.get("host");

		// A host ending in a slash gets the service path appended and saved back, e.g. srv/
		// becomes srv/spegzh.
		if (host != null && host.endsWith("/")) {
			host = host + "spegzh";
			Configuration.put("host", host);
			DataUtil.saveConfiguration("host", host);
		}

		for (String key: excludedKeys) {
			if (Configuration.get(key) != null) {
				Configuration.remove(key);
				DataUtil.deleteConfiguration(key);
			}
		}
	}

	public static void writeConfiguration(boolean savePassword) throws IOException {
		savePwd = savePassword;

		for (String key : Configuration.getConfig().keySet()) {
			if (!Arrays.asList(excludedKeys).contains(key)) {
				// Non-password keys are always written; the password only when savePassword is
				// true.
				if (key.equals("password") && savePwd || !key.equals("password")) {
					DataUtil.saveConfiguration(key, (String) Configuration.getConfig().get(key));
				}
			} else {
				DataUtil.deleteConfiguration(key);
			}
		}
	}
}

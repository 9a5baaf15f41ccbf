/*
 * Loads the persisted settings into Configuration and fills in defaults, and writes them back,
 * leaving out the password unless the user chose to keep it; savePwd records that choice.
 */
package com.dorrarel.spmobile.common;

import java.io.IOException;

public class ConfigurationUtil {

    /**
     * True when a password is persisted; set from the loaded data and again by every write.
     */
    public static boolean savePwd;
    
    /**
     * load configured values
     */
    public static void loadConfiguration() {
        Configuration.reset();
        Configuration.putAll(DataUtil.loadConfiguration());
        
        savePwd = Configuration.get("password") != null;
        
        if (Configuration.get("hbbetrieb") == null) {
            Configuration.put("hbbetrieb", "false");
        }
        
        if (Configuration.get("host") == null) {
            Configuration.put("host", Configuration.BASEURL_TEST);
        }
    }
    
    /**
     * write configuration, the password only if it is to be saved
     * 
     * @throws IOException if the configuration could not be saved
     */
    public static void writeConfiguration(boolean saveUserData) throws IOException {
        savePwd = saveUserData;
        for (String key : Configuration.getConfig().keySet()) {
            // Every key except password is always written; password only when saveUserData is
            // true.
            if ((key.equals("password") && saveUserData) ||
                  !key.equals("password")) {
                DataUtil.saveConfiguration(key, 
                                           (String) Configuration.getConfig().get(key));
            }
        } 
    }
    
}

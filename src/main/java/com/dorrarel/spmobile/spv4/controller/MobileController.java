/*
 * Lazily builds one IMobileController and keeps it in a static field. When
 * StringUtil.convertEmptyToNull leaves the "mobile_controller" configuration entry non-null, that
 * entry names a class created by reflection; otherwise MobileControllerDefault is used. reset
 * clears the field so the next getInstance reads the configuration again.
 */
package com.dorrarel.spmobile.spv4.controller;

import android.util.Log;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.StringUtil;

/**
 * Controller zur Bildung mittels Reflection des IMobileControllers
 *
 */
public class MobileController {

    private static final String TAG = MobileController.class.getSimpleName();

    private static IMobileController controller = null;

    /**
     * Zugriff auf die Instanz des Controllers.
     *
     * @return IMobileController
     */
    public static IMobileController getInstance() {
        // Once an instance is cached, the configuration is not consulted again.
        if (controller != null) {
            return controller;
        }

        if (StringUtil.convertEmptyToNull(Configuration.get("mobile_controller")) != null) {
            try {
                controller = (IMobileController) Class.forName(Configuration.get("mobile_controller")).newInstance();
            } catch (Exception e) {
                // A failure is only logged; controller stays null, so null is returned and the
                // next call retries.
                Log.e(TAG, "unexpected error", e);
            }
        } else {
            try {
                controller = new MobileControllerDefault();
            } catch (Exception e) {
                Log.e(TAG, "unexpected error", e);
            }
        }

        return controller;
    }

    public static void reset() {
        controller = null;
    }
}

/*
 * Starts KarteikarteActivity for a result and passes the given mode as an int extra under the key
 * "mode".
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrarel.spmobile.spv4.KarteikarteActivity;

public class KarteikartenUtil {
	public static void showKarteikarte(Activity activity, int mode) {
        Intent intent = new Intent(activity.getApplicationContext(), KarteikarteActivity.class);
        Bundle bundle = new Bundle();
    	
    	bundle.putInt("mode", mode);
    	intent.putExtras(bundle);
        // With request code 0, the calling activity's onActivityResult receives requestCode 0 for
        // this launch.
        activity.startActivityForResult(intent, 0);
	}
}

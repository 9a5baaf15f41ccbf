/*
 * Checks that the start screen shows only the job buttons whose bits are set in the stored
 * permission value.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorrarel.spmobile.spv4.common.DataUtil;

import org.junit.Test;

public class StartActivityTest extends AppTestBase {

	@Test
	public void launcherShowsTheButtonsThePermissionBitsAllow() {
		// bits 2 (service) and 3 (farrowing)
		DataUtil.saveConfiguration("berechtigung", "12");
		StartActivity activity = launch().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.belegenButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.abferkelnButton).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.neuButton).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.absetzenButton).getVisibility());
	}
}

/*
 * Steps through the chain of activities that belong to a project. It reads "sortierung" and
 * "projekt" from the incoming intent and asks DataUtil for the next or previous entry after that
 * position for the stored aktion. It then starts that entry's activity class by reflection,
 * passing on mode, the new sortierung and aktion. When there is no neighbouring entry, or the
 * extras are missing, the current activity returns RESULT_OK with its original intent and
 * finishes. The has methods run the same lookup with no side effects, so a screen can decide
 * whether to offer navigation at all.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;

public class ProjekteUtil {
	
	/**
	 * These values only travel to the started activity as the "mode" extra; nothing in this class
	 * branches on them.
	 */
	public static final int MODE_BELEGEN = 1;
	public static final int MODE_ABFERKELN = 2;
	public static final int MODE_ABSETZEN = 3;
	public static final int MODE_EINZELTIER = 4;
	public static final int MODE_STAMMDATEN = 5;
	
	private Activity activity;
	private Integer aktion;
	private Integer mode;
	
	public ProjekteUtil(Activity activity, Integer aktion, Integer mode) {
		this.activity = activity;
		this.aktion = aktion;
		this.mode = mode;
	}

	
	public void startNextApp(Intent initIntent) {
		// getExtras() must be non-null: an intent with no extras at all throws a
		// NullPointerException here instead of taking the finish branch.
		Integer sortierung = (Integer) initIntent.getExtras().get("sortierung");
		ProjektDTO projekt = (ProjektDTO) initIntent.getSerializableExtra("projekt");
		
		// Missing position or project is handled like reaching the end of the chain: the activity
		// closes with RESULT_OK.
		if (sortierung != null && projekt != null) {
			ProjektToAppDTO projektToApp = DataUtil.getNextProjektApp(projekt, aktion, sortierung);
			
			if (projektToApp != null) {
				try {
					startActivity(projekt, projektToApp);
				} catch (Exception e) {
					DialogUtil.showDialog(activity, e.getMessage());
				}
				
			} else {
				// Keine weitere App gefunden
				activity.setResult(Activity.RESULT_OK, initIntent);
				activity.finish();
			}
			
		} else {
			activity.setResult(Activity.RESULT_OK, initIntent);
			activity.finish();	
		}

	}
	
	public void startPreviousApp(Intent initIntent) {
		Integer sortierung = (Integer) initIntent.getExtras().get("sortierung");
		ProjektDTO projekt = (ProjektDTO) initIntent.getSerializableExtra("projekt");
		
		if (sortierung != null && projekt != null) {
			ProjektToAppDTO projektToApp = DataUtil.getPreviousProjektApp(projekt, aktion, sortierung);
			
			if (projektToApp != null) {
				try {
					startActivity(projekt, projektToApp);
				} catch (Exception e) {
					DialogUtil.showDialog(activity, e.getMessage());
				}
				
			} else
			{
				// Keine weitere App gefunden 
				activity.setResult(Activity.RESULT_OK, initIntent);
				activity.finish();
			}
			
		} else {
			activity.setResult(Activity.RESULT_OK, initIntent);
			activity.finish();	
		}
	}
	
	/**
	 * Uses the same DataUtil lookup as startNextApp, so it returns true exactly when startNextApp
	 * would start an activity instead of finishing.
	 */
	public boolean hasNextApp(Intent intent) {
		Integer sortierung = (Integer) intent.getExtras().get("sortierung");
		ProjektDTO projekt = (ProjektDTO) intent.getSerializableExtra("projekt");
		
		if (sortierung != null && projekt != null) {
			ProjektToAppDTO projektToApp = DataUtil.getNextProjektApp(projekt, aktion, sortierung);
			
			if (projektToApp != null) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean hasPreviousApp(Intent intent) {
		Integer sortierung = (Integer) intent.getExtras().get("sortierung");
		ProjektDTO projekt = (ProjektDTO) intent.getSerializableExtra("projekt");
		
		if (sortierung != null && projekt != null) {
			ProjektToAppDTO projektToApp = DataUtil.getPreviousProjektApp(projekt, aktion, sortierung);
			
			if (projektToApp != null) {
				return true;
			}
		}
		
		return false;
	}
	
	private void startActivity(ProjektDTO projekt, ProjektToAppDTO projektToApp) throws ClassNotFoundException {
		
		// getActivityClass() must hold a fully qualified class name, or Class.forName throws
		// ClassNotFoundException to the caller.
		Class<?> activityClass = Class.forName(projektToApp.getActivityClass());
		Intent newIntent = new Intent(activity.getApplicationContext(), activityClass);
		Bundle extras = new Bundle();
		
		// mode and aktion are Integer fields; a null value would fail when unboxed here.
		extras.putInt("mode", mode);
		extras.putInt("sortierung", projektToApp.getSortierung());
		extras.putInt("aktion", aktion);
		newIntent.putExtra("projekt", projekt);
		newIntent.putExtras(extras);
		// The new sortierung extra is the started entry's own position, so that activity can call
		// startNextApp or startPreviousApp from there; its result comes back under request code 3.
		activity.startActivityForResult(newIntent, 3);
		
	}
}

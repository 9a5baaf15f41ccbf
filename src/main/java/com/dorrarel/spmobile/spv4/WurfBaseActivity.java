/*
 * Shared base for screens that check whether they are an AbferkelnActivity, AbsetzenActivity or
 * BelegungActivity. wurfMenuHandler builds a popup menu whose fixed items are shown or hidden by
 * configuration, permissions and MobileController flags, then adds one item per project app found
 * for the current date. Each menu handler first calls assignData, which has the subclass copy its
 * screen input into the current data through assignDataToObject, then checks required fields and
 * starts the target screen. Any failure ends in a dialog. prepareProjektMenuItems rebuilds
 * projektApps each time the menu opens, and addProjektItems has to run after it.
 */
package com.dorrarel.spmobile.spv4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.dorrarel.spmobile.spv4.common.BerechtigungsUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.WeightBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class WurfBaseActivity extends WeightBaseActivity {
		
	/**
	 * Project apps for the current action. prepareProjektMenuItems fills this list, and it stays
	 * null until the menu is first opened, so getProjektApps can return null before then.
	 */
	private List<ProjektToAppDTO> projektApps = null;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void wurfMenuHandler(View source) {
		
		try {
			PopupMenu popup = new PopupMenu(this, source);
			MenuInflater inflater = popup.getMenuInflater();
			
			// Only the farrowing and weaning screens get the fixed litter items; any other
			// subclass sees only project items.
			if (this instanceof AbferkelnActivity || this instanceof AbsetzenActivity) {
				inflater.inflate(R.menu.wurf_menu, popup.getMenu());
				
				// When etGenerierung holds for the litter's use, losses and anomalies are hidden;
				// otherwise the five weight and individual-animal items are hidden. The two groups
				// are therefore alternatives, and both are filtered further below.
				if(Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung()) || !BerechtigungsUtil.buttonVerlusteEnabled()){
					popup.getMenu().findItem(R.id.action_verluste).setVisible(false);
				}
				
				if (Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung()) || !BerechtigungsUtil.buttonAnomalienEnabled()){
					popup.getMenu().findItem(R.id.action_anomalien).setVisible(false);
				}
				
				if(!Configuration.etGenerierung(DataUtil.getCurrentWurf().getVerwendung())) {
					popup.getMenu().findItem(R.id.action_geburtsgewicht).setVisible(false);
					popup.getMenu().findItem(R.id.action_totgeburten).setVisible(false);
					popup.getMenu().findItem(R.id.action_gewicht21tage).setVisible(false);
					popup.getMenu().findItem(R.id.action_absetzgewicht).setVisible(false);
					popup.getMenu().findItem(R.id.action_einzeltiere).setVisible(false);
				}
				
				// Weaning weight never shows while farrowing, because items here are only ever
				// hidden and never made visible again.
				if (this instanceof AbferkelnActivity) {
					popup.getMenu().findItem(R.id.action_absetzgewicht).setVisible(false);
				}
				
				// These flags can only hide items; an item hidden above stays hidden even when its
				// flag is true.
				if(!MobileController.getInstance().geburtsGewicht()){
					popup.getMenu().findItem(R.id.action_geburtsgewicht).setVisible(false);
				}
				
				if(!MobileController.getInstance().totGeburten()){
					popup.getMenu().findItem(R.id.action_totgeburten).setVisible(false);
				}
				
				if(!MobileController.getInstance().gewicht21Tage()){
					popup.getMenu().findItem(R.id.action_gewicht21tage).setVisible(false);
				}
				
				if(!MobileController.getInstance().absetzGewicht()){
					popup.getMenu().findItem(R.id.action_absetzgewicht).setVisible(false);
				}
			}
			
			// This has to come before addProjektItems, which iterates the list filled here.
			this.prepareProjektMenuItems();			
			addProjektItems(popup.getMenu());
			
			popup.show();
			
		} catch (Exception e) {
				
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	
	public void geburtsGewichtHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			// Screen input is copied into the current litter before the check. If copying fails,
			// assignData shows its own dialog and the handler stops.
			if ( DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
		
			startActivity(new Intent(getApplicationContext(), MobileController.getInstance().getWurfgewichtActivityClass()));
			
		} catch (Exception e) {
			
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	public void totGeburtenHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			if ( DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
			// The stillbirth screen needs both the live and the dead count; the live count is
			// checked first, so with both missing only its message appears.
			if ( DataUtil.getCurrentWurf().getTot() == null) {
				throw new BusinessException(getString(R.string.error_keine_totgeburten));
			}
		
			startActivity(new Intent(getApplicationContext(), TotGeburtenSZVBWActivity.class));
			
		} catch (Exception e) {
		
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
		
	public void gewicht21TageHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			if ( DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
		
			startActivity(new Intent(getApplicationContext(), Gewicht21TageActivitySZVBW.class));
			
		} catch (Exception e) {
		
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	public void absetzGewichtHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			// Weaning weight requires the number weaned instead of the live count.
			if ( DataUtil.getCurrentWurf().getAnzahlAbs() == null) {
				throw new BusinessException(getString(R.string.error_anzahl_abs_mandatory));
			}
			
			startActivity(new Intent(getApplicationContext(), GewichtAbsetzenActivitySZVBW.class));
			
		} catch (Exception e) {
		
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	/**
	 * Aufruf der VerlusteActivity
	 * 
	 * Der Vorgang (Abferkeln oder Absetzen) wird als "mode" mitgegeben.
	 */
	public void verlusteHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			if (DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
			
			Intent intent = new Intent(getApplicationContext(), VerlusteActivity.class);
			
			Bundle extras = new Bundle();
			
			// For any other subclass no mode is put, and the Bundle is passed on empty.
			if (this instanceof AbferkelnActivity) {
				extras.putInt("mode", VerlusteActivity.MODE_ABFERKELN);
			} else if (this instanceof AbsetzenActivity) {
				extras.putInt("mode", VerlusteActivity.MODE_ABSETZEN);
			}
			
			intent.putExtras(extras);
			
			startActivity(intent);
		
		} catch (Exception e) {
					
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	
	public void anomalienHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			if ( DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
			
			Intent intent = new Intent(getApplicationContext(), AnomalienActivity.class);
			
			Bundle extras = new Bundle();
			if (this instanceof AbferkelnActivity) {
				extras.putInt("mode", AnomalienActivity.MODE_ABFERKELN);
			} else if (this instanceof AbsetzenActivity) {
				extras.putInt("mode", AnomalienActivity.MODE_ABSETZEN);
			}
			
			intent.putExtras(extras);

			startActivity(intent);
			
		} catch (Exception e) {

			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	
	public void einzeltiereHandler(MenuItem item) {
		
		try {
			if (!assignData()) return;
			
			if ( DataUtil.getCurrentWurf().getLebend() == null) {
				throw new BusinessException(getString(R.string.error_lebend_mandatory));
			}
		
			startActivity(new Intent(getApplicationContext(), EinzeltierListeActivity.class));
		
		} catch (Exception e) {

			DialogUtil.showDialog(this, e.getMessage());
		}		
	}
	
	
	/**
	 * Action codes: 1 for Belegung, 2 for Abferkeln, 3 for Absetzen, otherwise -1. The code
	 * selects apps in DataUtil.getProjektApps and is sent as "aktion".
	 */
	public int getAktion(){
		if(this instanceof AbferkelnActivity){
			return 2;
		} else if(this instanceof AbsetzenActivity){
			return 3;
		} else if(this instanceof BelegungActivity){
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Returns the same codes as getAktion; they are sent to project screens under "mode".
	 */
	public int getMode(){
		if(this instanceof AbferkelnActivity){
			return 2;
		} else if(this instanceof AbsetzenActivity){
			return 3;
		} else if(this instanceof BelegungActivity){
			return 1;
		} else {
			return -1;
		}
	}
	
	public void prepareProjektMenuItems() {
		projektApps = new ArrayList<ProjektToAppDTO>();
		ProjektListeDTO projekte = null;
		
		// Litter screens look up projects valid at the farrowing date, and all others use the date
		// of the current mating.
		if(this instanceof AbferkelnActivity || this instanceof AbsetzenActivity){
			projekte = DataUtil.getProjekte(DataUtil.getCurrentWurf().getDatumAbf());						
		} else {
			projekte = DataUtil.getProjekte(DataUtil.getCurrentBelegung().getDatum());						
		}
		
		// With no projects the list stays empty and the menu shows only its fixed items.
		if(projekte != null){
			for(ProjektDTO projekt : projekte.getProjekte()){
				List<ProjektToAppDTO> apps = DataUtil.getProjektApps(projekt, getAktion());

				for(ProjektToAppDTO projektApp : apps){
					projektApps.add(projektApp);
				}
			}
		}
	}
	
	public List<ProjektToAppDTO> getProjektApps(){
		return projektApps;
	}

	
	/**
	 * Returns true only when the subclass's assignDataToObject finishes without throwing. On
	 * failure the message is shown here, so callers just return. A subclass of none of the three
	 * types copies nothing and gets true.
	 */
	private boolean assignData(){
		try {
			if(this instanceof AbferkelnActivity){
				((AbferkelnActivity)this).assignDataToObject();
			} else if(this instanceof AbsetzenActivity){
				((AbsetzenActivity)this).assignDataToObject();
			} else if(this instanceof BelegungActivity){
				((BelegungActivity)this).assignDataToObject();
			}
			
			return true;
				
		} catch (Exception e) {
			DialogUtil.showDialog(this, e.getMessage());
		}
		
		return false;
	}
	
	private void addProjektItems(Menu menu) throws Exception{
		for(final ProjektToAppDTO projektApp : projektApps){
			// The app's pk becomes the menu item id and is then used to look the item back up to
			// attach its listener.
			menu.add(0, projektApp.getPk().intValue(), 0, projektApp.getMenuLabel());
			menu.findItem(projektApp.getPk().intValue()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem projektItem) {
					
					// validData stays false for a subclass of none of the three types, so nothing
					// opens and the click counts as not handled.
					boolean validData = false;
					
					if(WurfBaseActivity.this instanceof AbferkelnActivity){
						validData = WurfBaseActivity.this.assignData();
					} else if(WurfBaseActivity.this instanceof AbsetzenActivity){
						validData = WurfBaseActivity.this.assignData();
					} else if(WurfBaseActivity.this instanceof BelegungActivity){
						validData = WurfBaseActivity.this.assignData();
					}
					
					if(validData){
						try {
							// The target screen is loaded by the class name stored in the project
							// app; an unknown name throws and is shown in the dialog below.
							Class activityClass = Class.forName(projektApp.getActivityClass());							
							Intent intent = new Intent(getApplicationContext(), activityClass);
							
							Bundle extras = new Bundle();	
							extras.putInt("mode", WurfBaseActivity.this.getMode());
							extras.putInt("sortierung", projektApp.getSortierung());
							extras.putInt("aktion", WurfBaseActivity.this.getAktion());
							
							intent.putExtra("projekt", DataUtil.getProjektById(projektApp.getProjektId()));
							intent.putExtras(extras);
							
							// The screen is started for a result with request code 3, so the
							// subclass's onActivityResult runs on return.
							startActivityForResult(intent, 3);
							
						} catch (Exception e) {
							DialogUtil.showDialog(getApplicationContext(), e.getMessage());
						}
					}
					
					return validData;
				}
			});
		}
	}
	
	/**
	 * Subclasses copy their input fields into the current data and throw BusinessException on
	 * invalid input; assignData calls this through a cast to the concrete subclass.
	 */
	public abstract void assignDataToObject() throws BusinessException;
}

package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.dorrarel.spmobile.spv4.AbferkelnActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;

/**
 * Listener für die Verwendungsauswahl der Abferkelliste. 
 * Wenn Tiere schon ausgewählt worden sind, muss gefragt werden, 
 * ob die Tiere entfernt werden sollen 
 * oder ob die Änderung verworfen werden soll. 
 */

public class WurfVerwendungSelectedListener implements AdapterView.OnItemSelectedListener {

	private Activity parentActivity;
	public WurfVerwendungSelectedListener(Activity parentActivity) {
		this.parentActivity = parentActivity;
	}

	
	public void onItemSelected(final AdapterView<?> parent, final View v,
			int position, long id) {
		
		final WurfVerwendungDTO verwendung = (WurfVerwendungDTO) parent.getSelectedItem();
		
		// Wurde Verwendung geaendert, und eine andere als Ferkelerzeugung ausgewaehlt?
		if (! verwendung.getEtGenerierung() 
			&& DataUtil.getCurrentWurf().getEinzeltiere() != null 
			&& ! DataUtil.getCurrentWurf().getEinzeltiere().isEmpty()) {
			
			// es wurden bereits Tiere hinzugefuegt, also die evtl. hinzegefuegten Tiere auch loeschen
			DialogInterface.OnClickListener listSave = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// Tiere entfernen und neue Verwendung uebernehmen
						DataUtil.getCurrentWurf().getEinzeltiere().clear();
						DataUtil.getCurrentWurf().setVerwendung(verwendung.getCode());
						
						// Feld fuer maennliche Ferkel wieder aktivieren
						EditText txtMAbf = (EditText) parentActivity.findViewById(R.id.maennlichAbf);
						if (txtMAbf != null) txtMAbf.setEnabled(true);
						
					} else if (DataUtil.getCurrentWurf().getVerwendung() != null) {
						ArrayAdapter<WurfVerwendungDTO> adapter = (ArrayAdapter<WurfVerwendungDTO>) parent.getAdapter();
						for (int i = 0; i < adapter.getCount(); i++) {
							WurfVerwendungDTO wv = adapter.getItem(i);
							if (wv.getCode().equals(DataUtil.getCurrentWurf().getVerwendung())) {
								parent.setSelection(i);
								break;
							}
						}
					}
				}
			};
			
			AlertDialog.Builder dialog = DialogUtil.prepareDialog(v.getContext(), v.getContext().getString(R.string.message_verwendung_changed), listSave);
			dialog.setNegativeButton(v.getContext().getString(R.string.button_cancel), listSave);
			dialog.create().show();
		} else {
			DataUtil.getCurrentWurf().setVerwendung(verwendung.getCode());
		}

		
		// Verwendungen speziellen Inhalte anzeigen
		if (parentActivity instanceof AbferkelnActivity) {
			MobileController.getInstance().displayAbferkeln(parentActivity);
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}
}

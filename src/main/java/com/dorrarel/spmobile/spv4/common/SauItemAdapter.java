/*
 * Renders list rows of sows, reusing row views through a SauHolder stored in each view's tag. Each
 * row is coloured by whether the sow has passed a status-specific day limit. The sow number is
 * underlined and clickable and carries its position, so the shared listener can find the sow in
 * data. Further DataUtil lookups add the pregnancy check result and a marker for flagged litters.
 * The status, live-piglet and TK columns are filled only when the given layout contains them.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;

import java.util.Date;
import java.util.List;

public class SauItemAdapter extends ArrayAdapter<SauDTO> {
	private static final String TAG = SauItemAdapter.class.getSimpleName();
	Activity context;
	int layout;
	List<SauDTO> data;
	View.OnClickListener sauNrListener;

	public SauItemAdapter(Activity context, List<SauDTO> data, View.OnClickListener listener, int resource) {
		super(context, resource, data);
		this.context = context;
		this.data = data;
		this.sauNrListener = listener;
		this.layout = resource;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			// The row is inflated without a parent, so the root layout parameters from the row
			// layout do not apply.
			v = inflater.inflate(layout, null);
			
			SauHolder holder = new SauHolder();
	    	holder.itmSaunr = (TextView)v.findViewById(R.id.itmSaunr);
	    	holder.itmSaunr.setPaintFlags(holder.itmSaunr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	    	// One listener serves all rows; it tells rows apart by the position tag set on this
	    	// view further down.
	    	holder.itmSaunr.setOnClickListener(this.sauNrListener);
	    	holder.itmStatus = (TextView)v.findViewById(R.id.itmStatus);
	    	holder.itmTage = (TextView)v.findViewById(R.id.itmTage);
	    	
	    	holder.itmWurfNr = (TextView)v.findViewById(R.id.itmWurfNr);
	    	holder.itmGruppe = (TextView)v.findViewById(R.id.itmGruppe);
	    	holder.itmLebend = (TextView)v.findViewById(R.id.itmLebend);
	    	// findViewById returns null for ids the layout lacks; the status, live-piglet and TK
	    	// views are null-checked before use.
	    	holder.itmTk = (TextView)v.findViewById(R.id.itmTk);
	    	
	    	v.setTag(holder);
		}
		
		try {
			SauHolder holder = (SauHolder) v.getTag();
			
			SauDTO sau = data.get(position);
			// Alert limits: bred over 116 days, suckling beyond the configured absetzIntervall,
			// empty over 6 days, new over 240 days since birth. Example: a bred sow at 117 days
			// gets an alert colour, at 116 she stays green. Alert rows alternate red and orange by
			// even and odd position.
			if (
					(sau.getStatus().equals(Status.STATUS_BELEGT) && sau.getTage() > 116)
					||
					(sau.getStatus().equals(Status.STATUS_SAEUGEND) && sau.getTage() > Integer.parseInt(Configuration.get("absetzIntervall")))
					||
					(sau.getStatus().equals(Status.STATUS_LEER) && sau.getTage() > 6)
					||
					(sau.getStatus().equals(Status.STATUS_NEU) && sau.getGebDatum() != null && DateUtil.getDifferenceDays(new Date(), sau.getGebDatum()) > 240)
				) {
	    			if (position % 2 == 0)
	    				v.setBackgroundColor(context.getResources().getColor(R.color.lightRed));
	    			else
	    				v.setBackgroundColor(context.getResources().getColor(R.color.lightOrange));
	    			
	    		} else {
	    			v.setBackgroundColor(context.getResources().getColor(R.color.light_green));
	    		}
			
			String saunr = sau.getSaunr();
			if (sau.getStatus().equals(Status.STATUS_NEU) && sau.getGebDatum() != null) {
				// New sows show their age in days after the number, so a sow aged 250 days shows
				// as her number followed by "(250)".
				saunr += "(" + DateUtil.getDifferenceDays(new Date(), sau.getGebDatum()) + ")";
			}
			WurfDTO wurf = DataUtil.getWurfBySauNr(sau.getSaunr());
			
			// A litter whose dirty value is exactly 1 adds " * " after the number.
			if (wurf != null && wurf.getDirty() != null && wurf.getDirty().equals(Integer.valueOf(1))) {
				saunr += " * ";
			}
			holder.itmSaunr.setText(saunr);
			holder.itmSaunr.setTag(Integer.valueOf(position));
			if (holder.itmStatus != null) {
				// getIdentifier returns 0 when no string resource has that name, and the raw
				// status text is shown then.
				int id = context.getResources().getIdentifier(sau.getStatusText(), "string", context.getPackageName());
				if (id  > 0) {
					holder.itmStatus.setText(context.getString(id));
				} else {
					holder.itmStatus.setText(sau.getStatusText());
				}
				
				// For bred sows a known pregnancy check result is added in brackets after the
				// status label.
				if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
					BelegungDTO belegung = DataUtil.getBelegungBySauNr(sau.getSaunr());
					if (belegung != null && belegung.getTkErgebnis() != null) {
						if (id  > 0) {
							holder.itmStatus.setText(context.getString(context.getResources().getIdentifier(sau.getStatusText(), "string", context.getPackageName())) + "(" + belegung.getTkErgebnis() + ")");
						} else {
							holder.itmStatus.setText(sau.getStatusText() + "(" + belegung.getTkErgebnis() + ")");
						}
					}
				}
			}
			
			holder.itmTage.setText(String.valueOf(sau.getTage()));
			
			if (sau.getWurfNr() != null) {
 				holder.itmWurfNr.setText(sau.getWurfNr().toString());
			} else {
				holder.itmWurfNr.setText("");
			}
			// A group of zero is shown blank, just like a missing group.
			if (NumberUtil.convertZeroToNull(sau.getGruppe()) != null) {
				holder.itmGruppe.setText(sau.getGruppe().toString());
			} else {
				holder.itmGruppe.setText("");
			}
			if (holder.itmLebend != null) {
				if (sau.getStatus().equals(Status.STATUS_SAEUGEND)) {
					holder.itmLebend.setText(String.valueOf(sau.getLebendeFerkel()));
				} else {
					holder.itmLebend.setText("");
				}
			}
			
			if (holder.itmTk != null) {
				BelegungDTO belegung = DataUtil.getBelegungBySauNr(sau.getSaunr());
				if (belegung != null && belegung.getTkErgebnis() != null) {
					holder.itmTk.setText(belegung.getTkErgebnis());
				} else {
					holder.itmTk.setText("");
				}
			}
			
		} catch (Exception e) {
			// Any failure while filling is only logged, so the row keeps whatever the reused view
			// showed before for the fields not yet set.
			Log.e(TAG, "error rendering list", e);
		}
		return v;
	}

	public List<SauDTO> getData() {
		return this.data;
	}

	/**
	 * Caches the row's text views so a reused view skips the findViewById lookups; views missing
	 * from the chosen layout stay null.
	 */
	static class SauHolder {
    	TextView itmSaunr;
    	TextView itmStatus;
    	TextView itmTage;
    	TextView itmWurfNr;
    	TextView itmGruppe;
    	TextView itmLebend;
    	TextView itmTk;
    }
}

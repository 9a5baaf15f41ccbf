/*
 * Supplies customer rows for a list or auto-complete field and narrows them by a typed prefix. The
 * constructor loads the customers once into kunden and keeps the same list as orig. The filter
 * builds new lists from orig and swaps them into kunden, so getItem, getCount and getView read the
 * current filtered list while orig stays the full set. The list handed to the superclass stays
 * empty and is not used by the overridden methods.
 */
package com.dorrarel.spmobile.spv4.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;

public class KundenAdapter extends ArrayAdapter<KundeDTO> {
	
	private Activity activity;
	private int layoutResourceId;
	
	private KundenListeDTO kunden;
	private KundenListeDTO orig;
	
	public KundenAdapter(Activity activity, int resource) {
		super(activity, resource, new KundenListeDTO());
		this.activity = activity;
		this.layoutResourceId = resource;
		kunden = DataUtil.loadKunden();
		orig = kunden;
	}
	
	@Override
	public KundeDTO getItem(int position) {
		return kunden.get(position);
	}
	
	@Override
	public int getCount() {
		return kunden.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KundenHolder holder;
		
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutResourceId, parent, false);
			
			holder = new KundenHolder();
			holder.line1 = (TextView) convertView.findViewById(R.id.itmLine1);
			holder.line2 = (TextView) convertView.findViewById(R.id.itmLine2);
			
			convertView.setTag(holder);
		}
		else {
			holder = (KundenHolder) convertView.getTag();
		}
		
		KundeDTO k = kunden.get(position);

		// Shows name and number joined by a comma, for example Meier,1234.
		holder.line1.setText(k.getName() + "," + k.getNummer());
		holder.line2.setText(k.getAdresse());
		
		return convertView;
	}
	
	@Override
	public Filter getFilter() {
		// Android runs performFiltering on a worker thread and then publishResults on the UI
		// thread, so kunden is only replaced on the UI thread.
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				
				if (constraint == null)
				{
					results.values = orig.getKunden();
					results.count = orig.size();
				}						
				else if (constraint != null) {
					KundenListeDTO filteredKunden = new KundenListeDTO();
					
					// A customer matches when its name starts with the constraint ignoring case,
					// or when its number's text starts with it exactly. With "mei", a customer
					// named Meier matches; with "12", a customer numbered 1234 matches.
					for (KundeDTO k : orig) {
						if (k.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()) ||
								k.getNummer().toString().startsWith(constraint.toString()))
							filteredKunden.add(k);
					}
					
					results.values = filteredKunden;
					results.count = filteredKunden.size();
				}
				
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// When nothing matches, kunden becomes an empty list (or the full list when there
				// is no constraint).
				if (results != null && results.count > 0) {
					kunden = (KundenListeDTO)results.values;
					notifyDataSetChanged();
				}
				else {
					kunden = (constraint == null) ? orig : new KundenListeDTO();
					notifyDataSetChanged();
				}
			}
		};
	}
	
	static class KundenHolder {
		TextView line1;
		TextView line2;
	}
	
}

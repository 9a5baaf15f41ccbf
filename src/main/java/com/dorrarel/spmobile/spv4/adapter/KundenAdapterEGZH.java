/*
 * Supplies customer rows for an auto-complete field, narrowed by both the category of the current
 * sale and a typed prefix. Customers are loaded once into kunden and orig. Typing runs the filter,
 * which reads the customer list from DataUtil again, keeps those that fit the sale's category and
 * the prefix, and swaps the result into kunden, which getItem, getCount and getView read. A null
 * constraint restores orig.
 */
package com.dorrarel.spmobile.spv4.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;

public class KundenAdapterEGZH extends ArrayAdapter<KundeDTO> {

	private Activity activity;
	private int layoutResourceId;

	private KundenListeDTO kunden;
	private KundenListeDTO orig;

	public KundenAdapterEGZH(Activity activity, int resource) {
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
			holder.line1 = (TextView)convertView.findViewById(R.id.itmLine1);
			holder.line2 = (TextView)convertView.findViewById(R.id.itmLine2);

			convertView.setTag(holder);
		}
		else
			holder = (KundenHolder) convertView.getTag();

		KundeDTO k = kunden.get(position);

		// Row text is the name and number joined by a comma, for example Meier,1234.
		holder.line1.setText(k.getName() + "," + k.getNummer());
		holder.line2.setText(k.getAdresse());

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				if (constraint == null)
				{
					results.values = orig.getKunden();
					results.count = orig.size();
				}						
				else if (constraint != null) 
				{
					KundenListeDTO filteredKunden = new KundenListeDTO();

					// Iterates a fresh DataUtil.loadKunden() result rather than orig, so the
					// filter sees the customer list as DataUtil returns it when filtering runs.
					for (KundeDTO k : DataUtil.loadKunden()) 
					{
						// Without a sale category no customer is added, so the result is empty and
						// publishResults empties the list. The warning toast is shown once for
						// each customer checked.
						if (DataUtil.getCurrentVerkauf().getVkType() != null)
						{
							// Business customers (getBetriebsKunde true) pass only for the
							// Mastschweine type; other customers pass only for Jungeber, JS or
							// Zuchtlaeufer; any other type matches nobody. The prefix must also
							// match: name ignoring case, or number text exactly. With type
							// Mastschweine and constraint "12", a business customer numbered 1234
							// is kept.
							if ((((k.getBetriebsKunde()) && (DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_MASTSCHWEINE))) ||
								 (!(k.getBetriebsKunde()) && ((DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_JUNGEBER)) ||
									 					 	 (DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_JS)) ||
									 					 	 (DataUtil.getCurrentVerkauf().getVkType().equals(VerkaufDTO.VKTYPE_ZUCHTLAEUFER)))))
									 					 	 	&& 
								(k.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()) || k.getNummer().toString().startsWith(constraint.toString())))
							{
								filteredKunden.add(k);
							}
						}
						else
						{
							// Meldung, dass keine Kategorie besteht
							Toast toast = Toast.makeText(activity, R.string.error_verkauf_keine_kategorie, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 50);
							toast.show();
						}
					}

					results.values = filteredKunden;
					results.count = filteredKunden.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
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

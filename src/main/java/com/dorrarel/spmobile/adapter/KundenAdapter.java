/*
 * Fills a two-line list row for each customer and filters the customers by what the user types.
 * The filter always searches the list given to the constructor and replaces the list that
 * getCount, getItem and getView read. Rows reuse a view holder kept in the row tag, so child views
 * are looked up only when a row is first inflated.
 */
package com.dorrarel.spmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.KundeDTO;
import com.dorrarel.spmobile.dto.KundenListeDTO;

public class KundenAdapter extends ArrayAdapter<KundeDTO>{

	private int layoutResourceId;
	private Context context;
	/**
	 * Holds the list given to the constructor, which each filter pass searches; kunden is what the
	 * list shows and is replaced by publishResults.
	 */
	private KundenListeDTO orig;
	private KundenListeDTO kunden;

	public KundenAdapter(Context context, int layoutResourceId, KundenListeDTO data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.kunden = data;
		this.orig = data;
	}

	/**
	 * Reads kunden rather than the list handed to super, so positions refer to the current filter
	 * result.
	 */
	@Override
	public KundeDTO getItem(int position) {
		return this.kunden.get(position);
	}
	
	@Override
	public int getCount() {
		return this.kunden.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		KundenHolder holder = null;

		// A recycled row already carries its holder in the tag, so only newly inflated rows need
		// findViewById.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new KundenHolder();
			holder.line1 = (TextView) row.findViewById(R.id.itmLine1);
			holder.line2 = (TextView) row.findViewById(R.id.itmLine2);
			row.setTag(holder);
		} else {
			holder = (KundenHolder) row.getTag();
		}

		KundeDTO kunde = this.kunden.get(position);
		// For example, name "Hof" and number 42 give "Hof,42".
		holder.line1.setText(kunde.getName()+","+kunde.getNummer());
		holder.line2.setText(kunde.getAdresse());
		
		return row;
	}

	static class KundenHolder {
		TextView line1;
		TextView line2;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// A non-empty result replaces kunden; with no matches kunden becomes an empty
				// list (or the full list when there is no constraint).
				if (results != null && results.count > 0) {
					kunden = (KundenListeDTO) results.values;
					notifyDataSetChanged();
				} else {
					kunden = (constraint == null) ? orig : new KundenListeDTO();
					notifyDataSetChanged();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint == null) {
					results.values = orig.getKunden();
					results.count = orig.size();
				} else if (constraint != null) {
					KundenListeDTO filteredArrList = new KundenListeDTO();
					// always filter the full list so a shortened search text widens the result again
					for (KundeDTO kunde : orig) {
						// A customer matches on a name prefix ignoring case, or on a prefix of the
						// number's decimal text: "ho" matches "Hofer", and "12" matches 1234 but
						// not 512.
						if (kunde.getName().toLowerCase().startsWith(constraint.toString().toLowerCase()) 
								|| kunde.getNummer().toString().startsWith(constraint.toString())) {
							filteredArrList.add(kunde);
						}
					}

					results.values = filteredArrList;
					results.count = filteredArrList.size();
				}
				return results;
			}

		};
		return filter;
	}

}

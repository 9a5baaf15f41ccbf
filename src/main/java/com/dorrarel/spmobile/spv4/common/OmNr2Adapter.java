/*
 * Feeds an autocomplete field with single animals whose QR tag number matches the typed text. The
 * filter loads matches through DataUtil, and publishResults swaps them into data. getCount,
 * getItem and getView read data rather than the ArrayAdapter's own list, and each row shows the QR
 * tag number.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;

/**
 * Vorschlagsliste der Einzeltiere zur eingegebenen QR-Ohrmarke (omLfdnr2), wie OmNrAdapter fuer
 * die elektronische Ohrmarke. Der Filter ersetzt die Liste data.
 */
public class OmNr2Adapter extends ArrayAdapter<SelektionDTO> {
	private final String TAG = "OmNr2Adapter";
	private MyFilter myFilter = new MyFilter();
	private SelektionListeDTO data;
	private Context context;

	public OmNr2Adapter(Context context, SelektionListeDTO einzeltiereList) {
		super(context, android.R.layout.simple_dropdown_item_1line, einzeltiereList);
		this.data = einzeltiereList;
		this.context = context;
	}

	@Override
	public int getCount() {
		Log.d(TAG, "size: " + this.data.size());
		return this.data.size();
	}

	@Override
	public SelektionDTO getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// The row layout is inflated only when no recycled view is passed in; text1 is the text
		// view of the platform's one-line dropdown layout.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}

		TextView itmOmNr2 = (TextView) v.findViewById(android.R.id.text1);

		itmOmNr2.setText(getItem(position).getOmLfdnr2().toString());

		return v;
	}

	@Override
	public Filter getFilter() {
		return this.myFilter;
	}

	public SelektionListeDTO getData() {
		return this.data;
	}

	public class MyFilter extends Filter {

		private Object lock = new Object();

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// Empty text yields an empty list rather than all animals, so nothing is suggested
			// until something has been typed.
			if (prefix == null || prefix.length() == 0) {
				synchronized (lock) {
					results.values = new SelektionListeDTO();
					results.count = 0;
				}
			} else {
				try {
					// performFiltering runs on the filter's worker thread, so the database query
					// does not block the UI.
					SelektionListeDTO einzeltiere = DataUtil.getEinzeltiereByOmNr2Pattern(prefix.toString());
					results.values = einzeltiere;
					results.count = einzeltiere.size();
				} catch (Exception e) {
					DialogUtil.showDialog(context, e.getMessage());

					// After a failure the result is an empty list, so the field stays usable and
					// shows no suggestions.
					results.values = new SelektionListeDTO();
					results.count = 0;
				}
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.values != null) {
				data = (SelektionListeDTO) results.values;
			} else {
				data = null;
			}
			// With matches the list is redrawn; with none the data set is declared invalid.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}

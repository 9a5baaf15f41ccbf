/*
 * Shows purchased animals in a list with a checkbox per row and keeps the checked state in each
 * ZukaufDTO rather than in the row views. getView reuses rows through a Holder stored as the row
 * tag and rebinds every field and the checkbox's position tag on each call, so a click on a
 * recycled row toggles the item it currently shows. getSelected and selectAll read and write the
 * same list passed to the constructor.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.ZukaufDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ZukaufItemAdapter extends ArrayAdapter<ZukaufDTO> {

	Activity context;
	List<ZukaufDTO> data = null;
	
	/** Used to format dates. */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	
	static class Holder {
		CheckBox itmChecked;
		TextView itmTaetNr;
		TextView itmDatum;
		TextView itmZuechter;
		TextView itmOM;
		TextView itmPVC;
	}
	
	public ZukaufItemAdapter(Activity context, List<ZukaufDTO> data) {
		super(context, R.layout.zukauf_item_layout, data);
		this.context = context;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Holder holder = null;
		
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.zukauf_item_layout, null);
			
			holder = new Holder();
			holder.itmChecked = (CheckBox)row.findViewById(R.id.itmChecked);
			// The checkbox is optional in the layout; without it a row has no selection control
			// and its item's flag is left untouched.
			if (holder.itmChecked != null) {
				holder.itmChecked.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (v.getTag() != null) {
								int index = (Integer)v.getTag();
								// The DTO flag is toggled first and the box is then set from it,
								// so model and view agree even though the click already toggled
								// the box itself.
								data.get(index).setChecked(!data.get(index).getChecked());
								((CheckBox)v).setChecked(data.get(index).getChecked());
							}
						}
					}
				);
			}
			
			holder.itmTaetNr = (TextView)row.findViewById(R.id.itmTaetNr);
			holder.itmDatum = (TextView)row.findViewById(R.id.itmDatum);
			holder.itmZuechter = (TextView)row.findViewById(R.id.itmZuechter);
			holder.itmOM = (TextView)row.findViewById(R.id.itmOM);
			holder.itmPVC = (TextView)row.findViewById(R.id.itmPVC);
			row.setTag(holder);
		}
		else {
			holder = (Holder)row.getTag();
		}
		
		ZukaufDTO zukauf = data.get(position);
		if (holder.itmChecked != null)
		{
			// The position tag is refreshed on every bind because recycled rows move between
			// positions.
			holder.itmChecked.setTag(position);
			holder.itmChecked.setChecked(data.get(position).getChecked());
		}
		holder.itmTaetNr.setText(zukauf.getHbNrMutter() + "/" + zukauf.getSpitzenNr());
		holder.itmDatum.setText(dateFormat.format(zukauf.getKaufDatum()));
		holder.itmZuechter.setText(zukauf.getNameZuechter());
		if (zukauf.getOmLfdnr() != null)
			holder.itmOM.setText(zukauf.getOmLfdnr().toString());
		else
			holder.itmOM.setText("");
		holder.itmPVC.setText(zukauf.getSauNr());
		return row;
	}
	
	public List<ZukaufDTO> getData() {
		return data;
	}
	
	/**
		Liefert alle selektierten Zukäufe.
	*/
	public List<ZukaufDTO> getSelected() {
		List<ZukaufDTO> result = new ArrayList<ZukaufDTO>();

		for(ZukaufDTO item : getData()) {
			 if (item.getChecked())
				 result.add(item);
		}

		return result;
	}

	/**
	 * Only the DTO flags change here; visible checkboxes show the new state once their rows are
	 * bound again through getView.
	 */
	public void selectAll() {
		for(ZukaufDTO item : getData()) {
			item.setChecked(Boolean.TRUE);
		}
	}
}

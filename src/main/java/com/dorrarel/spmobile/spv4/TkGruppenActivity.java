/*
 * Shows the BelegungDTO entries for every Sau with Status.STATUS_BELEGT whose day count lies in an
 * optional Von/Bis range, and lets the user set a TK result for each row with a spinner. onCreate
 * builds the views, restores the two range bounds from Configuration and loads the list right away
 * if either bound was stored. The filter button parses, stores and applies the range through
 * filterAction, which fills MyListAdapter. The column headers re-sort that same list through
 * sortAction. The spinner listener marks changed rows dirty, and the OK button hands only those
 * rows to BelegungPersistenceTask.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;
import com.dorrarel.spmobile.spv4.common.BelegungPersistenceTask;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.DropDownUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class TkGruppenActivity extends Activity implements IServerStateListener {
    private static final String TAG = "TkGruppenActivity";

    /**
     * Registered in onResume and unregistered in onStop; the IServerStateListener callbacks below
     * swap the serverState LED image.
     */
    private ConnectivityReceiver connectivityReceiver;
    private ImageView serverState;

    private ImageButton okButton;
    private ImageButton cancelButton;
    private ImageButton filterButton;

    private ListView ls;

	private ListAdapter adapter;

	private static final int SORT_DESC = 1;
	private static final int SORT_ASC = 0;

	/**
	 * Either SORT_ASC or SORT_DESC; MyOnClickListener flips it on every header click, and the
	 * comparators in sortAction read it.
	 */
	private int SORT_DIRECTION = SORT_ASC;
	/**
	 * Holds the view id of the header that was clicked last, not a column index; sortAction
	 * compares it against the header ids.
	 */
	private int SORTBY = -1;

    private EditText tkTageVon;
    private EditText tkTageBis;

    /**
     * Range bounds for the Sau query; null means unbounded, but filterAction replaces null with -1
     * before querying, so after a filter run these hold -1 rather than null.
     */
    Integer tageVon = null;
    Integer tageBis = null;

    private TextView headerSaunr;
    private TextView headerDatum;
    private TextView headerEber;
    private TextView headerTage;
    private TextView headerErgebnis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar ab = getActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_tk_gruppen);

		ButtonListener listener = new ButtonListener();
	
        TextView fieldTitle = (TextView) findViewById(R.id.fieldTitle);
    	fieldTitle.setText(R.string.title_activity_tk);

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(listener);

		okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(listener);

        filterButton = (ImageButton) findViewById(R.id.filterButton);
        filterButton.setOnClickListener(listener);

		ls = (ListView) findViewById(R.id.idTkList);
        tkTageVon = (EditText) findViewById(R.id.tkTageVon);
        tkTageBis = (EditText) findViewById(R.id.tkTageBis);

		// Erstallen eine Instant Ihre Klasse
		adapter = new MyListAdapter(TkGruppenActivity.this,new ArrayList<BelegungDTO>());

		ls.setAdapter(adapter);

		MyOnClickListener headerlistener = new MyOnClickListener();

		headerSaunr = (TextView) findViewById(R.id.headerSaunr);
		headerDatum = (TextView) findViewById(R.id.headerDatum);
		headerEber = (TextView) findViewById(R.id.headerEber);
		headerTage = (TextView) findViewById(R.id.headerTage);
		headerErgebnis = (TextView) findViewById(R.id.headerErgebnis);

		headerSaunr.setPaintFlags(headerSaunr.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		headerDatum.setPaintFlags(headerDatum.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerEber.setPaintFlags(headerEber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerTage.setPaintFlags(headerTage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        headerErgebnis.setPaintFlags(headerErgebnis.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		headerSaunr.setOnClickListener(headerlistener);
		headerDatum.setOnClickListener(headerlistener);
        headerEber.setOnClickListener(headerlistener);
        headerTage.setOnClickListener(headerlistener);
        headerErgebnis.setOnClickListener(headerlistener);

        // Starts in Saunr order, which lets filterAction skip re-sorting on the first load.
        SORTBY = headerSaunr.getId();

        serverState = (ImageView) findViewById(R.id.serverState);
        connectivityReceiver = new ConnectivityReceiver(this);

        // Stored bounds set both the field used for querying and the text shown, so a restored
        // filter matches what the user sees.
        if (Configuration.get("filterTkTageVon") != null) {
            tageVon = Integer.valueOf(Configuration.get("filterTkTageVon"));
            tkTageVon.setText(Configuration.get("filterTkTageVon"));
        }

        if (Configuration.get("filterTkTageBis") != null) {
            tageBis = Integer.valueOf(Configuration.get("filterTkTageBis"));
            tkTageBis.setText(Configuration.get("filterTkTageBis"));
        }

        // Without a stored bound the list stays empty until the filter button is pressed.
        if (tageVon != null || tageBis != null) {
            this.filterAction();
        }
	}

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, the receiver must be registered with an export flag; both
            // branches listen for the same action string.
            this.registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }
        // Asks for the server state each time the screen comes back, so the LED does not keep a
        // stale colour.
        new ServerStateTask().execute(getBaseContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.unregisterReceiver(connectivityReceiver);
        Log.d(TAG,"onstop");

    }

    @Override
    public void serverGoneOnline() {
        serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline() {
        serverState.setImageResource(R.drawable.ledred);
    }

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Buttons are matched by view id, so the single listener instance can serve all three
			// buttons.
			if (v.getId() == okButton.getId()) {
				speichernAction();
			} else if (v.getId() == cancelButton.getId()) {
				finish();
			} else if (v.getId() == filterButton.getId()) {
                try {
                    // An entry NumberUtil rejects throws BusinessException, and its message is
                    // shown in the catch below; in that case nothing is stored and the list is not
                    // refreshed.
                    tageVon = NumberUtil.getInteger(tkTageVon);
                    tageBis = NumberUtil.getInteger(tkTageBis);

                    // A non-empty bound is written both to the in-memory Configuration and to
                    // storage through DataUtil; an empty field removes the key from both, so
                    // onCreate will not restore it next time.
                    if (tageVon != null) {
                        Configuration.put("filterTkTageVon", String.valueOf(tageVon));
                        DataUtil.saveConfiguration("filterTkTageVon", String.valueOf(tageVon));
                    } else {
                        Configuration.remove("filterTkTageVon");
                        DataUtil.deleteConfiguration("filterTkTageVon");
                    }

                    if (tageBis != null) {
                        Configuration.put("filterTkTageBis", String.valueOf(tageBis));
                        DataUtil.saveConfiguration("filterTkTageBis", String.valueOf(tageBis));
                    } else {
                        Configuration.remove("filterTkTageBis");
                        DataUtil.deleteConfiguration("filterTkTageBis");
                    }

                    filterAction();
                } catch (BusinessException fe) {
                    DialogUtil.showDialog(TkGruppenActivity.this, fe.getMessage());
                }

            }

		}

	}

	private void filterAction() {
        // getSauen receives -1 for a missing bound; for example, Von 20 with Bis empty queries
        // with 20 and -1.
        if (tageVon == null) {
            tageVon = -1;
        }
        if (tageBis == null) {
            tageBis = -1;
        }

        List<SauDTO> saeue = DataUtil.getSauen(Status.STATUS_BELEGT, null, "saunr", tageVon.intValue(), tageBis.intValue(), false);

        List<BelegungDTO> beleg = new ArrayList<>();
        // Each Sau is looked up again by its number to get its BelegungDTO, so the list has one
        // row per returned Sau, in the order getSauen returned them.
        for (SauDTO sauli : saeue) {
            beleg.add(DataUtil.getBelegungBySauNr(sauli.getSaunr()));
        }

        MyListAdapter myli = (MyListAdapter) ls.getAdapter();
        myli.setData(beleg);
        // With the Saunr header active, the list keeps the order getSauen returned for the "saunr"
        // argument and is only redrawn; any other active column is re-sorted so the user's choice
        // survives a refresh.
        if (SORTBY != headerSaunr.getId()) {
            this.sortAction();
        } else {
            myli.notifyDataSetChanged();
        }
	}
	
	/**
	 * Only rows whose dirty flag equals 1 are saved; if no row was changed, the screen just
	 * closes.
	 */
	private void speichernAction() {
		MyListAdapter adapter = (MyListAdapter) ls.getAdapter();
        BelegungListeDTO beleg = new BelegungListeDTO();

        for (BelegungDTO bele : adapter.getData()) {
            if (bele.getDirty() != null && bele.getDirty().equals(1)) {
                beleg.add(bele);
            }
        }

        if (!beleg.isEmpty()) {
            // The task gets this activity, so it can act on the screen once saving is done.
            new BelegungPersistenceTask(TkGruppenActivity.this, Boolean.TRUE, null).execute(beleg, Boolean.TRUE);
        } else {
            finish();
        }
	}

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private class Holder {
		protected TextView taetNr;
		protected TextView datum;
		protected TextView eber;
		protected TextView tage;
        protected Spinner ergebnis;
    }

	private class MyListAdapter extends BaseAdapter {
		private Context context;
		private List<BelegungDTO> data;
        /**
         * Spinner choices; the empty first entry stands for "no result" and maps to a null
         * TkErgebnis.
         */
        List<String> ergebnisse = new ArrayList<>();

		public MyListAdapter(Context context,List<BelegungDTO> data) {
			this.context = context;
			this.data = data;

            ergebnisse.add("");
            ergebnisse.add("+");
            ergebnisse.add("-");
            ergebnisse.add("?");

        }

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return data.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			// Every row reports id 0, so nothing may rely on item ids; rows are identified by
			// position.
			return 0;
		}

		@Override
		public View getView(int pos, View v, ViewGroup paramViewGroup) {
			// Zwischenspeichern
			// Referenzen zu den Objekten innerhalb der View.
			Holder holder = null;
			if (v == null) {
				holder = new Holder();
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating without a parent means the root's layout params come from the ListView
				// when it adds the row.
				v = inflater.inflate(R.layout.tk_gruppen_list_item, null, true);
				holder.taetNr = (TextView) v.findViewById(R.id.itmSaunr);
				holder.datum = (TextView) v.findViewById(R.id.itmDatum);
				holder.eber = (TextView) v.findViewById(R.id.itmEber);
                holder.tage = (TextView) v.findViewById(R.id.itmTage);
                holder.ergebnis = (Spinner) v.findViewById(R.id.itmErgebnis);

				v.setTag(holder);
			} else {
				// View wiederverwenden
				holder = (Holder) v.getTag();
			}

			// Initiialisieren der Ein-/Ausgabefelder.
			BelegungDTO beleg = data.get(pos);

            holder.taetNr.setText(String.valueOf(beleg.getSauNr()));
            holder.datum.setText(DateFormat.getDateFormat(getApplicationContext()).format(beleg.getDatum()));
            holder.eber.setText(beleg.getEber1().getHbnr() + " " + beleg.getEber1().getName());

            // Day count is recomputed from the current time on every bind, so it can change
            // between redraws without the data changing.
            Long diffDays = DateUtil.getDifferenceDays(new Date(), beleg.getDatum());

            holder.tage.setText(diffDays.toString());

            // The position tag is cleared before the adapter and selection are reset, so selection
            // events fired during rebinding are ignored by the listener below.
            holder.ergebnis.setTag(null);
            DropDownUtil.setAdapter(this.context, holder.ergebnis, ergebnisse);
            if (beleg.getTkErgebnis() != null) {
                // Looks up the stored result in the spinner's adapter to select it; a null result
                // selects the empty entry at position 0.
                holder.ergebnis.setSelection(((MyArrayAdapter) holder.ergebnis.getAdapter()).getPosition(beleg.getTkErgebnis()));
            } else {
                holder.ergebnis.setSelection(0);
            }

            // A recycled spinner keeps its listener, so one is attached only once per spinner; the
            // listener reads the current row from the spinner's tag instead of capturing pos.
            if (holder.ergebnis.getOnItemSelectedListener() == null) {
                holder.ergebnis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (parent.getTag() != null) {
                            BelegungDTO beleg = data.get((Integer) parent.getTag());
                            String ergebnis = (String) parent.getSelectedItem();
                            // A change only counts if the chosen text differs from the stored
                            // result, with null treated as ""; this keeps a re-fired selection of
                            // the same value from marking a row dirty. For example, picking "+" on
                            // a row with a null result compares "+" with "", so the row gets "+"
                            // and dirty 1; picking "" stores null again.
                            if (!ergebnis.equals(StringUtil.convertNullToEmpty(beleg.getTkErgebnis()))) {
                                Log.d(TAG, "pos: " + (Integer) parent.getTag() + " SauNr: " + beleg.getSauNr() + " TKE: |" + beleg.getTkErgebnis() + "|  NEW_TKE: |" + ergebnis + "|");
                                beleg.setTkErgebnis(StringUtil.convertEmptyToNull(ergebnis));
                                beleg.setDirty(1);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            // Set last, once the selection is in place, so only later user choices reach the
            // listener.
            holder.ergebnis.setTag(pos);
			return v;
		}

        public List<BelegungDTO> getData() {
            return data;
        }

        public void setData(List<BelegungDTO> data) {
            // Replaces the list reference; callers must call notifyDataSetChanged themselves, as
            // filterAction and sortAction do.
            this.data = data;
        }

    }
	
	public class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	// Direction flips on every header click, even when the column changes: sorting
        	// ascending by Saunr and then clicking Datum sorts Datum descending.
        	SORTBY = v.getId();
			if (SORT_DIRECTION == SORT_ASC) {
				SORT_DIRECTION = SORT_DESC;
			} else {
				SORT_DIRECTION = SORT_ASC;
			}
            TkGruppenActivity.this.sortAction();
		}
	}
	
	/**
	 * Methode to sort Listview items
	 */
	private void sortAction() {
		// Sorting builds a new list from a stream and swaps it into the adapter; the same
		// BelegungDTO objects are kept, so dirty flags and spinner results carry over.
		MyListAdapter adapter = (MyListAdapter) ls.getAdapter();
        List<BelegungDTO> data = adapter.getData();

		if (SORTBY == headerSaunr.getId()) {
			data = data.stream().sorted(new Comparator<BelegungDTO>() {
				@Override
				public int compare(BelegungDTO o1, BelegungDTO o2) {
					if (SORT_DIRECTION == SORT_ASC) {
						return o1.getSauNr().compareTo(o2.getSauNr());
					} else {
						return o2.getSauNr().compareTo(o1.getSauNr());
					}
				}
			}).collect(Collectors.toList());
		} else if (SORTBY == headerDatum.getId()) {
			data = data.stream().sorted(new Comparator<BelegungDTO>() {
				@Override
				public int compare(BelegungDTO o1, BelegungDTO o2) {
					if (SORT_DIRECTION == SORT_ASC) {
						return o1.getDatum().compareTo(o2.getDatum());
					} else {
						return o2.getDatum().compareTo(o1.getDatum());
					}
				}
			}).collect(Collectors.toList());
		} else if (SORTBY == headerEber.getId()) {
			data = data.stream().sorted(new Comparator<BelegungDTO>() {
				@Override
				public int compare(BelegungDTO o1, BelegungDTO o2) {
					if (SORT_DIRECTION == SORT_ASC) {
						// Sorts by the Eber1 name only, although the row shows both hbnr and name.
						return o1.getEber1().getName().compareTo(o2.getEber1().getName());
					} else {
						return o2.getEber1().getName().compareTo(o1.getEber1().getName());
					}
				}
			}).collect(Collectors.toList());
        } else if (SORTBY == headerTage.getId()) {
            data = data.stream().sorted(new Comparator<BelegungDTO>() {
                @Override
                public int compare(BelegungDTO o1, BelegungDTO o2) {
                    // Day counts are computed again from the current time on every comparison, the
                    // same way getView computes the number shown.
                    Long tage1 = DateUtil.getDifferenceDays(new Date(), o1.getDatum());
                    Long tage2 = DateUtil.getDifferenceDays(new Date(), o2.getDatum());
                    if (SORT_DIRECTION == SORT_ASC) {
                        return tage1.compareTo(tage2);
                    } else {
                        return tage2.compareTo(tage1);
                    }
                }
            }).collect(Collectors.toList());
		} else if (SORTBY == headerErgebnis.getId()) {
            data = data.stream().sorted(new Comparator<BelegungDTO>() {
                @Override
                public int compare(BelegungDTO o1, BelegungDTO o2) {
                    if (SORT_DIRECTION == SORT_ASC) {
                        // Null results are compared as "", so rows without a result come first in
                        // ascending order.
                        return StringUtil.convertNullToEmpty(o1.getTkErgebnis()).compareTo(StringUtil.convertNullToEmpty(o2.getTkErgebnis()));
                    } else {
                        return StringUtil.convertNullToEmpty(o2.getTkErgebnis()).compareTo(StringUtil.convertNullToEmpty(o1.getTkErgebnis()));
                    }
                }
            }).collect(Collectors.toList());
        }

        // If SORTBY matches no header, the list is set back unchanged and only redrawn.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }
}

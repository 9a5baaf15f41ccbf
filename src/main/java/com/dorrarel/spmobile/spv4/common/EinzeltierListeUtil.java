/*
 * Builds an editable per-entry list of SelektionDTO objects for the current Wurf from DataUtil and
 * shows it as rows in up to three LinearLayouts. These hold entries without a move, VPlus entries
 * whose Amme is the current Sau, and VMinus entries with another Amme. fillFields prepares the
 * working list lstTiere once, through prepareList or prepareListForVersetzenDetailliert depending
 * on Configuration.versetzenDetailliert(), then addRow inflates one row per entry and attaches
 * listeners that write field edits back into that entry when a field loses focus. checkData,
 * assignDataToWurf and the navigation methods work on the same lstTiere, and reset drops it so the
 * next fillFields rebuilds it.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.EinzeltierActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Entries taken from the Wurf's Einzeltiere are cloned into lstTiere, so row edits reach that list
 * only through assignDataToWurf. ZuversetzteEinzeltiere added in detailed mode are the same
 * objects the Wurf holds. newInstance stores each created object in a static field that
 * getInstance returns.
 */
public class EinzeltierListeUtil {

	private static final String TAG = EinzeltierListeUtil.class.getSimpleName();

	/**
	 * Action of the broadcast sent from MyFocusListener each time a weight value is taken over
	 * into an entry.
	 */
	public static final String INTENT_EINZELTIER_LISTE_UTIL = "EinzeltierListeUtil";

	/**
	 * Set by newInstance and returned by getInstance, and null until newInstance first runs. Each
	 * newInstance call replaces it.
	 */
	private static EinzeltierListeUtil instance;

	/**
	 * Working list. It is null until a prepare method builds it; fillFields builds it only while
	 * it is null, and reset sets it back to null. The prepare methods end by assigning a newly
	 * sorted list, so a reference obtained from getEinzeltiere before that no longer follows later
	 * changes.
	 */
	private List<SelektionDTO> lstTiere = null;

	/**
	 * Formats stored weights for display with at least one integer digit and exactly two decimals,
	 * e.g. 1.5 becomes 1.50 with the default locale's decimal separator.
	 */
	private DecimalFormat formatWeight = new DecimalFormat("##0.00");

	/**
	 * Row containers looked up in the constructor. The two side containers can be null when the
	 * activity layout lacks them; fillFields checks them for null, while list is used unchecked.
	 */
	private LinearLayout list;
	private LinearLayout listVPlus;
	private LinearLayout listVMinus;

	/**
	 * Select the row layout in addRow and which weight the weight field shows and stores.
	 * onEditorAction tests mode > MODE_GEBURTSGEWICHT, so the numeric order matters: only
	 * MODE_GEWICHT21TAGE and MODE_ABSETZGEWICHT move to the next row on the Next action.
	 */
	public static int MODE_DEFAULT = 1;
	public static int MODE_GEBURTSGEWICHT = 2;
	public static int MODE_GEWICHT21TAGE = 3;
	public static int MODE_ABSETZGEWICHT = 4;

	/**
	 * Supplies the views, strings, dialogs and result used here; its layout must already contain
	 * the listEinzeltiere containers at construction.
	 */
	protected final Activity parentActivity;

	/**
	 * One of the MODE_ constants, fixed at construction.
	 */
	protected int mode;

	/**
	 * newInstance wraps this constructor and records the result for getInstance.
	 */
	EinzeltierListeUtil(final Activity activity, final int mode) {
		this.parentActivity = activity;
		this.mode = mode;

		this.list = (LinearLayout) this.parentActivity.findViewById(R.id.listEinzeltiere);
		this.listVPlus = (LinearLayout) this.parentActivity.findViewById(R.id.listEinzeltiereVPlus);
		this.listVMinus = (LinearLayout) this.parentActivity.findViewById(R.id.listEinzeltiereVMinus);

		// In detailed moving mode the VMinus label is hidden, matching addRow, which hides the
		// VMinus checkbox of each row in that mode.
		if(Configuration.versetzenDetailliert()) {
			if(activity.findViewById(R.id.labelVMinus) != null) {
				((TextView) activity.findViewById(R.id.labelVMinus)).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces the shared instance on each call; objects created earlier keep working with their
	 * own activity and containers.
	 */
	public static EinzeltierListeUtil newInstance(final Activity activity, final int mode) {
		instance = new EinzeltierListeUtil(activity, mode);

		return instance;
	}

	public static EinzeltierListeUtil getInstance() {
		return instance;
	}

	/**
	 * Returns the field itself, not a copy, so callers such as updateList change the working list
	 * directly; null before the list is prepared.
	 */
	public List<SelektionDTO> getEinzeltiere() {
		return lstTiere;
	}

	public LinearLayout getList() {
		return list;
	}

	public LinearLayout getListVMinus() {
		return listVMinus;
	}

	public LinearLayout getListVPlus() {
		return listVPlus;
	}

	/**
	 * Rebuilds all row views from lstTiere, preparing lstTiere first if it is still null. Rows are
	 * created anew on each call.
	 */
	public void fillFields() {
		try {
			WurfDTO wurf = DataUtil.getCurrentWurf();

			// The list is prepared only while null, so repeated calls keep the values already
			// stored in the entries.
			if(lstTiere == null) {
				if(Configuration.versetzenDetailliert()) {
					prepareListForVersetzenDetailliert(wurf);
				} else {
					prepareList(wurf);
				}
			}

			list.removeAllViews();

			List<SelektionDTO> lstVPlus = new ArrayList<>();
			List<SelektionDTO> lstVMinus = new ArrayList<>();

			// Entries with neither PkVersetzt nor VersetztId go to the main list in lstTiere
			// order. The others go to VMinus when their Amme differs from the current Sau's Saunr
			// and to VPlus when it matches; moved entries with a null Amme appear in neither list.
			for(SelektionDTO et : lstTiere) {
				if(et.getPkVersetzt() == null && et.getVersetztId() == null) {
					addRow(et, list);
				} else {
					if(et.getAmme() != null) {
						if(!et.getAmme().equals(DataUtil.getCurrentSau().getSaunr())) {
							lstVMinus.add(et);
						} else {
							lstVPlus.add(et);
						}
					}
				}
			}

			// VPlus rows are grouped under a header showing the Mutter value, added each time the
			// Mutter differs from the previous row's. Grouping follows list order: Mutter values
			// A, A, B, A produce the headers A, B, A.
			if(listVPlus != null) {
				listVPlus.removeAllViews();

				if(!lstVPlus.isEmpty()) {
					parentActivity.findViewById(R.id.listEinzeltiereVPlusWrapper).setVisibility(View.VISIBLE);

					String mutter = null;

					for(SelektionDTO et : lstVPlus) {
						if(mutter == null || !mutter.equals(et.getMutter())) {
							mutter = et.getMutter();

							TextView groupHeaderMutterTv = new TextView(parentActivity);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							groupHeaderMutterTv.setPadding(15, 0, 15, 0);
							groupHeaderMutterTv.setLayoutParams(params);
							groupHeaderMutterTv.setText(mutter);

							listVPlus.addView(groupHeaderMutterTv);
						}

						addRow(et, listVPlus);
					}
				} else {
					parentActivity.findViewById(R.id.listEinzeltiereVPlusWrapper).setVisibility(View.GONE);
				}
			}

			// VMinus rows are grouped the same way, but by Amme instead of Mutter.
			if(listVMinus != null) {
				listVMinus.removeAllViews();

				if(!lstVMinus.isEmpty()) {
					parentActivity.findViewById(R.id.listEinzeltiereVMinusWrapper).setVisibility(View.VISIBLE);

					String amme = null;

					for(SelektionDTO et : lstVMinus) {
						if(amme == null || !amme.equals(et.getAmme())) {
							amme = et.getAmme();

							TextView groupHeaderMutterTv = new TextView(parentActivity);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							groupHeaderMutterTv.setPadding(15, 0, 15, 0);
							groupHeaderMutterTv.setLayoutParams(params);
							groupHeaderMutterTv.setText(amme);

							listVMinus.addView(groupHeaderMutterTv);
						}

						addRow(et, listVMinus);
					}
				} else {
					parentActivity.findViewById(R.id.listEinzeltiereVMinusWrapper).setVisibility(View.GONE);
				}
			}
		} catch(Exception ex) {
			// Errors from preparing the list or building rows end here, which can leave the
			// containers partly filled; the dialog shows the exception message.
			Log.e(TAG, "error in fillFields", ex);

			DialogUtil.showDialog(parentActivity, ex.getMessage());
		}
	}

	/**
	 * Inflates one row for the entry, binds each field the chosen layout contains, stores a holder
	 * with the entry as the row's tag and appends the row to viewContainer. The listeners read the
	 * entry back from the view's TAG_OBJECT or from the holder on the row root.
	 */
	public void addRow(final SelektionDTO et, LinearLayout viewContainer) {
		// Spinner choices: position 0 holds key 1 and position 1 holds key 2; the selection code
		// below relies on this order.
		final List<KeyValue<Integer, String>> lstSex = new ArrayList<>();
		lstSex.add(new KeyValue<>(1, "m"));
		lstSex.add(new KeyValue<>(2, "w"));

		LayoutInflater inflater = (LayoutInflater) parentActivity.getLayoutInflater();
		View divider = null;

		// Each of the four modes maps to one layout, with the two later weight modes sharing
		// gewicht21tage_item_layout.
		if(mode == MODE_DEFAULT) {
			divider = inflater.inflate(R.layout.einzeltierliste_item_layout, null);
		} else if(mode == MODE_GEBURTSGEWICHT) {
			divider = inflater.inflate(R.layout.wurfgewicht_szvbw_item_layout, null);
		} else if(mode == MODE_GEWICHT21TAGE || mode == MODE_ABSETZGEWICHT) {
			divider = inflater.inflate(R.layout.gewicht21tage_item_layout, null);
		}

		final EinzeltierListeHolder holder = new EinzeltierListeHolder();
		// A layout may lack any of these fields, so each one is checked for null before use;
		// itmDetailButton is used without a check, so every row layout needs it.
		holder.itmSelected = (CheckBox) divider.findViewById(R.id.itmSelected);

		holder.itmSpitzenNr = (TextView) divider.findViewById(R.id.itmLfdnr);

		holder.itmVMinus = (CheckBox) divider.findViewById(R.id.itmVMinus);

		// Outside detailed mode the VMinus checkbox mirrors VersetztUnbekannt, checked for 1 and
		// unchecked for any other value; getVersetztUnbekannt must then be non-null for every
		// entry shown.
		if(holder.itmVMinus != null) {
			if(!Configuration.versetzenDetailliert()) {
				holder.itmVMinus.setTag(R.id.TAG_OBJECT, et);

				if(et.getVersetztUnbekannt().equals(1)) {
					holder.itmVMinus.setChecked(true);
				} else {
					holder.itmVMinus.setChecked(false);
				}

				holder.itmVMinus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The holder comes from the row root's tag set at the end of addRow, so
						// the checkbox must be a direct child of the row root.
						LinearLayout parent = (LinearLayout) buttonView.getParent();
						EinzeltierListeHolder holder = (EinzeltierListeHolder) parent.getTag();

						if(isChecked) {
							holder.et.setVersetztUnbekannt(1);
						} else {
							holder.et.setVersetztUnbekannt(0);
						}
					}
				});
			} else {
				holder.itmVMinus.setVisibility(View.GONE);
			}
		}

		if(holder.itmSpitzenNr != null) {
			if(et.getSpitzenNr() != null) {
				holder.itmSpitzenNr.setText(et.getSpitzenNr().toString());
			} else {
				holder.itmSpitzenNr.setText(null);
			}
		}

		holder.itmOmLfdNr = (EditText) divider.findViewById(R.id.itmOmLfdNr);

		if(holder.itmOmLfdNr != null) {
			holder.itmOmLfdNr.setTag(R.id.TAG_OBJECT, et);
			// Position of this row in its container when it was added. The duplicate check below
			// skips the lstTiere entry that belongs to this row.
			holder.itmOmLfdNr.setTag(R.id.TAG_INDEX, viewContainer.getChildCount());

			// On focus loss the typed number is set on a new OmDTO, or on the clone() result of
			// the entry's Ohrmarke, which setOhrmarke stores only after no other entry in lstTiere
			// holds the same number. Otherwise a BusinessException carries the number and the
			// other entry's SpitzenNr into a dialog: if SpitzenNr 3 holds 4711, typing 4711 in
			// another row shows that error. A null number matches nothing, since equals is called
			// on the stored non-null numbers.
			holder.itmOmLfdNr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						try {
							LinearLayout parent = (LinearLayout) v.getParent();
							EinzeltierListeHolder rowHolder = (EinzeltierListeHolder) parent.getTag();

							OmDTO om;
							if(rowHolder.et.getOhrmarke() == null) {
								om = new OmDTO();
							} else {
								om = rowHolder.et.getOhrmarke().clone();
							}

							om.setOmnummer(NumberUtil.getLong((EditText) v));

							int index = 0;

							// the same ear tag number must not be used by another row
							for(SelektionDTO et : lstTiere) {
								// Reference comparison skips only the row's own entry object;
								// another object with equal content is still compared.
								if(et != rowHolder.et) {
									if(et.getOhrmarke() != null) {
										if(et.getOhrmarke().getOmnummer() != null) {
											if(et.getOhrmarke().getOmnummer().equals(om.getOmnummer())) {
												throw new BusinessException(parentActivity.getString(R.string.error_om_already_assigned,
														om.getOmnummer(),
														et.getSpitzenNr()));
											}
										}
									}
								}

								index++;
							}

							rowHolder.et.setOhrmarke(om);
						} catch(Exception ex) {
							Log.e(TAG, "error onFocusChange", ex);

							DialogUtil.showDialog(parentActivity, ex.getMessage());
						}
					}
				}
			});

			// Set after the listener is attached; this field has no TextWatcher, so setting its
			// text flags nothing as changed.
			if(et.getOhrmarke() != null && et.getOhrmarke().getOmnummer() != null) {
				holder.itmOmLfdNr.setText(et.getOhrmarke().getOmnummer().toString());
			}
		}

		holder.itmSex = (Spinner) divider.findViewById(R.id.itmSex);

		if(holder.itmSex != null) {
			KeyValueSpinnerAdapter<Integer, String> adapter = new KeyValueSpinnerAdapter<>(parentActivity, lstSex);
			holder.itmSex.setAdapter(adapter);
			// Writes key 1 or 2 of the selected item into Geschlecht of the entry found under
			// TAG_OBJECT; selections without that tag are ignored.
			holder.itmSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					SelektionDTO et = (SelektionDTO) parent.getTag(R.id.TAG_OBJECT);

					if(et != null) {
						et.setGeschlecht(((KeyValue<Integer, String>) parent.getSelectedItem()).getKey());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			holder.itmSex.setTag(R.id.TAG_OBJECT, et);

			// Geschlecht 1 selects position 0 ("m") and any other non-null value position 1 ("w");
			// a null Geschlecht leaves the spinner at its default position.
			if(et != null && et.getGeschlecht() != null) {
				if(et.getGeschlecht().equals(1)) {
					holder.itmSex.setSelection(0);
				} else {
					holder.itmSex.setSelection(1);
				}
			}
		}

		holder.itmPvcNummer = (EditText) divider.findViewById(R.id.itmPvcNummer);

		if(holder.itmPvcNummer != null) {
			holder.itmPvcNummer.setTag(R.id.TAG_OBJECT, et);
			// On focus loss the field's integer goes into PvcNummer; if parsing throws, a dialog
			// is shown and the setter is not reached.
			holder.itmPvcNummer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						try {
							SelektionDTO et = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

							et.setPvcNummer(NumberUtil.getInteger((EditText) v));
						} catch(Exception ex) {
							DialogUtil.showDialog(parentActivity, ex.getMessage());
						}
					}
				}
			});

			if(et != null && et.getPvcNummer() != null) {
				holder.itmPvcNummer.setText(et.getPvcNummer().toString());
			} else {
				holder.itmPvcNummer.setText(null);
			}
		}

		holder.itmFT = (EditText) divider.findViewById(R.id.itmFT);

		if(holder.itmFT != null) {
			holder.itmFT.setTag(R.id.TAG_OBJECT, et);
			// On focus loss the text goes into FehlTaetowierung through StringUtil.getString, with
			// failures shown as a dialog.
			holder.itmFT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						try {
							SelektionDTO et = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

							et.setFehlTaetowierung(StringUtil.getString((EditText) v));
						} catch(Exception ex) {
							DialogUtil.showDialog(parentActivity, ex.getMessage());
						}
					}
				}
			});

			if(et != null && et.getFehlTaetowierung() != null) {
				holder.itmFT.setText(et.getFehlTaetowierung().toString());
			} else {
				holder.itmFT.setText(null);
			}
		}

		// MyTextWatcher flags edits and MyFocusListener checks and stores them when focus leaves,
		// so a typed weight reaches the entry only after focus moves away.
		holder.itmGewicht = (EditText) divider.findViewById(R.id.itmGewicht);
		if(holder.itmGewicht != null) {
			holder.itmGewicht
					.setOnFocusChangeListener(new MyFocusListener(holder.itmGewicht));
			holder.itmGewicht
					.addTextChangedListener(new MyTextWatcher(holder.itmGewicht));

			// In the two later weight modes the Next key moves focus to the weight field of the
			// following row in the main list and returns true, consuming the action even on the
			// last row, where nothing gets focus. In other modes, or for other actions, it returns
			// false so the keyboard's default handling runs.
			holder.itmGewicht.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					try {
						if(mode > MODE_GEBURTSGEWICHT && actionId == EditorInfo.IME_ACTION_NEXT) {
							View parent = (View) v.getParent();
							int index = list.indexOfChild(parent);

							if(index < list.getChildCount() - 1) {
								LinearLayout w = (LinearLayout) list.getChildAt(index + 1);
								EditText itm = (EditText) w.findViewById(R.id.itmGewicht);
								itm.requestFocus();
							}

							return true;
						}
					} catch(Exception ex) {
						Log.e(TAG, "error in onEditorAction", ex);

						DialogUtil.showDialog(parentActivity, ex.getMessage());
					}

					return false;
				}
			});

			// Setting the text below also runs MyTextWatcher, so in the three weight modes each
			// new row starts with its change flag at 1 and the first focus loss checks and stores
			// the shown value again.
			holder.itmGewicht.setTag(R.id.TAG_OBJECT, et);

			// The shown weight depends on mode: Geburtsgewicht, Gewicht21Tage or AbsetzGewicht,
			// formatted with formatWeight; MODE_DEFAULT sets no text.
			if(mode == MODE_GEBURTSGEWICHT) {
				if(et != null && et.getGeburtsGewicht() != null) {
					holder.itmGewicht.setText(formatWeight.format(et.getGeburtsGewicht()));
				} else {
					holder.itmGewicht.setText(null);
				}
			} else if(mode == MODE_GEWICHT21TAGE) {
				if(et != null && et.getGewicht21Tage() != null) {
					holder.itmGewicht.setText(formatWeight.format(et.getGewicht21Tage()));
				} else {
					holder.itmGewicht.setText(null);
				}
			} else if(mode == MODE_ABSETZGEWICHT) {
				if(et != null && et.getAbsetzGewicht() != null) {
					holder.itmGewicht.setText(formatWeight.format(et.getAbsetzGewicht()));
				} else {
					holder.itmGewicht.setText(null);
				}
			}
		}

		// The left and right fields below work alike: the field's integer is written into ZitzenL
		// or ZitzenR on focus loss, and failures show a dialog.
		holder.itmZitzenL = (EditText) divider.findViewById(R.id.itmZitzenL);

		if(holder.itmZitzenL != null) {
			holder.itmZitzenL.setTag(R.id.TAG_OBJECT, et);
			holder.itmZitzenL.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						try {
							SelektionDTO et = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

							et.setZitzenL(NumberUtil.getInteger((EditText) v));
						} catch(Exception ex) {
							DialogUtil.showDialog(parentActivity, ex.getMessage());
						}
					}
				}
			});

			if(et != null && et.getZitzenL() != null) {
				holder.itmZitzenL.setText(et.getZitzenL().toString());
			} else {
				holder.itmZitzenL.setText(null);
			}
		}

		holder.itmZitzenR = (EditText) divider.findViewById(R.id.itmZitzenR);

		if(holder.itmZitzenR != null) {
			holder.itmZitzenR.setTag(R.id.TAG_OBJECT, et);
			holder.itmZitzenR.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						try {
							SelektionDTO et = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

							et.setZitzenR(NumberUtil.getInteger((EditText) v));
						} catch(Exception ex) {
							DialogUtil.showDialog(parentActivity, ex.getMessage());
						}
					}
				}
			});

			if(et != null && et.getZitzenR() != null) {
				holder.itmZitzenR.setText(et.getZitzenR().toString());
			} else {
				holder.itmZitzenR.setText(null);
			}
		}

		holder.itmDetailButton = (Button) divider.findViewById(R.id.itmDetailButton);
		// Focus is cleared first so the focused field's focus-loss listener writes its value into
		// the entry before the entry goes into the Intent. The detail screen opens with the row's
		// entry under "selektion" and request code 4.
		holder.itmDetailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(parentActivity.getCurrentFocus() != null) {
					parentActivity.getCurrentFocus().clearFocus();
				}

				LinearLayout l = (LinearLayout) v.getParent();
				EinzeltierListeHolder h = (EinzeltierListeHolder) l.getTag();
				Intent intent = new Intent(parentActivity, EinzeltierActivity.class);
				intent.putExtra("selektion", h.et);
				intent.putExtra("mode", EinzeltierActivity.MODE_EINZELTIERLISTE);
				parentActivity.startActivityForResult(intent, 4);
			}
		});

		// Ausgeschieden entries alternate lightRed and red by the container's child count before
		// this row is added, group headers included; other entries are light_green. Example: the
		// first row in an empty container gets lightRed.
		if(et.getAusgeschieden() != null) {
			if(viewContainer.getChildCount() % 2 == 0) {
				divider.setBackgroundColor(parentActivity.getResources().getColor(R.color.lightRed));
			} else {
				divider.setBackgroundColor(parentActivity.getResources().getColor(R.color.red));
			}
		} else {
			divider.setBackgroundColor(parentActivity.getResources().getColor(R.color.light_green));
		}

		// The holder on the row root is how the checkbox, Ohrmarke and detail listeners find the
		// entry.
		holder.et = et;
		divider.setTag(holder);

		viewContainer.addView(divider);
	}
	
	/* Prüft ob eine Ohrmarken-Nummer bereits vergeben ist */
	public void checkData() throws BusinessException {

		DataUtil.getCurrentWurf();

		// Each Ohrmarke with a number is looked up through DataUtil.getSelektion; a hit from
		// another PkWurf, or any hit when this entry has no PkWurf, throws. The message names that
		// Wurf's SauNr and the hit's SpitzenNr when getWurfByPk finds the Wurf, otherwise the
		// hit's TaetowierNr. Only the first conflict is reported.
		for(SelektionDTO et : lstTiere) {
			if(et.getOhrmarke() != null) {
				if(et.getOhrmarke().getOmnummer() != null) {
					SelektionDTO familie = DataUtil.getSelektion(et.getOhrmarke());

					if(familie != null && (et.getPkWurf() == null || !et.getPkWurf().equals(familie.getPkWurf()))) {
						WurfDTO w = DataUtil.getWurfByPk(familie.getPkWurf());
						if(w != null) {
							throw new BusinessException(
									parentActivity.getString(R.string.error_om_already_assigned_wurf,
											et.getOhrmarke().getOmnummer(),
											w.getSauNr(),
											familie.getSpitzenNr()));
						} else {
							throw new BusinessException(
									parentActivity.getString(R.string.error_om_already_assigned_taetnr,
											et.getOhrmarke().getOmnummer(),
											familie.getTaetowierNr()));
						}
					}
				}
			}
		}
	}

	/**
	 * Finds the position of the entry matching e by SpitzenNr when both have one, or by Pk when
	 * both have one, since && binds before ||. Without a match it returns the list size, e.g. 5
	 * for a list of 5 entries.
	 */
	public int getIndex(SelektionDTO e) {
		int index = 0;
		for(SelektionDTO et: getEinzeltiere()) {
			if(et.getSpitzenNr() != null && e.getSpitzenNr() != null && et.getSpitzenNr().equals(e.getSpitzenNr())
					|| e.getPk() != null && et.getPk() != null && e.getPk().equals(et.getPk()))
				break;
			++index;
		}

		return index;
	}

	/**
	 * Replaces the matching entry with e; when nothing matches, getIndex returns the size and set
	 * throws IndexOutOfBoundsException.
	 */
	public void updateList(SelektionDTO e) throws BusinessException {
		int index = getIndex(e);

		this.getEinzeltiere().set(index, e);
	}

	/**
	 * Index-based neighbours return null past either end of the list.
	 */
	public SelektionDTO getNext(int index) {
		SelektionDTO e = null;

		int size = getEinzeltiere().size();

		if(size > index + 1) {
			e = getEinzeltiere().get(index + 1);
		}

		return e;
	}

	public SelektionDTO getPrevious(int index) {
		SelektionDTO e = null;

		if(index > 0) {
			e = getEinzeltiere().get(index - 1);
		}

		return e;
	}

	/**
	 * These entry-based variants locate e with getIndex first, so matching follows its SpitzenNr
	 * and Pk rules.
	 */
	public SelektionDTO getNext(SelektionDTO e) {
		int index = getIndex(e);

		SelektionDTO next = null;

		int size = getEinzeltiere().size();

		if(size > index + 1) {
			next = getEinzeltiere().get(index + 1);
		}

		return next;
	}

	public SelektionDTO getPrevious(SelektionDTO e) {
		int index = getIndex(e);

		SelektionDTO previous = null;

		if(index > 0) {
			previous = getEinzeltiere().get(index - 1);
		}

		return previous;
	}

	public boolean hasNext(SelektionDTO e) {
		int index = getIndex(e);

		return index + 1 < getEinzeltiere().size();
	}

	public boolean hasPrevious(SelektionDTO e) {
		int index = getIndex(e);

		return index > 0;
	}

	/**
	 * Writes lstTiere back into the current Wurf. Entries whose Mutter is the current Saunr go to
	 * Einzeltiere, others whose Amme is that Saunr to ZuversetzteEinzeltiere, and the rest to
	 * WegversetzteEinzeltiere; VersetztMinus and Maennlich are recounted from the list. Mutter and
	 * VersetztUnbekannt must be non-null for every entry, and Geschlecht for every numbered entry
	 * of this Wurf.
	 */
	public void assignDataToWurf(boolean closeAfterAssign) throws BusinessException {

		List<SelektionDTO> deleteList = new ArrayList<>();

		// Existing lists are cleared in place rather than replaced, so other holders of those list
		// objects see the new contents.
		if(DataUtil.getCurrentWurf().getEinzeltiere() == null) {
			DataUtil.getCurrentWurf().setEinzeltiere(new SelektionListeDTO());
		} else {
			deleteList.addAll(DataUtil.getCurrentWurf().getEinzeltiere());

			DataUtil.getCurrentWurf().getEinzeltiere().clear();
		}

		if(DataUtil.getCurrentWurf().getZuversetzteEinzeltiere() == null) {
			DataUtil.getCurrentWurf().setZuversetzteEinzeltiere(new SelektionListeDTO());
		} else {
			DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().clear();
		}

		if(DataUtil.getCurrentWurf().getWegversetzteEinzeltiere() == null) {
			DataUtil.getCurrentWurf().setWegversetzteEinzeltiere(new SelektionListeDTO());
		} else {
			DataUtil.getCurrentWurf().getWegversetzteEinzeltiere().clear();
		}

		int versetztMinus = 0;
		int maennlich = 0;

		for(SelektionDTO tmp : getEinzeltiere()) {

			if(tmp.getMutter().equals(DataUtil.getCurrentSau().getSaunr())) {
				DataUtil.getCurrentWurf().getEinzeltiere().add(tmp);
				
				// Only numbered entries of this Wurf count as male. Example: three numbered males
				// and one unnumbered male give Maennlich 3.
				if (tmp.getSpitzenNr() != null) { 
					if(tmp.getGeschlecht().equals(1)) {
						++maennlich;
					}
				}
				
				deleteList.remove(tmp);
			} else {
				if(tmp.getAmme() != null && tmp.getAmme().equals(DataUtil.getCurrentSau().getSaunr())) {
					DataUtil.getCurrentWurf().getZuversetzteEinzeltiere().add(tmp);
				} else {
					DataUtil.getCurrentWurf().getWegversetzteEinzeltiere().add(tmp);
				}
			}

			// Counted across all three target lists, not just the Wurf's own entries.
			if(tmp.getVersetztUnbekannt().equals(1)) {
				++versetztMinus;
			}
		}

		DataUtil.getCurrentWurf().setVersetztMinus(NumberUtil.convertZeroToNull(versetztMinus));
		DataUtil.getCurrentWurf().setMaennlich(NumberUtil.convertZeroToNull(maennlich));
		
		// With closeAfterAssign the activity ends with RESULT_OK; otherwise it stays open.
		if(closeAfterAssign) {
			parentActivity.setResult(Activity.RESULT_OK);
			parentActivity.finish();
		}
	}

	/**
	 * Prepares lstTiere for detailed moving mode. It clones the Wurf's Einzeltiere, creates Lebend
	 * entries when there are none, and otherwise trims or grows the list. A Toast reports a
	 * Maennlich count that differs from the list without changing any entry.
	 * ZuversetzteEinzeltiere are then appended, and the result is sorted by SpitzenNr with
	 * unnumbered entries last.
	 */
	public void prepareListForVersetzenDetailliert(WurfDTO wurf) {
		if(lstTiere == null) {
			if(wurf.getEinzeltiere() != null) {
				lstTiere = new ArrayList<>();

				for(SelektionDTO e : wurf.getEinzeltiere()) {
					lstTiere.add(e.clone());
				}
			} else {
				lstTiere = new ArrayList<>();
			}
		}

		if(lstTiere.isEmpty()) {

			// New entries are numbered from the Sau's StartSpitzenNr, and the first Maennlich of
			// them are male. Example: Lebend 4, Maennlich 1 and start 10 give SpitzenNr 10 to 13
			// with only 10 male.
			int maennlichProWurf = NumberUtil.convertNullToZero(wurf.getMaennlich());

			for(int a = 0; a < wurf.getLebend(); ++a) {
				SelektionDTO et = new SelektionDTO();
				et.setSpitzenNr(DataUtil.getCurrentSau().getStartSpitzenNr() + a);

				if(StringUtil.convertEmptyToNull(DataUtil.getCurrentSau().getHbNummer()) != null) {
					et.setTaetowierNr(DataUtil.getCurrentSau().getHbNummer() + "/" + et.getSpitzenNr());
				}

				et.setOhrmarke(new OmDTO());
				et.setGebDatum(wurf.getDatumAbf());
				et.setMutter(DataUtil.getCurrentSau().getSaunr());
				// Placeholder Pk from the list size before adding: 0, -1, -2 and so on, one
				// distinct value per new entry.
				et.setPk(this.lstTiere.size() * -1L);
				
				if(maennlichProWurf > 0) {
					et.setGeschlecht(1);
					--maennlichProWurf;
				} else {
					et.setGeschlecht(2);
				}

				et.setChanged(0);
				
				this.lstTiere.add(et);
			}
		} else {
			// Trimming allows Lebend plus VersetztPlus entries, while growth only fills to Lebend.
			// Example: Lebend 5 and VersetztPlus 1 trim 8 entries to 6 from the end; with 3
			// entries, two females numbered start+3 and start+4 are added.
			if(wurf.getLebend() + NumberUtil.convertNullToZero(wurf.getVersetztPlus()) < this.lstTiere.size()) {
				while(wurf.getLebend() + NumberUtil.convertNullToZero(wurf.getVersetztPlus()) < this.lstTiere.size()) {
					this.lstTiere.remove(this.lstTiere.size() - 1);
				}
			} else if(wurf.getLebend() > this.lstTiere.size()) {
				for(int a = this.lstTiere.size(); a < wurf.getLebend(); a++) {
					SelektionDTO et = new SelektionDTO();
					et.setSpitzenNr(DataUtil.getCurrentSau().getStartSpitzenNr() + a);

					if(StringUtil.convertEmptyToNull(DataUtil.getCurrentSau().getHbNummer()) != null) {
						et.setTaetowierNr(DataUtil.getCurrentSau().getHbNummer() + "/" + et.getSpitzenNr());
					}

					et.setOhrmarke(new OmDTO());
					et.setGebDatum(wurf.getDatumAbf());
					et.setMutter(DataUtil.getCurrentSau().getSaunr());
					et.setGeschlecht(2);
					et.setPk(this.lstTiere.size() * -1L);
					et.setChanged(0);
					
					this.lstTiere.add(et);
				}
			}
		}
		
		// The count covers only entries from the Wurf, since the ZuversetzteEinzeltiere are added
		// afterwards.
		int anzahlTierNrMaennlich = NumberUtil.convertNullToZero(wurf.getMaennlich());
		int tierNrMaennlichCounter = 0;
		
		for(SelektionDTO e: lstTiere) {
			if(e.getGeschlecht() != null && e.getGeschlecht().equals(1)) {
				++tierNrMaennlichCounter;
			}
		}

		if(anzahlTierNrMaennlich != tierNrMaennlichCounter) {			
			Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.error_anzahl_maennlich, tierNrMaennlichCounter, anzahlTierNrMaennlich), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		if(wurf.getZuversetzteEinzeltiere() != null && !wurf.getZuversetzteEinzeltiere().isEmpty()) {
			lstTiere.addAll(wurf.getZuversetzteEinzeltiere());
		}

		// Unnumbered entries sort after numbered ones.
		lstTiere = lstTiere.stream()
				.sorted(new Comparator<SelektionDTO>() {
					@Override
					public int compare(SelektionDTO u1, SelektionDTO u2) {
						if(u1.getSpitzenNr() == null) {
							return 1;
						} else if(u2.getSpitzenNr() == null) {
							return -1;
						} else {
							return u1.getSpitzenNr().compareTo(u2.getSpitzenNr());
						}
					}
				})
				.collect(Collectors.toList());
	}

	/**
	 * Reconciles lstTiere with the Wurf's counts outside detailed mode: Lebend numbered entries,
	 * VersetztPlus unnumbered entries, VersetztMinus entries flagged VersetztUnbekannt and
	 * Maennlich males. An empty list is filled with new entries without SpitzenNr; an existing
	 * list is adjusted by adding or removing entries and flipping flags. It ends by sorting,
	 * renumbering and calling assignAltDaten on the Wurf.
	 */
	public void prepareList(WurfDTO wurf) {
		// Numbered entries come first in ascending SpitzenNr; two unnumbered entries compare by Pk
		// when both have one. Placeholder Pk values run 0, -1, -2, so later placeholders sort
		// before earlier ones.
		Comparator<SelektionDTO> spitzenNrComparator = new Comparator<SelektionDTO>() {
			@Override
			public int compare(SelektionDTO u1, SelektionDTO u2) {
				if(u1.getSpitzenNr() == null) {
					if(u2.getSpitzenNr() == null && u1.getPk() != null && u2.getPk() != null) {
						return u1.getPk().compareTo(u2.getPk());
					} else {
						return 1;
					}
				} else if(u2.getSpitzenNr() == null) {
					return -1;
				} else {
					return u1.getSpitzenNr().compareTo(u2.getSpitzenNr());
				}
			}
		};

		if(lstTiere == null) {
			if(wurf.getEinzeltiere() != null) {
				lstTiere = new ArrayList<>();

				for(SelektionDTO e : wurf.getEinzeltiere()) {
					lstTiere.add(e.clone());
				}

				lstTiere.sort(spitzenNrComparator);
			} else {
				lstTiere = new ArrayList<>();
			}
		}

		if(lstTiere == null || lstTiere.isEmpty()) {
			// A fresh list holds Lebend plus VersetztPlus entries without SpitzenNr, and the
			// renumbering at the end numbers the first Lebend of them after sorting. The first
			// VersetztMinus entries created get VersetztUnbekannt 1.
			int maxIdx = wurf.getLebend() + NumberUtil.convertNullToZero(wurf.getVersetztPlus());
			int remainingMaennlich = NumberUtil.convertNullToZero(wurf.getMaennlich());
			int remainingVersetztUnbekannt = NumberUtil.convertNullToZero(wurf.getVersetztMinus());

			for(int idx = 0; idx < maxIdx; idx++) {
				SelektionDTO et = new SelektionDTO();

				// The last maennlich entries become male: they sort first and get numbered. For
				// example, maennlich 3 with 8 entries gives males at positions 5 to 7.
				if(idx >= maxIdx - remainingMaennlich) {
					et.setGeschlecht(1);
				} else {
					et.setGeschlecht(2);
				}

				if(remainingVersetztUnbekannt > 0) {
					et.setVersetztUnbekannt(1);

					--remainingVersetztUnbekannt;
				}

				et.setOhrmarke(new OmDTO());

				et.setGebDatum(wurf.getDatumAbf());
				et.setMutter(DataUtil.getCurrentSau().getSaunr());
				et.setPk(this.lstTiere.size() * -1L);
				et.setChanged(0);
				this.lstTiere.add(et);
			}
		} else {
			// Numbered entries count as alive and unnumbered ones as not assigned; males are
			// counted only among numbered entries.
			int aliveCnt = 0;
			int notAssignedCnt = 0;
			int maennlichCnt = 0;
			int versetztUnbekanntCnt = 0;

			for(SelektionDTO tmp : lstTiere) {
				if(tmp.getSpitzenNr() != null) {
					if(tmp.getGeschlecht().equals(1)) {
						++maennlichCnt;
					}

					++aliveCnt;
				} else {
					++notAssignedCnt;
				}

				if(tmp.getVersetztUnbekannt() != null && tmp.getVersetztUnbekannt().equals(1)) {
					++versetztUnbekanntCnt;
				}
			}

			int differenceAnzahlLebend = wurf.getLebend() - aliveCnt;

			if(differenceAnzahlLebend > 0) {
				for(int idx = 0; idx < differenceAnzahlLebend; idx++) {
					SelektionDTO et = new SelektionDTO();
					et.setGeschlecht(2);
					et.setOhrmarke(new OmDTO());
					et.setGebDatum(wurf.getDatumAbf());
					et.setMutter(DataUtil.getCurrentSau().getSaunr());
					et.setPk(this.lstTiere.size() * -1L);
					et.setChanged(0);
					// New live entries are inserted after the numbered entries, which stand first.
					lstTiere.add(aliveCnt + idx, et);
				}
			} else if(differenceAnzahlLebend < 0) {
				// Surplus numbered entries are removed from the back in three passes of widening
				// scope: first only entries neither Ausgeschieden nor flagged VersetztUnbekannt,
				// then any numbered entry not flagged, then any numbered entry. Example: with
				// aliveCnt 5 and Lebend 3, two entries go, taken from positions 4 and 3 first when
				// they qualify.
				for(int idx = aliveCnt - 1; idx >= 0; idx--) {
					SelektionDTO e = lstTiere.get(idx);

					if(e.getAusgeschieden() == null && !e.getVersetztUnbekannt().equals(1)) {
						System.err.println(" --> Spitze " + e.getSpitzenNr() + " entfernt");

						lstTiere.remove(idx);

						++differenceAnzahlLebend;
					}

					if(differenceAnzahlLebend == 0) {
						break;
					}
				}

				if(differenceAnzahlLebend < 0) {
					for(int idx = lstTiere.size() - 1; idx >= 0; idx--) {
						SelektionDTO e = lstTiere.get(idx);

						if(e.getSpitzenNr() != null && !e.getVersetztUnbekannt().equals(1)) {
							lstTiere.remove(idx);

							++differenceAnzahlLebend;
						}

						if(differenceAnzahlLebend == 0) {
							break;
						}
					}
				}

				if(differenceAnzahlLebend < 0) {
					for(int idx = lstTiere.size() - 1; idx >= 0; idx--) {
						SelektionDTO e = lstTiere.get(idx);

						if(e.getSpitzenNr() != null) {
							lstTiere.remove(idx);

							++differenceAnzahlLebend;
						}

						if(differenceAnzahlLebend == 0) {
							break;
						}
					}
				}
			}


			// Flags are set from the front of the first Lebend positions, preferring entries that
			// are not Ausgeschieden, and cleared from position Lebend - 1 backwards the same way;
			// the second pass in each direction drops the Ausgeschieden condition. Example:
			// VersetztMinus 2 with no flags set marks the first two qualifying entries.
			int differenceAnzahlVersetztMinus = NumberUtil.convertNullToZero(wurf.getVersetztMinus()) - versetztUnbekanntCnt;

			if(differenceAnzahlVersetztMinus > 0) {
				for(int idx = 0; idx < wurf.getLebend(); idx++) {
					SelektionDTO e = lstTiere.get(idx);

					if(e.getAusgeschieden() == null && !e.getVersetztUnbekannt().equals(1)) {
						System.err.println(" --> Spitze " + e.getSpitzenNr() + " Versetzung hinzugef\u00fcgt");

						e.setVersetztUnbekannt(1);

						--differenceAnzahlVersetztMinus;
					}

					if(differenceAnzahlVersetztMinus == 0) {
						break;
					}
				}

				if(differenceAnzahlVersetztMinus > 0) {
					for(int idx = 0; idx < wurf.getLebend(); idx++) {
						SelektionDTO e = lstTiere.get(idx);

						if(!e.getVersetztUnbekannt().equals(1)) {
							e.setVersetztUnbekannt(1);

							--differenceAnzahlVersetztMinus;
						}

						if(differenceAnzahlVersetztMinus == 0) {
							break;
						}
					}
				}
			} else if(differenceAnzahlVersetztMinus < 0) {
				for(int idx = wurf.getLebend() - 1; idx >= 0; idx--) {
					SelektionDTO e = lstTiere.get(idx);

					if(e.getAusgeschieden() == null && e.getVersetztUnbekannt().equals(1)) {
						e.setVersetztUnbekannt(0);

						++differenceAnzahlVersetztMinus;
					}

					if(differenceAnzahlVersetztMinus == 0) {
						break;
					}
				}

				if(differenceAnzahlVersetztMinus < 0) {
					for(int idx = wurf.getLebend() - 1; idx >= 0; idx--) {
						SelektionDTO e = lstTiere.get(idx);

						if(e.getVersetztUnbekannt().equals(1)) {
							e.setVersetztUnbekannt(0);

							++differenceAnzahlVersetztMinus;
						}

						if(differenceAnzahlVersetztMinus == 0) {
							break;
						}
					}
				}
			}

			// Unassigned entries are matched to VersetztPlus. New ones get the current sow as
			// mother, have no birth date and are added at the end.
			int differenceAnzahlVersetztPlus = NumberUtil.convertNullToZero(wurf.getVersetztPlus()) - notAssignedCnt;

			if(differenceAnzahlVersetztPlus > 0) {
				for(int idx = 0; idx < differenceAnzahlVersetztPlus; idx++) {
					SelektionDTO et = new SelektionDTO();
					et.setGeschlecht(2);
					et.setOhrmarke(new OmDTO());
					et.setGebDatum(null);
					et.setMutter(DataUtil.getCurrentSau().getSaunr());
					et.setPk(this.lstTiere.size() * -1L);
					et.setChanged(0);

					lstTiere.add(et);
				}
			} else if(differenceAnzahlVersetztPlus < 0) {
				// Surplus unnumbered entries are removed from the end, first those not
				// Ausgeschieden, then any unnumbered entry.
				for(int idx = lstTiere.size() - 1; idx > 0; idx--) {
					SelektionDTO e = lstTiere.get(idx);

					if(e.getAusgeschieden() == null && e.getSpitzenNr() == null) {
						lstTiere.remove(idx);

						++differenceAnzahlVersetztPlus;
					}

					if(differenceAnzahlVersetztPlus == 0) {
						break;
					}
				}

				if(differenceAnzahlVersetztPlus < 0) {
					for(int idx = lstTiere.size() - 1; idx > 0; idx--) {
						SelektionDTO e = lstTiere.get(idx);

						if(e.getSpitzenNr() == null) {
							lstTiere.remove(idx);

							++differenceAnzahlVersetztPlus;
						}

						if(differenceAnzahlVersetztPlus == 0) {
							break;
						}
					}
				}
			}

			// Males are recounted after the list changes, again among numbered entries only.
			// Missing males are made by turning null or 2 into 1 from the front of the first
			// Lebend positions; surplus males become 2 from position Lebend - 1 backwards.
			maennlichCnt = 0;
			for(SelektionDTO tmp : lstTiere) {
				if(tmp.getSpitzenNr() != null && tmp.getGeschlecht() != null && tmp.getGeschlecht().equals(1)) {
					++maennlichCnt;
				}
			}
			int differenceAnzahlMaennlich = NumberUtil.convertNullToZero(wurf.getMaennlich()) - maennlichCnt;

			if(differenceAnzahlMaennlich > 0) {
				for(int idx = 0; idx < wurf.getLebend(); idx++) {
					SelektionDTO et = lstTiere.get(idx);

					if(et.getGeschlecht() == null) {
						et.setGeschlecht(1);

						--differenceAnzahlMaennlich;
					} else if(et.getGeschlecht().equals(2)) {
						et.setGeschlecht(1);

						--differenceAnzahlMaennlich;
					}

					if(differenceAnzahlMaennlich == 0) {
						break;
					}
				}
			} else if(differenceAnzahlMaennlich < 0) {
				for(int idx = wurf.getLebend() - 1; idx >= 0; idx--) {
					SelektionDTO e = lstTiere.get(idx);

					if(e.getGeschlecht() != null && e.getGeschlecht().equals(1)) {
						e.setGeschlecht(2);

						++differenceAnzahlMaennlich;
					}

					if(differenceAnzahlMaennlich == 0) {
						break;
					}
				}
			}
		}

		// The final sort puts numbered entries first, so the renumbering below keeps their earlier
		// order.
		lstTiere = lstTiere.stream()
				.sorted(spitzenNrComparator)
				.collect(Collectors.toList());

		if(!lstTiere.isEmpty()) {
			// Renumbering starts at the smallest existing SpitzenNr, or at the sow's start number
			// if there is none. It numbers the first lebend entries in sorted order, and the rest
			// lose their number and their Tätowiernummer. Example: smallest 5 with lebend 3 gives
			// 5, 6, 7. When an HB number is set, the Tätowiernummer of a numbered entry becomes the
			// HB number, "/" and the SpitzenNr.
			int startSpitzenNr = 0;

			for(SelektionDTO e : lstTiere) {
				if(e.getSpitzenNr() != null) {
					if(startSpitzenNr == 0 || startSpitzenNr > e.getSpitzenNr()) {
						startSpitzenNr = e.getSpitzenNr();
					}
				}
			}

			if(startSpitzenNr == 0) {
				startSpitzenNr = DataUtil.getCurrentSau().getStartSpitzenNr();
			}

			int endSpitzenNr = (wurf.getLebend() + startSpitzenNr) - 1;

			for(SelektionDTO e : lstTiere) {
				if(startSpitzenNr <= endSpitzenNr) {
					e.setSpitzenNr(startSpitzenNr);

					if(StringUtil.convertEmptyToNull(DataUtil.getCurrentSau().getHbNummer()) != null) {
						e.setTaetowierNr(DataUtil.getCurrentSau().getHbNummer() + "/" + e.getSpitzenNr());
					}

					++startSpitzenNr;
				} else {
					e.setSpitzenNr(null);
					e.setTaetowierNr(null);
				}

			}
		}

		// Runs only after the list has its final order and numbers.
		wurf.assignAltDaten();
	}

	/**
	 * The DataUtil reset runs before lstTiere is dropped, so fillFields rebuilds the list from the
	 * Wurf data as it stands after the reset.
	 */
	public void reset() {
		DataUtil.resetEinzeltiere();
		lstTiere = null;

		fillFields();
	}

	/**
	 * Focuses the second child of the row at pos in the main list, which must be an EditText in
	 * the row layout; a pos beyond the last row does nothing.
	 */
	public void focusRow(int pos) {
		if(list != null) {
			if(list.getChildCount() > pos) {
				LinearLayout ll = (LinearLayout) list.getChildAt(pos);
				EditText itm = (EditText) ll.getChildAt(1);
				itm.requestFocus();
			}
		}
	}

	/**
	 * Returns -1 when focus is not inside a direct child row of the main list, since indexOfChild
	 * gives -1 for a null or foreign view.
	 */
	public int getFocusedRowIndex() {
		View v = list.getFocusedChild();
		int pos = list.indexOfChild(v);

		return pos;
	}

	/**
	 * Uses the field's plain tag as a change flag, separate from the keyed TAG_OBJECT tag: any
	 * text change, including setText from code, sets it to 1, and MyFocusListener resets it to 0
	 * when it processes the value.
	 */
	private class MyTextWatcher implements TextWatcher {
		private EditText field;

		public MyTextWatcher(EditText field) {
			this.field = field;
		}

		@Override
		public void afterTextChanged(Editable s) {
			field.setTag(1);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
	
	/**
	 * True as soon as one entry has Changed 1; a null Changed counts as 0, and an empty list gives
	 * false.
	 */
	public boolean checkChanged() {
		boolean changed = false;
		
		for(SelektionDTO et: this.getEinzeltiere()) {
			if(NumberUtil.convertNullToZero(et.getChanged()) == 1) {
				changed = true;
				break;
			}
		}
		
		return changed;
	}

	/**
	 * On focus gain it selects the whole text so typing replaces it. On focus loss it acts only
	 * when MyTextWatcher flagged a change: it parses the weight, checks it against the mode's
	 * limits from Configuration, then stores it in the entry or restores the stored value. Any
	 * exception is logged and shown in a dialog.
	 */
	private class MyFocusListener implements View.OnFocusChangeListener {
		private EditText editText;

		MyFocusListener(EditText e) {
			this.editText = e;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			try {
				if(hasFocus) {
					SelektionDTO e = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

					if(e != null) {
						Log.d(TAG, "got - focus: " + e.getSpitzenNr());
					}

					((EditText) v).selectAll();
				} else if(!hasFocus) {
					// Unboxes the plain tag set by MyTextWatcher; resetting it to 0 first keeps
					// the same value from being processed on the next focus loss.
					int changed = (Integer) v.getTag();

					if(changed == 1) {
						v.setTag(0);

						BigDecimal f = NumberUtil.getBigDecimal(editText, "##0.00");

						// true if the value is outside the allowed range and must not be taken over
						boolean protect = false;

						// Limits are tested in the order hard lower, warning lower, hard upper,
						// warning upper, and only the first that applies reacts. A hard limit
						// shows a dialog and rejects the value; a warning limit shows a Toast and
						// keeps it. compareTo gives -1, 0 or 1, so a value equal to a limit
						// passes. Example: with gew_geburt_ug 0.5 and gew_geburt_warnung_ug 0.8,
						// 0.6 warns and is stored, while 0.4 is rejected. A missing key skips its
						// test, and a null value passes all of them.
						if(mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
							if(f != null && Configuration.get("gew_geburt_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_geburt_ug"))) == -1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_optizucht_geburtsgewicht_min,
												Configuration.get("gew_geburt_ug")));

								protect = true;
							} else if(f != null && Configuration.get("gew_geburt_warnung_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_geburt_warnung_ug"))) == -1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity
												.getString(R.string.warning_optizucht_geburtsgewicht_min,
														Configuration.get("gew_geburt_warnung_ug")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							} else if(f != null && Configuration.get("gew_geburt_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_geburt_og"))) == 1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_optizucht_geburtsgewicht_max,
												Configuration.get("gew_geburt_og")));

								protect = true;
							} else if(f != null && Configuration.get("gew_geburt_warnung_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_geburt_warnung_og"))) == 1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity
												.getString(R.string.warning_optizucht_geburtsgewicht_max,
														Configuration.get("gew_geburt_warnung_og")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							}
						} else if(mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
							if(f != null && Configuration.get("gew21_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew21_ug"))) == -1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_gewicht21_ug,
												Configuration.get("gew21_ug")));

								protect = true;
							} else if(f != null && Configuration.get("gew21_warnung_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew21_warnung_ug"))) == -1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity.getString(R.string.error_gewicht21_warnung_ug,
												Configuration.get("gew21_warnung_ug")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							} else if(f != null && Configuration.get("gew21_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew21_og"))) == 1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_gewicht21_og,
												Configuration.get("gew21_og")));

								protect = true;
							} else if(f != null && Configuration.get("gew21_warnung_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew21_warnung_og"))) == 1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity.getString(R.string.error_gewicht21_warnung_og,
												Configuration.get("gew21_warnung_og")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							}
						} else if(mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
							if(f != null && Configuration.get("gew_abs_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_abs_ug"))) == -1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_gewicht_absetzen_ug,
												Configuration.get("gew_abs_ug")));

								protect = true;
							} else if(f != null && Configuration.get("gew_abs_warnung_ug") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_abs_warnung_ug"))) == -1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity.getString(R.string.error_gewicht_absetzen_warnung_ug,
												Configuration.get("gew_abs_warnung_ug")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							} else if(f != null && Configuration.get("gew_abs_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_abs_og"))) == 1) {

								DialogUtil.showDialog(parentActivity,
										parentActivity.getString(R.string.error_gewicht_absetzen_og,
												Configuration.get("gew_abs_og")));

								protect = true;
							} else if(f != null && Configuration.get("gew_abs_warnung_og") != null
									&& f.compareTo((BigDecimal) Configuration.formatGewicht.parse(Configuration
									.get("gew_abs_warnung_og"))) == 1) {

								Toast toast = Toast.makeText(parentActivity,
										parentActivity.getString(R.string.error_gewicht_absetzen_warnung_og,
												Configuration.get("gew_abs_warnung_og")),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							}
						}

						SelektionDTO e = (SelektionDTO) v.getTag(R.id.TAG_OBJECT);

						Log.d(TAG, "focus -lost : " + e.getSpitzenNr());

						// An accepted value, null included, is stored in the mode's weight and
						// announced with the INTENT_EINZELTIER_LISTE_UTIL broadcast; in
						// MODE_DEFAULT nothing is stored, but the broadcast is still sent.
						if(!protect) {
							if(mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
								e.setGeburtsGewicht(f);
							} else if(mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
								e.setGewicht21Tage(f);
							} else if(mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
								e.setAbsetzGewicht(f);
							}
							parentActivity.sendBroadcast(new Intent(INTENT_EINZELTIER_LISTE_UTIL));
						} else {
							// A rejected value is replaced by the stored weight, and if none is
							// stored the typed text stays in the field. Setting the text here
							// flags the field as changed again through MyTextWatcher, so the next
							// focus loss checks the restored value.
							if(mode == EinzeltierListeUtil.MODE_GEBURTSGEWICHT) {
								if(e.getGeburtsGewicht() != null) {
									editText.setText(formatWeight.format(e.getGeburtsGewicht()));
								}
							} else if(mode == EinzeltierListeUtil.MODE_GEWICHT21TAGE) {
								if(e.getGewicht21Tage() != null) {
									editText.setText(formatWeight.format(e.getGewicht21Tage()));
								}
							} else if(mode == EinzeltierListeUtil.MODE_ABSETZGEWICHT) {
								if(e.getAbsetzGewicht() != null) {
									editText.setText(formatWeight.format(e.getAbsetzGewicht()));
								}
							}
						}
					}
				}
			} catch(Exception ex) {
				Log.e(TAG, "error in onFocusChange", ex);
				DialogUtil.showDialog(parentActivity, ex.getMessage());
			}
		}
	}
}

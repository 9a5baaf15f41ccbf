/*
 * Shows a sow's record card: a background task loads a KarteikarteDTO for the Sau that DataUtil
 * holds as current, and fillFields writes header fields, pedigree fields and one litter column per
 * Wurf into fixed TableRows. onResume starts the load whenever no card is held. In scanner mode
 * onStart attaches the RFID reader, whose callbacks parse a scanned tag, look up the Sau, make it
 * current and reload. The current Sau in DataUtil and the karteikarte field are shared between the
 * UI thread and the task. A task that ends after the current Sau changed does not show its result
 * and starts a new load instead.
 */
package com.dorrarel.spmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrarel.spmobile.common.AT288ReaderUtil;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConnectivityUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.IAT288ReaderListener;
import com.dorrarel.spmobile.common.NotizUtil;
import com.dorrarel.spmobile.common.NumberUtil;
import com.dorrarel.spmobile.dto.AnomalieDTO;
import com.dorrarel.spmobile.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.KarteikarteDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.VerlustListeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.impl.cookie.DateUtils;

/**
 * Registered as the reader's listener, so the beforeConnect through afterScan callbacks below
 * arrive here.
 */
public class KarteikarteActivity extends Activity implements IAT288ReaderListener {

	private static final String TAG = KarteikarteActivity.class.getSimpleName();
	private TextView fieldSaunr = null;
	private TextView fieldIndex = null;
	private TextView fieldGebdat = null;
	private TextView fieldEinstdat = null;
	private TextView fieldUmrausche = null;
	private TextView fieldVater = null;
	private TextView fieldMutter = null;
	private TextView fieldGruppe = null;
	private TextView fieldAvgLebend = null;
	private TextView fieldAvgAbgesetzt = null;
	private TextView fieldErstBelAlter = null;	
	private TextView fieldNotiz = null;
	private TextView fieldVV = null;
	private TextView fieldVVV = null;
	private TextView fieldVMV = null;
	private TextView fieldMV = null;
	private TextView fieldMVV = null;
	private TextView fieldMMV = null;
	/**
	 * Loading dialog created in readKarteikarte and dismissed in onPostExecute.
	 */
	private Dialog progress = null;
	private ImageButton cancelButton = null;
	private ImageButton okButton = null;
	private ImageButton notizButton = null;
	private TextView fieldTitle = null;
	private KarteikarteDTO karteikarte = null;
	private Dialog scanProgress = null;
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SCANNER = 1;
	/**
	 * Read from the intent in onStart; only MODE_SCANNER attaches the RFID reader.
	 */
	private int mode = MODE_NORMAL;
	// RFID-Reader
 	private AT288ReaderUtil readerUtil = null;
 	/**
 	 * Set by the first data of a scan and cleared in beforeScan, so later data from the same scan
 	 * is ignored.
 	 */
 	private boolean omReceived = false;

	/**
	 * Last started load; readKarteikarte checks isRunning on it so only one load runs at a time.
	 */
	private KarteikarteReaderTask kkTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayOptions(
				android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_karteikarte);

		fieldSaunr = (TextView) findViewById(R.id.fieldSaunrKK);
		fieldIndex = (TextView) findViewById(R.id.fieldIndexKK);
		fieldGebdat = (TextView) findViewById(R.id.fieldGebdatKK);
		fieldEinstdat = (TextView) findViewById(R.id.fieldEinstdatKK);
		fieldUmrausche = (TextView) findViewById(R.id.fieldUmrauscherKK);
		fieldVater = (TextView) findViewById(R.id.fieldVaterKK);
		fieldMutter = (TextView) findViewById(R.id.fieldMutterKK);
		fieldGruppe = (TextView) findViewById(R.id.fieldGruppeKK);
		fieldAvgLebend = (TextView) findViewById(R.id.fieldAvgLebgebKK);
		fieldAvgAbgesetzt = (TextView) findViewById(R.id.fieldAvgAnzabsKK);
		fieldErstBelAlter = (TextView) findViewById(R.id.fieldErstBelAlterKK);
		fieldVV = (TextView) findViewById(R.id.fieldVV);
		fieldVVV = (TextView) findViewById(R.id.fieldVVV);
		fieldVMV = (TextView) findViewById(R.id.fieldVMV);
		fieldMV = (TextView) findViewById(R.id.fieldMV);
		fieldMVV = (TextView) findViewById(R.id.fieldMVV);
		fieldMMV = (TextView) findViewById(R.id.fieldMMV);
		
		okButton = (ImageButton) findViewById(R.id.okButton);
		// Only the cancel and note buttons get the click listener; OK stays hidden.
		okButton.setVisibility(ImageButton.INVISIBLE);
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		cancelButton.setVisibility(ImageButton.VISIBLE);
		ButtonListener bl = new ButtonListener();
		cancelButton.setOnClickListener(bl);
		notizButton = (ImageButton) findViewById(R.id.noteButton);
		notizButton.setOnClickListener(bl);
		fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_karteikarte);
		fieldNotiz = (TextView) findViewById(R.id.fieldNotiz);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A held card is kept on resume; a failed load sets karteikarte back to null, so the next
		// resume retries it.
		if (this.karteikarte == null) {
			readKarteikarte();
		}
	}

	private void readKarteikarte() {
		// A call while a task is running does nothing; that task's onPostExecute notices a changed
		// current Sau and reloads then.
		if (kkTask == null || !kkTask.isRunning()) {
			// The litter table is only built when online (see fillFields), so the detail view is
			// hidden offline.
			if(ConnectivityUtil.isOnline()) {
				findViewById(R.id.kkDetailView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.kkDetailView).setVisibility(View.GONE);
			}
			
			// A null listener gives a dialog without a cancel button that cannot be cancelled.
			progress = MyProgressDialog.create(this, R.string.title_read_karteikarte, null);
			progress.show();
			kkTask = new KarteikarteReaderTask();
			kkTask.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		Bundle extras = getIntent().getExtras();
		// Requires the launching intent to carry extras; a missing "mode" key gives 0, which is
		// MODE_NORMAL.
		mode = extras.getInt("mode");

		// check for scanner and BT
		if(mode ==  KarteikarteActivity.MODE_SCANNER) {
		if (Configuration.etKzEnabled()) {
			readerUtil = AT288ReaderUtil.getInstance(this);
			if (readerUtil != null) {
				// Single mode is requested, which pairs with handleReceivedData processing just
				// the first tag per scan.
				readerUtil.getHandle(this, AT288ReaderUtil.MODE_SINGLE);
				readerUtil.onResume();
				readerUtil.getState();
			}
		}
		}
	}

	/**
	 * Clears everything first, because the litter rows only ever get cells added; header values
	 * come from the card, while the note and the pedigree come from DataUtil's current Sau, which
	 * must be non-null here.
	 */
	private void fillFields() {
		resetFields();
		String doubleHint = "##0.00";
		// For example 1.5 shows as "1.50" and 12.345 as "12.34" or "12.35" depending on rounding;
		// at least one integer digit is always printed.
		DecimalFormat dFormatter = new DecimalFormat(doubleHint);
		if (this.karteikarte != null) {
			if (this.karteikarte.getSauNr() != null) {
				fieldSaunr.setText(this.karteikarte.getSauNr());
			}

			if (this.karteikarte.getIndex() != null) {
				fieldIndex.setText(dFormatter.format(this.karteikarte.getIndex()));
			}
			
			if (this.karteikarte.getGebDatum() != null) {
				fieldGebdat.setText(formatLocalDate(this.karteikarte.getGebDatum(), "dd.MM.yyyy"));
			}

			if (this.karteikarte.getEinstellDatum() != null) {
				fieldEinstdat.setText(formatLocalDate(this.karteikarte.getEinstellDatum(), "dd.MM.yyyy"));
			}

			if (this.karteikarte.getUmrauscher() != null) {
				fieldUmrausche.setText(this.karteikarte.getUmrauscher().toString());
			}

			if (this.karteikarte.getVater() != null) {
				fieldVater.setText(this.karteikarte.getVater());
			}

			if (this.karteikarte.getMutter() != null) {
				fieldMutter.setText(this.karteikarte.getMutter());
			}

			if (NumberUtil.convertZeroToNull(this.karteikarte.getGruppe()) != null) {
				fieldGruppe.setText(this.karteikarte.getGruppe().toString());
			}

			if (this.karteikarte.getAvgLebend() != null) {
				fieldAvgLebend.setText(dFormatter.format(this.karteikarte.getAvgLebend()));
			}

			if (this.karteikarte.getAvgAbgesetzt() != null) {
				fieldAvgAbgesetzt.setText(dFormatter.format(this.karteikarte.getAvgAbgesetzt()));
			}

			if (this.karteikarte.getErstBelAlter() != null) {
				fieldErstBelAlter.setText(this.karteikarte.getErstBelAlter().toString());
			}
			
			// The note is taken from the current Sau, not from the loaded card.
			fieldNotiz.setText(DataUtil.getCurrentSau().getNotiz());

			// Abstammung: only the part after the first blank is shown
			if (DataUtil.getCurrentSau().getVv() != null) {
				// For example "AB 123 X" shows "123", a value without blanks is shown whole, and "
				// 123" splits into "" and "123" and shows "123".
				String s[] = DataUtil.getCurrentSau().getVv().split(" ");
				if (s.length > 1) {
					fieldVV.setText(s[1]);
				} else {
					fieldVV.setText(s[0]);
				}
			} else {
				fieldVV.setText(null);
			}
			if (DataUtil.getCurrentSau().getVvv() != null) {
				String s[] = DataUtil.getCurrentSau().getVvv().split(" ");
				if (s.length > 1) {
					fieldVVV.setText(s[1]);
				} else {
					fieldVVV.setText(s[0]);
				}
			} else {
				fieldVVV.setText(null);
			}
			if (DataUtil.getCurrentSau().getVmv() != null) {
				String s[] = DataUtil.getCurrentSau().getVmv().split(" ");
				if (s.length > 1) {
					fieldVMV.setText(s[1]);
				} else {
					fieldVMV.setText(s[0]);
				}
			} else {
				fieldVMV.setText(null);
			}
			if (DataUtil.getCurrentSau().getMv() != null) {
				String s[] = DataUtil.getCurrentSau().getMv().split(" ");
				if (s.length > 1) {
					fieldMV.setText(s[1]);
				} else {
					fieldMV.setText(s[0]);
				}
			} else {
				fieldMV.setText(null);
			}
			if (DataUtil.getCurrentSau().getMvv() != null) {
				String s[] = DataUtil.getCurrentSau().getMvv().split(" ");
				if (s.length > 1) {
					fieldMVV.setText(s[1]);
				} else {
					fieldMVV.setText(s[0]);
				}
			} else {
				fieldMVV.setText(null);
			}
			if (DataUtil.getCurrentSau().getMmv() != null) {
				String s[] = DataUtil.getCurrentSau().getMmv().split(" ");
				if (s.length > 1) {
					fieldMMV.setText(s[1]);
				} else {
					fieldMMV.setText(s[0]);
				}
			} else {
				fieldMMV.setText(null);
			}
			
			// Wurftabelle fuellen
			if(ConnectivityUtil.isOnline()) {
				// Both lists are walked in step, pairing each Wurf with the Belegung at the same
				// position; fewer Belegungen than Wuerfe makes next() throw
				// NoSuchElementException.
				Iterator<WurfDTO> itWurfDetail = this.karteikarte.getWuerfe().iterator();
				Iterator<BelegungDTO> itBelegungDetail = this.karteikarte.getBelegungen().iterator();
				TableRow row;
				TextView text;
				int sumLZ = 0;
				Integer lastWurfNr = null;
				int wurfZaehler = 1;
				while (itWurfDetail.hasNext()) {
					WurfDTO wurf = itWurfDetail.next();
					BelegungDTO belegung = itBelegungDetail.next();
					// allg Daten
					if (lastWurfNr != null && lastWurfNr.equals(wurf.getWurfNr())) {
						wurfZaehler++;
					} else {
						lastWurfNr = wurf.getWurfNr();
						wurfZaehler = 1;
					}
					// The live-plus-dead total is per litter, so it restarts for each Wurf.
					sumLZ = 0;
					row = (TableRow) findViewById(R.id.kkLine6);
					text = new TextView(this);
					text.setPadding(0, 0, 20, 0);
					text.setGravity(Gravity.CENTER);
					text.setText(wurf.getWurfNr().toString() + "-" + String.valueOf(wurfZaehler));
					// Every cell is inserted at index 1, right after the header cell, so the
					// litter iterated last ends up leftmost in every row.
					row.addView(text, 1);

					row = (TableRow) findViewById(R.id.kkLine7);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					text.setText(formatLocalDate(belegung.getDatum(), "dd.MM"));
					row.addView(text, 1);

					row = (TableRow) findViewById(R.id.kkLine8);
					text = new TextView(this);
					text.setPadding(0, 0, 20, 0);
					// The first boar is required; only the second one may be null.
					text.setText(belegung.getEber1().getName());
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine9);
					text = new TextView(this);
					if (belegung.getEber2() != null) {
						text.setText(belegung.getEber2().getName());
					} else {
						text.setText("");
					}
					row.addView(text, 1);

					row = (TableRow) findViewById(R.id.kkLine10);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					text.setPadding(0, 0, 20, 0);
					if (wurf.getDatumAbf() != null) {
						text.setText(formatLocalDate(wurf.getDatumAbf(), "dd.MM"));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine12);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getLebend() != null) {
						text.setText(wurf.getLebend().toString());
						// For 11 live and 2 dead this gives 13; it is written to kkLine11 only
						// after both counts are read, and a total of 0 leaves that cell blank.
						sumLZ += wurf.getLebend();
					}
					row.addView(text, 1);

					row = (TableRow) findViewById(R.id.kkLine13);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getTot() != null) {
						text.setText(wurf.getTot().toString());
						sumLZ += wurf.getTot();
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine11);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if(sumLZ > 0) {
						text.setText(String.valueOf(sumLZ));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine14);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getMumifiziert() != null) {
						text.setText(wurf.getMumifiziert().toString());
					}
					row.addView(text, 1);

					row = (TableRow) findViewById(R.id.kkLine15);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					// Anomaly, move and loss cells stay empty for a litter without a DatumAbf.
					if (wurf.getDatumAbf() != null) {
						text.setText(String.valueOf(this.getAnomalien(wurf)));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine22);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getDatumAbf() != null) {
						// Missing values count as 0, so 2 moved in and none recorded out shows
						// "2/0".
						text.setText(NumberUtil.convertNullToZero(wurf.getVersetztPlus()).toString() + "/" + NumberUtil.convertNullToZero(wurf.getVersetztMinus()).toString());
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine16);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getDatumAbf() != null) {
						text.setText(String.valueOf(this.getVerlSZ(wurf)));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine17);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getDatumAbf() != null) {
						text.setText(String.valueOf(this.getVerlAZ(wurf)));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine18);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getDatumAbs() != null) {
						text.setText(formatLocalDate(wurf.getDatumAbs(), "dd.MM"));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine19);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getAnzahlAbs() != null) {
						text.setText(String.valueOf(wurf.getAnzahlAbs()));
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine20);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (belegung.getLeertage() != null) {
						text.setText(belegung.getLeertage().toString());
					}
					row.addView(text, 1);
					
					row = (TableRow) findViewById(R.id.kkLine21);
					text = new TextView(this);
					text.setGravity(Gravity.CENTER);
					if (wurf.getZwischenwurfTage() != null) {
						text.setText(wurf.getZwischenwurfTage().toString());
					}
					row.addView(text, 1);
					
				} // while wurflist
			}
		} 
	}

	/**
	 * fieldNotiz is not cleared here; fillFields always overwrites it.
	 */
	private void resetFields() {
		// allg Daten
		fieldSaunr.setText(null);
		fieldIndex.setText(null);
		fieldGebdat.setText(null);
		fieldEinstdat.setText(null);
		fieldUmrausche.setText(null);
		fieldVater.setText(null);
		fieldMutter.setText(null);
		fieldGruppe.setText(null);
		fieldAvgLebend.setText(null);
		fieldAvgAbgesetzt.setText(null);
		fieldErstBelAlter.setText(null);

		// Abstammung
		fieldVV.setText(null);
		fieldVVV.setText(null);
		fieldVMV.setText(null);
		fieldMV.setText(null);
		fieldMVV.setText(null);
		fieldMMV.setText(null);

	
		// Wurftabelle
		resetRow((TableRow) findViewById(R.id.kkLine6));
		resetRow((TableRow) findViewById(R.id.kkLine7));
		resetRow((TableRow) findViewById(R.id.kkLine8));
		resetRow((TableRow) findViewById(R.id.kkLine9));
		resetRow((TableRow) findViewById(R.id.kkLine10));
		resetRow((TableRow) findViewById(R.id.kkLine11));
		resetRow((TableRow) findViewById(R.id.kkLine12));
		resetRow((TableRow) findViewById(R.id.kkLine13));
		resetRow((TableRow) findViewById(R.id.kkLine14));
		resetRow((TableRow) findViewById(R.id.kkLine15));
		resetRow((TableRow) findViewById(R.id.kkLine16));
		resetRow((TableRow) findViewById(R.id.kkLine17));
		resetRow((TableRow) findViewById(R.id.kkLine18));
		resetRow((TableRow) findViewById(R.id.kkLine19));
		resetRow((TableRow) findViewById(R.id.kkLine20));
		resetRow((TableRow) findViewById(R.id.kkLine21));
		resetRow((TableRow) findViewById(R.id.kkLine22));
	}

	// removes all cells except the header cell at position 0
	private void resetRow(TableRow row) {
		// Index 0 holds the row's header cell, so removing at 1 until one child remains keeps only
		// that header.
		while (row.getChildCount() > 1) {
			row.removeViewAt(1);
		}
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatch by view ID, since one listener serves both buttons.
			if (v.getId() == cancelButton.getId()) {
				finish();
			} else if(v.getId() == notizButton.getId()) {
				NotizUtil.showNotiz(KarteikarteActivity.this);
			}
		}
	}

	/**
	 * Creates a formatter per call in the default locale and time zone; the date must be non-null.
	 */
	private static String formatLocalDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Sums Stk over all anomalies of the litter; a missing list gives 0, and every entry needs a
	 * non-null Stk.
	 */
	private int getAnomalien(WurfDTO wurf) {
		AnomalieListeDTO anomaliesList = wurf.getAnomalien();
		int anomalienSum = 0;
		if (anomaliesList != null) {
			for (AnomalieDTO anomalie : wurf.getAnomalien()) {
				anomalienSum += anomalie.getStk().intValue();
			}
		}

		return anomalienSum;
	}

	/**
	 * Counts losses up to and including the weaning date, plus undated losses and all losses of a
	 * litter not yet weaned. With weaning on 10.03 and losses of 2 on 05.03, 1 on 10.03, 1 on
	 * 12.03 and 1 undated, this returns 4.
	 */
	private int getVerlSZ(WurfDTO wurf) {
		VerlustListeDTO verList = wurf.getVerluste();
		int verlSum = 0;
		if (verList != null) {
			for (VerlustDTO verlust : wurf.getVerluste()) {
				if ((verlust.getDatum() == null)
						|| ((verlust.getDatum() != null) && (wurf.getDatumAbs() == null))
						|| ((verlust.getDatum() != null && wurf.getDatumAbs() != null) && verlust
								.getDatum().compareTo(wurf.getDatumAbs()) <= 0)) {
					verlSum += verlust.getStk().intValue();
				}
			}
		}
		return verlSum;
	}

	/**
	 * Counts only dated losses strictly after a known weaning date (1 in the getVerlSZ example),
	 * so each loss falls into exactly one of the two sums.
	 */
	private int getVerlAZ(WurfDTO wurf) {
		VerlustListeDTO verList = wurf.getVerluste();
		int verlSum = 0;
		if (verList != null) {
			for (VerlustDTO verlust : wurf.getVerluste()) {
				if ((verlust.getDatum() != null)
						&& (wurf.getDatumAbs() != null)
						&& verlust.getDatum().compareTo(wurf.getDatumAbs()) > 0) {
					verlSum += verlust.getStk().intValue();
				}
			}
		}
		return verlSum;
	}
	
	@Override
	public void beforeConnect() {
	}

	@Override
	public void afterConnect() {
		// Refreshes the reader's state once the connection is up.
		readerUtil.getState();
	}

	@Override
	public void beforeScan() {
		// Arms handleReceivedData for the next scan.
		omReceived = false;
	}

	@Override
	public void handleReceivedData(String data) {
		try	{
		if (!omReceived) {
			// Reading stops at the first tag of a scan.
			readerUtil.stopOperation();
			// Clearing the current Sau first means a failed lookup leaves none current, and a load
			// still running then neither shows its result nor reloads.
			DataUtil.setCurrentSau(null);
			DataUtil.setCurrentEinzeltier(null);
			omReceived = true;

			// The last 14 characters are split from the end: 2 for the sub number, 7 for the LFBIS
			// number, 5 for the OM number. For "XX011234567" + "00042" that gives sub "01", LFBIS
			// 1234567 and OM 42. Shorter data or non-digits throw and are reported by the catch
			// below.
			String omNr = data.substring(data.length() - 5);
			String lfbisNr = data.substring(data.length() - 12, data.length() - 5);
			String lfbisSubNr = data.substring(data.length() - 14, data.length() - 12);

			OmDTO om = new OmDTO(Integer.valueOf(lfbisNr),
							Integer.valueOf(omNr),
							lfbisSubNr);
			
			// mein Zuchtbetrieb?
			Integer zbNr = null;
			// A tag from the configured own farm is looked up without a farm number; any other
			// farm passes its LFBIS number.
			if (Configuration.get("lfbisnummer") != null && Integer.valueOf(Configuration.get("lfbisnummer")).equals(Integer.valueOf(lfbisNr))) {
				zbNr = null;
			} else {
				zbNr = Integer.valueOf(lfbisNr);
			}

			String subNr = null;
			// Unterbetrieb
			if (!lfbisSubNr.equals("00")) {
				subNr = lfbisSubNr;
			}
			SauDTO sau = DataUtil.getSauByOM(zbNr, subNr, Integer.valueOf(omNr));
			
			if(sau != null) {
				DataUtil.setCurrentSau(sau);
				if (scanProgress != null) {
					scanProgress.dismiss();
				}
				// Skipped while a load is still running; that load then notices the changed Sau
				// and loads the card of this scan when it ends.
				readKarteikarte();
			} else {
				DialogUtil.showDialog(this, getString(R.string.error_sau_not_found, Integer.valueOf(omNr), lfbisSubNr, lfbisNr));
			}
		}
		} catch (Exception e) {
			// Any failure while parsing or looking up is logged and its message shown in a dialog.
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	public void afterScan() {
		if (scanProgress != null) {
			scanProgress.dismiss();
		}
	}	

	// ************************************************************************
	// async tasks
	// ************************************************************************

	private class KarteikarteReaderTask extends AsyncTask<Void, Void, String> {

		/**
		 * True from onPreExecute until the end of onPostExecute's try block.
		 */
		private boolean running = false;

		/**
		 * Snapshot of the current Sau taken on the UI thread, compared by reference when the task
		 * ends.
		 */
		private SauDTO sau = null;

		@Override
		protected void onPreExecute() {
			// With no current Sau, sau.getId() throws in doInBackground and the exception's
			// message becomes the result.
			sau = DataUtil.getCurrentSau();
			running = true;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Assigns the activity's field from the background thread, even when the result
				// later turns out stale.
				karteikarte = DataUtil.getKarteikarte(KarteikarteActivity.this.getApplicationContext(), (ConnectivityManager) KarteikarteActivity.this.getSystemService(Activity.CONNECTIVITY_SERVICE), sau.getId());
			} catch (Exception ex) {
				// Any result other than "OK" is treated as an error message in onPostExecute.
				return ex.getMessage();
			}
			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			boolean stale = false;
			try {
				progress.dismiss();
				// The current Sau was replaced (by a scan) during the load, so this card belongs
				// to another Sau.
				if (sau != DataUtil.getCurrentSau()) {
					stale = true;
				} else if ("OK".equals(result)) {
					// fill all fields
					fillFields();
				} else {
					DialogUtil.showDialog(KarteikarteActivity.this, result);
					// Dropping the card lets the next onResume retry the load.
					karteikarte = null;
				}
			} finally {
				running = false;
			}
			// Runs after running is false, so the nested readKarteikarte passes its isRunning
			// check; with no current Sau nothing is reloaded.
			if (stale && DataUtil.getCurrentSau() != null) {
				readKarteikarte();
			}
		}

		public boolean isRunning() {
			return running;
		}
	}

}

/*
 * Shows a sow's record card and reloads it whenever an ear tag is read. On resume it registers a
 * connectivity receiver and starts a server state task. If no card is loaded yet, it runs
 * KarteikarteReaderTask, which fetches the card for DataUtil's current sow in the background. On
 * the UI thread, fillFields then sets the header text views, appends one column per Belegung to
 * the table rows kkLine6 to kkLine22, and builds the loss list and the comment list. handleOMData
 * looks up the scanned sow and calls readKarteikarte, and the inProgress flag blocks further scans
 * until that read ends.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.KarteikarteDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.rfid.OMBaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.impl.cookie.DateUtils;

/**
 * The server state callbacks show or hide the detail view, and the reader base class delivers tag
 * reads through handleOMData.
 */
public class KarteikarteActivity extends OMBaseActivity implements IServerStateListener {

	/**
	 * Expected values of the intent extra "mode", which onStart stores in the mode field.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SCANNER = 1;
	private static final String TAG = KarteikarteActivity.class.getSimpleName();

	//Header
	private TextView fieldSaunr = null;
	private TextView fieldIndex = null;
	private TextView fieldGebdat = null;
	private TextView fieldEinstdat = null;
	private TextView fieldUmrausche = null;
	private TextView fieldVater = null;
	private TextView fieldGruppe = null;
	private TextView fieldAvgLebend = null;
	private TextView fieldAvgAbgesetzt = null;
	private TextView fieldErstBelAlter = null;
	private TextView fieldHbNr;

	private TextView fieldSelOm;
	private TextView fieldPvc;
	
	private LinearLayout verluste;
	private LinearLayout kommentare;

	private ImageButton cancelButton = null;
	private ImageButton okButton = null;
	private ImageButton notizButton = null;

	private ImageButton connectButton = null;
	private ImageButton scanButton = null;

	//title
	private TextView fieldTitle = null;

	/**
	 * Written by the background task in doInBackground and read on the UI thread in fillFields. It
	 * is null until a read succeeds and is set back to null after a failed read, so onResume
	 * retries.
	 */
	private KarteikarteDTO karteikarte = null;
	/**
	 * Holds the last reader task; readKarteikarte starts a new one only when this is null or its
	 * running flag has been cleared by onPostExecute.
	 */
	private KarteikarteReaderTask kkTask = null;
	/**
	 * Set when handleOMData accepts a tag. It is cleared when the reader task finishes, when the
	 * not-found dialog is clicked, or on an exception, and while it is true further tag reads are
	 * ignored.
	 */
	private boolean inProgress = false;

	private int mode = MODE_NORMAL;

	/**
	 * Created and shown by readKarteikarte and dismissed in the reader task's onPostExecute.
	 */
	private Dialog progress;
	/**
	 * Network monitoring
	 */
	private ConnectivityReceiver connectivityReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.action_bar_default);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_karteikarte);

		this.fieldSaunr = (TextView) findViewById(R.id.fieldSaunrKK);
		this.fieldHbNr = (TextView) findViewById(R.id.fieldHbNrKK);
		this.fieldSelOm= (TextView) findViewById(R.id.fieldSelOmKK);
		this.fieldPvc = (TextView) findViewById(R.id.fieldPvcKK);
		this.fieldIndex = (TextView) findViewById(R.id.fieldIndexKK);
		this.fieldGebdat = (TextView) findViewById(R.id.fieldGebdatKK);
		this.fieldEinstdat = (TextView) findViewById(R.id.fieldEinstdatKK);
		this.fieldUmrausche = (TextView) findViewById(R.id.fieldUmrauscherKK);
		this.fieldVater = (TextView) findViewById(R.id.fieldVaterKK);
		this.fieldGruppe = (TextView) findViewById(R.id.fieldGruppeKK);
		this.fieldAvgLebend = (TextView) findViewById(R.id.fieldAvgLebgebKK);
		this.fieldAvgAbgesetzt = (TextView) findViewById(R.id.fieldAvgAnzabsKK);
		this.fieldErstBelAlter = (TextView) findViewById(R.id.fieldErstBelAlterKK);
		
		this.verluste = (LinearLayout) findViewById(R.id.verlusteList);
		this.kommentare = (LinearLayout) findViewById(R.id.kommentareList);

		this.okButton = (ImageButton) findViewById(R.id.okButton);
		// The OK button stays invisible and gets no listener; only cancel and note are wired to
		// ButtonListener.
		this.okButton.setVisibility(Button.INVISIBLE);
		this.cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		this.cancelButton.setVisibility(Button.VISIBLE);
		ButtonListener listener = new ButtonListener();
		this.cancelButton.setOnClickListener(listener);
		this.notizButton = findViewById(R.id.noteButton);
		notizButton.setOnClickListener(listener);

		connectButton = findViewById(R.id.connectButton);
		scanButton = findViewById(R.id.scanButton);

		this.fieldTitle = (TextView) findViewById(R.id.fieldTitle);
		fieldTitle.setText(R.string.title_activity_karteikarte);

		//labels
		if (MobileController.getInstance().getPvcNummer() > -1) {
			TextView labelPvcKK  = findViewById(R.id.labelPvcKK);
			// getPvcNummer is used as a string resource id here; a value below 0 keeps the label
			// text from the layout.
			labelPvcKK.setText(getString(MobileController.getInstance().getPvcNummer()));
		}

		// Created once per activity, registered in onResume and unregistered in onStop.
		connectivityReceiver = new ConnectivityReceiver(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// From API level O on, the overload with flags is used and the receiver is marked exported
		// for the custom server state action; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
		} else {
			this.registerReceiver(this.connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
		}
		// A new server state task is started on every resume, independent of whether a card is
		// already shown.
		ServerStateTask serverState = new ServerStateTask();
		serverState.execute(this.getBaseContext());

		// The card is read only once per activity instance, unless the last read failed or a tag
		// scan triggers a new read.
		if (this.karteikarte == null) {
			this.readKarteikarte();
		}
	}


	@Override
	public void serverGoneOnline() {
		findViewById(R.id.kkDetailView).setVisibility(View.VISIBLE);
	}


	@Override
	public void serverGoneOffline() {
		findViewById(R.id.kkDetailView).setVisibility(View.GONE);
	}


	/**
	 * Calls made while a reader task is still running are ignored, so no second progress dialog or
	 * task is created.
	 */
	private void readKarteikarte() {
		try {

			if (this.kkTask == null || (this.kkTask != null && !this.kkTask.isRunning())) {

				// Visibility is set from the connectivity state at the moment of the call; the
				// server state callbacks may change it later.
				if (ConnectivityUtil.isOnline()) {
					findViewById(R.id.kkDetailView).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.kkDetailView).setVisibility(View.GONE);
				}

				this.progress = MyProgressDialog.create(this,
						R.string.title_read_karteikarte, null, 0);
				this.progress.show();
				this.kkTask = new KarteikarteReaderTask();
				this.kkTask.execute();
			}
		} catch (Exception e) {
			// Failures while creating the dialog or starting the task are shown to the user
			// instead of being thrown.
			DialogUtil.showDialog(this, e.getMessage());
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Bundle extras = this.getIntent().getExtras();
		// mode is read on every start; Bundle.getInt yields 0 (MODE_NORMAL) when the key is
		// absent.
		this.mode = extras.getInt("mode");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Balances the registration done in onResume.
		unregisterReceiver(this.connectivityReceiver);
	}


	/**
	 * Runs on the UI thread after a successful read. It clears everything first because every part
	 * below adds views, so a reload would otherwise append to the previous card.
	 */
	private void fillFields() {

		this.resetFields();

		// Always shows two decimals with the default locale's separator, for example 12.5 becomes
		// "12.50" and 3 becomes "3.00".
		DecimalFormat df = new DecimalFormat("##0.00");

		if (this.karteikarte != null) {
			if (this.karteikarte.getSauNr() != null) {
				this.fieldSaunr.setText(this.karteikarte.getSauNr());
			}
			if (this.karteikarte.getHbNummer() != null) {
				this.fieldHbNr.setText(this.karteikarte.getHbNummer());
			}
			if (this.karteikarte.getSelektionsOhrmarke() != null) {
				this.fieldSelOm.setText(this.karteikarte.getSelektionsOhrmarke().toString());
			}
			if (this.karteikarte.getPvcNummer() != null) {
				this.fieldPvc.setText(this.karteikarte.getPvcNummer().toString());
			}
			if (this.karteikarte.getIndex() != null) {
				this.fieldIndex.setText(df.format(this.karteikarte.getIndex()));
			}
			if (this.karteikarte.getGebDatum() != null) {
				this.fieldGebdat.setText(formatLocalDate(this.karteikarte.getGebDatum(), "dd.MM.yyyy"));
			}
			if (this.karteikarte.getEinstellDatum() != null) {
				this.fieldEinstdat.setText(formatLocalDate(this.karteikarte.getEinstellDatum(), "dd.MM.yyyy"));
			}
			if (this.karteikarte.getUmrauscher() != null) {
				this.fieldUmrausche.setText(this.karteikarte.getUmrauscher().toString());
			}
			if (this.karteikarte.getVater() != null) {
				this.fieldVater.setText(this.karteikarte.getVater());
			}
			// The group is shown only when NumberUtil.convertZeroToNull gives a non-null value for
			// it.
			if (NumberUtil.convertZeroToNull(this.karteikarte.getGruppe()) != null) {
				this.fieldGruppe.setText(this.karteikarte.getGruppe().toString());
			}
			if (this.karteikarte.getAvgLebend() != null) {
				this.fieldAvgLebend.setText(df.format(this.karteikarte.getAvgLebend()));
			}
			if (this.karteikarte.getAvgAbgesetzt() != null) {
				this.fieldAvgAbgesetzt.setText(df.format(this.karteikarte.getAvgAbgesetzt()));
			}
			if (this.karteikarte.getErstBelAlter() != null) {
				this.fieldErstBelAlter.setText(this.karteikarte.getErstBelAlter().toString());
			}
			// The Belegung table and both lists are built only when online; offline only the
			// header fields are filled.
			if (ConnectivityUtil.isOnline()) {
				// wurfNr holds the litter number of the previous Belegung, ziffer counts
				// Belegungen within one litter, and leertage sums their empty days. Litter numbers
				// 3, 3, 4 in that order give the column labels "3-1", "3-2" and "4-1". Only
				// adjacent entries are grouped, so a repeated number after a different one starts
				// again at 1.
				Integer wurfNr = null;
				int ziffer = 1;
				int leertage = -1;
				for (BelegungDTO bel : this.karteikarte.getBelegungen()) {
					// The litter may be null; the column is still added to every row so all rows
					// keep the same number of cells.
					WurfDTO wurf = getWurf(this.karteikarte.getWuerfe(), bel);
					if (wurfNr == null || !wurfNr.equals(bel.getWurfNr())) {
						wurfNr = bel.getWurfNr();
						ziffer = 1;
						leertage = 0;
					} else {
						ziffer++;
					}
					// The column for "3-2" shows the Leertage plus LeertageUmr of both litter-3
					// Belegungen, because the sum is reset only when the litter number changes.
					if (bel.getLeertage() != null) {
						leertage = leertage + bel.getLeertage();
					}
					if (bel.getLeertageUmr() != null) {
						leertage = leertage + bel.getLeertageUmr();
					}

					TableRow row6 = (TableRow) findViewById(R.id.kkLine6);
					TextView textView = new TextView(this);
					textView.setPadding(0, 0, 20, 0);
					textView.setGravity(Gravity.CENTER);
					textView.setText(bel.getWurfNr().toString() + "-" + String.valueOf(ziffer));
					// Inserting at index 1, right after the label cell, pushes earlier columns to
					// the right. Belegungen [A, B] therefore appear as label, B, A.
					row6.addView(textView, 1);

					TableRow row7 = (TableRow) findViewById(R.id.kkLine7);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					textView.setText(formatLocalDate(bel.getDatum(), "dd.MM"));
					row7.addView(textView, 1);
					
					TableRow row8 = (TableRow) findViewById(R.id.kkLine8);
					textView = new TextView(this);
					textView.setPadding(0, 0, 20, 0);
					textView.setGravity(Gravity.CENTER);
					textView.setText(bel.getEber1().getName());
					row8.addView(textView, 1);
					
					TableRow row9 = (TableRow) findViewById(R.id.kkLine9);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (bel.getEber2() != null) {
						textView.setText(bel.getEber2().getName());
					} else {
						// An empty cell keeps the column aligned when there is no second boar.
						textView.setText("");
					}
					row9.addView(textView, 1);
					
					TableRow row10 = (TableRow) findViewById(R.id.kkLine10);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					textView.setPadding(0, 0, 20, 0);
					if (wurf != null) {
						if (wurf.getDatumAbf() != null) {
							textView.setText(formatLocalDate(wurf.getDatumAbf(), "dd.MM"));
						}
					}
					row10.addView(textView, 1);
					
					TableRow row12 = (TableRow) findViewById(R.id.kkLine12);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					// The total is lebend plus tot and is shown only when above 0. For example, 12
					// alive and 2 dead give 14, and both missing leave the cell blank.
					int gesamt = 0;
					if (wurf != null) {
						if (wurf.getLebend() != null) {
							textView.setText(wurf.getLebend().toString());
							gesamt = gesamt + wurf.getLebend().intValue();
						}
					}
					row12.addView(textView, 1);

					TableRow row13 = (TableRow) findViewById(R.id.kkLine13);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getTot() != null) {
							textView.setText(wurf.getTot().toString());
							gesamt = gesamt + wurf.getTot().intValue();
						}
					}
					row13.addView(textView, 1);

					TableRow row11 = (TableRow) findViewById(R.id.kkLine11);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (gesamt > 0) {
						textView.setText(String.valueOf(gesamt));
					}
					row11.addView(textView, 1);

					TableRow row14 = (TableRow) findViewById(R.id.kkLine14);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getMumifiziert() != null) {
							textView.setText(wurf.getMumifiziert().toString());
						}
					}
					row14.addView(textView, 1);

					TableRow row15 = (TableRow) findViewById(R.id.kkLine15);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getDatumAbf() != null) {
							// Anomalies, transfers and both loss counts are shown only once the
							// litter has a farrowing date.
							textView.setText(String.valueOf(this.getAnomalien(wurf)));
						}
					}
					row15.addView(textView, 1);

					TableRow row22 = (TableRow) findViewById(R.id.kkLine22);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getDatumAbf() != null) {
							// Shown as plus and minus transfers separated by "/", each passed
							// through NumberUtil.convertNullToZero first.
							textView.setText(NumberUtil.convertNullToZero(wurf.getVersetztPlus()).toString() + "/" + NumberUtil.convertNullToZero(wurf.getVersetztMinus()).toString());
						}
					}
					row22.addView(textView, 1);

					TableRow row16 = (TableRow) findViewById(R.id.kkLine16);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getDatumAbf() != null) {
							textView.setText(String.valueOf(this.getVerlSZ(wurf)));
						}
					}
					row16.addView(textView, 1);

					TableRow row17 = (TableRow) findViewById(R.id.kkLine17);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getDatumAbf() != null) {
							textView.setText(String.valueOf(this.getVerlAZ(wurf)));
						}
					}
					row17.addView(textView, 1);

					TableRow row18 = (TableRow) findViewById(R.id.kkLine18);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getDatumAbs() != null) {
							textView.setText(formatLocalDate(wurf.getDatumAbs(), "dd.MM"));
						}
					}
					row18.addView(textView, 1);
					
					TableRow row19 = (TableRow) findViewById(R.id.kkLine19);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getAnzahlAbs() != null) {
							textView.setText(String.valueOf(wurf.getAnzahlAbs()));
						}
					}
					row19.addView(textView, 1);
					
					TableRow row20 = (TableRow) findViewById(R.id.kkLine20);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						// Shows the empty days accumulated over all Belegungen of this litter up
						// to this column, and only when a litter exists.
						if (leertage > -1) {
							textView.setText(String.valueOf(leertage));
						}
					}
					row20.addView(textView, 1);
					
					TableRow row21 = (TableRow) findViewById(R.id.kkLine21);
					textView = new TextView(this);
					textView.setGravity(Gravity.CENTER);
					if (wurf != null) {
						if (wurf.getZwischenwurfTage() != null) {
							textView.setText(wurf.getZwischenwurfTage().toString());
						}
					}
					row21.addView(textView, 1);
					
				}
				
				
				// Alternates the item background; the first, third and every other loss item are
				// gray.
				boolean positionRow = true;
				if (this.karteikarte.getVerluste() != null && !this.karteikarte.getVerluste().isEmpty()) {
					// Newest first by date. When either date is missing, the order falls back to
					// descending litter number, so a loss on 01.03 comes before one on 15.02.
					List<VerlustDTO> verlList = this.karteikarte.getVerluste().stream().sorted(new Comparator<VerlustDTO>() {
						@Override
						public int compare(VerlustDTO o1, VerlustDTO o2) {
							if (o1.getDatum() != null && o2.getDatum() != null) {
								return o2.getDatum().compareTo(o1.getDatum());
							} else {
								return o2.getWurfNr().compareTo(o1.getWurfNr());
							}
						}
					}).collect(Collectors.toList());
					for (VerlustDTO verl : verlList) {
						View item = this.getLayoutInflater().inflate(R.layout.verlust_item_kk_layout, null);

						TextView itmWurfNr = (TextView) item.findViewById(R.id.itmWurfNr);
						TextView itmDatum = (TextView) item.findViewById(R.id.itmDatum);
						TextView itmStk = (TextView) item.findViewById(R.id.itmStk);
						TextView itmKommentar = (TextView) item.findViewById(R.id.itmKommentar);

						itmWurfNr.setText(verl.getWurfNr().toString());
						if (verl.getDatum() != null) {
							// Uses the device's short date format, unlike the fixed patterns of
							// the table.
							itmDatum.setText(DateFormat.getDateFormat(getApplicationContext()).format(verl.getDatum()));
						} else {
							itmDatum.setText(null);
						}
						itmStk.setText(verl.getStk().toString());
						if (verl.getKommentar() != null) {
							itmKommentar.setText(verl.getKommentar().getNummer() + " " + verl.getKommentar().getBezeichnung());
						} else {
							itmKommentar.setText(null);
						}

						if (positionRow) {
							item.setBackgroundColor(this.getResources().getColor(R.color.gray));
						}
						positionRow = !positionRow;
						this.verluste.addView(item);
					}
				}

				// The comment list gives each Belegung a block of rows. The block has as many rows
				// as the largest of its Belegung, farrowing and weaning comment counts.
				positionRow = true;
				Integer lastWurfNr = -1;
				ziffer = 1;
				for (int i=0; i < this.karteikarte.getBelegungen().size(); i++) {
					int anzRow = 0;
					List<View> items = new ArrayList<View>();
					BelegungDTO bel = this.karteikarte.getBelegungen().get(i);
					// -1 marks "no litter yet"; grouping of adjacent litter numbers works as in
					// the table above.
					if (lastWurfNr != -1 && lastWurfNr.intValue() == bel.getWurfNr().intValue()) {
						ziffer++;
					} else {
						lastWurfNr = bel.getWurfNr();
						ziffer = 1;
					}
					if (bel.getKommentar1() != null) {
						// Each Belegung comment gets its own row, labelled "wurfNr-ziffer" by
						// createRow.
						View item = this.createRow(lastWurfNr, ziffer);

						TextView itmKommentarBel = (TextView) item.findViewById(R.id.itmKommentarBel);
						itmKommentarBel.setText(bel.getKommentar1().getBezeichnung());
						items.add(item);
						anzRow++;
					}
					if (bel.getKommentar2() != null) {
						View item = this.createRow(lastWurfNr, ziffer);

						TextView itmKommentarBel = (TextView) item.findViewById(R.id.itmKommentarBel);
						itmKommentarBel.setText(bel.getKommentar2().getBezeichnung());
						anzRow++;
						items.add(item);
					}
					WurfDTO wurf = this.getWurf(this.karteikarte.getWuerfe(), bel);
					if (wurf != null) {
						// Abferkel comments share rows with the Belegung comments
						int anzAbf = 0;
						if (wurf.getKommentarAbf1() != null) {
							View item;
							// A farrowing comment fills the next free Abf cell of the existing
							// rows and creates a row only when none is left. With two Belegung
							// comments and three farrowing comments, rows 0 and 1 are reused and
							// the third comment adds row 2.
							if (anzRow < 1) {
								item = this.createRow(lastWurfNr, ziffer);
								items.add(item);
							} else {
								item = items.get(0);
							}
							TextView itmKommentarAbf = (TextView) item.findViewById(R.id.itmKommentarAbf);
							itmKommentarAbf.setText(wurf.getKommentarAbf1().getBezeichnung());
							anzAbf = 1;
						}
						if (wurf.getKommentarAbf2() != null) {
							View item;
							// anzAbf counts only the farrowing comments placed so far, so a
							// missing first comment lets the second one move up into row 0.
							if (anzRow < anzAbf + 1) {
								item = this.createRow(lastWurfNr, ziffer);
								items.add(item);
							} else {
								item = items.get(anzAbf);
							}
							TextView itmKommentarAbf = (TextView) item.findViewById(R.id.itmKommentarAbf);
							itmKommentarAbf.setText(wurf.getKommentarAbf2().getBezeichnung());
							anzAbf++;
						}
						if (wurf.getKommentarAbf3() != null) {
							View item;
							if (anzRow < anzAbf + 1) {
								item = this.createRow(lastWurfNr, ziffer);
								items.add(item);
							} else {
								item = items.get(anzAbf);
							}
							TextView itmKommentarAbf = (TextView) item.findViewById(R.id.itmKommentarAbf);
							itmKommentarAbf.setText(wurf.getKommentarAbf3().getBezeichnung());
							anzAbf++;
						}
						// Absetz comments share rows with the Belegung and Abferkel comments
						int anzAbs = 0;
						if (wurf.getKommentarAbs1() != null) {
							View item;
							// A weaning comment creates a new row only when both the Belegung and
							// the farrowing comments left no row at that position; otherwise it
							// reuses that row.
							if (anzRow < 1 && anzAbf < 1) {
								item = this.createRow(lastWurfNr, ziffer);
								items.add(item);
							} else {
								item = items.get(0);
							}
							TextView itmKommentarAbs = (TextView) item.findViewById(R.id.itmKommentarAbs);
							itmKommentarAbs.setText(wurf.getKommentarAbs1().getBezeichnung());
							anzAbs = 1;
						}
						if (wurf.getKommentarAbs2() != null) {
							View item;
							// With no Belegung comments and one farrowing comment, the first
							// weaning comment goes into row 0 and the second creates row 1.
							if (anzRow < anzAbs + 1 && anzAbf < anzAbs + 1) {
								item = this.createRow(lastWurfNr, ziffer);
								items.add(item);
							} else {
								item = items.get(anzAbs);
							}
							TextView itmKommentarAbs = (TextView) item.findViewById(R.id.itmKommentarAbs);
							itmKommentarAbs.setText(wurf.getKommentarAbs2().getBezeichnung());
						}
					}
					// Rows are inserted at the top of the list from last to first. The block keeps
					// its own order, and the blocks of later Belegungen end up above earlier ones.
					for (int k = items.size() -1; k >= 0; k--) {
						View item = items.get(k);
						// Only the first row of a block keeps its litter label, so the block reads
						// as one entry.
						if (k > 0) {
							TextView itmWurfNr = (TextView) item.findViewById(R.id.itmWurfNr);
							itmWurfNr.setText(null);
						}
						if (!positionRow) {
							item.setBackgroundColor(this.getResources().getColor(R.color.gray));
						}
						this.kommentare.addView(item, 0);
					}
					// The background toggles per Belegung block, and only when the block produced
					// rows, so empty Belegungen do not break the alternation.
					if (!items.isEmpty()) {
						positionRow = !positionRow;
					}
				}
			}

		}	// end if

	}

	/**
	 * Inflates a comment row and sets only its label; for litter 5 and ziffer 2 the label reads
	 * "5-2". The comment cells keep the layout defaults until the caller fills them.
	 */
	private View createRow(int wurfNr, int ziffer) {
		View item = this.getLayoutInflater().inflate(R.layout.kommentar_item_kk_layout, null);

		TextView itmWurfNr = (TextView) item.findViewById(R.id.itmWurfNr);
		itmWurfNr.setText(String.valueOf(wurfNr) + "-" + String.valueOf(ziffer));

		return item;
	}

	/**
	 * A new SimpleDateFormat is built per call with the default locale and time zone; "dd.MM"
	 * turns 7 March into "07.03".
	 */
	private static String formatLocalDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * A linear search that returns the first litter whose belegungId equals the Belegung's id. It
	 * returns null for a null list or when no litter matches.
	 */
	private WurfDTO getWurf(List<WurfDTO> wuerfe, BelegungDTO bel) {
		if (wuerfe != null) {
			for (WurfDTO w : wuerfe) {
				if (w.getBelegungId().equals(bel.getId())) {
					return w;
				}
			}
		}
		return null;
	}

	/**
	 * Undoes everything fillFields adds: it clears the header texts, empties both lists and strips
	 * the Belegung columns from every table row.
	 */
	private void resetFields() {

		this.fieldSaunr.setText(null);
		this.fieldIndex.setText(null);
		this.fieldGebdat.setText(null);
		this.fieldEinstdat.setText(null);
		this.fieldUmrausche.setText(null);
		this.fieldVater.setText(null);
		this.fieldAvgLebend.setText(null);
		this.fieldAvgAbgesetzt.setText(null);
		this.fieldHbNr.setText(null);
		this.fieldSelOm.setText(null);
		this.fieldPvc.setText(null);
		this.fieldGruppe.setText(null);
		this.fieldErstBelAlter.setText(null);
		this.verluste.removeAllViews();
		this.kommentare.removeAllViews();

		TableRow row = (TableRow) findViewById(R.id.kkLine6);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine7);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine8);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine9);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine10);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine11);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine12);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine13);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine14);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine15);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine16);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine17);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine18);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine19);
		this.resetRow(row);
		
		row = (TableRow) findViewById(R.id.kkLine20);
		this.resetRow(row);
		
		row = (TableRow) findViewById(R.id.kkLine21);
		this.resetRow(row);

		row = (TableRow) findViewById(R.id.kkLine22);
		this.resetRow(row);
	}

	/**
	 * Removing index 1 repeatedly deletes all cells after the label until only the label remains.
	 */
	private void resetRow(TableRow row) {
		// keep only the label in the first column
		while (row.getChildCount() > 1) {
			row.removeViewAt(1);
		}
	}

	/**
	 * Sums Stk over all anomalies of the litter; anomaly counts of 2 and 1 give 3, and a null list
	 * gives 0.
	 */
	private int getAnomalien(WurfDTO wurf) {
		AnomalieListeDTO liste = wurf.getAnomalien();
		int result = 0;
		if (liste != null) {
			for (AnomalieDTO anom : wurf.getAnomalien()) {
				result = result + anom.getStk();
			}
		}
		return result;
	}

	/**
	 * Counts losses up to and including the weaning date. Undated losses, and all losses while the
	 * weaning date is unknown, count here. With weaning on 10.04 and losses of 3 on 05.04, 1 on
	 * 12.04 and 2 undated, the result is 5.
	 */
	private int getVerlSZ(WurfDTO wurf) {
		VerlustListeDTO liste = wurf.getVerluste();
		int result = 0;
		if (liste != null) {
			Iterator<VerlustDTO> iterator = wurf.getVerluste().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					VerlustDTO verlust = iterator.next();
					if (verlust.getDatum() == null || (verlust.getDatum() != null && wurf.getDatumAbs() == null)
							|| (verlust.getDatum() != null && wurf.getDatumAbs() != null && verlust.getDatum().compareTo(wurf.getDatumAbs()) <= 0)) {
						result = result + verlust.getStk();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Counts only dated losses strictly after a known weaning date, so this count and getVerlSZ
	 * together cover each loss exactly once. With the numbers above, the result is 1.
	 */
	private int getVerlAZ(WurfDTO wurf) {
		VerlustListeDTO liste = wurf.getVerluste();
		int result = 0;
		if (liste != null) {
			for (VerlustDTO verlust : wurf.getVerluste()) {
				if (verlust.getDatum() != null && wurf.getDatumAbs() != null && verlust.getDatum().compareTo(wurf.getDatumAbs()) > 0) {
					result = result + verlust.getStk();
				}
			}
		}
		return result;
	}


	/**
	 * OnClick Listener for Cancel and note button
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Buttons are told apart by comparing view ids.
			if (v.getId() == cancelButton.getId()) {
				finish();
			} else if (v.getId() == notizButton.getId()){
				NotizUtil.showNotiz(KarteikarteActivity.this);
			}
		}

	}

	/**
	 * The background result is "OK" on success, or otherwise the message of the exception that
	 * occurred.
	 */
	private class KarteikarteReaderTask extends AsyncTask<Void, Void, String> {

		private boolean running = false;

		@Override
		protected void onPreExecute() {
			running = true;
		}


		@Override
		protected String doInBackground(Void... params) {
			try {
				// The current sow must be set before the task starts; any exception, including one
				// from a missing sow, becomes the result shown in a dialog.
				karteikarte = DataUtil.getKarteikarte(getApplicationContext(), (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE),
						DataUtil.getCurrentSau().getId());
			} catch (Exception e) {
				return e.getMessage();
			}
			return "OK";
		}


		@Override
		protected void onPostExecute(String result) {
			try {
				// Closing errors are only logged so that the result is still handled and the flags
				// are still cleared.
				if (progress != null && progress.isShowing()) {
					try {
						progress.dismiss();
					} catch (Exception e) {	// catch exeptions
						Log.e(TAG, "error closing progress dialog", e);
					}
				}
				if ("OK".equals(result)) {	// if alright check results
					KarteikarteActivity.this.fillFields();
				} else {
					DialogUtil.showDialog(KarteikarteActivity.this, result);
					// Clearing the card makes the next onResume try the read again.
					karteikarte = null;
				}
			} finally {
				// Runs even if fillFields throws, so the next read and the next tag scan are
				// allowed again.
				running = false;
				inProgress = false;
			}
		}

		public boolean isRunning() {
			return this.running;
		}

	}


	@Override
	public void handleOMData(OmDTO omData) {

		try {
			if (!inProgress) {
				inProgress = true;

				// Both selections are cleared before the lookup, so a tag that matches no sow
				// leaves no sow selected.
				DataUtil.setCurrentSau(null);
				DataUtil.setCurrentEinzeltier(null);
				
				// A tag whose LFBIS number equals the configured one has that number removed
				// before the lookup; a configured "1234567" and a tag value of 1234567 leave the
				// tag's LFBIS null. A non-numeric configured value makes Long.valueOf throw, which
				// the catch below handles.
				if (Configuration.get("lfbisnummer") != null && omData.getLfbis() != null && Long.valueOf(Configuration.get("lfbisnummer")).equals(omData.getLfbis())) {
					omData.setLfbis(null);
				}
				SauDTO sau = DataUtil.getSauByOM(omData);

				if (sau != null) {
					DataUtil.setCurrentSau(sau);
					this.readKarteikarte();
				} else {
					// Tag number, prefix and LFBIS are passed in this order as format arguments
					// for the not-found message.
					Object[] args = new Object[] { omData.getOmnummer(), omData.getPrefix(), omData.getLfbis()};
					DialogUtil.showDialog(this, getString( MobileController.getInstance().getSauNotFoundMessage(), args), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Scans stay blocked until the user closes the not-found dialog.
							inProgress = false;
						}
					});
				}
			} // if inProgress
		} catch (Exception e) {
			// The flag is cleared so that a failed lookup does not block later scans.
			inProgress = false;
			Log.e(TAG, "error handleReceivedData", e);
			DialogUtil.showDialog(this, e.getMessage());
		}
	}


	@Override
	public Spinner getReaderDistanceChoice() {
		// This screen provides no reader distance spinner.
		return null;
	}


	@Override
	public ImageButton getReaderConnectionButton() {
		return this.connectButton;
	}


	@Override
	public ImageButton getScanButton() {
		return this.scanButton;
	}


	@Override
	public ImageButton getStopScanButton() {
		// This screen provides no separate stop-scan button.
		return null;
	}
	
	
}

/*
 * Plain public fields with no logic: a row position, its SelektionDTO, and one widget reference
 * for each column of an einzeltier row.
 */
package com.dorrarel.spmobile.spv4.common;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.dto.SelektionDTO;

/**
 * Holds the views of one row of the einzeltier list.
 *
 */
public class EinzeltierListeHolder {
	 /**
	  * Position of the row this holder currently represents.
	  */
	 public int index;
	 /**
	  * Record whose values the widgets below display and edit.
	  */
	 public SelektionDTO et;
	 
	 public Button itmDetailButton;
	 public CheckBox itmSelected;
	 public TextView itmSpitzenNr;
	 public EditText itmOmLfdNr;
	 public EditText itmPvcNummer;
	 public Spinner itmSex;
	 public CheckBox itmVMinus;
	 public EditText itmZitzenL;
	 public EditText itmZitzenR;
	 public EditText itmGewicht;
	 public EditText itmFT;
}

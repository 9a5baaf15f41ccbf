package com.dorrarel.spmobile.spv4.common;

import android.widget.Button;
import android.widget.EditText;

import com.dorrarel.spmobile.spv4.dto.SelektionDTO;

/**
 * Holds the views and data of a Mastgewicht list row
 *
 */
public class MastGewichtHolder {

    // hold a reference to the views, so we dont need to look them up later
    public EditText itmOmLfdNr;
    public EditText itmGewicht;
	public Button itmDeleteButton;
	public SelektionDTO et;
    /**
     * Set by whoever fills the row. Nothing here keeps it in step when rows are added or removed.
     */
    public int index;
}

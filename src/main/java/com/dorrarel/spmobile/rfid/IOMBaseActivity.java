/*
 * Contract an activity meets to receive reader data as OmDTO and to expose its scan mode and
 * reader buttons.
 */
package com.dorrarel.spmobile.rfid;

import android.app.Activity;
import android.widget.ImageButton;

import com.dorrarel.spmobile.dto.OmDTO;

public interface IOMBaseActivity {
    void handleOMData(OmDTO omDTO);

    int getScanMode();
    void setScanMode(int scanMode);
    ImageButton getReaderConnectionButton();
    ImageButton getScanButton();
    Activity getInstance();
}

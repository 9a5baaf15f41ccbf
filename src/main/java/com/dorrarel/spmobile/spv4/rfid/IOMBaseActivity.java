/*
 * Contract a host activity fulfils for a reader receiver: scan start and stop callbacks, delivery
 * of parsed OmDTO data, the scan mode, the active BluetoothReceiver, and the buttons and spinner a
 * receiver wires up.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.dto.OmDTO;

public interface IOMBaseActivity {
    void onScanStarted();
    void onScanStopped();
    void handleOMData(OmDTO omData);
    int getScanMode();
    void setScanMode(int scanMode);
    Activity getInstance();
    BluetoothReceiver getOMReceiver();
    void setOMReceiver(BluetoothReceiver receiver);
    ImageButton getReaderConnectionButton();
    Spinner getReaderDistanceChoice();
    ImageButton getScanButton();
    ImageButton getStopScanButton();
}

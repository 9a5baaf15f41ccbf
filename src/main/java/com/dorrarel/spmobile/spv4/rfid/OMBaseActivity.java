/*
 * Base for activities that receive reader data through a BluetoothReceiver. In onStart, when
 * Configuration.etKzEnabled is true, it shows the reader connection button, registers through
 * ReaderController, and offers a reader selection button only when MobileController lists more
 * than one receiver. Otherwise it hides the connection and scan buttons. The receiver held in
 * omReceiver, set through setOMReceiver, is unregistered in onStop. Subclasses supply the buttons
 * and handleOMData.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.ReaderController;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

public abstract class OMBaseActivity extends Activity implements IOMBaseActivity {

	private final static String TAG = OMBaseActivity.class.getSimpleName();

	// the scan mode
	int scanMode = 1;

	// the om receiver object
	BluetoothReceiver omReceiver;
	private Button readerSelectionButton;

	@Override
	protected void onStart() {

		try {
			super.onStart();

			// register the listener for broadcast messages if ET-KZ is enabled
			if (Configuration.etKzEnabled()) {
				getReaderConnectionButton().setVisibility(View.VISIBLE);

				// Uses the application context.
				ReaderController.registerReceiver(super.getApplicationContext(), this, scanMode, true);

				readerSelectionButton = (Button)findViewById(R.id.readerSelectionButton);
				if (readerSelectionButton != null) {
					// With one receiver or none there is nothing to choose, so the selection
					// button is hidden.
					if ((MobileController.getInstance().getOmReceiver() != null) && (MobileController.getInstance().getOmReceiver().length > 1)) {
						readerSelectionButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Errors from showing the list are logged and shown as a
									// dialog instead of escaping the click handler.
									ReaderController.showOMReceivers(getApplicationContext(), OMBaseActivity.this, scanMode, true);
								}
								catch (Exception e) {
									Log.e(TAG, e.getMessage(), e);
									DialogUtil.showDialog(OMBaseActivity.this, e.getMessage());
								}
							}
						});
					}
					else {
						readerSelectionButton.setVisibility(View.INVISIBLE);
					}
				}
			}
			else {
				if (getReaderConnectionButton() != null) {
					getReaderConnectionButton().setVisibility(View.INVISIBLE);
					getScanButton().setVisibility(View.INVISIBLE);
				}
			}
		}
		catch (Exception e) {
			// Any failure during start is shown to the user as a dialog.
			DialogUtil.showDialog(this, e.getMessage());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Unregistering happens only when a receiver has been set.
		if (omReceiver != null) {
			unregisterReceiver(omReceiver);
		}
	}

	@Override
	public int getScanMode() {
		return scanMode;
	}

	@Override
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}

	@Override
	public BluetoothReceiver getOMReceiver() {
		return omReceiver;
	}

	@Override
	public void setOMReceiver(BluetoothReceiver omReceiver) {
		this.omReceiver = omReceiver;
	}
	
	@Override
	public Activity getInstance() {
		return this;
	}
	
	@Override
	public void onScanStarted() {
	}
	
	@Override
	public void onScanStopped() {
	}

	public abstract ImageButton getReaderConnectionButton();

	public abstract ImageButton getScanButton();

	public abstract void handleOMData(OmDTO data);

}

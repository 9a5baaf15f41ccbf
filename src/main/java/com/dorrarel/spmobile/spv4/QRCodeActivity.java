package com.dorrarel.spmobile.spv4;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Scan-Ansicht fuer QR-Codes (Ohrmarken, Eber). Die Aufrufer setzen sie mit
 * IntentIntegrator.setCaptureActivity und lesen das Ergebnis mit
 * IntentIntegrator.parseActivityResult in onActivityResult.
 */
public class QRCodeActivity extends CaptureActivity {

}

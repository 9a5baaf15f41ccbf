/*
 * A settings screen that fills its form from stored configuration values on creation, validates
 * the form and writes it back when OK is pressed, and offers two confirmed extra actions: mailing
 * a device and configuration report, and deleting the offline data. All four buttons share one
 * ButtonListener, which picks the action by comparing view ids. onResume then selects the spinner
 * entry that matches the stored host. A save puts each value into Configuration and ends with
 * ConfigurationUtil.writeConfiguration before returning RESULT_OK. Mail sending runs in
 * SendMailTask, whose result reaches MailHandler, which closes the progress dialog held in the
 * shared progressDialog field.
 */
package com.dorrarel.spmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.ConfigurationUtil;
import com.dorrarel.spmobile.common.DataUtil;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.common.KeyValue;
import com.dorrarel.spmobile.common.OfflineDataPersistenceUtil;
import com.dorrarel.spmobile.common.PermissionUtil;
import com.dorrarel.spmobile.common.SendMailTask;
import com.dorrarel.spmobile.common.StringUtil;
import com.dorrarel.spmobile.exceptions.BusinessException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings GUI.
 *
 */
public class ConfigActivity extends Activity{
    private String TAG = "ConfigActivity";

    private ImageButton mailButton;
    private ImageButton resetButton;
    private EditText fieldUsername;
    private EditText fieldPassword;
    private CheckBox checkSavePassword;
    private EditText benutzerCode;
    private Spinner serverAuswahl;
    private Switch switchWaage;

    private TextView appVersion;
    /**
     * Kept as a field so onResume can look up the position of the stored host among the spinner
     * entries.
     */
    private ArrayAdapter<KeyValue> adpServer;


    /**
     * Assigned by sendMail and hidden either by MailHandler when the task reports back or by
     * sendMail's own catch block; it stays null until the first mail attempt.
     */
    private Dialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the standard action bar content with a custom layout.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_config);

        ButtonListener buttonListener = new ButtonListener();

        // okButton and cancelButton are fields declared further down; they must be assigned here
        // because ButtonListener compares clicked ids against them.
        okButton = (ImageButton) findViewById(R.id.okButton);
        okButton.setOnClickListener(buttonListener);

        cancelButton = (ImageButton) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(buttonListener);

        mailButton = (ImageButton) findViewById(R.id.mailButton);
        mailButton.setOnClickListener(buttonListener);
        mailButton.setVisibility(View.VISIBLE);

        resetButton = (ImageButton) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(buttonListener);
        resetButton.setVisibility(View.VISIBLE);

        fieldUsername = (EditText) this.findViewById(R.id.fieldUsername);
        // Username and password are prefilled only when a stored value exists; otherwise the
        // layout's own text stays.
        if (Configuration.get("username")!=null) fieldUsername.setText(Configuration.get("username"));
        fieldPassword = (EditText) this.findViewById(R.id.fieldPassword);
        if (Configuration.get("password")!=null) fieldPassword.setText(Configuration.get("password"));
        // Selecting all on focus lets a new password simply overwrite the stored one.
        fieldPassword.setSelectAllOnFocus(true);

        serverAuswahl = (Spinner) this.findViewById(R.id.serverAuswahl);
        List<KeyValue> data = new ArrayList<KeyValue>();
        // Entry 0 is a placeholder with an empty key, which the OK handler rejects; entries 1 and
        // 2 carry the test and production base URLs as keys.
        data.add(new KeyValue("",getString(R.string.label_select_server)));
        data.add(new KeyValue(Configuration.BASEURL_TEST,getString(R.string.label_server_test)));
        data.add(new KeyValue(Configuration.BASEURL_PRODUCTION,getString(R.string.label_server_produktiv)));
        adpServer = new ArrayAdapter<KeyValue>(ConfigActivity.this, android.R.layout.simple_spinner_item, data);
        serverAuswahl.setAdapter(adpServer);

        // Save password checkbox
        checkSavePassword = (CheckBox) this.findViewById(R.id.checkSavePassword);

        switchWaage = (Switch) this.findViewById(R.id.switchWaage);
        // Only the exact string "true" turns the switch on; a missing value or any other text
        // leaves it off. This matches the "true"/"false" strings written on OK.
        if (Configuration.get("scale_connection")!=null && "true".equals(Configuration.get("scale_connection"))) {
            switchWaage.setChecked(true);
        } else {
            switchWaage.setChecked(false);
        }
        appVersion = (TextView) this.findViewById(R.id.appVersion);
        try {
            // Reads the version name through StartActivity's static context; if the package is not
            // found, the error is logged and the text view keeps its layout text.
            PackageInfo info = StartActivity.context.getPackageManager().getPackageInfo(StartActivity.context.getPackageName(), 0);
            appVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error getting PackageInfo", e);
        }

        benutzerCode = (EditText) this.findViewById(R.id.benutzerCode);
        // Without a current code both the field and its label are hidden.
        if (DataUtil.getCurrentBenutzerCode()==null){
            benutzerCode.setVisibility(View.GONE);
            findViewById(R.id.labelBenutzerCode).setVisibility(View.GONE);
        } else {
            benutzerCode.setText(DataUtil.getCurrentBenutzerCode());
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so a device could show for example "1080x1920
        // 480dpi".
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        TextView fieldScreen = (TextView)findViewById(R.id.fieldScreen);
        fieldScreen.setText(String.valueOf(metrics.widthPixels) + "x" + String.valueOf(metrics.heightPixels) + " " + String.valueOf((metrics.densityDpi) + "dpi"));

        TextView fieldModel = (TextView)findViewById(R.id.fieldModel);
        fieldModel.setText(Build.MODEL);
    }

    private ImageButton okButton;
    private ImageButton cancelButton;

    /**
     * listen to buttons
     */
    private class ButtonListener implements View.OnClickListener {
        /**
         * Handles the OK, cancel, mail and reset buttons
         */
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden before any button action, so dialogs and the return to
            // the previous screen are not covered by it.
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fieldUsername.getWindowToken(), 0);
            if ( v.getId() == okButton.getId()){
                try{
                    // Checks run in the order username, password, server. Username and password
                    // are put into Configuration before the server check, so a rejected server
                    // choice still leaves those two values changed in memory, though they are not
                    // written.
                    if (fieldUsername.getText() == null || StringUtil.convertEmptyToNull(fieldUsername.getText().toString()) == null) {
                        throw new BusinessException(getString(R.string.message_username_mandatory));
                    }
                    if (fieldPassword.getText() == null || StringUtil.convertEmptyToNull(fieldPassword.getText().toString()) == null) {
                        throw new BusinessException(getString(R.string.message_password_mandatory));
                    }
                    Configuration.put("username", fieldUsername.getText().toString());
                    Configuration.put("password", fieldPassword.getText().toString());
                    // An empty key means the placeholder entry is still selected.
                    if ("".equals((((KeyValue)serverAuswahl.getSelectedItem()).getKey()))) {
                        throw new BusinessException(getString(R.string.error_select_server));
                    }
                    Configuration.put("host", ((KeyValue) serverAuswahl.getSelectedItem()).getKey());
                    if (switchWaage.isChecked()){
                        Configuration.put("scale_connection", "true");
                    } else {
                        Configuration.put("scale_connection", "false");
                    }

                    // Whitespace-only input counts as empty and takes the clearing branch. Other
                    // input must be exactly four characters: "1234" is accepted, "123" raises a
                    // BusinessException.
                    if (benutzerCode.getText() != null  &&  !"".equals(benutzerCode.getText().toString().trim())) {
                        if (!(benutzerCode.getText().toString().length() == 4)){
                            throw new BusinessException(getString(R.string.error_selektion_benutzer_code));
                        }
                        // The old code is recorded only when none is held yet, so it keeps the
                        // earliest value. Example: current A, change to B sets old to A; a later
                        // change to C leaves old at A.
                        if (DataUtil.getBenutzerCodeAlt() == null) {
                            DataUtil.setBenutzerCodeAlt(DataUtil.getCurrentBenutzerCode());
                        }
                        DataUtil.setCurrentBenutzerCode(benutzerCode.getText().toString());
                    } else {
                        DataUtil.setCurrentBenutzerCode(null);
                        DataUtil.setBenutzerCodeAlt(null);
                    }
                    // setResult and finish come only after a successful write; an IOException
                    // skips both and keeps the screen open with an error dialog.
                    ConfigurationUtil.writeConfiguration(checkSavePassword.isChecked());
                    setResult(Activity.RESULT_OK);
                    // After a successful save the history is cleared by passing null to
                    // deleteHistory.
                    DataUtil.deleteHistory(null);
                    finish();

                }catch(BusinessException e){
                    // Validation failures show their message in a dialog and leave the activity
                    // open for correction.
                    DialogUtil.showDialog(v.getContext(), e.getMessage());
                } catch (IOException e) {
                    Log.e(TAG, "error writing config file", e);
                    DialogUtil.showDialog(v.getContext(), getString(R.string.error_write_config));
                }
            }else if(v.getId() == cancelButton.getId()){
                finish();
            } else if (v.getId() == mailButton.getId()) {
                // Ask for confirmation before sending the mail
                final DialogInterface.OnClickListener dCl = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            sendMail();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                };
                // prepareDialog receives dCl; the No button is added here with the same listener,
                // so both answers reach dCl.
                AlertDialog.Builder builder = DialogUtil.prepareDialog(ConfigActivity.this,getString(R.string.message_send_mail), dCl);
                builder.setNegativeButton(getString(R.string.button_no), dCl);
                AlertDialog alert = builder.create();
                alert.show();
            } else if (v.getId() == resetButton.getId()) {
                // Ask for confirmation before deleting the offline data
                final DialogInterface.OnClickListener dCl = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            // On confirmation the offline data is deleted first, and the history
                            // is cleared after that.
                            deleteOfflineData();
                            DataUtil.deleteHistory(null);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                };
                AlertDialog.Builder builder = DialogUtil.prepareDialog(ConfigActivity.this,getString(R.string.message_delete_offlinedata), dCl);
                builder.setNegativeButton(getString(R.string.button_no), dCl);
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
    /**
     * No menu is inflated; the call only delegates to the superclass.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {		
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Done in onResume rather than onCreate so the stored host is selected again on every
        // return to the screen. The lookup builds a KeyValue with the stored host as key, so
        // finding it depends on how KeyValue compares its instances.
        serverAuswahl.setSelection(adpServer.getPosition(new KeyValue(Configuration.get("host"),"")));

    }

    /**
     * Any exception while creating the persistence helper or deleting is logged and its message
     * shown in a dialog; the finishing debug log is written in either case.
     */
    private void deleteOfflineData() {
        OfflineDataPersistenceUtil persistenceUtil = null;
        try {
            persistenceUtil = new OfflineDataPersistenceUtil(this,false,false,null);
            persistenceUtil.deleteOfflineData();
        } catch (Exception e) {
            Log.e(TAG, "error deleting offline data", e);
            DialogUtil.showDialog(this,e.getMessage());
        }
        Log.d(TAG,"deleting offline data finished");
    }

    private void sendMail() {
        try {
            // The progress dialog is shown before the task starts, so it covers the whole send
            // until MailHandler hides it.
            this.progressDialog = MyProgressDialog.create(this,R.string.title_sending_mail,null);
            this.progressDialog.show();
            SendMailTask task = new SendMailTask(this,new MailHandler());
            // The subject combines lfbisnummer, betriebsnummer and betriebname from the
            // configuration; the last two fall back to empty text when missing.
            StringBuilder subject = new StringBuilder("SpMobile - Lokale Daten von Betrieb LFBIS:");
            subject.append(Configuration.get("lfbisnummer"));
            subject.append(" Nr: ");
            subject.append(Configuration.get("betriebsnummer")!=null ? Configuration.get("betriebsnummer") : "");
            subject.append(" Name:");
            subject.append(Configuration.get("betriebname")!=null ? Configuration.get("betriebname") : "");
            task.setStrSubject(subject.toString());
            String strVersion = "";
            try {
                // Uses the numeric versionCode, unlike the versionName shown on screen; if the
                // lookup fails, the version text carries the error message instead.
                strVersion = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Exception e) {
                strVersion = "Fehler bei der Versionsermittlung: " + e.getMessage();
            }

            // The body lists kernel version, SDK level, device, model, product, app version and
            // host, and then appends the permission summary from PermissionUtil.
            String message = "\n\nos.version:   " + System.getProperty("os.version") + "\nSDK-Version:      " + Build.VERSION.SDK_INT +
                            "\nDevice:           " + Build.DEVICE + "\nModel:            " + Build.MODEL + "\nProduct:          " + Build.PRODUCT +
                             "\nSpMobile Version: " + strVersion + "\nHost:             " + Configuration.get("host") + "\n\n\n";
            message = message + PermissionUtil.getPermissionsToString(this);
            task.setStrMessage(message);
            // Runs asynchronously; the outcome arrives later through the MailHandler passed to the
            // task.
            task.execute();
        } catch (Throwable e) {
            if (this.progressDialog!=null) {
                this.progressDialog.hide();
            }
            DialogUtil.showDialog(this, "Mail senden fehlgeschlagen: " + e.toString());
        }
    }

    /**
     * Created inside sendMail, which runs from a dialog click on the UI thread, so handleMessage
     * runs there as well. A what value of 0 means success; any other value reads the failure text
     * from the "message" entry of the message's Bundle.
     */
    class MailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog!=null) {
                progressDialog.hide();
            }
            if (msg.what==0) {
                DialogUtil.showDialog(ConfigActivity.this, "Mail erfolgreich versendet!");
            } else {
                String message = msg.getData().getString("message");
                DialogUtil.showDialog(ConfigActivity.this, "Mail senden fehlgeschlagen: " + message);
            }
        }
    }
}

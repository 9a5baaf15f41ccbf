/*
 * Settings screen that fills its fields from Configuration and, on OK, writes them back. Writing
 * back requires a server to be chosen, and it also clears login data, history and controller
 * state. Other buttons send a support mail, reset the local database after confirmation, and reset
 * the stored scales or reader. Sending the mail runs in an AsyncTask while a progress dialog is
 * shown. The mail carries device details and the user's text, with the local database file
 * attached. The screen also shows the app version, the screen size and the device model.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.ConfigurationUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.OfflineDataPersistenceUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.BluetoothUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class ConfigActivity extends Activity {

	private ImageButton okButton			= null;
	private ImageButton cancelButton		= null;
	private ImageButton mailButton			= null;
	private ImageButton resetButton			= null;
	private EditText fieldUsername			= null;
	private EditText fieldPassword			= null;
  	/**
  	 * Looked up in onCreate but never filled from Configuration or read when saving.
  	 */
  	private EditText fieldScaleAddress      = null;
  	private EditText fieldReaderAddress = null;
  	private Spinner serverAuswahl			= null;
  	private CheckBox checkSavePassword		= null;
  	private Switch switchWaage				= null;
	private Button resetWaage				= null;
	private Button resetReader				= null;
  	private ArrayAdapter<KeyValue<String, String>> adpServer;
    private TextView appVersion                 = null;
  	
  	/**
  	 * Log tag, also used by the mail task for its error log.
  	 */
  	private String TAG = "ConfigActivity";
  	
  	/**
  	 * Shared between sendMail, which shows it, and SendMailTask.onPostExecute, which dismisses it.
  	 */
  	private Dialog progressDialog = null;
  	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
	    this.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    this.getActionBar().setCustomView(R.layout.action_bar_default);
	    this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        this.setContentView(R.layout.activity_config);

	    ButtonListener listener      = new ButtonListener();

	    // get button references
	    okButton                = (ImageButton) this.findViewById(R.id.okButton);
	    cancelButton            = (ImageButton) this.findViewById(R.id.cancelButton);
	    mailButton             	= (ImageButton) this.findViewById(R.id.mailButton);
	    mailButton.setVisibility(View.VISIBLE);
		resetButton				= (ImageButton) this.findViewById(R.id.resetButton);
		resetButton.setVisibility(View.VISIBLE);

	    // activate button listeners
	    okButton.setOnClickListener(listener);
	    cancelButton.setOnClickListener(listener);
	    mailButton.setOnClickListener(listener);
	    resetButton.setOnClickListener(listener);
        
        // init username and password fields
        fieldUsername       = (EditText) this.findViewById(R.id.fieldUsername);
        if(Configuration.get("username") != null)
        	fieldUsername.setText(Configuration.get("username"));
        fieldPassword       = (EditText) this.findViewById(R.id.fieldPassword);
        if(Configuration.get("password") != null)
        	fieldPassword.setText(Configuration.get("password"));

        // Focusing the password field selects its whole text, so typing replaces the stored
        // password instead of appending to it.
        fieldPassword.setSelectAllOnFocus(true);
        
        serverAuswahl   = (Spinner) this.findViewById(R.id.serverAuswahl);
        List<KeyValue<String, String>> listServer = new ArrayList<KeyValue<String, String>>();
        // The first entry has an empty key and works as a "please select" placeholder; the OK
        // handler rejects it.
        listServer.add(new KeyValue<String, String>("", this.getString(R.string.label_select_server)));
        listServer.add(new KeyValue<String, String>("https://www.server.example/spegzh", this.getString(R.string.label_server_produktiv)));
        listServer.add(new KeyValue<String, String>("https://test.server.example/spegzh", this.getString(R.string.label_server_test)));
		listServer.add(new KeyValue<String, String>("https://test.server.example/spegzh", this.getString(R.string.label_server_test2)));

        adpServer = new ArrayAdapter<KeyValue<String, String>>(this, android.R.layout.simple_spinner_item, listServer );
        serverAuswahl.setAdapter(adpServer);

        checkSavePassword	= (CheckBox) this.findViewById(R.id.checkSavePassword);
        
        switchWaage			= (Switch) this.findViewById(R.id.switchWaage);
        
        // The switch is on only when the stored value is exactly "true"; a missing or any other
        // value turns it off.
        if(Configuration.get("scale_connection") != null && "true".equals(Configuration.get("scale_connection")))
			switchWaage.setChecked(true);
		else
			switchWaage.setChecked(false);

        fieldReaderAddress =  (EditText) this.findViewById(R.id.fieldReaderAddress);
        // With no reader address stored, the field and its label are hidden, so the field can only
        // edit or clear an address that already exists.
        if(Configuration.get("readeradr") != null)
        {
        	fieldReaderAddress.setText(Configuration.get("readeradr"));
		}
        else
        {
			fieldReaderAddress.setVisibility(View.GONE);
			TextView labelReaderAddress = (TextView) this.findViewById(R.id.labelReaderAddress);
			labelReaderAddress.setVisibility(View.GONE);
		}

        fieldScaleAddress   =  (EditText) this.findViewById(R.id.fieldScaleAddress);

        resetWaage = (Button)findViewById(R.id.resetScaleButton);
        resetWaage.setOnClickListener(listener);

		resetReader = (Button)findViewById(R.id.resetReaderButton);
		resetReader.setOnClickListener(listener);

        appVersion = (TextView)this.findViewById(R.id.appVersion);
        try {
            // Reads the version name through StartActivity's static context rather than this
            // activity. A lookup failure is only logged, and the version text stays as the layout
            // sets it.
            PackageInfo pInfo = StartActivity.context.getPackageManager().getPackageInfo(StartActivity.context.getPackageName(), 0);
            appVersion.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error getting PackageInfo", e);
        }

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		TextView screenInfo = (TextView)this.findViewById(R.id.fieldScreen);
		// Shows the physical resolution and density, for example "1080x1920 420dpi".
		screenInfo.setText(String.valueOf(dm.widthPixels) + "x" + String.valueOf(dm.heightPixels) + " " + String.valueOf(dm.densityDpi + "dpi"));

		TextView modelInfo = (TextView)this.findViewById(R.id.fieldModel);
		modelInfo.setText(Build.MODEL + " " + Build.MANUFACTURER + " " + Build.VERSION.SDK_INT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu ) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	if(Configuration.get("host") != null)
    	{
            // Runs on every resume to preselect the stored host. It looks up the position of a
            // KeyValue built from that host with an empty label.
            serverAuswahl.setSelection(adpServer.getPosition(new KeyValue<String, String>(Configuration.get("host"), "")));
    	}
    }
    
    private class ButtonListener implements View.OnClickListener
    {
		@Override
    	public void onClick(View v)
		{
    		// Hides the soft keyboard before any button's action runs.
    		InputMethodManager imm = (InputMethodManager) ConfigActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(fieldUsername.getWindowToken(), 0);
			
    		if (v.getId() == okButton.getId())
    		{
    			try
    			{
    				// Username and password go into Configuration before the server check. If no
    				// server is selected, they stay in memory, but writeConfiguration is never
    				// reached.
    				Configuration.put("username", fieldUsername.getText().toString());
    				Configuration.put("password", fieldPassword.getText().toString());
    				// Removing this flag and clearing the login data makes the next run rebuild
    				// both under the new credentials and server.
    				Configuration.remove("sync_filter_initialized");
					// reset eventually loaded loginData
					Configuration.setLoginData(null);
					
    				if("".equals(((KeyValue<String, String>)serverAuswahl.getSelectedItem()).getKey()))
    				{
            			throw new BusinessException(ConfigActivity.this.getString(R.string.error_select_server));
    				}
    				Configuration.put("host", ((KeyValue<String, String>)serverAuswahl.getSelectedItem()).getKey());

                    if(switchWaage.isChecked())
						Configuration.put("scale_connection", "true");
					else
						Configuration.put("scale_connection", "false");

					// A non-empty reader address is stored. An empty one first disconnects the
					// previously stored reader, then removes the address from both Configuration
					// and the database.
					if(fieldReaderAddress.getText() != null && !"".equals(fieldReaderAddress.getText().toString())) {
						Configuration.put("readeradr", fieldReaderAddress.getText().toString());
					}
					else
					{
						if(Configuration.get("readeradr") != null)
							BluetoothUtil.disconnect(Configuration.get("readeradr"));

						Configuration.remove("readeradr");
						DataUtil.deleteConfiguration("readeradr");
					}

    				// The checkbox value tells ConfigurationUtil whether to keep the password. A
    				// write failure ends up in the IOException handler below, and the screen stays
    				// open.
    				ConfigurationUtil.writeConfiguration(checkSavePassword.isChecked());
    				
    				ConfigActivity.this.setResult(Activity.RESULT_OK);
    				// After a successful save the local history and MobileController state are
    				// cleared. The activity then finishes with RESULT_OK.
    				DataUtil.deleteHistory(null);
    				MobileController.reset();
    				
    				ConfigActivity.this.finish();
    			}
            	catch (BusinessException e)
            	{
            		DialogUtil.showDialog(v.getContext(), e.getMessage());
            	}
            	catch (IOException f)
            	{
            		Log.e(TAG, "error writing config file", f);
            		DialogUtil.showDialog(v.getContext(), ConfigActivity.this.getString(R.string.error_write_config));
            	}
    		}
    		else if (v.getId() == cancelButton.getId())
    		{
    			ConfigActivity.this.finish();
    		}
			else if(v.getId() == mailButton.getId())
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
				LayoutInflater factory = LayoutInflater.from(ConfigActivity.this);
				// The dialog's own layout holds the description field that is read back when
				// "send" is pressed.
				final View dialogView = factory.inflate(R.layout.send_mail_dialog, null);
				builder.setTitle(R.string.title_lokale_daten);
				builder.setView(dialogView);

				builder.setPositiveButton(R.string.button_senden, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();

						EditText beschreibung = (EditText) dialogView.findViewById(R.id.beschreibung);
						// The dialog is dismissed first. The entered description is then handed to
						// sendMail, which does the sending off the UI thread.
						sendMail(StringUtil.getString(beschreibung));
					}
				});

				builder.setNegativeButton(ConfigActivity.this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
				Dialog dialog = builder.create();
				dialog.show();
			}
			else if(v.getId() == resetButton.getId())
			{
				// One listener serves both dialog buttons. Only the positive button resets the
				// database; the negative one just closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							dialog.dismiss();
							DataUtil.resetDatabase();
						}
						else if (which == DialogInterface.BUTTON_NEGATIVE)
							dialog.dismiss();
					}
				};

				// DialogUtil builds the confirmation dialog with the same listener, and the "no"
				// button is added here so both answers reach it.
				AlertDialog.Builder builder = DialogUtil.prepareDialog(ConfigActivity.this, ConfigActivity.this.getString(R.string.message_delete_offlinedata), dialogClickListener);
				builder.setNegativeButton(ConfigActivity.this.getString(R.string.button_no), dialogClickListener);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			else if(v.getId() == resetWaage.getId())
			{
				// The toast appears right after the call returns; no result from the reset is
				// checked.
				Configuration.resetScales(getApplicationContext());
				Toast t = Toast.makeText(ConfigActivity.this, ConfigActivity.this.getString(R.string.message_scale_reset_successful), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				t.show();
			}
			else if(v.getId() == resetReader.getId())
			{
				Configuration.resetReader();
				Toast t = Toast.makeText(ConfigActivity.this, ConfigActivity.this.getString(R.string.message_reader_reset_successful), Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				t.show();
			}

		}
    }
    
    private void deleteOfflineData() {
		try {
			OfflineDataPersistenceUtil util = new OfflineDataPersistenceUtil(this, false, null);
			util.deleteOfflineData(true);
		} catch (Exception e1) {
            Log.e(TAG, "error deleting offline data", e1);
			DialogUtil.showDialog(this, e1.getMessage());
		}
		Log.d(TAG, "deleting offline data finished");
	}

    private void sendMail(String description)
    {
		try
		{
			// The progress dialog is shown before the task starts and is dismissed in
			// onPostExecute. The catch below dismisses it if starting fails.
			progressDialog = MyProgressDialog.create(this, R.string.title_sending_mail, null, 0);
			progressDialog.show();
			new SendMailTask().execute(new String[]{description});
		}
		catch (Throwable e)
		{
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			DialogUtil.showDialog(this, "Mail senden fehlgeschlagen: " + e.toString());
		}
    }

    /**
     * doInBackground returns null on success or the exception's message on failure. onPostExecute
     * turns that into the failure or success dialog on the UI thread.
     */
    private class SendMailTask extends AsyncTask<String, Void, String>
	{
	   @Override
	   protected String doInBackground(String... params) {
		   try{
			   // Index 0 is the description passed in by sendMail.
			   SendMail send = new SendMail(params[0]);
			   send.send();
			   return null;
		   }
		   catch (Exception e)
		   {
			   Log.e(TAG, "error sending mail", e);
			   return e.getMessage();
		   }
	   }

	   @Override
	   protected void onPostExecute(String result) {
		   if(progressDialog != null && progressDialog.isShowing())
			   progressDialog.dismiss();

		   if(result != null)
			   DialogUtil.showDialog(ConfigActivity.this, "Mail senden fehlgeschlagen: " + result);
		   else
			   DialogUtil.showDialog(ConfigActivity.this, "Mail erfolgreich versendet!");
	   }
	}

	/**
	 * Holds the user's description and builds and sends the support mail. The session's login
	 * comes from the anonymous Authenticator created in send, not from this class.
	 */
	private class SendMail extends Authenticator {
		private String strDescription; // user input description

		public SendMail(String strDescription)
		{
			super();
			this.strDescription = strDescription;
		}

		public void send() throws Exception
		{
			// A missing operation number or name becomes an empty string. The LFBIS number and
			// host are appended as they are, so a null shows up as the text "null".
			String strSubject =  new StringBuilder("SpMobile - Lokale Daten von Betrieb LFBIS:")
					.append(Configuration.get("lfbisnummer"))
					.append(" Nr: ")
					.append((Configuration.get("betriebsnummer")!=null)?Configuration.get("betriebsnummer"):"")
					.append(" Name:")
                    .append((Configuration.get("betriebname")!=null)?Configuration.get("betriebname"):"")
                    .append(" Server: ")
                    .append(Configuration.get("host")).toString();
			
			Properties p = new Properties();
			// Host and port come from Configuration when set, otherwise a built-in host and port
			// 587. SMTP authentication and STARTTLS are both switched on.
			p.put("mail.smtp.host", Configuration.get("mail_host") != null ? Configuration.get("mail_host") : "smtp.gmail.com");
           	p.put("mail.debug", "false");
			p.put("mail.smtp.auth", "true");
			p.put("mail.smtp.starttls.enable", "true");
           	p.put("mail.smtp.port", Configuration.get("mail_port") != null ? Configuration.get("mail_port") : "587");

            Multipart mp = new MimeMultipart();
            
  		  	Session session = Session.getInstance(p, new Authenticator() {
			  	protected PasswordAuthentication getPasswordAuthentication() {
				  	return new PasswordAuthentication("sender@mailer.example", "SMTP_PASSWORD_PLACEHOLDER");
			  	}
		  	});
			MimeMessage msg = new MimeMessage(session);
			InternetAddress[] toAddress = {new InternetAddress("support@vendor.example")};
			msg.setFrom(new InternetAddress("sender@mailer.example"));
			msg.setRecipients(Message.RecipientType.TO, toAddress);
			msg.setSubject(strSubject);
			msg.setSentDate(new Date());
			StringBuilder appInfo = new StringBuilder();
			// The body starts with OS, SDK, device, model, product, app version code and host,
			// separated by blank lines from the user's description.
			appInfo.append("\n\n").append("os.version:   ").append(System.getProperty("os.version")) // OS version
		        .append("\n").append("SDK-Version:      ").append(android.os.Build.VERSION.SDK_INT) // API Level
		        .append("\n").append("Device:           ").append(android.os.Build.DEVICE)          // Device
		        .append("\n").append("Model:            ").append(android.os.Build.MODEL)           // Model 
                .append("\n").append("Product:          ").append(android.os.Build.PRODUCT)
		        .append("\n").append("SpMobile Version: ").append(ConfigActivity.this.getPackageManager().getPackageInfo(ConfigActivity.this.getPackageName(), 0).versionCode)
                .append("\n").append("Host:             ").append(Configuration.get("host"))
                .append("\n\n\n");
			String strText = appInfo.toString();

			// A null description leaves only the device information in the body.
			if(strDescription != null)
			{
			    strText += strDescription;
			}
			
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(strText);

            mp.addBodyPart(messageBodyPart);

            // attach the local database
            messageBodyPart = new MimeBodyPart();
            String pkgName = ConfigActivity.this.getPackageName();
            PackageInfo packageInfo = ConfigActivity.this.getPackageManager().getPackageInfo(pkgName, 0);
            String appDirPath = packageInfo.applicationInfo.dataDir;
            // Points at spMobile.db in the app's databases folder inside its data directory.
            final File myDatabase = new File(appDirPath, "/databases/spMobile.db");
            FileDataSource fds = new FileDataSource(myDatabase);

            messageBodyPart.setDataHandler(new DataHandler(fds));
            // The attachment name carries the LFBIS number, for example "spMobile_<number>.db".
            messageBodyPart.setFileName("spMobile_" + Configuration.get("lfbisnummer") + ".db");

            mp.addBodyPart(messageBodyPart);

            msg.setContent(mp);
			// Sending blocks until the server answers, which is why it runs in the background
			// task. Any failure propagates to doInBackground and is reported from there.
			Transport.send(msg);
		}
	}
}

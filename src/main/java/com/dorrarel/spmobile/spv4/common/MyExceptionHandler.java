/*
 * Handles a thread's uncaught exception by emailing its stack trace, then showing a notice before
 * ending the process. uncaughtException logs the throwable and passes its stack trace text to
 * SendMail.send. send loads configuration, runs call on a single-thread executor and waits for it.
 * It then shows a dialog whose OK button exits the process. call builds the mail as LogSender
 * does, with the stack trace in place of report fields, and attaches the database file. Any
 * exception from loading, sending or the dialog steps lands in uncaughtException's catch.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    
	private final String TAG = "MyExceptionHandler";	
	/**
	 * AlertDialog.Builder needs an Activity context to show a window, which is why an Activity is
	 * held rather than the application context.
	 */
	private Activity activity;
	
	/**
	 * c'tor
	 * @param activity
	 */
    public MyExceptionHandler(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "unexpected error", ex);
		// If sending fails, the failure is logged and the process ends without a dialog, because
		// the dialog steps come after the send.
		try {
			(new SendMail(activity)).send(ExceptionUtils.getStackTrace(ex));
		} catch (Exception e) {
			Log.e(TAG, "unexpected error", e);
			// Status 2 is the same exit code the dialog's OK button uses.
			System.exit(2);
		}
	}
	
	/**
	 * handles mail sending
	 * 
	 *
	 */
	private class SendMail extends javax.mail.Authenticator implements Callable<Message> {
		
		/**
		 * Written by send before submit and read by call on the executor thread; submit guarantees
		 * the worker sees that write.
		 */
		private String strStackTrace;
		private Context context;
		
	    public SendMail(Context context) {
	        this.context = context;
	    }
	    
	    public void send(String strStackTrace) throws Exception	{
	    	this.strStackTrace = strStackTrace;
	        Log.d(TAG, "send crash report ... ");
	        // Runs before submit, so it happens before every Configuration.get inside call.
	        ConfigurationUtil.loadConfiguration();
	        // The mail goes out on a separate thread because the crashed thread may be the main
	        // thread, where Android forbids network I/O.
	        ExecutorService executor = Executors.newSingleThreadExecutor();
	        Future<Message> result = executor.submit(this);
	        // get rethrows any failure inside call wrapped in an ExecutionException, which skips
	        // the dialog steps below.
	        result.get();		// wait until the email was sent
	        Log.d(TAG, "crash report was sent successful ");
	        
	        // This runs on the crashed thread: a worker has no looper and the main thread's loop has
	        // ended, so the dialog gets one here and the thread serves it until OK ends the process.
	        if (Looper.myLooper() == null) {
	            Looper.prepare();
	        }
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setMessage(R.string.report_crashes_text);
	        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	            	System.exit(2);
	            }
	        });
	        AlertDialog dialog = builder.create();
	        dialog.show();
	        Looper.loop();
	    }

		/**
		 * Runs on the executor thread; the returned Message carries no data and only tells get
		 * that the send finished.
		 */
		@Override
		public Message call() throws Exception {
	    	// As in LogSender, a missing betriebsnummer or betriebname becomes empty text, while a
	    	// missing lfbisnummer prints as null.
	    	String mailSubject = "SpMobile - LogReport von Betrieb LFBIS:" +  Configuration.get("lfbisnummer") + " Nr: " + (Configuration.get("betriebsnummer") != null ? Configuration.get("betriebsnummer") : "") + " Name:"+ (Configuration.get("betriebname") != null ? Configuration.get("betriebname") : "");
	    	String mailBody = "";
			// Unlike LogSender, host and port are fixed here and do not read mail_host or
			// mail_port from Configuration.
			String server = "smtp.gmail.com"; 
			
			Properties properties = new Properties();
	        properties.put("mail.smtp.host", server);
	        properties.put("mail.debug", "false"); 
	        properties.put("mail.smtp.auth", "true");
	        properties.put("mail.smtp.starttls.enable", "true");
	        properties.put("mail.smtp.port", "587");

	        // File attachment for message part
	    	Multipart multipart = new MimeMultipart();
	    	
	        Session session = Session.getInstance(properties, new javax.mail.Authenticator() {
	            protected PasswordAuthentication getPasswordAuthentication() {
	                return new PasswordAuthentication("crash-reports@mailer.example", "MAIL_PASSWORD_PLACEHOLDER");
	            }
	        });
	        
	        // Message part
	        MimeMessage message = new MimeMessage(session); 
	        InternetAddress[] toAddresses = { new InternetAddress("support@vendor.example") }; 

	        message.setFrom(new InternetAddress("crash-reports@mailer.example"));
	        message.setRecipients(MimeMessage.RecipientType.TO, toAddresses);
	        message.setSubject(mailSubject);  
	        message.setSentDate(new Date());

	        mailBody = "\n\n" +
	        		"os.version:   " + System.getProperty("os.version")+ "\n" +
	        		"SDK-Version:      " + Build.VERSION.SDK_INT + "\n" +
	        		"Device:           " + Build.DEVICE + "\n" +
	        		"Model:            " + Build.MODEL + "\n" +
	        		"Product:          " + Build.PRODUCT + "\n" +
	        		"SpMobile Version: "+context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode + "\n" +
	        		"Host:             " + Configuration.get("host")+"\n\n\n";
	        // ExceptionUtils.getStackTrace gives the full printed trace including the cause chain,
	        // placed after the device block.
	        mailBody = mailBody + strStackTrace;  

	    	MimeBodyPart messageBodyPart = new MimeBodyPart();
	    	messageBodyPart.setContent(mailBody, "text/plain");
	    	multipart.addBodyPart(messageBodyPart);
	    	
	    	// Attachment
	    	messageBodyPart = new MimeBodyPart();
	    	// Same attachment as LogSender: the database file under the data directory, read only
	    	// when the message is written.
	    	File file = new File(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/databases/spMobile.db");
	    	FileDataSource source = new FileDataSource( file);
	    	messageBodyPart.setDataHandler(new DataHandler(source));
	    	messageBodyPart.setFileName("spMobile_" + Configuration.get("lfbisnummer") + ".db");
	    	multipart.addBodyPart(messageBodyPart);
	    	
	    	// Send the body part
	        message.setContent(multipart);
	        // Blocks until the server accepts the mail; a failure travels through get back to
	        // uncaughtException.
	        Transport.send(message);
	        
	        return new Message();
		}
	}
}

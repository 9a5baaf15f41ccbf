/*
 * Sends ACRA crash reports by email. send stores the report and context in fields and starts
 * SendMailTask. Its worker thread runs SendMail, which reads those fields and builds a plain-text
 * body from device data plus every report value. SendMail also attaches the app's database file
 * and sends the message over authenticated SMTP with STARTTLS. Host and port come from
 * Configuration, with fixed fallbacks. Any failure is logged, and its message goes to
 * onPostExecute, which does nothing with it, so the user never sees the outcome.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Properties;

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

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class LogSender implements ReportSender {
	private static final String TAG = "LogSender";
	
	private Context context;
	private CrashReportData report = null;
	
	/**
	 * Creates a new instance of LogSender.
	 * @param pContext  The context that sends the report.
	 */
	public LogSender(Context pContext) {
		context = pContext;
	}

	@Override
	public void send(Context context, CrashReportData errorContent) {
		// Kept in a field because the inner SendMail reads it when the task runs on the worker
		// thread, so it has to be set before execute is called.
		report = errorContent;
		// Replaces the constructor's context with the one ACRA passes here; SendMail uses it for
		// the package lookup and the data directory.
		this.context = context;
		new SendMailTask().execute();
	}
	
	/**
	 * a background task that handles the mail
	 */
	private class SendMailTask extends AsyncTask<Void, Void, String> {

	    @Override
	    protected String doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread, so the SMTP connection stays off the main
            // thread; an exception of any kind ends here and its message becomes the task result.
            try {
            	SendMail oSendMail = new SendMail();
            	oSendMail.send();
            	return null;
            } catch (Exception e) {
    			Log.e(TAG, "error sending mail", e);
            	return e.getMessage();
            }
	    }

	    /**
	     * Gets null after a successful send or the error text otherwise, and shows nothing, so
	     * failures appear only in the log.
	     */
	    @Override
	    protected void onPostExecute(String error) {
	    	
	    }
	}
	
	/**
	 * handles mail sending
	 *  
	 */
	private class SendMail extends javax.mail.Authenticator {	

        public SendMail() {
        }
        
        public void send() throws Exception	{
        	
			Log.d(TAG, "send crash report ... ");

        	// Runs before every Configuration.get in this method, which feeds the subject, server,
        	// port, Host line and attachment name.
        	ConfigurationUtil.loadConfiguration();
        	// A missing betriebsnummer or betriebname becomes empty text, but a missing
        	// lfbisnummer is concatenated as the word null.
        	String mailSubject = "SpMobile - LogReport von Betrieb LFBIS:" +  Configuration.get("lfbisnummer") + " Nr: " + (Configuration.get("betriebsnummer") != null ? Configuration.get("betriebsnummer") : "") + " Name:"+ (Configuration.get("betriebname") != null ? Configuration.get("betriebname") : "");
        	String mailBody = "";
    		// mail_host and mail_port are optional; without them the fixed host and port 587, the
    		// usual submission port for STARTTLS, are used.
    		String server = Configuration.get("mail_host") != null ? Configuration.get("mail_host") : "smtp.gmail.com";

    		Properties properties = new Properties();
            properties.put("mail.smtp.host", server);
            properties.put("mail.debug", "false"); 
            // auth true makes JavaMail log in with the PasswordAuthentication from the session's
            // authenticator, after STARTTLS has upgraded the connection.
            properties.put("mail.smtp.auth", "true");
            properties.put("mail.smtp.starttls.enable", "true");
            properties.put("mail.smtp.port", Configuration.get("mail_port") != null ? Configuration.get("mail_port") : "587");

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

            // The device block comes first; versionCode is read from the installed package, and
            // getPackageInfo throws if the name is not found, which aborts the send.
            mailBody = "\n\n" +
            		"os.version:   " + System.getProperty("os.version")+ "\n" +
            		"SDK-Version:      " + Build.VERSION.SDK_INT + "\n" +
            		"Device:           " + Build.DEVICE + "\n" +
            		"Model:            " + Build.MODEL + "\n" +
            		"Product:          " + Build.PRODUCT + "\n" +
            		"SpMobile Version: "+context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode + "\n" +
            		"Host:             " + Configuration.get("host")+"\n\n\n";

        	// Values are appended in the map's key order with no field names or separators, so two
        	// fields holding "A" and "B" add "AB".
        	for (ReportField reportField : report.keySet()) {
        		mailBody = mailBody + report.get(reportField);
        	}
        	
        	MimeBodyPart messageBodyPart = new MimeBodyPart();
        	messageBodyPart.setContent(mailBody, "text/plain");
        	multipart.addBodyPart(messageBodyPart);
        	
        	// Attachment
        	messageBodyPart = new MimeBodyPart();
        	// The attachment is the file databases/spMobile.db under the app's data directory;
        	// FileDataSource reads it only when the message is written, so a missing file fails
        	// the send.
        	File file = new File(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/databases/spMobile.db");
        	FileDataSource source = new FileDataSource( file);
        	messageBodyPart.setDataHandler(new DataHandler(source));
        	// The attachment name carries the LFBIS number, so a farm numbered 123 sends
        	// spMobile_123.db.
        	messageBodyPart.setFileName("spMobile_" + Configuration.get("lfbisnummer") + ".db");
        	multipart.addBodyPart(messageBodyPart);
        	
        	// Send the body part
            message.setContent(multipart);
            // Blocks until the server accepts the message; any failure is thrown on to
            // doInBackground.
            Transport.send(message);
			Log.d(TAG, "crash report was sent successful ");
        }
	}
}

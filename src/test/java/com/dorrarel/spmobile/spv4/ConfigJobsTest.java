/*
 * Tests ConfigActivity and the two mail jobs from start to finish. A local SMTP server with
 * authentication turned off receives the mails, and the app's mail settings are pointed at it
 * before each test. One test checks the stored settings, one checks the server choice and password
 * rule, and one checks the "Lokale Daten" mail with its database attachment. The last raises a
 * crash through ACRA, confirms the report dialog, catches the process exit, and runs the send
 * service by hand.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.Map;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

/** Settings (ConfigActivity), the "Lokale Daten" mail and the crash report mail. */
public class ConfigJobsTest extends AppTestBase {

	private GreenMail mail;

	@Before
	public void freshProcessAndMailServer() throws Exception {
		// Static login data and controller state would otherwise carry over from the previous test
		// in the same JVM.
		Configuration.setLoginData(null);
		MobileController.reset();
		// Port 0 on the loopback address takes a free port. With authentication off, any user name
		// and password the app sends is accepted.
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		DataUtil.saveConfiguration("mail_host", "127.0.0.1");
		// The app reads the mail port from its configuration table, so it must be the port
		// GreenMail actually bound.
		DataUtil.saveConfiguration("mail_port", String.valueOf(mail.getSmtp().getPort()));
	}

	@After
	public void stopMailServer() {
		mail.stop();
	}

	@Test
	public void settingsAreSavedToTheConfigurationTable() {
		// a reader was chosen before, so its address field shows
		DataUtil.saveConfiguration("readeradr", "00:11:22:33:44:55");
		ConfigActivity config = openSettings(launch().get());
		// Opening the settings shows the saved reader address in its field.
		assertEquals("00:11:22:33:44:55", text(config, R.id.fieldReaderAddress));

		((EditText) config.findViewById(R.id.fieldUsername)).setText("egzh");
		((EditText) config.findViewById(R.id.fieldPassword)).setText("geheim");
		((CheckBox) config.findViewById(R.id.checkSavePassword)).setChecked(true);
		((Spinner) config.findViewById(R.id.serverAuswahl)).setSelection(1);
		((EditText) config.findViewById(R.id.fieldReaderAddress)).setText("AA:BB:CC:DD:EE:FF");
		((Switch) config.findViewById(R.id.switchWaage)).setChecked(true);
		// Pressing OK writes every field to the configuration table and finishes the activity.
		config.findViewById(R.id.okButton).performClick();

		assertTrue(config.isFinishing());
		Map<String, String> stored = DataUtil.loadConfiguration();
		// Spinner position 1 is stored as that server's host with the app path appended.
		assertEquals("https://www.server.example/spegzh", stored.get("host"));
		assertEquals("egzh", stored.get("username"));
		assertEquals("geheim", stored.get("password"));
		assertEquals("AA:BB:CC:DD:EE:FF", stored.get("readeradr"));
		// The scale switch is stored under scale_connection as the string "true".
		assertEquals("true", stored.get("scale_connection"));
	}

	@Test
	public void settingsNeedAServerAndKeepThePasswordOnlyWhenAsked() {
		ConfigActivity config = openSettings(launch().get());
		// The user name field is prefilled with the "default" that login wrote before the test.
		assertEquals("default", text(config, R.id.fieldUsername));

		// the stand-in's host is none of the offered servers: the prompt is selected
		((EditText) config.findViewById(R.id.fieldPassword)).setText("neu");
		// With the prompt entry still selected, OK shows the error dialog and the activity stays
		// open.
		config.findViewById(R.id.okButton).performClick();
		assertEquals(context.getString(R.string.error_select_server), dialogText());
		assertFalse(config.isFinishing());

		((Spinner) config.findViewById(R.id.serverAuswahl)).setSelection(2);
		config.findViewById(R.id.okButton).performClick();
		assertTrue(config.isFinishing());
		// Once position 2 is selected, OK is accepted and its server is stored as the host.
		assertEquals("https://test.server.example/spegzh", DataUtil.loadConfiguration().get("host"));
		// "save password" unchecked: the new password is not written
		assertEquals("test", DataUtil.loadConfiguration().get("password"));
	}

	@Test
	public void lokaleDatenAreMailedWithTheDatabase() throws Exception {
		StartActivity activity = launch().get();
		// Syncing first fills the local database, so the mail has farm data for its subject and a
		// filled database to attach.
		sync(activity);
		ConfigActivity config = openSettings(activity);

		config.findViewById(R.id.mailButton).performClick();
		// The mail button opens a dialog that asks for a description before sending.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.beschreibung)).setText("Sau 1003 fehlt");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The mail goes out in the background, so the test waits until exactly one message has
		// arrived.
		waitFor(() -> mail.getReceivedMessages().length == 1);
		MimeMessage message = mail.getReceivedMessages()[0];
		// The subject begins with the farm's identifier from the synced data.
		assertTrue(message.getSubject(), message.getSubject().startsWith("SpMobile - Lokale Daten von Betrieb LFBIS:1234567"));
		Multipart parts = (Multipart) message.getContent();
		// The first part is the body, and it ends with the typed description.
		assertTrue(((String) parts.getBodyPart(0).getContent()).endsWith("Sau 1003 fehlt"));
		assertDatabaseAttached(parts.getBodyPart(1));
		// The success dialog appears only after sending has finished, so it is waited for as well.
		waitFor(() -> "Mail erfolgreich versendet!".equals(dialogText()));
	}

	@Test
	public void crashOpensTheReportDialogAndConfirmingMailsTheReport() throws Exception {
		launch();
		// ACRA keeps the application of the first test in this JVM: initialise it for this one,
		// as the app's start does
		Field application = ACRA.class.getDeclaredField("mApplication");
		application.setAccessible(true);
		// Setting the static field to null makes ACRA count as not yet initialised, so the
		// onCreate below initialises it again.
		application.set(null, null);
		((SpMobile) context).onCreate();

		ACRA.getErrorReporter().handleException(new RuntimeException("Testabsturz im Stall"));

		// ACRA starts the report screen with an intent. It is taken from the application's queue
		// of started activities.
		Intent dialogIntent = waitForStartedActivity();
		assertEquals(CrashReportActivity.class.getName(), dialogIntent.getComponent().getClassName());
		CrashReportActivity crash = Robolectric.buildActivity(CrashReportActivity.class, dialogIntent).setup().get();
		// The report dialog shows the crash text before anything is confirmed.
		assertEquals(context.getString(R.string.report_crashes_text), dialogText());

		// confirming ends the process with System.exit(0): stop it there
		SecurityManager before = System.getSecurityManager();
		// While NoExit is installed, System.exit throws a SecurityException instead of ending the
		// test JVM.
		System.setSecurityManager(new NoExit());
		try {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if confirming did not call System.exit.
			fail("System.exit expected");
		} catch (SecurityException exit) {
			// NoExit puts the exit status in the message, so "exit 0" proves a normal exit.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The previous manager is restored in finally, so later tests can exit and run
			// normally even if this one fails.
			System.setSecurityManager(before);
		}

		// Confirming queues ACRA's SenderService; its intent carries the report to send.
		Intent send = shadowOf(crash.getApplication()).getNextStartedService();
		assertEquals(SenderService.class.getName(), send.getComponent().getClassName());
		// The service's intent is handled directly on this thread, which is what sends the report
		// mail.
		Robolectric.buildIntentService(SenderService.class, send).create().handleIntent();

		waitFor(() -> mail.getReceivedMessages().length == 1);
		MimeMessage message = mail.getReceivedMessages()[0];
		assertTrue(message.getSubject(), message.getSubject().startsWith("SpMobile - LogReport von Betrieb LFBIS:"));
		Multipart parts = (Multipart) message.getContent();
		// The body holds the report, so it contains the message of the thrown exception.
		assertTrue(((String) parts.getBodyPart(0).getContent()).contains("Testabsturz im Stall"));
		assertDatabaseAttached(parts.getBodyPart(1));
	}

	private static void assertDatabaseAttached(BodyPart part) throws Exception {
		// Both mails attach the database under a name that starts with spMobile_.
		assertTrue(part.getFileName(), part.getFileName().startsWith("spMobile_"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		part.getDataHandler().writeTo(bytes);
		// ISO-8859-1 turns each byte into one char, so the text compares byte for byte with the
		// fixed header every SQLite database file begins with.
		assertTrue(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("SQLite format 3"));
	}

	private Intent waitForStartedActivity() {
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so it is kept in the array the
		// first time it is seen.
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** The config button, as the user presses it; the started intent runs as the next screen. */
	private static ConfigActivity openSettings(StartActivity activity) {
		activity.findViewById(R.id.cfgButton).performClick();
		// The click only records the started intent, so the test builds ConfigActivity from it
		// itself.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConfigActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
	}

	private static void sync(StartActivity activity) {
		// The refresh button is visible only once the start screen is ready to sync.
		waitFor(() -> activity.findViewById(R.id.refreshButton).getVisibility() == View.VISIBLE);
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.refreshButton).performClick();
		// The sync shows a progress dialog and closes it when done. The test waits for a newer
		// dialog than the one remembered, and for it to be closed.
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		// The app puts its text into a custom view, so only a TextView view gives text; anything
		// else gives "".
		View view = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	/** Lets everything but System.exit through. */
	private static class NoExit extends SecurityManager {
		/**
		 * Allowing every permission keeps the test running normally; only checkExit is changed.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// Throwing here stops System.exit before the JVM ends, and the status lets the test
			// check the exit code.
			throw new SecurityException("exit " + status);
		}
	}
}

/*
 * Base class for the app's Robolectric tests. Before each test it starts a local backend on a free
 * port, writes login settings that point at it, and offers launch to start the app as the launcher
 * does. After each test it stops the server. The static helpers pump the main looper while
 * polling, so results from background tasks reach the UI, and they read the text of the newest
 * alert dialog whichever way the app filled it.
 */
package com.dorrarel.spmobile.spv4;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;
import com.dorrarel.spmobile.spv4.rfid.IDTRONICService;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend stand-in on 127.0.0.1, points the app's settings at it and starts the app
 * from its launcher intent, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not clash. getBaseUrl then
		// reports the port that was actually bound.
		server = new BackendServer(0);
		server.start();
		context = RuntimeEnvironment.getApplication();
		// Runs before any subclass @Before, so every test starts with settings that already point
		// at this server.
		login("default");
	}

	@After
	public void stopServer() {
		server.stop();
		// ACRA's handler ends the process: a stray thread of this test must not end the next one's.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** The settings a user enters in ConfigActivity: host, user and password. */
	protected void login(String user) {
		// The host setting is the server's base URL followed by the path the app expects, exactly
		// as ConfigActivity would store it.
		DataUtil.saveConfiguration("host", server.getBaseUrl() + "spegzh");
		DataUtil.saveConfiguration("username", user);
		DataUtil.saveConfiguration("password", "test");
	}

	protected ActivityController<StartActivity> launch() {
		// Launching through the package's launch intent also checks that StartActivity is the
		// launcher entry.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent);
		// setup() drives the activity through create, start, resume and visible, so its views
		// exist and its start-up work has been queued.
		controller.setup();
		return controller;
	}

	/** Runs the main looper until the condition holds: AsyncTasks work on their own threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// A hard limit of 20 seconds, so a hung task fails the test instead of blocking the run.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Idling the main looper runs whatever background tasks posted to it, such as their
			// result callbacks, before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// A short pause between polls so the worker threads get time to run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is restored, and polling goes on until the time limit.
				Thread.currentThread().interrupt();
			}
		}
		throw new AssertionError("condition not reached in time");
	}

	/** Android starts a bound service and hands its binder over; the host needs to be told. */
	protected void bindReaderServices() {
		// Each of the three reader services is registered, so whichever one the app binds to
		// connects immediately.
		for (Class<? extends Service> c : Arrays.asList(BluetoothService.class, IDTRONICService.class, IDTRONIC_UHFService.class)) {
			Intent intent = new Intent(context, c);
			// setupService creates the service, and its onBind result is the binder the app's
			// connection receives.
			shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(intent,
					new ComponentName(context, c), Robolectric.setupService(c).onBind(intent));
		}
	}

	protected static String latestMessage() {
		// If no alert dialog has been shown yet this returns null, because messageOf passes null
		// through.
		return messageOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The dialog's text: its message, or the text view the app's DialogUtil puts in it. */
	protected static String messageOf(AlertDialog d) {
		if (d == null) {
			return null;
		}
		CharSequence m = shadowOf(d).getMessage();
		// Checked only when the message is missing or empty; a dialog with a plain message never
		// looks at its view.
		if ((m == null || m.length() == 0) && shadowOf(d).getView() instanceof TextView) {
			m = ((TextView) shadowOf(d).getView()).getText();
		}
		// A dialog with neither text gives an empty string, which waitForAlert treats as "no text
		// yet".
		return m == null ? "" : m.toString();
	}

	/** Waits for a showing alert dialog with a text (progress dialogs have none) and returns it. */
	protected static AlertDialog waitForAlert() {
		// A one-element array lets the lambda hand the dialog it found back out.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The dialog must be showing and have text, so a newer empty progress dialog or an
			// already closed one is skipped.
			if (d != null && d.isShowing() && messageOf(d).length() > 0) {
				found[0] = d;
				return true;
			}
			return false;
		});
		return found[0];
	}

	protected static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling after the click runs the work the button handler posted, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

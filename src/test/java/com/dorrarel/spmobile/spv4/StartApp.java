/*
 * Launches the app's start screen on the host and prints its title and the labels of its visible
 * buttons.
 */
package com.dorrarel.spmobile.spv4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

/**
 * The README's start command: starts the app in its host (Robolectric) from the manifest's
 * launcher intent against the backend stand-in and prints the start screen's buttons.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() {
		StartActivity activity = launch().get();
		System.out.println("Start screen: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first; a button is printed by its own visibility alone, even when
	 * a parent group is hidden.
	 */
	private static void print(View view) {
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}

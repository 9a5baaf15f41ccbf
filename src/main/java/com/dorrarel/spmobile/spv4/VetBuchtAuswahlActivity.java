/*
 * Lets the user pick a pen, either from the autocomplete suggestions or by typing its label and
 * pressing OK. The chosen `VetBuchtDTO` goes back to the caller under the extra key "tier" with
 * `RESULT_OK`; cancel returns `RESULT_CANCELED`. A fresh adapter is assigned on start and on
 * resume, and an empty one brings up a dialog whose OK closes the screen. While resumed, a
 * receiver for server-state broadcasts is registered and `ServerStateTask` is started. The
 * receiver reports back through `serverGoneOnline` and `serverGoneOffline`, which switch the
 * status LED. Registration in `onResume` and unregistration in `onPause` must stay paired.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.ConnectivityReceiver;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.IServerStateListener;
import com.dorrarel.spmobile.spv4.common.ServerStateTask;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.common.VetBuchtAdapter;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class VetBuchtAuswahlActivity extends Activity implements IServerStateListener
{
    private final String TAG = VetBuchtAuswahlActivity.class.getSimpleName();

    private ImageButton cancelButton;
    private ImageButton okButton;
    private ImageButton notizButton;

    private AutoCompleteTextView buchtField;
    private TextView fieldTitle;

    private ConnectivityReceiver connectivityReceiver;
    private ImageView serverState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_vetbucht_auswahl);

        cancelButton = findViewById(R.id.cancelButton);
        okButton = findViewById(R.id.okButton);
        ButtonListener buttonListener = new ButtonListener();

        // Buttons are wired only when the layout provides them.
        if (cancelButton != null)
        {
            cancelButton.setOnClickListener(buttonListener);
        }

        if (okButton != null)
        {
            okButton.setOnClickListener(buttonListener);
        }

        notizButton = findViewById(R.id.noteButton);
        if (notizButton != null)
        {
            notizButton.setOnClickListener(buttonListener);
        }

        serverState = findViewById(R.id.serverState);

        buchtField = findViewById(R.id.buchtNummer);
        buchtField.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reuses the intent that started this screen as the result intent and adds the
                // chosen pen to it.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tier", (VetBuchtDTO)parent.getItemAtPosition(position));
                intent.putExtras(bundle);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        fieldTitle = findViewById(R.id.fieldTitle);
        fieldTitle.setText(getString(R.string.label_buchten_auswahl));
        // The receiver is given this activity as its listener for server-state changes.
        connectivityReceiver = new ConnectivityReceiver(this);
        // Keeps the soft keyboard open so the pen label can be typed right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the registration in `onResume`; unregistering here without that registration
        // would throw.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        assignAdapter();

        // An empty adapter means there is no local pen data; the dialog's OK button then closes
        // the screen.
        if (buchtField.getAdapter().isEmpty())
        {
            DialogUtil.showDialog(this, getString(R.string.error_no_local_data_for_action), new DialogButtonListener());
        }

        // From API 26 on, the overload taking a flags argument is used with the exported flag;
        // older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 26)
        {
            // Only broadcasts with this action string reach the receiver.
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"), Context.RECEIVER_EXPORTED);
        } else
        {
            registerReceiver(connectivityReceiver, new IntentFilter("com.dorrarel.spmobile.serverState"));
        }

        // Starts an asynchronous server-state check on each resume, passing the base context.
        new ServerStateTask().execute(getBaseContext());
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // A new adapter is built here and again in `onResume`; each call replaces the field's
        // adapter.
        assignAdapter();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void hideKeyBoard()
    {
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window token of the currently focused view.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public void serverGoneOnline()
    {
        // Green LED marks the server as reachable.
        this.serverState.setImageResource(R.drawable.ledgreen);
    }

    @Override
    public void serverGoneOffline()
    {
        // Red LED marks the server as unreachable.
        this.serverState.setImageResource(R.drawable.ledred);
    }

    private void assignAdapter()
    {
        // The adapter is given the input field and the drop-down image next to it.
        VetBuchtAdapter adapter = new VetBuchtAdapter(this, buchtField, (ImageView)findViewById(R.id.dropDownBtnBucht));
        buchtField.setAdapter(adapter);
    }

    private void okAction() throws BusinessException
    {
        // Nothing happens when `StringUtil.getString` yields null for the field.
        String s = StringUtil.getString(buchtField);
        if (s != null)
        {
            // The typed text must match a pen label known to `DataUtil`; if it does not, an error
            // dialog naming the text is shown and the screen stays open.
            VetBuchtDTO buchtDto = DataUtil.getVetBuchtByBezeichnung(s);

            if (buchtDto != null)
            {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // Same key as the suggestion path, so the caller reads the result the same way
                // however the pen was chosen.
                bundle.putSerializable("tier", buchtDto);
                intent.putExtras(bundle);

                setResult(Activity.RESULT_OK, intent);
                finish();
            } else
            {
                DialogUtil.showDialog(this, getString(R.string.error_hofeber_not_found, s));
            }
        }
    }

    private class ButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                if (v.getId() == cancelButton.getId())
                {
                    // The caller receives `RESULT_CANCELED` with no data.
                    VetBuchtAuswahlActivity.this.setResult(Activity.RESULT_CANCELED);
                    VetBuchtAuswahlActivity.this.finish();
                } else if (v.getId() == okButton.getId())
                {
                    okAction();
                }
            } catch (BusinessException e)
            {
                // Only a `BusinessException` from `okAction` is caught and shown as a dialog.
                DialogUtil.showDialog(v.getContext(), e.getMessage());
            }
        }
    }

    private class DialogButtonListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface arg0, int arg1)
        {
            // Only the positive button closes the screen. No result is set, so the caller receives
            // the default `RESULT_CANCELED`.
            if (arg1 == DialogInterface.BUTTON_POSITIVE)
            {
                arg0.cancel();
                VetBuchtAuswahlActivity.this.finish();
            }
        }
    }
}

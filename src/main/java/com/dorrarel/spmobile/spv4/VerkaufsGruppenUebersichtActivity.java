/*
 * Groups the individual animals of the current sale by their group label and shows one row per
 * group with a running number, a count of animals not flagged deleted and a summed weight.
 * `fillFields` rebuilds both `mapGruppen` and the rows from `DataUtil`'s current sale on every
 * resume and after any returning activity. Row click handlers find their holder in the map through
 * the label stored as the view tag, so the map and the rows must always be refilled together.
 * Tapping a label or the add button opens the group entry screen with a holder. The delete button
 * strips the group's animals from the sale and redraws. The bottom buttons page through the sale
 * screens, save the sale, show notes or abandon the sale.
 */
package com.dorrarel.spmobile.spv4;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NotizUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.VerkaufUtil;
import com.dorrarel.spmobile.spv4.common.VerkaufsGruppenHolder;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class VerkaufsGruppenUebersichtActivity extends Activity
{
    private final String            TAG                = VerkaufsGruppenUebersichtActivity.class.getSimpleName();

    private ImageView               cancelButton       = null;
    private ImageButton             okButton, nextButton, prevButton, notizButton;
    private ImageView               addButton;
    private TextView                fieldTitle         = null;
    private LinearLayout            gruppenList        = null;

    /**
     * Groups from the last `fillFields` run, keyed by label; the row click handlers resolve their
     * holder here rather than capturing it, so the entries always match the rows on screen.
     */
    private Map<String, VerkaufsGruppenHolder> mapGruppen    = new HashMap<>();
    /**
     * Always prints two decimals with the default locale's separator, e.g. 1234.5 becomes
     * "1234.50" (or "1234,50"), and at least one integer digit, e.g. 0.5 becomes "0.50".
     */
    DecimalFormat formatWeight = new DecimalFormat("##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_default);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_verkaufgruppen_list);

        fieldTitle = findViewById(R.id.fieldTitle);
        fieldTitle.setText(R.string.label_verkaufsgruppen);

        cancelButton = findViewById(R.id.cancelButton);

        okButton = findViewById(R.id.okButton);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setVisibility(View.VISIBLE);

        prevButton = findViewById(R.id.backButton);
        prevButton.setVisibility(View.VISIBLE);

        notizButton = findViewById(R.id.noteButton);
        addButton = findViewById(R.id.addButton);

        ButtonListener buttonListener = new ButtonListener();
        cancelButton.setOnClickListener(buttonListener);
        notizButton.setOnClickListener(buttonListener);
        addButton.setOnClickListener(buttonListener);
        okButton.setOnClickListener(buttonListener);
        nextButton.setOnClickListener(buttonListener);
        prevButton.setOnClickListener(buttonListener);

        gruppenList = findViewById(R.id.listGruppen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any started activity returns, whatever the request or result code, so
        // edits made in the group entry screen show up.
        fillFields();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        fillFields();
    }

    private void fillFields()
    {
        try
        {
            // Both the rows and the map are cleared first; otherwise a second run would append
            // duplicate rows and add each animal to its group a second time.
            gruppenList.removeAllViews();
            mapGruppen.clear();
            if ((DataUtil.getCurrentVerkauf() != null) && (DataUtil.getCurrentVerkauf().getEinzeltiere() != null))
            {
                VerkaufsGruppenHolder tmpGroup;

                for (VerkaufEinzeltierDTO tmpItem: DataUtil.getCurrentVerkauf().getEinzeltiere())
                {
                    // The first animal seen with a label creates that group's holder; later
                    // animals with the same label are appended to it.
                    tmpGroup = mapGruppen.get(tmpItem.getGruppe());
                    if (tmpGroup == null)
                    {
                        tmpGroup = new VerkaufsGruppenHolder();
                        tmpGroup.setBezeichnung(tmpItem.getGruppe());
                        // The group weighing is taken from the first animal of the group only;
                        // values on later animals are ignored.
                        tmpGroup.setGruppenWiegung(tmpItem.getGruppenWiegung());
                    }

                    // Deleted-flagged animals are still added to the holder, so deleting a group
                    // also removes them, while the count shown in the row filters them out.
                    tmpGroup.getEinzeltiere().add(tmpItem);

                    if (!tmpItem.getKzDeleted())
                    {
                        // Only animals not flagged deleted add to the weight, and a null on either
                        // side counts as zero, e.g. weights 12.5, null and 10 give 22.5. A group
                        // with only deleted animals keeps a null weight.
                        tmpGroup.setGesamtGewicht(NumberUtil.convertNullToZero(tmpGroup.getGesamtGewicht()).add(NumberUtil.convertNullToZero(tmpItem.getGewicht())));
                    }

                    mapGruppen.put(tmpGroup.getBezeichnung(), tmpGroup);
                }

                // Rows follow natural string order of the labels, so "10" sorts before "9".
                for (String key: mapGruppen.keySet().stream().sorted().collect(Collectors.toList()))
                {
                    addRow(mapGruppen.get(key));
                }
            }
        } catch (Exception e)
        {
            // Any failure while building the list is reported as a dialog showing the exception
            // message.
            DialogUtil.showDialog(this, e.getMessage());
        }
    }

    private void addRow(VerkaufsGruppenHolder holder)
    {
        LinearLayout row = (LinearLayout)getLayoutInflater().inflate(R.layout.verkaufsgruppen_overview_item_layout, null);
        TextView lfdnr, bezeichnung, anzahl, gewicht;
        ImageButton del;

        lfdnr = row.findViewById(R.id.itmLfdnr);
        bezeichnung = row.findViewById(R.id.itmBezeichnung);
        bezeichnung.setPaintFlags(bezeichnung.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        anzahl = row.findViewById(R.id.itmAnzahl);
        gewicht = row.findViewById(R.id.itmGewicht);
        del = row.findViewById(R.id.itmDeleteButton);

        // The running number is 1-based and taken from the rows already added; this relies on the
        // list having been emptied at the start of `fillFields`.
        lfdnr.setText(String.valueOf(gruppenList.getChildCount() + 1));

        bezeichnung.setText(holder.getBezeichnung());
        // The label, not the holder, is kept as the tag; the click looks the holder up in the map
        // when the label is tapped.
        bezeichnung.setTag(holder.getBezeichnung());
        bezeichnung.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openVerkaufsGruppe(mapGruppen.get((String)v.getTag()));
            }
        });

        anzahl.setText(String.valueOf(holder.getEinzeltiere().stream().filter(tmpEt -> tmpEt.getKzDeleted() != true).count()));

        // With no non-deleted animal the weight stays null, and the field keeps the layout's
        // default text.
        if (holder.getGesamtGewicht() != null)
        {
            gewicht.setText(formatWeight.format(holder.getGesamtGewicht()));
        }

        del.setTag(holder.getBezeichnung());
        del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The group's animals are removed from the sale first, then the whole list is
                // rebuilt from the changed sale.
                deleteVerkaufsGruppe(mapGruppen.get((String)v.getTag()));
                fillFields();
            }
        });

        gruppenList.addView(row);
    }

    private void openVerkaufsGruppe(VerkaufsGruppenHolder holder)
    {
        Intent intent = new Intent(getApplicationContext(), VerkaufsGruppenErfassungActivity.class);
        Bundle bundle = new Bundle();

        // The receiving screen reads the group from the extra key "verkaufsGruppe"; an empty
        // holder here means a new group.
        bundle.putSerializable("verkaufsGruppe", holder);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void deleteVerkaufsGruppe(VerkaufsGruppenHolder holder)
    {
        // Removes every animal the holder collected, deleted-flagged ones included, from the
        // current sale's list by `remove(Object)`, so DTO equality decides what is removed.
        for (VerkaufEinzeltierDTO tmpEt: holder.getEinzeltiere())
        {
            DataUtil.getCurrentVerkauf().getEinzeltiere().remove(tmpEt);
        }

        mapGruppen.remove(holder.getBezeichnung());
    }

    /**
     * Dispatches by view id to the action of each bottom-bar button.
     */
    private class ButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                if (v.getId() == cancelButton.getId())
                {
                    // Confirmation is asked only when the current sale holds at least one animal;
                    // otherwise the sale is discarded and the screen closes straight away.
                    if ((DataUtil.getCurrentVerkauf() != null) && (DataUtil.getCurrentVerkauf().getEinzeltiere() != null) && !DataUtil.getCurrentVerkauf().getEinzeltiere().isEmpty())
                    {
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1)
                            {
                                if (arg1 == DialogInterface.BUTTON_POSITIVE)
                                {
                                    // On confirm the sale is discarded and the user goes to the
                                    // sales overview when `checkVerkaeufe` is true, else to the
                                    // start screen.
                                    DataUtil.setCurrentVerkauf(null);

                                    Intent intent;
                                    if (DataUtil.checkVerkaeufe())
                                    {
                                        intent = new Intent(VerkaufsGruppenUebersichtActivity.this, VerkaufsUebersichtActivity.class);
                                    } else
                                    {
                                        intent = new Intent(VerkaufsGruppenUebersichtActivity.this, StartActivity.class);
                                    }
                                    startActivity(intent);
                                } else
                                {
                                    arg0.dismiss();
                                }
                            }
                        };

                        AlertDialog.Builder builder = DialogUtil.prepareDialog(VerkaufsGruppenUebersichtActivity.this, getString(R.string.message_cancel_verkauf), buttonListener);
                        // The same listener serves the negative button, which falls into the
                        // dismiss branch.
                        builder.setNegativeButton(getString(R.string.button_cancel), buttonListener);
                        builder.create().show();
                    } else
                    {
                        DataUtil.setCurrentVerkauf(null);
                        VerkaufsGruppenUebersichtActivity.this.finish();
                    }
                } else if (v.getId() == okButton.getId())
                {
                    new VerkaufUtil().verkaufSpeichern(VerkaufsGruppenUebersichtActivity.this);
                } else if (v.getId() == nextButton.getId())
                {
                    Intent intent = new Intent(getApplicationContext(), VerkaufActivity.class);
                    // Next leads to the vaccinations page only when the "verkauf_impfungen"
                    // setting is enabled, otherwise to the miscellaneous page.
                    if (Configuration.getEnabled("verkauf_impfungen"))
                    {
                        intent.putExtra("page", VerkaufActivity.PAGE_IMPFUNGEN);
                    } else
                    {
                        intent.putExtra("page", VerkaufActivity.PAGE_SONSTIGES);
                    }
                    startActivity(intent);
                } else if (v.getId() == prevButton.getId())
                {
                    Intent intent = new Intent(getApplicationContext(), VerkaufActivity.class);
                    intent.putExtra("page", VerkaufActivity.PAGE_START);
                    startActivity(intent);
                } else if (v.getId() == addButton.getId())
                {
                    // An empty holder opens the entry screen for creating a new group.
                    openVerkaufsGruppe(new VerkaufsGruppenHolder());
                } else if (v.getId() == notizButton.getId())
                {
                    NotizUtil.showNotiz(VerkaufsGruppenUebersichtActivity.this);
                }
            } catch (Exception e)
            {
                DialogUtil.showDialog(VerkaufsGruppenUebersichtActivity.this, e.getMessage());
            }
        }
    }
}

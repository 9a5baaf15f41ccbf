/*
 * Keeps a local SQLite copy of Sau, Wurf, Belegung, Einzeltier, Verkauf and veterinary data in
 * step with an XML-over-HTTP service, and gives the screens one static entry point to it. Download
 * methods post to a path ending in the session id and, on status 200, empty the matching tables
 * and insert what XStream parses; any other status turns the body into a BusinessException. Save
 * methods store a dirty record locally when the server is unreachable; otherwise they upload it
 * and write the server's reply back. Static fields hold the screens' current selection, and init
 * must run first because it sets the shared helper and context.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.util.Log;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.RassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.ZuchtInfoDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektAssignmentListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import java.util.ArrayList;
import org.apache.http.HttpStatus;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.OmListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmProtokollDTO;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import java.io.File;
import org.apache.http.message.BasicHttpResponse;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.KarteikarteDTO;
import java.util.Map;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.util.EntityUtils;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeListeDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.spv4.dto.VetDatenListeDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import java.io.FileOutputStream;
import org.apache.http.client.methods.HttpGet;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import org.apache.http.protocol.HTTP;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.LieferscheinFormularDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.VetAnwenderDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VetBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.VetChargeDTO;
import com.dorrarel.spmobile.spv4.dto.VetIndikationDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.dto.VetStammdatenDTO;
import com.dorrarel.spmobile.spv4.dto.VetTierarztDTO;

/**
 * provides some basic functions to synchronize and search
 * for data
 */
public class DataUtil {

    /**
     * Log tag shared by every log call in this class; it is the fully qualified class name.
     */
    private static final String TAG = DataUtil.class.getName();

    /**
     * Set by init and used by almost every method for local reads and writes. Until init has run
     * it is null, so any call that reaches dbHelper throws a NullPointerException.
     */
    static private DatabaseHelper dbHelper;
    /**
     * Context stored by init. The sync and persist methods use it for the stored login data and
     * session id, for ConnectivityUtil.login and for localized error texts. Methods that take
     * their own Context parameter use that parameter instead, because it shadows this field.
     */
    static private Context context;

    static private List<SauDTO> sauenListe;
    /**
     * Sau chosen on screen. setCurrentSau keeps it together with currentWurf and currentBelegung,
     * which are derived from it, so changing the Sau through that method keeps all three
     * consistent.
     */
    static private SauDTO currentSau;
    /**
     * Wurf of the current Sau. After setCurrentSau with a non-null Sau it is never null, because a
     * missing local Wurf is replaced by an empty WurfDTO; the Einzeltier navigation methods below
     * depend on that.
     */
    static private WurfDTO currentWurf;
    static private EberDTO currentEber;
    /**
     * Belegung of the current Sau, or a new BelegungDTO carrying the Sau's Wurf number when none
     * is stored. Both setCurrentEinzeltier and setCurrentSau(null) reset it to null.
     */
    static private BelegungDTO currentBelegung;
    /**
     * Verkauf on screen. Apart from its setter, persistVerkauf replaces it with the server's
     * version after a successful upload.
     */
    static private VerkaufDTO currentVerkauf;
    static private VetProbennahmeDTO currentProbennahme;
    /**
     * Kept apart from currentProbennahme; in this class it is only read and written through its
     * getter and setter.
     */
    static private VetProbennahmeDTO lastProbennahmeInput;
    /**
     * Einzeltier on screen. The navigation methods take it from currentWurf's Einzeltiere list at
     * currentETIndex, and they set it to null when the index lies outside that list.
     */
    static private SelektionDTO currentEinzeltier;
    /**
     * Plain selection values kept for the screens. They are only read and written through their
     * getters and setters, and no method here resets them, not even resetDatabase.
     */
    static private Integer currentSelOM;
    static private String currentBuchtnr;
    static private String currentStallnr;
    static private Integer currentPvc;
    /**
     * Position of currentEinzeltier inside currentWurf.getEinzeltiere(); -1 means no animal is
     * chosen yet. firstEinzeltier sets it to 0, next and previous move it by one even past either
     * end, and setCurrentSau and resetEinzeltiere put it back to -1.
     */
    static private int currentETIndex = -1;

    /**
     * Must run once before any other method. It stores the context, builds the DatabaseHelper on
     * it and asks the helper to create its tables; every later static call relies on both fields
     * being set.
     */
    public static void init(Context _context) {
        context = _context;
        dbHelper = new DatabaseHelper(context);
        dbHelper.createTables();

    }

    /**
     * Full download run. A null statusFilter refreshes every data set, and a non-null list narrows
     * which of the four core sets run. The steps run one after another, so a failure stops the run
     * with earlier tables already replaced and later ones untouched; last_synch is written only
     * when every step succeeded.
     */
    public static void synchronizeData(List<StatusFilterDTO> statusFilter, EinzeltierFilterDTO elterntierFilter) throws BusinessException {

        try {
            //check sets dependency
            boolean updateSauen = true;
            boolean updateEber = true;
            boolean updateBelegungen = true;
            boolean updateWuerfe = true;

            // With a filter each core set starts off, and the status codes switch them on: NEU or
            // LEER need Eber, BELEGT needs Eber and Belegungen, SAEUGEND needs Belegungen and
            // Wuerfe, and Sauen load whenever the list is non-empty. Example: a filter holding
            // only SAEUGEND loads Sauen, Belegungen and Wuerfe but no Eber; an empty list loads
            // none of the four.
            if (statusFilter != null) {
                updateSauen = !statusFilter.isEmpty();
                updateEber = false;
                updateBelegungen = false;
                updateWuerfe = false;
                // getStatusCode is compared with equals, so an entry whose status code is null
                // throws a NullPointerException here. The outer catch turns that into a
                // BusinessException with the localized sync error text.
                for (StatusFilterDTO filter : statusFilter) {
                    if (filter.getStatusCode().equals(Status.STATUS_NEU)) updateEber = true;
                    if (filter.getStatusCode().equals(Status.STATUS_LEER)) updateEber = true;
                    if (filter.getStatusCode().equals(Status.STATUS_BELEGT)) {
                        updateEber = true;
                        updateBelegungen = true;
                    }
                    if (filter.getStatusCode().equals(Status.STATUS_SAEUGEND)) {
                        updateBelegungen = true;
                        updateWuerfe = true;
                    }
                }
            }
            // t0 marks the start, so the closing log line reports the duration of the whole run in
            // milliseconds.
            Log.i(TAG, "start synchronizeData");
            long t0 = System.currentTimeMillis();

            //reset filter of the Sauenliste
            Configuration.resetSauenlisteFilter();


            // synchronizeSauen also empties the project assignment tables before it inserts, so
            // this one step replaces both the Sauen and their project assignments.
            if (updateSauen) {
                synchronizeSauen(statusFilter);
            }


            // Kommentare and Projekte are fetched only for non-admin logins; for admins the rows
            // already stored locally stay as they are.
            if (!Configuration.isAdmin()) {
                synchronizeKommentare();
                synchronizeProjekte();
            }
            // Rassen are refreshed on every run, whatever the filter or the role of the login.
            synchronizeRassen();
            if (updateEber) {
                synchronizeEber();
            }

            // The same filter list is passed on, so the Belegungen request is narrowed by the same
            // status codes as the Sauen request.
            if (updateBelegungen) {
                synchronizeBelegungen(statusFilter);
            }
            // Absetzgruppen and Wurf-Bewertungen are loaded before the Wuerfe. synchronizeWuerfe
            // then empties the litter tables and their detail tables itself, and afterwards fills
            // in the local keys of Ammen-Wurf details.
            if (updateWuerfe) {
                synchronizeAbsetzGruppen();
                synchronizeWurfBewertungen();
                synchronizeWuerfe(statusFilter);
            }
            // Because && binds tighter than ||, this reads: no filter at all, or a filter that is
            // active and whose checked value equals 1. Example: isFiltered() true with
            // getChecked() 0 skips the Jungsauen download, while a null filter loads them
            // unfiltered. getChecked() must not be null when the filter is active.
            if (elterntierFilter == null ||
                    elterntierFilter.isFiltered() && elterntierFilter.getChecked().equals(1)) {
                // Herdebuch is a Boolean that may be null, so it is tested for null before
                // unboxing. The Mastgewicht module alone is enough to load the Jungsauen too.
                if ((Configuration.getLoginData(context).getHerdebuch() != null && Configuration.getLoginData(context).getHerdebuch())
                        || ModuleUtil.moduleEnabled(Module.MODULE_MASTGEWICHT)) {
                    synchronizeJungsauen(elterntierFilter);
                }
            }

            // Grouping: (not admin and Herdebuch true) or Verkauf true. Example: an admin with
            // Verkauf enabled still gets Kunden, Steuersaetze and Lieferschein-Formulare, and so
            // does a non-admin Herdebuch login without Verkauf.
            if ((!Configuration.isAdmin() && Configuration.getLoginData(context).getHerdebuch() != null
                    && Configuration.getLoginData(context).getHerdebuch()) || Configuration.getLoginData(context).getVerkauf()) {
                synchronizeKunden();
                synchronizeSteuersaetze();
                synchronizeLieferscheinFormulare();
            }


            // Selektionsklassen and Selektions-Bewertungen are loaded only for Herdebuch logins,
            // for admins as well as for other users.
            if ((Configuration.getLoginData(context).getHerdebuch() != null && Configuration.getLoginData(context).getHerdebuch())) {
                synchronizeKlassen();
                synchronizeSelektionsBewertung();
            }

            // Notiz and Einzeltier-Bewertungen are refreshed on every run, regardless of filter or
            // role.
            synchronizeNotiz();
            synchronizeEinzeltierBewertung();
            // Non-admin only: these replace Umstallungen, Verkaeufe, Stall and Bucht numbers and
            // both sets of veterinary data. deleteFerkelVerluste just empties the local
            // Ferkelverlust table and downloads nothing.
            if (!Configuration.isAdmin()) {
                synchronizeUmstallungen();
                synchronizeVerkaeufe();
                synchronizeStallBuchtNummern();
                synchronizeVetStammdaten();
                synchronizeVetDaten();
                deleteFerkelVerluste();
            }
            // Local-only tables are cleared at the end: the whole history (null means no date
            // limit), the Stallbegehungen and the Wiegungen. None of them is refilled by this
            // method.
            deleteHistory(null);
            dbHelper.emptyStallBegehungTable();
            dbHelper.emptyWiegungenTable();

            // The date is kept as day.month.year with two-digit day and month, both in the
            // in-memory Configuration and, through saveConfiguration, in the configuration table,
            // which updates the row or inserts it when none exists.
            Date now = new Date();
            Configuration.put("last_synch", new SimpleDateFormat("dd.MM.yyyy").format(now));

            saveConfiguration("last_synch", Configuration.get("last_synch"));
            Log.i(TAG, "end synchronizeData " + (System.currentTimeMillis() - t0));
        } catch (BusinessException be) {
            // BusinessExceptions already carry the server's or a step's message and are passed on
            // unchanged.
            throw be;
        } catch (Exception e) {
            // Any other exception, such as a runtime error from XML parsing, is logged and wrapped
            // with the localized sync error text followed by its message.
            Log.e(TAG, "error synchronizing data", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_data) + " " + e.getMessage());
        }
    }


    /**
     * Builds a fresh XStream for each call, so converters and annotations registered by one caller
     * never affect another.
     */
    private static XStream getXStream() {
        XStream xstream1 = new XStream(new StaxDriver());
        // Only types directly inside the dto package may be created by name: a single * in an
        // XStream wildcard does not cross package dots, unlike the ** used in
        // restrictResponseTypes.
        xstream1.allowTypesByWildcard(new String[]{"com.dorrarel.spmobile.spv4.dto.*"});
        return xstream1;
    }

    /**
     * get and deSerialize Sau Daten from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeSauen(List<StatusFilterDTO> statusFilterList) throws BusinessException {

        // Two endpoints: without a filter the active Sauen are requested with no body; with a
        // filter, even an empty one, the filtered endpoint receives the list as XML. On status 200
        // the Sau and project assignment tables are emptied and the response is streamed straight
        // into them. If parsing fails part-way, the tables keep only the rows inserted before the
        // failure.
        try {
            Log.i(TAG, "start synchronize Sauen");
            long t1, t0;
            t0 = System.currentTimeMillis();
            // A new DefaultHttpClient is created per call; each request carries the stored session
            // id at the end of its path.
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1;
            if (statusFilterList == null) {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/aktiveSauen/" + Configuration.getLoginData(context).getSessionId());

            } else {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/aktiveSauenFiltered/" + Configuration.getLoginData(context).getSessionId());


                XStream xstream = getXStream();
                xstream.processAnnotations(StatusFilterDTO.class);
                // The CollectionConverter is bound to StatusFilterDTO's data field only, so other
                // collections keep XStream's default conversion.
                xstream.registerLocalConverter(StatusFilterDTO.class, "data", new CollectionConverter(xstream.getMapper()));
                StringEntity xmlEntity = new StringEntity(xstream.toXML(statusFilterList), "UTF-8");

                xmlEntity.setContentType("text/xml");
                // The entity already has a text/xml type; the request header names application/xml
                // with UTF-8, the charset the entity body was encoded with.
                hPost1.setHeader("content-type", "application/xml;charset=UTF-8");
                hPost1.setEntity(xmlEntity);

            }

                HttpResponse response1 = hClient1.execute(hPost1);
                HttpEntity responseEntity1 = response1.getEntity();

                t1 = System.currentTimeMillis();

                Log.i(TAG, "  ---> Response " + (t1 - t0));

                // Tables are emptied only after a 200 answer, so a server-side error leaves the
                // previous local Sauen in place.
                if (response1.getStatusLine().getStatusCode() == 200) {
                    dbHelper.emptySauTable();
                    dbHelper.emptyProjektAssignmentTables();
                    // update is false here, so every parsed Sau is inserted without an update
                    // attempt first.
                    deSerializeSauen(responseEntity1.getContent(), false);
                    responseEntity1.consumeContent();

                    t1 = System.currentTimeMillis();
                    Log.i(TAG, "  ---> Synchronization " + (t1 - t0));
                } else {//handle http error

                    // Error path: the body is read line by line, joined without line breaks, and
                    // that text becomes the BusinessException message.
                    BufferedReader r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                    String tmpLine = "";
                    StringBuilder sb = new StringBuilder(tmpLine);
                    while ((tmpLine = r.readLine()) != null) {
                        sb.append(tmpLine);
                    }

                    responseEntity1.consumeContent();
                    throw new BusinessException(sb.toString());
                }

        } catch (IOException se) {
            // Only IOExceptions are translated here; BusinessExceptions from the status check or
            // from deserialization propagate as they are.
            Log.e(TAG, "error synchronizing sauen", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + se.getMessage());
        }

    }
    /**
     * get and deSerialize single  Sau  data from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeSau(SauDTO sau) throws BusinessException {

        // Refreshes one Sau: the local SauDTO is posted as XML, the server answers with its
        // current Stammdaten, and that answer overwrites the local row through updateSau. Unlike
        // the bulk download, the whole body is read into a string before parsing, and the result
        // of updateSau is not checked, so nothing is inserted when no row matches.
        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getSauStammdaten/" + Configuration.getLoginData(context).getSessionId());

            XStream xstream = getXStream();
            xstream.processAnnotations(SauDTO.class);
            // Outgoing dates are written as date and time in the device's default time zone; on
            // input a bare date is accepted too. The answer is parsed by deSerializeSau with the
            // 'Z'-suffixed pattern instead.
            xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",
                    new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));

            StringEntity xmlEntity = new StringEntity(xstream.toXML(sau), "UTF-8");
            xmlEntity.setContentType("text/xml");
            hPost1.setHeader("content-type", "application/xml;charset=UTF-8");
            hPost1.setEntity(xmlEntity);

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            if (response1.getStatusLine().getStatusCode() == 200) {
                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();

                SauDTO updateSau = deSerializeSau(sb.toString());
                dbHelper.updateSau(updateSau);
            } else {//handle http error
                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }

                responseEntity1.consumeContent();
                throw new BusinessException(sb.toString());
            }

        } catch (IOException se) {
            Log.e(TAG, "error synchronizing sauen", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + se.getMessage());
        }

    }

    /**
     * deSerializes Sau from Service and inserts/updates into local db
     *
     * @param in the inputStream
     * @throws BusinessException
     */
    private static void deSerializeSauen(InputStream in, boolean update) throws BusinessException {

        // Reads the response as a stream of SauDTO objects, one per readObject call, and writes
        // each to the database as it arrives, so the whole list never sits in memory at once. The
        // XStream object stream ends by throwing EOFException, which is the normal exit of the
        // loop.
        try {
            XStream xstream = getXStream();
            xstream.processAnnotations(SauDTO.class);
            // Registered globally rather than per field, so every collection field inside a SauDTO
            // is handled by this converter.
            xstream.registerConverter(new CollectionConverter(xstream.getMapper()));
            xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);


            // Dates from the server come as yyyy-MM-dd'T'HH:mm:ss'Z', with a bare yyyy-MM-dd
            // accepted as a fallback.
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}));
            ObjectInputStream is = xstream.createObjectInputStream(in);

            SauDTO sau = null;
            int updatedRows = 0;
            long t0 = System.currentTimeMillis();
            try {

                while ((sau = (SauDTO) is.readObject()) != null) {
                    if (update) {
                        updatedRows = dbHelper.updateSau(sau);
                    }
                    // With update true each Sau is first updated and inserted only when no row
                    // matched. With update false, updatedRows keeps its initial 0 and every Sau is
                    // inserted.
                    if (updatedRows == 0) {
                        dbHelper.insertSau(sau);
                    }
                }
            } catch (EOFException eof) {
                Log.d(TAG, "deSerializeSauen finished");
            }
            Log.i(TAG, "deSerializeSauen finished in " + (System.currentTimeMillis() - t0) + " ms");
        } catch (Exception e) {
            // Any failure, including a database error on one row, ends the loop and is rethrown as
            // a BusinessException carrying only the original message; rows already written stay in
            // the table.
            Log.e(TAG, "error deSerializeSauen", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * deSerializes a single Sau from the Service response
     *
     * @param in the xml string
     * @return the Sau
     */
    private static SauDTO deSerializeSau(String in) {

        // Parses a single SauDTO held in a string, as returned by the one-Sau refresh.
        // ZuchtInfoDTO annotations are registered here, in addition to those the bulk stream
        // reader uses.
        XStream xstream = getXStream();
        xstream.processAnnotations(SauDTO.class);
        xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
        xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
        xstream.processAnnotations(ZuchtInfoDTO.class);
        // Collection conversion is bound to SauDTO's data field only.
        xstream.registerLocalConverter(SauDTO.class, "data", new CollectionConverter(xstream.getMapper()));
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}));
        return (SauDTO) xstream.fromXML(in);

    }

    /**
     * get and deSerialize Daten from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeKommentare() throws BusinessException {

        // Kommentare arrive as one XML document: the body is read completely, the table is
        // emptied, and then the parsed list is inserted entry by entry. Only a 200 answer touches
        // the table.
        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getKommentare/" + Configuration.getLoginData(context).getSessionId());

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            if (response1.getStatusLine().getStatusCode() == 200) {
                r = new BufferedReader(
                        new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();
                // Emptying happens only after the body was fully read, so a read error leaves the
                // old Kommentare in place; a parse error right after this line leaves the table
                // empty.
                dbHelper.emptyKommentarTable();
                KommentarListeDTO liste = deSerializeKommentare(sb.toString());
                Iterator<KommentarDTO> iterator = liste.iterator();
                while (iterator.hasNext()) {
                    dbHelper.insertKommentar(null, iterator.next(), null);
                }
            } else {//handle http error
                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();
                throw new BusinessException(sb.toString());
            }

        } catch (IOException se) {
            Log.e(TAG, "error synchronizing kommentare", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_kommentare) + " " + se.getMessage());
        }
    }

    /**
     * deSerializes Kommentar Daten from Service into KommentarListe
     *
     * @param in the xml string
     * @return the KommentarListe
     */
    private static KommentarListeDTO deSerializeKommentare(String in) {
        // Maps the list root and its data field and returns the KommentarListeDTO, which the
        // caller iterates directly.
        XStream xstream = getXStream();
        xstream.processAnnotations(KommentarListeDTO.class);
        xstream.registerLocalConverter(KommentarListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
        return (KommentarListeDTO) xstream.fromXML(in);
    }

    /**
     * get and deSerialize Rasse Daten from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeRassen() throws BusinessException {

        // Same pattern as synchronizeKommentare: read the full body, empty the Rasse table, then
        // insert every parsed Rasse. Only a 200 answer changes the table.
        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getRassen/" + Configuration.getLoginData(context).getSessionId());

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            if (response1.getStatusLine().getStatusCode() == 200) {
                r = new BufferedReader(
                        new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();
                dbHelper.emptyRasseTable();
                RassenListeDTO liste = deSerializeRassen(sb.toString());
                Iterator<RasseDTO> iterator = liste.iterator();
                while (iterator.hasNext()) {
                    dbHelper.insertRasse(iterator.next());
                }
            } else {//handle http error
                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();
                throw new BusinessException(sb.toString());
            }

        } catch (IOException se) {
            Log.e(TAG, "error synchronizing rassen", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_rassen) + " " + se.getMessage());
        }
    }

    /**
     * deSerializes Rassen  Daten from Service into RassenListe
     *
     * @param in the xml string
     * @return the RassenListe
     */
    private static RassenListeDTO deSerializeRassen(String in) {
        // Maps the RassenListeDTO root and binds collection conversion to its data field before
        // parsing.
        XStream xstream = getXStream();
        xstream.processAnnotations(RassenListeDTO.class);
        xstream.registerLocalConverter(RassenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
        return (RassenListeDTO) xstream.fromXML(in);
    }

    /**
     * get and deSerialize Eber Daten from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeEber() throws BusinessException {

        // Eber are streamed rather than read into a string: after a 200 answer the Eber table is
        // emptied and deSerializeEber inserts each EberDTO as soon as it is parsed.
        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getEber/" + Configuration.getLoginData(context).getSessionId());

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            if (response1.getStatusLine().getStatusCode() == 200) {
                // Emptied only on success, so an error status keeps the previous Eber.
                dbHelper.emptyEberTable();
                deSerializeEber(responseEntity1.getContent());

                responseEntity1.consumeContent();
            } else {//handle http error
                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }
                responseEntity1.consumeContent();
                throw new BusinessException(sb.toString());
            }

        } catch (IOException se) {
            Log.e(TAG, "error synchronizing eber", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_eber) + " " + se.getMessage());
        }
    }

    /**
     * deSerializes  Eber from Service and inserts into local db
     *
     * @param in the inputStream
     * @throws BusinessException
     */
    private static void deSerializeEber(InputStream in) throws BusinessException {

        // Reads EberDTO objects one by one from the XStream object stream and inserts each
        // immediately. EOFException marks the normal end; any other failure is wrapped in a
        // BusinessException with its message.
        try {
            XStream xstream = getXStream();
            xstream.processAnnotations(EberListeDTO.class);
            xstream.processAnnotations(EberDTO.class);
            xstream.registerLocalConverter(EberListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
            ObjectInputStream is = xstream.createObjectInputStream(in);

            EberDTO eber = null;
            long t0 = System.currentTimeMillis();
            try {
                // Each Eber is inserted without an update attempt, which relies on the table
                // having been emptied by the caller.
                while ((eber = (EberDTO) is.readObject()) != null) {
                    dbHelper.insertEber(eber);
                }
            } catch (EOFException eof) {
                Log.d(TAG, "deSerializeEberfinished");
            }
            Log.i(TAG, "deSerializeEber finished in " + (System.currentTimeMillis() - t0) + " ms");

        } catch (Exception e) {
            Log.e(TAG, "error deSerializeEber", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * get and deSerialize Belegung Daten from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeBelegungen(List<StatusFilterDTO> statusFilterList) throws BusinessException {

        // Mirrors synchronizeSauen: without a filter all Belegungen are requested, with one the
        // filtered endpoint receives the status list as XML. After a 200 answer the Belegung table
        // is emptied and the stream is inserted row by row.
        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1;
            if (statusFilterList == null) {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/getBelegungen/" + Configuration.getLoginData(context).getSessionId());

            } else {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/getBelegungenFiltered/" + Configuration.getLoginData(context).getSessionId());

                XStream xstream = getXStream();
                xstream.processAnnotations(StatusFilterDTO.class);
                xstream.registerLocalConverter(StatusFilterDTO.class, "data", new CollectionConverter(xstream.getMapper()));
                StringEntity xmlEntity = new StringEntity(xstream.toXML(statusFilterList), "UTF-8");

                xmlEntity.setContentType("text/xml");
                hPost1.setHeader("content-type", "application/xml;charset=UTF-8");
                hPost1.setEntity(xmlEntity);

            }

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            // A non-200 answer leaves the existing Belegungen untouched and raises the body text
            // as a BusinessException.
            if (response1.getStatusLine().getStatusCode() == 200) {
                dbHelper.emptyBelegungTable();
                deSerializeBelegungen(responseEntity1.getContent());
                responseEntity1.consumeContent();
            } else {//handle http error

                r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                String tmpLine = "";
                StringBuilder sb = new StringBuilder(tmpLine);
                while ((tmpLine = r.readLine()) != null) {
                    sb.append(tmpLine);
                }

                responseEntity1.consumeContent();
                throw new BusinessException(sb.toString());
            }

        } catch (IOException se) {
            Log.e(TAG, "error synchronizing belegungen", se);
            throw new BusinessException(context.getString(R.string.error_synchronizing_belegungen) + " " + se.getMessage());
        }
    }
	
	/**
	 * Downloads the Wuerfe, optionally narrowed by the status filter, and replaces all litter data
	 * locally. The filtered request body is built the same way as the Sauen one, and the time to
	 * response and to full sync is logged from t0.
	 */
	public static void synchronizeWuerfe(List<StatusFilterDTO> statusFilter) throws BusinessException {
		try {
			Log.i(TAG, "start synchronize Würfe");
			long t0 = System.currentTimeMillis();
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost =null;
			if(statusFilter == null) {
				httppost = new HttpPost(Configuration.get("host") + "/services/smallpigws/getWuerfe/" + Configuration.getLoginData(context).getSessionId());
			}
			else {
				httppost = new HttpPost(Configuration.get("host") + "/services/smallpigws/getWuerfeFiltered/" + Configuration.getLoginData(context).getSessionId());
				XStream xstream = getXStream();
				xstream.processAnnotations(StatusFilterDTO.class);  
				xstream.registerLocalConverter(StatusFilterDTO.class, "data", new CollectionConverter(xstream.getMapper()));
				String xml = xstream.toXML(statusFilter);
				StringEntity xmlEntity = new StringEntity(xml, "UTF-8");
				xmlEntity.setContentType("text/xml");
				httppost.setHeader("content-type", "application/xml;charset=UTF-8");
				httppost.setEntity(xmlEntity);
			}
			
			HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            Log.i(TAG, "  ---> Response " + (System.currentTimeMillis() - t0));

            // On 200 the litter table and every table holding litter details are emptied together
            // before the stream is read: Selektion-Kommentare, Selektionen, Verluste, Anomalien,
            // Wuerfe, Ammen-Wurf details, Geburtsgewichte, Absetzgruppe links and Totgeburten.
            // This way no detail row from an earlier download is left behind.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	            dbHelper.emptySelektionKommentarTable();
	        	dbHelper.emptySelektionTable();
	        	dbHelper.emptyVerlustTable();
	        	dbHelper.emptyAnomalieTable();
	        	dbHelper.emptyWurfTable();
	        	dbHelper.emptyAmmenWurfDetailTable();
	        	dbHelper.emptyGeburtsGewichtTable();		        	
	        	dbHelper.emptyAbsetzGruppeToWurfTable();
	        	dbHelper.emptyTotGeburtTable();
			   	// updateOnly is false, so each Wurf is inserted directly, without the per-Sau
			   	// refresh that the upload path performs.
			   	deSerializeWuerfe(entity.getContent(), false);
	            entity.consumeContent();
	            // Runs after all Wuerfe are stored, because it turns the server ids of both a
	            // litter and its Ammen-Wurf into local pks, which exist only once both rows are
	            // inserted.
	            assignPkAmmenWurf();
	            Log.i(TAG, "  ---> Synchronization " + (System.currentTimeMillis() - t0));
	        }
	        else {
	        	 // Error body is concatenated line by line without separators and thrown as the
	        	 // BusinessException message.
	        	 BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent())); 
	        	 String sb = "";
	        	 String line = null;
	        	 while ((line = reader.readLine()) != null) {
	        		 sb += line;
	        	 }
	        	 entity.consumeContent();
	        	 throw new BusinessException(sb);
	        }
		}
		catch(IOException e) {
			Log.e(TAG, "error synchronizing wuerfe", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_wuerfe) + " " + e.getMessage());
		}
	}
	
	/**
	 * Streams BelegungDTO objects and inserts each one; EOFException ends the stream normally.
	 * Failures are rethrown with the exception's toString, which includes the class name, unlike
	 * the Sau reader, which uses only the message.
	 */
	private static void deSerializeBelegungen(InputStream in) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(BelegungListeDTO.class);  
			xstream.registerLocalConverter(BelegungListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			// The 'Z'-suffixed timestamp is the output format and the first choice when parsing; a
			// bare date is the fallback.
			String[] pattern = new String[]{utcDate, simpleDateFormat};
			xstream.registerConverter( new DateConverter(utcDate, pattern));
			ObjectInputStream ois = xstream.createObjectInputStream(in);
			BelegungDTO b;
			long t0 = System.currentTimeMillis();
			try {
				while ((b = (BelegungDTO) ois.readObject()) != null) {
					dbHelper.insertBelegung(b);
				}
			} catch (EOFException e) {
				Log.d(TAG, "deSerializeBelegungen finished");
			}
			Log.i(TAG, "deSerializeBelegungen finished in " + (System.currentTimeMillis() - t0) + " ms");
		}
		catch(Exception e) {
			Log.e(TAG, "error deSerializeBelegungen", e);
			throw new BusinessException(e.toString());
		}
		
	}
	
	/**
	 * Parses the single Belegung returned by the save endpoint; persistBelegung hands the result
	 * on to handleBelegungResponse.
	 */
	private static BelegungDTO deSerializeBelegung(String s) {
		XStream xstream = getXStream();
		xstream.processAnnotations(BelegungDTO.class);  
		xstream.registerLocalConverter(BelegungDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		String simpleDateFormat = "yyyy-MM-dd";
		String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
		String[] pattern = new String[]{utcDate, simpleDateFormat};
		xstream.registerConverter( new DateConverter(utcDate, pattern));
		return (BelegungDTO) xstream.fromXML(s);
	}
	
	/**
	 * Reads a stream of WurfDTO objects with their nested lists and is used by both the download
	 * and the upload path. updateOnly false inserts every Wurf; updateOnly true upserts each Wurf
	 * and then brings its Sau up to date with the server, which costs at least one extra request
	 * per Wurf.
	 */
	private static void deSerializeWuerfe(InputStream in, boolean updateOnly) throws BusinessException {
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(WurfListeDTO.class);
			xstream.processAnnotations(WurfDTO.class);
			xstream.registerLocalConverter(WurfListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
			// Each nested list field gets its own CollectionConverter, and the aliases below map
			// the element names inside those lists to their DTO classes; without an alias XStream
			// expects the fully qualified class name as element name.
			xstream.registerLocalConverter(VerlustListeDTO.class, "verluste", new CollectionConverter(xstream.getMapper()));
			xstream.registerLocalConverter(AnomalieListeDTO.class, "anomalien", new CollectionConverter(xstream.getMapper()));
			xstream.registerLocalConverter(SelektionListeDTO.class, "einzeltiere", new CollectionConverter(xstream.getMapper()));
			xstream.registerLocalConverter(AmmenWurfDetailListeDTO.class, "zurAmmeVersetzt", new CollectionConverter(xstream.getMapper()));
			xstream.alias("verlust", VerlustDTO.class);  
			xstream.alias("anomalie", AnomalieDTO.class);  
			xstream.alias("selektion", SelektionDTO.class);  
			xstream.alias("ammenWurfDetail", AmmenWurfDetailDTO.class);  
			xstream.processAnnotations(GeburtsGewichtDTO.class);
			xstream.processAnnotations(WiegungDTO.class);
			xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
			xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
			xstream.processAnnotations(TotGeburtDTO.class);
			
			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			String[] pattern = new String[]{utcDate, simpleDateFormat};
			xstream.registerConverter(new DateConverter(utcDate, pattern));
			
			ObjectInputStream ois = xstream.createObjectInputStream(in);
			WurfDTO wurf;
			long t0 = System.currentTimeMillis();
			try {
				while ((wurf = (WurfDTO) ois.readObject()) != null) {
					// Short-circuit: with updateOnly false the update is never tried and the Wurf
					// is inserted; with updateOnly true, the insert happens only when the update
					// changed no row.
					if (!updateOnly || dbHelper.updateWurf(wurf) == 0) {
						dbHelper.insertWurf(wurf);
					}
					if (updateOnly) {
						// Upload path only. A dirty Sau first sends its own local changes, and
						// persistStammdaten also stores the server's reply; a clean Sau is
						// refreshed from the server. Then the Sau is read again so its new status
						// is seen.
						SauDTO sau=getSau(wurf.getSauNr());
						if(sau.isDirty()){
							List<SauDTO> saulist= new ArrayList<SauDTO>();
							saulist.add(sau);
							persistStammdaten(saulist);
						}
						else{
							synchronizeSau(sau);
						}
						sau=getSau(wurf.getSauNr());
						// When the refreshed Sau has status LEER, its locally stored Wurf and, if
						// present, its Belegung are deleted.
						if(sau.getStatus().equals(Status.STATUS_LEER)){
							WurfDTO currentWurf = dbHelper.getWurf(null, sau.getSaunr());
							BelegungDTO currentBelegung = getBelegungBySauNr(sau.getSaunr());
							if(currentBelegung!=null)
								dbHelper.deleteBelegung(currentBelegung);
							dbHelper.deleteWurf(currentWurf);
						}
					}					
				}
			} catch (EOFException e) {
				Log.d(TAG, "deSerializeWurfFinished");
			}
			Log.i(TAG, "deSerializeWurf finished in " + (System.currentTimeMillis() - t0) + " ms");
		} 	
		catch(Exception e) {
			Log.e(TAG, "error deSerializeWuerfe", e);
			throw new BusinessException(e.toString());
		}
	}
	private static WurfDTO deSerializeWurf(String s) {
		XStream xstream = getXStream();
		xstream.processAnnotations(WurfDTO.class);
		xstream.registerLocalConverter(WurfDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		String simpleDateFormat = "yyyy-MM-dd";
		String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
		String[] pattern = new String[]{utcDate, simpleDateFormat};
		xstream.registerConverter( new DateConverter(utcDate, pattern));
		return (WurfDTO) xstream.fromXML(s);
	}
	
	/**
	 * Parses the whole Projekt tree in one document: Projekte with their Kriterien and Kriterium
	 * details, ProjektKriteriumToSeite and ProjektToApp entries, and Kommentare. Any parse error
	 * is wrapped in a BusinessException carrying the exception's toString.
	 */
	private static ProjektListeDTO deSerializeProjekte(String s) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ProjektListeDTO.class);
			xstream.processAnnotations(ProjektDTO.class);
			xstream.processAnnotations(ProjektKriteriumDTO.class);
			xstream.processAnnotations(ProjektKriteriumDetailDTO.class);
			xstream.processAnnotations(ProjektKriteriumToSeiteDTO.class);
			xstream.processAnnotations(ProjektToAppDTO.class);
			xstream.processAnnotations(KommentarDTO.class);
			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			String[] pattern = new String[]{utcDate, simpleDateFormat};
			xstream.registerConverter( new DateConverter(utcDate, pattern));
			return (ProjektListeDTO) xstream.fromXML(s);
		}
		catch(Exception e) {
			throw new BusinessException(e.toString());
		}
	}
	
	private static ProjektAssignmentListeDTO deSerializeProjektAssignments(String s) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ProjektAssignmentListeDTO.class);
			xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
			xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			String[] pattern = new String[]{utcDate, simpleDateFormat};
			xstream.registerConverter( new DateConverter(utcDate, pattern));
			return (ProjektAssignmentListeDTO) xstream.fromXML(s);
		}
		catch(Exception e) {
			throw new BusinessException(e.toString());
		}
	}
	
	/**
	 * Downloads Selektionen, unfiltered when filter is null, otherwise with the
	 * EinzeltierFilterDTO posted as XML. Unlike the other downloads it empties no table;
	 * deSerializeJungsauen only adds Selektionen whose server id is not yet stored locally.
	 */
	public static void synchronizeJungsauen(EinzeltierFilterDTO filter) throws BusinessException 
	{
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost =null;
			if(filter == null) {
				httppost = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSelektionen/" + Configuration.getLoginData(context).getSessionId());
			}
			else {
				httppost = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSelektionenFiltered/" + Configuration.getLoginData(context).getSessionId());
				XStream xstream = getXStream();
				xstream.processAnnotations(EinzeltierFilterDTO.class);  
				String xml = xstream.toXML(filter);
				StringEntity xmlEntity = new StringEntity(xml, "UTF-8");
				xmlEntity.setContentType("text/xml");
				httppost.setHeader("content-type", "application/xml;charset=UTF-8");
				httppost.setEntity(xmlEntity);
			}
			HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // On success the stream is consumed by the deserializer before the entity is released;
            // any other status raises the body text.
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			   	deSerializeJungsauen(entity.getContent());
	            entity.consumeContent();  
	        }
	        else {
	        	 BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent())); 
	        	 String sb = "";
	        	 String line = null;
	        	 while ((line = reader.readLine()) != null) {
	        		 sb += line;
	        	 }
	        	 entity.consumeContent();
	        	 throw new BusinessException(sb);
	        }
		}
		catch(IOException e) {
			Log.e(TAG, "error synchronizing sauen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + e.getMessage());
		}
		
	}
	
	/**
	 * Streams SelektionDTO objects and inserts only those missing locally, checked by server id.
	 * Existing rows are not updated, so a Selektion already stored keeps its local values,
	 * including a dirty flag set offline.
	 */
	private static void deSerializeJungsauen(InputStream in) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(SelektionListeDTO.class);  
			xstream.registerLocalConverter(SelektionListeDTO.class, "einzeltiere", new CollectionConverter(xstream.getMapper()));

			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			String[] pattern = new String[]{utcDate, simpleDateFormat};
			xstream.registerConverter( new DateConverter(utcDate, pattern));

			ObjectInputStream ois = xstream.createObjectInputStream(in);
			SelektionDTO einzeltier;
			long t0 = System.currentTimeMillis();
			try {
				while ((einzeltier = (SelektionDTO) ois.readObject()) != null) {
					// Example: ids 5 and 9 arrive and id 5 is already stored, so only id 9 is
					// inserted.
					if (getSelektionById(einzeltier.getId()) == null) {
						dbHelper.insertSelektion(einzeltier);
					}
				}
			} catch (EOFException e) {
				Log.d(TAG, "deSerializeJungsauen finished");
			}
			Log.i(TAG, "deSerializeJungsauen finished in " + (System.currentTimeMillis() - t0) + " ms");
		}
		catch(Exception e) {
			Log.e(TAG, "error deSerializeJungsauen", e);
			throw new BusinessException(e.getMessage());
		}
	}
	
	/**
	 * Parses the single Selektion returned by the save endpoint; persistSelektion then puts the
	 * local keys back onto it before storing.
	 */
	private static SelektionDTO deSerializeJungsau(String s) {
		XStream xstream = getXStream();
		xstream.processAnnotations(SelektionDTO.class);  
		xstream.registerLocalConverter(SelektionDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		String simpleDateFormat = "yyyy-MM-dd";
		String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
		String[] pattern = new String[]{utcDate, simpleDateFormat};
		xstream.registerConverter( new DateConverter(utcDate, pattern));

		return (SelektionDTO) xstream.fromXML(s);
	}
	
	/**
	 * The null checks only log. The call below still needs an initialized dbHelper, and a null
	 * status is handed to getSauen as it is.
	 */
	public static List<SauDTO> getSauenListe(Integer status) {
		if(dbHelper==null)
			Log.d(TAG,"dbHelper is null ");
		if(status==null)
			Log.d(TAG,"status is null");
		return dbHelper.getSauen(status);
	}
	
	/**
	 * Two overloads, one by Integer status and one by Date; both only delegate to
	 * DatabaseHelper.getAmmen.
	 */
	public static List<SauDTO> getAmmenListe(Integer status){
		return dbHelper.getAmmen(status);
	}
	
	public static List<SauDTO> getAmmenListe(Date geburtsDatum){
		return dbHelper.getAmmen(geburtsDatum);
	}
	
	public static SauDTO getSau(String saunr){
		return dbHelper.getSau(saunr);
	}
	
	public static SauDTO getCurrentSau() {
		return currentSau;
	}
	
	/**
	 * Selects a Sau and derives the matching Wurf and Belegung. A missing local Wurf becomes an
	 * empty WurfDTO and a missing Belegung a new one carrying the Sau's Wurf number, so both are
	 * non-null for a non-null Sau; passing null clears both.
	 */
	public static void setCurrentSau(SauDTO sau) {
		currentSau = sau;
		if(sau != null) {
			currentWurf = dbHelper.getWurf(null, getCurrentSau().getSaunr());
			if(currentWurf == null) {
				currentWurf = new WurfDTO();
			}
			currentBelegung = dbHelper.getBelegung(getCurrentSau().getSaunr());
			if(currentBelegung == null) {
				currentBelegung = new BelegungDTO();
				currentBelegung.setWurfNr(getCurrentSau().getWurfNr());
			}
			// A Belegung without a Verwendung code takes the Sau's Verwendung and, when that is
			// set, the matching WurfVerwendung record; otherwise its Verwendung object is cleared.
			if(currentBelegung.getVerwendungCode()==null){
				currentBelegung.setVerwendungCode(sau.getVerwendung());
				if(currentBelegung.getVerwendungCode() != null)
					currentBelegung.setVerwendung(dbHelper.getWurfVerwendung(currentBelegung.getVerwendungCode()));
				else
					currentBelegung.setVerwendung(null);
			}
			// The Wurf then inherits the Belegung's code if it has none. Example: Sau Verwendung
			// 3, stored Belegung without code, Wurf without Verwendung: both end up with 3.
			if(currentWurf.getVerwendung()==null){
				currentWurf.setVerwendung(currentBelegung.getVerwendungCode());				
			}
		}
		else {
			currentBelegung=null;
			currentWurf = null;
		}
		// Only the index is reset here; currentEinzeltier itself keeps whatever it held before.
		currentETIndex = -1;
	}

	/**
	 * Returns the spmobile folder on external storage. The folder is not created here, so callers
	 * have to check or create it themselves.
	 */
	public static File getDataDir() {
		File rootDir = new File(Environment.getExternalStorageDirectory(), "spmobile");
		return rootDir; 
	}

	public static WurfDTO getCurrentWurf() {
		return currentWurf;
	}

	/**
	 * Replaces only the Wurf; the Einzeltier index and currentBelegung stay as they are.
	 */
	public static void setCurrentWurf(WurfDTO currentWurf) {
		DataUtil.currentWurf = currentWurf;
	}

	/**
	 * Counts the piglets still alive in the Sau's litter, starting from the Wurf's lebend value
	 * and applying transfers in, transfers out and removed animals. The current Sau's Wurf comes
	 * from memory, so unsaved edits count; any other Sau's Wurf is loaded from the database.
	 * Without a Wurf or without a lebend value the result is 0.
	 */
	public static int getLebendeFerkel(SauDTO sau) {
		
		WurfDTO wurf;
		// SauDTO.equals decides whether the in-memory Wurf is used; a null sau argument would fail
		// at getSaunr in the else branch.
		if (getCurrentSau() != null && getCurrentSau().equals(sau)) {
			wurf = getCurrentWurf();
		} else {
			wurf = dbHelper.getWurf(null, sau.getSaunr());
		}
		
		int count = 0;
		if (wurf != null) {
			if (wurf.getLebend() != null) {
								
				count = wurf.getLebend();
				
				// Detailed mode counts transfers per animal from the Einzeltier lists and
				// VersetztPlus, and ignores the VersetztMinus total.
				if (DataUtil.versetzenDetailliert(wurf.getVerwendung())) {
					
					if (wurf.getZuversetzteEinzeltiere() != null) {
						
						for (SelektionDTO selektion : wurf.getZuversetzteEinzeltiere()) {		
							// An incoming animal counts unless it left: it is skipped when
							// ausgeschieden is set and either the litter has no DatumAbs or it
							// left after that date. Example: ausgeschieden before DatumAbs still
							// counts; ausgeschieden with no DatumAbs does not.
							if (!(selektion.getAusgeschieden() != null && (wurf.getDatumAbs() == null || selektion.getAusgeschieden().compareTo(wurf.getDatumAbs()) > 0))) {
								count++;
							}
						}
					}
					
					if (wurf.getEinzeltiere() != null) {
						//remove exported and dead
						for (SelektionDTO selektion : wurf.getEinzeltiere()) {		
							// Own animals are subtracted when moved away (pkVersetzt or versetztId
							// set) or gone (ausgeschieden set); one is subtracted per animal even
							// if several of these are set.
							if (selektion.getPkVersetzt() != null || selektion.getVersetztId() != null || selektion.getAusgeschieden() != null) {
								count--;
							}
						}
					}
					
					// VersetztPlus is added with null read as 0. Worked example: lebend 12, one
					// living incoming animal (+1), one own animal with ausgeschieden (-1),
					// VersetztPlus null, SummeWegversetzt 1, giving 12 + 1 - 1 + 0 - 1 = 11.
					count = count + NumberUtil.convertNullToZero(wurf.getVersetztPlus()).intValue();
				} else {
					// Summary mode: the VersetztPlus and VersetztMinus totals are applied when
					// present.
					if (wurf.getVersetztPlus() != null) {
						count = count + wurf.getVersetztPlus().intValue();
					}
					
					if (wurf.getVersetztMinus() != null) {
						count = count - wurf.getVersetztMinus().intValue();
					}
					
					// When the Verwendung generates Einzeltiere, losses come from the animal rows;
					// otherwise the Stk values of the Verluste are summed, each Stk must be
					// non-null, and incoming animals without ausgeschieden are added.
					if (Configuration.etGenerierung(wurf.getVerwendung())) {
						if (wurf.getEinzeltiere() != null) {							
							//remove exported and dead
							for (SelektionDTO selektion : wurf.getEinzeltiere()) {		
								if (selektion.getPkVersetzt() != null || selektion.getVersetztId() != null || selektion.getAusgeschieden() != null) {
									count--;
								}
							}
						}
					} else {
						if (wurf.getVerluste() != null) {
							int verlusteSumme = 0;
							for (VerlustDTO verlust: wurf.getVerluste()) {
								verlusteSumme = verlusteSumme + verlust.getStk().intValue();
							}

							count = count - verlusteSumme;
						}

						if (wurf.getZuversetzteEinzeltiere() != null) {
							for (SelektionDTO selektion : wurf.getZuversetzteEinzeltiere()) {
								//zuversetzte Ferkel addieren, ausser diejenigen, die verendet sind
								if(selektion.getAusgeschieden() == null) {
									count++;
								}
							}
						}
					}				
				}		
			
				// Applied in both modes; SummeWegversetzt is unboxed without a null check, so it
				// has to be set whenever lebend is set.
				count = count - wurf.getSummeWegversetzt().intValue();
			}
		}
		
		return count;
	}
	
	
	public static SelektionDTO getCurrentEinzeltier() {
		return currentEinzeltier;
	}

	/**
	 * Choosing an Einzeltier directly clears currentBelegung, so getCurrentBelegung returns null
	 * until setCurrentSau or setCurrentBelegung runs again. The navigation index is not touched.
	 */
	public static void setCurrentEinzeltier(SelektionDTO currentEinzeltier) {
		DataUtil.currentEinzeltier = currentEinzeltier;
		currentBelegung = null;
	}


	/**
	 * Needs a non-null currentWurf, as left by setCurrentSau. The index becomes 0 even for an
	 * empty or missing list, in which case currentEinzeltier keeps its old value.
	 */
	public static void firstEinzeltier() {
		currentETIndex = 0;
		
		if (currentWurf.getEinzeltiere() != null && !currentWurf.getEinzeltiere().isEmpty()) {
			currentEinzeltier = currentWurf.getEinzeltiere().get(currentETIndex);
		}
	}
	
	/**
	 * Moves one step forward. Past the last animal currentEinzeltier becomes null while the index
	 * keeps counting, so a following previousEinzeltier returns to the last animal. Example: 3
	 * animals at index 2, next gives index 3 and null, previous then gives index 2 again.
	 */
	public static void nextEinzeltier() {
		currentETIndex++;
		
		if (currentWurf.getEinzeltiere() != null && currentETIndex < currentWurf.getEinzeltiere().size()) {
			currentEinzeltier = currentWurf.getEinzeltiere().get(currentETIndex);
		} else {
			currentEinzeltier = null;			
		}
	}

	/**
	 * Moves one step back; below 0 the selection becomes null. The index is not checked against
	 * the list size, so it assumes the list has not shrunk since the index was set.
	 */
	public static void previousEinzeltier() {
		currentETIndex--;
		
		if (currentWurf.getEinzeltiere() != null && currentETIndex >= 0) {
			currentEinzeltier = currentWurf.getEinzeltiere().get(currentETIndex);
		} else {
			currentEinzeltier = null;
		}
	}
	
	/**
	 * Pure check without state change: true when index + 1 is a valid position. Example: 3 animals
	 * at index 1 gives 2 < 3, true; at index 2 it is false.
	 */
	public static boolean hasNextEinzeltier() {
		return (currentWurf.getEinzeltiere() != null && currentETIndex + 1 < currentWurf.getEinzeltiere().size());
	}

	/**
	 * True when index - 1 is at least 0, so with index -1 or 0 it is false.
	 */
	public static boolean hasPreviousEinzeltier() {
		return (currentWurf.getEinzeltiere() != null && currentETIndex - 1 >= 0);
	}	

	/**
	 * Drops the position in the current litter's animals (currentEinzeltier and its index), as
	 * setCurrentSau does. Used when the animal list is rebuilt, so no stale entry is kept.
	 */
	public static void resetEinzeltiere() {
		currentEinzeltier = null;
		currentETIndex = -1;
	}
	
	public static SelektionListeDTO loadSelektionen() {
		return dbHelper.getSelektionen();
	}
	
	public static EberListeDTO loadEber() {
		return dbHelper.getEber();
	}
	
	
	/**
	 * Offline, the OmEntryDTO is kept in the local Ohrmarken table, overwriting a matching stored
	 * entry or inserting a new one, and null is returned. Online it is wrapped in a one-element
	 * OmListeDTO with the session id and uploaded; the server's OmProtokollDTO is returned, or
	 * null when login fails.
	 */
	public static OmProtokollDTO saveOhrmarken(Context context, ConnectivityManager connectivityManager, OmEntryDTO omEntry) throws IOException, BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			
			// A non-null pk means a stored entry matches; it is updated in place, so repeated
			// offline saves do not pile up.
			Long omPK = dbHelper.getSauToOMPK(omEntry);
			
			if (omPK == null) {
				dbHelper.insertSauToOm(omEntry);
			} else {
				dbHelper.updateOhrmarken(omPK, omEntry);				
			}
		} else {			
			OmListeDTO omListe = new OmListeDTO();
			omListe.setSessionId(Configuration.getLoginData(context).getSessionId());
			omListe.add(omEntry);
			omProtokoll = persistOmData(omListe);
		}
		
		return omProtokoll;
	}
	
	/**
	 * Inserts when the pk is null, zero or negative, and updates otherwise. The object returned by
	 * the insert replaces the argument, so callers get the new pk through the return value.
	 */
	public static SelektionDTO saveSelektionLocal(SelektionDTO selektion) throws BusinessException {
		if (selektion.getPk() != null && selektion.getPk().compareTo(0L) == 1) {
			dbHelper.updateSelektion(selektion);
		} else {
			selektion = dbHelper.insertSelektion(selektion);
		}
        
		return selektion;
	}
	
	/**
	 * Offline, the Selektion is flagged dirty and stored locally; online it goes to
	 * persistSelektion, where the boolean is appended to the request path as its overwrite flag.
	 * Returns the stored or server-confirmed object.
	 */
	public static SelektionDTO saveSelektion(Context context, ConnectivityManager connectivityManager, SelektionDTO selektion, boolean proofMinGewicht) throws IOException, BusinessException, WarningException {
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
                        selektion.setDirty(1);
                        selektion = saveSelektionLocal(selektion);
		} else {			
			selektion = persistSelektion(selektion, proofMinGewicht);
		}
		
		return selektion;
	}
	
	/**
	 * Asks the server to check an OmEntryDTO without storing it; offline the method does nothing
	 * and returns null.
	 */
	public static OmProtokollDTO checkOhrmarken(Context context, ConnectivityManager connectivityManager, OmEntryDTO omEntry) throws IOException, BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		if (ConnectivityUtil.checkServerState(context, connectivityManager)) {			
			OmListeDTO omListe = new OmListeDTO();
			omListe.setSessionId(Configuration.getLoginData(context).getSessionId());
			omListe.add(omEntry);
				
			HttpClient httpClient = new DefaultHttpClient();
			// No session id in the path here; it travels inside the OmListeDTO body set just
			// above.
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/checkOhrmarken");
			
			XStream xstream = getXStream();
			xstream.processAnnotations(OmListeDTO.class);
			StringEntity stringEntity = new StringEntity(xstream.toXML(omListe), "UTF-8");
			stringEntity.setContentType("text/xml");
			
			post.setHeader("content-type", "application/xml;charset=UTF-8");
			post.setEntity(stringEntity);
			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();
			
			BufferedReader in = new BufferedReader (new InputStreamReader (entity.getContent())); 
			String line ;
			String xmlStr = "";
			while ((line = in.readLine ()) != null) {
			  xmlStr = xmlStr + line;
			}
			
			XStream xstreamRet = new XStream(new StaxDriver());
			xstream.processAnnotations(OmProtokollDTO.class);
			restrictResponseTypes(xstream);
			
			omProtokoll = (OmProtokollDTO)xstream.fromXML(xmlStr);
			
			stringEntity.consumeContent();
		}
		
		return omProtokoll;
	}
	
	
	/**
	 * Applies XStream's default security setup and then allows every type in the dto package and
	 * its subpackages, since ** also crosses package dots. Parsing a response can then create only
	 * those classes plus XStream's default allowed types.
	 */
	private static void restrictResponseTypes(XStream xstream) {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"com.dorrarel.spmobile.spv4.dto.**"});
	}
	
	/**
	 * Uploads a list of OmEntryDTOs when login succeeds and returns the parsed OmProtokollDTO;
	 * with no login it returns null and sends nothing. The response stream is parsed directly
	 * instead of being read into a string first.
	 */
	private static OmProtokollDTO persistOmData(OmListeDTO omData) throws BusinessException {
		OmProtokollDTO omProtokoll = null;

		if (ConnectivityUtil.login(context) != null) {
						
			try {
				// The session id is set on the list again just before sending, so the value stored
				// in the login data at this moment is used.
				omData.setSessionId(Configuration.getLoginData(context).getSessionId());
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveOhrmarken");

				XStream xstream = getXStream();
				xstream.processAnnotations(OmListeDTO.class);
				StringEntity stringEntity = new StringEntity(xstream.toXML(omData), "UTF-8");
				stringEntity.setContentType("text/xml");
			
				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);
				HttpResponse response = httpClient.execute(post);
				HttpEntity entity = response.getEntity();

				XStream xstreamRet = new XStream(new StaxDriver());
				xstream.processAnnotations(OmProtokollDTO.class);
				restrictResponseTypes(xstream);
				omProtokoll = (OmProtokollDTO)xstream.fromXML(entity.getContent());
				stringEntity.consumeContent();
			} catch (IOException e) {
				Log.e(TAG, "error persisting omData", e);
				throw new BusinessException(e.getMessage());
			}
		}
		
		return omProtokoll;
	}
	
	private static void persistSelektionen(SelektionListeDTO selektionen) throws BusinessException {
		if (ConnectivityUtil.login(context) != null) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveSelektionen" + "/" + Configuration.getLoginData(context).getSessionId());

				XStream xstream = getXStream();
				xstream.processAnnotations(SelektionListeDTO.class);
				StringEntity stringEntity = new StringEntity(xstream.toXML(selektionen), "UTF-8");
				stringEntity.setContentType("text/xml");
			
				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);
				HttpResponse response = httpClient.execute(post);
				HttpEntity entity = response.getEntity();
				String messageXmlStr = HttpUtil.getResponseMessage(entity);
				
				stringEntity.consumeContent();
				
				if (response.getStatusLine().getStatusCode() != 200) {
					throw new BusinessException(messageXmlStr);
				}			

			} catch (IOException e) {
				Log.e(TAG, "error persisting selektionen", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}	
	
			
	/**
	 * Reports whether any locally stored record still waits for upload. The first ten checks are
	 * chained with &&, so evaluation stops at the first category with offline data; only when all
	 * ten are empty are Wiegungen, Umstallungen and Behandlungen checked. False is returned only
	 * when all thirteen checks are false.
	 */
	public static boolean checkOfflineData() {
		boolean offlineAction = true;
		
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

		if (!dbHelper.checkOfflineOmData() 
				    && !dbHelper.checkOfflineSelektionen() 
				    && !dbHelper.checkOfflineStammdaten()
				    && !dbHelper.checkOfflineBelegungen()
				    && !dbHelper.checkOfflineWuerfe()
				    && !dbHelper.checkOfflineVerkaeufe()
				    && !dbHelper.checkOfflineNotiz()
				    && !dbHelper.checkOfflineVetProbennahmen()
				    && !dbHelper.checkOfflineFerkelVerluste()
				    && !dbHelper.checkOfflineStallBegehungen()) {				    		
			
			if (dbHelper.checkOfflineWiegungen()) {
				return true;
			}
			
			if (dbHelper.checkOfflineUmstallungen()) {
				return true;
			}
			
			if (dbHelper.checkOfflineBehandlungen()) {
				return true;
			}
		
			
			offlineAction = false;
		}
		
		dbHelper.closeDatabase(sqLiteDatabase);
		
		return offlineAction;
	}

	/**
	 * Thin per-category wrappers over the DatabaseHelper checks and offline loaders that follow.
	 */
	public static boolean checkOfflineStammdaten() {
		return dbHelper.checkOfflineStammdaten();
	}
	
	public static boolean checkOfflineBelegungen() {
		return dbHelper.checkOfflineBelegungen();
	}

	public static boolean checkOfflineWuerfe() {
		return dbHelper.checkOfflineWuerfe();
	}
	
	public static boolean checkOfflineOmData() {
		return dbHelper.checkOfflineOmData();
	}

	public static boolean checkOfflineSelektionen() {
		return dbHelper.checkOfflineSelektionen();
	}
	
	public static boolean checkOfflineVerkaeufe() {
		return dbHelper.checkOfflineVerkaeufe();
	}
	
	/**
	 * Delegates to checkVerkaeufe, a different helper query from checkOfflineVerkaeufe above.
	 */
	public static boolean checkVerkaeufe() {
		return dbHelper.checkVerkaeufe();
	}
	
	public static List<SauDTO> getOfflineStammdaten() {
		return dbHelper.getOfflineStammdaten();
	}
	
	public static BelegungListeDTO getOfflineBelegungen() {
		return dbHelper.getOfflineBelegungen();
	}
	
	public static WurfListeDTO getOfflineWuerfe() {
		return dbHelper.getOfflineWuerfe();
	}
	
	/**
	 * Returns the whole local Ohrmarken table; saveOhrmarken writes to it only when offline.
	 */
	public static OmListeDTO getOfflineOmData() {
		return dbHelper.getOhrmarken();
	}
	
	public static SelektionListeDTO getOfflineSelektionen() {
		return dbHelper.getOfflineSelektionen();
	}
	
	/**
	 * Uploads every stored Ohrmarken entry in one request and returns the server's protocol;
	 * returns null and sends nothing when no offline entries exist.
	 */
	public static OmProtokollDTO persistOfflineOM() throws BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		if (dbHelper.checkOfflineOmData()) {
			OmListeDTO omListe = dbHelper.getOhrmarken();
			omListe.setSessionId(Configuration.getLoginData(context).getSessionId());
			omProtokoll = persistOmData(omListe);
			
			// This is reached only if persistOmData did not throw, and the table is emptied only
			// when a protocol came back. Otherwise the stored entries stay for the next attempt.
			if (omProtokoll != null) {
				dbHelper.emptyOhrmarkenTable();
			}
		}
		
		return omProtokoll;
	}
	
	
	public static SelektionDTO getSelektion(OmDTO om) {
		return dbHelper.getSelektion(om);
	}
	
	public static SelektionListeDTO getSelektionOhneLFBIS(OmDTO om) {
		return dbHelper.getSelektionOhneLFBIS(om);
	}	
	
	/**
	 * Lookups by server id and by local pk; both pass null as the first argument to the helper.
	 */
	public static SelektionDTO getSelektionById(Long id) {
		return dbHelper.getSelektionById(null, id);	
	}
	
	public static SelektionDTO getSelektionByPK(Long pk) {
		return dbHelper.getSelektionByPk(null, pk);
	}
	
	
	/**
	 * Online lookup of a Selektion by Ohrmarke. Returns null when the server is unreachable, when
	 * it answers 200 with an empty body, or when an IOException occurs, which is only logged. Any
	 * other status becomes a BusinessException with the body text.
	 */
	public static SelektionDTO getSelektion(Context context, ConnectivityManager connectivityManager, OmDTO om) throws BusinessException {
		
        SelektionDTO selektion = null;

		try {

			if (ConnectivityUtil.checkServerState(context, connectivityManager)) {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSelektion" +"/" + Configuration.getLoginData(context).getSessionId());
				
				XStream xstream = getXStream();
				xstream.processAnnotations(OmDTO.class);
				StringEntity stringEntity = new StringEntity(xstream.toXML(om), "UTF-8");
				stringEntity.setContentType("text/xml");
			
				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);
                                
                HttpResponse response = httpClient.execute(post);
                HttpEntity entity = response.getEntity();
                String messageXmlStr = HttpUtil.getResponseMessage(entity);
                entity.consumeContent();
				
				// The body was already read and the entity released above, so both branches work
				// on messageXmlStr.
				if (response.getStatusLine().getStatusCode() != 200) {
					throw new BusinessException(messageXmlStr);					
				} else {
					if (!"".equals(messageXmlStr)) {
						// The XStream that serialized the request is reused for parsing: the
						// SelektionDTO mapping and the 'Z' date converter are added, and
						// restrictResponseTypes narrows the allowed types before fromXML.
						xstream.processAnnotations(SelektionDTO.class);
						String[] supportedFormats = new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
						xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", supportedFormats));
						restrictResponseTypes(xstream);
						selektion = (SelektionDTO) xstream.fromXML(messageXmlStr);
					}
				}

			}
		} catch (IOException e) {
			Log.e(TAG, "error getting selektion", e);
		}
		
        return selektion;
		
	}
	
	
	
	
	/**
	 * Loads Kommentare for tatCode and, when group codes are given, keeps those whose GruppenCode
	 * is in the list. If nothing remains and a tatCode was given, it retries once with tatCode
	 * null; the retry cannot recurse again because its tatCode is null. A null group list returns
	 * the unfiltered list. Example: groups [2] and tatCode 7 with no group-2 match reload without
	 * tatCode and filter to group 2 again.
	 */
	public static KommentarListeDTO loadKommentare(List<Integer> gruppenCodeList, Long tatCode) {
		KommentarListeDTO kommentarListe = dbHelper.getKommentare(tatCode);
		
		KommentarListeDTO kommentarListePerGruppe = new KommentarListeDTO();
		
		if (gruppenCodeList != null) {
			for (KommentarDTO kommentar : kommentarListe) {			
				if (gruppenCodeList.contains(kommentar.getGruppenCode())) {
					kommentarListePerGruppe.add(kommentar);
				}
			}
			
			//wenn gruppe keine kommentare hat, dann ohne tatCode erneut laden
			if (kommentarListePerGruppe.isEmpty() && tatCode != null) {
				return loadKommentare(gruppenCodeList, null);			
			}
			
			return kommentarListePerGruppe;
		} else {
			return kommentarListe;
		}
		
	}

	public static RassenListeDTO loadRassen() {
		return dbHelper.getRassen();
	}

	/**
	 * Null when no Sau is selected; otherwise whatever the helper stores as the Ohrmarken entry of
	 * the current Sau.
	 */
	public static OmEntryDTO getOmForCurrentSau() {
		OmEntryDTO om = null;
		if (getCurrentSau() != null) {
			om = dbHelper.getOhrmarken(getCurrentSau());
		}
		
		return om;
	}

	/**
	 * Offline, the Sau is stored locally and flagged dirty by saveStammdatenLocal. Online, it is
	 * sent as a one-element list, and persistStammdaten writes the server's version back over the
	 * local row.
	 */
	public static void saveStammdaten(Context context, ConnectivityManager connectivityManager, SauDTO sau) throws IOException, BusinessException {
		
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			saveStammdatenLocal(sau);
			
		} else {
			List<SauDTO> stammdaten = new ArrayList<SauDTO>();
			stammdaten.add(sau);
			persistStammdaten(stammdaten);
		}
	}

	/**
	 * Flags the Sau dirty before writing it; a null pk means the Sau was never stored, so it is
	 * inserted.
	 */
	public static void saveStammdatenLocal(SauDTO sau)
			throws BusinessException {
		sau.setDirty(1);
		
		if (sau.getPk() != null) {
			dbHelper.updateSau(sau);
		} else {
			dbHelper.insertSau(sau);
		}
	}

	/**
	 * Updates in place when a pk exists; otherwise the inserted object returned by the helper,
	 * carrying its new pk, is returned. The dirty flag is left to the caller.
	 */
	public static BelegungDTO saveBelegungLocal(BelegungDTO belegung) throws BusinessException {
		if (belegung.getPk() != null) {
			dbHelper.updateBelegung(belegung);
		} else {
			belegung = dbHelper.insertBelegung(belegung);
		}
		
		return belegung;
	}

	
	/**
	 * Offline: dirty local save. Online: the Belegung needs the Sau's server id; if it is missing
	 * it is taken from the local Sau, and a Sau that has no server id yet is first saved through
	 * saveStammdaten and read back so that the id assigned by the server is used. The boolean
	 * becomes the overwrite flag of the save request.
	 */
	public static BelegungDTO saveBelegung(Context context, ConnectivityManager connectivityManager, BelegungDTO belegung, boolean deleteAbgang) throws IOException, BusinessException, WarningException {
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
                       belegung.setDirty(1);
                       belegung = DataUtil.saveBelegungLocal(belegung);
		} else {
                       if (belegung.getSauId() == null) {
                              SauDTO sau = dbHelper.getSau(belegung.getSauNr());
                              // getSau must find a local Sau for the Belegung's Sau number. A Sau
                              // without server id exists only locally, so it is sent to the server
                              // first to obtain one.
                              if (sau.getId() == null) {
                                     DataUtil.saveStammdaten(context, connectivityManager, sau);
                                     sau = dbHelper.getSau(belegung.getSauNr());
                              }
                              belegung.setSauId(sau.getId());
                       }

                       belegung = persistBelegung(belegung, deleteAbgang);
		}
		
		return belegung;
	}
	
	
	/**
	 * Same rule as saveBelegungLocal: update by pk, otherwise insert and return the helper's
	 * object.
	 */
	public static WurfDTO saveWurfLocal(WurfDTO wurf) throws BusinessException {
		if (wurf.getPk() != null) {
			dbHelper.updateWurf(wurf);
		} else {
			wurf = dbHelper.insertWurf(wurf);
		}
		
		return wurf;
	}
	
	
	/**
	 * Offline, besides the dirty local save, a BELEGT Sau is switched to SAEUGEND with the Wurf's
	 * Abferkel date, so local lists show the new state before any upload. Online, persistWurf
	 * uploads the Wurf and the server's reply updates both Wurf and Sau.
	 */
	public static void saveWurf(Context context, ConnectivityManager connectivityManager, WurfDTO wurf, boolean deleteFerkelverlust) throws IOException, BusinessException, WarningException {		
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			wurf.setDirty(1);
			saveWurfLocal(wurf);
			
			//sau aktualisieren
			SauDTO sau = getSau(wurf.getSauNr());
			// A Sau in any other status is left unchanged by an offline Wurf save.
			if (sau.getStatus().equals(Status.STATUS_BELEGT)) {
                sau.setStatus(Status.STATUS_SAEUGEND);
                sau.setStatusText("status_saeugend");
                sau.setLetztesAbferkelDatum(wurf.getDatumAbf());
                updateSau(sau);
			}
			
			
		} else {
			persistWurf(wurf, deleteFerkelverlust);
		}
		
		
	}
	
	/**
	 * Hochladen der auf dem Client gemachten Aenderungen an den Stammdaten.
	 * 
	 * @param saeuen
	 */
	public static void persistStammdaten(List<SauDTO> saeuen) throws BusinessException {
		
		// soll ein Update gemacht werden?
		if(ConnectivityUtil.login(context) != null) {
			// Runs only when login succeeds; otherwise the list is not sent and no error is
			// raised.
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/saveSauStammdaten" + "/" + 
						Configuration.getLoginData(context).getSessionId());

				XStream xStream = getXStream();
				xStream.processAnnotations(SauDTO.class);
				xStream.registerConverter(new CollectionConverter(xStream.getMapper()));
				xStream.processAnnotations(ProjektKriteriumAssignDTO.class);
				xStream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
				String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
				// Uploads use the device time zone and a space-separated timestamp, the format the
				// save endpoints receive; the download readers parse the 'Z' form instead.
				xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));
				StringEntity se = new StringEntity(xStream.toXML(saeuen), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
			
				// Hochladen der geaenderten Stammdaten
				HttpResponse httpResponse = httpClient.execute(httpPost);
				
				HttpEntity entity = httpResponse.getEntity();
				
				String msg = null;
				
				try {
					// On 200 the response carries the server's current Stammdaten, which are
					// streamed back with update true, so existing rows are updated and unknown
					// ones inserted. Any other status raises the body text.
					switch(httpResponse.getStatusLine().getStatusCode()) {
					case 200:
						// Empfangen der aktualisierten Daten
						deSerializeSauen(entity.getContent(), true);
						break;
					default:
						msg = HttpUtil.getResponseMessage(entity);
						throw new BusinessException(msg);
					}
					
				} finally {
					// The finally block releases the response entity on both the success and the
					// error path.
					entity.consumeContent();
				}
				
			} catch(IOException e) {
				Log.e(TAG, "error persisting stammdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}

	/**
	 * Persisting von Belegungen, die auf dem Handy gemacht wurden.
	 * 
	 * @param belegungen
	 */
	private static void persistBelegungen(BelegungListeDTO belegungen) throws BusinessException {
		
		// soll ein Update gemacht werden?
		if(ConnectivityUtil.login(context) != null) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/saveBelegungen" + "/" + Configuration.getLoginData(context).getSessionId());

				XStream xStream = getXStream();
				xStream.setMode(XStream.NO_REFERENCES);
			
				xStream.processAnnotations(BelegungListeDTO.class);
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));
				
				StringEntity se = new StringEntity(xStream.toXML(belegungen), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
				
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				
				se.consumeContent();

				switch(httpResponse.getStatusLine().getStatusCode()) {
				case 200:
					// entfernen der momentan vorhandenen Belegungen vom Handy
					dbHelper.emptyBelegungTable();
					for(BelegungDTO belegung : belegungen) {
						// Aktualisieren der betroffenen Saeue auf dem Handy
						synchronizeSau(DataUtil.getSau(belegung.getSauNr()));
					}
					break;
				default:
					throw new BusinessException(msg);
				}
				
			} catch(IOException e) {
				Log.e(TAG, "error persisting stammdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}
	
	/**
	 * Daten einer Belegung abrufen.
	 * 
	 * @param sauNr
	 * @return
	 */
	public static BelegungDTO getBelegungBySauNr(String sauNr) {
		
		return dbHelper.getBelegung(sauNr);
	}

	/**
	 * Synchronisation von aktualisierten Wurfdaten.
	 * 
	 * @param wurf
	 * @throws BusinessException 
	 */
	private static void persistWuerfe(WurfListeDTO wurf) throws BusinessException {
		
		if(ConnectivityUtil.login(context) != null) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveWuerfe/" + 
						Configuration.getLoginData(context).getSessionId());
	
				XStream xStream = getXStream();
				xStream.processAnnotations(WurfListeDTO.class);
				
				xStream.setMode(XStream.NO_REFERENCES);
				
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));

				StringEntity se = new StringEntity(xStream.toXML(wurf), "UTF-8");
				se.setContentType("text/xml");
	
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
				
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				
				se.consumeContent();
	
				switch(httpResponse.getStatusLine().getStatusCode()) {
				case 200:
					// gesendete Wuerfe lokal deserialisieren
					deSerializeWuerfe(se.getContent(), true);
					break;
				default:
					throw new BusinessException(msg);
				}
			
			} catch(IOException e) {
				Log.e(TAG, "error persisting wurfdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}	
	
	/**
	 * Aktualisieren einer Belegung.
	 * 
	 * @param belegung
	 * @throws BusinessException 
	 * @throws WarningException 
	 */
	private static BelegungDTO persistBelegung(BelegungDTO belegung, boolean overwriteExistingData) throws BusinessException, WarningException {
		
		// Uploads one Belegung if login succeeds; otherwise the argument is returned unchanged and
		// nothing is sent. 409 is reported as a WarningException, kept apart from hard errors, and
		// any other non-200 code becomes a BusinessException.
		if(ConnectivityUtil.login(context) != null) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				
				// The overwrite flag is appended to the path as true or false.
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/saveBelegung" + "/" + 
						Configuration.getLoginData(context).getSessionId() + "/" + overwriteExistingData);

				XStream xStream = getXStream();
				xStream.processAnnotations(BelegungDTO.class);
				
				// NO_REFERENCES writes repeated objects in full instead of as XStream reference
				// paths, so the server receives plain nested XML.
				xStream.setMode(XStream.NO_REFERENCES);
				
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));
				
				StringEntity se = new StringEntity(xStream.toXML(belegung), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
	
				// The body is read before the status is checked because it holds both the success
				// result and the error text.
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				se.consumeContent();
				
				// On 200 the server's Belegung is stored and its Sau refreshed; the returned
				// object replaces the argument.
				switch(httpResponse.getStatusLine().getStatusCode()) {
				case 200:
					belegung = handleBelegungResponse(deSerializeBelegung(msg));
					break;
				case 409:
					throw new WarningException(msg);
				default:
					throw new BusinessException(msg);
				}			
			} catch(IOException e) {
				Log.e(TAG, "error persisting belegung", e);
				throw new BusinessException(e.getMessage());
			}
		}
		return belegung;
	}	
	
	/**
	 * Wurfdaten persistieren.
	 * 
	 * @param wurf
	 * @throws BusinessException 
	 * @throws WarningException 
	 */
	private static void persistWurf(WurfDTO wurf, boolean overwriteExistingData) throws BusinessException, WarningException {
	
		// Uploads one Wurf after two local preparations, then stores the server's answer. 200
		// feeds the response into deSerializeWuerfe with updateOnly true, which upserts the Wurf
		// and refreshes or uploads its Sau; 409 becomes a WarningException and any other code a
		// BusinessException. Ammen-Wurf pks are resolved last, once the returned rows are stored.
		if(ConnectivityUtil.login(context) != null) {
			try {
				// lokal angelegte Absetzgruppen ohne id durch die lokal gespeicherten (per pk) ersetzen
				if(wurf.getAbsetzGruppen() != null) {
					for(AbsetzGruppeToWurfDTO absetzGruppeToWurf : wurf.getAbsetzGruppen()) {
						// Only references with no server id but a local pk are swapped for the row
						// loaded by that pk; when no row is found, the reference stays as it was.
						if(absetzGruppeToWurf.getAbsetzGruppe() != null && absetzGruppeToWurf.getAbsetzGruppe().getId() == null
								&& absetzGruppeToWurf.getAbsetzGruppe().getPk() != null) {
							// element hat keinen id dafuer aber eine pk
							AbsetzGruppeDTO absetzGruppe = dbHelper.getAbsetzGruppeByPk(absetzGruppeToWurf.getAbsetzGruppe().getPk());
							if(absetzGruppe != null) {
								absetzGruppeToWurf.setAbsetzGruppe(absetzGruppe);
							}
						}
					}
				}
				
				// zu versetzende Einzeltiere ohne Amme speichern, bevor der Wurf persistiert wird
				if(wurf.getZuversetzteEinzeltiere() != null) {
					for(SelektionDTO et : wurf.getZuversetzteEinzeltiere()) {
						// Animals that already have an Amme are not saved here.
						if(et.getAmme() == null) {
							saveSelektionLocal(et);
						}
					}
				}
				
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveWurf" + "/" +
						Configuration.getLoginData(context).getSessionId() + "/" + overwriteExistingData);

				XStream xStream = getXStream();
				xStream.processAnnotations(WurfDTO.class);
				xStream.processAnnotations(GeburtsGewichtDTO.class);
				xStream.processAnnotations(ProjektKriteriumAssignDTO.class);
				xStream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
				
				xStream.setMode(XStream.NO_REFERENCES);
				
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));

				StringEntity se = new StringEntity(xStream.toXML(wurf), "UTF-8");
				se.setContentType("text/xml");
	
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
				
				HttpEntity entity = httpResponse.getEntity();
	
				// The response stream is parsed directly on success; on 409 and other codes the
				// body is read as message text instead.
				if(httpResponse.getStatusLine().getStatusCode() == 200) {
					deSerializeWuerfe(entity.getContent(), true);
				} else if(httpResponse.getStatusLine().getStatusCode() == 409) {
					throw new WarningException(HttpUtil.getResponseMessage(entity));
				} else {
					throw new BusinessException(HttpUtil.getResponseMessage(entity));
				}
				
				se.consumeContent();
				
				// Ammen-Wuerfen die lokalen pks zuordnen
				assignPkAmmenWurf();
				
			} catch(IOException e) {
				Log.e(TAG, "error persisting wurfdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}
	
	/**
	 * Persistieren einer Selektion (entspricht einem Einzeltier).
	 * 
	 * @param selektion
	 * @throws BusinessException 
	 * @throws WarningException 
	 */
	private static SelektionDTO persistSelektion(SelektionDTO selektion, boolean overwriteExistingData) throws BusinessException, WarningException {
	
		// Two requests: an optional photo upload first, then the Selektion itself. A failed photo
		// upload throws before the Selektion is sent, and with no login nothing is sent and the
		// argument is returned unchanged.
		if(ConnectivityUtil.login(context) != null) {
			try {
				// lokales Photo an den Server senden
				String photoPath = PhotoUtil.getPhotoName(selektion);
				// The photo goes out only when a file name can be built, the Selektion has a Bild
				// and that file exists on the device.
				if(photoPath != null && selektion.getBild() != null && PhotoUtil.photoAvailable(photoPath)) {
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(Configuration.get("host") +	"/services/smallpigws/uploadEinzeltierBild" + "/" + 
							Configuration.getLoginData(context).getSessionId());
					
					MultipartEntityBuilder multiPartEntity = MultipartEntityBuilder.create();
					multiPartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

					// zu grosse Bilder werden skaliert und danach unter selektion.getBild() neu geladen
					File imagePath = PhotoUtil.getPhotoFile(selektion.getBild()); 
					// Files above the byte limit are scaled by PhotoUtil and reopened under the
					// same name before upload; a scaling failure aborts the save with a
					// BusinessException.
					if(imagePath.length() > 1.0485775E06) {
						try {
							PhotoUtil.scaleImage(context, imagePath);
							imagePath = PhotoUtil.getPhotoFile(selektion.getBild());
						} catch(Exception e) {
							Log.e(TAG, "error scaling image", e);
							throw new BusinessException(e.getMessage());
						}
					}
					// The image travels as a multipart file part named uploadFile, next to a text
					// part identifying the animal.
					multiPartEntity.addBinaryBody("uploadFile", imagePath);
					
					// parameter fuer das Einzeltier
					multiPartEntity.addTextBody("omNummer", selektion.getOhrmarke().getLfbis() + "/" + selektion.getOhrmarke().getOmnummer());
					
					httpPost.setEntity(multiPartEntity.build());
					
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity entity = httpResponse.getEntity();
					
					// A non-200 photo answer stops the whole save, with the response body as
					// message.
					if(httpResponse.getStatusLine().getStatusCode() != 200) {
						throw new BusinessException(EntityUtils.toString(entity));
					} else {
						// A successful photo upload stamps BildTimestamp with the current time,
						// and that value goes out with the Selektion in the next request.
						selektion.setBildTimestamp(new Date());
					}
				}
				
				HttpClient httpClient = new DefaultHttpClient();
				
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/saveSelektion" + "/" + 
						Configuration.getLoginData(context).getSessionId() + "/" + overwriteExistingData);

				XStream xStream = getXStream();
				xStream.processAnnotations(SelektionDTO.class);
				
				xStream.setMode(XStream.NO_REFERENCES);
				
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formates, TimeZone.getDefault()));
				
				StringEntity se = new StringEntity(xStream.toXML(selektion), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				HttpResponse httpResponse = httpClient.execute(httpPost);
	
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				se.consumeContent();
				
				// Warning code for this endpoint is 406, not the 409 used by the Belegung and Wurf
				// saves.
				switch(httpResponse.getStatusLine().getStatusCode()) {
				case 200:
					// pk and pkWurf of the sent object are copied onto the server's copy and dirty
					// is cleared before storing. A pk above 0 updates that row; otherwise the copy
					// is inserted and the inserted object returned. The local photo file is
					// deleted only after this store succeeded.
					Long oldPk = selektion.getPk();
					Long oldPkWurf = selektion.getPkWurf();
					selektion = deSerializeJungsau(msg);
					selektion.setDirty(0);
					selektion.setPk(oldPk);
					selektion.setPkWurf(oldPkWurf);
					if(oldPk != null && oldPk.compareTo(0l) == 1) {
						dbHelper.updateSelektion(selektion);
					} else {
						selektion = dbHelper.insertSelektion(selektion);
					}
					
					// loeschen des lokalen Bilds
					PhotoUtil.deletePhotoFile(photoPath);
					
					break;
				case 406:
					throw new WarningException(msg);
				default:
					throw new BusinessException(msg);
				}			
			} catch(IOException e) {
				Log.e(TAG, "error persisting selektion", e);
				throw new BusinessException(e.getMessage());
			}
		}
		
		return selektion;
	}
	
	/**
	 * Aktualisieren der lokalen Daten mit einer Belegung vom Server.
	 * 
	 * @param belegung
	 * @throws BusinessException 
	 */
	private static BelegungDTO handleBelegungResponse(BelegungDTO belegung) throws BusinessException {
		
		// Upserts the server's Belegung, inserting when the update touched no row, then brings its
		// Sau in line with the server: a dirty Sau uploads its pending changes, a clean one is
		// refreshed. Returns the stored Belegung.
		if(dbHelper.updateBelegung(belegung) == 0) {
			belegung = dbHelper.insertBelegung(belegung);
		}
		
		// bei der Sau pruefen, ob diese dirty ist
		SauDTO sau = getSau(belegung.getSauNr());
		// ist dirty, also sofortiger Versuch der Synchronisation mit dem Server
		if(sau.isDirty()) {
			List<SauDTO> saeuToSynchronize = new ArrayList<SauDTO>();
			saeuToSynchronize.add(sau);
			persistStammdaten(saeuToSynchronize);
		} else {
			// ist nicht dirty, also mit den neuen Daten synchronisieren
			synchronizeSau(sau);
		}
		return belegung;
	}
	
	/**
	 * Aktualisieren der lokalen Daten mit Wurfdaten vom Server.
	 * 
	 * @param wurf
	 * @throws BusinessException 
	 */
	private static void handleWurfResponse(WurfDTO wurf) throws BusinessException {
		
		if(dbHelper.updateWurf(wurf) == 0) {
			dbHelper.insertWurf(wurf);
		}
		
		// bei der Sau pruefen ob diese dirty ist
		SauDTO sau = getSau(wurf.getSauNr());
		// ist dirty, also sofortiger Versuch der Synchronisation mit dem Server
		if(sau.isDirty()) {
			List<SauDTO> saeuToSynchronize = new ArrayList<SauDTO>();
			saeuToSynchronize.add(sau);
			persistStammdaten(saeuToSynchronize);
		} else {
			// ist nicht dirty, also mit den neuen Daten synchronisieren
			synchronizeSau(sau);
		}
		sau = getSau(wurf.getSauNr());
	}
	
	/**
	 * Loeschen eines Wurfs.
	 * 
	 * @param wurf
	 */
	public static void deleteWurf(WurfDTO wurf) {

		dbHelper.deleteWurf(wurf);
	}

	/**
	 * Loeschen einer Belegung.
	 * 
	 * @param belegung
	 */
	public static void deleteBelegung(BelegungDTO belegung) {
		
		dbHelper.deleteBelegung(belegung);
	}
	
	/**
	 * Loeschen aller Ohrmarken auf dem Handy.
	 */
	public static void deleteOhrmarken() {
		
		dbHelper.emptyOhrmarkenTable();
	}	
	
	/**
	 * Entferne die Verluste, die dem uebergebenen Wurf zugeordnet sind.
	 * 
	 * @param wurf
	 */
	public static void deleteVerluste(WurfDTO wurf) {
		
		dbHelper.deleteVerlusteForWurf(null, wurf);
	}

	/**
	 * Entferne die Anomalien, die dem uebergebenen Wurf zugeordnet sind.
	 * 
	 * @param wurf
	 */
	public static void deleteAnomalien(WurfDTO wurf) {
		
		dbHelper.deleteAnomalienForWurf(null, wurf);
	}
	
	/**
	 * Loeschen aller Belegungen auf dem Handy.
	 */
	public static void deleteBelegungen() {
		
		dbHelper.emptyBelegungTable();
	}

	/**
	 * Loeschen einer Sau vom Handy
	 * 
	 * @param sau
	 */
	public static void deleteSau(SauDTO sau) {
		dbHelper.deleteSau(sau);
	}

	/**
	 * Suchen einer Sau anhand einer om-Nr.
	 * 
	 * @param lfbis
	 * @param prefix
	 * @param nr
	 * @return
	 */
	public static SauDTO getSauByOM(Long lfbis, String prefix, Long nr) {
		
		return dbHelper.getSauByOM(lfbis, prefix, nr);
	}	
	
	/**
	 * Suchen einer Sau anhand einer Ohrmarke.
	 * 
	 * @param om
	 * @return
	 */
	public static SauDTO getSauByOM(OmDTO om) {
		// entspricht die lfbis-Nummer der Ohrmarke der eigenen, wird sie entfernt
		if(Configuration.get("lfbisnummer") != null && 
				om.getLfbis() != null && 
				Long.valueOf(Configuration.get("lfbisnummer")).equals(om.getLfbis()))  { 
			// This changes the caller's OmDTO: an Ohrmarke carrying the configured LFBIS number
			// loses it, so the search uses a null LFBIS. Long.valueOf needs the configured
			// lfbisnummer to be numeric.
			om.setLfbis(null);
		}
		// prefix "00" wird wie kein prefix behandelt
		
		String prefix = om.getPrefix();
		// Only the local variable changes; unlike the LFBIS, the prefix on the passed OmDTO stays
		// 00.
		if(prefix != null && "00".equals(prefix)) {
			prefix = null;
		}
		// Example: configured number 1234567 and an Ohrmarke 1234567 / 00 / 42 lead to a search
		// with LFBIS null, prefix null and number 42.
		return dbHelper.getSauByOM(om.getLfbis(), prefix, om.getOmnummer());
	}
	
	/**
	 * Suchen einer Sau anhand der Sau-ID (bezieht sich auf die in den Stammdaten abgespeicherte ID).
	 * 
	 * @param id
	 * @return
	 */
	public static SauDTO getSauById(Long id) {
		
		return dbHelper.getSauById(id);
	}	
	
	/**
	 * Suchen einer Sau anhand einer ID. Bezieht sich auf die lokale ID.
	 * 
	 * @param pk
	 * @return
	 */
	public static SauDTO getSauByPk(Long pk) {
		
		return dbHelper.getSauByPk(pk);
	}	
	
	/**
	 * Persistieren einer lokalen Konfigurationseinstellung.
	 * 
	 * @param key
	 * @param value
	 */
	public static void saveConfiguration(String key, String value) {
		// Upsert: update first and insert only when no row has this key.
		if(dbHelper.updateConfiguration(key, value) == 0) {
			dbHelper.insertConfiguration(key, value);
		}
	}
	
	/**
	 * Loeschen einer Konfigurationseinstellung.
	 * 
	 * @param key
	 */
	public static void deleteConfiguration(String key) {
		
		dbHelper.deleteConfiguration(key);
	}
	
	/**
	 * Alle Konfigurationseintraege laden.
	 * 
	 * @return
	 */
	public static Map<String, String> loadConfiguration() {
		return dbHelper.loadConfiguration();
	}

	public static Integer getCurrentPvc() {
		return currentPvc;
	}

	public static void setCurrentPvc(Integer currentPvc) {
		DataUtil.currentPvc = currentPvc;
	}

	public static Integer getCurrentSelOM() {
		return currentSelOM;
	}

	public static void setCurrentSelOM(Integer currentSelOM) {
		DataUtil.currentSelOM = currentSelOM;
	}

	public static String getCurrentStallnr() {
		return currentStallnr;
	}

	public static void setCurrentStallnr(String currentStallnr) {
		DataUtil.currentStallnr = currentStallnr;
	}

	public static String getCurrentBuchtnr() {
		return currentBuchtnr;
	}

	public static void setCurrentBuchtnr(String currentBuchtnr) {
		DataUtil.currentBuchtnr = currentBuchtnr;
	}

	/**
	 * Laden der Einzeltiere, die zu einer Stallnummer gehoeren.
	 * 
	 * @param indexNr
	 */
	public static List<SelektionDTO> getETForStallnummer(String indexNr) {
		return dbHelper.getETForStallnummer(indexNr);
	}

	/**
	 * Loeschen einer Selektion (bezieht sich auf ein Einzeltier).
	 * 
	 * @param selektion
	 */
	public static void deleteSelektion(SelektionDTO selektion) {
		dbHelper.deleteSelektion(selektion);
	}

	/**
	 * Karteikarte fuer eine angegebene Sau vom Server laden, offline aus den lokalen Stammdaten.
	 * 
	 * @param context
	 * @param cManager
	 * @param karteikarteId
	 * @return
	 * @throws BusinessException
	 */
	public static KarteikarteDTO getKarteikarte(Context context, ConnectivityManager cManager, Long karteikarteId) throws BusinessException {
		// Online, the card is built by the server from the id in the path; 200 with an empty body
		// yields null and other codes a BusinessException. Offline, a KarteikarteDTO is filled
		// from the local Sau found by server id, and an empty card, not null, comes back when no
		// such Sau exists. An IOException is logged and gives null.
		try {
			if(ConnectivityUtil.checkServerState(context, cManager)) {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/getKarteikarte" + "/" + 
						Configuration.getLoginData(context).getSessionId() + "/" + karteikarteId);
				
				XStream xStream = getXStream();
				
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity httpEntity = response.getEntity();
				
				String msg = HttpUtil.getResponseMessage(httpEntity);
				
				httpEntity.consumeContent();
				
				KarteikarteDTO karteikarte = null;
				
				switch(response.getStatusLine().getStatusCode()) {
				case 200:
					if(!"".equals(msg)) {
						xStream.processAnnotations(KarteikarteDTO.class);
				        String[] formates = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
				        xStream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formates));
						karteikarte = (KarteikarteDTO)xStream.fromXML(msg);
					}
					break;
				default:
					throw new BusinessException(msg);
				}
				return karteikarte;
			} else {
				// Offline card: only the Stammdaten fields copied below are available; everything
				// else stays unset.
				KarteikarteDTO karteikarte = new KarteikarteDTO();
				
				SauDTO sau = getSauById(karteikarteId);
				if(sau != null) {
					
					karteikarte.setGruppe(sau.getGruppe());
					karteikarte.setEinstellDatum(sau.getEinstellDatum());
					karteikarte.setGebDatum(sau.getGebDatum());
					karteikarte.setSauNr(sau.getSaunr());
					karteikarte.setVater(sau.getVater());
					karteikarte.setHbNummer(sau.getHbNummer());
					karteikarte.setSelektionsOhrmarke(sau.getSelektionsOhrmarke());
					karteikarte.setPvcNummer(sau.getPvcNummer());
					
				}
				
				return karteikarte;
			}

		} catch(IOException e) {
			Log.e(TAG, "error getting selektion", e);
			return null;
		}		
	}
	
	/**
	 * Stammdaten zu einer Rasse abfragen.
	 * 
	 * @param rasseId
	 * @return
	 */
	public static RasseDTO getRasse(Long rasseId) {
		return dbHelper.getRasse(rasseId);
	}

	/**
	 * Selektionsklassen: read the complete body, empty the table, then insert each parsed class.
	 * Lines are concatenated with += and lose their line breaks; only a 200 answer touches the
	 * table.
	 */
	public static void synchronizeKlassen() throws BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSelektionsKlassen/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				dbHelper.emptyKlasseTable();
				SelektionKlassenListeDTO klassen = deSerializeKlassen(responseString);

				for (SelektionKlasseDTO klasse : klassen) {
					dbHelper.insertKlasse(klasse);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing klassen", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_klassen) + " " + ioEx.getMessage());
		}	
	}

	public static SelektionKlassenListeDTO loadKlassen() {
		SelektionKlassenListeDTO klassen = dbHelper.getKlassen();
		return klassen;
	}

	/**
	 * Maps the list root and binds collection conversion to its data field before parsing.
	 */
	private static SelektionKlassenListeDTO deSerializeKlassen(String klasseXml) {
		XStream stream = getXStream();

		stream.processAnnotations(SelektionKlassenListeDTO.class);
		stream.registerLocalConverter(SelektionKlassenListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		SelektionKlassenListeDTO result = (SelektionKlassenListeDTO) stream.fromXML(klasseXml);

		return result;
	}

	/**
	 * Same flow for Kunden: only a 200 answer empties and refills the Kunde table, any other
	 * status raises the body text.
	 */
	public static void synchronizeKunden() throws BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "/services/smallpigws/getKunden/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				dbHelper.emptyKundeTable();
				KundenListeDTO kunden = deSerializeKunden(responseString);

				for (KundeDTO kunde : kunden) {
					dbHelper.insertKunde(kunde);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing kunden", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_kunden) + " " + ioEx.getMessage());
		}	
	}

	private static KundenListeDTO deSerializeKunden(String kundeXml) {
		XStream stream = getXStream();

		stream.processAnnotations(KundenListeDTO.class);
		stream.registerLocalConverter(KundenListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		KundenListeDTO result = (KundenListeDTO) stream.fromXML(kundeXml);

		return result;
	}

	public static KundenListeDTO loadKunden() {
		KundenListeDTO kunden = dbHelper.getKunden();
		return kunden;
	}

	public static KundeDTO getKunde(Long pk) {
		KundeDTO kunde = dbHelper.getKunde(pk);
		return kunde;
	}
	
	public static VerkaufDTO getVerkauf(Long pk) {
		VerkaufDTO verkauf = dbHelper.getVerkauf(pk);
		return verkauf;
	}
	
	
	public static VerkaufDTO getVerkauf(OmDTO currentOm) {
		return dbHelper.getVerkaufByOm(currentOm);
	}
	
	/**
	 * The online branch comes first here: online the result is whatever persistVerkauf returns,
	 * which is null when login fails; offline the dirty Verkauf is stored and the stored object is
	 * wrapped in a ResultDTO.
	 */
	public static ResultDTO<VerkaufDTO> saveVerkauf(Context appContext, ConnectivityManager cm, VerkaufDTO verkauf) throws IOException, BusinessException, WarningException {
		if(ConnectivityUtil.checkServerState(appContext, cm)) {
			return persistVerkauf(appContext, verkauf);
		} else {
			verkauf.setDirty(1);
			VerkaufDTO verkaufNew = saveVerkaufLocal(verkauf);
			return new ResultDTO<VerkaufDTO>(verkaufNew);
		}
	}
	
	
	/**
	 * Update or insert by pk; either way the object returned by the helper is passed back.
	 */
	public static VerkaufDTO saveVerkaufLocal(VerkaufDTO verkauf) throws BusinessException  {
		VerkaufDTO verkaufNew = null;
		if(verkauf.getPk()!=null) {
			verkaufNew = dbHelper.updateVerkauf(verkauf);
		} else {
			verkaufNew = dbHelper.insertVerkauf(verkauf);
		}
		return verkaufNew;
	}
	
	public static VerkaufListeDTO getOfflineVerkaeufe() {
		return dbHelper.getOfflineVerkaeufe();
	}	
	
	

	/**
	 * On 200 the response is a ResultDTO whose result object is the server's Verkauf; it is stored
	 * locally and becomes currentVerkauf. 406 is the warning code here, and with no login the
	 * method returns null without a request.
	 */
	private static ResultDTO<VerkaufDTO> persistVerkauf(Context appContext, VerkaufDTO verkauf) throws BusinessException, WarningException {
		DefaultHttpClient httpClient = null;
		if(ConnectivityUtil.login(appContext)!=null) {
			try {
				httpClient = new DefaultHttpClient();

				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveVerkauf/"
						+ Configuration.getLoginData(appContext).getSessionId());

				XStream stream = getXStream();

				stream.processAnnotations(VerkaufDTO.class);
				stream.setMode(XStream.NO_REFERENCES);

				String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
				stream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));

				String str = stream.toXML(verkauf);

				StringEntity stringEntity = new StringEntity(str, "UTF-8");
				stringEntity.setContentType("text/xml");

				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);

				HttpResponse resp = httpClient.execute(post);
				HttpEntity entity = resp.getEntity();

				if (resp.getStatusLine().getStatusCode() == 200) {
					ResultDTO<VerkaufDTO> result = deSerializeVerkauf(HttpUtil.getResponseMessage(entity));
					VerkaufDTO verkaufNew = result.getResultObject();
					entity.consumeContent();
					// The server's copy takes the local pk of the sent Verkauf and a cleared dirty
					// flag, so the stored offline row is updated rather than duplicated when a pk
					// exists.
					verkaufNew.setPk(verkauf.getPk());
					verkaufNew.setDirty(0);
					saveVerkaufLocal(verkaufNew);
					setCurrentVerkauf(verkaufNew);					
					return result;
				} else if (resp.getStatusLine().getStatusCode() == 406) {
					throw new WarningException(HttpUtil.getResponseMessage(entity));
				} else {
					throw new BusinessException(HttpUtil.getResponseMessage(entity));
				}
			} catch (IOException ioEx) {
				Log.e(TAG, "error persisting verkauf", ioEx);
				throw new BusinessException(ioEx.getMessage());
			}
		} else {
			return null;
		}
	}

	// Downloads the delivery note PDF into the app's data directory and returns a content URI for it.
	private static Uri handleLieferscheinResponse(Context appContext, String lieferscheinPath) throws BusinessException {
		// A null or empty path returns null without a request; the path is taken as relative to
		// the configured host.
		if (StringUtil.convertEmptyToNull(lieferscheinPath) != null) {
			try {
				String url = Configuration.get("host") + "/" + lieferscheinPath;
				HttpClient httpClient = new DefaultHttpClient();

				HttpGet get = new HttpGet(url);
				get.setHeader("content-type", "application/pdf;charset=UTF-8");

				HttpResponse resp = httpClient.execute(get);
				HttpEntity entity = resp.getEntity();

				// Target folder files/lieferscheine inside the app's private data directory,
				// created on first use.
				File dir = new File(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo.dataDir
						+ "/files/lieferscheine");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// Each download gets a new name built from the current time in milliseconds, such
				// as Lfsch_ followed by the millis and .pdf, so earlier files are not overwritten.
				String fileName = "Lfsch_" + System.currentTimeMillis() + ".pdf";
				File file = new File(dir, fileName);

				// Only a 200 answer writes the file; any other status returns null without
				// creating it.
				if (resp.getStatusLine().getStatusCode() == 200) {
					FileOutputStream out = new FileOutputStream(file);
					entity.writeTo(out);
					entity.consumeContent();
					out.flush();
					out.close();
					appContext.getFilesDir();
					// FileProvider turns the private file into a content URI that other apps can
					// open; the authority must match a provider declared in the manifest, and the
					// folder must be covered by its path configuration.
					return FileProvider.getUriForFile(appContext, "com.dorrarel.spmobile.fileprovider", file);
				}
			} catch (Exception ex) {
				// Any failure, including a missing package info or a write error, is wrapped in a
				// BusinessException with its message.
				throw new BusinessException(ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * Steuersaetze: full body read, table emptied, list inserted; dates in the list are parsed
	 * with the 'Z' pattern.
	 */
	public static void synchronizeSteuersaetze() throws BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSteuersaetze/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				dbHelper.emptySteuersatzTable();
				SteuersatzListeDTO steuersaetze = deSerializeSteuersaetze(responseString);

				for (SteuersatzDTO steuersatz : steuersaetze) {
					dbHelper.insertSteuersatz(steuersatz);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing steuersaetze", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_steuersaetze) + " " + ioEx.getMessage());
		}	
	}

	/**
	 * Veterinary reference data from a separate service path. After a 200 answer several tables
	 * are emptied and filled from one parsed VetDatenListeDTO; any other status raises the body
	 * text.
	 */
	public static void synchronizeVetDaten() throws  BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "webVet/services/webvetws/getVetDaten/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				// The Tierarzt, Einsendegrund, Programmart and Probennahme tables and the
				// Probennahme history are emptied before parsing.
				dbHelper.emptyTierarztTable();

				dbHelper.emptyVetEinsendegrundTable();

				dbHelper.emptyVetProgrammartTable();

				dbHelper.emptyVetProbennahmeTable();
				dbHelper.deleteVetProbennahmeHistory();

				VetDatenListeDTO results = deSerializeVetDaten(responseString);

				// Tieraerzte, Programmarten and Probennahmen from the result are inserted, each
				// list skipped when the result or the list is null.
				if((results!=null)&&(results.getTieraerzte()!=null)) {
					for (TierarztDTO tierarzt : results.getTieraerzte()) {
						dbHelper.insertTierarzt(tierarzt);
					}					
				}
				
				if((results!=null)&&(results.getProgrammarten()!=null)) {
					for(VetProgrammartDTO vetProgrammart:results.getProgrammarten()) {
						dbHelper.insertVetProgrammart(vetProgrammart);
					}
				}

				if((results!=null)&&(results.getProbennahmen()!=null)) {
					for(VetProbennahmeDTO vetProbennahme:results.getProbennahmen()) {
						dbHelper.insertVetProbennahme(vetProbennahme);
					}
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing tieraerzte", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_tieraerzte) + " " + ioEx.getMessage());
		}		
	}

	/**
	 * Absetzgruppen are replaced the same way; a null result or list leaves the table empty after
	 * the emptying above.
	 */
	public static void synchronizeAbsetzGruppen() throws  BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "/services/smallpigws/getAbsetzGruppen/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				dbHelper.emptyAbsetzGruppeTable();

				AbsetzGruppeListeDTO results = deSerializeAbsetzGruppen(responseString);

				if((results!=null)&&(results.getAbsetzGruppen()!=null)) {
					for (AbsetzGruppeDTO absetzGruppe : results.getAbsetzGruppen()) {
						dbHelper.insertAbsetzGruppe(absetzGruppe);
					}
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing absetzgruppen", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_absetzgruppen) + " " + ioEx.getMessage());
		}		
	}

	/**
	 * Parses the Steuersatz list, binding collection conversion to its data field and reading
	 * dates in the 'Z' pattern.
	 */
	private static SteuersatzListeDTO deSerializeSteuersaetze(String steuersaetzeXml) {
		XStream stream = getXStream();

		stream.processAnnotations(SteuersatzListeDTO.class);
		stream.registerLocalConverter(SteuersatzListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		SteuersatzListeDTO result = (SteuersatzListeDTO) stream.fromXML(steuersaetzeXml);

		return result;
	}

	/**
	 * Registers every DTO class the VetDaten document can contain before parsing it in one call.
	 */
	private static VetDatenListeDTO deSerializeVetDaten(String vetDatenXml) {
		XStream stream = getXStream();

		stream.processAnnotations(VetDatenListeDTO.class);
		stream.processAnnotations(VetProgrammartDTO.class);
		stream.processAnnotations(VetEinsendegrundDTO.class);
		stream.processAnnotations(TierarztDTO.class);
		stream.processAnnotations(VetProbennahmeDTO.class);

		stream.registerLocalConverter(VetDatenListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		VetDatenListeDTO result = (VetDatenListeDTO) stream.fromXML(vetDatenXml);

		return result;
	}

	/**
	 * Parses the single Probennahme returned by the save endpoint.
	 */
	private static VetProbennahmeDTO deSerializeVetProbennahme(String vetProbennahmenXml) {
		XStream stream = getXStream();

		stream.processAnnotations(VetProbennahmeDTO.class);
		stream.registerLocalConverter(VetProbennahmeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		VetProbennahmeDTO result = (VetProbennahmeDTO) stream.fromXML(vetProbennahmenXml);

		return result;
	}

	/**
	 * Parses the Absetzgruppe list returned by the Absetzgruppen download.
	 */
	private static AbsetzGruppeListeDTO deSerializeAbsetzGruppen(String absetzGruppenXml) {
		XStream stream = getXStream();

		stream.processAnnotations(AbsetzGruppeListeDTO.class);
		stream.processAnnotations(AbsetzGruppeDTO.class);

		stream.registerLocalConverter(AbsetzGruppeListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		AbsetzGruppeListeDTO result = (AbsetzGruppeListeDTO) stream.fromXML(absetzGruppenXml);

		return result;
	}	

	public static SteuersatzListeDTO loadSteuersaetze(Date datum) {
		SteuersatzListeDTO steuersaetze = dbHelper.getSteuersaetze(datum);
		return steuersaetze;
	}

	public static void closeDatabase() {
		dbHelper.close();
	}

	public static SelektionListeDTO getBelegteVerkaufssauen() {
		SelektionListeDTO selektionListe = dbHelper.getBelegteVkSauen();
		return selektionListe;
	}
	
	public static SelektionDTO getBelegteVkSau(OmDTO currentOm) {
		SelektionDTO dto = dbHelper.getBelegteVkSau(currentOm);
		return dto;
	}

	public static KommentarDTO getKommentar(Long kommentarPk) {
		KommentarDTO kommentar = dbHelper.getKommentar(kommentarPk);
		return kommentar;
	}

	public static List<String> getGruppenAsString() {
		List<String> gruppen = dbHelper.getGruppenAsString();
		return gruppen;
	}

	/**
	 * Overload without a Gruppe; it passes null for that argument.
	 */
	public static List<SauDTO> getSauen(Integer status, Integer sortItem, String searchTerm, int startIndex, int pageSize, boolean ascending) {
		return getSauen(status, sortItem, null, searchTerm, startIndex, pageSize, ascending);	
	}

	/**
	 * Paged, sorted search: startIndex and pageSize select the page, sortItem and ascending the
	 * order, searchTerm and gruppe narrow the rows.
	 */
	public static List<SauDTO> getSauen(Integer status, Integer sortItem, String gruppe, String searchTerm, int startIndex, int pageSize, boolean ascending) {
		List<SauDTO> saus = dbHelper.getSauen(status, sortItem, gruppe, searchTerm, startIndex, pageSize, ascending);

		return saus;
	}

	/**
	 * Only one Notiz is kept: after a 200 answer the Notiz table is emptied and the single parsed
	 * NotizDTO inserted.
	 */
	public static void synchronizeNotiz() throws  BusinessException {
		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost get = new HttpPost(Configuration.get("host") + "/services/smallpigws/getNotiz/" + Configuration.getLoginData(context).getSessionId());
			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String responseString = "";

			if (resp.getStatusLine().getStatusCode() == 200) {

				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				dbHelper.emptyNotizTable();
				// The body carries line breaks as a backslash followed by n; those two characters
				// are turned into real newlines before parsing, so a\nb becomes a and b on two
				// lines.
				responseString = responseString.replace("\\n", "\n");
				NotizDTO notiz = deSerializeNotiz(responseString);

				dbHelper.insertNotiz(notiz);
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));

				String line = "";
				while ((line = rd.readLine()) != null) {
					responseString += line;
				}

				entity.consumeContent();

				throw new BusinessException(responseString);
			}

		} catch (IOException ioEx) {
			Log.e(TAG, "error synchronizing notiz", ioEx);
			throw new BusinessException(context.getString(R.string.error_synchronizing_notiz) + " " + ioEx.getMessage());
		}	
	}

    /**
     * Deserialize incoming xml into a NotizDTO.
     * 
     * @param xml
     * @return
     */
    private static NotizDTO deSerializeNotiz(String xml) {
        XStream xStream = getXStream();
        xStream.processAnnotations(NotizDTO.class);
        return (NotizDTO) xStream.fromXML(xml);
    }
    
    /**
     * save notiz either online or local, depends on connectivity
     * 
     * @param context
     * @param cm
     * @param notiz
     * @throws IOException
     * @throws BusinessException
     */
    public static void saveNotiz(Context context, ConnectivityManager cm, NotizDTO notiz) throws IOException, BusinessException {
        if (! ConnectivityUtil.checkServerState(context, cm)) {
            notiz.setDirty(1);
            saveNotizLocal(notiz);
        } else {
            persistNotiz(context, notiz);
        }
    }
    
    /**
     * Upsert by pk; the dirty flag is set by the caller, not here.
     */
    public static void saveNotizLocal(NotizDTO notiz) throws BusinessException {
        // save to db
        if (notiz.getPk() != null) {
            dbHelper.updateNotiz(notiz);
        } else {
            dbHelper.insertNotiz(notiz);
        }
    }
    
    /**
     * Uploads the Notiz when login succeeds; on 200 it is marked clean and saved locally, and the
     * response body serves only as error text. With no login nothing happens and the Notiz keeps
     * its dirty flag.
     */
    private static void persistNotiz(Context context, NotizDTO notiz) throws BusinessException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                HttpResponse response;
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        Configuration.get("host") + "/services/smallpigws/saveNotiz/" + Configuration.getLoginData(context).getSessionId());

                XStream xStream = getXStream();
                xStream.processAnnotations(NotizDTO.class);
                xStream.setMode(XStream.NO_REFERENCES);
                String[] dateFormats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", dateFormats, TimeZone.getDefault()));
                StringEntity jsonEntity = new StringEntity(xStream.toXML(notiz), HTTP.UTF_8);
                jsonEntity.setContentType("text/xml");
                httppost.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                httppost.setEntity(jsonEntity);

                response = httpclient.execute(httppost);

                String response_message = HttpUtil.getResponseMessage(response.getEntity());

                // consume response
                jsonEntity.consumeContent();

                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(response_message);
                }

                notiz.setDirty(0);
                saveNotizLocal(notiz);
                
            } catch (IOException e) {
                Log.e(TAG, "error persisting Notiz", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }
    
    public static boolean checkOfflineNotiz() {
        return dbHelper.checkOfflineNotiz();
    }
    
    public static NotizDTO getOfflineNotiz() {
        return dbHelper.getOfflineNotiz();
    }
    
    public static NotizDTO getNotiz() {
        return dbHelper.getNotiz();
    }
    
    /**
     * get WurfDTO by pk
     * 
     * @param pkWurf
     * @return wurf reference
     */
    public static WurfDTO getWurfByPk(Long pkWurf) {
        return dbHelper.getWurfByPk(pkWurf);
    }
    
    /**
     * get WurfDTO per ref_id
     * 
     * @param id (ref_id)
     * @return wurf reference
     */
    public static WurfDTO getWurfById(Long id) {
        return dbHelper.getWurfById(id);
    }
    
    /**
     * get WurfDTO by SauNr
     * 
     * @param sauNr
     * @return wurf
     */
    public static WurfDTO getWurfBySauNr(String sauNr) {
        return dbHelper.getWurf(null, sauNr);
    }
    
    public static AmmenWurfDetailListeDTO getAmmenWurfDetails(WurfDTO aktuellerWurf) {
        return dbHelper.getAmmenWurfDetails(aktuellerWurf);
    }
    
    /**
     * Empties the three Verkauf detail tables before the Verkauf table itself.
     */
    public static void deleteVerkaufsdaten() {
        dbHelper.emptyVerkaufEinzeltierTable();
        dbHelper.emptyVerkaufSonstigesTable();
        dbHelper.emptyVerkaufImpfungTable();
        dbHelper.emptyVerkaufTable();
    }
    
    /**
     * fill in missing local pks of the ammenwurf details from the referenced wuerfe
     */
    private static void assignPkAmmenWurf() throws BusinessException {
        // Loads all Ammen-Wurf details and fills each missing local pk from the Wurf stored under
        // the matching server id. Example: a detail with wurfId 10 and ammenWurfId 20, and local
        // Wuerfe 10 with pk 3 and 20 with pk 8, ends with pkWurf 3 and pkAmmenWurf 8.
        AmmenWurfDetailListeDTO ammenWurfDetails = dbHelper.getAmmenWurfDetails();
        if (ammenWurfDetails != null) {
            for (AmmenWurfDetailDTO d : ammenWurfDetails) {
                // A detail with both pks set is skipped; one with a missing pk is written back
                // even when no Wurf was found and nothing changed.
                if ((d.getPkAmmenWurf() == null) || (d.getPkWurf() == null)) {
                    if (d.getPkAmmenWurf() == null) {
                        WurfDTO ammenWurf = dbHelper.getWurfById(d.getAmmenWurfId());
                        if (ammenWurf != null) {
                            d.setPkAmmenWurf(ammenWurf.getPk());
                        }
                    }
                    if (d.getPkWurf() == null) {
                        WurfDTO wurf = dbHelper.getWurfById(d.getWurfId());
                        if (wurf != null) {
                            d.setPkWurf(wurf.getPk());
                        }
                    }
                    dbHelper.updateAmmenWurfDetail(d);
                }
            }
        }
    }
    
    /**
     * get the version number from the server
     * 
     * @throws BusinessException
     */
    public static int getVersionNumber(Context context) throws BusinessException {
        // Asks the server for its version; no session is needed. The 200 body must be a plain
        // integer, other status codes raise a BusinessException with the body, and IO errors one
        // with the exception message.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(
                    Configuration.get("host") + "/services/smallpigws/versionNumber");
            
            getXStream();
            
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            
            String response_message = HttpUtil.getResponseMessage(entity);

            // consume content
            entity.consumeContent();
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return Integer.parseInt(response_message);
            } else  {
                throw new BusinessException(response_message);
            }
            
        } catch (IOException e) {
            Log.e(TAG, "error getVersionNumber", e);
            throw new BusinessException(e.getMessage());
        }
    }
    
    public static List<HistoryDTO> getHistory(Integer lastXHistoryItems) {
        return dbHelper.getHistory(lastXHistoryItems);
    }
    
    public static HistoryDTO getHistorySau(Long refId, Integer historyType) {
        return dbHelper.getHistorySau(refId, historyType);
    }
    
    public static HistoryDTO getHistorySelektion(Long pkHistory, Integer selectionType) {
        return dbHelper.getHistorySelektion(pkHistory, selectionType);
    }
    
    public static HistoryDTO getHistoryProbennahme(Long pkHistory, Integer probennahmeType) {
        return dbHelper.getHistoryProbennahme(pkHistory, probennahmeType);
    }
    
    /**
     * @param historyDTO
     */
    public static void saveHistory(HistoryDTO historyDTO) throws BusinessException {
        // Update when the entry already has a pk, else insert.
        if (historyDTO.getPk() != null) {
            dbHelper.updateHistory(historyDTO);
        } else {
            dbHelper.insertHistory(historyDTO);
        }
    }
    
    /**
     * delete the whole history if no date is given, otherwise up to the end of the given day
     */
    public static void deleteHistory(Date till) {
        if (till == null) {
            dbHelper.emptyHistoryTable();
        } else {
            // DateUtil.getDayEnd widens the given date to the end of that day, so entries from
            // later on the same day are deleted as well.
            dbHelper.deleteHistory(DateUtil.getDayEnd(till));
        }
    }
    
    public static void deleteHistoryEntry(HistoryDTO historyEntry) {
        dbHelper.deleteHistory(historyEntry);
    }
    
    /**
     * load the projekte from the server and replace the local ones
     * 
     * @throws BusinessException
     */
    public static void synchronizeProjekte() throws BusinessException {
        // Unlike most downloads, the error branch comes first and the success path continues after
        // it. The Projekt tables are emptied only after the whole body was read; then the list is
        // parsed, with escaped \n turned into newlines, and each Projekt is inserted.
        try {
            HttpResponse response;
            HttpEntity entity;
            StringBuilder responseMessage = new StringBuilder();
            BufferedReader in;
            String line = "";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    Configuration.get("host") + "/services/smallpigws/getProjekte/" + Configuration.getLoginData(context).getSessionId());

            response = httpclient.execute(httppost);
            entity = response.getEntity();
            
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                
                in = new BufferedReader(new InputStreamReader(entity.getContent()));
                while ((line = in.readLine()) != null) {
                    responseMessage.append(line);
                }
                // consume response
                entity.consumeContent();
                throw new BusinessException(responseMessage.toString());
            }

            in = new BufferedReader(new InputStreamReader(entity.getContent()));
            
            while ((line = in.readLine()) != null) {
                responseMessage.append(line);
            }

            // consume response
            entity.consumeContent();
            
            // A parse error after this point leaves the Projekt tables empty, since they were
            // cleared before parsing.
            dbHelper.emptyProjektTables();
            
            ProjektListeDTO projektListe = deSerializeProjekte(responseMessage.toString().replace("\\n", "\n"));

            if ((projektListe != null) && (projektListe.getProjekte() != null)) {
                for (ProjektDTO projekt : projektListe.getProjekte()) {
                    dbHelper.insertProjekt(projekt);
                }
            }
            
            
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing projekte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());
        }
    }
    
    /**
     * @param projektId
     * @return
     */
    public static boolean projektKriterienAvailable(Long projektId) {
        return dbHelper.projektKriterienAvailable(projektId);
    }
    
    /**
     * @param projektId
     * @return
     */
    public static List<ProjektKriteriumDTO> getProjektKriterien(Long projektId) {
        return dbHelper.getProjektKriterien(projektId);
    }
    
    /**
     * @param projektId
     * @return
     */
    public static ProjektDTO getProjektById(Long projektId) {
        return dbHelper.getProjektById(projektId);
    }
    
    /**
     * @param id
     * @return
     */
    public static List<ProjektKriteriumDTO> getSubKriterien(Long id) {
        return dbHelper.getSubKriterien(id);
    }
    
    /**
     * @param stichtag
     * @return
     */
    public static ProjektListeDTO getProjekte(Date stichtag) {
        return dbHelper.getProjekte(stichtag);
    }
    
    /**
     * @param projekt
     * @param appId
     * @return
     */
    public static List<ProjektToAppDTO> getProjektApps(ProjektDTO projekt, Integer appId) {
        return dbHelper.getProjektApps(projekt, appId);
    }
    
    /**
     * @param projekt
     * @param appId
     */
    public static ProjektToAppDTO getFirstProjektApp(ProjektDTO projekt, Integer appId) {
        return dbHelper.getFirstProjektApp(projekt, appId);
    }
    
    /**
     * @param projekt
     * @param appId
     * @param fromBereichId
     * @return
     */
    public static ProjektToAppDTO getNextProjektApp(ProjektDTO projekt, Integer appId, Integer fromBereichId) {
        return dbHelper.getNextProjektApp(projekt, appId, fromBereichId);
    }
    
    /**
     * @param projekt
     * @param appId
     * @param fromBereichId
     * @return
     */
    public static ProjektToAppDTO getPreviousProjektApp(ProjektDTO projekt, Integer appId, Integer fromBereichId) {
        return dbHelper.getPreviousProjektApp(projekt, appId, fromBereichId);
    }
    
    /**
     * @param id
     * @return
     */
    public static ProjektKriteriumDTO getProjektKriteriumById(Long id) {
        return dbHelper.getProjektKriteriumById(id);
    }
    
    /**
     * @param selectedProjekt
     * @param kategorieId
     * @return
     */
    public static List<ProjektKriteriumDTO> getMandatoryKriterien(ProjektDTO selectedProjekt, Long kategorieId) {
        // Without a Kategorie id the mandatory Kriterien of the whole Projekt are returned; with
        // one, those of that Kategorie, and the Projekt argument is then not used.
        if (kategorieId == null) {
            return dbHelper.getMandatoryKriterien(selectedProjekt);
        } else {
            return dbHelper.getMandatoryKriterien(kategorieId);
        }
    }
    
    /**
     * @return
     */
    public static List<EberDTO> getHofeber() {
        return dbHelper.getHofeber();
    }
    
    /**
     * @param name
     * @return
     */
    public static EberDTO getHofeberByName(String name) {
        return dbHelper.getHofeberByName(name);
    }
    
    /**
     * @return
     */
    public static EberDTO getCurrentEber() {
        return currentEber;
    }

    /**
     * @param currentEber
     */
    public static void setCurrentEber(EberDTO currentEber) {
        DataUtil.currentEber = currentEber;
    }
    
    /**
     * @return
     */
    public static List<TierarztDTO> getTieraerzte() {
        return dbHelper.getTieraerzte();
    }
    
    /**
     * @param probennahme
     * @return
     * @throws BusinessException
     */
    public static VetProbennahmeDTO saveVetProbennahmeLocal(VetProbennahmeDTO probennahme) throws BusinessException {
        // Update when a pk exists; otherwise the inserted object with its new pk is returned.
        if (probennahme.getPk() != null) {
            dbHelper.updateVetProbennahme(probennahme);
        } else {
            probennahme = dbHelper.insertVetProbennahme(probennahme);
        }
        return probennahme;
    }
    
    /**
     * save vetprobennahme online or local depending on connectivity
     * 
     * @param context
     * @param cm
     * @param probennahme
     * @return
     * @throws IOException
     * @throws BusinessException
     */
    public static VetProbennahmeDTO saveVetProbennahme(Context context, ConnectivityManager cm, VetProbennahmeDTO probennahme) throws IOException, BusinessException, WarningException {
        // Offline: dirty local save; online: upload through persistVetProbennahme. Both return the
        // stored object.
        if (! ConnectivityUtil.checkServerState(context, cm)) {
            probennahme.setDirty(1);
            return saveVetProbennahmeLocal(probennahme);
        } else {
            return persistVetProbennahme(probennahme);
        }
    }
    
    /**
     * Uploads one Probennahme when login succeeds, otherwise returns the argument unchanged. 409
     * becomes a WarningException and other non-200 codes a BusinessException.
     */
    private static VetProbennahmeDTO persistVetProbennahme(VetProbennahmeDTO probennahme) throws BusinessException, WarningException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                HttpResponse response;
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        Configuration.get("host") + "webVet/services/webvetws/saveVetProbennahme/" + Configuration.getLoginData(context).getSessionId());

                XStream xStream = getXStream();
                xStream.processAnnotations(VetProbennahmeDTO.class);
                xStream.setMode(XStream.NO_REFERENCES);
                String[] dateFormats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", dateFormats, TimeZone.getDefault()));
                StringEntity jsonEntity = new StringEntity(xStream.toXML(probennahme), HTTP.UTF_8);
                jsonEntity.setContentType("text/xml");
                httppost.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                httppost.setEntity(jsonEntity);

                response = httpclient.execute(httppost);

                String response_message = HttpUtil.getResponseMessage(response.getEntity());
                
                // consume response
                jsonEntity.consumeContent();
                
                // Two local saves on 200: the sent Probennahme is stored first to obtain its pk,
                // then the server's copy takes that pk and dirty 0 and overwrites the same row.
                // Example: a new entry is inserted as pk 7, the server copy gets pk 7 and updates
                // row 7.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    Long pk = saveVetProbennahmeLocal(probennahme).getPk();
                    VetProbennahmeDTO vetProbennahme = deSerializeVetProbennahme(response_message);
                    vetProbennahme.setDirty(0);
                    vetProbennahme.setPk(pk);
                    probennahme = saveVetProbennahmeLocal(vetProbennahme);
                    
                } else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
                    throw new WarningException(response_message);
                } else {
                    throw new BusinessException(response_message);
                }
                
            } catch (IOException e) {
                Log.e(TAG, "error persisting vetprobennahme", e);
                throw new BusinessException(e.getMessage());
            }
        }
        return probennahme;
    }
    
    /**
     * @param id
     * @return
     */
    public static TierarztDTO getTierarztById(Long id) {
        return dbHelper.getTierarztById(id);
    }
    
    /**
     * @param id
     * @return
     */
    public static VetProgrammartDTO getVetProgrammartById(Long id) {
        return dbHelper.getVetProgrammartById(id);
    }
    
    /**
     * @param id
     * @return
     */
    public static VetEinsendegrundDTO getVetEinsendegrundById(Long id) {
        return dbHelper.getVetEinsendegrundById(id);
    }
    
    /**
     * @return
     */
    public static List<VetProgrammartDTO> getVetProgrammarten() {
        return dbHelper.getVetProgrammarten();
    }
    
    /**
     * @param programmartId
     * @return
     */
    public static List<VetEinsendegrundDTO> getVetEinsendegruendeByProgrammart(Long programmartId) {
        return dbHelper.getVetEinsendegruendeByProgrammart(programmartId);
    }
    
    /**
     * @return
     */
    public static boolean checkOfflineVetProbennahmen() {
        return dbHelper.checkOfflineVetProbennahmen();
    }
    
    /**
     * @return
     */
    public static List<VetProbennahmeDTO> getOfflineVetProbennahmen() {
        return dbHelper.getOfflineVetProbennahmen();
    }
    
    /**
     * @param pk
     * @return
     */
    public static VetProbennahmeDTO getVetProbennahmeByPk(Long pk) {
        return dbHelper.getVetProbennahmeByPk(pk);
    }
    
    /**
     * get EberDTO by ref_id
     * 
     * @param idEber ref_id
     * @return
     */
    public static EberDTO getEberById(Long idEber) {
        return dbHelper.getEber(idEber);
    }
    
    /**
     * @return
     */
    public static VetProbennahmeDTO getCurrentProbennahme() {
        return currentProbennahme;
    }
    
    /**
     * @param currentProbennahme
     */
    public static void setCurrentProbennahme(VetProbennahmeDTO currentProbennahme) {
        DataUtil.currentProbennahme = currentProbennahme;
    }
    
    /**
     * @return
     */
    public static VetProbennahmeDTO getLastVetProbennahme() {
        return dbHelper.getLastVetProbennahme();
    }
    
    /**
     * @param pk
     * @return
     */
    public static ProjektKriteriumDetailDTO getProjektKriteriumDetailById(Long pk) {
        return dbHelper.getProjektKriteriumDetailById(pk);
    }
    
    /**
     * @return
     */
    public static VetProbennahmeDTO getLastProbennahmeInput() {
        return lastProbennahmeInput;
    }

    /**
     * @param lastProbennahmeInput
     */
    public static void setLastProbennahmeInput(VetProbennahmeDTO lastProbennahmeInput) {
        DataUtil.lastProbennahmeInput = lastProbennahmeInput;
    }
    
    /**
     * @param date
     * @param searchAbsetzGruppe
     * @param showInactive
     * @return
     */
    public static List<AbsetzGruppeDTO> getAbsetzGruppen(Date date, String searchAbsetzGruppe, boolean showInactive) {
        return dbHelper.getAbsetzGruppen(date, searchAbsetzGruppe, showInactive);
    }
    
    /**
     * @param pk
     * @return
     */
    public static AbsetzGruppeDTO getAbsetzGruppeById(Long pk) {
        return dbHelper.getAbsetzGruppeById(pk);
    }
    
    /**
     * @param pk
     * @return
     */
    public static AbsetzGruppeDTO getAbsetzGruppeByPk(Long pk) {
        return dbHelper.getAbsetzGruppeByPk(pk);
    }
    
    /**
     * @return
     */
    public static BelegungDTO getCurrentBelegung() {
        return currentBelegung;
    }

    public static void setCurrentBelegung(BelegungDTO currentBelegung) {
        DataUtil.currentBelegung = currentBelegung;
    }
    
    /**
     * @param refId
     * @return
     */
    public static BelegungDTO getBelegungById(Long refId) {
        return dbHelper.getBelegungById(refId);
    }
    
    /**
     * @return
     */
    public static List<FerkelVerlustDTO> getFerkelVerluste() {
        return dbHelper.getFerkelVerluste();
    }
    
    /**
     * @return
     */
    public static List<FerkelVerlustDTO> getOfflineFerkelVerluste() {
        return dbHelper.getOfflineFerkelVerluste();
    }
    
    /**
     * @return
     */
    public static List<StallBegehungDTO> getOfflineStallBegehungen() {
        return dbHelper.getOfflineStallBegehungen();
    }
    
    public static List<WiegungDTO> getOfflineWiegungen() {
        return dbHelper.getOfflineWiegungen();
    }
    
    /**
     * @param pk
     * @return
     */
    public static FerkelVerlustDTO getFerkelVerlustByPk(Long pk) {
        return dbHelper.getFerkelVerlustByPk(pk);
    }
    
    /**
     * @param absetzGruppe
     * @return
     */
    public static FerkelVerlustDTO getFerkelVerlustByAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
        return dbHelper.getFerkelVerlustByAbsetzGruppe(absetzGruppe);
    }
    
    /**
     * save FerkelVerlust online or local depending on connectivity
     * 
     * @param context
     * @param cm
     * @param ferkelVerlust
     * @throws IOException
     * @throws BusinessException
     */
    public static void saveFerkelVerlust(Context context, ConnectivityManager cm, FerkelVerlustDTO ferkelVerlust) throws IOException, BusinessException {
        // Offline the entry is stored locally. Online, an entry with an Anzahl is uploaded, while
        // one without Anzahl is removed: on the server when it has a server id, otherwise only
        // locally.
        if (! ConnectivityUtil.checkServerState(context, cm)) {
            if ((ferkelVerlust.getId() != null) || (ferkelVerlust.getAnzahl() != null)) {
                // nur dirty setzen wenn bereits ids da oder neue anzahl, ansonsten irrelevant für online speicherung
                // kann nur noch gedeleted werden wenn bereits eine satzid existiert
                ferkelVerlust.setDirty(1);
            }
            saveFerkelVerlustLocal(ferkelVerlust);
        } else {
            if (ferkelVerlust.getAnzahl() != null) {
                persistFerkelVerlust(ferkelVerlust);
            }
            else if (ferkelVerlust.getAnzahl() == null) {
                if (ferkelVerlust.getId() != null) {
                    deleteFerkelVerlust(ferkelVerlust);
                } else {
                    // at least remove locally
                    dbHelper.deleteFerkelVerlust(ferkelVerlust);
                }
            }
        }
    }
    
    /**
     * @param ferkelVerlust
     * @throws BusinessException
     */
    public static void saveFerkelVerlustLocal(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        // Key order: local pk first, then server id, else a new row. Example: a downloaded entry
        // with id 12 but no pk updates the row holding id 12, or is inserted when none exists.
        if (ferkelVerlust.getPk() != null) {
            dbHelper.updateFerkelVerlust(ferkelVerlust);
        } else if (ferkelVerlust.getId() != null) {
            // update per server-id first
            if (dbHelper.updateFerkelVerlustById(ferkelVerlust) == 0) {
                // update not executed -> satz dont exists
                dbHelper.insertFerkelVerlust(ferkelVerlust);
            }
        } else {
            dbHelper.insertFerkelVerlust(ferkelVerlust);
        }
    }
    
    /**
     * On 200 the server's answer supplies the server id and the AbsetzGruppe; both are copied onto
     * the sent object, which is then saved locally with the key order of saveFerkelVerlustLocal.
     * Any other status raises the body text.
     */
    private static void persistFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                HttpResponse response;
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        Configuration.get("host") + "/services/smallpigws/saveFerkelVerlust/" + Configuration.getLoginData(context).getSessionId());

                XStream xStream = getXStream();
                xStream.processAnnotations(FerkelVerlustDTO.class);
                xStream.setMode(XStream.NO_REFERENCES);
                String[] dateFormats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", dateFormats, TimeZone.getDefault()));
                StringEntity jsonEntity = new StringEntity(xStream.toXML(ferkelVerlust), HTTP.UTF_8);
                jsonEntity.setContentType("text/xml");
                httppost.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                httppost.setEntity(jsonEntity);

                response = httpclient.execute(httppost);

                String response_message = HttpUtil.getResponseMessage(response.getEntity());

                // consume response
                jsonEntity.consumeContent();

                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(response_message);
                }
                
                FerkelVerlustDTO ferkelVerlustResponse = deSerializeFerkelVerlust(response_message);
                
                ferkelVerlust.setId(ferkelVerlustResponse.getId());
                ferkelVerlust.setAbsetzGruppe(ferkelVerlustResponse.getAbsetzGruppe());

                saveFerkelVerlustLocal(ferkelVerlust);
                
            } catch (IOException e) {
                Log.e(TAG, "error persisting ferkelverlust", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

	/**
	 * The server answers a delete with the updated AbsetzGruppe, which is written over the local
	 * row with the same server id. The local Ferkelverlust row is removed only when it has a local
	 * pk.
	 */
	private static void deleteFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
		if (ConnectivityUtil.login(context) != null) {
			try {
				HttpClient client = new DefaultHttpClient();
				String url = Configuration.get("host") + "/services/smallpigws/deleteFerkelVerlust/" + Configuration.getLoginData(context).getSessionId();

				HttpPost post = new HttpPost(url);

				XStream xstream = getXStream();

				xstream.processAnnotations(FerkelVerlustDTO.class);

				xstream.setMode(XStream.NO_REFERENCES);
				xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }, TimeZone.getDefault()));

				StringEntity entity = new StringEntity(xstream.toXML(ferkelVerlust), "UTF-8");

				entity.setContentType("text/xml");

				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(entity);

				HttpResponse httpResponse = client.execute(post);
				HttpEntity responseEntity = httpResponse.getEntity();

				String message = HttpUtil.getResponseMessage(responseEntity);

				entity.consumeContent();

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					AbsetzGruppeDTO absetzGruppeDTO = deSerializeAbsetzGruppe(message);

					dbHelper.updateAbsetzGruppeById(absetzGruppeDTO);

					if (ferkelVerlust.getPk() != null) {
						dbHelper.deleteFerkelVerlust(ferkelVerlust);
					}
				} else {
					throw new BusinessException(message);
				}

			} catch (IOException e) {
				Log.e(TAG, "error deleting ferkelverlust", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}

	/**
	 * Parses the Ferkelverlust returned by the save endpoint; only its id and AbsetzGruppe are
	 * used by the caller.
	 */
	private static FerkelVerlustDTO deSerializeFerkelVerlust(String xml) {
		FerkelVerlustDTO ferkelVerlust = null;

		XStream xstream = getXStream();

		xstream.processAnnotations(FerkelVerlustDTO.class);

		xstream.registerLocalConverter(FerkelVerlustDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }));

		ferkelVerlust = (FerkelVerlustDTO) xstream.fromXML(xml);

		return ferkelVerlust;
	}

	/**
	 * Parses the AbsetzGruppe returned by the delete endpoint.
	 */
	private static AbsetzGruppeDTO deSerializeAbsetzGruppe(String xml) {
		AbsetzGruppeDTO result = null;

		XStream xstream = getXStream();

		xstream.processAnnotations(AbsetzGruppeDTO.class);

		xstream.registerLocalConverter(AbsetzGruppeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }));

		result = (AbsetzGruppeDTO) xstream.fromXML(xml);

		return result;
	}

	public static boolean checkOfflineFerkelVerluste() {
		return dbHelper.checkOfflineFerkelVerluste();
	}

	public static boolean checkOfflineStallBegehungen() {
		return dbHelper.checkOfflineStallBegehungen();
	}

	public static boolean checkOfflineWiegungen() {
		return dbHelper.checkOfflineWiegungen();
	}

	public static void deleteFerkelVerluste() {
		dbHelper.emptyFerkelVerlustTable();
	}

	public static void deleteVetProbennahmen() {
		dbHelper.emptyVetProbennahmeTable();
	}

	/**
	 * Link rows between Absetzgruppen and Wuerfe are removed before the groups themselves.
	 */
	public static void deleteAbgsetzGruppen() {
		dbHelper.emptyAbsetzGruppeToWurfTable();
		dbHelper.emptyAbsetzGruppeTable();
	}

	public static void deleteAmmenWurfDetails() {
		dbHelper.emptyAmmenWurfDetailTable();
	}

	public static void deleteWiegungen() {
		dbHelper.emptyWiegungenTable();
	}

	public static void deleteGebutrtsGewichte() {
		dbHelper.emptyGeburtsGewichtTable();
	}

	/**
	 * Streams the BetriebKfz list: on 200 the table is emptied and each parsed entry inserted;
	 * other codes raise the body text.
	 */
	public static void synchronizeKfzKennzeichen() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getKfzKennzeichen/" + Configuration.getLoginData(context).getSessionId());

			HttpResponse httpResponse = client.execute(post);
			HttpEntity responseEntity = httpResponse.getEntity();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				dbHelper.emptyBetriebKfzTable();
				deSerializeKfzKennzeichen(responseEntity.getContent());
				responseEntity.consumeContent();
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(responseEntity.getContent()));

				String line = "";
				String content = "";

				while ((line = rd.readLine()) != null) {
					content += line;
				}

				responseEntity.consumeContent();

				throw new BusinessException(content);
			}
		} catch (IOException e) {
			Log.e(TAG, "error synchronizing projekte", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());
		}
	}

	private static void deSerializeKfzKennzeichen(InputStream is) throws BusinessException {
		try {
			XStream xstream = getXStream();

			xstream.processAnnotations(BetriebKfzDTO.class);

			ObjectInputStream in = xstream.createObjectInputStream(is);

			long start = System.currentTimeMillis();

			try {
				// The loop ends either on a null object or on EOFException; both count as a normal
				// end.
				while (true) {
					BetriebKfzDTO betriebKfz = (BetriebKfzDTO) in.readObject();

					if (betriebKfz == null) {
						break;
					} else {
						dbHelper.insertBetriebKfz(betriebKfz);
					}
				}
			} catch (EOFException e) {
				Log.d(TAG, "deSerializeKfzKennzeichen finished");
			}

			long end = System.currentTimeMillis();

			Log.i(TAG, "deSerializeKfzKennzeichen finished in " + (end - start) + " ms");
		} catch (Exception e) {
			Log.e(TAG, "error deSerializeKfzKennzeichen", e);
			throw new BusinessException(e.getMessage());
		}
	}

	public static List<BetriebKfzDTO> getKfzKennzeichen() {
		return dbHelper.getKfzKennzeichen();
	}

	public static SelektionListeDTO getEinzeltiereByTaetNrPattern(String taetNrPattern) {
		return dbHelper.getEinzeltiereByTaetNrPattern(taetNrPattern);
	}

	public static SelektionDTO getEinzeltiereByTaetNr(String taetNr) {
		return dbHelper.getEinzeltierByTaetNr(taetNr);
	}

	/**
	 * Returns null at once when the server is unreachable. An empty 200 body also gives null,
	 * other codes a BusinessException, and an IOException is logged and gives null.
	 */
	public static SelektionDTO getSelektionByTaetNr(Context context, ConnectivityManager cm, String taetnrSel) throws BusinessException {
		SelektionDTO selektion = null;

		try {
			if (!ConnectivityUtil.checkServerState(context, cm)) {
				return null;
			}

			HttpClient client = new DefaultHttpClient();
			String url = Configuration.get("host") + "/services/smallpigws/getSelektionByTaetNr/" + Configuration.getLoginData(context).getSessionId();

			HttpPost post = new HttpPost(url);

			// The TaetNr string itself is the request body, labeled as XML.
			StringEntity entity = new StringEntity(taetnrSel, "UTF-8");

			entity.setContentType("text/xml");

			post.setHeader("content-type", "application/xml;charset=UTF-8");
			post.setEntity(entity);

			HttpResponse httpResponse = client.execute(post);
			HttpEntity responseEntity = httpResponse.getEntity();

			String message = HttpUtil.getResponseMessage(responseEntity);

			responseEntity.consumeContent();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				if (!"".equals(message)) {
					XStream xstream = getXStream();
					xstream.processAnnotations(SelektionDTO.class);

					xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }));

					selektion = (SelektionDTO) xstream.fromXML(message);
				}
			} else {
				throw new BusinessException(message);
			}
		} catch (IOException e) {
			Log.e(TAG, "error getting selektion", e);
		}

		return selektion;
	}

	public static SelektionListeDTO getEinzeltiereByOmNrPattern(String omNrPattern) {
		return dbHelper.getEinzeltiereByOmNrPattern(omNrPattern);
	}

	public static SelektionListeDTO getEinzeltiereByPvcNummerPattern(String pvcNummerPattern) {
		return dbHelper.getEinzeltiereByPvcNummerPattern(pvcNummerPattern);
	}

	public static SelektionListeDTO getEinzeltiereBySelOmNrPattern(String omNrPattern) {
		return dbHelper.getEinzeltiereBySelOmNrPattern(omNrPattern);
	}

	public static void clearWurfVerwendungen() {
		dbHelper.emptyWurfVerwendungTable();
	}

	public static WurfVerwendungDTO insertWurfVerwendung(WurfVerwendungDTO wurfVerwendung) throws BusinessException {
		return dbHelper.insertWurfVerwendung(wurfVerwendung);
	}

	public static List<WurfVerwendungDTO> getWurfVerwendungen() {
		return dbHelper.getWurfVerwendungen();
	}

	/**
	 * A null id returns null without a query.
	 */
	public static WurfVerwendungDTO getWurfVerwendung(Integer verwendungId) {
		WurfVerwendungDTO result = null;

		if (verwendungId != null) {
			result = dbHelper.getWurfVerwendung(verwendungId);
		}

		return result;
	}

	/**
	 * Returns the Verwendungen sharing the GruppenCode of the current one. A null id returns null,
	 * and the current id must exist locally, or reading its GruppenCode fails.
	 */
	public static List<WurfVerwendungDTO> getAvailableVerwendungen(Integer currentVerwendungId) {
		List<WurfVerwendungDTO> result = null;

		if (currentVerwendungId != null) {
			WurfVerwendungDTO current = dbHelper.getWurfVerwendung(currentVerwendungId);
			result = dbHelper.getAvailableVerwendungen(current.getGruppenCode());
		}

		return result;
	}

	/**
	 * After a 200 answer the table is emptied, the whole stream is parsed into a list, and only
	 * then are the rows inserted, so a parse error leaves the table empty rather than half filled.
	 */
	public static void synchronizeSelektionsBewertung() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getSelektionsBewertungen/" + Configuration.getLoginData(context).getSessionId());

			HttpResponse httpResponse = client.execute(post);
			HttpEntity responseEntity = httpResponse.getEntity();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				dbHelper.emptySelektionsBewertungTable();

				List<SelektionsBewertungDTO> selektionsBewertungen = deSerializeSelektionsBewertungen(responseEntity.getContent());

				for (SelektionsBewertungDTO selektionsBewertung : selektionsBewertungen) {
					dbHelper.insertSelektionsBewertung(selektionsBewertung);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(responseEntity.getContent()));

				String line = "";
				String content = "";

				while ((line = rd.readLine()) != null) {
					content += line;
				}

				responseEntity.consumeContent();

				throw new BusinessException(content);
			}
		} catch (IOException e) {
			Log.e(TAG, "error synchronizing selektions bewertungen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_selektionsbewertungen) + " " + e.getMessage());
		}
	}

	/**
	 * EOFException is the normal end of the XStream object stream, and a null object ends it too;
	 * any other error becomes a BusinessException prefixed with the method name.
	 */
	private static List<SelektionsBewertungDTO> deSerializeSelektionsBewertungen(InputStream is) throws IOException, BusinessException {
		XStream xstream = getXStream();

		xstream.processAnnotations(SelektionsBewertungDTO.class);

		xstream.registerConverter(new CollectionConverter(xstream.getMapper()));

		ObjectInputStream in = xstream.createObjectInputStream(is);

		List<SelektionsBewertungDTO> result = new ArrayList<SelektionsBewertungDTO>();

		try {
			while (true) {
				SelektionsBewertungDTO selektionsBewertung = (SelektionsBewertungDTO) in.readObject();

				if (selektionsBewertung == null) {
					break;
				} else {
					result.add(selektionsBewertung);
				}
			}
		} catch (EOFException e) {
			// end of stream reached
		} catch (Exception e) {
			throw new BusinessException("deSerializeSelektionsBewertungen - " + e.getMessage());
		}

		return result;
	}

	public static List<SelektionsBewertungDTO> getSelektionsBewertungen(Integer projektId) {
		return dbHelper.getSelektionsBewertungen(projektId);
	}

	/**
	 * Same flow for Wurf-Bewertungen: empty on 200, parse the full stream into a list, then
	 * insert.
	 */
	public static void synchronizeWurfBewertungen() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getWurfBewertungen/" + Configuration.getLoginData(context).getSessionId());

			HttpResponse httpResponse = client.execute(post);
			HttpEntity responseEntity = httpResponse.getEntity();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				dbHelper.emptyWurfBewertungTable();

				List<WurfBewertungDTO> wurfBewertungen = deSerializeWurfBewertungen(responseEntity.getContent());

				for (WurfBewertungDTO wurfBewertung : wurfBewertungen) {
					dbHelper.insertWurfBewertung(wurfBewertung);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(responseEntity.getContent()));

				String line = "";
				String content = "";

				while ((line = rd.readLine()) != null) {
					content += line;
				}

				responseEntity.consumeContent();

				throw new BusinessException(content);
			}
		} catch (IOException e) {
			Log.e(TAG, "error synchronizing wurf bewertungen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_wurfbewertungen) + " " + e.getMessage());
		}
	}

	/**
	 * Collects WurfBewertungDTO objects until EOFException or a null object; other read errors are
	 * logged and wrapped.
	 */
	private static List<WurfBewertungDTO> deSerializeWurfBewertungen(InputStream is) throws IOException, BusinessException {
		XStream xstream = getXStream();

		xstream.processAnnotations(WurfBewertungDTO.class);

		xstream.registerConverter(new CollectionConverter(xstream.getMapper()));

		ObjectInputStream in = xstream.createObjectInputStream(is);

		List<WurfBewertungDTO> result = new ArrayList<WurfBewertungDTO>();

		try {
			while (true) {
				WurfBewertungDTO wurfBewertung = (WurfBewertungDTO) in.readObject();

				if (wurfBewertung == null) {
					break;
				} else {
					result.add(wurfBewertung);
				}
			}
		} catch (EOFException e) {
			// end of stream reached
		} catch (Exception e) {
			Log.e(TAG, "error deserializing wurfbewertung", e);
			throw new BusinessException("deSerializeWurfBewertungen - " + e.getMessage());
		}

		return result;
	}

	public static List<WurfBewertungDTO> getWurfBewertungen(Integer projektId) {
		return dbHelper.getWurfBewertungen(projektId);
	}

	public static SQLiteDatabase getReadableDataBase() {
		return dbHelper.getReadableDataBase();
	}

	public static SelektionDTO getSelektionByPvcNummer(Integer pvcNummer) {
		return dbHelper.getSelektionByPvcNummer(pvcNummer);
	}

	public static SelektionDTO getSelektionBySelOM(Integer selOmNr) {
		return dbHelper.getSelektionBySelOM(selOmNr);
	}

	/**
	 * The record is written locally before any network call, so it stays on the device even if the
	 * upload throws.
	 */
	public static void saveStallBegehung(Context context, ConnectivityManager cm, StallBegehungDTO stallBegehung, Boolean gpsWarningMode) throws IOException,
			BusinessException, WarningException {
		saveStallBegehungLocal(stallBegehung);

		// Online it is then uploaded; offline it is flagged dirty and written once more.
		if (ConnectivityUtil.checkServerState(context, cm)) { // trying to persist data directly to server
			persistStallBegehung(stallBegehung);
		} else { // persist data locally if server is not available
			stallBegehung.setDirty(1);
			saveStallBegehungLocal(stallBegehung);
		}
	}

	public static void saveStallBegehungLocal(StallBegehungDTO stallBegehung) throws BusinessException {
		if (stallBegehung.getPk() != null) { // update
			dbHelper.updateStallBegehung(stallBegehung);
		} else { // insert
			dbHelper.insertStallBegehung(stallBegehung);
		}
	}

	/**
	 * Uploads one Stallbegehung when login succeeds. 409 raises a WarningException, 200 clears the
	 * dirty flag and saves the record locally, and other codes raise a BusinessException with the
	 * body.
	 */
	public static void persistStallBegehung(StallBegehungDTO stallBegehung) throws BusinessException, WarningException {
		if (ConnectivityUtil.login(context) != null) {
			try {
				HttpClient client = new DefaultHttpClient();
				String url = Configuration.get("host") + "/services/smallpigws/saveStallBegehung/" + Configuration.getLoginData(context).getSessionId();

				HttpPost post = new HttpPost(url);

				XStream xstream = getXStream();

				xstream.processAnnotations(StallBegehungDTO.class);

				xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }, TimeZone.getDefault()));

				StringEntity entity = new StringEntity(xstream.toXML(stallBegehung), "UTF-8");

				entity.setContentType("text/xml");

				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(entity);

				HttpResponse httpResponse = client.execute(post);
				HttpEntity responseEntity = httpResponse.getEntity();

				String message = HttpUtil.getResponseMessage(responseEntity);

				if (httpResponse.getStatusLine().getStatusCode() == 409) { // Conflict

					throw new WarningException(message);
				} else if (httpResponse.getStatusLine().getStatusCode() == 200) {
					stallBegehung.setDirty(0);
					saveStallBegehungLocal(stallBegehung);
				} else {
					throw new BusinessException(message);
				}

			} catch (IOException e) {
				Log.e(TAG, "error persisting stammdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
	}

	/**
	 * Lieferschein-Formulare: on 200 the table is emptied, the stream is parsed completely into a
	 * list, and the list is inserted.
	 */
	public static void synchronizeLieferscheinFormulare() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getLieferscheinFormulare/" + Configuration.getLoginData(context).getSessionId());

			HttpResponse httpResponse = client.execute(post);
			HttpEntity responseEntity = httpResponse.getEntity();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				dbHelper.emptyLieferscheinFormularTable();

				List<LieferscheinFormularDTO> lieferscheinFormulare = deSerializeLieferscheinFormulare(responseEntity.getContent());

				for (LieferscheinFormularDTO lieferscheinFormular : lieferscheinFormulare) {
					dbHelper.insertLieferscheinFormular(lieferscheinFormular);
				}
			} else {
				BufferedReader rd = new BufferedReader(new InputStreamReader(responseEntity.getContent()));

				String line = "";
				String content = "";

				while ((line = rd.readLine()) != null) {
					content += line;
				}

				responseEntity.consumeContent();

				throw new BusinessException(content);
			}
		} catch (IOException e) {
			Log.e(TAG, "error synchronizing lieferschein formulare", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_lfsch_formulare) + " " + e.getMessage());
		}
	}

	private static StallBegehungDTO deSerializeStallBegehung(String xml) {
		StallBegehungDTO stallBegehung = null;

		XStream xstream = getXStream();

		xstream.processAnnotations(StallBegehungDTO.class);

		xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }));

		stallBegehung = (StallBegehungDTO) xstream.fromXML(xml);

		return stallBegehung;
	}

	public static StallBegehungDTO getStallBegehung(SauDTO sau) {
		return dbHelper.getStallBegehung(sau);
	}

	public static void deleteStallBegehung(StallBegehungDTO stallBegehung) {
		dbHelper.deleteStallBegehung(stallBegehung);
	}

	/**
	 * Collects LieferscheinFormularDTO objects until EOFException or a null object; other errors
	 * are logged and wrapped.
	 */
	private static List<LieferscheinFormularDTO> deSerializeLieferscheinFormulare(InputStream is) throws IOException, BusinessException {
		XStream xstream = getXStream();

		xstream.processAnnotations(LieferscheinFormularDTO.class);

		xstream.registerConverter(new CollectionConverter(xstream.getMapper()));

		ObjectInputStream in = xstream.createObjectInputStream(is);

		List<LieferscheinFormularDTO> result = new ArrayList<LieferscheinFormularDTO>();

		try {
			while (true) {
				LieferscheinFormularDTO lieferscheinFormular = (LieferscheinFormularDTO) in.readObject();

				if (lieferscheinFormular == null) {
					break;
				} else {
					result.add(lieferscheinFormular);
				}
			}
		} catch (EOFException e) {
			// end of stream reached
		} catch (Exception e) {
			Log.e(TAG, "error deserializing lieferschein formular", e);

			throw new BusinessException("deSerializeLieferscheinFormulare - " + e.getMessage());
		}

		return result;
	}

	public static List<LieferscheinFormularDTO> getLieferscheinFormulare() {
		return dbHelper.getLieferscheinFormulare();
	}

	public static SelektionDTO getSelektionByProbenId(Long probenId) {
		return dbHelper.getSelektionByProbenId(probenId);
	}
	
	/**
	 * looks up a Kommentar for the given Kommentar Pk and field name
	 * @param kommentarPk Pk of the kommentar
	 * @param fieldname name of the field
	 * @return a Kommentar or null, if not found
	 */
	public static KommentarDTO getKommentar(Integer kommentarPk, String fieldname){
		return dbHelper.getKommentar(kommentarPk, fieldname);
	}
	
	/**
	 * Returns the Einzeltier with the given PVC Nummer from internal database
	 * @param pvcNummer PVC Nummer of the einzeltier
	 * @return Einzeltier DTO or null, if not found
	 */
	public static SelektionDTO getEinzeltierByPvcNummer(Integer pvcNummer){
		return dbHelper.getEinzeltierByPvcNummer(pvcNummer);
	}
	
	/**
	 * Returns the Einzeltier with the given SelOM Nummer from internal database
	 * @param selOm SelOM Nummer of the einzeltier
	 * @return Einzeltier DTO or null, if not found
	 */
	public static SelektionDTO getEinzeltierBySelOm(Integer selOm){
		return dbHelper.getEinzeltierBySelOm(selOm);
	}
	
	/**
	 * Returns the Einzeltier with the given PVC Nummer from Server
	 * @param context 
	 * @param connectivityManager 
	 * @param pvcNummer PVC Nummer of the einzeltier
	 * @return Einzeltier DTO or null, if not found or no connection
	 */
	public static SelektionDTO getEinzeltierByPvcNummer(Context context, ConnectivityManager connectivityManager, Integer pvcNummer) throws BusinessException{
		// Offline returns null. Online, the PVC number as text is the body, so pvcNummer must not
		// be null. An empty 200 body gives null, other codes a BusinessException, and an
		// IOException is logged and gives null.
		SelektionDTO einzeltier = null;
		try {
			if(ConnectivityUtil.
					checkServerState(context, connectivityManager)){
				HttpClient client = new DefaultHttpClient();
		    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getEinzeltierByPvcNummer/" + 
		    												Configuration.getLoginData(context).getSessionId());
		    	StringEntity myEntity = new StringEntity(pvcNummer.toString(), HTTP.UTF_8);
		    	myEntity.setContentType("text/xml");
		    	post.setHeader("content-type", "application/xml"+";charset="+ HTTP.UTF_8 );
		    	post.setEntity(myEntity);

		    	HttpResponse response = client.execute(post);
		    	HttpEntity responseEntity = response.getEntity();
	        	String message = HttpUtil.getResponseMessage(responseEntity);
	        	
	        	responseEntity.consumeContent();
	        	
	        	if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {	
	        		if(!"".equals(message)) {
	        			XStream xStream = getXStream();
			    		xStream.processAnnotations(SelektionDTO.class);
			    		
			    		String[] formats = new String[] {"yyyy-MM-dd'T'HH:mm:ss'Z'","yyyy-MM-dd"};
			    		xStream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
			    		
			    		einzeltier = (SelektionDTO)xStream.fromXML(message);
	        		}
				} else {
					throw new BusinessException(message);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "error getting selektion", e);
		}
		
		return einzeltier;
	}
	
	/**
	 * Returns the Einzeltier with the given SelOM Nummer from standard server
	 * @param context 
	 * @param connectivityManager 
	 * @param selOm SelOM Nummer of the einzeltier
	 * @return Einzeltier DTO or null, if not found
	 */
	public static SelektionDTO getEinzeltierBySelOm(Context context, ConnectivityManager connectivityManager, Integer selOm) throws BusinessException{
		// Same request pattern with the SelOM number as body text; selOm must not be null for the
		// same reason.
		SelektionDTO einzeltier = null;
		try {
			if(ConnectivityUtil.
					checkServerState(context, connectivityManager)){
				HttpClient client = new DefaultHttpClient();
		    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getEinzeltierBySelOm/" + 
		    												Configuration.getLoginData(context).getSessionId());
		    	StringEntity myEntity = new StringEntity(selOm.toString(), HTTP.UTF_8);
		    	myEntity.setContentType("text/xml");
		    	post.setHeader("content-type", "application/xml"+";charset="+ HTTP.UTF_8 );
		    	post.setEntity(myEntity);

		    	HttpResponse response = client.execute(post);
		    	HttpEntity responseEntity = response.getEntity();
	        	String message = HttpUtil.getResponseMessage(responseEntity);
	        	
	        	responseEntity.consumeContent();
	        	
	        	if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        		if(!"".equals(message)) {
			    		XStream xStream = getXStream();
			    		xStream.processAnnotations(SelektionDTO.class);
			    		
			    		String[] formats = new String[] {"yyyy-MM-dd'T'HH:mm:ss'Z'","yyyy-MM-dd"};
			    		xStream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
			    		
			    		einzeltier = (SelektionDTO)xStream.fromXML(message);
	        		}
				} else {
					throw new BusinessException(message);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "error getting selektion", e);
		}
		
		return einzeltier;
	}
	
	/**
	 * Returns all Abferkelungen from Datenbank which are created offline.
	 */
	public static WurfListeDTO getOfflineAbferkelungen() {
		return dbHelper.getOfflineAbferkelungen();
	}
	
	/**
	 * returns whether this Wurf needs to be versetzt in detail mode 
	 * (in other words, versetzt in einzelne Detail Rows) or not
	 * In other words this is checking the etGenerierung setting of the Wurf Verwendung and as well
	 * the versetzenDetailliert setting of the Configuration
	 * @param wurfPk the pk of the Wurf
	 * @return whether versetzen per Tier is necessary or not
	 */
	public static boolean versetzenDetailliert(Integer wurfPk){
		// The argument is resolved with getWurfVerwendung, and getLebendeFerkel passes a Wurf's
		// Verwendung here. True only when it is non-null, that Verwendung has EtGenerierung set
		// and the configuration enables detailed transfers; the null check comes first, so null
		// never reaches the lookup.
		return  (wurfPk != null && getWurfVerwendung(wurfPk).getEtGenerierung() && Configuration.versetzenDetailliert());  
	}

	/**
	 * Updates the given Sau
	 * @param localSau DTO containing update data
	 */
	public static void updateSau(SauDTO localSau) throws BusinessException{
		dbHelper.updateSau(localSau);
	}
	
	/**
	 * Returns Rasse from MobileDB for the given Nummer
	 * @param rasseNummer the new Rasse Nummer
	 * @return RasseDTO
	 */
	public static RasseDTO getRasse(String rasseNummer) {
		return dbHelper.getRasse(rasseNummer);
	}
	
	public static EberDTO getEber(String eberNummer, String betriebNummer, String decknetzLfdNr) {
		return dbHelper.getEber(eberNummer, betriebNummer, decknetzLfdNr);
	}
		
	/**
	 * Gets the Wiegungen from MobileDB
	 * @return List of WiegungDTO objects
	 */
	public static List<WiegungDTO> getWiegungen(){
		return dbHelper.getWiegungen();
	}
	
	/**
	 * Saves the given Wiegung on Application Server, or locally when the server is not reachable
	 * @param context
	 * @param connectivityManager 
	 * @param wiegung Wiegung DTO
	 * @return ResultDTO indicating the result of the call
	 * @throws IOException
	 * @throws BusinessException
	 * @throws WarningException
	 */
	public static ResultDTO<WiegungDTO> saveWiegung(Context context, ConnectivityManager connectivityManager, WiegungDTO wiegung) throws IOException, BusinessException, WarningException{
		// Offline: dirty local save wrapped in a ResultDTO. Online: persistWiegung, which returns
		// null when login fails.
		if(!ConnectivityUtil.checkServerState(context, connectivityManager)){
			wiegung.setDirty(1);
			return new ResultDTO<WiegungDTO>(saveWiegungLocale(wiegung));
		} else {
			return persistWiegung(context, wiegung);
		}
	}
	
	/**
	 * Insert without pk, else update; both return the helper's object.
	 */
	public static WiegungDTO saveWiegungLocale(WiegungDTO wiegung) throws BusinessException{
		if(wiegung.getPk() == null){
			return dbHelper.insertWiegung(wiegung);
		} else {
			return dbHelper.updateWiegung(wiegung);
		}
	}
	
	/**
	 * Uploads one Wiegung with its Einzeltier Wiegungen when login succeeds; a non-200 answer
	 * raises the body text.
	 */
	private static ResultDTO<WiegungDTO> persistWiegung(Context context, WiegungDTO wiegung) throws BusinessException{
		ResultDTO<WiegungDTO> result = null;
		
		if(ConnectivityUtil.login(context) != null){
			try{						
				HttpClient client = new DefaultHttpClient();
				
		    	HttpPost post = new HttpPost(Configuration.get("host") +"/services/smallpigws/saveWiegung/"+
											 Configuration.getLoginData(context).getSessionId());
		    						
		    	XStream xStream = getXStream();
				xStream.processAnnotations(WiegungDTO.class);
				xStream.processAnnotations(EinzeltierWiegungDTO.class);
				xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
				xStream.setMode(XStream.NO_REFERENCES);
				
				String xml = xStream.toXML(wiegung);
				StringEntity myEntity = new StringEntity(xml, HTTP.UTF_8);
		    	myEntity.setContentType("text/xml");
		    	post.setHeader( "content-type", "application/xml"+";charset="+ HTTP.UTF_8 );
		    	
		        post.setEntity(myEntity);
		        
		        HttpResponse httpResponse = client.execute(post);
		        
		        HttpEntity responseEntity = httpResponse.getEntity();
		        
		        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        	String message = HttpUtil.getResponseMessage(responseEntity);
		        	
		        	result = deSerializeWiegung(message);
		        	WiegungDTO returnedWiegung = result.getResultObject();
		        	
		        	responseEntity.consumeContent();
		        	
		        	// The server's Wiegung takes the sent pk, so the offline row is updated; with
		        	// no pk it is inserted. The full ResultDTO goes back to the caller.
		        	returnedWiegung.setPk(wiegung.getPk()); // same Pk as before (Offline wiegung)
		        	
		        	saveWiegungLocale(returnedWiegung);
		        	return result;
		        } else {
					throw new BusinessException(HttpUtil.getResponseMessage(responseEntity));
				}
			} catch (IOException e) {
				Log.e(TAG, "error persisting stammdaten", e);
				throw new BusinessException(e.getMessage());
			}
		}
		return result;
	}	
	
	/**
	 * Reads the ResultDTO wrapper holding a Wiegung; dates here use the space-separated local-time
	 * format, not the 'Z' one.
	 */
	private static ResultDTO<WiegungDTO> deSerializeWiegung(String message) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ResultDTO.class);
			xstream.processAnnotations(EinzeltierWiegungDTO.class);
			xstream.alias("resulObject", WiegungDTO.class);
			xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
						
			return (ResultDTO<WiegungDTO>) xstream.fromXML(message);
		} catch(Exception e) { 
			Log.e(TAG, "error deSerializeWiegung", e);
			throw new BusinessException(e.toString());
		}
	}
	
	public static void deleteWiegung(WiegungDTO wiegung) {
		dbHelper.deleteWiegung(wiegung);
	}

	public static VerkaufDTO getCurrentVerkauf() {
		return currentVerkauf;
	}
	
	public static void setCurrentVerkauf(VerkaufDTO currentVerkauf) {
		DataUtil.currentVerkauf = currentVerkauf;
	}

	/**
	 * Synchronizes Einzeltier Bewertungen 
	 * @throws BusinessException
	 */
	public static void synchronizeEinzeltierBewertung() throws BusinessException{
		// On 200 the table is emptied, the whole stream parsed into a list and each entry
		// inserted; error bodies are collected with a StringBuilder.
		try{
			HttpClient client = new DefaultHttpClient();
	    	
	    	HttpPost post2 = new HttpPost(Configuration.get("host") + "/services/smallpigws/getEinzeltierBewertungen/"+
	    								  Configuration.getLoginData(context).getSessionId());
	    	
	    	HttpResponse response2 = client.execute(post2);
	    	HttpEntity responseEntity2 = response2.getEntity();
	    	if(response2.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	        	dbHelper.emptyEinzeltierBewertungTable();
	    		List<EinzeltierBewertungDTO> einzeltierBewertungen = deSerializeEinzeltierBewertungen(responseEntity2.getContent());
		    	for(EinzeltierBewertungDTO einzeltierBewertung : einzeltierBewertungen) {
		    		dbHelper.insertEinzeltierBewertung(einzeltierBewertung);
		    	}
	        } else {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(responseEntity2.getContent()));
	            StringBuilder out = new StringBuilder();
	            String line;
	            while ((line = reader.readLine()) != null) {
	                out.append(line);
	            }
	            
	            responseEntity2.consumeContent();
	            
	            throw new BusinessException(out.toString());
	        }	    
		} catch(IOException e) {
			Log.e(TAG, "error synchronizing einzeltier bewertungen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_einzeltierbewertungen) +
									    " " +e.getMessage());
		}
	}
	
	/**
	 * Reads until EOFException or a null object; any other error becomes a BusinessException.
	 */
	private static List<EinzeltierBewertungDTO> deSerializeEinzeltierBewertungen(InputStream is) throws IOException, BusinessException{		
		XStream xStream = getXStream();
		xStream.processAnnotations(EinzeltierBewertungDTO.class);
		xStream.registerConverter(new CollectionConverter(xStream.getMapper()));
		ObjectInputStream in = xStream.createObjectInputStream(is);
		
		List<EinzeltierBewertungDTO> einzeltierBewertungen = new ArrayList<EinzeltierBewertungDTO>();
		try {
			EinzeltierBewertungDTO newEinzeltierBewertung;
			while ((newEinzeltierBewertung = (EinzeltierBewertungDTO)in.readObject()) != null) {
				einzeltierBewertungen.add(newEinzeltierBewertung);
			}
		} catch (EOFException e) {
			//last object reached
		} catch (Exception e) {
			throw new BusinessException("deSerializeSelektionsBewertungen - " + e.getMessage());
		}
		
		return einzeltierBewertungen;
	}
	
	/**
	 * Returns Einzeltier Bewertungen for the given Selektion Pk
	 * @param selektionPk Selektion Pk
	 * @return List of EinzeltierBewertungDTO
	 */
	public static List<EinzeltierBewertungDTO> getEinzeltierBewertungen(Integer selektionPk) {
		return dbHelper.getEinzeltierBewertungen(selektionPk);
	}
	
	/**
	 * Gets the Umstallungen from MobileDB
	 * @return List of UmstallungDTO objects
	 */
	public static List<UmstallungDTO> getUmstallungen(){
		return dbHelper.getUmstallungen();
	}
	
	/**
	 * Saves the given Umstallung
	 * @param context
	 * @param connectivityManager 
	 * @param localUmstallung UmstallungDTO containing new values
	 * @return ResultDTO indicating the result of the call
	 * @throws IOException
	 * @throws BusinessException
	 * @throws WarningException
	 */
	public static ResultDTO<UmstallungDTO> saveUmstallung(Context context, ConnectivityManager connectivityManager, UmstallungDTO localUmstallung) throws IOException, BusinessException, WarningException{
		// Offline: dirty local save wrapped in a ResultDTO. Online: persistUmstallung, which
		// returns null when login fails.
		if(!ConnectivityUtil.checkServerState(context, connectivityManager)){
			localUmstallung.setDirty(1);
			return new ResultDTO<UmstallungDTO>(saveUmstallungLocale(localUmstallung));
		} else {
			return persistUmstallung(context, localUmstallung);
		}
	}
	
	/**
	 * Insert without pk, else update; both return the helper's object.
	 */
	public static UmstallungDTO saveUmstallungLocale(UmstallungDTO localUmstallung) throws BusinessException{
		if(localUmstallung.getPk() == null){
			return dbHelper.insertUmstallung(localUmstallung);
		} else {
			return dbHelper.updateUmstallung(localUmstallung);
		}
	}
	
	/**
	 * On 200 the server's Umstallung takes the local pk and dirty 0 and replaces the local record;
	 * other codes raise the body text.
	 */
	private static ResultDTO<UmstallungDTO> persistUmstallung(Context context, UmstallungDTO localUmstallung) throws BusinessException{
		ResultDTO<UmstallungDTO> result = null;
		
		if(ConnectivityUtil.login(context) != null){
			try{						
				HttpClient client = new DefaultHttpClient();
				
		    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveUmstallung/"+
											 Configuration.getLoginData(context).getSessionId());
		    						
		    	XStream xStream = getXStream();
				xStream.processAnnotations(UmstallungDTO.class);
				xStream.processAnnotations(UmstallungDetailDTO.class);
				xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
				xStream.setMode(XStream.NO_REFERENCES);
				
				String xml = xStream.toXML(localUmstallung);
				StringEntity myEntity = new StringEntity(xml, HTTP.UTF_8);
		    	myEntity.setContentType("text/xml");
		    	post.setHeader( "content-type", "application/xml"+";charset="+ HTTP.UTF_8 );
		    	
		        post.setEntity(myEntity);
		        
		        HttpResponse httpResponse = client.execute(post);
		        
		        HttpEntity responseEntity = httpResponse.getEntity();
		        
		        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        	String message = HttpUtil.getResponseMessage(responseEntity);
		        	result = deSerializeUmstallung(message);
		        	UmstallungDTO returnedUmstallung = result.getResultObject();
		        	responseEntity.consumeContent();
		        	
		        	returnedUmstallung.setPk(localUmstallung.getPk()); // same Pk as before (Offline umstallung)
		        	returnedUmstallung.setDirty(0);
		        	
		        	// getDetails must be non-null because isEmpty is called on it. Example: a
		        	// reply with two details updates the row, a reply with none deletes it.
		        	if(returnedUmstallung.getDetails().isEmpty()) { // when no details => delete offline umstallung
		        		dbHelper.deleteUmstallung(returnedUmstallung);
		        	} else {
		        		saveUmstallungLocale(returnedUmstallung);
		        	}
		        	return result;
		        } else {
					throw new BusinessException(HttpUtil.getResponseMessage(responseEntity));
				}
			} catch (IOException e) {
				Log.e(TAG, "error persisting umstallungen", e);
				throw new BusinessException(e.getMessage());
			}
		}
		return result;
	}	
	
	/**
	 * Reads the ResultDTO wrapper holding an Umstallung, with dates in the space-separated
	 * local-time format.
	 */
	private static ResultDTO<UmstallungDTO> deSerializeUmstallung(String message) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ResultDTO.class);
			xstream.processAnnotations(UmstallungDTO.class);
			xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
						
			return (ResultDTO<UmstallungDTO>) xstream.fromXML(message);
		} catch(Exception e) { 
			Log.e(TAG, "error deSerializeUmstallung", e);
			throw new BusinessException(e.toString());
		}
	}
	
	public static void deleteUmstallung(UmstallungDTO umstallung) {
		dbHelper.deleteUmstallung(umstallung);
	}
	
	/**
	 * Returns all Umstallungen from Datenbank which are created offline.
	 */
	public static List<UmstallungDTO> getOfflineUmstallungen() {
		return dbHelper.getOfflineUmstallungen();
	}
	
	/**
	 * Synchronizes Umstallungen
	 * @throws BusinessException
	 */
	public static void synchronizeUmstallungen() throws BusinessException{
		// On 200 the Umstallung table is emptied completely, locally created rows included, and
		// the stream is inserted.
		try{
			HttpClient client = new DefaultHttpClient();
	    	
	    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getUmstallungen/"+
	    								  Configuration.getLoginData(context).getSessionId());
	    	
	    	HttpResponse response = client.execute(post);
	    	HttpEntity responseEntity = response.getEntity();
	    	if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	        	dbHelper.emptyUmstallungTable();
	         	deSerializeUmstallungen(responseEntity.getContent());
	        } else {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
	            StringBuilder out = new StringBuilder();
	            String line;
	            while ((line = reader.readLine()) != null) {
	                out.append(line);
	            }
	            
	            responseEntity.consumeContent();
	            
	            throw new BusinessException(out.toString());
	        }	    
		} catch(IOException e) {
			Log.e(TAG, "error synchronizing einzeltier bewertungen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_einzeltierbewertungen) +
									    " " +e.getMessage());
		}
	}
	
	private static void deSerializeUmstallungen(InputStream is) throws IOException, BusinessException{		
		XStream xStream = getXStream();
		xStream.processAnnotations(UmstallungDTO.class);
		xStream.registerConverter(new CollectionConverter(xStream.getMapper()));
		// Dates are read in the space-separated local-time format here, unlike the 'Z' format of
		// most downloads.
		xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
		ObjectInputStream in = xStream.createObjectInputStream(is);
		
		try {
			UmstallungDTO newUmstallung;
			while ((newUmstallung = (UmstallungDTO)in.readObject()) != null) {
				dbHelper.insertUmstallung(newUmstallung);
			}
		} catch (EOFException e) {
			//last object reached
		} catch (Exception e) {
			throw new BusinessException("deSerializeUmstallungen - " + e.getMessage());
		}
	}
	
	/**
	 * Reads the ResultDTO wrapper holding a Verkauf with its Einzeltier and Sonstiges entries.
	 */
	private static ResultDTO<VerkaufDTO> deSerializeVerkauf(String message) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ResultDTO.class);
			xstream.processAnnotations(VerkaufDTO.class);
			xstream.processAnnotations(VerkaufEinzeltierDTO.class);
			xstream.processAnnotations(VerkaufSonstigesDTO.class);
			xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
						
			return (ResultDTO<VerkaufDTO>) xstream.fromXML(message);
		} catch(Exception e) { 
			Log.e(TAG, "error deSerializeVerkauf", e);
			throw new BusinessException(e.toString());
		}
	}
	
	/**
	 * Creates Lieferschein for the given Verkauf on Application Server
	 * @param context
	 * @param verkauf VerkaufDTO
	 * @return Uri of the Lieferschein
	 * @throws BusinessException
	 * @throws WarningException
	 */
	public static Uri getLieferchein(Context context, VerkaufDTO verkauf) throws BusinessException, WarningException{
		// The Verkauf is posted to the Lieferschein endpoint, whose 200 body is a server-relative
		// path; handleLieferscheinResponse then downloads that PDF and returns a content URI, or
		// null. 406 is the warning code, and with no login the method returns null.
		if(ConnectivityUtil.login(context) != null){
			try{						
				HttpClient client = new DefaultHttpClient();
				
		    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/createLieferschein/"+
											 Configuration.getLoginData(context).getSessionId());
		    						
		    	XStream xStream = getXStream();
				xStream.processAnnotations(VerkaufDTO.class);
				xStream.setMode(XStream.NO_REFERENCES);
				xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}, TimeZone.getDefault()));
				
				String xml = xStream.toXML(verkauf);
				StringEntity myEntity = new StringEntity(xml, HTTP.UTF_8);
		    	myEntity.setContentType("text/xml");
		    	post.setHeader( "content-type", "application/xml"+";charset="+ HTTP.UTF_8 );

		        post.setEntity(myEntity);
		        
		        HttpResponse httpResponse = client.execute(post);

		        HttpEntity responseEntity = httpResponse.getEntity();
		        String message = HttpUtil.getResponseMessage(responseEntity);
		        
		        myEntity.consumeContent();
		        
		        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        	return handleLieferscheinResponse(context, message);
		        } else if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_ACCEPTABLE) { // Warning
		        	throw new WarningException(message);
		        } else { // Error
					throw new BusinessException(message);
				}
			} catch (IOException e) {
				Log.e(TAG, "error persisting verkauf", e);
				throw new BusinessException(e.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * Synchronizes Verkaeufe
	 * @throws BusinessException
	 */
	public static void synchronizeVerkaeufe() throws BusinessException{
		try{
			HttpClient client = new DefaultHttpClient();
	    	
	    	HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/getVerkaeufe/"+
	    								 Configuration.getLoginData(context).getSessionId());
	    	
	    	HttpResponse response = client.execute(post);
	    	HttpEntity responseEntity = response.getEntity();
	    	if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	        	// deleteVerkaufsdaten empties all four Verkauf tables before the stream is
	        	// inserted one Verkauf at a time.
	        	deleteVerkaufsdaten();
	         	deSerializeVerkaeufe(responseEntity.getContent());
	        } else {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
	            StringBuilder out = new StringBuilder();
	            String line;
	            while ((line = reader.readLine()) != null) {
	                out.append(line);
	            }
	            
	            responseEntity.consumeContent();
	            
	            throw new BusinessException(out.toString());
	        }	    
		} catch(IOException e) {
			Log.e(TAG, "error synchronizing einzeltier bewertungen", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_einzeltierbewertungen) +
									    " " +e.getMessage());
		}
	}


	/**
	 * Reads VerkaufDTO objects until EOFException or a null object; other errors are wrapped with
	 * the method name.
	 */
	private static void deSerializeVerkaeufe(InputStream input) throws IOException, BusinessException {
		
		XStream xstream = getXStream();
		xstream.processAnnotations(VerkaufDTO.class);
		xstream.processAnnotations(VerkaufEinzeltierDTO.class);
		xstream.processAnnotations(VerkaufSonstigesDTO.class);
		String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
		xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
		ObjectInputStream in = xstream.createObjectInputStream(input);		

		try {
			VerkaufDTO verkauf = null;
			while ((verkauf = (VerkaufDTO)in.readObject()) != null) {
				dbHelper.insertVerkauf(verkauf);	
			}
		} catch (EOFException ex) {
			// means we are finished.
		} catch (Exception e) {
			throw new BusinessException("deSerializeVerkaeufe - "+e.getMessage());
		}		
	}

	public static List<VerkaufDTO> getVerkaeufe() {
		return dbHelper.getVerkaeufe();
	}

	
	/**
	 * Online lookup by server id; offline it returns null. An empty 200 body also gives null,
	 * other codes a BusinessException, and an IOException is logged and gives null.
	 */
	public static SelektionDTO getEinzeltierById(Context context, ConnectivityManager connec, Long einzeltierId)
		throws BusinessException {
		SelektionDTO einzeltier = null;

		try {
			if (ConnectivityUtil.checkServerState(context, connec)) {
				HttpClient client = new DefaultHttpClient();
				HttpPost request = new HttpPost(Configuration.get("host")+"/services/smallpigws/getEinzeltierById/"+Configuration.getLoginData(context).getSessionId());

				StringEntity requestEntity = new StringEntity(einzeltierId.toString(), HTTP.UTF_8);
				requestEntity.setContentType("text/xml");

				request.setHeader("content-type", "application/xml;charset="+HTTP.UTF_8);
				request.setEntity(requestEntity);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String einzeltierMessage = HttpUtil.getResponseMessage(entity);
				entity.consumeContent();

				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {					
					throw new BusinessException(einzeltierMessage); 
				} else if (!"".equals(einzeltierMessage)) {

					XStream xstream = getXStream();
					xstream.processAnnotations(SelektionDTO.class);
					String[] formats = new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
					xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
					einzeltier = (SelektionDTO)xstream.fromXML(einzeltierMessage);
				}
			}
		} catch (IOException e) {
			Log.e(TAG,"error getting Einzeltier",e);
		}
		return einzeltier;
	}

	
	/**
	 * Error branch first; on 200 the Stall/Bucht table is emptied and the streamed entries are
	 * inserted.
	 */
	public static void synchronizeStallBuchtNummern() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(Configuration.get("host")+"/services/smallpigws/getStallBuchtNummern/"+Configuration.getLoginData(context).getSessionId());
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
				String line = "";
				String message = "";
				while ((line=reader.readLine())!=null)
					message+=line;
				entity.consumeContent();
				throw new BusinessException(message);
			} else {
				dbHelper.emptyStallBucht();
				deSerializeStallnummern(entity.getContent());
				entity.consumeContent();
			}
		} catch (IOException e) {
			Log.e(TAG,"error synchronizing stallBuchtNummern",e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_stallnummern)+" "+e.getMessage());
		}
	}
	
	
	/**
	 * Inserts each StallBuchtDTO as it is read; EOFException is the normal end, other errors are
	 * wrapped with their toString.
	 */
	private static void deSerializeStallnummern(InputStream in) throws BusinessException {
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(StallBuchtDTO.class);
			ObjectInputStream objectInputStream = xstream.createObjectInputStream(in);			
			StallBuchtDTO stallBucht = null;

			long t = System.currentTimeMillis();
			try {
				while ((stallBucht = (StallBuchtDTO) objectInputStream.readObject()) != null) {
					dbHelper.insertStallBucht(stallBucht);					
				}
			} catch (EOFException ex) {
				// means we are finished.
				Log.d(TAG,"deSerializeStallnummernFinished");
			}
			Log.i(TAG,"deSerializeStallnummern finished in " + (System.currentTimeMillis() - t) + " ms");

		} catch (Exception e) {
			Log.e(TAG,"error deSerializeStallnummern",e);
			throw new BusinessException(e.toString()); 
		}
	}

	public static List<String> getStallBuchtNummern(Integer warengruppenId, Integer stallAbteilungsId) {		
		return dbHelper.getStallBuchtNummern(warengruppenId, stallAbteilungsId);	
	}

	/**
	 * Veterinary Stammdaten: on 200 seven reference tables are emptied, then the body is read in
	 * full and parsed; other codes raise the body text.
	 */
	public static void synchronizeVetStammdaten() throws BusinessException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(Configuration.get("host")+"/services/smallpigws/getVetStammdaten/"+Configuration.getLoginData(context).getSessionId());
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
				String line = "";
				String message = "";
				while ((line=reader.readLine())!=null)
					message+=line;
				entity.consumeContent();
				throw new BusinessException(message);
			} else {			
				// The locally recorded Behandlungen are not among the emptied tables, so
				// treatments waiting for upload survive this sync.
				dbHelper.emptyVetBucht();
				dbHelper.emptyVetIndikation();
				dbHelper.emptyVetMedikament();
				dbHelper.emptyVetBehandlungsBlock();
				dbHelper.emptyVetTierarzt();
				dbHelper.emptyVetAnwender();
				dbHelper.emptyVetChargen();
				deSerializeVetStammdaten(HttpUtil.getResponseMessage(entity));				
				entity.consumeContent();
			}
		} catch (IOException e) {
			Log.e(TAG,"error synchronizing vetStammdaten",e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_vetstammdaten)+" "+e.getMessage());
		}
	}


	/**
	 * One VetStammdatenDTO holds seven lists; each present list is inserted into its table and
	 * absent ones are skipped. Any failure, including a database insert error, is wrapped with the
	 * exception's toString.
	 */
	private static void deSerializeVetStammdaten(String message)
		throws BusinessException {

		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(VetStammdatenDTO.class);
			xstream.processAnnotations(VetBuchtDTO.class);
			xstream.processAnnotations(VetMedikamentDTO.class);
			xstream.processAnnotations(VetBehandlungsBlockDTO.class);
			xstream.processAnnotations(VetBehandlungsBlockDetailDTO.class);
			xstream.processAnnotations(VetIndikationDTO.class);
			xstream.processAnnotations(VetTierarztDTO.class);
			xstream.processAnnotations(VetAnwenderDTO.class);
			xstream.processAnnotations(VetChargeDTO.class);


			String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
			xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
			long t = System.currentTimeMillis();
			VetStammdatenDTO vetStammdaten = (VetStammdatenDTO) xstream.fromXML(message);

			if (vetStammdaten.getBuchten()!=null) {
				for (VetBuchtDTO vetBucht : vetStammdaten.getBuchten()) {
					dbHelper.insertVetBucht(vetBucht);
				}
			}

			if (vetStammdaten.getIndikationen()!=null) {
				for (VetIndikationDTO vetIndikation : vetStammdaten.getIndikationen()) {
					dbHelper.insertVetIndikation(vetIndikation);
				}
			}
			
			if (vetStammdaten.getMedikamente()!=null) {
				for (VetMedikamentDTO vetMedikament : vetStammdaten.getMedikamente()) {
					dbHelper.insertVetMedikament(vetMedikament);
				}
			}

			if (vetStammdaten.getTieraerzte()!=null) {
				for (VetTierarztDTO vetTierarzt : vetStammdaten.getTieraerzte()) {
					dbHelper.insertVetTierarzt(vetTierarzt);
				}
			}

			if (vetStammdaten.getBehandlungsBloecke()!=null) {
				for (VetBehandlungsBlockDTO vetBB : vetStammdaten.getBehandlungsBloecke()) {
					dbHelper.insertVetBehandlungsBlock(vetBB);
				}
			}

			if (vetStammdaten.getAnwender()!=null) {
				for (VetAnwenderDTO vetAnwender : vetStammdaten.getAnwender()) {
					dbHelper.insertVetAnwender(vetAnwender);
				}
			}

			if (vetStammdaten.getChargen()!=null) {
				for (VetChargeDTO vetCharge : vetStammdaten.getChargen()) {
					dbHelper.insertVetCharge(vetCharge);
				}
			}
			
			
			Log.i(TAG,"deSerializeVetStammdaten finished in " + (System.currentTimeMillis() - t) + " ms");

		} catch (Exception e) {
			Log.e(TAG,"error deSerializeVetStammdaten",e);
			throw new BusinessException(e.toString()); 
		}
	}
	

	public static List<VetBehandlungDTO> getVetBehandlungen() {       
		return dbHelper.getVetBehandlungen();
	}

	public static List<VetMedikamentDTO> getVetMedikamente() {
		return dbHelper.getVetMedikamente();
	}

	public static List<VetTierarztDTO> getVetTieraerzte() {
		return dbHelper.getVetTieraerte();
	}

	public static List<VetBuchtDTO> getVetBuchten() {
		return dbHelper.getVetBuchten();
	}

	public static List<VetIndikationDTO> getVetIndikationen() {
		return dbHelper.getVetIndikationen();

	}

	public static List<VetBehandlungsBlockDTO> getVetBehandlungsBloecke() {
		return dbHelper.getVetBehandlungensBloecke();
	}

	public static List<VetAnwenderDTO> getVetAnwender() {
		return dbHelper.getVetAnwender();
	}

	public static VetBehandlungDTO getVetBehandlungById(Long id) {
		return dbHelper.getVetBehandlungById(id);
	}

	public static VetBehandlungDTO getVetBehandlungByPk(Long pk) {
		return dbHelper.getVetBehandlungByPk(pk);
	}

	public static void deleteBehandlung(VetBehandlungDTO vetBehandlung) {
		dbHelper.deleteBehandlung(vetBehandlung);
	}

	public static VetMedikamentDTO getVetMedikamentById(Long id) {
		return dbHelper.getVetMedikamentById(id);
	}

	public static VetTierarztDTO getVetTierarztById(Long id) {
		return dbHelper.getVetTierarztById(id);
	}

	public static VetBuchtDTO getVetBuchtById(Long id) {
		return dbHelper.getVetBuchtById(id);
	}

	public static VetBuchtDTO getVetBuchtByBezeichnung(String bezeichnung) {
		return dbHelper.getVetBuchtByBezeichnung(bezeichnung);
	}

	
	public static VetIndikationDTO getVetIndikationByPk(Long indikation) {
		return dbHelper.getVetIndikationByPk(indikation);
	}

	public static VetBehandlungsBlockDTO getVetBehandlungsBlockById(Long bbId) {
		return dbHelper.getVetBehandlungsBlockById(bbId);
	}

	/**
	 * After saving, offline or online, a non-null Chargennummer is trimmed and added as a new
	 * local Charge when the Medikament has none with that number yet. Example: " A12 " for
	 * Medikament 4 with no A12 stored inserts Charge A12 for Medikament 4. This also runs when
	 * persistBehandlung returned null because login failed.
	 */
	public static ResultDTO<VetBehandlungDTO> saveBehandlung(Context context, ConnectivityManager connec, VetBehandlungDTO vetBehandlung)
		throws IOException, BusinessException, WarningException {

		ResultDTO<VetBehandlungDTO> result = null;		
		if (!ConnectivityUtil.checkServerState(context,connec)) {
			// server unreachable: mark as dirty and keep locally
			vetBehandlung.setDirty(1);
			result = new ResultDTO<VetBehandlungDTO>(saveBehandlungLocale(vetBehandlung));
		} else {
			result = persistBehandlung(context, vetBehandlung);
		}

		if (vetBehandlung.getChargenNummer()!=null) {
			String chargenNummer = vetBehandlung.getChargenNummer().trim();
			VetChargeDTO vetCharge = dbHelper.getVetCharge(vetBehandlung.getMedikamentId(), chargenNummer);
			if (vetCharge==null) {
				VetChargeDTO newVetCharge = new VetChargeDTO();
				newVetCharge.setChargenNummer(chargenNummer);
				newVetCharge.setMedikamentId(vetBehandlung.getMedikamentId());
				dbHelper.insertVetCharge(newVetCharge);
			}
		}
		return result;
	}

	
	/**
	 * Insert returns the new object with its pk; update returns the argument.
	 */
	public static VetBehandlungDTO saveBehandlungLocale(VetBehandlungDTO vetBehandlungDTO) throws BusinessException {
		if (vetBehandlungDTO.getPk() == null) {				
			return dbHelper.insertVetBehandlung(vetBehandlungDTO);												
		} else {
			dbHelper.updateVetBehandlung(vetBehandlungDTO);
			return vetBehandlungDTO;
		}
	}


	public static List<VetBehandlungDTO> getOfflineBehandlungen() {		
		return dbHelper.getOfflineBehandlungen();
	}


	public static List<VetChargeDTO> getVetChargenNummern(VetMedikamentDTO vetMedikament) {
		return dbHelper.getVetChargen(vetMedikament);
	}

	public static VetChargeDTO getVetChargenNummer(VetMedikamentDTO vetMedikament, String chargenNummer) {
		return dbHelper.getVetCharge(vetMedikament, chargenNummer);
	}	

	/**
	 * On 200 the server's ResultDTO is returned and the sent Behandlung is deleted locally; other
	 * codes raise the body text. With no login null is returned and nothing is sent.
	 */
	private static ResultDTO<VetBehandlungDTO> persistBehandlung(Context context, VetBehandlungDTO vetBehandlungDTO)
		throws BusinessException {
		if (ConnectivityUtil.login(context)!=null) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost request = new HttpPost(Configuration.get("host")+"/services/smallpigws/saveVetBehandlung/"+Configuration.getLoginData(context).getSessionId());
				XStream xstream = getXStream();
				xstream.processAnnotations(VetBehandlungDTO.class);
				String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
				xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
				xstream.setMode(XStream.NO_REFERENCES);
				StringEntity requestEntity = new StringEntity(xstream.toXML(vetBehandlungDTO),"UTF-8");
				requestEntity.setContentType("text/xml");
				request.setHeader("content-type", "application/xml;charset="+HTTP.UTF_8);
				request.setEntity(requestEntity);
				HttpResponse response = client.execute(request);				
				HttpEntity entity = response.getEntity();

				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new BusinessException(HttpUtil.getResponseMessage(entity));
				}

				ResultDTO<VetBehandlungDTO> remoteResult = deSerializeVetBehandlung(HttpUtil.getResponseMessage(entity));
				deleteBehandlung(vetBehandlungDTO);
				return remoteResult;
				
			} catch (IOException e) {
				Log.e(TAG,"error persisting umstallungen",e);
				throw new BusinessException(e.getMessage());
			}
		} else {
			return null;
		}
	}
	

	/**
	 * Reads the ResultDTO wrapper holding a Behandlung, with dates in the space-separated
	 * local-time format.
	 */
	private static ResultDTO<VetBehandlungDTO> deSerializeVetBehandlung(String xmlBehandlung)
		throws BusinessException {

		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(ResultDTO.class);
			xstream.processAnnotations(VetBehandlungDTO.class);
			String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
			xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
			return (ResultDTO<VetBehandlungDTO>) xstream.fromXML(xmlBehandlung);

		} catch (Exception e) {
			Log.e(TAG,"error deSerializeBehandlung",e);
			throw new BusinessException(e.toString()); 
		}
	}

	public static List<SauDTO> getSauenByPattern(String omnrPattern, List<Integer> sauIds, boolean needsSauenAusgestalltnummer) {
		return dbHelper.getSauenByPattern(omnrPattern, sauIds, needsSauenAusgestalltnummer);
	}

	public static SelektionDTO getEinzeltierByProbenID(Long pk) {
		return dbHelper.getEinzeltierByProbenID(pk);
	}

	public static SelektionListeDTO getEinzeltiereByOmNr2Pattern(String omNr2Pattern) {
		return dbHelper.getEinzeltiereByOmNr2Pattern(omNr2Pattern);
	}

	public static SelektionDTO getEinzeltierByOM2(Long probenId) {
		return dbHelper.getEinzeltierByOM2(probenId);
	}

	/**
	 * Online lookup by OM2 number; the same null and error rules apply as for getEinzeltierById,
	 * and om2 must not be null.
	 */
	public static SelektionDTO getEinzeltierByOM2(Context context, ConnectivityManager connec, Long om2)
		throws BusinessException {
		SelektionDTO einzeltier = null;

		try {
			if (ConnectivityUtil.checkServerState(context, connec)) {
				HttpClient client = new DefaultHttpClient();
				HttpPost request = new HttpPost(Configuration.get("host")+"/services/smallpigws/getEinzeltierByOm2/"+Configuration.getLoginData(context).getSessionId());

				StringEntity requestEntity = new StringEntity(om2.toString(), HTTP.UTF_8);
				requestEntity.setContentType("text/xml");

				request.setHeader("content-type", "application/xml;charset="+HTTP.UTF_8);
				request.setEntity(requestEntity);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String einzeltierMessage = HttpUtil.getResponseMessage(entity);
				entity.consumeContent();

				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {					
					throw new BusinessException(einzeltierMessage); 
				} else if (!"".equals(einzeltierMessage)) {
					
					XStream xstream = getXStream();
					xstream.processAnnotations(SelektionDTO.class);
					String[] formats = new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
					xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
					einzeltier = (SelektionDTO)xstream.fromXML(einzeltierMessage);
				}
			}
		} catch (IOException e) {
			Log.e(TAG,"error getting selektion",e);
		}
		return einzeltier;
	}

	/**
	 * Filters are stored per user: the username from the configuration scopes each lookup, save
	 * and delete below.
	 */
	public static StatusFilterDTO getStatusFilter(Integer id) {
		String username = Configuration.get("username");
		return dbHelper.getStatusFilter(username, id);
	}

	public static EinzeltierFilterDTO getEinzeltierFilter() {
		String username = Configuration.get("username");
		return dbHelper.getEinzeltierFilter(username);
	}

	/**
	 * A filter without a user is given the current one before saving; the helper's saved object is
	 * returned.
	 */
	public static StatusFilterDTO saveStatusFilter(StatusFilterDTO statusFilterDTO) throws BusinessException {
		if (statusFilterDTO.getUsername()==null) {
			statusFilterDTO.setUsername(Configuration.get("username"));
		}		
		return dbHelper.saveStatusFilter(statusFilterDTO);
	}

	public static EinzeltierFilterDTO saveEinzeltierFilter(EinzeltierFilterDTO einzeltierFilterDTO) throws BusinessException {
		if (einzeltierFilterDTO.getUsername()==null) {
			einzeltierFilterDTO.setUsername(Configuration.get("username"));
		}
		return dbHelper.saveEinzeltierFilter(einzeltierFilterDTO);

	}

	/**
	 * The filter is looked up first, so an unknown id deletes nothing.
	 */
	public static void deleteStatusFilter(Integer id) {
		StatusFilterDTO statusFilterDTO = getStatusFilter(id);
		
		if (statusFilterDTO!=null) {
			dbHelper.deleteStatusFilter(statusFilterDTO);
		}		
	}	

	/**
	 * Deletes every status filter of the current user.
	 */
	public static  void deleteStatusFilter() {				
		dbHelper.deleteStatusFilter(Configuration.get("username"));			
	}	
	
	/**
	 * Deletes the Einzeltier filter of the current user, if one is stored.
	 */
	public static  void deleteEinzeltierFilter() {		
		EinzeltierFilterDTO einzeltierFilterDTO = getEinzeltierFilter();		
		if (einzeltierFilterDTO!=null) {
			dbHelper.deleteEinzeltierFilter(einzeltierFilterDTO);
		}
	}

	public static SauDTO getSauByOmLfdNr2(Long lfdNr) {
		return dbHelper.getSauByOmLfdNr2(lfdNr);
	}
	
	/**
	 * Drops and recreates all tables, which also removes offline data not yet uploaded; the
	 * in-memory selection fields stay as they were.
	 */
	public static void resetDatabase() {
		dbHelper.dropTables();
		dbHelper.createTables();
	}

}

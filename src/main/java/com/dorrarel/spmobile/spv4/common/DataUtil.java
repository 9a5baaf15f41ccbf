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

/**
 * provides some basic functions to synchronize and search
 * for data
 */
public class DataUtil {

    private static final String TAG = DataUtil.class.getName();

    static private DatabaseHelper dbHelper;
    static private Context context;

    static private List<SauDTO> sauenListe;
    static private SauDTO currentSau;
    static private WurfDTO currentWurf;
    static private EberDTO currentEber;
    static private BelegungDTO currentBelegung;
    static private VerkaufDTO currentVerkauf;
    static private VetProbennahmeDTO currentProbennahme;
    static private VetProbennahmeDTO lastProbennahmeInput;
    static private SelektionDTO currentEinzeltier;
    static private Integer currentSelOM;
    static private String currentBuchtnr;
    static private String currentStallnr;
    static private Integer currentPvc;
    static private int currentETIndex = -1;

    /**
     * Must run before any other method, because dbHelper and context stay null until then. Each
     * call creates a new helper and runs createTables again.
     */
    public static void init(Context _context) {
        context = _context;
        dbHelper = new DatabaseHelper(context);
        dbHelper.createTables();

    }

    public static void synchronizeData(List<StatusFilterDTO> statusFilter, EinzeltierFilterDTO elterntierFilter) throws BusinessException {

        try {
            //check sets dependency
            boolean updateSauen = true;
            boolean updateEber = true;
            boolean updateBelegungen = true;
            boolean updateWuerfe = true;

            // A null filter list means a full sync of every set. A non-null list syncs only the
            // sets its statuses depend on, and an empty list syncs no sow, boar, mating or litter
            // data at all.
            if (statusFilter != null) {
                updateSauen = !statusFilter.isEmpty();
                updateEber = false;
                updateBelegungen = false;
                updateWuerfe = false;
                for (StatusFilterDTO filter : statusFilter) {
                    // NEU and LEER need the boar list, BELEGT needs boars and matings, and
                    // SAEUGEND needs matings and litters. A filter whose status code is null
                    // throws NullPointerException here, which the outer catch reports as a
                    // BusinessException.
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
            Log.i(TAG, "start synchronizeData");
            long t0 = System.currentTimeMillis();

            //reset filter of the Sauenliste
            Configuration.resetSauenlisteFilter();


            if (updateSauen) {
                synchronizeSauen(statusFilter);
            }


            if (!Configuration.isAdmin()) {
                synchronizeKommentare();
                synchronizeProjekte();
            }
            synchronizeRassen();
            if (updateEber) {
                synchronizeEber();
            }

            if (updateBelegungen) {
                synchronizeBelegungen(statusFilter);
            }
            if (updateWuerfe) {
                synchronizeAbsetzGruppen();
                synchronizeWurfBewertungen();
                synchronizeWuerfe(statusFilter);
            }
            // The && binds tighter than ||, so young sows are synced when there is no filter, or
            // when the filter is active and checked equals 1.
            if (elterntierFilter == null ||
                    elterntierFilter.isFiltered() && elterntierFilter.getChecked().equals(1)) {
                // getHerdebuch() returns a nullable Boolean, so it is null-checked before
                // unboxing. A null value counts as false.
                if ((Configuration.getLoginData(context).getHerdebuch() != null && Configuration.getLoginData(context).getHerdebuch())
                        || ModuleUtil.moduleEnabled(Module.MODULE_MASTGEWICHT)) {
                    synchronizeJungsauen(elterntierFilter);
                }
            }

            if ((!Configuration.isAdmin() && Configuration.getLoginData(context).getHerdebuch() != null
                    && Configuration.getLoginData(context).getHerdebuch()) || Configuration.getLoginData(context).getVerkauf()) {
                synchronizeKunden();
                synchronizeSteuersaetze();
                synchronizeLieferscheinFormulare();
            }


            if ((Configuration.getLoginData(context).getHerdebuch() != null && Configuration.getLoginData(context).getHerdebuch())) {
                synchronizeKlassen();
                synchronizeSelektionsBewertung();
            }

            synchronizeNotiz();
            synchronizeEinzeltierBewertung();
            if (!Configuration.isAdmin()) {
                synchronizeUmstallungen();
                synchronizeVerkaeufe();
                synchronizeStallBuchtNummern();
                synchronizeVetStammdaten();
                deleteFerkelVerluste();
            }
            // These cleanups run on every sync, whatever the filters or admin flag.
            deleteHistory(null);
            dbHelper.emptyStallBegehungTable();
            dbHelper.emptyWiegungenTable();

            Date now = new Date();
            // Stored as day.month.year with no time part, so two syncs on the same day store the
            // same value.
            Configuration.put("last_synch", new SimpleDateFormat("dd.MM.yyyy").format(now));

            // Reached only when every earlier step succeeded, so a failed sync leaves the stored
            // last_synch value unchanged.
            saveConfiguration("last_synch", Configuration.get("last_synch"));
            Log.i(TAG, "end synchronizeData " + (System.currentTimeMillis() - t0));
        } catch (BusinessException be) {
            throw be;
        } catch (Exception e) {
            Log.e(TAG, "error synchronizing data", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_data) + " " + e.getMessage());
        }
    }


    private static XStream getXStream() {
        XStream xstream1 = new XStream(new StaxDriver());
        // Every caller gets a fresh instance, so annotations and converters registered for one
        // payload never apply to another. The wildcard permits the DTO package types to be read
        // from the responses.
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

        try {
            Log.i(TAG, "start synchronize Sauen");
            long t1, t0;
            t0 = System.currentTimeMillis();
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1;
            // A null list selects the unfiltered endpoint. synchronizeData never passes an empty
            // list here, because an empty list turns updateSauen off.
            if (statusFilterList == null) {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/aktiveSauen/" + Configuration.getLoginData(context).getSessionId());

            } else {
                hPost1 = new HttpPost(Configuration.get("host") +
                        "/services/smallpigws/aktiveSauenFiltered/" + Configuration.getLoginData(context).getSessionId());


                // The filter list is sent as a UTF-8 XML body, and the server returns only the
                // sows matching those statuses.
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

                t1 = System.currentTimeMillis();

                Log.i(TAG, "  ---> Response " + (t1 - t0));

                // Only status 200 counts as success. Any other status reads the response body as
                // error text and throws it as the BusinessException message.
                if (response1.getStatusLine().getStatusCode() == 200) {
                    // The sow and project-assignment tables are emptied only after a 200 response,
                    // so an HTTP error keeps the previous local data. A failure while parsing
                    // leaves the tables holding only the rows inserted so far.
                    dbHelper.emptySauTable();
                    dbHelper.emptyProjektAssignmentTables();
                    // Passing false makes this a full replace: every received sow is inserted,
                    // none updated.
                    deSerializeSauen(responseEntity1.getContent(), false);
                    // Releases the connection after the stream has been read to the end.
                    responseEntity1.consumeContent();

                    t1 = System.currentTimeMillis();
                    Log.i(TAG, "  ---> Synchronization " + (t1 - t0));
                } else {//handle http error

                    // The error body is decoded with the platform default charset, not the UTF-8
                    // used for request bodies.
                    BufferedReader r = new BufferedReader(new InputStreamReader(responseEntity1.getContent()));
                    String tmpLine = "";
                    StringBuilder sb = new StringBuilder(tmpLine);
                    // readLine drops the line breaks, so a multi-line error body becomes one
                    // concatenated message.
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
     * get and deSerialize single  Sau  data from service and stores them into
     * local db
     *
     * @throws BusinessException
     */
    public static void synchronizeSau(SauDTO sau) throws BusinessException {

        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getSauStammdaten/" + Configuration.getLoginData(context).getSessionId());

            XStream xstream = getXStream();
            xstream.processAnnotations(SauDTO.class);
            // Outgoing dates are written in the device's default time zone as "yyyy-MM-dd
            // HH:mm:ss". The same converter also accepts a bare "yyyy-MM-dd" when reading.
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
                // Only an existing row is changed here. A sow that is not yet in the local table
                // is not inserted by this call.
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

        try {
            XStream xstream = getXStream();
            xstream.processAnnotations(SauDTO.class);
            xstream.registerConverter(new CollectionConverter(xstream.getMapper()));
            xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);


            // The 'Z' is a quoted literal, so the pattern must see the suffix but reads no
            // time-zone offset from it. Date-only values such as "yyyy-MM-dd" are accepted as a
            // fallback.
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}));
            ObjectInputStream is = xstream.createObjectInputStream(in);

            SauDTO sau = null;
            int updatedRows = 0;
            long t0 = System.currentTimeMillis();
            try {

                // The XStream object stream signals the end of the list by throwing EOFException
                // rather than returning null, so the catch below is the normal way this loop
                // finishes. The null check only stops early if the stream holds a null element.
                while ((sau = (SauDTO) is.readObject()) != null) {
                    // When update is false, updatedRows stays 0, so every received sow is
                    // inserted. When it is true, a sow is inserted only if the update matched no
                    // existing row.
                    if (update) {
                        updatedRows = dbHelper.updateSau(sau);
                    }
                    if (updatedRows == 0) {
                        dbHelper.insertSau(sau);
                    }
                }
            } catch (EOFException eof) {
                Log.d(TAG, "deSerializeSauen finished");
            }
            Log.i(TAG, "deSerializeSauen finished in " + (System.currentTimeMillis() - t0) + " ms");
        } catch (Exception e) {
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

        XStream xstream = getXStream();
        xstream.processAnnotations(SauDTO.class);
        xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
        xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
        xstream.processAnnotations(ZuchtInfoDTO.class);
        // The converter is bound only to the "data" field of SauDTO, so other collections use
        // XStream's defaults.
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
                // The table is emptied after the body has been fully read but before it is parsed.
                // A parse error therefore leaves the comment table empty, and that XStream
                // exception is unchecked, so it passes the IOException handler.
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
                // The same order applies as for comments: the body is read, then the table is
                // emptied, then the rows are inserted, so unparsable XML leaves the breed table
                // empty.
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

        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1 = new HttpPost(Configuration.get("host") +
                    "/services/smallpigws/getEber/" + Configuration.getLoginData(context).getSessionId());

            HttpResponse response1 = hClient1.execute(hPost1);
            HttpEntity responseEntity1 = response1.getEntity();
            BufferedReader r = null;

            if (response1.getStatusLine().getStatusCode() == 200) {
                // The boar table is emptied before streaming, and the rows are inserted one by one
                // as they are parsed.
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

        try {
            XStream xstream = getXStream();
            xstream.processAnnotations(EberListeDTO.class);
            xstream.processAnnotations(EberDTO.class);
            xstream.registerLocalConverter(EberListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
            ObjectInputStream is = xstream.createObjectInputStream(in);

            EberDTO eber = null;
            long t0 = System.currentTimeMillis();
            try {
                // The loop ends through EOFException, the same way as for sows, and every boar is
                // inserted without an update attempt.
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

        try {
            HttpClient hClient1 = new DefaultHttpClient();
            HttpPost hPost1;
            // The null and non-null cases choose the endpoint exactly as in synchronizeSauen.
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

            if (response1.getStatusLine().getStatusCode() == 200) {
                // Matings are replaced entirely, and only on a 200 response.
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

}

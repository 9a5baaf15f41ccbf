/*
 * Connects the app's screens to two data sources: a local SQLite store reached only through the
 * static DatabaseHelper, and a remote XML web service reached with Apache HttpClient and XStream.
 * Download methods POST to a service path ending in the login session id. On HTTP 200 they empty
 * the matching local tables and refill them from the parsed reply; any other status turns the
 * reply body into a BusinessException. Save methods ask ConnectivityUtil whether the server is
 * reachable and then either send the record and store the server's answer, or mark it dirty and
 * keep it locally for a later upload. Static fields hold the records currently chosen in the UI,
 * and init must run before any other call because it creates the helper and sets the Context used
 * for error texts.
 */
package com.dorrarel.spmobile.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.db.DatabaseHelper;
import com.dorrarel.spmobile.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.dto.AbsetzGruppeListeDTO;
import com.dorrarel.spmobile.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.dto.AnomalieDTO;
import com.dorrarel.spmobile.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.dto.ArtikelDTO;
import com.dorrarel.spmobile.dto.ArtikelPreisDTO;
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.BelegungListeDTO;
import com.dorrarel.spmobile.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.dto.EberDTO;
import com.dorrarel.spmobile.dto.EberListeDTO;
import com.dorrarel.spmobile.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.dto.HistoryDTO;
import com.dorrarel.spmobile.dto.KarteikarteDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.KommentarListeDTO;
import com.dorrarel.spmobile.dto.KundeDTO;
import com.dorrarel.spmobile.dto.KundenListeDTO;
import com.dorrarel.spmobile.dto.NotizDTO;
import com.dorrarel.spmobile.dto.OmDTO;
import com.dorrarel.spmobile.dto.OmEntryDTO;
import com.dorrarel.spmobile.dto.OmListeDTO;
import com.dorrarel.spmobile.dto.OmProtokollDTO;
import com.dorrarel.spmobile.dto.ProjektAssignmentListeDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.dto.ProjektListeDTO;
import com.dorrarel.spmobile.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.dto.RasseDTO;
import com.dorrarel.spmobile.dto.RassenListeDTO;
import com.dorrarel.spmobile.dto.SauDTO;
import com.dorrarel.spmobile.dto.SauenListeDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.dto.SelektionListeDTO;
import com.dorrarel.spmobile.dto.StandortDTO;
import com.dorrarel.spmobile.dto.Status;
import com.dorrarel.spmobile.dto.SteuersatzDTO;
import com.dorrarel.spmobile.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.dto.TierarztDTO;
import com.dorrarel.spmobile.dto.TransporteurDTO;
import com.dorrarel.spmobile.dto.VerkaufDTO;
import com.dorrarel.spmobile.dto.VerkaufEinstellungDTO;
import com.dorrarel.spmobile.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.VerlustListeDTO;
import com.dorrarel.spmobile.dto.VetDatenListeDTO;
import com.dorrarel.spmobile.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.dto.WiegungDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.dto.WurfListeDTO;
import com.dorrarel.spmobile.dto.ZukaufDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.io.xml.StaxDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * All members are static, so every caller in the process shares one database helper and one set of
 * selection fields.
 */
public class DataUtil {

    /**
     * Context handed to init. It supplies the localized error texts in the catch blocks, and in
     * handleVerkaufResponse and persistSelektion it is also used for package info, FileProvider
     * URIs, starting the PDF viewer and image scaling.
     */
    private static Context context;
    /**
     * Created once by init. Every local read and write goes through it, so any method here fails
     * with a NullPointerException if init has not run yet.
     */
    private static DatabaseHelper dbHelper;
    private static SauenListeDTO sauenListe;
    /**
     * Position of currentEinzeltier in the single-animal list of currentWurf. The value -1 means
     * no animal has been chosen yet, so hasNextEinzeltier then checks index 0. setCurrentSau
     * resets it to -1.
     */
    private static int currentETIndex = -1;

    /**
     * Sow chosen in the UI. setCurrentSau also loads the matching litter and mating into the two
     * fields below.
     */
    private static SauDTO currentSau;
    private static WurfDTO currentWurf;
    /**
     * Mating of the current sow. setCurrentEinzeltier clears it to null, and setCurrentSau
     * replaces a missing one with an empty BelegungDTO.
     */
    private static BelegungDTO currentBelegung;
    /**
     * Single animal chosen either directly through setCurrentEinzeltier or by stepping through
     * currentWurf with the first, next and previous methods.
     */
    private static SelektionDTO currentEinzeltier;

    /**
     * Sample entry kept in memory between screens. It is only read and written through its getter
     * and setter and is never stored in the database by this class.
     */
    private static VetProbennahmeDTO lastProbennahmeInput;

    /**
     * These two values are kept for the UI and reached only through their getters and setters;
     * nothing else in this class reads them.
     */
    private static String currentStallnr;
    private static Integer currentPvc;

    private static EberDTO currentEber;
    private static VetProbennahmeDTO currentProbennahme;
    /**
     * Set by callers through setCurrentBenutzerCode and cleared to null at the end of every
     * successful synchronizeData run. benutzerCodeAlt is only held here.
     */
    private static String currentBenutzerCode;
    private static String benutzerCodeAlt;

    /**
     * Log tag for every Log call; getName gives the fully qualified class name.
     */
    private static String TAG = DataUtil.class.getName();

    /**
     * Must be the first call: it keeps the context, builds the helper and lets it create its
     * tables, which every later method relies on.
     */
    public static void init(Context pContext) {
        context = pContext;
        dbHelper = new DatabaseHelper(context);
        dbHelper.createTables();
    }

    /**
     * Builds the XStream instance that reads server XML. NoTypePermission.NONE first forbids every
     * type. The following calls allow only nulls, primitives, arrays, collections, maps, dates,
     * String, BigDecimal, BigInteger and the app's DTO classes, so a reply naming any other class
     * fails while parsing instead of creating that object. Each deserializer calls this afresh and
     * then adds its own annotations and converters, so settings never carry over from one parser
     * to another.
     */
    private static XStream newXStream() {
        XStream xstream = new XStream(new StaxDriver());
        // Permissions apply in the order they are added. This one clears everything, so every
        // allowed type must be added after it.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypeHierarchy(Date.class);
        xstream.allowTypes(new Class[] { String.class, BigDecimal.class, BigInteger.class });
        // The double star matches the dto package and all of its subpackages; a DTO class placed
        // outside it could no longer be read.
        xstream.allowTypesByWildcard(new String[] { "com.dorrarel.spmobile.dto.**" });
        return xstream;
    }

    /**
     * Synchronizes all data.
     * 
     * @throws BusinessException
     */
    public static void synchronizeData() throws BusinessException {
        // The steps run in a fixed order, and the first failure stops the run: tables of earlier
        // steps are already replaced, later ones are untouched. synchronizeEber empties the boar
        // table, so it must run before synchronizeBelegungen, which adds boars that matings
        // reference but the boar list lacks. synchronizeWuerfe empties the selection table before
        // synchronizeJungsauen appends to it without emptying it.
        try {
            Log.i(TAG, "start synchronizeData");
            long time = System.currentTimeMillis();
            synchronizeSauen();
            synchronizeKommentare();
            synchronizeProjekte();
            synchronizeRassen();
            synchronizeEber();
            synchronizeBelegungen();
            synchronizeAbsetzGruppen();
            synchronizeWuerfe();
            // The herd-book block runs only when the login flag is Boolean.TRUE. A null flag
            // counts as false, so all nine of these downloads are skipped and their tables keep
            // their old content.
            if (Configuration.getLoginData().getHerdebuch() != null && Configuration.getLoginData().getHerdebuch()) {
                synchronizeJungsauen();
                synchronizeKlassen();
                synchronizeKunden();
                synchronizeSteuersaetze();
                synchronizeKfzKennzeichen();
                synchronizeArtikel();
                synchronizeVerkaufEinstellung();
                synchronizeStandorte();
                synchronizeTransporteure();
            }
            synchronizeNotiz();
            synchronizeZukaeufe();
            // Piglet losses are not downloaded; every full run simply empties the local table.
            deleteFerkelVerluste();

            // The date is kept in memory and in the configuration table as day.month.four-digit
            // year in the device's default time zone. It is written only after every step above
            // has succeeded.
            Configuration.put("last_synch", new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
            DataUtil.saveConfiguration("last_synch", Configuration.get("last_synch"));
            // A successful run forgets the user code and the remembered mating and weaning dates,
            // both in memory and in the stored configuration.
            setCurrentBenutzerCode(null);
            Configuration.remove("belegungsDatum");
            Configuration.remove("absetzDatum");
            DataUtil.deleteConfiguration("belegungsDatum");
            DataUtil.deleteConfiguration("absetzDatum");
            Log.i(TAG, "end synchronizeData " + (System.currentTimeMillis() - time));
        } catch (BusinessException be) {
            throw be;
        } catch (Exception e) {
            Log.e(TAG, "error synchronizing data", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_data) + " " + e.getMessage());
        }
    }

    /**
     * Synchronizes the active sows.
     * 
     * @throws BusinessException
     */
    public static void synchronizeSauen() throws BusinessException {
        // Downloads the active sows. The local tables are emptied only after a 200 status, so a
        // refused request leaves the old sows in place. The reply is then streamed record by
        // record into the database rather than read into one string.
        try {
            Log.i(TAG, "start synchronize Sauen");
            long time = System.currentTimeMillis();
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/aktiveSauen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            Log.i(TAG, "  ---> Response " + (System.currentTimeMillis() - time));
            // A non-200 reply is read line by line into one string. readLine drops the line
            // breaks, so a multi-line error body arrives joined without separators.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

            dbHelper.emptySauTable();
            // Project assignments are cleared together with the sows. deSerializeSauen registers
            // the assignment DTO annotations for this same reply.
            dbHelper.emptyProjektAssignmentTables();
            // update=false makes deSerializeSauen insert every sow without trying an update first.
            // That is correct here only because the table was just emptied.
            deSerializeSauen(entity.getContent(), false);
            entity.consumeContent();
            Log.i(TAG, "  ---> Synchronization " + (System.currentTimeMillis() - time));
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing sauen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + e.getMessage());
        }
    }

    /**
     * Synchronizes a single Sau.
     * 
     * @throws BusinessException
     */
    public static void synchronizeSau(SauDTO sau) throws BusinessException {
        // Sends one sow to the server and stores the master data it returns. The reply is parsed
        // by deSerializeSau and written with updateSau only, whose row count is ignored, so
        // nothing is inserted when no local row matches.
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getSauStammdaten/"
                    + Configuration.getLoginData().getSessionId());
            // Outgoing dates are written as year-month-day hour:minute:second in the device time
            // zone. Incoming ones are read by deSerializeSau with the ISO pattern instead.
            XStream xstream = new XStream(new StaxDriver());
            xstream.processAnnotations(SauDTO.class);
            String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
            // The sow is serialized to UTF-8 XML, and the header names the same charset so the
            // server decodes non-ASCII letters consistently.
            StringEntity se = new StringEntity(xstream.toXML(sau), HTTP.UTF_8);
            se.setContentType("text/xml");
            post.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
            post.setEntity(se);
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String line = "";
                String responseXML = "";
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                // The body is read fully and the entity consumed before parsing, so the connection
                // is released even when parsing then fails.
                SauDTO sauDTO = deSerializeSau(responseXML);
                dbHelper.updateSau(sauDTO);
            } else {
                String line = "";
                String responseXML = "";
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing sauen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + e.getMessage());
        }
    }

    /**
     * Streams a sow list from the server into the database. createObjectInputStream makes each
     * readObject call return one child element of the root, so a large reply never sits in memory
     * as a whole. The end of the root raises EOFException, which ends the loop just as a null
     * element does. With update=true each sow is first updated and inserted only when no row
     * changed; for example, a new sow whose updateSau count is 0 gets inserted.
     */
    private static void deSerializeSauen(InputStream is, boolean update) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(SauenListeDTO.class);
            xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);

            // Registers a CollectionConverter only for the data field of SauenListeDTO; other
            // collections keep XStream's default handling.
            xstream.registerLocalConverter(SauenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

            // Server dates come either as ISO timestamps with a literal Z or as a bare date. The
            // second pattern is tried when the first does not match, for example for a value
            // holding only year, month and day.
            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(is);
            SauDTO sau = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    sau = (SauDTO) in.readObject();
                    if (sau == null) {
                        break;
                    }
                    if (!update || dbHelper.updateSau(sau) == 0) {
                        dbHelper.insertSau(sau);
                    }
                } catch (EOFException eof) { 
                    Log.d(TAG, "deSerializeSauen finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeSauen finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeSauen", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Parses a single sow reply as one document, using the same date patterns and assignment
     * annotations as the streaming reader.
     */
    private static SauDTO deSerializeSau(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(SauDTO.class);
        xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
        xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);

        xstream.registerLocalConverter(SauDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
        return (SauDTO) xstream.fromXML(string);
    }

    /**
     * Parses the whole comment list from one string. No date converter is registered, so the
     * comment XML is read with XStream's default date handling.
     */
    private static KommentarListeDTO deSerializeKommentare(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(KommentarListeDTO.class);

        xstream.registerLocalConverter(KommentarListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        return (KommentarListeDTO) xstream.fromXML(string);
    }

    /**
     * Downloads all comments. Unlike the streaming downloads, the reply is first read fully into a
     * string. The table is emptied after the download but before parsing, so a parse error leaves
     * no comments until the next successful run.
     */
    public static void synchronizeKommentare() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getKommentare/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyKommentarTable();
                KommentarListeDTO kommentare = deSerializeKommentare(responseXML);
                for (KommentarDTO kommentar : kommentare) {
                    dbHelper.insertKommentar(null, kommentar, null);
                }

            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();

                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing kommentare", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_kommentare) + " " + e.getMessage());
        }
    }

    /**
     * Parses the breed list from a string with the restricted XStream and a collection converter
     * for its data field.
     */
    private static RassenListeDTO deSerializeRassen(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(RassenListeDTO.class);

        xstream.registerLocalConverter(RassenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        return (RassenListeDTO) xstream.fromXML(string);
    }

    /**
     * Downloads the breeds and replaces the local breed table, using the same read, empty, parse
     * and insert order as synchronizeKommentare.
     */
    public static void synchronizeRassen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getRassen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyRasseTable();
                RassenListeDTO rassen = deSerializeRassen(responseXML);
                for (RasseDTO rasse : rassen) {
                    dbHelper.insertRasse(rasse);
                }
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing rassen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_rassen) + " " + e.getMessage());
        }
    }

    /**
     * Streams boars from the reply into the boar table one element at a time. A null element or an
     * EOFException ends the read, and any error becomes a BusinessException.
     */
    private static void deSerializeEber(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(EberListeDTO.class);
            xstream.processAnnotations(EberDTO.class);
            xstream.registerLocalConverter(EberListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            EberDTO eber = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    eber = (EberDTO) in.readObject();
                    if (eber == null) {
                        break;
                    }
                    dbHelper.insertEber(eber);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeEberfinished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeEber finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeEber", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Downloads the boars. The table is emptied only after a 200 status, and the entity stream
     * goes straight to deSerializeEber, so the reply is never buffered as a string.
     */
    public static void synchronizeEber() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getEber/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyEberTable();
                deSerializeEber(entity.getContent());
                entity.consumeContent();

            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing eber", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_eber) + " " + e.getMessage());

        }
    }

    /**
     * Streams matings into the database. After each mating, both referenced boars are inserted
     * when no boar with their id exists locally. A mating therefore never points to a boar missing
     * from the boar table, even when getEber did not return that boar.
     */
    private static void deSerializeBelegungen(InputStream is) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(BelegungListeDTO.class);

            xstream.registerLocalConverter(BelegungListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(is);
            BelegungDTO belegung = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    belegung = (BelegungDTO) in.readObject();
                    if (belegung == null) {
                        break;
                    }
                    dbHelper.insertBelegung(belegung);
                    // Only a null result from getEber by id leads to an insert. A boar already
                    // present keeps its stored data rather than the copy nested in the mating.
                    if (belegung.getEber1() != null && dbHelper.getEber(belegung.getEber1().getId()) == null) {
                        dbHelper.insertEber(belegung.getEber1());
                    }
                    if (belegung.getEber2() != null && dbHelper.getEber(belegung.getEber2().getId()) == null) {
                        dbHelper.insertEber(belegung.getEber2());
                    }

                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeBelegungen finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeBelegungen finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeBelegungen", e);
            // toString includes the exception class name, which the message alone may lack, for
            // example for a NullPointerException without text.
            throw new BusinessException(e.toString());
        }
    }

    /**
     * Downloads matings after synchronizeEber has filled the boar table. The table is emptied only
     * on a 200 reply, before streaming starts.
     */
    public static void synchronizeBelegungen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getBelegungen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyBelegungTable();
                deSerializeBelegungen(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing belegungen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_belegungen) + " "
                    + e.getMessage());

        }
    }

    /**
     * Streams litters with their nested losses, anomalies, single animals, nurse-litter details,
     * weights and project assignments. Each nested list field gets its own CollectionConverter.
     * With update=false each litter is inserted. With update=true it is updated, or inserted when
     * no row matched, and its sow is refreshed afterwards.
     */
    private static void deSerializeWuerfe(InputStream is, boolean update) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(WurfListeDTO.class);
            xstream.processAnnotations(WurfDTO.class);
            xstream.registerLocalConverter(WurfListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
            xstream.registerLocalConverter(VerlustListeDTO.class, "verluste", new CollectionConverter(xstream.getMapper()));
            xstream.registerLocalConverter(AnomalieListeDTO.class, "anomalien", new CollectionConverter(xstream.getMapper()));
            xstream.registerLocalConverter(SelektionListeDTO.class, "einzeltiere", new CollectionConverter(xstream.getMapper()));
            xstream.registerLocalConverter(AmmenWurfDetailListeDTO.class, "zurAmmeVersetzt", new CollectionConverter(
                    xstream.getMapper()));
            // The aliases let the reply use the short element names verlust, anomalie, selektion
            // and ammenWurfDetail for the nested items, and they map each name to its DTO class.
            xstream.alias("verlust", VerlustDTO.class);
            xstream.alias("anomalie", AnomalieDTO.class);
            xstream.alias("selektion", SelektionDTO.class);
            xstream.alias("ammenWurfDetail", AmmenWurfDetailDTO.class);

            xstream.processAnnotations(GeburtsGewichtDTO.class);
            xstream.processAnnotations(WiegungDTO.class);
            xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(is);
            WurfDTO wurf = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    wurf = (WurfDTO) in.readObject();
                    if (wurf == null) {
                        break;
                    }

                    if (!update || dbHelper.updateWurf(wurf) == 0) {
                        dbHelper.insertWurf(wurf);
                    }
                    // On update the litter's sow is brought in line with the server. A dirty local
                    // sow is first sent with persistStammdaten, which also reads the server's copy
                    // back; a clean one is fetched with synchronizeSau.
                    if (update) {
                        SauDTO sau = getSau(wurf.getSauNr());
                        if (sau.isDirty()) {
                            SauenListeDTO sauenListe = new SauenListeDTO();
                            sauenListe.add(sau);
                            persistStammdaten(sauenListe);
                        } else {
                            DataUtil.synchronizeSau(sau);
                        }
                        // The sow is read again because the step above replaced its row. If its
                        // status is now STATUS_LEER, the litter still stored under that sow number
                        // is removed.
                        sau = getSau(wurf.getSauNr());
                        if (sau.getStatus().equals(Status.STATUS_LEER)) {
                            WurfDTO temp = dbHelper.getWurf(null, sau.getSaunr());
                            dbHelper.deleteWurf(temp);
                        }

                    }

                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeWurfFinished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeWurf finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeWuerfe", e);
            throw new BusinessException(e.toString());
        }
    }

    /**
     * Parses one mating returned by the save service, with the same ISO and date-only patterns
     * that the downloads use.
     */
    private static BelegungDTO deSerializeBelegung(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(BelegungDTO.class);
        xstream.registerLocalConverter(BelegungDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
        return (BelegungDTO) xstream.fromXML(string);
    }

    /**
     * Parses one litter from a string with the ISO and date-only patterns and a collection
     * converter on its data field.
     */
    private static WurfDTO deSerializeWurf(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(WurfDTO.class);
        xstream.registerLocalConverter(WurfDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
        return (WurfDTO) xstream.fromXML(string);
    }

    /**
     * Downloads all litters. On a 200 reply, eight tables that hold litters and their dependent
     * data are emptied and the reply is streamed in with update=false. assignPkAmmenWurf then
     * links the nurse-litter details, which can resolve local pks only once every litter row
     * exists.
     */
    public static void synchronizeWuerfe() throws BusinessException {
        try {
            Log.i(TAG, "start synchronize Würfe");
            long time = System.currentTimeMillis();
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getWuerfe/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            Log.i(TAG, "  ---> Response " + (System.currentTimeMillis() - time));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The selection table is emptied here because single animals arrive nested inside
                // litters. Later in synchronizeData, synchronizeJungsauen appends herd-book
                // selections to it without emptying it again.
                dbHelper.emptySelektionTable();
                dbHelper.emptyVerlustTable();
                dbHelper.emptyAnomalieTable();
                dbHelper.emptyWurfTable();
                dbHelper.emptyAmmenWurfDetailTable();
                dbHelper.emptyGeburtsGewichtTable();
                dbHelper.emptyWiegungenTable();
                dbHelper.emptyAbsetzGruppeToWurfTable();
                deSerializeWuerfe(entity.getContent(), false);
                entity.consumeContent();
                assignPkAmmenWurf();
                Log.i(TAG, "  ---> Synchronization " + (System.currentTimeMillis() - time));
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing wuerfe", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_wuerfe) + " " + e.getMessage());
        }
    }

    /**
     * Parses the whole project list, including criteria, details, page and app assignments and
     * comments. Any parse error is rethrown as a BusinessException carrying the exception class
     * and message.
     */
    private static ProjektListeDTO deSerializeProjekte(String string) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(ProjektListeDTO.class);
            xstream.processAnnotations(ProjektDTO.class);
            xstream.processAnnotations(ProjektKriteriumDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailDTO.class);
            xstream.processAnnotations(ProjektKriteriumToSeiteDTO.class);
            xstream.processAnnotations(ProjektToAppDTO.class);
            xstream.processAnnotations(KommentarDTO.class);

            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            return (ProjektListeDTO) xstream.fromXML(string);
        } catch (Exception e) {
            throw new BusinessException(e.toString());
        }
    }

    /**
     * Downloads young sows as selections and streams them into the selection table. No table is
     * emptied here, so a call on its own adds rows to whatever is already stored. Within
     * synchronizeData, synchronizeWuerfe has already emptied the table.
     */
    public static void synchronizeJungsauen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getSelektionen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                deSerializeJungsauen(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing sauen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_sauen) + " " + e.getMessage());
        }
    }

    /**
     * Streams selections. The einzeltiere field of the list gets a collection converter, and each
     * selection read is inserted directly.
     */
    private static void deSerializeJungsauen(InputStream is) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(SelektionListeDTO.class);
            xstream.registerLocalConverter(SelektionListeDTO.class, "einzeltiere", new CollectionConverter(xstream.getMapper()));

            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(is);
            SelektionDTO jungsau = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    jungsau = (SelektionDTO) in.readObject();
                    if (jungsau == null) {
                        break;
                    }
                    dbHelper.insertSelektion(jungsau);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeJungsauen finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeJungsauen finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeJungsauen", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Parses a project assignment list with its criterion and detail assignments and the ISO or
     * date-only patterns. Parse errors become BusinessException.
     */
    private static ProjektAssignmentListeDTO deSerializeProjektAssignments(String string) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(ProjektAssignmentListeDTO.class);
            xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
            xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);

            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            return (ProjektAssignmentListeDTO) xstream.fromXML(string);
        } catch (Exception e) {
            throw new BusinessException(e.toString());
        }
    }

    /**
     * Parses one selection as returned by the saveSelektion service. persistSelektion then stores
     * it under the local pk.
     */
    private static SelektionDTO deSerializeJungsau(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(SelektionDTO.class);
        xstream.registerLocalConverter(SelektionDTO.class, "data", new CollectionConverter(xstream.getMapper()));
        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
        return (SelektionDTO) xstream.fromXML(string);
    }

    /**
     * Returns the sows with the given status.
     */
    public static SauenListeDTO getSauenListe(Integer status) {
        // Both checks only log. A null dbHelper still fails on the call below, and a null status
        // is passed on to the helper unchanged.
        if (dbHelper == null) {
            Log.d(TAG, "dbHelper is null ");
        }
        if (status == null) {
            Log.d(TAG, "status is null");
        }
        return dbHelper.getSauen(status);
    }

    /**
     * Returns the nurse sows for the given status.
     */
    public static SauenListeDTO getAmmenListe(Integer status) {
        // Delegates straight to the helper with the status filter.
        return dbHelper.getAmmen(status);
    }

    /**
     * Overload that selects nurse sows by litter date instead of by status.
     */
    public static SauenListeDTO getAmmenListe(Date wurfDatum) {
        return dbHelper.getAmmen(wurfDatum);
    }

    public static SauDTO getSau(String sauNr) {
        return dbHelper.getSau(sauNr);
    }

    public static SauDTO getCurrentSau() {
        return currentSau;
    }

    /**
     * Makes sau the current sow and loads its litter and mating by sow number. Missing ones are
     * replaced by new empty DTOs, so for a non-null sow neither field is ever null. Passing null
     * only clears the sow and leaves the previous litter and mating in place. The animal index is
     * reset to -1 in both cases.
     */
    public static void setCurrentSau(SauDTO sau) {
        currentSau = sau;
        if (sau != null) {
            currentWurf = dbHelper.getWurf(null, getCurrentSau().getSaunr());
            if (currentWurf == null) {
                currentWurf = new WurfDTO();
            }
            currentBelegung = DataUtil.getBelegungBySauNr(getCurrentSau().getSaunr());
            if (currentBelegung == null) {
                currentBelegung = new BelegungDTO();
            }
        }
        currentETIndex = -1;
    }

    public static WurfDTO getCurrentWurf() {
        return currentWurf;
    }

    public static SelektionDTO getCurrentEinzeltier() {
        return currentEinzeltier;
    }

    /**
     * Choosing an animal directly drops the current mating, so getCurrentBelegung returns null
     * until setCurrentSau or setCurrentBelegung runs.
     */
    public static void setCurrentEinzeltier(SelektionDTO currentEinzeltier) {
        DataUtil.currentEinzeltier = currentEinzeltier;
        currentBelegung = null;
    }

    /**
     * Moves to index 0 and takes the first animal of currentWurf. With an empty or missing list
     * the index is still 0, but currentEinzeltier keeps whatever it held before. currentWurf must
     * not be null; setCurrentSau guarantees this for a non-null sow.
     */
    public static void firstEinzeltier() {
        currentETIndex = 0;
        if (currentWurf.getEinzeltiere() != null && currentWurf.getEinzeltiere().isEmpty() == false) {
            currentEinzeltier = currentWurf.getEinzeltiere().get(currentETIndex);
        }
    }

    /**
     * Steps forward and clears the animal once past the end. With three animals and index 2, the
     * index becomes 3 and currentEinzeltier becomes null. The index stays at 3, so
     * previousEinzeltier returns to index 2.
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
     * Steps back; from index 0 the index becomes -1 and the animal null. get is called without an
     * upper bound check, so before the call the index must be at most the list size.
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
     * True when another animal follows. From the start value -1 with three animals, -1 + 1 = 0 < 3
     * gives true; at index 2, 3 < 3 gives false.
     */
    public static boolean hasNextEinzeltier() {
        if (currentWurf.getEinzeltiere() != null && currentETIndex + 1 < currentWurf.getEinzeltiere().size()) {
            return true;
        }
        return false;
    }

    /**
     * True only from index 1 upward; at 0 or -1 there is no earlier animal.
     */
    public static boolean hasPreviousEinzeltier() {
        if (currentWurf.getEinzeltiere() != null && currentETIndex - 1 >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the spmobile folder on external storage without creating it; callers must create it
     * when needed.
     */
    public static File getDataDir() {
        File extStorageDir = Environment.getExternalStorageDirectory();
        return new File(extStorageDir, "spmobile");
    }

    /**
     * Load the jungsauen.
     */
    public static SelektionListeDTO loadSelektionen() {
        return dbHelper.getSelektionen();
    }

    /**
     * Load the boars.
     */
    public static EberListeDTO loadEber() {
        return dbHelper.getEber();
    }

    /**
     * Online, the ear-tag entry is sent at once and the server's protocol is returned. Offline, it
     * is kept locally: the stored row for the same entry is updated when getSauToOMPK finds one,
     * otherwise a new row is inserted. Null then tells the caller that nothing was sent.
     */
    public static OmProtokollDTO saveOhrmarken(Context context, ConnectivityManager cm, OmEntryDTO om)
            throws IOException, BusinessException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            OmListeDTO ohrmarken = new OmListeDTO();
            ohrmarken.setSessionId(Configuration.getLoginData().getSessionId());
            ohrmarken.add(om);
            return persistOmData(ohrmarken);
        } else {
            Long sauToOmPk = dbHelper.getSauToOMPK(om);
            if (sauToOmPk == null) {
                dbHelper.insertSauToOm(om);
            } else {
                dbHelper.updateOhrmarken(sauToOmPk, om);
            }
            return null;
        }
    }

    /**
     * A local pk means the record came from the database, so it is updated; without one a new row
     * is inserted. The dirty flag stays as the caller set it.
     */
    public static void saveSelektionLocal(SelektionDTO jungsau) throws BusinessException {
        if (jungsau.getPk() != null) { // local pk exists -> update
            dbHelper.updateSelektion(jungsau);
        } else {
            dbHelper.insertSelektion(jungsau);
        }
    }

    /**
     * Online, the selection goes to the server together with the caller's duplicate confirmation.
     * Offline, it is flagged dirty and then stored locally.
     */
    public static void saveSelektion(Context context, ConnectivityManager cm, SelektionDTO jungsau, boolean confirmDoublettes)
            throws IOException, BusinessException, WarningException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            persistSelektion(jungsau, confirmDoublettes);
        } else {
            jungsau.setDirty(1);
            saveSelektionLocal(jungsau);
        }
    }

    /**
     * Asks the server to check ear tags without saving them. Here the session id travels in the
     * body rather than in the path. The reply is read in full and parsed into a protocol by the
     * same XStream instance after the protocol annotations are added. Offline the method returns
     * null.
     */
    public static OmProtokollDTO checkOhrmarken(Context context, ConnectivityManager cm, OmEntryDTO om)
            throws IOException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            OmListeDTO ohrmarken = new OmListeDTO();
            ohrmarken.setSessionId(Configuration.getLoginData().getSessionId());
            ohrmarken.add(om);
            HttpClient client = new DefaultHttpClient();
            HttpPost method = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/checkOhrmarken");
            XStream xstream = newXStream();
            xstream.processAnnotations(OmListeDTO.class);
            StringEntity se = new StringEntity(xstream.toXML(ohrmarken), HTTP.UTF_8);
            se.setContentType("text/xml");
            method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
            method.setEntity(se);
            BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
            HttpEntity responseEntity = response.getEntity();
            String line = "";
            String responseXML = "";
            BufferedReader rd = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
            while ((line = rd.readLine()) != null) {
                responseXML += line;
            }
            new XStream(new StaxDriver());
            xstream.processAnnotations(OmProtokollDTO.class);
            OmProtokollDTO protocol = (OmProtokollDTO) xstream.fromXML(responseXML);
            se.consumeContent();
            return protocol;
        }
        return null;
    }

    /**
     * Sends ear-tag entries only when ConnectivityUtil.login returns a result; otherwise nothing
     * is sent and null is returned. The session id is set again after login so that the body
     * carries the current one. The protocol is parsed directly from the reply stream, and I/O
     * errors become BusinessException.
     */
    private static OmProtokollDTO persistOmData(OmListeDTO ohrmarken) throws BusinessException {
        OmProtokollDTO omProtocol = null;
        if (ConnectivityUtil.login() != null) {
            try {
                ohrmarken.setSessionId(Configuration.getLoginData().getSessionId());
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveOhrmarken");
                XStream xstream = newXStream();
                xstream.processAnnotations(OmListeDTO.class);
                StringEntity se = new StringEntity(xstream.toXML(ohrmarken), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);

                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                HttpEntity responseEntity = response.getEntity();

                new XStream(new StaxDriver());
                xstream.processAnnotations(OmProtokollDTO.class);
                omProtocol = (OmProtokollDTO) xstream.fromXML(responseEntity.getContent());
                se.consumeContent();

            } catch (IOException e) {
                Log.e(TAG, "error persisting omData", e);
                throw new BusinessException(e.getMessage());
            }
        }
        return omProtocol;

    }

    /**
     * Uploads a list of selections in one request after a successful login. Only the status is
     * checked, and nothing is written locally afterwards. A failed login returns silently.
     */
    private static void persistSelektionen(SelektionListeDTO jungsauen) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveSelektionen/"
                        + Configuration.getLoginData().getSessionId());

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(SelektionListeDTO.class);
                StringEntity se = new StringEntity(xstream.toXML(jungsauen), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);

                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String msg = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(msg);
                }

            } catch (IOException e) {
                Log.e(TAG, "error persisting selektionen", e);
                throw new BusinessException(e.getMessage());
            }
        }

    }

    /**
     * Reports whether any kind of record still waits for upload. The nine checks are joined with
     * OR, so evaluation stops at the first one that finds data. The readable database is opened
     * before the checks and closed after them.
     */
    public static boolean checkOfflineData() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean result = dbHelper.checkOfflineOmData() || dbHelper.checkOfflineSelektionen()
                || dbHelper.checkOfflineStammdaten() || dbHelper.checkOfflineBelegungen() || dbHelper.checkOfflineWuerfe()
                || dbHelper.checkOfflineVerkaeufe() || dbHelper.checkOfflineNotiz() || dbHelper.checkOfflineVetProbennahmen()
                || dbHelper.checkOfflineFerkelVerluste();
        dbHelper.closeDatabase(db);
        return result;
    }

    /**
     * Each of these delegates reports one kind of pending record on its own, unlike
     * checkOfflineData, which combines all of them.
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
     * These return the pending records themselves, by kind, as the helper selects them.
     */
    public static SauenListeDTO getOfflineStammdaten() {
        return dbHelper.getOfflineStammdaten();
    }

    public static BelegungListeDTO getOfflineBelegungen() {
        return dbHelper.getOfflineBelegungen();
    }

    public static WurfListeDTO getOfflineWuerfe() {
        return dbHelper.getOfflineWuerfe();
    }

    /**
     * Reads the whole ear-tag table through getOhrmarken. The offline branch of saveOhrmarken
     * fills this table, and persistOfflineOM empties it after a successful upload.
     */
    public static OmListeDTO getOfflineOmData() {
        return dbHelper.getOhrmarken();
    }

    public static SelektionListeDTO getOfflineSelektionen() {
        return dbHelper.getOfflineSelektionen();
    }

    /**
     * The ear-tag table is cleared only when persistOmData returns a protocol without throwing.
     */
    public static OmProtokollDTO persistOfflineOM() throws BusinessException {
        // Returns null both when no ear tags are stored and when login fails inside persistOmData;
        // in either case the table is left untouched.
        OmProtokollDTO protocol = null;
        if (dbHelper.checkOfflineOmData()) {
            OmListeDTO ohrmarken = dbHelper.getOhrmarken();
            ohrmarken.setSessionId(Configuration.getLoginData().getSessionId());
            protocol = persistOmData(ohrmarken);
            if (protocol != null) {
                dbHelper.emptyOhrmarkenTable();
            }
        }
        return protocol;
    }

    public static SelektionDTO getSelektion(OmDTO om) {
        return dbHelper.getSelektion(om);
    }

    public static SelektionListeDTO getSelektionOhneLFBIS(OmDTO om) {
        return dbHelper.getSelektionOhneLFBIS(om);
    }

    /**
     * Lookups by server id and by local pk respectively; the null first argument is passed
     * straight to the helper.
     */
    public static SelektionDTO getSelektionById(Long id) {
        return dbHelper.getSelektionById(null, id);
    }

    public static SelektionDTO getSelektionByPK(Long pk) {
        return dbHelper.getSelektionByPk(null, pk);
    }

    /**
     * Looks an animal up on the server by ear tag. Offline, an empty reply and an I/O error (which
     * is only logged) all yield null. A non-200 status throws a BusinessException with the server
     * text.
     */
    public static SelektionDTO getSelektion(Context context, ConnectivityManager cm, OmDTO om) throws BusinessException {
        SelektionDTO jungsau = null;
        try {
            if (ConnectivityUtil.checkServerState(context, cm)) {
            	HttpClient client = new DefaultHttpClient();
            	HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/getSelektion/"
                        + Configuration.getLoginData().getSessionId());
            	XStream xstream = newXStream();
            	xstream.processAnnotations(OmDTO.class);
            	StringEntity se = new StringEntity(xstream.toXML(om), HTTP.UTF_8);
            	se.setContentType("text/xml");
            	method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
            	method.setEntity(se);
            	HttpResponse response = client.execute(method);
            	HttpEntity responseEntity = response.getEntity();
            	String responseXML = HttpUtil.getResponseMessage(responseEntity);
            	responseEntity.consumeContent();

            	if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            		throw new BusinessException(responseXML);
            	}
            	// An empty body means the server knows no such animal, so null is returned without
            	// parsing.
            	if (!"".equals(responseXML)) {
            		xstream.processAnnotations(SelektionDTO.class);
            		String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            		xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
            		jungsau = (SelektionDTO) xstream.fromXML(responseXML);
            	}
            }
        } catch (IOException e) {
            Log.e(TAG, "error getting selektion", e);
        }

        return jungsau;
    }

    /**
     * Returns the project's comments, filtered by group code when codes is given. For codes [1,
     * 3], only comments with group code 1 or 3 remain. An empty list yields an empty result, while
     * null returns all comments.
     */
    public static KommentarListeDTO loadKommentare(List<Integer> codes, Long projectID) {
        KommentarListeDTO kommentare = dbHelper.getKommentare(projectID);
        if (codes != null) {
            KommentarListeDTO result = new KommentarListeDTO();
            for (KommentarDTO kommentar : kommentare) {
                if (codes.contains(kommentar.getGruppenCode())) {
                    result.add(kommentar);
                }
            }
            return result;
        }
        return kommentare;
    }

    public static RassenListeDTO loadRassen() {
        return dbHelper.getRassen();
    }

    /**
     * Returns null when no sow is selected; otherwise returns the ear tags stored for that sow.
     */
    public static OmEntryDTO getOmForCurrentSau() {
        if (getCurrentSau() != null) {
            return dbHelper.getOhrmarken(getCurrentSau());
        }
        return null;

    }

    /**
     * zukaufId is read before saving because the offline branch replaces sau. Online, once the
     * server has the sow, the purchase record is deleted locally. Offline, the purchase is linked
     * to the sow's local pk, so it points at the pending sow row.
     */
    public static void saveStammdaten(Context context, ConnectivityManager cm, SauDTO sau) throws IOException,
            BusinessException {
        Long zukaufId = sau.getZukaufId();
        if (ConnectivityUtil.checkServerState(context, cm)) {
            SauenListeDTO daten = new SauenListeDTO();
            daten.add(sau);
            persistStammdaten(daten);
            if (zukaufId != null) {
                dbHelper.deleteZukaufById(zukaufId);
            }
        } else {
            sau = saveStammdatenLocal(sau);
            if (zukaufId != null) {
                ZukaufDTO zukauf = DataUtil.getZukaufById(zukaufId);
                zukauf.setPkSau(sau.getPk());
                dbHelper.updateZukauf(zukauf);
            }
        }
    }

    /**
     * Always marks the sow dirty, on update as on insert. The return value of insertSau carries
     * the new pk, which callers such as saveStammdaten use.
     */
    public static SauDTO saveStammdatenLocal(SauDTO sau) throws BusinessException {
        sau.setDirty(1);
        if (sau.getPk() != null) { // local pk exists -> update
            dbHelper.updateSau(sau);
        } else {
            sau = dbHelper.insertSau(sau);
        }
        return sau;
    }

    /**
     * Upserts by local pk and keeps the dirty flag the caller set.
     */
    public static void saveBelegungLocal(BelegungDTO belegung) throws BusinessException {
        if (belegung.getPk() != null) { // local pk exists -> update
            dbHelper.updateBelegung(belegung);
        } else {
            dbHelper.insertBelegung(belegung);
        }
    }

    /**
     * Online, a mating without a server sow id first needs one. The local sow is looked up by
     * number, its master data are sent if it has no server id yet, and the reloaded sow supplies
     * the id. Offline, the mating is marked dirty and stored.
     */
    public static void saveBelegung(Context context, ConnectivityManager cm, BelegungDTO belegung, boolean confirmDoublettes)
            throws IOException, BusinessException, WarningException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            if (belegung.getSauId() == null) {
                SauDTO sau = dbHelper.getSau(belegung.getSauNr());
                if (sau.getId() == null) {
                    // The online save of master data runs persistStammdaten, whose update path
                    // writes the server's sow with its id back into the table; the second lookup
                    // picks that id up.
                    DataUtil.saveStammdaten(context, cm, sau);
                    sau = dbHelper.getSau(belegung.getSauNr());
                }
                belegung.setSauId(sau.getId());
            }
            persistBelegung(belegung, confirmDoublettes);
        } else {
            belegung.setDirty(1);
            saveBelegungLocal(belegung);
        }
    }

    /**
     * Upserts by local pk; on insert the returned litter carries the new pk.
     */
    public static WurfDTO saveWurfLocal(WurfDTO wurf) throws BusinessException {
        if (wurf.getPk() != null) { // local pk exists -> update
            dbHelper.updateWurf(wurf);
        } else {
            wurf = dbHelper.insertWurf(wurf);
        }
        return wurf;
    }

    /**
     * Online, the litter goes to persistWurf with the duplicate flag; offline, it is marked dirty
     * and stored locally.
     */
    public static void saveWurf(Context context, ConnectivityManager cm, WurfDTO wurf, boolean confirmDoublettes)
            throws IOException, BusinessException, WarningException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            persistWurf(wurf, confirmDoublettes);
        } else {
            wurf.setDirty(1);
            saveWurfLocal(wurf);
        }
    }

    /**
     * Sends sows' master data and writes the server's version back. Without a login nothing
     * happens and no error is raised. On a 200 reply the body is streamed with update=true, so
     * each returned sow updates its row, or is inserted when no row matches.
     */
    public static void persistStammdaten(SauenListeDTO daten) throws BusinessException {

        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveSauStammdaten/"
                        + Configuration.getLoginData().getSessionId());

                // Serialization uses a plain XStream, because type permissions only restrict
                // reading and outgoing DTOs need none.
                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(SauenListeDTO.class);
                xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
                xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(daten), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                HttpEntity responseEntity = response.getEntity();

                // The finally block consumes the entity on both the error path and the success
                // path, so the connection is released either way.
                try {
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        String msg = HttpUtil.getResponseMessage(responseEntity);
                        throw new BusinessException(msg);
                    }
                    deSerializeSauen(responseEntity.getContent(), true);
                } finally {
                    responseEntity.consumeContent();
                }

            } catch (IOException e) {
                Log.e(TAG, "error persisting stammdaten", e);
                throw new BusinessException(e.getMessage());
            }
        }

    }

    /**
     * Uploads matings in one request. On success the local mating table is emptied, and each sow
     * named in the list is refreshed from the server.
     */
    private static void persistBelegungen(BelegungListeDTO belegungen) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveBelegungen/"
                        + Configuration.getLoginData().getSessionId());

                XStream xstream = new XStream(new StaxDriver());
                // NO_REFERENCES writes an object that appears more than once in full each time,
                // instead of as an XStream reference path, so the server needs no reference
                // resolution.
                xstream.setMode(XStream.NO_REFERENCES);
                xstream.processAnnotations(BelegungListeDTO.class);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(belegungen), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                // Emptying before the loop does no harm to it, because the loop reads only sow
                // numbers from the in-memory list.
                dbHelper.emptyBelegungTable();
                for (BelegungDTO belegung : belegungen) {
                    SauDTO sau = DataUtil.getSau(belegung.getSauNr());
                    DataUtil.synchronizeSau(sau);
                }

            } catch (IOException e) {
                Log.e(TAG, "error persisting stammdaten", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    public static BelegungDTO getBelegungBySauNr(String sauNr) {
        return dbHelper.getBelegung(sauNr);
    }

    /**
     * Uploads litters in one request after login. A non-200 status throws with the server text,
     * and I/O errors become BusinessException.
     */
    private static void persistWuerfe(WurfListeDTO wuerfe) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveWuerfe/" + Configuration.getLoginData().getSessionId());

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(WurfListeDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(wuerfe), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                deSerializeWuerfe(se.getContent(), true);
            } catch (IOException e) {
                Log.e(TAG, "error persisting wurfdaten", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /**
     * Saves one mating online. confirmDoublettes is appended to the path as true or false. On
     * success the returned mating is stored and its sow refreshed through handleBelegungResponse.
     */
    private static void persistBelegung(BelegungDTO belegung, boolean confirmDoublettes) throws BusinessException,
            WarningException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveBelegung/" + Configuration.getLoginData().getSessionId()
                        + "/" + confirmDoublettes);

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(BelegungDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(belegung), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    // A 409 Conflict becomes a WarningException, so the caller can ask the user
                    // and call again with confirmDoublettes set to true. Any other failure status
                    // becomes a BusinessException.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
                        throw new WarningException(responseXML);
                    } else {
                        throw new BusinessException(responseXML);
                    }
                }
                BelegungDTO temp = deSerializeBelegung(responseXML);
                handleBelegungResponse(temp);

            } catch (IOException e) {
                Log.e(TAG, "error persisting belegung", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /**
     * Saves one litter online and stores the server's answer; without a login nothing is sent.
     */
    private static void persistWurf(WurfDTO wurf, boolean confirmDoublettes) throws BusinessException, WarningException {
        if (ConnectivityUtil.login() != null) {
            try {
                // Weaning-group assignments whose group has only a local pk are replaced by the
                // full stored group record found by that pk. A group that is not found keeps the
                // object it had.
                if (wurf.getAbsetzGruppen() != null) {
                    for (AbsetzGruppeToWurfDTO assignment : wurf.getAbsetzGruppen()) {
                        if (assignment.getAbsetzGruppe().getId() == null
                                && assignment.getAbsetzGruppe().getPk() != null) {
                            AbsetzGruppeDTO gruppe = dbHelper.getAbsetzGruppeByPk(assignment.getAbsetzGruppe().getPk());
                            if (gruppe != null) {
                                assignment.setAbsetzGruppe(gruppe);
                            }
                        }
                    }
                }

                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveWurf/" + Configuration.getLoginData().getSessionId()
                        + "/" + confirmDoublettes);

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(WurfDTO.class);
                xstream.processAnnotations(GeburtsGewichtDTO.class);
                xstream.processAnnotations(WiegungDTO.class);
                xstream.processAnnotations(ProjektKriteriumAssignDTO.class);
                xstream.processAnnotations(ProjektKriteriumDetailAssignDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(wurf), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                HttpResponse response = client.execute(method);
                HttpEntity responseEntity = response.getEntity();
                // A 409 Conflict signals a possible duplicate and becomes a WarningException;
                // other failures become a BusinessException with the body text.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
                        String responseXML = HttpUtil.getResponseMessage(responseEntity);
                        throw new WarningException(responseXML);
                    } else {
                        Log.d(TAG, "encoding: " + response.getFirstHeader("content-type"));
                        String responseXML = HttpUtil.getResponseMessage(responseEntity);
                        throw new BusinessException(responseXML);
                    }
                }
                // The reply is streamed with update=true, which stores the litter and refreshes
                // its sow. assignPkAmmenWurf then fills local pks on nurse-litter details that the
                // new rows may now resolve.
                deSerializeWuerfe(responseEntity.getContent(), true);
                se.consumeContent();
                assignPkAmmenWurf();

            } catch (IOException e) {
                Log.e(TAG, "error persisting wurfdaten", e);
                throw new BusinessException(e.getMessage());
            }
        }

    }

    /**
     * Saves one selection online and uploads its photo first when a photo file exists for it. A
     * failed upload stops the method before the selection is sent. After the selection has been
     * stored from the reply, the local photo file is deleted.
     */
    private static void persistSelektion(SelektionDTO jungsau, boolean confirmDoublettes) throws BusinessException,
            WarningException {
        if (ConnectivityUtil.login() != null) {
            try {
                String imageName = PhotoUtil.getPhotoName(jungsau);
                if (jungsau.getBild() != null && PhotoUtil.photoAvailable(imageName)) {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(Configuration.get("host")
                            + "smallpigweb/services/smallpigws/uploadEinzeltierBild/"
                            + Configuration.getLoginData().getSessionId());
                    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                    builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                    File fileToUpload = PhotoUtil.getPhotoFile(jungsau.getBild());
                    // Files larger than this many bytes are scaled in place by PhotoUtil and then
                    // reread. A scaling error aborts the whole save.
                    if (fileToUpload.length() > 1.0485775E06) {
                        try {
                            PhotoUtil.scaleImage(context, fileToUpload);
                            fileToUpload = PhotoUtil.getPhotoFile(jungsau.getBild());
                        } catch (Exception e) {
                            Log.e(TAG, "error scaling image", e);
                            throw new BusinessException(e.getMessage());
                        }
                    }
                    builder.addBinaryBody("uploadFile", fileToUpload);
                    // The server receives the ear tag as getLfbis and getOmnummer joined by a
                    // slash; for example 123 and 4567 give 123/4567.
                    builder.addTextBody("omNummer",
                            jungsau.getOhrmarke().getLfbis() + "/" + jungsau.getOhrmarke().getOmnummer());
                    HttpEntity e = builder.build();
                    httpPost.setEntity(e);
                    HttpResponse response = client.execute(httpPost);
                    HttpEntity responseEntity = response.getEntity();

                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        String response_content = EntityUtils.toString(responseEntity);
                        throw new BusinessException(response_content);
                    }
                    // The timestamp is set only after a successful upload, so it is sent along
                    // with the selection below.
                    jungsau.setBildTimestamp(new Date());
                }

                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveSelektion/"
                        + Configuration.getLoginData().getSessionId() + "/" + confirmDoublettes);
                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(SelektionDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(jungsau), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
                        throw new WarningException(responseXML);
                    } else {
                        throw new BusinessException(responseXML);
                    }
                }
                // The pk is taken from the object that was sent. The row parsed from the server is
                // stored under that pk, which replaces the local row instead of adding a second
                // one, or inserted when there is no local row yet, and it is marked clean.
                Long pk = jungsau.getPk();
                SelektionDTO temp = deSerializeJungsau(responseXML);
                temp.setDirty(0);
                temp.setPk(pk);
                saveSelektionLocal(temp);
                // The photo is deleted only after the selection has been stored from the server
                // reply, so any failure before this point keeps the file.
                PhotoUtil.deletePhotoFile(imageName);
            } catch (IOException e) {
                Log.e(TAG, "error persisting selektion", e);
                throw new BusinessException(e.getMessage());
            }
        }

    }

    /**
     * Stores the mating returned by the server: the matching row is updated, or a new row is
     * inserted when none matches. Then its sow is reconciled: a dirty sow pushes its local master
     * data through persistStammdaten, while a clean one is refreshed through synchronizeSau.
     */
    private static void handleBelegungResponse(BelegungDTO belegung) throws BusinessException {
        if (dbHelper.updateBelegung(belegung) == 0) {
            dbHelper.insertBelegung(belegung);
        }
        SauDTO sau = DataUtil.getSau(belegung.getSauNr());
        if (sau.isDirty()) {
            SauenListeDTO sauenListe = new SauenListeDTO();
            sauenListe.add(sau);
            persistStammdaten(sauenListe);
        } else {
            DataUtil.synchronizeSau(sau);
        }
    }

    /**
     * Performs the same reconciliation as handleBelegungResponse, for a litter. The final re-read
     * of the sow only updates the local variable.
     */
    private static void handleWurfResponse(WurfDTO temp) throws BusinessException {
        if (dbHelper.updateWurf(temp) == 0) {
            dbHelper.insertWurf(temp);
        }
        SauDTO sau = DataUtil.getSau(temp.getSauNr());
        if (sau.isDirty()) {
            SauenListeDTO sauenListe = new SauenListeDTO();
            sauenListe.add(sau);
            persistStammdaten(sauenListe);
        } else {
            DataUtil.synchronizeSau(sau);
        }
        sau = DataUtil.getSau(temp.getSauNr());
    }

    public static void deleteWurf(WurfDTO wurf) {
        dbHelper.deleteWurf(wurf);
    }

    public static void deleteBelegung(BelegungDTO belegung) {
        dbHelper.deleteBelegung(belegung);
    }

    public static void deleteOhrmarken() {
        dbHelper.emptyOhrmarkenTable();
    }

    /**
     * Removes the loss rows that belong to this litter; the null first argument is passed straight
     * to the helper.
     */
    public static void deleteVerluste(WurfDTO wurf) {
        dbHelper.deleteVerlusteForWurf(null, wurf);
    }

    public static void deleteAnomalien(WurfDTO wurf) {
        dbHelper.deleteAnomalienForWurf(null, wurf);
    }

    public static void deleteBelegungen() {
        dbHelper.emptyBelegungTable();
    }

    public static void deleteSau(SauDTO sau) {
        dbHelper.deleteSau(sau);
    }

    public static SauDTO getSauByOM(Integer lfbis, String omnummer, Integer index) {
        return dbHelper.getSauByOM(lfbis, omnummer, index);
    }

    public static SauDTO getSauById(Long sauId) {
        return dbHelper.getSauById(sauId);
    }

    public static SauDTO getSauByPk(Long pk) {
        return dbHelper.getSauByPk(pk);
    }

    /**
     * Upserts by name: the row is updated first, and a new one is inserted only when no row
     * changed.
     */
    public static void saveConfiguration(String name, String value) {
        int count = dbHelper.updateConfiguration(name, value);
        if (count == 0) {
            dbHelper.insertConfiguration(name, value);
        }
    }

    public static void deleteConfiguration(String name) {
        dbHelper.deleteConfiguration(name);
    }

    public static Map<String, String> loadConfiguration() {
        return dbHelper.loadConfiguration();
    }

    public static Integer getCurrentPvc() {
        return currentPvc;
    }

    public static void setCurrentPvc(Integer currentPvc) {
        DataUtil.currentPvc = currentPvc;
    }

    public static String getCurrentStallnr() {
        return currentStallnr;
    }

    public static void setCurrentStallnr(String currentStallnr) {
        DataUtil.currentStallnr = currentStallnr;
    }

    public static List<SelektionDTO> getETForStallnummer(String Stallnummer) {
        return dbHelper.getETForStallnummer(Stallnummer);
    }

    public static void deleteSelektion(SelektionDTO selektion) {
        dbHelper.deleteSelektion(selektion);
    }

    /**
     * Loads the record card of a sow, from the server when it is reachable, otherwise from the local data.
     * 
     * @throws BusinessException
     */
    public static KarteikarteDTO getKarteikarte(Context context, ConnectivityManager cm, Long id) throws BusinessException {
        // Online, the card is fetched by server id and parsed. Offline, it is filled from the
        // local sow with the same id. An I/O error is only logged, and the method returns what it
        // had built so far, which is null when the online path failed.
        KarteikarteDTO karteikarte = null;
        try {
            if (ConnectivityUtil.checkServerState(context, cm)) {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/getKarteikarte/"
                        + Configuration.getLoginData().getSessionId() + "/" + id);
                XStream xstream = newXStream();
                HttpResponse response = client.execute(method);
                HttpEntity responseEntity = response.getEntity();
                String responseXML = HttpUtil.getResponseMessage(responseEntity);
                responseEntity.consumeContent();

                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                // An empty body leaves the result null.
                if (!"".equals(responseXML)) {
                    xstream.processAnnotations(KarteikarteDTO.class);
                    String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
                    xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
                    karteikarte = (KarteikarteDTO) xstream.fromXML(responseXML);
                }
            } else {
                // get the karteikarte offline
                karteikarte = new KarteikarteDTO();

                // A missing sow yields an empty card rather than null, so the offline path always
                // returns an object.
                SauDTO sau = DataUtil.getSauById(id);
                if (sau != null) {
                    karteikarte.setGruppe(sau.getGruppe());
                    karteikarte.setEinstellDatum(sau.getEinstellDatum());
                    karteikarte.setGebDatum(sau.getGebDatum());
                    karteikarte.setSauNr(sau.getSaunr());
                    karteikarte.setVater(sau.getVater());
                    karteikarte.setMutter(sau.getMutter());
                    karteikarte.setIndex(sau.getIndex());
                    // Both counters may be null. intValue is applied only when a value is present;
                    // otherwise the card's field stays unset.
                    if (sau.getErstBelAlter() != null) {
                        karteikarte.setErstBelAlter(sau.getErstBelAlter().intValue());
                    }

                    if (sau.getAnzUmrauscher() != null) {
                        karteikarte.setUmrauscher(sau.getAnzUmrauscher().intValue());
                    }
                    karteikarte.setAvgLebend(sau.getAvgLebend());
                    karteikarte.setAvgAbgesetzt(sau.getAvgAbgesetzt());
                }

            }
        } catch (IOException e) {
            Log.e(TAG, "error getting selektion", e);
        }

        return karteikarte;
    }

    /**
     * Load the breed by id.
     */
    public static RasseDTO getRasse(Long id) {
        return dbHelper.getRasse(id);
    }

    /**
     * Load the breed by code.
     */
    public static RasseDTO getRasseByCode(Integer code) {
        return dbHelper.getRasseByCode(code);
    }

    /**
     * Downloads selection classes and replaces the local class table after the reply has been read
     * in full.
     */
    public static void synchronizeKlassen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host")
                    + "smallpigweb/services/smallpigws/getSelektionsKlassen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyKlasseTable();
                SelektionKlassenListeDTO klassen = deSerializeKlassen(responseXML);
                for (SelektionKlasseDTO klasse : klassen) {
                    dbHelper.insertKlasse(klasse);
                }
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing klassen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_klassen) + " " + e.getMessage());
        }

    }

    public static SelektionKlassenListeDTO loadKlassen() {
        return dbHelper.getKlassen();
    }

    private static SelektionKlassenListeDTO deSerializeKlassen(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(SelektionKlassenListeDTO.class);

        xstream.registerLocalConverter(SelektionKlassenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        return (SelektionKlassenListeDTO) xstream.fromXML(string);
    }

    /* Methods for Kunden */

    public static void synchronizeKunden() throws BusinessException {
        // Downloads customers and replaces the local customer table, in the same read, empty,
        // parse and insert order as the other string-based downloads.
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getKunden/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyKundeTable();
                KundenListeDTO kunden = deSerializeKunden(responseXML);
                for (KundeDTO kunde : kunden) {
                    dbHelper.insertKunde(kunde);
                }
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing kunden", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_kunden) + " " + e.getMessage());

        }

    }

    private static KundenListeDTO deSerializeKunden(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(KundenListeDTO.class);

        xstream.registerLocalConverter(KundenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        return (KundenListeDTO) xstream.fromXML(string);
    }

    public static KundenListeDTO loadKunden() {
        return dbHelper.getKunden();
    }

    public static KundeDTO getKunde(Long kundeId) {
        return dbHelper.getKunde(kundeId);
    }

    public static VerkaufDTO getVerkauf(Long verkaufsId) {
        return dbHelper.getVerkauf(verkaufsId);
    }

    public static VerkaufDTO getVerkauf(OmDTO om) {
        return dbHelper.getVerkaufByOm(om);
    }

    /**
     * Online, every single animal of the sale is saved first and the sale after them. A Conflict
     * for any animal throws a WarningException before persistVerkauf runs, and animals saved
     * earlier in the loop stay saved on the server. Offline, the sale is marked dirty and stored.
     */
    public static void saveVerkauf(Context context, ConnectivityManager cm, VerkaufDTO verkauf, boolean confirmDoublettes)
            throws IOException, BusinessException, WarningException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            for (VerkaufEinzeltierDTO einzeltier : verkauf.getEinzeltiere()) {
                // Selektion anspeichern, in diesem ersten Schritt ohne den Parameter
                // confirmDoublettes zu setzen.
                persistSelektion(einzeltier.getEinzeltier(), false);
            }
            persistVerkauf(context, verkauf, confirmDoublettes);
        } else {
            verkauf.setDirty(1);
            saveVerkaufLocal(verkauf);
        }
    }

    /**
     * Upserts by local pk and keeps the caller's dirty flag.
     */
    public static void saveVerkaufLocal(VerkaufDTO verkauf) throws BusinessException {
        if (verkauf.getPk() != null) { // local pk exists -> update
            dbHelper.updateVerkauf(verkauf);
        } else {
            dbHelper.insertVerkauf(verkauf);
        }
    }

    public static VerkaufListeDTO getOfflineVerkaeufe() {
        return dbHelper.getOfflineVerkaeufe();
    }

    /**
     * Sends the sale. Unlike the other savers, a 409 is not turned into a warning here; every
     * non-200 status becomes a BusinessException. A successful body is passed on as the path of
     * the PDF to fetch.
     */
    private static void persistVerkauf(Context context, VerkaufDTO verkauf, boolean confirmDoublettes) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveVerkauf/" + Configuration.getLoginData().getSessionId()
                        + "/" + confirmDoublettes);

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(VerkaufDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(verkauf), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                handleVerkaufResponse(context, verkauf, responseXML);

            } catch (IOException e) {
                Log.e(TAG, "error persisting verkauf", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /**
     * Removes the sale and each of its selections from the local database. When the reply names a
     * PDF, the method downloads it, stores it and opens a viewer. The local rows are deleted
     * before the download, so a failed download leaves the sale already deleted locally.
     */
    private static void handleVerkaufResponse(Context context, VerkaufDTO verkauf, String response_pdf)
            throws BusinessException {
        dbHelper.deleteVerkauf(verkauf);
        for (VerkaufEinzeltierDTO vkEinzeltier : verkauf.getEinzeltiere()) {
            dbHelper.deleteSelektionById(vkEinzeltier.getEinzeltierid());
        }

        // A reply that StringUtil.convertEmptyToNull maps to null skips the download.
        if (StringUtil.convertEmptyToNull(response_pdf) != null) {
            try {
                // The reply is a path relative to the host; the session id is added as a query
                // parameter.
                String filename = Configuration.get("host") + response_pdf + "?mobileSessionId="
                        + Configuration.getLoginData().getSessionId();
                HttpClient client = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(filename);
                httpget.setHeader("content-type", "application/pdf;charset=" + HTTP.UTF_8);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(httpget);
                HttpEntity entity = response.getEntity();

                File appDataDir;
                // From API 24 on, file URIs handed to other apps raise FileUriExposedException.
                // The PDF is therefore kept in the app's data directory and shared through the
                // FileProvider; older versions use external storage and a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    appDataDir = new File(packageInfo.applicationInfo.dataDir + "/files/lieferscheine");
                } else {
                    appDataDir = new File(Environment.getExternalStorageDirectory(), "spmobile/lieferscheine");

                }
                if (!appDataDir.exists()) {
                    appDataDir.mkdirs();
                }
                // The current millisecond count makes each file name distinct, so repeated sales
                // never overwrite an earlier PDF.
                String pdf_name = "Lfsch_" + System.currentTimeMillis() + ".pdf";
                File pdf_lieferschein = new File(appDataDir, pdf_name);
                // Only a 200 reply is written to disk. Otherwise the method ends without a file
                // and without an error, although the directory may already have been created.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    FileOutputStream out = new FileOutputStream(pdf_lieferschein);
                    entity.writeTo(out); // out is the stream to the file
                    entity.consumeContent();
                    out.flush();
                    out.close();

                    File outputDir = context.getFilesDir();
                    Uri filePath;
                    if (Build.VERSION.SDK_INT >= 24) {
                        filePath = FileProvider.getUriForFile(context, "com.dorrarel.spmobile.fileprovider",
                                pdf_lieferschein);
                    } else {
                        filePath = Uri.fromFile(pdf_lieferschein);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(filePath, "application/pdf");
                    // NEW_TASK is required when an activity is started from a context that is not
                    // an activity, and GRANT_READ_URI_PERMISSION lets the viewer open the content
                    // URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /* Methods for Steuersätze */

    public static void synchronizeSteuersaetze() throws BusinessException {
        // Downloads tax rates and replaces the local table. deSerializeSteuersaetze parses their
        // dates with the ISO or date-only patterns.
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getSteuersaetze/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();

                dbHelper.emptySteuersatzTable();
                SteuersatzListeDTO saetze = deSerializeSteuersaetze(responseXML);
                for (SteuersatzDTO satz : saetze) {
                    dbHelper.insertSteuersatz(satz);
                }
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing steuersaetze", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_steuersaetze) + " "
                    + e.getMessage());
        }
    }

    /**
     * Downloads veterinary reference data from the webVet service rather than the smallpigweb one.
     * Four vet tables and the sample history are cleared, and then vets, programme types and
     * samples are inserted, each list only when present. synchronizeData does not call this
     * method.
     */
    public static void synchronizeVetDaten() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "webVet/services/webvetws/getVetDaten/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();

                dbHelper.emptyTierarztTable();
                dbHelper.emptyVetEinsendegrundTable();
                dbHelper.emptyVetProgrammartTable();
                dbHelper.emptyVetProbennahmeTable();
                dbHelper.deleteVetProbennahmeHistory();
                VetDatenListeDTO daten = deSerializeVetDaten(responseXML);
                // Each list is checked for null on its own, so a reply missing one list still
                // fills the others.
                if (daten != null && daten.getTieraerzte() != null) {
                    for (TierarztDTO tierarzt : daten.getTieraerzte()) {
                        dbHelper.insertTierarzt(tierarzt);
                    }
                }
                if (daten != null && daten.getProgrammarten() != null) {
                    for (VetProgrammartDTO programmart : daten.getProgrammarten()) {
                        dbHelper.insertVetProgrammart(programmart);
                    }
                }
                if (daten != null && daten.getProbennahmen() != null) {
                    for (VetProbennahmeDTO probennahme : daten.getProbennahmen()) {
                        dbHelper.insertVetProbennahme(probennahme);
                    }
                }

            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing tieraerzte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_tieraerzte) + " " + e.getMessage());
        }
    }

    /**
     * Downloads weaning groups. A null list, or a list whose inner group list is null, leaves the
     * emptied table empty.
     */
    public static void synchronizeAbsetzGruppen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getAbsetzGruppen/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();

                dbHelper.emptyAbsetzGruppeTable();
                AbsetzGruppeListeDTO gruppen = deSerializeAbsetzGruppen(responseXML);
                // The groups sit in a nested list reached through getAbsetzGruppen rather than by
                // iterating the list DTO directly.
                if (gruppen != null && gruppen.getAbsetzGruppen() != null) {
                    for (AbsetzGruppeDTO gruppe : gruppen.getAbsetzGruppen()) {
                        dbHelper.insertAbsetzGruppe(gruppe);
                    }
                }

            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing absetzgruppen", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_absetzgruppen) + " "
                    + e.getMessage());
        }
    }

    /**
     * Parses tax rates with a collection converter on the data field and the ISO or date-only
     * patterns.
     */
    private static SteuersatzListeDTO deSerializeSteuersaetze(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(SteuersatzListeDTO.class);

        xstream.registerLocalConverter(SteuersatzListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

        return (SteuersatzListeDTO) xstream.fromXML(string);
    }

    /**
     * Parses vets, programme types, submission reasons and samples from one document; the
     * annotations of each DTO are registered so their element names map to the right classes.
     */
    private static VetDatenListeDTO deSerializeVetDaten(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(VetDatenListeDTO.class);
        xstream.processAnnotations(VetProgrammartDTO.class);
        xstream.processAnnotations(VetEinsendegrundDTO.class);
        xstream.processAnnotations(TierarztDTO.class);
        xstream.processAnnotations(VetProbennahmeDTO.class);

        xstream.registerLocalConverter(VetDatenListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

        return (VetDatenListeDTO) xstream.fromXML(string);
    }

    /**
     * Parses the single sample returned by the saveVetProbennahme service.
     */
    private static VetProbennahmeDTO deSerializeVetProbennahme(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(VetProbennahmeDTO.class);

        xstream.registerLocalConverter(VetProbennahmeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

        return (VetProbennahmeDTO) xstream.fromXML(string);
    }

    /**
     * Parses weaning groups with the list and group annotations and the ISO or date-only patterns.
     */
    private static AbsetzGruppeListeDTO deSerializeAbsetzGruppen(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(AbsetzGruppeListeDTO.class);
        xstream.processAnnotations(AbsetzGruppeDTO.class);

        xstream.registerLocalConverter(AbsetzGruppeListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

        return (AbsetzGruppeListeDTO) xstream.fromXML(string);
    }

    /**
     * Returns the tax rates that the helper selects for the given date.
     */
    public static SteuersatzListeDTO loadSteuersaetze(Date datum) {
        return dbHelper.getSteuersaetze(datum);
    }

    public static void closeDatabase() {
        dbHelper.close();
    }

    public static SelektionListeDTO getBelegteVerkaufssauen() {
        return dbHelper.getBelegteVkSauen();
    }

    public static SelektionDTO getBelegteVkSau(OmDTO om) {
        return dbHelper.getBelegteVkSau(om);
    }

    public static KommentarDTO getKommentar(Long id) {
        return dbHelper.getKommentar(id);
    }

    public static List<String> getGruppenAsString() {
        return dbHelper.getGruppenAsString();
    }

    /**
     * Wraps the single gender in a one-element array and delegates to the array overload, so both
     * versions share one query.
     */
    public static SauenListeDTO getSauen(Integer gender, Integer gruppe, String arbitraryNumber, int position, int count,
            Boolean isAlive, boolean filterFheState, boolean pageAll) {
        Integer genders[] = new Integer[1];
        genders[0] = gender;
        return dbHelper.getSauen(genders, gruppe, arbitraryNumber, position, count, isAlive, filterFheState, pageAll);
    }

    public static SauenListeDTO getSauen(Integer[] genders, Integer gruppe, String arbitraryNumber, int position, int count,
            Boolean isAlive, boolean filterFheState, boolean pageAll) {
        return dbHelper.getSauen(genders, gruppe, arbitraryNumber, position, count, isAlive, filterFheState, pageAll);
    }

    /**
     * Downloads the single note and replaces the local one.
     */
    public static void synchronizeNotiz() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getNotiz/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyNotizTable();
                // readLine above drops real line breaks, so the reply carries them as a backslash
                // followed by n. Each such pair is turned back into a newline before parsing.
                responseXML = responseXML.replace("\\n", "\n");
                NotizDTO notiz = deSerializeNotiz(responseXML);

                dbHelper.insertNotiz(notiz);

            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing notiz", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_notiz) + " " + e.getMessage());
        }
    }

    private static NotizDTO deSerializeNotiz(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(NotizDTO.class);

        return (NotizDTO) xstream.fromXML(string);
    }

    /**
     * Online, the note is sent; offline, it is marked dirty and stored.
     */
    public static void saveNotiz(Context context, ConnectivityManager cm, NotizDTO notiz) throws IOException,
            BusinessException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            persistNotiz(context, notiz);
        } else {
            notiz.setDirty(1);
            saveNotizLocal(notiz);
        }
    }

    /**
     * Upserts by local pk and keeps the caller's dirty flag.
     */
    public static void saveNotizLocal(NotizDTO notiz) throws BusinessException {
        if (notiz.getPk() != null) { // local pk exists -> update
            dbHelper.updateNotiz(notiz);
        } else {
            dbHelper.insertNotiz(notiz);
        }
    }

    /**
     * Sends the note; without a login nothing is sent and no error is raised.
     */
    private static void persistNotiz(Context context, NotizDTO notiz) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveNotiz/" + Configuration.getLoginData().getSessionId());

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(NotizDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(notiz), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                // After a 200 the note is marked clean and saved locally as it was sent. The reply
                // body serves only as the error text.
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

    public static WurfDTO getWurfByPk(Long pk) {
        return dbHelper.getWurfByPk(pk);
    }

    public static WurfDTO getWurfById(Long wurfId) {
        return dbHelper.getWurfById(wurfId);
    }

    public static WurfDTO getWurfBySauNr(String sauNr) {
        return dbHelper.getWurf(null, sauNr);
    }

    public static AmmenWurfDetailListeDTO getAmmenWurfDetails(WurfDTO wurf) {
        return dbHelper.getAmmenWurfDetails(wurf);
    }

    public static void deleteVerkaufsdaten() {
        dbHelper.emptyVerkaufEinzeltierTable();
        dbHelper.emptyVerkaufSonstigesTable();
        dbHelper.emptyVerkaufTable();
    }

    /**
     * Fills in missing local pks on nurse-litter details by looking up each litter by its server
     * id.
     */
    private static void assignPkAmmenWurf() throws BusinessException {
        AmmenWurfDetailListeDTO details = dbHelper.getAmmenWurfDetails();
        if (details != null) {
            for (AmmenWurfDetailDTO detail : details) {
                // Details with both pks already set are skipped.
                if (detail.getPkAmmenWurf() == null || detail.getPkWurf() == null) {
                    if (detail.getPkAmmenWurf() == null) {
                        WurfDTO ammenWurf = dbHelper.getWurfById(detail.getAmmenWurfId());
                        if (ammenWurf != null) {
                            detail.setPkAmmenWurf(ammenWurf.getPk());
                        }
                    }
                    if (detail.getPkWurf() == null) {
                        WurfDTO wurf = dbHelper.getWurfById(detail.getWurfId());
                        if (wurf != null) {
                            detail.setPkWurf(wurf.getPk());
                        }
                    }
                    // The detail is written back even when a lookup found no litter; that pk then
                    // stays null and is retried on the next run.
                    dbHelper.updateAmmenWurfDetail(detail);
                }
            }
        }
    }

    /**
     * Fetches the server's version number with a GET request that needs no session.
     */
    public static int getVersionNumber(Context context) throws BusinessException {
        int versionNr = -1;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(Configuration.get("host") + "smallpigweb/services/smallpigws/versionNumber");
            XStream xstream = new XStream(new StaxDriver());

            BasicHttpResponse response = (BasicHttpResponse) client.execute(get);
            HttpEntity responseEntity = response.getEntity();
            String responseXML = HttpUtil.getResponseMessage(responseEntity);
            responseEntity.consumeContent();

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new BusinessException(responseXML);
            }
            // Every path either parses the body or throws, so the initial -1 is never returned. A
            // non-numeric body raises NumberFormatException, which is not caught here.
            versionNr = Integer.parseInt(responseXML);
        } catch (IOException e) {
            Log.e(TAG, "error getVersionNumber", e);
            throw new BusinessException(e.getMessage());
        }

        return versionNr;
    }

    public static List<HistoryDTO> getHistory(Integer appType) {
        return dbHelper.getHistory(appType);
    }

    public static HistoryDTO getHistorySau(Long sauId, Integer historyType) {
        return dbHelper.getHistorySau(sauId, historyType);
    }

    public static HistoryDTO getHistorySelektion(Long selektionId, Integer historyType) {
        return dbHelper.getHistorySelektion(selektionId, historyType);
    }

    public static HistoryDTO getHistoryProbennahme(Long probennahmeId, Integer historyType) {
        return dbHelper.getHistoryProbennahme(probennahmeId, historyType);
    }

    /**
     * Upserts by local pk.
     */
    public static void saveHistory(HistoryDTO history) throws BusinessException {
        if (history.getPk() != null) { // local pk exists -> update
            dbHelper.updateHistory(history);
        } else {
            dbHelper.insertHistory(history);
        }
    }

    /**
     * null clears all history. Otherwise the helper deletes history relative to the end of the
     * given day, as computed by DateUtil.getDayEnd.
     */
    public static void deleteHistory(Date lastUpdateDate) {
        if (lastUpdateDate == null) {
            dbHelper.emptyHistoryTable();
        } else {
            dbHelper.deleteHistory(DateUtil.getDayEnd(lastUpdateDate));
        }
    }

    /**
     * Downloads projects and replaces the project tables.
     */
    public static void synchronizeProjekte() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getProjekte/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                dbHelper.emptyProjektTables();
                // As in synchronizeNotiz, escaped newlines are turned back into real ones, because
                // the joined body has lost its own line breaks.
                responseXML = responseXML.replace("\\n", "\n");

                ProjektListeDTO projekte = deSerializeProjekte(responseXML);
                if (projekte != null && projekte.getProjekte() != null) {
                    for (ProjektDTO projekt : projekte.getProjekte()) {
                        dbHelper.insertProjekt(projekt);
                    }
                }
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }
        } catch (IOException e) {
            Log.e(TAG, "error synchronizing projekte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());

        }

    }

    public static boolean projektKriterienAvailable(Long projektID) {
        return dbHelper.projektKriterienAvailable(projektID);
    }

    public static List<ProjektKriteriumDTO> getProjektKriterien(Long projektId) {
        return dbHelper.getProjektKriterien(projektId);
    }

    public static ProjektDTO getProjektById(Long id) {
        return dbHelper.getProjektById(id);
    }

    public static List<ProjektKriteriumDTO> getSubKriterien(Long parentId) {
        return dbHelper.getSubKriterien(parentId);
    }

    public static ProjektListeDTO getProjekte(Date datum) {
        return dbHelper.getProjekte(datum);
    }

    public static ProjektToAppDTO getFirstProjektApp(ProjektDTO projekt, Integer appType) {
        return dbHelper.getFirstProjektApp(projekt, appType);
    }

    public static ProjektToAppDTO getNextProjektApp(ProjektDTO projekt, Integer appType, Integer position) {
        return dbHelper.getNextProjektApp(projekt, appType, position);
    }

    public static ProjektKriteriumDTO getProjektKriteriumById(Long kriteriumId) {
        return dbHelper.getProjektKriteriumById(kriteriumId);
    }

    /**
     * Without parentId, the top-level mandatory criteria of the project are returned; with one,
     * the mandatory criteria below that parent criterion.
     */
    public static List<ProjektKriteriumDTO> getMandatoryKriterien(ProjektDTO projekt, Long parentId) {
        if (parentId == null) {
            return dbHelper.getMandatoryKriterien(projekt);
        }
        return dbHelper.getMandatoryKriterien(parentId);
    }

    public static List<EberDTO> getHofeber() {
        return dbHelper.getHofeber();
    }

    public static EberDTO getCurrentEber() {
        return currentEber;
    }

    public static void setCurrentEber(EberDTO currentEber) {
        DataUtil.currentEber = currentEber;
    }

    public static List<TierarztDTO> getTieraerzte() {
        return dbHelper.getTieraerzte();
    }

    /**
     * Upserts by local pk; the insert branch returns the stored sample with its new pk.
     */
    public static VetProbennahmeDTO saveVetProbennahmeLocal(VetProbennahmeDTO vetProbennahme) throws BusinessException {
        if (vetProbennahme.getPk() != null) { // local pk exists -> update
            dbHelper.updateVetProbennahme(vetProbennahme);
        } else {
            vetProbennahme = dbHelper.insertVetProbennahme(vetProbennahme);
        }
        return vetProbennahme;
    }

    /**
     * Online, the sample goes to persistVetProbennahme; offline, it is marked dirty and stored
     * locally.
     */
    public static void saveVetProbennahme(Context context, ConnectivityManager cm, VetProbennahmeDTO vetProbennahme)
            throws IOException, BusinessException, WarningException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            persistVetProbennahme(vetProbennahme);
        } else {
            vetProbennahme.setDirty(1);
            saveVetProbennahmeLocal(vetProbennahme);
        }
    }

    /**
     * Saves a sample online. A 409 Conflict becomes a WarningException, and other failures become
     * a BusinessException.
     */
    private static void persistVetProbennahme(VetProbennahmeDTO vetProbennahme) throws BusinessException, WarningException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "webVet/services/webvetws/saveVetProbennahme/" + Configuration.getLoginData().getSessionId());

                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(VetProbennahmeDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(vetProbennahme), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
                        throw new WarningException(responseXML);
                    } else {
                        throw new BusinessException(responseXML);
                    }
                }
                // The sent sample is stored first to obtain a pk. The server's version is then
                // stored under that same pk and marked clean, replacing the row. For a new sample
                // the insert might yield pk 7, and the parsed reply is then written to row 7
                // instead of a second row.
                Long pk = saveVetProbennahmeLocal(vetProbennahme).getPk();
                VetProbennahmeDTO temp = deSerializeVetProbennahme(responseXML);
                temp.setDirty(0);
                temp.setPk(pk);
                saveVetProbennahmeLocal(temp);

            } catch (IOException e) {
                Log.e(TAG, "error persisting vetprobennahme", e);
                throw new BusinessException(e.getMessage());
            }
        }

    }

    public static TierarztDTO getTierarztById(Long id) {
        return dbHelper.getTierarztById(id);
    }

    public static VetProgrammartDTO getVetProgrammartById(Long id) {
        return dbHelper.getVetProgrammartById(id);
    }

    public static VetEinsendegrundDTO getVetEinsendegrundById(Long id) {
        return dbHelper.getVetEinsendegrundById(id);
    }

    public static List<VetProgrammartDTO> getVetProgrammarten() {
        return dbHelper.getVetProgrammarten();

    }

    public static List<VetEinsendegrundDTO> getVetEinsendegruendeByProgrammart(Long programmartId) {
        return dbHelper.getVetEinsendegruendeByProgrammart(programmartId);

    }

    public static boolean checkOfflineVetProbennahmen() {
        return dbHelper.checkOfflineVetProbennahmen();
    }

    public static List<VetProbennahmeDTO> getOfflineVetProbennahmen() {
        return dbHelper.getOfflineVetProbennahmen();
    }

    public static VetProbennahmeDTO getVetProbennahmeByPk(Long pk) {
        return dbHelper.getVetProbennahmeByPk(pk);
    }

    public static EberDTO getEberById(Long id) {
        return dbHelper.getEber(id);
    }

    public static VetProbennahmeDTO getCurrentProbennahme() {
        return currentProbennahme;
    }

    public static void setCurrentProbennahme(VetProbennahmeDTO currentProbennahme) {
        DataUtil.currentProbennahme = currentProbennahme;
    }

    public static VetProbennahmeDTO getLastVetProbennahme() {
        return dbHelper.getLastVetProbennahme();
    }

    public static ProjektKriteriumDetailDTO getProjektKriteriumDetailById(Long id) {
        return dbHelper.getProjektKriteriumDetailById(id);
    }

    public static VetProbennahmeDTO getLastProbennahmeInput() {
        return lastProbennahmeInput;
    }

    public static void setLastProbennahmeInput(VetProbennahmeDTO lastProbennahmeInput) {
        DataUtil.lastProbennahmeInput = lastProbennahmeInput;
    }

    public static List<AbsetzGruppeDTO> getAbsetzGruppen(Date datum, String richtung, boolean onlyCurrentYear) {
        return dbHelper.getAbsetzGruppen(datum, richtung, onlyCurrentYear);
    }

    public static AbsetzGruppeDTO getAbsetzGruppeById(Long id) {
        return dbHelper.getAbsetzGruppeById(id);
    }

    public static AbsetzGruppeDTO getAbsetzGruppeByPk(Long pk) {
        return dbHelper.getAbsetzGruppeByPk(pk);
    }

    public static BelegungDTO getCurrentBelegung() {
        return currentBelegung;
    }

    public static BelegungDTO getBelegungById(Long belegungId) {
        return dbHelper.getBelegungById(belegungId);
    }

    public static List<FerkelVerlustDTO> getFerkelVerluste() {
        return dbHelper.getFerkelVerluste();
    }

    public static List<FerkelVerlustDTO> getOfflineFerkelVerluste() {
        return dbHelper.getOfflineFerkelVerluste();
    }

    public static FerkelVerlustDTO getFerkelVerlustByPk(Long pk) {
        return dbHelper.getFerkelVerlustByPk(pk);
    }

    public static FerkelVerlustDTO getFerkelVerlustByAbsetzGruppe(AbsetzGruppeDTO absetzGruppe) {
        return dbHelper.getFerkelVerlustByAbsetzGruppe(absetzGruppe);
    }

    /**
     * Online, a count means save and a null count means delete. A record with a server id is
     * deleted on the server; one without a server id is only removed locally. Offline, the record
     * is stored either way.
     */
    public static void saveFerkelVerlust(Context context, ConnectivityManager cm, FerkelVerlustDTO ferkelVerlust)
            throws IOException, BusinessException {
        if (ConnectivityUtil.checkServerState(context, cm)) {
            if (ferkelVerlust.getAnzahl() != null) {
                persistFerkelVerlust(ferkelVerlust);
            } else if (ferkelVerlust.getAnzahl() == null) { // delete FerkelVerlust
                if (ferkelVerlust.getId() != null) {
                    deleteFerkelVerlust(ferkelVerlust);
                } else {
                    dbHelper.deleteFerkelVerlust(ferkelVerlust);
                }

            }
        } else {
            // delete or save FerkelVerlust
            if (ferkelVerlust.getId() != null || ferkelVerlust.getAnzahl() != null) {
                // The record is flagged dirty when it has a server id or a count, so a new record
                // with no count is stored without the flag.
                ferkelVerlust.setDirty(1);
            }
            saveFerkelVerlustLocal(ferkelVerlust);
        }
    }

    /**
     * Three cases: a local pk updates that row; otherwise a server id updates by id and inserts
     * when no row matched; with neither, a new row is inserted.
     */
    public static void saveFerkelVerlustLocal(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        // local pk exists -> update
        if (ferkelVerlust.getPk() != null) {
            dbHelper.updateFerkelVerlust(ferkelVerlust);

        } else if (ferkelVerlust.getId() != null) {
            if (dbHelper.updateFerkelVerlustById(ferkelVerlust) == 0) {
                dbHelper.insertFerkelVerlust(ferkelVerlust);
            }
        } else {
            dbHelper.insertFerkelVerlust(ferkelVerlust);
        }
    }

    /**
     * Sends a piglet loss; without a login nothing is sent.
     */
    private static void persistFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/saveFerkelVerlust/"
                        + Configuration.getLoginData().getSessionId());
                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(FerkelVerlustDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(ferkelVerlust), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                FerkelVerlustDTO temp = deSerializeFerkelVerlust(responseXML);
                // From the reply, only the server id and the weaning group are copied onto the
                // sent object. That object is then stored locally through the pk or id path of
                // saveFerkelVerlustLocal.
                ferkelVerlust.setId(temp.getId());
                ferkelVerlust.setAbsetzGruppe(temp.getAbsetzGruppe());
                saveFerkelVerlustLocal(ferkelVerlust);

            } catch (IOException e) {
                Log.e(TAG, "error persisting ferkelverlust", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /**
     * Deletes a piglet loss on the server.
     */
    private static void deleteFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        if (ConnectivityUtil.login() != null) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost method = new HttpPost(Configuration.get("host")
                        + "smallpigweb/services/smallpigws/deleteFerkelVerlust/"
                        + Configuration.getLoginData().getSessionId());
                XStream xstream = new XStream(new StaxDriver());
                xstream.processAnnotations(FerkelVerlustDTO.class);
                xstream.setMode(XStream.NO_REFERENCES);
                String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
                xstream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss", formats, TimeZone.getDefault()));
                StringEntity se = new StringEntity(xstream.toXML(ferkelVerlust), HTTP.UTF_8);
                se.setContentType("text/xml");
                method.setHeader("content-type", "application/xml;charset=" + HTTP.UTF_8);
                method.setEntity(se);
                BasicHttpResponse response = (BasicHttpResponse) client.execute(method);
                String responseXML = HttpUtil.getResponseMessage(response.getEntity());
                se.consumeContent();
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new BusinessException(responseXML);
                }
                // The reply is the affected weaning group, which is stored by its server id. The
                // local loss row is removed only when it has a local pk.
                AbsetzGruppeDTO temp = deSerializeAbsetzGruppe(responseXML);
                dbHelper.updateAbsetzGruppeById(temp);
                if (ferkelVerlust.getPk() != null) {
                    dbHelper.deleteFerkelVerlust(ferkelVerlust);
                }

            } catch (IOException e) {
                Log.e(TAG, "error deleting ferkelverlust", e);
                throw new BusinessException(e.getMessage());
            }
        }
    }

    /**
     * Parses a single piglet loss with the ISO or date-only patterns.
     */
    private static FerkelVerlustDTO deSerializeFerkelVerlust(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(FerkelVerlustDTO.class);

        xstream.registerLocalConverter(FerkelVerlustDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

        return (FerkelVerlustDTO) xstream.fromXML(string);
    }

    /**
     * Parses the single weaning group returned when a piglet loss is deleted.
     */
    private static AbsetzGruppeDTO deSerializeAbsetzGruppe(String string) {
        XStream xstream = newXStream();
        xstream.processAnnotations(AbsetzGruppeDTO.class);

        xstream.registerLocalConverter(AbsetzGruppeDTO.class, "data", new CollectionConverter(xstream.getMapper()));

        String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
        return (AbsetzGruppeDTO) xstream.fromXML(string);
    }

    public static boolean checkOfflineFerkelVerluste() {
        return dbHelper.checkOfflineFerkelVerluste();
    }

    public static void deleteFerkelVerluste() {
        dbHelper.emptyFerkelVerlustTable();
    }

    public static void deleteVetProbennahmen() {
        dbHelper.emptyVetProbennahmeTable();
    }

    /**
     * Assignments are emptied before the groups they refer to.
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
     * Downloads vehicle registrations by streaming the reply into the emptied local table.
     */
    public static void synchronizeKfzKennzeichen() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host")
                    + "smallpigweb/services/smallpigws/getKfzKennzeichen/" + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyBetriebKfzTable();
                deSerializeKfzKennzeichen(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing projekte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());
        }
    }

    /**
     * Streams vehicle entries. No date converter is registered, so they are read with XStream's
     * default date handling.
     */
    private static void deSerializeKfzKennzeichen(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(BetriebKfzDTO.class);

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            BetriebKfzDTO kraftfahrzeug = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    kraftfahrzeug = (BetriebKfzDTO) in.readObject();
                    if (kraftfahrzeug == null) {
                        break;
                    }
                    dbHelper.insertBetriebKfz(kraftfahrzeug);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeKfzKennzeichen finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeKfzKennzeichen finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeKfzKennzeichen", e);
            throw new BusinessException(e.getMessage());
        }
    }

    public static List<BetriebKfzDTO> getKfzKennzeichen() {
        return dbHelper.getKfzKennzeichen();
    }

    /**
     * Empties both the article table and the price table before streaming, since prices arrive
     * inside each article element in its preise field.
     */
    public static void synchronizeArtikel() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getArtikel/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyArtikelTable();
                dbHelper.emptyArtikelPreisTable();
                deSerializeArtikel(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing Artikel", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());

        }
    }

    /**
     * Streams articles. The preise collection converter and the ISO or date-only patterns handle
     * the nested prices and their dates.
     */
    private static void deSerializeArtikel(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(ArtikelDTO.class);
            xstream.processAnnotations(ArtikelPreisDTO.class);

            xstream.registerLocalConverter(ArtikelPreisDTO.class, "preise", new CollectionConverter(xstream.getMapper()));
            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            ArtikelDTO artikel = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    artikel = (ArtikelDTO) in.readObject();
                    if (artikel == null) {
                        break;
                    }
                    dbHelper.insertArtikel(artikel);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeArtikel finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeArtikel finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeArtikel", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Downloads sale settings by streaming them into the emptied local table.
     */
    public static void synchronizeVerkaufEinstellung() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host")
                    + "smallpigweb/services/smallpigws/getVerkaufEinstellung/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyVerkaufEinstellungTable();
                deSerializeVerkaufEinstellung(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing VerkaufEinstellung", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_projekte) + " " + e.getMessage());

        }
    }

    /**
     * Streams sale settings one element at a time until a null element or the end of the root.
     */
    private static void deSerializeVerkaufEinstellung(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(VerkaufEinstellungDTO.class);

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            VerkaufEinstellungDTO einstellung = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    einstellung = (VerkaufEinstellungDTO) in.readObject();
                    if (einstellung == null) {
                        break;
                    }
                    dbHelper.insertVerkaufEinstellung(einstellung);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeVerkaufEinstellung finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeVerkaufEinstellung finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeVerkaufEinstellung", e);
            throw new BusinessException(e.getMessage());
        }
    }

    public static List<VerkaufEinstellungDTO> getVerkaufEinstellungen() {
        return dbHelper.getVerkaufEinstellungen();
    }

    public static ArtikelDTO getArtikelById(Long id) {
        return dbHelper.getArtikelById(id);
    }

    /**
     * Delegates the three filters to the helper.
     */
    public static List<ArtikelDTO> getArtikel(Integer istEberGruppe, Integer istImportGruppe, Boolean ohneAusgeber,
            Integer... exclude) {
        return dbHelper.getArtikel(istEberGruppe, istImportGruppe, ohneAusgeber);
    }

    public static ArtikelPreisDTO getArtikelPreisPer(ArtikelDTO artikel, Date kaufdatum, Integer... preisGruppe) {
        return dbHelper.getArtikelPreisPer(artikel, kaufdatum);
    }

    public static String getCurrentBenutzerCode() {
        return currentBenutzerCode;
    }

    public static void setCurrentBenutzerCode(String benutzerCode) {
        DataUtil.currentBenutzerCode = benutzerCode;
    }

    public static String getBenutzerCodeAlt() {
        return benutzerCodeAlt;
    }

    public static void setBenutzerCodeAlt(String benutzerCodeAlt) {
        DataUtil.benutzerCodeAlt = benutzerCodeAlt;
    }

    /**
     * Sets the mating directly, without the loading that setCurrentSau does.
     */
    public static void setCurrentBelegung(BelegungDTO currentBelegung) {
        DataUtil.currentBelegung = currentBelegung;
    }

    /**
     * Sets the litter directly. The animal index is not reset, so stepping continues from the old
     * position in the new list.
     */
    public static void setCurrentWurf(WurfDTO currentWurf) {
        DataUtil.currentWurf = currentWurf;
    }

    public static List<ZukaufDTO> getZukaeufe(String suchbegriff) {
        return dbHelper.getZukaeufe(suchbegriff);
    }

    public static ZukaufDTO getZukaufById(Long id) {
        return dbHelper.getZukaufById(id);
    }

    /**
     * Downloads purchases by streaming them into the emptied local table.
     */
    public static void synchronizeZukaeufe() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getZukaeufe/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyZukaufTable();
                deSerializeZukauf(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing Zukäufe", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_zukaeufe) + " " + e.getMessage());
        }
    }

    /**
     * Streams purchases with the ISO or date-only patterns and inserts each one as it is read.
     */
    private static void deSerializeZukauf(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(ZukaufDTO.class);
            String[] formats = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" };
            xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            ZukaufDTO zukauf = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    zukauf = (ZukaufDTO) in.readObject();
                    if (zukauf == null) {
                        break;
                    }
                    dbHelper.insertZukauf(zukauf);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeZukauf finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeZukauf finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeZukauf", e);
            throw new BusinessException(e.getMessage());
        }
    }

    public static List<StandortDTO> getStandorte() {
        return dbHelper.getStandorte();
    }

    public static List<TransporteurDTO> getTransporteure() {
        return dbHelper.getTransporteure();
    }

    /**
     * Downloads locations by streaming them into the emptied local table.
     */
    public static void synchronizeStandorte() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getStandorte/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyStandorte();
                deSerializeStandort(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing standorte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_standorte) + " " + e.getMessage());
        }
    }

    /**
     * Streams locations one element at a time; a null element or EOFException ends the loop.
     */
    private static void deSerializeStandort(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(StandortDTO.class);

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            StandortDTO standort = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    standort = (StandortDTO) in.readObject();
                    if (standort == null) {
                        break;
                    }
                    dbHelper.insertStandort(standort);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeStandort finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeStandort finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeStandort", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Downloads transport companies by streaming them into the emptied local table.
     */
    public static void synchronizeTransporteure() throws BusinessException {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(Configuration.get("host") + "smallpigweb/services/smallpigws/getTransporteure/"
                    + Configuration.getLoginData().getSessionId());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                dbHelper.emptyTransporteure();
                deSerializeTransporteur(entity.getContent());
                entity.consumeContent();
            } else {
                BufferedReader rd = new BufferedReader(new InputStreamReader(entity.getContent()));
                String line = "";
                String responseXML = "";
                while ((line = rd.readLine()) != null) {
                    responseXML += line;
                }
                entity.consumeContent();
                throw new BusinessException(responseXML);
            }

        } catch (IOException e) {
            Log.e(TAG, "error synchronizing standorte", e);
            throw new BusinessException(context.getString(R.string.error_synchronizing_transporteure) + " "
                    + e.getMessage());
        }
    }

    /**
     * Streams transport companies one element at a time; any error becomes a BusinessException.
     */
    private static void deSerializeTransporteur(InputStream inputStream) throws BusinessException {
        try {
            XStream xstream = newXStream();
            xstream.processAnnotations(TransporteurDTO.class);

            ObjectInputStream in = xstream.createObjectInputStream(inputStream);
            TransporteurDTO transporteur = null;
            long time = System.currentTimeMillis();
            while (true) {
                try {
                    transporteur = (TransporteurDTO) in.readObject();
                    if (transporteur == null) {
                        break;
                    }
                    dbHelper.insertTransporteur(transporteur);
                } catch (EOFException eof) {
                    Log.d(TAG, "deSerializeTransporteur finished");
                    break;
                }
            }
            Log.i(TAG, "deSerializeTransporteur finished in " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            Log.e(TAG, "error deSerializeTransporteur", e);
            throw new BusinessException(e.getMessage());
        }
    }

    /**
     * Searches local single animals whose ear-tag number matches the given pattern; the helper
     * defines the pattern syntax.
     */
    public static SelektionListeDTO getEinzeltiereByOmNrPattern(String omNrPattern) {
        return dbHelper.getEinzeltiereByOmNrPattern(omNrPattern);
    }
}

package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HTTP;

/**
 * Central utility class for DTO handling
 */
public class DataUtil {

    private static final String TAG;
    
    private static Context context;
    private static DatabaseHelper dbHelper;
    
    // some static values which are needed between android-ui calls
    private static EberDTO currentEber;
    private static VetProbennahmeDTO currentProbennahme;
    private static VetProbennahmeDTO lastProbennahmeInput;
    private static BelegungDTO currentBelegung;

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
    
    public static void saveNotizLocal(NotizDTO notiz) throws BusinessException {
        // save to db
        if (notiz.getPk() != null) {
            dbHelper.updateNotiz(notiz);
        } else {
            dbHelper.insertNotiz(notiz);
        }
    }
    
    private static void persistNotiz(Context context, NotizDTO notiz) throws BusinessException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                BasicHttpResponse response;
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

                response = (BasicHttpResponse) httpclient.execute(httppost);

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
        AmmenWurfDetailListeDTO ammenWurfDetails = dbHelper.getAmmenWurfDetails();
        if (ammenWurfDetails != null) {
            for (AmmenWurfDetailDTO d : ammenWurfDetails) {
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
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(
                    Configuration.get("host") + "/services/smallpigws/versionNumber");
            
            getXStream();
            
            BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(httpget);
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
        if (! ConnectivityUtil.checkServerState(context, cm)) {
            probennahme.setDirty(1);
            return saveVetProbennahmeLocal(probennahme);
        } else {
            return persistVetProbennahme(probennahme);
        }
    }
    
    private static VetProbennahmeDTO persistVetProbennahme(VetProbennahmeDTO probennahme) throws BusinessException, WarningException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                BasicHttpResponse response;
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

                response = (BasicHttpResponse) httpclient.execute(httppost);

                String response_message = HttpUtil.getResponseMessage(response.getEntity());
                
                // consume response
                jsonEntity.consumeContent();
                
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
    
    private static void persistFerkelVerlust(FerkelVerlustDTO ferkelVerlust) throws BusinessException {
        if (ConnectivityUtil.login(context) != null) {
            try {
                BasicHttpResponse response;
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

                response = (BasicHttpResponse) httpclient.execute(httppost);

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
    
}

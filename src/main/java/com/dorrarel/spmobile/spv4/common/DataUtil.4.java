package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeToWurfDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.KarteikarteDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;

public class DataUtil {

	private static final String TAG;
	
	private static DatabaseHelper dbHelper;
	private static Context context;
	
	private static Integer currentPvc;
	private static Integer currentSelOM;
	private static String currentStallnr;
	private static String currentBuchtnr;
	
	/**
	 * Hochladen der auf dem Client gemachten Aenderungen an den Stammdaten.
	 * 
	 * @param saeuen
	 */
	public static void persistStammdaten(List<SauDTO> saeuen) throws BusinessException {
		
		// soll ein Update gemacht werden?
		if(ConnectivityUtil.login(context) != null) {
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
				xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));
				StringEntity se = new StringEntity(xStream.toXML(saeuen), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
			
				// Hochladen der geaenderten Stammdaten
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
				
				HttpEntity entity = httpResponse.getEntity();
				
				String msg = null;
				
				try {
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
				
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
				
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
				
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
				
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
		
		if(ConnectivityUtil.login(context) != null) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				
				HttpPost httpPost = new HttpPost(Configuration.get("host") +
						"/services/smallpigws/saveBelegung" + "/" + 
						Configuration.getLoginData(context).getSessionId() + "/" + overwriteExistingData);

				XStream xStream = getXStream();
				xStream.processAnnotations(BelegungDTO.class);
				
				xStream.setMode(XStream.NO_REFERENCES);
				
		        String[] formates = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"};
		        xStream.registerConverter(new DateConverter("yyyy-MM-dd HH:mm:ss",formates, TimeZone.getDefault()));
				
				StringEntity se = new StringEntity(xStream.toXML(belegung), "UTF-8");
				se.setContentType("text/xml");
				
				httpPost.setHeader("content-type", "application/xml;charset=UTF-8");
				httpPost.setEntity(se);
				
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
	
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				se.consumeContent();
				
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
	
		if(ConnectivityUtil.login(context) != null) {
			try {
				// lokal angelegte Absetzgruppen ohne id durch die lokal gespeicherten (per pk) ersetzen
				if(wurf.getAbsetzGruppen() != null) {
					for(AbsetzGruppeToWurfDTO absetzGruppeToWurf : wurf.getAbsetzGruppen()) {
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
						if(et.getAmme() == null) {
							saveSelektionLocal(et);
						}
					}
				}
				
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveWurf" + "/" +
						Configuration.getLoginData(context).getSessionId() + "/false");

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
				
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
				
				HttpEntity entity = httpResponse.getEntity();
	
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
	
		if(ConnectivityUtil.login(context) != null) {
			try {
				// lokales Photo an den Server senden
				String photoPath = PhotoUtil.getPhotoName(selektion);
				if(photoPath != null && selektion.getBild() != null && PhotoUtil.photoAvailable(photoPath)) {
					HttpClient httpClient = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(Configuration.get("host") +	"/services/smallpigws/uploadEinzeltierBild" + "/" + 
							Configuration.getLoginData(context).getSessionId());
					
					MultipartEntityBuilder multiPartEntity = MultipartEntityBuilder.create();
					multiPartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

					// zu grosse Bilder werden skaliert und danach unter selektion.getBild() neu geladen
					File imagePath = PhotoUtil.getPhotoFile(selektion.getBild()); 
					if(imagePath.length() > 1.0485775E06) {
						try {
							PhotoUtil.scaleImage(context, imagePath);
							imagePath = PhotoUtil.getPhotoFile(selektion.getBild());
						} catch(Exception e) {
							Log.e(TAG, "error scaling image", e);
							throw new BusinessException(e.getMessage());
						}
					}
					multiPartEntity.addBinaryBody("uploadFile", imagePath);
					
					// parameter fuer das Einzeltier
					multiPartEntity.addTextBody("omNummer", selektion.getOhrmarke().getLfbis() + "/" + selektion.getOhrmarke().getOmnummer());
					
					httpPost.setEntity(multiPartEntity.build());
					
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity entity = httpResponse.getEntity();
					
					if(httpResponse.getStatusLine().getStatusCode() != 200) {
						throw new BusinessException(EntityUtils.toString(entity));
					} else {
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
				
				BasicHttpResponse httpResponse = (BasicHttpResponse)httpClient.execute(httpPost);
	
				String msg = HttpUtil.getResponseMessage(httpResponse.getEntity());
				se.consumeContent();
				
				switch(httpResponse.getStatusLine().getStatusCode()) {
				case 200:
					Long oldPk = selektion.getPk();
					selektion = deSerializeJungsau(msg);
					selektion.setDirty(0);
					selektion.setPk(oldPk);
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
			om.setLfbis(null);
		}
		// prefix "00" wird wie kein prefix behandelt
		
		String prefix = om.getPrefix();
		if(prefix != null && "00".equals(prefix)) {
			prefix = null;
		}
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

}

package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.EberListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.OmEntryDTO;
import com.dorrarel.spmobile.spv4.dto.OmListeDTO;
import com.dorrarel.spmobile.spv4.dto.OmProtokollDTO;
import com.dorrarel.spmobile.spv4.dto.RassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;

public class DataUtil {

	private static final String TAG;
			
	private static Context context;
	private static DatabaseHelper dbHelper;
	private static int currentETIndex;
	private static WurfDTO currentWurf;
	private static BelegungDTO currentBelegung;
	private static SelektionDTO currentEinzeltier;

	/**
	 * Returns the spmobile folder under external storage. The folder is not created here.
	 */
	public static File getDataDir() {
		File rootDir = new File(Environment.getExternalStorageDirectory(), "spmobile");
		return rootDir; 
	}

	public static WurfDTO getCurrentWurf() {
		return currentWurf;
	}

	/**
	 * Counts the live piglets of a sow's litter. For the current sow the in-memory litter is used,
	 * so unsaved edits count. Other sows are read from the database. With no litter or no lebend
	 * value the result is 0, and it is not clamped, so it can go negative.
	 */
	public static int getLebendeFerkel(SauDTO sau) {
		
		WurfDTO wurf;
		if (getCurrentSau() != null && getCurrentSau().equals(sau)) {
			wurf = getCurrentWurf();
		} else {
			wurf = dbHelper.getWurf(null, sau.getSaunr());
		}
		
		int count = 0;
		if (wurf != null) {
			if (wurf.getLebend() != null) {
								
				count = wurf.getLebend();
				
				if (DataUtil.versetzenDetailliert(wurf.getVerwendung())) {
					
					if (wurf.getZuversetzteEinzeltiere() != null) {
						
						for (SelektionDTO selektion : wurf.getZuversetzteEinzeltiere()) {		
							// A transferred-in animal is counted unless it left after the weaning
							// date, or left while no weaning date is set. Example: it left on day
							// 5 and datumAbs is day 3, so it is skipped. If datumAbs were day 7,
							// it would be counted.
							if (!(selektion.getAusgeschieden() != null && (wurf.getDatumAbs() == null || selektion.getAusgeschieden().compareTo(wurf.getDatumAbs()) > 0))) {
								count++;
							}
						}
					}
					
					if (wurf.getEinzeltiere() != null) {
						//remove exported and dead
						for (SelektionDTO selektion : wurf.getEinzeltiere()) {		
							// An own animal that was moved out or left is subtracted once, even
							// when several of these fields are set.
							if (selektion.getPkVersetzt() != null || selektion.getVersetztId() != null || selektion.getAusgeschieden() != null) {
								count--;
							}
						}
					}
					
					// versetztPlus is added here too, with null taken as 0. Unlike the other
					// branch, versetztMinus is not used, because moved-out animals are already
					// covered by the single-animal loop.
					count = count + NumberUtil.convertNullToZero(wurf.getVersetztPlus()).intValue();
				} else {
					if (wurf.getVersetztPlus() != null) {
						count = count + wurf.getVersetztPlus().intValue();
					}
					
					if (wurf.getVersetztMinus() != null) {
						count = count - wurf.getVersetztMinus().intValue();
					}
					
					// When Configuration.etGenerierung holds for the Verwendung, departures are
					// counted from the single animals. Otherwise they come from the Verluste
					// quantities, plus transferred-in animals that have not left. Example: lebend
					// 10, versetztPlus 2, versetztMinus 1, Verluste 3 and one remaining
					// transferred-in animal give 10 + 2 - 1 - 3 + 1 = 9, before summeWegversetzt
					// is subtracted.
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
			
				// This applies in every branch. getSummeWegversetzt must be non-null here, because
				// intValue is called on it directly.
				count = count - wurf.getSummeWegversetzt().intValue();
			}
		}
		
		return count;
	}
	
	
	public static SelektionDTO getCurrentEinzeltier() {
		return currentEinzeltier;
	}

	/**
	 * Clears currentBelegung so that a Belegung chosen for the previous animal does not carry over
	 * to the new one.
	 */
	public static void setCurrentEinzeltier(SelektionDTO currentEinzeltier) {
		DataUtil.currentEinzeltier = currentEinzeltier;
		currentBelegung = null;
	}


	/**
	 * Requires currentWurf to be set. The index is reset even for an empty list, and in that case
	 * currentEinzeltier keeps its previous value.
	 */
	public static void firstEinzeltier() {
		currentETIndex = 0;
		
		if (currentWurf.getEinzeltiere() != null && !currentWurf.getEinzeltiere().isEmpty()) {
			currentEinzeltier = currentWurf.getEinzeltiere().get(currentETIndex);
		}
	}
	
	/**
	 * Stepping past the end leaves the index at size and the animal at null. A following
	 * previousEinzeltier then returns to the last element.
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
	 * Only the lower bound is checked. Below index 0 the animal becomes null and the index keeps
	 * falling.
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
	 * Both checks use the index, not currentEinzeltier, so they stay consistent after stepping
	 * past either end.
	 */
	public static boolean hasNextEinzeltier() {
		return (currentWurf.getEinzeltiere() != null && currentETIndex + 1 < currentWurf.getEinzeltiere().size());
	}

	public static boolean hasPreviousEinzeltier() {
		return (currentWurf.getEinzeltiere() != null && currentETIndex - 1 >= 0);
	}	
	
	public static SelektionListeDTO loadSelektionen() {
		return dbHelper.getSelektionen();
	}
	
	public static EberListeDTO loadEber() {
		return dbHelper.getEber();
	}
	
	
	/**
	 * When the server is unreachable, the entry is stored locally: an existing row for the same
	 * sow is updated, otherwise a row is inserted, and null is returned. When online, the entry is
	 * sent as a one-element list and the server's protocol is returned.
	 */
	public static OmProtokollDTO saveOhrmarken(Context context, ConnectivityManager connectivityManager, OmEntryDTO omEntry) throws IOException, BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			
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
	
	public static SelektionDTO saveSelektionLocal(SelektionDTO selektion) throws BusinessException {
		// Only a positive pk counts as an existing row. A null, 0 or negative pk leads to an
		// insert, and the inserted DTO is returned.
		if (selektion.getPk() != null && selektion.getPk().compareTo(0L) == 1) {
			dbHelper.updateSelektion(selektion);
		} else {
			selektion = dbHelper.insertSelektion(selektion);
		}
        
		return selektion;
	}
	
	public static SelektionDTO saveSelektion(Context context, ConnectivityManager connectivityManager, SelektionDTO selektion, boolean proofMinGewicht) throws IOException, BusinessException, WarningException {
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
                        // The dirty flag is set before the local save so that the record is
                        // reported as offline data later.
                        selektion.setDirty(1);
                        selektion = saveSelektionLocal(selektion);
		} else {			
			selektion = persistSelektion(selektion, proofMinGewicht);
		}
		
		return selektion;
	}
	
	public static OmProtokollDTO checkOhrmarken(Context context, ConnectivityManager connectivityManager, OmEntryDTO omEntry) throws IOException, BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		// Returns null when the server is unreachable. Nothing is stored locally in that case.
		if (ConnectivityUtil.checkServerState(context, connectivityManager)) {			
			OmListeDTO omListe = new OmListeDTO();
			omListe.setSessionId(Configuration.getLoginData(context).getSessionId());
			omListe.add(omEntry);
				
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/checkOhrmarken");
			
			XStream xstream = getXStream();
			xstream.processAnnotations(OmListeDTO.class);
			StringEntity stringEntity = new StringEntity(xstream.toXML(omListe), "UTF-8");
			stringEntity.setContentType("text/xml");
			
			post.setHeader("content-type", "application/xml;charset=UTF-8");
			post.setEntity(stringEntity);
			BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(post);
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
	 * Applies XStream's default security and then allows every type under the dto package and its
	 * subpackages. Types outside that package are rejected during deserialisation.
	 */
	private static void restrictResponseTypes(XStream xstream) {
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"com.dorrarel.spmobile.spv4.dto.**"});
	}
	
	private static OmProtokollDTO persistOmData(OmListeDTO omData) throws BusinessException {
		OmProtokollDTO omProtokoll = null;

		// If login returns null, nothing is sent and null is returned.
		if (ConnectivityUtil.login(context) != null) {
						
			try {
				omData.setSessionId(Configuration.getLoginData(context).getSessionId());
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveOhrmarken");

				XStream xstream = getXStream();
				xstream.processAnnotations(OmListeDTO.class);
				StringEntity stringEntity = new StringEntity(xstream.toXML(omData), "UTF-8");
				stringEntity.setContentType("text/xml");
			
				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);
				BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(post);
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
				// Here the session id goes in the URL path, while the Ohrmarken calls put it in
				// the request body.
				HttpPost post = new HttpPost(Configuration.get("host") + "/services/smallpigws/saveSelektionen" + "/" + Configuration.getLoginData(context).getSessionId());

				XStream xstream = getXStream();
				xstream.processAnnotations(SelektionListeDTO.class);
				StringEntity stringEntity = new StringEntity(xstream.toXML(selektionen), "UTF-8");
				stringEntity.setContentType("text/xml");
			
				post.setHeader("content-type", "application/xml;charset=UTF-8");
				post.setEntity(stringEntity);
				BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(post);
				HttpEntity entity = response.getEntity();
				String messageXmlStr = HttpUtil.getResponseMessage(entity);
				
				stringEntity.consumeContent();
				
				// A non-200 status becomes a BusinessException carrying the response body. An
				// IOException is logged and rethrown as a BusinessException.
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
	 * Returns true as soon as any offline table has pending entries, and false only when all are
	 * empty.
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
	
	public static OmListeDTO getOfflineOmData() {
		return dbHelper.getOhrmarken();
	}
	
	public static SelektionListeDTO getOfflineSelektionen() {
		return dbHelper.getOfflineSelektionen();
	}
	
	public static OmProtokollDTO persistOfflineOM() throws BusinessException {
		OmProtokollDTO omProtokoll = null;
		
		if (dbHelper.checkOfflineOmData()) {
			OmListeDTO omListe = dbHelper.getOhrmarken();
			omListe.setSessionId(Configuration.getLoginData(context).getSessionId());
			omProtokoll = persistOmData(omListe);
			
			// This is reached only if persistOmData did not throw. An exception leaves the stored
			// entries in place for the next attempt.
			dbHelper.emptyOhrmarkenTable();
		}
		
		return omProtokoll;
	}
	
	
	public static SelektionDTO getSelektion(OmDTO om) {
		return dbHelper.getSelektion(om);
	}
	
	public static SelektionListeDTO getSelektionOhneLFBIS(OmDTO om) {
		return dbHelper.getSelektionOhneLFBIS(om);
	}	
	
	public static SelektionDTO getSelektionById(Long id) {
		return dbHelper.getSelektionById(null, id);	
	}
	
	public static SelektionDTO getSelektionByPK(Long pk) {
		return dbHelper.getSelektionByPk(null, pk);
	}
	
	
	/**
	 * Returns null when the server is unreachable, when the response body is empty, or after an
	 * IOException, which is logged and not rethrown. A non-200 status throws a BusinessException.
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
                // The body is read into a string before the entity is consumed, because the
                // content cannot be read afterwards.
                String messageXmlStr = HttpUtil.getResponseMessage(entity);
                entity.consumeContent();
				
				if (response.getStatusLine().getStatusCode() != 200) {
					throw new BusinessException(messageXmlStr);					
				} else {
					if (!"".equals(messageXmlStr)) {
						xstream.processAnnotations(SelektionDTO.class);
						String[] supportedFormats = new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
						// Dates are parsed in either the timestamp form or the date-only form, and
						// the timestamp form is used for output.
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
	 * Filters the comments for tatCode down to the given group codes. If none match, the lookup is
	 * repeated without tatCode. The repeat cannot recurse again because tatCode is then null. A
	 * null list returns the unfiltered result.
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

	public static OmEntryDTO getOmForCurrentSau() {
		OmEntryDTO om = null;
		if (getCurrentSau() != null) {
			om = dbHelper.getOhrmarken(getCurrentSau());
		}
		
		return om;
	}

	public static void saveStammdaten(Context context, ConnectivityManager connectivityManager, SauDTO sau) throws IOException, BusinessException {
		
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			saveStammdatenLocal(sau);
			
		} else {
			List<SauDTO> stammdaten = new ArrayList<SauDTO>();
			stammdaten.add(sau);
			persistStammdaten(stammdaten);
		}
	}

	public static void saveStammdatenLocal(SauDTO sau)
			throws BusinessException {
		// Every local save marks the sow as dirty, whether it is an update or an insert. A null pk
		// means insert.
		sau.setDirty(1);
		
		if (sau.getPk() != null) {
			dbHelper.updateSau(sau);
		} else {
			dbHelper.insertSau(sau);
		}
	}

	public static BelegungDTO saveBelegungLocal(BelegungDTO belegung) throws BusinessException {
		// This does not set the dirty flag. saveBelegung sets it before calling.
		if (belegung.getPk() != null) {
			dbHelper.updateBelegung(belegung);
		} else {
			belegung = dbHelper.insertBelegung(belegung);
		}
		
		return belegung;
	}

	
	public static BelegungDTO saveBelegung(Context context, ConnectivityManager connectivityManager, BelegungDTO belegung, boolean deleteAbgang) throws IOException, BusinessException, WarningException {
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
                       belegung.setDirty(1);
                       belegung = DataUtil.saveBelegungLocal(belegung);
		} else {
                       // Online, a Belegung needs the sow's server id. A sow without one is saved
                       // to the server first and then re-read to obtain the id.
                       if (belegung.getSauId() == null) {
                              SauDTO sau = dbHelper.getSau(belegung.getSauNr());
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
	
	
	public static WurfDTO saveWurfLocal(WurfDTO wurf) throws BusinessException {
		if (wurf.getPk() != null) {
			dbHelper.updateWurf(wurf);
		} else {
			wurf = dbHelper.insertWurf(wurf);
		}
		
		return wurf;
	}
	
	
	public static void saveWurf(Context context, ConnectivityManager connectivityManager, WurfDTO wurf, boolean deleteFerkelverlust) throws IOException, BusinessException, WarningException {		
		
		if (!ConnectivityUtil.checkServerState(context, connectivityManager)) {
			wurf.setDirty(1);
			saveWurfLocal(wurf);
			
			//sau aktualisieren
			SauDTO sau = getSau(wurf.getSauNr());
			// Only the offline path updates the sow here. A sow in status BELEGT becomes SAEUGEND
			// with the farrowing date of the litter, and other statuses are left unchanged.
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

}

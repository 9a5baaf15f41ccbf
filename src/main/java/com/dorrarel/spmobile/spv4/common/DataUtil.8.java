package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.EberDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierWiegungDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.RasseDTO;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDTO;
import com.dorrarel.spmobile.spv4.dto.UmstallungDetailDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HTTP;

public class DataUtil {
	private final static String TAG;
	
	private static DatabaseHelper dbHelper;
	private static Context context; 
	private static VerkaufDTO currentVerkauf;
	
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
		if(!ConnectivityUtil.checkServerState(context, connectivityManager)){
			wiegung.setDirty(1);
			return new ResultDTO<WiegungDTO>(saveWiegungLocale(wiegung));
		} else {
			return persistWiegung(context, wiegung);
		}
	}
	
	public static WiegungDTO saveWiegungLocale(WiegungDTO wiegung) throws BusinessException{
		if(wiegung.getPk() == null){
			return dbHelper.insertWiegung(wiegung);
		} else {
			return dbHelper.updateWiegung(wiegung);
		}
	}
	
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
		        
		        BasicHttpResponse httpResponse = (BasicHttpResponse) client.execute(post);
		        
		        HttpEntity responseEntity = httpResponse.getEntity();
		        
		        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        	String message = HttpUtil.getResponseMessage(responseEntity);
		        	
		        	result = deSerializeWiegung(message);
		        	WiegungDTO returnedWiegung = result.getResultObject();
		        	
		        	responseEntity.consumeContent();
		        	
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
		if(!ConnectivityUtil.checkServerState(context, connectivityManager)){
			localUmstallung.setDirty(1);
			return new ResultDTO<UmstallungDTO>(saveUmstallungLocale(localUmstallung));
		} else {
			return persistUmstallung(context, localUmstallung);
		}
	}
	
	public static UmstallungDTO saveUmstallungLocale(UmstallungDTO localUmstallung) throws BusinessException{
		if(localUmstallung.getPk() == null){
			return dbHelper.insertUmstallung(localUmstallung);
		} else {
			return dbHelper.updateUmstallung(localUmstallung);
		}
	}
	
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
		        
		        BasicHttpResponse httpResponse = (BasicHttpResponse) client.execute(post);
		        
		        HttpEntity responseEntity = httpResponse.getEntity();
		        
		        if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		        	String message = HttpUtil.getResponseMessage(responseEntity);
		        	result = deSerializeUmstallung(message);
		        	UmstallungDTO returnedUmstallung = result.getResultObject();
		        	responseEntity.consumeContent();
		        	
		        	returnedUmstallung.setPk(localUmstallung.getPk()); // same Pk as before (Offline umstallung)
		        	returnedUmstallung.setDirty(0);
		        	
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
		        
		        BasicHttpResponse httpResponse = (BasicHttpResponse) client.execute(post);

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
}

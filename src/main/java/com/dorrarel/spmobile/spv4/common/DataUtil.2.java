package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailListeDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieDTO;
import com.dorrarel.spmobile.spv4.dto.AnomalieListeDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.GeburtsGewichtDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektAssignmentListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailAssignDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumDetailDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektKriteriumToSeiteDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektToAppDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.Status;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.TotGeburtDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.dto.WurfListeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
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
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataUtil {
	private static final String TAG;
	
	private static Context context;

	private static BelegungDTO currentBelegung;

	private static int currentETIndex;

	private static SauDTO currentSau;

	private static WurfDTO currentWurf;

	private static DatabaseHelper dbHelper;
	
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
			   	deSerializeWuerfe(entity.getContent(), false);
	            entity.consumeContent();
	            assignPkAmmenWurf();
	            Log.i(TAG, "  ---> Synchronization " + (System.currentTimeMillis() - t0));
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
			Log.e(TAG, "error synchronizing wuerfe", e);
			throw new BusinessException(context.getString(R.string.error_synchronizing_wuerfe) + " " + e.getMessage());
		}
	}
	
	private static void deSerializeBelegungen(InputStream in) throws BusinessException{
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(BelegungListeDTO.class);  
			xstream.registerLocalConverter(BelegungListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
			String simpleDateFormat = "yyyy-MM-dd";
			String utcDate = "yyyy-MM-dd'T'HH:mm:ss'Z'";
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
	
	private static void deSerializeWuerfe(InputStream in, boolean updateOnly) throws BusinessException {
		try {
			XStream xstream = getXStream();
			xstream.processAnnotations(WurfListeDTO.class);
			xstream.processAnnotations(WurfDTO.class);
			xstream.registerLocalConverter(WurfListeDTO.class, "data", new CollectionConverter(xstream.getMapper()));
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
					if (!updateOnly || dbHelper.updateWurf(wurf) == 0) {
						dbHelper.insertWurf(wurf);
					}
					if (updateOnly) {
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
	
	public static List<SauDTO> getSauenListe(Integer status) {
		if(dbHelper==null)
			Log.d(TAG,"dbHelper is null ");
		if(status==null)
			Log.d(TAG,"status is null");
		return dbHelper.getSauen(status);
	}
	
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
			if(currentBelegung.getVerwendungCode()==null){
				currentBelegung.setVerwendungCode(sau.getVerwendung());
				if(currentBelegung.getVerwendungCode() != null)
					currentBelegung.setVerwendung(dbHelper.getWurfVerwendung(currentBelegung.getVerwendungCode()));
				else
					currentBelegung.setVerwendung(null);
			}
			if(currentWurf.getVerwendung()==null){
				currentWurf.setVerwendung(currentBelegung.getVerwendungCode());				
			}
		}
		else {
			currentBelegung=null;
			currentWurf = null;
		}
		currentETIndex = -1;
	}
}

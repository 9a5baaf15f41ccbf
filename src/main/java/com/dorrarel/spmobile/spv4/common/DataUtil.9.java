package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.StallBuchtDTO;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufEinzeltierDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufSonstigesDTO;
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
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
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

	private static final String TAG;
	
	private static Context context;
	private static DatabaseHelper dbHelper;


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
				HttpResponse response = (BasicHttpResponse)client.execute(request);				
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

	public static StatusFilterDTO getStatusFilter(Integer id) {
		String username = Configuration.get("username");
		return dbHelper.getStatusFilter(username, id);
	}

	public static EinzeltierFilterDTO getEinzeltierFilter() {
		String username = Configuration.get("username");
		return dbHelper.getEinzeltierFilter(username);
	}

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

	public static void deleteStatusFilter(Integer id) {
		StatusFilterDTO statusFilterDTO = getStatusFilter(id);
		
		if (statusFilterDTO!=null) {
			dbHelper.deleteStatusFilter(statusFilterDTO);
		}		
	}	

	public static  void deleteStatusFilter() {				
		dbHelper.deleteStatusFilter(Configuration.get("username"));			
	}	
	
	public static  void deleteEinzeltierFilter() {		
		EinzeltierFilterDTO einzeltierFilterDTO = getEinzeltierFilter();		
		if (einzeltierFilterDTO!=null) {
			dbHelper.deleteEinzeltierFilter(einzeltierFilterDTO);
		}
	}

	public static SauDTO getSauByOmLfdNr2(Long lfdNr) {
		return dbHelper.getSauByOmLfdNr2(lfdNr);
	}
	
	public static void resetDatabase() {
		dbHelper.dropTables();
		dbHelper.createTables();
	}

}

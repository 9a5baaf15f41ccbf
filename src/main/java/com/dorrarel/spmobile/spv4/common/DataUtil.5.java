package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeListeDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.KundenListeDTO;
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlasseDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionKlassenListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzDTO;
import com.dorrarel.spmobile.spv4.dto.SteuersatzListeDTO;
import com.dorrarel.spmobile.spv4.dto.TierarztDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufListeDTO;
import com.dorrarel.spmobile.spv4.dto.VetDatenListeDTO;
import com.dorrarel.spmobile.spv4.dto.VetEinsendegrundDTO;
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.dto.VetProgrammartDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;

/*
 * Data synchronisation, loading and saving routines that talk to the server
 * and to the local database.
 */
public class DataUtil {

	private static final String TAG;

	private static DatabaseHelper dbHelper;

	private static Context context;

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

	private static SelektionKlassenListeDTO deSerializeKlassen(String klasseXml) {
		XStream stream = getXStream();

		stream.processAnnotations(SelektionKlassenListeDTO.class);
		stream.registerLocalConverter(SelektionKlassenListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		SelektionKlassenListeDTO result = (SelektionKlassenListeDTO) stream.fromXML(klasseXml);

		return result;
	}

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
	
	public static ResultDTO<VerkaufDTO> saveVerkauf(Context appContext, ConnectivityManager cm, VerkaufDTO verkauf) throws IOException, BusinessException, WarningException {
		if(ConnectivityUtil.checkServerState(appContext, cm)) {
			return persistVerkauf(appContext, verkauf);
		} else {
			verkauf.setDirty(1);
			VerkaufDTO verkaufNew = saveVerkaufLocal(verkauf);
			return new ResultDTO<VerkaufDTO>(verkaufNew);
		}
	}
	
	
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

				BasicHttpResponse resp = (BasicHttpResponse) httpClient.execute(post);
				HttpEntity entity = resp.getEntity();

				if (resp.getStatusLine().getStatusCode() == 200) {
					ResultDTO<VerkaufDTO> result = deSerializeVerkauf(HttpUtil.getResponseMessage(entity));
					VerkaufDTO verkaufNew = result.getResultObject();
					entity.consumeContent();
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
		if (StringUtil.convertEmptyToNull(lieferscheinPath) != null) {
			try {
				String url = Configuration.get("host") + "/" + lieferscheinPath;
				HttpClient httpClient = new DefaultHttpClient();

				HttpGet get = new HttpGet(url);
				get.setHeader("content-type", "application/pdf;charset=UTF-8");

				BasicHttpResponse resp = (BasicHttpResponse) httpClient.execute(get);
				HttpEntity entity = resp.getEntity();

				File dir = new File(appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).applicationInfo.dataDir
						+ "/files/lieferscheine");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String fileName = "Lfsch_" + System.currentTimeMillis() + ".pdf";
				File file = new File(dir, fileName);

				if (resp.getStatusLine().getStatusCode() == 200) {
					FileOutputStream out = new FileOutputStream(file);
					entity.writeTo(out);
					entity.consumeContent();
					out.flush();
					out.close();
					appContext.getFilesDir();
					return FileProvider.getUriForFile(appContext, "com.dorrarel.spmobile.fileprovider", file);
				}
			} catch (Exception ex) {
				throw new BusinessException(ex.getMessage());
			}
		}
		return null;
	}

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

				dbHelper.emptyTierarztTable();

				dbHelper.emptyVetEinsendegrundTable();

				dbHelper.emptyVetProgrammartTable();

				dbHelper.emptyVetProbennahmeTable();
				dbHelper.deleteVetProbennahmeHistory();

				VetDatenListeDTO results = deSerializeVetDaten(responseString);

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

	private static SteuersatzListeDTO deSerializeSteuersaetze(String steuersaetzeXml) {
		XStream stream = getXStream();

		stream.processAnnotations(SteuersatzListeDTO.class);
		stream.registerLocalConverter(SteuersatzListeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		SteuersatzListeDTO result = (SteuersatzListeDTO) stream.fromXML(steuersaetzeXml);

		return result;
	}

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

	private static VetProbennahmeDTO deSerializeVetProbennahme(String vetProbennahmenXml) {
		XStream stream = getXStream();

		stream.processAnnotations(VetProbennahmeDTO.class);
		stream.registerLocalConverter(VetProbennahmeDTO.class, "data", new CollectionConverter(stream.getMapper()));
		String[] formats = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"};
		stream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", formats));
		VetProbennahmeDTO result = (VetProbennahmeDTO) stream.fromXML(vetProbennahmenXml);

		return result;
	}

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

	public static List<SauDTO> getSauen(Integer status, Integer sortItem, String searchTerm, int startIndex, int pageSize, boolean ascending) {
		return getSauen(status, sortItem, null, searchTerm, startIndex, pageSize, ascending);	
	}

	public static List<SauDTO> getSauen(Integer status, Integer sortItem, String gruppe, String searchTerm, int startIndex, int pageSize, boolean ascending) {
		List<SauDTO> saus = dbHelper.getSauen(status, sortItem, gruppe, searchTerm, startIndex, pageSize, ascending);

		return saus;
	}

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

}

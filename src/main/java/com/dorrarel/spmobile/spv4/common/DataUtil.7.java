package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.db.DatabaseHelper;
import com.dorrarel.spmobile.spv4.dto.AbsetzGruppeDTO;
import com.dorrarel.spmobile.spv4.dto.BetriebKfzDTO;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;
import com.dorrarel.spmobile.spv4.dto.LieferscheinFormularDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionListeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionsBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfBewertungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;

public class DataUtil {
	private static final String TAG = DataUtil.class.getName();

	private static Context context;

	private static DatabaseHelper dbHelper;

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

				BasicHttpResponse httpResponse = (BasicHttpResponse) client.execute(post);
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

	private static FerkelVerlustDTO deSerializeFerkelVerlust(String xml) {
		FerkelVerlustDTO ferkelVerlust = null;

		XStream xstream = getXStream();

		xstream.processAnnotations(FerkelVerlustDTO.class);

		xstream.registerLocalConverter(FerkelVerlustDTO.class, "data", new CollectionConverter(xstream.getMapper()));
		xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", new String[] { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd" }));

		ferkelVerlust = (FerkelVerlustDTO) xstream.fromXML(xml);

		return ferkelVerlust;
	}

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

	public static SelektionDTO getSelektionByTaetNr(Context context, ConnectivityManager cm, String taetnrSel) throws BusinessException {
		SelektionDTO selektion = null;

		try {
			if (!ConnectivityUtil.checkServerState(context, cm)) {
				return null;
			}

			HttpClient client = new DefaultHttpClient();
			String url = Configuration.get("host") + "/services/smallpigws/getSelektionByTaetNr/" + Configuration.getLoginData(context).getSessionId();

			HttpPost post = new HttpPost(url);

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

	public static WurfVerwendungDTO getWurfVerwendung(Integer verwendungId) {
		WurfVerwendungDTO result = null;

		if (verwendungId != null) {
			result = dbHelper.getWurfVerwendung(verwendungId);
		}

		return result;
	}

	public static List<WurfVerwendungDTO> getAvailableVerwendungen(Integer currentVerwendungId) {
		List<WurfVerwendungDTO> result = null;

		if (currentVerwendungId != null) {
			WurfVerwendungDTO current = dbHelper.getWurfVerwendung(currentVerwendungId);
			result = dbHelper.getAvailableVerwendungen(current.getGruppenCode());
		}

		return result;
	}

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

	public static void saveStallBegehung(Context context, ConnectivityManager cm, StallBegehungDTO stallBegehung, Boolean gpsWarningMode) throws IOException,
			BusinessException, WarningException {
		saveStallBegehungLocal(stallBegehung);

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

				BasicHttpResponse httpResponse = (BasicHttpResponse) client.execute(post);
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

}

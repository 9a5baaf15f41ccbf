/*
 * Holds one flat selektion record that XStream maps to and from XML elements through the
 * XStreamAlias names; it also implements Serializable. The record is made of ids, dates, Integer
 * and BigDecimal values, strings, nested OmDTO, KommentarDTO and EberDTO objects and three lists.
 * Most setters first pass this object, the field's name and the new value to
 * SetChangedHelper.setChanged and only then store the value. Some fields are assigned directly
 * with no such call: the pk fields except pkAmmenWurf and pkVersetzt, id, the lists, dirty,
 * changed, datBewertung1, bewertung1 to bewertung6, buchtNr, gzwVater, gzwMutter, zitzenStulp and
 * tgz. Getters hand back the stored references unchanged. Equality and hashing rest on pk alone;
 * toString prints ohrmarke's getOmnummer value or else taetowierNr, and clone makes a shallow
 * field-by-field copy.
 */
package com.dorrarel.spmobile.spv4.dto;

import android.util.Log;

import com.dorrarel.spmobile.spv4.common.SetChangedHelper;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Gives XStream the root element name for this type in place of the fully qualified class name,
 * provided the annotations are processed by the XStream instance in use.
 */
@XStreamAlias("selektion")
public class SelektionDTO implements Serializable, Cloneable  {

	/**
	 * Declared as Integer objects rather than int, so comparing them with another Integer should
	 * use equals; == happens to work for 1 and 2 only because Java caches boxed values from -128
	 * to 127.
	 */
	public final static Integer MAENNLICH = 1;
	public final static Integer WEIBLICH  = 2;
	
	/**
	 * Fixed so that streams written by Java serialization stay readable after compatible field
	 * changes; changing this number makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6759248405548828427L;
	/**
	 * Log tag used by clone when the copy fails.
	 */
	private static final String TAG = "SelektionDTO";
	
	/**
	 * Each alias names the XML element for the field below it, so a Java field can be renamed
	 * without changing the XML as long as its alias stays the same.
	 */
	@XStreamAlias("id")
	private Long id = null;

	@XStreamAlias("datum")
	private Date datum = null;

	@XStreamAlias("geschlecht")
	private Integer geschlecht = null;

	@XStreamAlias("pvcNummer")
	private Integer pvcNummer = null;

	@XStreamAlias("zitzenL")
	private Integer zitzenL = null;

	@XStreamAlias("zitzenR")
	private Integer zitzenR = null;

	/**
	 * BigDecimal is immutable, so sharing these values between an original and its clone is
	 * harmless, unlike the Date and DTO fields.
	 */
	@XStreamAlias("gewicht")
	private BigDecimal gewicht = null;

	@XStreamAlias("us1")
	private BigDecimal us1 = null;

	@XStreamAlias("us2")
	private BigDecimal us2 = null;

	@XStreamAlias("us3")
	private BigDecimal us3 = null;

	@XStreamAlias("klasse")
	private String klasse = null;

	@XStreamAlias("fuV")
	private String fuV = null;

	@XStreamAlias("fuH")
	private String fuH = null;

	@XStreamAlias("rahmen")
	private String rahmen = null;

	@XStreamAlias("schinken")
	private String schinken = null;

	@XStreamAlias("gesaeuge")
	private String gesaeuge = null;

	@XStreamAlias("stallnummer")
	private String stallnummer = null;

	/**
	 * toString reads this field first; while it is non-null, its getOmnummer value is the text
	 * form of the whole record.
	 */
	@XStreamAlias("ohrmarke")
	private OmDTO ohrmarke = null;

	@XStreamAlias("taetowierNr")
	private String taetowierNr = null;

	@XStreamAlias("vater")
	private String vater = null;

	/**
	 * equals and hashCode depend only on this field. It has no alias, so XStream writes it under
	 * its own field name, and setPk stores it without calling SetChangedHelper.
	 */
	private Long pk; // primary key
	/**
	 * pkWurf and pkVerkauf are stored by plain setters with no SetChangedHelper call, while
	 * pkVersetzt, declared next to them, goes through the helper in setPkVersetzt.
	 */
	private Long pkWurf;
	private Long pkVerkauf;
	private Long pkVersetzt;
	/**
	 * setDirty stores whatever Integer it is given, including null; no other method of this class
	 * reads or writes this field.
	 */
	private Integer dirty; // this is to handle updates

	@XStreamAlias("rasseVater")
	private String rasseVater = null;

	@XStreamAlias("gebDatum")
	private Date gebDatum = null;

	@XStreamAlias("freitext")
	private String freitext = null;

	@XStreamAlias("anomalie1")
	private KommentarDTO anomalie1 = null;

	@XStreamAlias("anomalie2")
	private KommentarDTO anomalie2 = null;

	@XStreamAlias("anomalie3")
	private KommentarDTO anomalie3 = null;

	@XStreamAlias("ausgeschieden")
	private Date ausgeschieden = null;

	@XStreamAlias("kommentarAusgeschieden")
	private KommentarDTO kommentarAusgeschieden = null;

	@XStreamAlias("spitzenNr")
	private Integer spitzenNr = null;

	@XStreamAlias("fehler")
	private String fehler = null;

	@XStreamAlias("mhs")
	private String mhs = null;

	@XStreamAlias("eber")
	private EberDTO eber = null;

	@XStreamAlias("belegDatum")
	private Date belegDatum = null;

	@XStreamAlias("versetztId")
	private Long versetztId = null;

	@XStreamAlias("versetztDatum")
	private Date versetztDatum = null;
	
	@XStreamAlias("amme")
	private String amme = null;
	
	/**
	 * Starts at 0 rather than null, here and again in the constructor, so getVersetztUnbekannt
	 * returns 0 on a fresh instance until a caller stores something else.
	 */
	@XStreamAlias("versetztUnbekannt")
	private Integer versetztUnbekannt = 0;

	/**
	 * datBewertung1 and the Integer fields bewertung1 to bewertung6 have plain setters that skip
	 * SetChangedHelper. They are separate from the String fields selektionBewertung1 to
	 * selektionBewertung3.
	 */
	@XStreamAlias("datBewertung1")
	private Date datBewertung1;	
	@XStreamAlias("bewertung1")
	private Integer bewertung1;
	@XStreamAlias("bewertung2")
	private Integer bewertung2;
	@XStreamAlias("bewertung3")
	private Integer bewertung3;
	@XStreamAlias("bewertung4")
	private Integer bewertung4;
	@XStreamAlias("bewertung5")
	private Integer bewertung5;
	@XStreamAlias("bewertung6")
	private Integer bewertung6;


	@XStreamAlias("tgz")
	private Integer tgz;

	@XStreamAlias("bild")
	private String bild;

	
	@XStreamAlias("kzKatalog")
	private Integer kzKatalog;

	@XStreamAlias("bildTimestamp")
	private Date bildTimestamp;

	@XStreamAlias("ferkelGroesse")
	private Integer ferkelGroesse;

	@XStreamAlias("gzw")
	private BigDecimal gzw;

	@XStreamAlias("gzwMs")
	private BigDecimal gzwMs;

	@XStreamAlias("gzwZl")
	private BigDecimal gzwZl;

	@XStreamAlias("gzwVi")
	private BigDecimal gzwVi;

	@XStreamAlias("gzwMi")
	private BigDecimal gzwMi;

	@XStreamAlias("gzwAi")
	private BigDecimal gzwAi;
	
	@XStreamAlias("gzwMutter")
	private BigDecimal gzwMutter;

	@XStreamAlias("gzwVater")
	private BigDecimal gzwVater;

	@XStreamAlias("izk")
	private BigDecimal izk;
	
	
	@XStreamAlias("traechtig")
	private String traechtig;
	
	@XStreamAlias("ammenWurfId")
	private Long ammenWurfId;
	
	/**
	 * Has no alias, like pk, yet setPkAmmenWurf reports its change to SetChangedHelper, unlike
	 * setPk and setPkWurf.
	 */
	private Long pkAmmenWurf;
	
	@XStreamAlias("mutter")
	private String mutter;
	
	/**
	 * Starts as null; no constructor or getter creates an empty list, so code reading this list
	 * must handle null.
	 */
	@XStreamAlias("kriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;
	

	@XStreamAlias("kriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;
	
	@XStreamAlias("onTestDatum")
	private Date onTestDatum;	

	@XStreamAlias("onTestGewicht")
	private BigDecimal onTestGewicht;
	

	@XStreamAlias("koerperLaenge")
	private String koerperLaenge;	
	

	@XStreamAlias("koerperHoehe")
	private String koerperHoehe;
	
	@XStreamAlias("hbWinkel")
	private String hbWinkel;
	
	@XStreamAlias("hbFessel")
	private String hbFessel;
	
	@XStreamAlias("hbStellung")
	private String hbStellung;
	
	@XStreamAlias("roehrbein")
	private String roehrbein;
	
	@XStreamAlias("klauen")
	private String klauen;
	
	
	
	@XStreamAlias("selektionBemerkung")
	private String selektionBemerkung;

	@XStreamAlias("selektionBemuskelung")
	private String selektionBemuskelung;

	@XStreamAlias("selektionVerwendung")
	private String selektionVerwendung;
	
	@XStreamAlias("vbStellung")
	private String vbStellung;
	
	@XStreamAlias("selektionBewertung1")
	private String selektionBewertung1;
	
	@XStreamAlias("selektionBewertung2")
	private String selektionBewertung2;
	
	@XStreamAlias("selektionBewertung3")
	private String selektionBewertung3;
	
	/**
	 * Like the two assignment lists, this list is replaced wholesale by a setter that skips
	 * SetChangedHelper, and it starts as null.
	 */
	@XStreamAlias("selektionsKommentare")
	private List<SelektionsKommentarDTO> selektionsKommentare;
	
	@XStreamAlias("geburtsGewicht")
	private BigDecimal geburtsGewicht;
	
	@XStreamAlias("absetzGewicht")
	private BigDecimal absetzGewicht;
	
	
	@XStreamAlias("geburtsGewichtDatum")
	private Date geburtsGewichtDatum;
	
	@XStreamAlias("absetzGewichtDatum")
	private Date absetzGewichtDatum;
	
	@XStreamAlias("verlustGewicht")
	private BigDecimal verlustGewicht;
	
	@XStreamAlias("gewicht21Tage")
	private BigDecimal gewicht21Tage;
	
	@XStreamAlias("gewicht21TageDatum")
	private Date gewicht21TageDatum;
	
	@XStreamAlias("probenId")
	private Long probenId;
	
	
	@XStreamAlias("selektionsOhrmarke")
	private Integer selektionsOhrmarke;
	
	@XStreamAlias("omLfdnr2")
	private Long omLfdnr2;

	@XStreamAlias("selektionMangel")
	private KommentarDTO selektionMangel;
	
	@XStreamAlias("fehlTaetowierung")
	private String fehlTaetowierung;
	
	@XStreamAlias("absetzDatum")
	private Date absetzDatum;
	
	@XStreamAlias("buchtNr")
	private String buchtNr;
	
	@XStreamAlias("zitzenStulp")
	private Integer zitzenStulp;

	/**
	 * The constructor sets this to 0 and setChanged replaces it; no other method of this class
	 * assigns it directly.
	 */
	private Integer changed;
	
	/**
	 * Assigns both fields directly rather than through setters, so creating an instance reports
	 * nothing to SetChangedHelper.
	 */
	public SelektionDTO(){
		versetztUnbekannt = 0;
		changed = 0;
	}
	
	public Long getId() {
		return id;
	}

	/**
	 * Stored directly with no SetChangedHelper call, unlike most of the setters below.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		// The helper runs before the assignment, as in every tracked setter here, so during the
		// call the field still holds its previous value. Each call passes the exact field name as
		// a string, so renaming a field means updating that string as well.
		SetChangedHelper.setChanged(this, "datum", datum);
		this.datum = datum;
	}

	public Integer getGeschlecht() {
		return geschlecht;
	}

	public void setGeschlecht(Integer geschlecht) {
		// Any Integer is accepted, including null; nothing here checks the value against MAENNLICH
		// or WEIBLICH.
		SetChangedHelper.setChanged(this, "geschlecht", geschlecht);
		this.geschlecht = geschlecht;
	}

	public Integer getPvcNummer() {
		return pvcNummer;
	}

	public void setPvcNummer(Integer pvcNummer) {
		SetChangedHelper.setChanged(this, "pvcNummer", pvcNummer);
		this.pvcNummer = pvcNummer;
	}

	public Integer getZitzenL() {
		return zitzenL;
	}

	public void setZitzenL(Integer zitzenL) {
		SetChangedHelper.setChanged(this, "zitzenL", zitzenL);
		this.zitzenL = zitzenL;
	}

	public Integer getZitzenR() {
		return zitzenR;
	}

	public void setZitzenR(Integer zitzenR) {
		SetChangedHelper.setChanged(this, "zitzenR", zitzenR);
		this.zitzenR = zitzenR;
	}

	public BigDecimal getGewicht() {
		return gewicht;
	}

	public void setGewicht(BigDecimal gewicht) {
		SetChangedHelper.setChanged(this, "gewicht", gewicht);
		this.gewicht = gewicht;
	}

	public BigDecimal getUs1() {
		return us1;
	}

	public void setUs1(BigDecimal us1) {
		SetChangedHelper.setChanged(this, "us1", us1);
		this.us1 = us1;
	}

	public BigDecimal getUs2() {
		return us2;
	}

	public void setUs2(BigDecimal us2) {
		SetChangedHelper.setChanged(this, "us2", us2);
		this.us2 = us2;
	}

	public BigDecimal getUs3() {
		return us3;
	}

	public void setUs3(BigDecimal us3) {
		SetChangedHelper.setChanged(this, "us3", us3);
		this.us3 = us3;
	}

	public String getKlasse() {
		return klasse;
	}

	public void setKlasse(String klasse) {
		// String values are stored exactly as given; empty strings are not turned into null and no
		// trimming happens.
		SetChangedHelper.setChanged(this, "klasse", klasse);
		this.klasse = klasse;
	}

	public String getFuV() {
		return fuV;
	}

	public void setFuV(String fuV) {
		SetChangedHelper.setChanged(this, "fuV", fuV);
		this.fuV = fuV;
	}

	public String getFuH() {
		return fuH;
	}

	public void setFuH(String fuH) {
		SetChangedHelper.setChanged(this, "fuH", fuH);
		this.fuH = fuH;
	}

	public String getRahmen() {
		return rahmen;
	}

	public void setRahmen(String rahmen) {
		SetChangedHelper.setChanged(this, "rahmen", rahmen);
		this.rahmen = rahmen;
	}

	public String getSchinken() {
		return schinken;
	}

	public void setSchinken(String schinken) {
		SetChangedHelper.setChanged(this, "schinken", schinken);
		this.schinken = schinken;
	}

	public String getGesaeuge() {
		return gesaeuge;
	}

	public void setGesaeuge(String gesaeuge) {
		SetChangedHelper.setChanged(this, "gesaeuge", gesaeuge);
		this.gesaeuge = gesaeuge;
	}

	/**
	 * @return the stallnummer
	 */
	public String getStallnummer() {
		return stallnummer;
	}

	/**
	 * @param stallnummer the stallnummer to set
	 */
	public void setStallnummer(String stallnummer) {
		SetChangedHelper.setChanged(this, "stallnummer", stallnummer);
		this.stallnummer = stallnummer;
	}

	public OmDTO getOhrmarke() {
		return ohrmarke;
	}

	public void setOhrmarke(OmDTO ohrmarke) {
		// Passing null here makes toString fall back to taetowierNr.
		SetChangedHelper.setChanged(this, "ohrmarke", ohrmarke);
		this.ohrmarke = ohrmarke;
	}

	public String getTaetowierNr() {
		return taetowierNr;
	}

	public void setTaetowierNr(String taetowierNr) {
		// This value becomes the text of toString only while ohrmarke is null.
		SetChangedHelper.setChanged(this, "taetowierNr", taetowierNr);
		this.taetowierNr = taetowierNr;
	}

	public String getVater() {
		return vater;
	}

	public void setVater(String vater) {
		SetChangedHelper.setChanged(this, "vater", vater);
		this.vater = vater;
	}

	/**
	 * @return the pk
	 */
	public Long getPk() {
		return pk;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(Long pk) {
		// Changing pk changes both equals and the hash code. Set it before the object is put into
		// a HashSet or used as a HashMap key; a later change leaves the entry in a bucket that
		// lookups no longer search.
		this.pk = pk;
	}

	/**
	 * @return the dirty
	 */
	public Integer getDirty() {
		return dirty;
	}

	/**
	 * @param dirty the dirty to set
	 */
	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	/**
	 * @return the rasseVater
	 */
	public String getRasseVater() {
		return rasseVater;
	}

	/**
	 * @param rasseVater the rasseVater to set
	 */
	public void setRasseVater(String rasseVater) {
		SetChangedHelper.setChanged(this, "rasseVater", rasseVater);
		this.rasseVater = rasseVater;
	}

	/**
	 * @return the gebDatum
	 */
	public Date getGebDatum() {
		return gebDatum;
	}

	/**
	 * @param gebDatum the gebDatum to set
	 */
	public void setGebDatum(Date gebDatum) {
		// java.util.Date is mutable and the reference is stored without copying. A caller that
		// later calls setTime on the same Date changes this record without any SetChangedHelper
		// call.
		SetChangedHelper.setChanged(this, "gebDatum", gebDatum);
		this.gebDatum = gebDatum;
	}

	/**
	 * @return the freitext
	 */
	public String getFreitext() {
		return freitext;
	}

	/**
	 * @param freitext the freitext to set
	 */
	public void setFreitext(String freitext) {
		SetChangedHelper.setChanged(this, "freitext", freitext);
		this.freitext = freitext;

	}

	/**
	 * @return the anomalie1
	 */
	public KommentarDTO getAnomalie1() {
		return anomalie1;
	}

	/**
	 * @param anomalie1 the anomalie1 to set
	 */
	public void setAnomalie1(KommentarDTO anomalie1) {
		// The KommentarDTO is kept by reference, so changes made to that object elsewhere show up
		// here, and clones of this record share it.
		SetChangedHelper.setChanged(this, "anomalie1", anomalie1);
		this.anomalie1 = anomalie1;
	}

	/**
	 * @return the anomalie2
	 */
	public KommentarDTO getAnomalie2() {
		return anomalie2;
	}

	/**
	 * @param anomalie2 the anomalie2 to set
	 */
	public void setAnomalie2(KommentarDTO anomalie2) {
		SetChangedHelper.setChanged(this, "anomalie2", anomalie2);
		this.anomalie2 = anomalie2;
	}

	/**
	 * @return the anomalie3
	 */
	public KommentarDTO getAnomalie3() {
		return anomalie3;
	}

	/**
	 * @param anomalie3 the anomalie3 to set
	 */
	public void setAnomalie3(KommentarDTO anomalie3) {
		SetChangedHelper.setChanged(this, "anomalie3", anomalie3);
		this.anomalie3 = anomalie3;
	}

	/**
	 * @return the ausgeschieden
	 */
	public Date getAusgeschieden() {
		return ausgeschieden;
	}

	/**
	 * @param ausgeschieden the ausgeschieden to set
	 */
	public void setAusgeschieden(Date ausgeschieden) {
		SetChangedHelper.setChanged(this, "ausgeschieden", ausgeschieden);
		this.ausgeschieden = ausgeschieden;
	}

	/**
	 * @return the kommentarAusgeschieden
	 */
	public KommentarDTO getKommentarAusgeschieden() {
		return kommentarAusgeschieden;
	}

	/**
	 * @param kommentarAusgeschieden the kommentarAusgeschieden to set
	 */
	public void setKommentarAusgeschieden(KommentarDTO kommentarAusgeschieden) {
		SetChangedHelper.setChanged(this, "kommentarAusgeschieden", kommentarAusgeschieden);
		this.kommentarAusgeschieden = kommentarAusgeschieden;
	}

	/**
	 * @return the spitzenNr
	 */
	public Integer getSpitzenNr() {
		return spitzenNr;
	}

	/**
	 * @param spitzenNr the spitzenNr to set
	 */
	public void setSpitzenNr(Integer spitzenNr) {
		SetChangedHelper.setChanged(this, "spitzenNr", spitzenNr);
		this.spitzenNr = spitzenNr;
	}

	/**
	 * @return the fehler
	 */
	public String getFehler() {
		return fehler;
	}

	/**
	 * @param fehler the fehler to set
	 */
	public void setFehler(String fehler) {
		SetChangedHelper.setChanged(this, "fehler", fehler);
		this.fehler = fehler;
	}

	/**
	 * @return the mhs
	 */
	public String getMhs() {
		return mhs;
	}

	/**
	 * @param mhs the mhs to set
	 */
	public void setMhs(String mhs) {
		SetChangedHelper.setChanged(this, "mhs", mhs);
		this.mhs = mhs;
	}

	/**
	 * @return the pkWurf
	 */
	public Long getPkWurf() {
		return pkWurf;
	}

	/**
	 * @param pkWurf the pkWurf to set
	 */
	public void setPkWurf(Long pkWurf) {
		// Plain assignment; no change is reported for pkWurf.
		this.pkWurf = pkWurf;
	}

	/**
	 * @return the pkVerkauf
	 */
	public Long getPkVerkauf() {
		return pkVerkauf;
	}

	/**
	 * @param pkVerkauf the pkVerkauf to set
	 */
	public void setPkVerkauf(Long pkVerkauf) {
		this.pkVerkauf = pkVerkauf;
	}

	/**
	 * @return the eber
	 */
	public EberDTO getEber() {
		return this.eber;
	}

	/**
	 * @param eber the eber to set
	 */
	public void setEber(EberDTO eber) {
		SetChangedHelper.setChanged(this, "eber", eber);
		// Stored by reference, like the other nested DTOs; a clone shares the same EberDTO.
		this.eber = eber;
	}

	/**
	 * @return the belegDatum
	 */
	public Date getBelegDatum() {
		return belegDatum;
	}

	/**
	 * @param belegDatum the belegDatum to set
	 */
	public void setBelegDatum(Date belegDatum) {
		SetChangedHelper.setChanged(this, "belegDatum", belegDatum);
		this.belegDatum = belegDatum;
	}

	/**
	 * @return the traechtig
	 */
	public String getTraechtig() {
		return traechtig;
	}

	/**
	 * @param traechtig the traechtig to set
	 */
	public void setTraechtig(String traechtig) {
		SetChangedHelper.setChanged(this, "traechtig", traechtig);
		this.traechtig = traechtig;
	}

	/**
	 * @return the ammenWurfId
	 */
	public Long getAmmenWurfId() {
		return ammenWurfId;
	}

	/**
	 * @param ammenWurfId the ammenWurfId to set
	 */
	public void setAmmenWurfId(Long ammenWurfId) {
		SetChangedHelper.setChanged(this, "ammenWurfId", ammenWurfId);
		this.ammenWurfId = ammenWurfId;
	}

	/**
	 * @return the pkAmmenWurf
	 */
	public Long getPkAmmenWurf() {
		return pkAmmenWurf;
	}

	/**
	 * @param pkAmmenWurf the pkAmmenWurf to set
	 */
	public void setPkAmmenWurf(Long pkAmmenWurf) {
		SetChangedHelper.setChanged(this, "pkAmmenWurf", pkAmmenWurf);
		// Tracked through SetChangedHelper even though it has no XML alias, unlike the other pk
		// fields apart from pkVersetzt.
		this.pkAmmenWurf = pkAmmenWurf;
	}

	/**
	 * @return the mutter
	 */
	public String getMutter() {
		return mutter;
	}

	/**
	 * @param mutter the mutter to set
	 */
	public void setMutter(String mutter) {
		SetChangedHelper.setChanged(this, "mutter", mutter);
		this.mutter = mutter;
	}

	public String getBild() {
		return bild;
	}

	public void setBild(String bild) {
		SetChangedHelper.setChanged(this, "bild", bild);
		this.bild = bild;
	}

	public Integer getKzKatalog() {
		return kzKatalog;
	}

	public void setKzKatalog(Integer kzKatalog) {
		SetChangedHelper.setChanged(this, "kzKatalog", kzKatalog);
		this.kzKatalog = kzKatalog;
	}

	public Date getBildTimestamp() {
		return bildTimestamp;
	}

	public void setBildTimestamp(Date bildTimestamp) {
		SetChangedHelper.setChanged(this, "bildTimestamp", bildTimestamp);
		this.bildTimestamp = bildTimestamp;
	}

	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
		// Returns the stored list itself, so adding or removing items through it changes this
		// record without any SetChangedHelper call; the result is null until a list has been set.
		return kriteriumAssignments;
	}

	public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
		
		// Keeps the caller's list instance, so the caller and this record share later edits; no
		// change is reported for the list.
		this.kriteriumAssignments = kriteriumAssignments;
	}

	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
		return kriteriumDetailAssignments;
	}

	public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
		// Same as setKriteriumAssignments: the list is stored by reference, may be null, and the
		// helper is not called.
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}

	public Integer getFerkelGroesse()
	{
		return ferkelGroesse;
	}

	public void setFerkelGroesse(Integer ferkelGroesse)
	{
		SetChangedHelper.setChanged(this, "ferkelGroesse", ferkelGroesse);
		this.ferkelGroesse = ferkelGroesse;
	}

	public BigDecimal getGzw()
	{
		return gzw;
	}

	public void setGzw(BigDecimal gzw)
	{
		SetChangedHelper.setChanged(this, "gzw", gzw);
		// All gzw setters from here to setGzwAi report through SetChangedHelper; setGzwVater and
		// setGzwMutter further down do not.
		this.gzw = gzw;
	}

	public BigDecimal getGzwMs()
	{
		return gzwMs;
	}

	public void setGzwMs(BigDecimal gzwMs)
	{
		SetChangedHelper.setChanged(this, "gzwMs", gzwMs);
		this.gzwMs = gzwMs;
	}

	public BigDecimal getGzwZl()
	{
		return gzwZl;
	}

	public void setGzwZl(BigDecimal gzwZl)
	{
		SetChangedHelper.setChanged(this, "gzwZl", gzwZl);
		this.gzwZl = gzwZl;
	}

	public BigDecimal getGzwVi()
	{
		return gzwVi;
	}

	public void setGzwVi(BigDecimal gzwVi)
	{
		SetChangedHelper.setChanged(this, "gzwVi", gzwVi);
		this.gzwVi = gzwVi;
	}

	public BigDecimal getGzwMi()
	{
		return gzwMi;
	}

	public void setGzwMi(BigDecimal gzwMi)
	{
		SetChangedHelper.setChanged(this, "gzwMi", gzwMi);
		this.gzwMi = gzwMi;
	}

	public BigDecimal getGzwAi()
	{
		return gzwAi;
	}

	public void setGzwAi(BigDecimal gzwAi)
	{
		SetChangedHelper.setChanged(this, "gzwAi", gzwAi);
		this.gzwAi = gzwAi;
	}

	public BigDecimal getIzk()
	{
		return izk;
	}

	public void setIzk(BigDecimal izk)
	{
		SetChangedHelper.setChanged(this, "izk", izk);
		this.izk = izk;
	}

	/**
	 * @return the onTestDatum
	 */
	public Date getOnTestDatum()
	{
		return onTestDatum;
	}

	/**
	 * @param onTestDatum the onTestDatum to set
	 */
	public void setOnTestDatum(Date onTestDatum)
	{
		SetChangedHelper.setChanged(this, "onTestDatum", onTestDatum);
		// The Date is kept by reference, so onTestDatum and onTestGewicht are two independent
		// values that nothing here keeps in step.
		this.onTestDatum = onTestDatum;
	}

	/**
	 * @return the onTestGewicht
	 */
	public BigDecimal getOnTestGewicht()
	{
		return onTestGewicht;
	}

	/**
	 * @param onTestGewicht the onTestGewicht to set
	 */
	public void setOnTestGewicht(BigDecimal onTestGewicht)
	{
		SetChangedHelper.setChanged(this, "onTestGewicht", onTestGewicht);
		this.onTestGewicht = onTestGewicht;
	}

	/**
	 * @return the koerperLaenge
	 */
	public String getKoerperLaenge()
	{
		return koerperLaenge;
	}

	/**
	 * @param koerperLaenge the koerperLaenge to set
	 */
	public void setKoerperLaenge(String koerperLaenge)
	{
		SetChangedHelper.setChanged(this, "koerperLaenge", koerperLaenge);
		this.koerperLaenge = koerperLaenge;
	}

	/**
	 * @return the koerperHoehe
	 */
	public String getKoerperHoehe()
	{
		return koerperHoehe;
	}

	/**
	 * @param koerperHoehe the koerperHoehe to set
	 */
	public void setKoerperHoehe(String koerperHoehe)
	{
		SetChangedHelper.setChanged(this, "koerperHoehe", koerperHoehe);
		this.koerperHoehe = koerperHoehe;
	}

	/**
	 * @return the hbWinkel
	 */
	public String getHbWinkel()
	{
		return hbWinkel;
	}

	/**
	 * @param hbWinkel the hbWinkel to set
	 */
	public void setHbWinkel(String hbWinkel)
	{
		SetChangedHelper.setChanged(this, "hbWinkel", hbWinkel);
		this.hbWinkel = hbWinkel;
	}

	/**
	 * @return the hbFessel
	 */
	public String getHbFessel()
	{
		return hbFessel;
	}

	/**
	 * @param hbFessel the hbFessel to set
	 */
	public void setHbFessel(String hbFessel)
	{
		SetChangedHelper.setChanged(this, "hbFessel", hbFessel);
		this.hbFessel = hbFessel;
	}

	/**
	 * @return the hbStellung
	 */
	public String getHbStellung()
	{
		return hbStellung;
	}

	/**
	 * @param hbStellung the hbStellung to set
	 */
	public void setHbStellung(String hbStellung)
	{
		SetChangedHelper.setChanged(this, "hbStellung", hbStellung);
		this.hbStellung = hbStellung;
	}

	/**
	 * @return the roehrbein
	 */
	public String getRoehrbein()
	{
		return roehrbein;
	}

	/**
	 * @param roehrbein the roehrbein to set
	 */
	public void setRoehrbein(String roehrbein)
	{
		SetChangedHelper.setChanged(this, "roehrbein", roehrbein);
		this.roehrbein = roehrbein;
	}

	/**
	 * @return the klauen
	 */
	public String getKlauen()
	{
		return klauen;
	}

	/**
	 * @param klauen the klauen to set
	 */
	public void setKlauen(String klauen)
	{
		SetChangedHelper.setChanged(this, "klauen", klauen);
		this.klauen = klauen;
	}

	/**
	 * @return the selektionBemerkung
	 */
	public String getSelektionBemerkung()
	{
		return selektionBemerkung;
	}

	/**
	 * @param selektionBemerkung the selektionBemerkung to set
	 */
	public void setSelektionBemerkung(String selektionBemerkung)
	{
		SetChangedHelper.setChanged(this, "selektionBemerkung", selektionBemerkung);
		this.selektionBemerkung = selektionBemerkung;
	}

	/**
	 * @return the selektionBemuskelung
	 */
	public String getSelektionBemuskelung()
	{
		return selektionBemuskelung;
	}

	/**
	 * @param selektionBemuskelung the selektionBemuskelung to set
	 */
	public void setSelektionBemuskelung(String selektionBemuskelung)
	{
		SetChangedHelper.setChanged(this, "selektionBemuskelung", selektionBemuskelung);
		this.selektionBemuskelung = selektionBemuskelung;
	}

	/**
	 * @return the selektionVerwendung
	 */
	public String getSelektionVerwendung()
	{
		return selektionVerwendung;
	}

	/**
	 * @param selektionVerwendung the selektionVerwendung to set
	 */
	public void setSelektionVerwendung(String selektionVerwendung)
	{
		SetChangedHelper.setChanged(this, "selektionVerwendung", selektionVerwendung);
		this.selektionVerwendung = selektionVerwendung;
	}

	/**
	 * @return the vbStellung
	 */
	public String getVbStellung()
	{
		return vbStellung;
	}

	/**
	 * @param vbStellung the vbStellung to set
	 */
	public void setVbStellung(String vbStellung)
	{
		SetChangedHelper.setChanged(this, "vbStellung", vbStellung);
		this.vbStellung = vbStellung;
	}

	/**
	 * @return the selektionBewertung1
	 */
	public String getSelektionBewertung1()
	{
		return selektionBewertung1;
	}

	/**
	 * @param selektionBewertung1 the selektionBewertung1 to set
	 */
	public void setSelektionBewertung1(String selektionBewertung1)
	{
		SetChangedHelper.setChanged(this, "selektionBewertung1", selektionBewertung1);
		this.selektionBewertung1 = selektionBewertung1;
	}

	/**
	 * @return the selektionBewertung2
	 */
	public String getSelektionBewertung2()
	{
		return selektionBewertung2;
	}

	/**
	 * @param bewertung2 the selektionBewertung2 to set
	 */
	public void setSelektionBewertung2(String bewertung2)
	{
		// Despite the parameter name, this writes the String field selektionBewertung2, not the
		// Integer field bewertung2.
		SetChangedHelper.setChanged(this, "selektionBewertung2", bewertung2);
		this.selektionBewertung2 = bewertung2;
	}

	/**
	 * @return the selektionBewertung3
	 */
	public String getSelektionBewertung3()
	{
		return selektionBewertung3;
	}

	/**
	 * @param bewertung3 the selektionBewertung3 to set
	 */
	public void setSelektionBewertung3(String bewertung3)
	{
		// As with setSelektionBewertung2, the value goes to selektionBewertung3; the Integer
		// bewertung3 is set only through setBewertung3.
		SetChangedHelper.setChanged(this, "selektionBewertung3", bewertung3);
		this.selektionBewertung3 = bewertung3;
	}

	public List<SelektionsKommentarDTO> getSelektionsKommentare()
	{
		return selektionsKommentare;
	}

	public void setSelektionsKommentare(List<SelektionsKommentarDTO> selektionsKommentare)
	{
		// Plain assignment with no SetChangedHelper call; the list is shared with the caller.
		this.selektionsKommentare = selektionsKommentare;
	}

	public BigDecimal getGeburtsGewicht()
	{
		return geburtsGewicht;
	}

	public void setGeburtsGewicht(BigDecimal geburtsGewicht)
	{
		SetChangedHelper.setChanged(this, "geburtsGewicht", geburtsGewicht);
		this.geburtsGewicht = geburtsGewicht;
	}

	public BigDecimal getAbsetzGewicht()
	{
		return absetzGewicht;
	}

	public void setAbsetzGewicht(BigDecimal absetzGewicht)
	{
		SetChangedHelper.setChanged(this, "absetzGewicht", absetzGewicht);
		this.absetzGewicht = absetzGewicht;
	}

	public Date getGeburtsGewichtDatum()
	{
		return geburtsGewichtDatum;
	}

	public void setGeburtsGewichtDatum(Date geburtsGewichtDatum)
	{
		SetChangedHelper.setChanged(this, "geburtsGewichtDatum", geburtsGewichtDatum);
		this.geburtsGewichtDatum = geburtsGewichtDatum;
	}

	public Date getAbsetzGewichtDatum()
	{
		return absetzGewichtDatum;
	}

	public void setAbsetzGewichtDatum(Date absetzGewichtDatum)
	{
		SetChangedHelper.setChanged(this, "absetzGewichtDatum", absetzGewichtDatum);
		this.absetzGewichtDatum = absetzGewichtDatum;
	}

	public BigDecimal getVerlustGewicht()
	{
		return verlustGewicht;
	}

	public void setVerlustGewicht(BigDecimal verlustGewicht)
	{
		// Stored as given; nothing in this class derives it from geburtsGewicht or absetzGewicht
		// or checks it against them.
		SetChangedHelper.setChanged(this, "verlustGewicht", verlustGewicht);
		this.verlustGewicht = verlustGewicht;
	}

	public BigDecimal getGewicht21Tage()
	{
		return gewicht21Tage;
	}

	public void setGewicht21Tage(BigDecimal gewicht21Tage)
	{
		// gewicht21Tage and gewicht21TageDatum are set by separate calls, so one can be present
		// while the other is still null.
		SetChangedHelper.setChanged(this, "gewicht21Tage", gewicht21Tage);
		this.gewicht21Tage = gewicht21Tage;
	}

	

	public Date getGewicht21TageDatum()
	{
		return gewicht21TageDatum;
	}

	public void setGewicht21TageDatum(Date gewicht21TageDatum)
	{
		SetChangedHelper.setChanged(this, "gewicht21TageDatum", gewicht21TageDatum);
		this.gewicht21TageDatum = gewicht21TageDatum;
	}

	public Long getProbenId()
	{
		return probenId;
	}

	public void setProbenId(Long probenId)
	{
		SetChangedHelper.setChanged(this, "probenId", probenId);
		this.probenId = probenId;
	}

	public Integer getSelektionsOhrmarke()
	{
		return selektionsOhrmarke;
	}

	public void setSelektionsOhrmarke(Integer selektionsOhrmarke)
	{
		SetChangedHelper.setChanged(this, "selektionsOhrmarke", selektionsOhrmarke);
		this.selektionsOhrmarke = selektionsOhrmarke;
	}

	public Long getOmLfdnr2()
	{
		return omLfdnr2;
	}

	public void setOmLfdnr2(Long omLfdnr2)
	{
		SetChangedHelper.setChanged(this, "omLfdnr2", omLfdnr2);
		this.omLfdnr2 = omLfdnr2;
	}

	public KommentarDTO getSelektionMangel()
	{
		return selektionMangel;
	}

	public void setSelektionMangel(KommentarDTO selektionMangel)
	{
		SetChangedHelper.setChanged(this, "selektionMangel", selektionMangel);
		this.selektionMangel = selektionMangel;
	}

	public String getFehlTaetowierung()
	{
		return fehlTaetowierung;
	}

	public void setFehlTaetowierung(String fehlTaetowierung)
	{
		SetChangedHelper.setChanged(this, "fehlTaetowierung", fehlTaetowierung);
		this.fehlTaetowierung = fehlTaetowierung;
	}

	public Date getAbsetzDatum()
	{
		return absetzDatum;
	}

	public void setAbsetzDatum(Date absetzDatum)
	{
		SetChangedHelper.setChanged(this, "absetzDatum", absetzDatum);
		this.absetzDatum = absetzDatum;
	}

	public Long getVersetztId() {
		return versetztId;
	}

	public void setVersetztId(Long versetztId) {
		SetChangedHelper.setChanged(this, "versetztId", versetztId);
		// versetztId, versetztDatum, pkVersetzt and versetztUnbekannt are each set on their own;
		// setting one does not update or clear the others.
		this.versetztId = versetztId;
	}

	public Date getVersetztDatum() {
		return versetztDatum;
	}

	public void setVersetztDatum(Date versetztDatum) {
		SetChangedHelper.setChanged(this, "versetztDatum", versetztDatum);
		this.versetztDatum = versetztDatum;
	}

	public Date getDatBewertung1() {
		return datBewertung1;
	}

	public void setDatBewertung1(Date datBewertung1) {
		// Plain assignment; like the six bewertung setters below, this reports nothing to
		// SetChangedHelper.
		this.datBewertung1 = datBewertung1;
	}

	public Integer getBewertung1() {
		return bewertung1;
	}

	public void setBewertung1(Integer bewertung1) {
		// Writes only the Integer bewertung1 and leaves the String field selektionBewertung1
		// untouched.
		this.bewertung1 = bewertung1;
	}

	public Integer getBewertung2() {
		return bewertung2;
	}

	public void setBewertung2(Integer bewertung2) {
		this.bewertung2 = bewertung2;
	}

	public Integer getBewertung3() {
		return bewertung3;
	}

	public void setBewertung3(Integer bewertung3) {
		this.bewertung3 = bewertung3;
	}

	public Integer getBewertung4() {
		return bewertung4;
	}

	public void setBewertung4(Integer bewertung4) {
		this.bewertung4 = bewertung4;
	}

	public Integer getBewertung5() {
		return bewertung5;
	}

	public void setBewertung5(Integer bewertung5) {
		this.bewertung5 = bewertung5;
	}

	public Integer getBewertung6() {
		return bewertung6;
	}

	public void setBewertung6(Integer bewertung6) {
		this.bewertung6 = bewertung6;
	}

	public String getAmme() {
		return amme; 
	}
	
	public void setAmme(String amme) {
		// Tracked like the other String setters; buchtNr is the only String field whose setter
		// skips the helper.
		SetChangedHelper.setChanged(this, "amme", amme);
		this.amme = amme;
	}
	
	public Long getPkVersetzt() {
		return pkVersetzt;
	}

	public void setPkVersetzt(Long pkVersetzt) {
		// Goes through SetChangedHelper, unlike setPk, setPkWurf and setPkVerkauf.
		SetChangedHelper.setChanged(this, "pkVersetzt", pkVersetzt);
		this.pkVersetzt = pkVersetzt;
	}


	public Integer getVersetztUnbekannt() {
		return versetztUnbekannt;
	}

	public void setVersetztUnbekannt(Integer versetztUnbekannt) {
		// Passing null replaces the 0 default, and the getter then returns null.
		SetChangedHelper.setChanged(this, "versetztUnbekannt", versetztUnbekannt);
		this.versetztUnbekannt = versetztUnbekannt;
	}

	public String getBuchtNr() {
		return buchtNr;
	}

	public void setBuchtNr(String buchtNr) {
		// The only String property stored without a SetChangedHelper call.
		this.buchtNr = buchtNr;
	}

	public BigDecimal getGzwVater() {
		return gzwVater;
	}

	public void setGzwVater(BigDecimal gzwVater) {
		// Unlike gzw and gzwMs through gzwAi, gzwVater and gzwMutter are stored without
		// SetChangedHelper.
		this.gzwVater = gzwVater;
	}

	public BigDecimal getGzwMutter() {
		return gzwMutter;
	}

	public void setGzwMutter(BigDecimal gzwMutter) {
		this.gzwMutter = gzwMutter;
	}

	public Integer getZitzenStulp() {
		return zitzenStulp;
	}

	public void setZitzenStulp(Integer zitzenStulp) {
		// Plain assignment, whereas setZitzenL and setZitzenR both report through
		// SetChangedHelper.
		this.zitzenStulp = zitzenStulp;
	}

	public Integer getTgz() {
		return tgz;
	}

	public void setTgz(Integer tgz) {
		// Plain assignment with no change reported.
		this.tgz = tgz;
	}

	public Integer getChanged() {
		return changed;
	}

	public void setChanged(Integer changed) {
		// Overwrites the counter with any value, including null; nothing here increments it.
		this.changed = changed;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument or one of another type fails instanceof and falls through to false.
		if(obj instanceof SelektionDTO) {
			SelektionDTO other = (SelektionDTO)obj;
			// Equal only when both pk values are non-null and equal. For example, pk 7 against pk
			// 7 gives true, while pk null against pk null gives false, so an instance without pk
			// matches no other instance.
			if(getPk() !=null && other.getPk() != null) {
				return getPk().equals(other.getPk());
			}
		}
		// Reached for foreign types, null arguments and any instance pair where either pk is null.
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Consistent with equals: instances with the same non-null pk share a hash.
		return getPk() != null ? getPk().hashCode() : super.hashCode();
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The ohrmarke text wins whenever ohrmarke is set, even if taetowierNr is also filled.
		if(ohrmarke!=null)
			return ohrmarke.getOmnummer().toString();
		// May return null when neither ohrmarke nor taetowierNr has been set.
		return taetowierNr;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public SelektionDTO clone() {
		// Object.clone copies every field reference as it is. Dates, nested DTOs and the three
		// lists are therefore shared with the original, while the copied BigDecimal and String
		// values are immutable.
		SelektionDTO selektion = null;
		try {
			// The copy is made without calling the constructor or any setter, so pk, dirty and
			// changed keep their current values and SetChangedHelper is not called.
			selektion = (SelektionDTO) super.clone();
			
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached through super.clone
			// here; if it were, the error would be logged and the method would return null.
			Log.e(TAG, "error clonig SelektionDTO", e);
		}
		// Callers get either the shallow copy or, after a logged failure, null.
		return selektion;
	}

	
	
}

/*
 * Models one selektion record as a flat bean whose fields XStream maps to child elements. It holds
 * nested KommentarDTO, OmDTO and EberDTO objects and two lists of ProjektKriterium assignment
 * objects. Each getter returns its field as stored, and each setter stores its argument without
 * validation or defaulting, so null is accepted everywhere. The id field is the record's identity:
 * equals and hashCode use it and fall back to object identity while it is null. toString labels
 * the record from ohrmarke when present and from taetowierNr otherwise.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@XStreamAlias("selektion")
public class SelektionDTO implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old value fail Java deserialization
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 6759248405548828427L;

	/**
	 * id is the key for equals and hashCode. Changing it while the record sits in a HashSet, or
	 * while it is a HashMap key, leaves it filed under the old hash, so lookups miss it.
	 */
	@XStreamAlias("id")
	private Long id = null;
	/**
	 * Date fields are stored and returned as the same mutable instances without copying, so
	 * changing a Date obtained from a getter changes this record.
	 */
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
	 * Measurements are BigDecimal and are kept exactly as given; no rounding or scale adjustment
	 * happens in this class.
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
	/**
	 * Nested DTOs are held by reference, so the caller that passed one in and this record share
	 * the same object afterwards.
	 */
	@XStreamAlias("kommentar")
	private KommentarDTO kommentar = null;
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
	@XStreamAlias("ohrmarke")
	private OmDTO ohrmarke = null;
	@XStreamAlias("taetowierNr")
	private String taetowierNr = null;
	@XStreamAlias("vater")
	private String vater = null;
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
	/**
	 * eigenzucht and freigabeStammschein start as false for objects built with new, unlike the
	 * other wrapper fields. Their getters therefore return false rather than null until a setter
	 * runs, although a setter can still store null.
	 */
	@XStreamAlias("eigenzucht")
	private Boolean eigenzucht = false;
	@XStreamAlias("freigabeStammschein")
	private Boolean freigabeStammschein = false;
	@XStreamAlias("ammenWurfId")
	private Long ammenWurfId = null;
	@XStreamAlias("traechtig")
	private String traechtig = null;

	/**
	 * pk, pkWurf, pkVerkauf, pkAmmenWurf and dirty carry no XStreamAlias. XStream writes
	 * non-transient fields by default, so it emits these under their Java field names.
	 */
	private Long pk;
	private Long pkWurf;
	private Long pkVerkauf;
	private Long pkAmmenWurf;
	private Integer dirty;

	@XStreamAlias("mutter")
	private String mutter;

	@XStreamAlias("bild")
	private String bild;

	@XStreamAlias("kzKatalog")
	private Integer kzKatalog;

	@XStreamAlias("bildTimestamp")
	private Date bildTimestamp;

	/**
	 * Both assignment lists have no initializer and stay null, not empty, until their setters run.
	 */
	@XStreamAlias("kriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;
	
	@XStreamAlias("kriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;
	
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

	@XStreamAlias("izk")
	private BigDecimal izk;

	@XStreamAlias("reinzucht")
	private Boolean reinzucht;

    @XStreamAlias("rassenCode")
	private Integer rassenCode;

	@XStreamAlias("rassenCodeVater")
	private Integer rassenCodeVater;

	@XStreamAlias("rassenCodeMutter")
	private Integer rassenCodeMutter;

	@XStreamAlias("benutzerCode")
	private String benutzerCode;

	@XStreamAlias("wurfAnomalien")
	private String wurfAnomalien;

	/**
	 * The accessors below are plain field reads and writes, so calling setId immediately changes
	 * the result of equals and hashCode.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public Integer getGeschlecht() {
		return geschlecht;
	}

	public void setGeschlecht(Integer geschlecht) {
		this.geschlecht = geschlecht;
	}

	public Integer getPvcNummer() {
		return pvcNummer;
	}

	public void setPvcNummer(Integer pvcNummer) {
		this.pvcNummer = pvcNummer;
	}

	public Integer getZitzenL() {
		return zitzenL;
	}

	public void setZitzenL(Integer zitzenL) {
		this.zitzenL = zitzenL;
	}

	public Integer getZitzenR() {
		return zitzenR;
	}

	public void setZitzenR(Integer zitzenR) {
		this.zitzenR = zitzenR;
	}

	public BigDecimal getGewicht() {
		return gewicht;
	}

	public void setGewicht(BigDecimal gewicht) {
		this.gewicht = gewicht;
	}

	public BigDecimal getUs1() {
		return us1;
	}

	public void setUs1(BigDecimal us1) {
		this.us1 = us1;
	}

	public BigDecimal getUs2() {
		return us2;
	}

	public void setUs2(BigDecimal us2) {
		this.us2 = us2;
	}

	public BigDecimal getUs3() {
		return us3;
	}

	public void setUs3(BigDecimal us3) {
		this.us3 = us3;
	}

	public String getKlasse() {
		return klasse;
	}

	public void setKlasse(String klasse) {
		this.klasse = klasse;
	}

	public KommentarDTO getKommentar() {
		return kommentar;
	}

	public void setKommentar(KommentarDTO kommentar) {
		this.kommentar = kommentar;
	}

	public String getFuV() {
		return fuV;
	}

	public void setFuV(String fuV) {
		this.fuV = fuV;
	}

	public String getFuH() {
		return fuH;
	}

	public void setFuH(String fuH) {
		this.fuH = fuH;
	}

	public String getRahmen() {
		return rahmen;
	}

	public void setRahmen(String rahmen) {
		this.rahmen = rahmen;
	}

	public String getSchinken() {
		return schinken;
	}

	public void setSchinken(String schinken) {
		this.schinken = schinken;
	}

	public String getGesaeuge() {
		return gesaeuge;
	}

	public void setGesaeuge(String gesaeuge) {
		this.gesaeuge = gesaeuge;
	}

	public String getStallnummer() {
		return stallnummer;
	}

	public void setStallnummer(String stallnummer) {
		this.stallnummer = stallnummer;
	}

	public OmDTO getOhrmarke() {
		return ohrmarke;
	}

	public void setOhrmarke(OmDTO ohrmarke) {
		this.ohrmarke = ohrmarke;
	}

	public String getTaetowierNr() {
		return taetowierNr;
	}

	public void setTaetowierNr(String taetowierNr) {
		this.taetowierNr = taetowierNr;
	}

	public String getVater() {
		return vater;
	}

	public void setVater(String vater) {
		this.vater = vater;
	}

	/**
	 * pk is separate from id and is ignored by equals and hashCode. Two records that share id 5
	 * but differ in pk are therefore equal.
	 */
	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * dirty is an Integer, so an unset value reads as null, not 0, and unboxing it to int without
	 * a null check throws NullPointerException.
	 */
	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

	public String getRasseVater() {
		return rasseVater;
	}

	public void setRasseVater(String rasseVater) {
		this.rasseVater = rasseVater;
	}

	public Date getGebDatum() {
		return gebDatum;
	}

	public void setGebDatum(Date gebDatum) {
		this.gebDatum = gebDatum;
	}

	public String getFreitext() {
		return freitext;
	}

	public void setFreitext(String freitext) {
		this.freitext = freitext;
	}

	public KommentarDTO getAnomalie1() {
		return anomalie1;
	}

	public void setAnomalie1(KommentarDTO anomalie1) {
		this.anomalie1 = anomalie1;
	}

	public KommentarDTO getAnomalie2() {
		return anomalie2;
	}

	public void setAnomalie2(KommentarDTO anomalie2) {
		this.anomalie2 = anomalie2;
	}

	public Date getAusgeschieden() {
		return ausgeschieden;
	}

	public void setAusgeschieden(Date ausgeschieden) {
		this.ausgeschieden = ausgeschieden;
	}

	public KommentarDTO getKommentarAusgeschieden() {
		return kommentarAusgeschieden;
	}

	public void setKommentarAusgeschieden(
			KommentarDTO kommentarAusgeschieden) {
		this.kommentarAusgeschieden = kommentarAusgeschieden;
	}

	public Integer getSpitzenNr() {
		return spitzenNr;
	}

	public void setSpitzenNr(Integer spitzenNr) {
		this.spitzenNr = spitzenNr;
	}

	public String getFehler() {
		return fehler;
	}

	public void setFehler(String fehler) {
		this.fehler = fehler;
	}

	public String getMhs() {
		return mhs;
	}

	public void setMhs(String mhs) {
		this.mhs = mhs;
	}

	public Long getPkWurf() {
		return pkWurf;
	}

	public void setPkWurf(Long pkWurf) {
		this.pkWurf = pkWurf;
	}

	public Long getPkVerkauf() {
		return pkVerkauf;
	}

	public void setPkVerkauf(Long pkVerkauf) {
		this.pkVerkauf = pkVerkauf;
	}

	public EberDTO getEber() {
		return eber;
	}

	public void setEber(EberDTO eber) {
		this.eber = eber;
	}

	public Date getBelegDatum() {
		return belegDatum;
	}

	public void setBelegDatum(Date belegDatum) {
		this.belegDatum = belegDatum;
	}

	public String getTraechtig() {
		return traechtig;
	}

	public void setTraechtig(String traechtig) {
		this.traechtig = traechtig;
	}

	public Long getAmmenWurfId() {
		return ammenWurfId;
	}

	public void setAmmenWurfId(Long ammenWurfId) {
		this.ammenWurfId = ammenWurfId;
	}

	public Long getPkAmmenWurf() {
		return pkAmmenWurf;
	}

	public void setPkAmmenWurf(Long pkAmmenWurf) {
		this.pkAmmenWurf = pkAmmenWurf;
	}

	public String getMutter() {
		return mutter;
	}

	public void setMutter(String mutter) {
		this.mutter = mutter;
	}

	public String getBild() {
		return bild;
	}

	public void setBild(String bild) {
		this.bild = bild;
	}

	public Integer getKzKatalog() {
		return kzKatalog;
	}

	public void setKzKatalog(Integer kzKatalog) {
		this.kzKatalog = kzKatalog;
	}

	public Date getBildTimestamp() {
		return bildTimestamp;
	}

	public void setBildTimestamp(Date bildTimestamp) {
		this.bildTimestamp = bildTimestamp;
	}

	/**
	 * Returns the stored list itself, so edits made by the caller change this record's
	 * assignments.
	 */
	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
		return kriteriumAssignments;
	}

	public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
		this.kriteriumAssignments = kriteriumAssignments;
	}

	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
		return kriteriumDetailAssignments;
	}

	public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}

	public Integer getFerkelGroesse() {
		return ferkelGroesse;
	}

	public void setFerkelGroesse(Integer ferkelGroesse) {
		this.ferkelGroesse = ferkelGroesse;
	}

    public BigDecimal getGzw() {
        return gzw;
    }

    public void setGzw(BigDecimal gzw) {
        this.gzw = gzw;
    }

	public BigDecimal getGzwMs() {
		return gzwMs;
	}

	public void setGzwMs(BigDecimal gzwMs) {
		this.gzwMs = gzwMs;
	}

	public BigDecimal getGzwZl() {
		return gzwZl;
	}

	public void setGzwZl(BigDecimal gzwZl) {
		this.gzwZl = gzwZl;
	}

	public BigDecimal getGzwVi() {
		return gzwVi;
	}

	public void setGzwVi(BigDecimal gzwVi) {
		this.gzwVi = gzwVi;
	}

	public BigDecimal getGzwMi() {
		return gzwMi;
	}

	public void setGzwMi(BigDecimal gzwMi) {
		this.gzwMi = gzwMi;
	}

	public BigDecimal getGzwAi() {
		return gzwAi;
	}

	public void setGzwAi(BigDecimal gzwAi) {
		this.gzwAi = gzwAi;
	}

	public BigDecimal getIzk() {
		return izk;
	}

	public void setIzk(BigDecimal izk) {
		this.izk = izk;
	}

	/**
	 * Returns null until set, because reinzucht has no initializer, unlike eigenzucht.
	 */
	public Boolean getReinzucht() {
		return reinzucht;
	}

	public void setReinzucht(Boolean reinzucht) {
		this.reinzucht = reinzucht;
	}

	public Integer getRassenCode() {
		return rassenCode;
	}

	public void setRassenCode(Integer rassenCode) {
		this.rassenCode = rassenCode;
	}

	public Integer getRassenCodeVater() {
		return rassenCodeVater;
	}

	public void setRassenCodeVater(Integer rassenCodeVater) {
		this.rassenCodeVater = rassenCodeVater;
	}

	public Integer getRassenCodeMutter() {
		return rassenCodeMutter;
	}

	public void setRassenCodeMutter(Integer rassenCodeMutter) {
		this.rassenCodeMutter = rassenCodeMutter;
	}

	/**
	 * Unboxing this result to boolean throws NullPointerException only if null was explicitly
	 * stored through the setter.
	 */
	public Boolean getEigenzucht() {
		return eigenzucht;
	}

	public void setEigenzucht(Boolean eigenzucht) {
		this.eigenzucht = eigenzucht;
	}

	public String getBenutzerCode() {
		return benutzerCode;
	}

	public void setBenutzerCode(String benutzerCode) {
		this.benutzerCode = benutzerCode;
	}

	public String getWurfAnomalien() {
		return wurfAnomalien;
	}

	public void setWurfAnomalien(String wurfAnomalien) {
		this.wurfAnomalien = wurfAnomalien;
	}

	public Boolean getFreigabeStammschein() {
		return freigabeStammschein;
	}

	public void setFreigabeStammschein(Boolean freigabeStammschein) {
		this.freigabeStammschein = freigabeStammschein;
	}

	/**
	 * Compares by id only, so records with different content but the same id are equal. o must be
	 * a SelektionDTO, otherwise this throws ClassCastException. A record without id equals only
	 * itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this.getId() == null)
			return this == o;
		// A null o reaches getId() on this line and throws NullPointerException.
		return this.getId().equals(((SelektionDTO) o).getId());
	}

	@Override
	public int hashCode() {
		// Mirrors equals: the hash is the identity hash while id is null and id's hash otherwise.
		// For example, two records with id 7 both hash to Long.valueOf(7).hashCode(), which is 7.
		return this.getId() == null ? System.identityHashCode(this) : this.getId().hashCode();
	}

	@Override
	public String toString() {
		// ohrmarke wins whenever it is non-null, even if taetowierNr is also set, and its
		// getOmnummer() must then be non-null. Without ohrmarke the result is taetowierNr, which
		// may be null.
		if (this.ohrmarke != null)
			return ohrmarke.getOmnummer().toString();
		else
			return this.taetowierNr;
	}

}

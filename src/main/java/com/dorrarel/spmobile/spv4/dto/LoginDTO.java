/*
 * Holds the values of a login element as a plain bean. XStream maps the element named login to
 * this class and each child element to the field with the same alias. Every instance field has a
 * getter and setter that only read or assign it, with no validation and no rules across fields.
 * Fields are boxed, so a value the input leaves out stays null. The exceptions are the fields
 * given a FALSE or 0 initializer, which start that way on objects built through the constructor.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Server response on login
 */
@XStreamAlias("login")
public class LoginDTO implements Serializable {

	/**
	 * Fixes the Java serialization version. Changing it makes data serialized under the old value
	 * fail to deserialize with an InvalidClassException. Adding or removing fields while it stays
	 * the same is tolerated by default serialization.
	 */
	private static final long serialVersionUID = 7296889761376048555L;

	/**
	 * Each alias repeats its field name. A Java field can therefore be renamed, as long as the
	 * annotation keeps the element name the input uses; changing the alias breaks the mapping
	 * without a compile error.
	 */
	@XStreamAlias("benutzerName")
	private String benutzerName;

	/**
	 * Has no initializer, so it is null whenever the input omits it. Unboxing it directly, as in
	 * if (getAdmin()), then throws a NullPointerException; Boolean.TRUE.equals(getAdmin()) avoids
	 * that.
	 */
	@XStreamAlias("admin")
	private Boolean admin;

	/**
	 * Kept as an opaque string. Nothing in this class parses, checks or trims it.
	 */
	@XStreamAlias("sessionId")
	private String sessionId;

	@XStreamAlias("orgId")
	private Long orgId;

	@XStreamAlias("betriebsnummer")
	private String betriebsnummer;

	@XStreamAlias("betriebname")
	private String betriebname;

	@XStreamAlias("berechtigung")
	private Integer berechtigung;

	/**
	 * module is a Long while betriebsModule below is an Integer, so a value above
	 * Integer.MAX_VALUE fits only the former.
	 */
	@XStreamAlias("module")
	private Long module;

	@XStreamAlias("betriebsModule")
	private Integer betriebsModule;

	/**
	 * Starts as FALSE rather than null on a new instance, so a fresh object can be unboxed without
	 * a null check.
	 */
	@XStreamAlias("etkz")
	private Boolean etkz = Boolean.FALSE;

	@XStreamAlias("herdebuch")
	private Boolean herdebuch;

	@XStreamAlias("editNotiz")
	private Boolean editNotiz;

	@XStreamAlias("lfbisNummer")
	private Long lfbisNummer;

	@XStreamAlias("verkauf")
	private Boolean verkauf;

	@XStreamAlias("zahlungsart")
	private Integer zahlungsart;

	@XStreamAlias("absetzIntervall")
	private Integer absetzIntervall;

	@SuppressWarnings("unused")
	@XStreamAlias("verlustErfassung")
	private Integer verlustErfassung;

	@XStreamAlias("kommentarIdSonstigeVerluste")
	private Long kommentarIdSonstigeVerluste;

	@XStreamAlias("mobileController")
	private String mobileController;

	/**
	 * Null when the input has no such element. For Java serialization of this object to succeed,
	 * the list implementation and its elements must themselves be serializable, otherwise a
	 * NotSerializableException is thrown.
	 */
	@SuppressWarnings("unused")
	@XStreamAlias("wurfVerwendungen")
	private List<WurfVerwendungDTO> wurfVerwendungen;

	/**
	 * The verkauf group holds Integer codes whose allowed values are not declared in this class.
	 * Null means the input left the setting out, which is distinct from any numeric code.
	 */
	@XStreamAlias("verkaufZahlungsart")
	private Integer verkaufZahlungsart;

	@XStreamAlias("verkaufSaunrEingabe")
	private Integer verkaufSaunrEingabe;

	@XStreamAlias("verkaufGewichtEingabe")
	private Integer verkaufGewichtEingabe;

	@XStreamAlias("verkaufSonstiges")
	private Integer verkaufSonstiges;

	@XStreamAlias("verkaufImpfungen")
	private Integer verkaufImpfungen;

	@XStreamAlias("verkaufTransport")
	private Integer verkaufTransport;

	@XStreamAlias("verkaufPreisEingabe")
	private Integer verkaufPreisEingabe;

	/**
	 * Each weight prefix (21Tage, Geburt, Absetzen) has four BigDecimal values: Ug, WarnungUg,
	 * WarnungOg and Og. This class does not check that they are present or ordered.
	 * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal; use compareTo to compare
	 * these values numerically.
	 */
	@SuppressWarnings("unused")
	@XStreamAlias("gewicht21TageWarnungUg")
	private BigDecimal gewicht21TageWarnungUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewicht21TageUg")
	private BigDecimal gewicht21TageUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewicht21TageWarnungOg")
	private BigDecimal gewicht21TageWarnungOg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewicht21TageOg")
	private BigDecimal gewicht21TageOg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtGeburtOg")
	private BigDecimal gewichtGeburtOg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtGeburtWarnungOg")
	private BigDecimal gewichtGeburtWarnungOg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtGeburtWarnungUg")
	private BigDecimal gewichtGeburtWarnungUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtGeburtUg")
	private BigDecimal gewichtGeburtUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtAbsetzenUg")
	private BigDecimal gewichtAbsetzenUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtAbsetzenWarnungUg")
	private BigDecimal gewichtAbsetzenWarnungUg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtAbsetzenWarnungOg")
	private BigDecimal gewichtAbsetzenWarnungOg;

	@SuppressWarnings("unused")
	@XStreamAlias("gewichtAbsetzenOg")
	private BigDecimal gewichtAbsetzenOg;

	/**
	 * The FALSE initializers on this flag group mean a new instance reports false, not null, until
	 * a setter or the input supplies a value.
	 */
	@XStreamAlias("anzeigeVerwendungStammdaten")
	private Boolean anzeigeVerwendungStammdaten = Boolean.FALSE;

	@XStreamAlias("anzeigeVerwendungBelegen")
	private Boolean anzeigeVerwendungBelegen = Boolean.FALSE;

	@XStreamAlias("anzeigeVerwendungAbferkeln")
	private Boolean anzeigeVerwendungAbferkeln = Boolean.FALSE;

	@XStreamAlias("anzeigeVerwendungAbsetzen")
	private Boolean anzeigeVerwendungAbsetzen = Boolean.FALSE;

	@XStreamAlias("versetzenDetailliert")
	private Boolean versetzenDetailliert = Boolean.FALSE;

	@XStreamAlias("hbAusscheideDatum")
	private Boolean hbAusscheideDatum = Boolean.FALSE;

	/**
	 * Plain Integer with no default, so it is null when absent; arithmetic on it must check for
	 * null first.
	 */
	@XStreamAlias("tageAusscheiden")
	private Integer tageAusscheiden;

	@XStreamAlias("omLfbis")
	private Boolean omLfbis = Boolean.FALSE;

	@XStreamAlias("orgIndivBooleanKz1")
	private Boolean orgIndivBooleanKz1 = Boolean.FALSE;

	@XStreamAlias("optionOrgIndivBooleanKz1")
	private Boolean optionOrgIndivBooleanKz1 = Boolean.FALSE;

	/**
	 * Starts at 0, so a new instance returns 0 rather than null from its getter. It is the only
	 * Integer field here with an initializer.
	 */
	@XStreamAlias("medikamentenErfassung")
	private Integer medikamentenErfassung = 0;

	@XStreamAlias("alterZuchtlaeufer")
	private Integer alterZuchtlaeufer;

	@XStreamAlias("autoVkGewicht")
	private Boolean autoVkGewicht;

	/**
	 * The etSync values come as Von/Bis pairs for BelegtTage, SelektiertTage and Alter, plus
	 * Geschlecht, Belegt and Selektiert. Nothing here keeps a Von at or below its Bis, and each is
	 * null when the input omits it.
	 */
	@XStreamAlias("etSyncBelegtTageVon")
	private Integer etSyncBelegtTageVon;

	@XStreamAlias("etSyncBelegtTageBis")
	private Integer etSyncBelegtTageBis;

	@XStreamAlias("etSyncSelektiertTageVon")
	private Integer etSyncSelektiertTageVon;

	@XStreamAlias("etSyncSelektiertTageBis")
	private Integer etSyncSelektiertTageBis;

	@XStreamAlias("etSyncAlterVon")
	private Integer etSyncAlterVon;

	@XStreamAlias("etSyncAlterBis")
	private Integer etSyncAlterBis;

	@XStreamAlias("etSyncGeschlecht")
	private Integer etSyncGeschlecht;

	@XStreamAlias("etSyncBelegt")
	private Integer etSyncBelegt;

	@XStreamAlias("etSyncSelektiert")
	private Integer etSyncSelektiert;

	/**
	 * Leaves every field at its declared initializer: the defaulted flags at FALSE,
	 * medikamentenErfassung at 0 and all other fields at null.
	 */
	public LoginDTO() {
		super();
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Stores the argument as given, including null. Like every setter in this class, it performs
	 * no checking.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Long getLfbisNummer() {
		return lfbisNummer;
	}

	public void setLfbisNummer(Long lfbisNummer) {
		this.lfbisNummer = lfbisNummer;
	}

	public Boolean getHerdebuch() {
		return herdebuch;
	}

	public void setHerdebuch(Boolean herdebuch) {
		this.herdebuch = herdebuch;
	}

	public Boolean getEtkz() {
		return etkz;
	}

	/**
	 * Accepts null, which replaces the FALSE default, so after such a call getEtkz() can return
	 * null again.
	 */
	public void setEtkz(Boolean etkz) {
		this.etkz = etkz;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Boolean getEditNotiz() {
		return editNotiz;
	}

	public void setEditNotiz(Boolean editNotiz) {
		this.editNotiz = editNotiz;
	}

	public Integer getBerechtigung() {
		return berechtigung;
	}

	public void setBerechtigung(Integer berechtigung) {
		this.berechtigung = berechtigung;
	}

	public Boolean getVerkauf() {
		return verkauf;
	}

	public void setVerkauf(Boolean verkauf) {
		this.verkauf = verkauf;
	}

	public Integer getZahlungsart() {
		return zahlungsart;
	}

	public void setZahlungsart(Integer zahlungsart) {
		this.zahlungsart = zahlungsart;
	}

	public Integer getAbsetzIntervall() {
		return absetzIntervall;
	}

	public void setAbsetzIntervall(Integer absetzIntervall) {
		this.absetzIntervall = absetzIntervall;
	}

	public Long getKommentarIdSonstigeVerluste() {
		return kommentarIdSonstigeVerluste;
	}

	public void setKommentarIdSonstigeVerluste(Long kommentarIdSonstigeVerluste) {
		this.kommentarIdSonstigeVerluste = kommentarIdSonstigeVerluste;
	}

	public Integer getVerlustErfassung() {
		return verlustErfassung;
	}

	/**
	 * Stores any Integer, including null, without range checks.
	 */
	public void setVerlustErfassung(Integer verlustErfassung) {
		this.verlustErfassung = verlustErfassung;
	}

	public Long getModule() {
		return module;
	}

	public void setModule(Long module) {
		this.module = module;
	}

	public String getBetriebsnummer() {
		return betriebsnummer;
	}

	public void setBetriebsnummer(String betriebsnummer) {
		this.betriebsnummer = betriebsnummer;
	}

	public String getBetriebname() {
		return betriebname;
	}

	public void setBetriebname(String betriebname) {
		this.betriebname = betriebname;
	}

	public String getMobileController() {
		return mobileController;
	}

	public void setMobileController(String mobileController) {
		this.mobileController = mobileController;
	}

	/**
	 * Returns the stored list itself, not a copy. Adding or removing entries through the result
	 * changes the list this DTO holds.
	 */
	public List<WurfVerwendungDTO> getWurfVerwendungen() {
		return wurfVerwendungen;
	}

	/**
	 * Keeps the caller's list reference. Later changes the caller makes to that list show up
	 * through getWurfVerwendungen().
	 */
	public void setWurfVerwendungen(List<WurfVerwendungDTO> wurfVerwendungen) {
		this.wurfVerwendungen = wurfVerwendungen;
	}

	/**
	 * BigDecimal is immutable, so handing out the stored reference lets no caller change this
	 * DTO's value through it.
	 */
	public BigDecimal getGewicht21TageUg() {
		return gewicht21TageUg;
	}

	public void setGewicht21TageUg(BigDecimal gewicht21TageUg) {
		this.gewicht21TageUg = gewicht21TageUg;
	}

	public BigDecimal getGewicht21TageWarnungUg() {
		return gewicht21TageWarnungUg;
	}

	public void setGewicht21TageWarnungUg(BigDecimal gewicht21TageWarnungUg) {
		this.gewicht21TageWarnungUg = gewicht21TageWarnungUg;
	}

	public BigDecimal getGewicht21TageWarnungOg() {
		return gewicht21TageWarnungOg;
	}

	public void setGewicht21TageWarnungOg(BigDecimal gewicht21TageWarnungOg) {
		this.gewicht21TageWarnungOg = gewicht21TageWarnungOg;
	}

	public BigDecimal getGewicht21TageOg() {
		return gewicht21TageOg;
	}

	public void setGewicht21TageOg(BigDecimal gewicht21TageOg) {
		this.gewicht21TageOg = gewicht21TageOg;
	}

	public Integer getVerkaufPreisEingabe() {
		return verkaufPreisEingabe;
	}

	public void setVerkaufPreisEingabe(Integer verkaufPreisEingabe) {
		this.verkaufPreisEingabe = verkaufPreisEingabe;
	}

	public Integer getVerkaufTransport() {
		return verkaufTransport;
	}

	public void setVerkaufTransport(Integer verkaufTransport) {
		this.verkaufTransport = verkaufTransport;
	}

	public Integer getVerkaufImpfungen() {
		return verkaufImpfungen;
	}

	public void setVerkaufImpfungen(Integer verkaufImpfungen) {
		this.verkaufImpfungen = verkaufImpfungen;
	}

	public Integer getVerkaufSonstiges() {
		return verkaufSonstiges;
	}

	public void setVerkaufSonstiges(Integer verkaufSonstiges) {
		this.verkaufSonstiges = verkaufSonstiges;
	}

	public Integer getVerkaufZahlungsart() {
		return verkaufZahlungsart;
	}

	public void setVerkaufZahlungsart(Integer verkaufZahlungsart) {
		this.verkaufZahlungsart = verkaufZahlungsart;
	}

	public Integer getVerkaufGewichtEingabe() {
		return verkaufGewichtEingabe;
	}

	public void setVerkaufGewichtEingabe(Integer verkaufGewichtEingabe) {
		this.verkaufGewichtEingabe = verkaufGewichtEingabe;
	}

	public Integer getVerkaufSaunrEingabe() {
		return verkaufSaunrEingabe;
	}

	public void setVerkaufSaunrEingabe(Integer verkaufSaunrEingabe) {
		this.verkaufSaunrEingabe = verkaufSaunrEingabe;
	}

	public BigDecimal getGewichtGeburtUg() {
		return gewichtGeburtUg;
	}

	public void setGewichtGeburtUg(BigDecimal gewichtGeburtUg) {
		this.gewichtGeburtUg = gewichtGeburtUg;
	}

	public BigDecimal getGewichtGeburtWarnungUg() {
		return gewichtGeburtWarnungUg;
	}

	public void setGewichtGeburtWarnungUg(BigDecimal gewichtGeburtWarnungUg) {
		this.gewichtGeburtWarnungUg = gewichtGeburtWarnungUg;
	}

	public BigDecimal getGewichtGeburtWarnungOg() {
		return gewichtGeburtWarnungOg;
	}

	public void setGewichtGeburtWarnungOg(BigDecimal gewichtGeburtWarnungOg) {
		this.gewichtGeburtWarnungOg = gewichtGeburtWarnungOg;
	}

	public BigDecimal getGewichtGeburtOg() {
		return gewichtGeburtOg;
	}

	public void setGewichtGeburtOg(BigDecimal gewichtGeburtOg) {
		this.gewichtGeburtOg = gewichtGeburtOg;
	}

	public BigDecimal getGewichtAbsetzenUg() {
		return gewichtAbsetzenUg;
	}

	public void setGewichtAbsetzenUg(BigDecimal gewichtAbsetzenUg) {
		this.gewichtAbsetzenUg = gewichtAbsetzenUg;
	}

	public BigDecimal getGewichtAbsetzenWarnungUg() {
		return gewichtAbsetzenWarnungUg;
	}

	public void setGewichtAbsetzenWarnungUg(BigDecimal gewichtAbsetzenWarnungUg) {
		this.gewichtAbsetzenWarnungUg = gewichtAbsetzenWarnungUg;
	}

	public BigDecimal getGewichtAbsetzenWarnungOg() {
		return gewichtAbsetzenWarnungOg;
	}

	public void setGewichtAbsetzenWarnungOg(BigDecimal gewichtAbsetzenWarnungOg) {
		this.gewichtAbsetzenWarnungOg = gewichtAbsetzenWarnungOg;
	}

	public BigDecimal getGewichtAbsetzenOg() {
		return gewichtAbsetzenOg;
	}

	public void setGewichtAbsetzenOg(BigDecimal gewichtAbsetzenOg) {
		this.gewichtAbsetzenOg = gewichtAbsetzenOg;
	}

	/**
	 * Returns FALSE on a new instance. It returns null only if null was set or supplied.
	 */
	public Boolean getAnzeigeVerwendungStammdaten() {
		return anzeigeVerwendungStammdaten;
	}

	public void setAnzeigeVerwendungStammdaten(Boolean anzeigeVerwendungStammdaten) {
		this.anzeigeVerwendungStammdaten = anzeigeVerwendungStammdaten;
	}

	public Boolean getAnzeigeVerwendungBelegen() {
		return anzeigeVerwendungBelegen;
	}

	public void setAnzeigeVerwendungBelegen(Boolean anzeigeVerwendungBelegen) {
		this.anzeigeVerwendungBelegen = anzeigeVerwendungBelegen;
	}

	public Boolean getAnzeigeVerwendungAbferkeln() {
		return anzeigeVerwendungAbferkeln;
	}

	public void setAnzeigeVerwendungAbferkeln(Boolean anzeigeVerwendungAbferkeln) {
		this.anzeigeVerwendungAbferkeln = anzeigeVerwendungAbferkeln;
	}

	public Boolean getAnzeigeVerwendungAbsetzen() {
		return anzeigeVerwendungAbsetzen;
	}

	public void setAnzeigeVerwendungAbsetzen(Boolean anzeigeVerwendungAbsetzen) {
		this.anzeigeVerwendungAbsetzen = anzeigeVerwendungAbsetzen;
	}

	public Boolean getVersetzenDetailliert() {
		return versetzenDetailliert;
	}

	public void setVersetzenDetailliert(Boolean versetzenDetailliert) {
		this.versetzenDetailliert = versetzenDetailliert;
	}

	public Boolean getHbAusscheideDatum() {
		return hbAusscheideDatum;
	}

	public void setHbAusscheideDatum(Boolean hbAusscheideDatum) {
		this.hbAusscheideDatum = hbAusscheideDatum;
	}

	public Integer getTageAusscheiden() {
		return tageAusscheiden;
	}

	public void setTageAusscheiden(Integer tageAusscheiden) {
		this.tageAusscheiden = tageAusscheiden;
	}

	public Boolean getOmLfbis() {
		return omLfbis;
	}

	public void setOmLfbis(Boolean omLfbis) {
		this.omLfbis = omLfbis;
	}

	public Boolean getOrgIndivBooleanKz1() {
		return orgIndivBooleanKz1;
	}

	public void setOrgIndivBooleanKz1(Boolean orgIndivBooleanKz1) {
		this.orgIndivBooleanKz1 = orgIndivBooleanKz1;
	}

	public Boolean getOptionOrgIndivBooleanKz1() {
		return optionOrgIndivBooleanKz1;
	}

	public void setOptionOrgIndivBooleanKz1(Boolean optionOrgIndivBooleanKz1) {
		this.optionOrgIndivBooleanKz1 = optionOrgIndivBooleanKz1;
	}

	/**
	 * Returns 0 on a new instance, so a caller comparing it with an int is not exposed to a null
	 * unboxing unless null was set.
	 */
	public Integer getMedikamentenErfassung() {
		return medikamentenErfassung;
	}

	public void setMedikamentenErfassung(Integer medikamentenErfassung) {
		this.medikamentenErfassung = medikamentenErfassung;
	}

	public String getBenutzerName() {
		return benutzerName;
	}

	public void setBenutzerName(String benutzerName) {
		this.benutzerName = benutzerName;
	}

	/**
	 * May return null, as described at the field.
	 */
	public Boolean getAdmin() {
		return admin;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

	public Integer getBetriebsModule() {
		return betriebsModule;
	}

	/**
	 * Takes an Integer, unlike setModule, which takes a Long; the two cannot be assigned to each
	 * other without conversion.
	 */
	public void setBetriebsModule(Integer betriebsModule) {
		this.betriebsModule = betriebsModule;
	}

	public Integer getAlterZuchtlaeufer() {
		return alterZuchtlaeufer;
	}

	public void setAlterZuchtlaeufer(Integer alterZuchtlaeufer) {
		this.alterZuchtlaeufer = alterZuchtlaeufer;
	}

	public Boolean getAutoVkGewicht() {
		return autoVkGewicht;
	}

	public void setAutoVkGewicht(Boolean autoVkGewicht) {
		this.autoVkGewicht = autoVkGewicht;
	}

	/**
	 * Returns null when the input gave no value. The matching Bis getter is independent, and no
	 * ordering between the two is enforced.
	 */
	public Integer getEtSyncBelegtTageVon() {
		return etSyncBelegtTageVon;
	}

	public void setEtSyncBelegtTageVon(Integer etSyncBelegtTageVon) {
		this.etSyncBelegtTageVon = etSyncBelegtTageVon;
	}

	public Integer getEtSyncBelegtTageBis() {
		return etSyncBelegtTageBis;
	}

	public void setEtSyncBelegtTageBis(Integer etSyncBelegtTageBis) {
		this.etSyncBelegtTageBis = etSyncBelegtTageBis;
	}

	public Integer getEtSyncSelektiertTageVon() {
		return etSyncSelektiertTageVon;
	}

	public void setEtSyncSelektiertTageVon(Integer etSyncSelektiertTageVon) {
		this.etSyncSelektiertTageVon = etSyncSelektiertTageVon;
	}

	public Integer getEtSyncSelektiertTageBis() {
		return etSyncSelektiertTageBis;
	}

	public void setEtSyncSelektiertTageBis(Integer etSyncSelektiertTageBis) {
		this.etSyncSelektiertTageBis = etSyncSelektiertTageBis;
	}

	public Integer getEtSyncAlterVon() {
		return etSyncAlterVon;
	}

	public void setEtSyncAlterVon(Integer etSyncAlterVon) {
		this.etSyncAlterVon = etSyncAlterVon;
	}

	public Integer getEtSyncAlterBis() {
		return etSyncAlterBis;
	}

	public void setEtSyncAlterBis(Integer etSyncAlterBis) {
		this.etSyncAlterBis = etSyncAlterBis;
	}

	public Integer getEtSyncGeschlecht() {
		return etSyncGeschlecht;
	}

	public void setEtSyncGeschlecht(Integer etSyncGeschlecht) {
		this.etSyncGeschlecht = etSyncGeschlecht;
	}

	public Integer getEtSyncBelegt() {
		return etSyncBelegt;
	}

	public void setEtSyncBelegt(Integer etSyncBelegt) {
		this.etSyncBelegt = etSyncBelegt;
	}

	public Integer getEtSyncSelektiert() {
		return etSyncSelektiert;
	}

	/**
	 * Last of the etSync setters. Like the rest, it stores the value as given, including null.
	 */
	public void setEtSyncSelektiert(Integer etSyncSelektiert) {
		this.etSyncSelektiert = etSyncSelektiert;
	}
}

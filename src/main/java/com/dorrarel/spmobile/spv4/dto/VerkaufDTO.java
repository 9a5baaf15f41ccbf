/*
 * Holds one sale as a data object that XStream maps to and from a <verkauf> XML element, each
 * annotated field becoming a child element under its alias. Header data such as date, customer id,
 * payment and transport codes, VAT, discount and vehicle plates sit in scalar fields. The sold
 * animals, vaccinations and further positions hang off the sale as lists of VerkaufEinzeltierDTO,
 * VerkaufImpfungDTO and VerkaufSonstigesDTO. Nothing is validated or computed here: every getter
 * returns the stored value or reference as it is. The constants at the top name the Integer codes
 * used by vkType, zahlungsart and transport.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Verkauf Datentransferobjekt
 */
@XStreamAlias("verkauf")
public class VerkaufDTO implements Serializable
{
	/**
	 * Sale type codes for vkType, numbered 0 to 9 in declaration order. They are Integer objects,
	 * so compare a field value with equals, since == compares object identity.
	 */
	public static final Integer VKTYPE_JS = 0;
	public static final Integer VKTYPE_SAU = 1;
	public static final Integer VKTYPE_EBER = 2;
	public static final Integer VKTYPE_BABYFERKEL = 3;
	public static final Integer VKTYPE_ABSETZFERKEL = 4;
	public static final Integer VKTYPE_SPANFERKEL = 5;
	// ferkel
	public static final Integer VKTYPE_QUALITAETSFERKEL = 6;
	public static final Integer VKTYPE_MASTSCHWEINE = 7;
	public static final Integer VKTYPE_ZUCHTLAEUFER = 8;
	public static final Integer VKTYPE_JUNGEBER = 9;

	// Zahlung
	public static final Integer ZAHLUNGSART_BAR = VKTYPE_JS;
	/**
	 * Payment codes reuse the sale type constants. ZAHLUNGSART_BAR is the same object as VKTYPE_JS
	 * (0), UEBERWEISUNG is 1 and ABBUCHER is 2, so changing a VKTYPE value changes the payment
	 * code with it.
	 */
	public static final Integer ZAHLUNGSART_UEBERWEISUNG = VKTYPE_SAU;
	public static final Integer ZAHLUNGSART_ABBUCHER = VKTYPE_EBER;

	/**
	 * Transport codes also borrow from the sale types: VERKAEUFER is 1, KAEUFER 2 and SONSTIGE 3.
	 * A bare 1 therefore means Sau in vkType, Ueberweisung in zahlungsart and Verkaeufer in
	 * transport, and only the field holding it tells which.
	 */
	public static final Integer TRANSPORT_VERKAEUFER = VKTYPE_SAU;
	public static final Integer TRANSPORT_KAEUFER = VKTYPE_EBER;
	public static final Integer TRANSPORT_SONSTIGE = VKTYPE_BABYFERKEL;

	/**
	 * Version stamp for Java serialization; changing it makes previously serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3044756600783663237L;

	/**
	 * Id
	 */
	@XStreamAlias("id")
	private Long id;
	/**
	 * Datum
	 */
	@XStreamAlias("datum")
	private Date datum;
	/**
	 * Kunden
	 */
	@XStreamAlias("kundeId")
	private Long kundeId;
	/**
	 * nettopreis
	 */
	@XStreamAlias("nettopreis")
	private Boolean nettopreis;
	/**
	 * zahlungsart
	 */
	@XStreamAlias("zahlungsart")
	private Integer zahlungsart;
	/**
	 * fahrtdauer
	 */
	@XStreamAlias("fahrtdauer")
	private Date fahrtdauer;

	/**
	 * letzte Tränke
	 */
	@XStreamAlias("letzteTraenke")
	private Date letzteTraenke;

	/**
	 * letzte Fütterung
	 */
	@XStreamAlias("letzteFuetterung")
	private Date letzteFuetterung;

	/**
	 * UST
	 */
	@XStreamAlias("ust")
	private BigDecimal ust;

	/**
	 * Abfahrtszeit
	 */
	@XStreamAlias("abfahrtszeit")
	private Date abfahrtszeit;

	/**
	 * Liste der sonstigen Positionen bei einem Verkauf
	 */
	@XStreamAlias("sonstigePositionen")
	private List<VerkaufSonstigesDTO> sonstiges;

	/**
	 * PK für Verlinkungen
	 */
	private Long pk;

	/**
	 * Dirty Flag
	 */
	private Integer dirty;

	/**
	 * Einzeltierliste
	 */
	@XStreamAlias("einzeltiere")
	private List<VerkaufEinzeltierDTO> einzeltiere;

	/**
	 * Verkaufstext
	 */
	@XStreamAlias("verkaufsText")
	private String verkaufsText;

	/**
	 * Kennzeichen des Autos
	 */
	@XStreamAlias("kennzeichenKfz")
	private String kennzeichenKfz;
	/**
	 * Kennzeichen des Anhängers
	 */
	@XStreamAlias("kennzeichenAnhaenger")
	private String kennzeichenAnhaenger;
	/**
	 * Selbstabholung Ja/Nein
	 */
	@XStreamAlias("selbstabholung")
	private Integer selbstabholung;

	/**
	 * Impfungsliste für den Verkauf
	 */
	@XStreamAlias("impfungen")
	private List<VerkaufImpfungDTO> impfungen;
	/**
	 * Referenz auf das zugrunde liegende Formular
	 */
	@XStreamAlias("formularId")
	private Long formularId;
	/**
	 * Gruppenerfassung
	 */
	@XStreamAlias("gruppenErfassung")
	private Boolean gruppenErfassung = Boolean.FALSE;
	/**
	 * Transport
	 */
	@XStreamAlias("transport")
	private Integer transport;
	/**
	 * Kilometer
	 */
	@XStreamAlias("kilometer")
	private Integer kilometer;
	/**
	 * Rabatt Höhe
	 */
	@XStreamAlias("rabattHoehe")
	private BigDecimal rabattHoehe;
	/**
	 * Rabatt Tiere
	 */
	@XStreamAlias("rabattAnzahl")
	private Integer rabattAnzahl;
	/**
	 * Verkaufstyp
	 */
	@XStreamAlias("vkType")
	private Integer vkType;

	/**
	 * Transfer-Kennzeichen
	 */
	@XStreamAlias("transfer")
	private Boolean transfer = Boolean.FALSE;

	/**
	 * Transportfirma
	 */
	@XStreamAlias("transportFirma")
	private String transportFirma;

	/**
	 * Nachricht
	 */
	@XStreamAlias("nachricht")
	private String nachricht;

	/**
	 * Anzahl Langschwanz
	 */
	@XStreamAlias("anzahlLangschwanz")
	private Integer anzahlLangschwanz;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Date getDatum()
	{
		return datum;
	}

	public void setDatum(Date datum)
	{
		this.datum = datum;
	}

	public Long getKundeId()
	{
		return kundeId;
	}

	public void setKundeId(Long kundeId)
	{
		this.kundeId = kundeId;
	}

	/**
	 * Boolean with no initializer, so it is null until set, and unboxing it to boolean then throws
	 * NullPointerException.
	 */
	public Boolean getNettopreis()
	{
		return nettopreis;
	}

	public void setNettopreis(Boolean nettopreis)
	{
		this.nettopreis = nettopreis;
	}

	/**
	 * Values overlap with the sale type codes, so 0 here is ZAHLUNGSART_BAR even though it equals
	 * VKTYPE_JS.
	 */
	public Integer getZahlungsart()
	{
		return zahlungsart;
	}

	public void setZahlungsart(Integer zahlungsart)
	{
		this.zahlungsart = zahlungsart;
	}

	public Date getFahrtdauer()
	{
		return fahrtdauer;
	}

	public void setFahrtdauer(Date fahrtdauer)
	{
		this.fahrtdauer = fahrtdauer;
	}

	public Date getLetzteTraenke()
	{
		return letzteTraenke;
	}

	public void setLetzteTraenke(Date letzteTraenke)
	{
		this.letzteTraenke = letzteTraenke;
	}

	public Date getLetzteFuetterung()
	{
		return letzteFuetterung;
	}

	public void setLetzteFuetterung(Date letzteFuetterung)
	{
		this.letzteFuetterung = letzteFuetterung;
	}

	/**
	 * BigDecimal equals counts scale, so 19.0 and 19.00 are not equal; compareTo treats them as
	 * the same.
	 */
	public BigDecimal getUst()
	{
		return ust;
	}

	public void setUst(BigDecimal ust)
	{
		this.ust = ust;
	}

	public Date getAbfahrtszeit()
	{
		return abfahrtszeit;
	}

	public void setAbfahrtszeit(Date abfahrtszeit)
	{
		this.abfahrtszeit = abfahrtszeit;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing positions through the
	 * result changes this sale. It stays null until a list is set, since no initializer creates
	 * one.
	 */
	public List<VerkaufSonstigesDTO> getSonstiges()
	{
		return sonstiges;
	}

	public void setSonstiges(List<VerkaufSonstigesDTO> sonstiges)
	{
		this.sonstiges = sonstiges;
	}

	/**
	 * Unlike id, pk has no XStreamAlias; XStream still writes non-transient fields, using the
	 * field name as the element name.
	 */
	public Long getPk()
	{
		return pk;
	}

	public void setPk(Long pk)
	{
		this.pk = pk;
	}

	/**
	 * An Integer, not a Boolean, and null until set; no values are defined for it here.
	 */
	public Integer getDirty()
	{
		return dirty;
	}

	public void setDirty(Integer dirty)
	{
		this.dirty = dirty;
	}

	/**
	 * Returns the stored list of animals by reference, and it is null until set; entries found
	 * with contains or remove depend on VerkaufEinzeltierDTO.equals.
	 */
	public List<VerkaufEinzeltierDTO> getEinzeltiere()
	{
		return einzeltiere;
	}

	public void setEinzeltiere(List<VerkaufEinzeltierDTO> einzeltiere)
	{
		this.einzeltiere = einzeltiere;
	}

	public String getVerkaufsText()
	{
		return verkaufsText;
	}

	public void setVerkaufsText(String verkaufsText)
	{
		this.verkaufsText = verkaufsText;
	}

	public String getKennzeichenKfz()
	{
		return kennzeichenKfz;
	}

	public void setKennzeichenKfz(String kennzeichenKfz)
	{
		this.kennzeichenKfz = kennzeichenKfz;
	}

	public String getKennzeichenAnhaenger()
	{
		return kennzeichenAnhaenger;
	}

	public void setKennzeichenAnhaenger(String kennzeichenAnhaenger)
	{
		this.kennzeichenAnhaenger = kennzeichenAnhaenger;
	}

	/**
	 * Stored as an Integer although the flag is yes/no; no values for it are defined in this
	 * class.
	 */
	public Integer getSelbstabholung()
	{
		return selbstabholung;
	}

	public void setSelbstabholung(Integer selbstabholung)
	{
		this.selbstabholung = selbstabholung;
	}

	/**
	 * Returns the stored vaccination list by reference, and it is null until set.
	 */
	public List<VerkaufImpfungDTO> getImpfungen()
	{
		return impfungen;
	}

	public void setImpfungen(List<VerkaufImpfungDTO> impfungen)
	{
		this.impfungen = impfungen;
	}

	public Long getFormularId()
	{
		return formularId;
	}

	public void setFormularId(Long formularId)
	{
		this.formularId = formularId;
	}

	/**
	 * Starts as Boolean.FALSE when built with new, but the setter accepts null, so callers that
	 * unbox it must allow for null.
	 */
	public Boolean getGruppenErfassung()
	{
		return gruppenErfassung;
	}

	public void setGruppenErfassung(Boolean gruppenErfassung)
	{
		this.gruppenErfassung = gruppenErfassung;
	}

	/**
	 * The TRANSPORT_ codes start at 1; no constant is defined for 0.
	 */
	public Integer getTransport()
	{
		return transport;
	}

	public void setTransport(Integer transport)
	{
		this.transport = transport;
	}

	public Integer getKilometer()
	{
		return kilometer;
	}

	public void setKilometer(Integer kilometer)
	{
		this.kilometer = kilometer;
	}

	public BigDecimal getRabattHoehe()
	{
		return rabattHoehe;
	}

	public void setRabattHoehe(BigDecimal rabattHoehe)
	{
		this.rabattHoehe = rabattHoehe;
	}

	public Integer getRabattAnzahl()
	{
		return rabattAnzahl;
	}

	public void setRabattAnzahl(Integer rabattAnzahl)
	{
		this.rabattAnzahl = rabattAnzahl;
	}

	/**
	 * Holds one of the VKTYPE_ codes 0 to 9 or null; no range check is done on set.
	 */
	public Integer getVkType()
	{
		return vkType;
	}

	public void setVkType(Integer vkType)
	{
		this.vkType = vkType;
	}

	/**
	 * Starts as Boolean.FALSE on new, yet the setter can store null.
	 */
	public Boolean getTransfer()
	{
		return transfer;
	}

	public void setTransfer(Boolean transfer)
	{
		this.transfer = transfer;
	}

	public String getTransportFirma()
	{
		return transportFirma;
	}

	public void setTransportFirma(String transportFirma)
	{
		this.transportFirma = transportFirma;
	}

	public String getNachricht()
	{
		return nachricht;
	}

	public void setNachricht(String nachricht)
	{
		this.nachricht = nachricht;
	}

	public Integer getAnzahlLangschwanz()
	{
		return anzahlLangschwanz;
	}

	public void setAnzahlLangschwanz(Integer anzahlLangschwanz)
	{
		this.anzahlLangschwanz = anzahlLangschwanz;
	}

}

/*
 * Holds one animal line of a sale for XStream's <einzeltier> element. It carries the animal's id
 * or ear tag, its prices, weight and vaccination cost, the local link keys pk and pkVerkauf, a
 * delete flag and an error text. Only equals has logic: two entries count as the same animal when
 * their einzeltierid values match, or, when either id is missing, when their ear tags match.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Einzeltier bei einem Verkauf Datentransferobjekt
 */

@XStreamAlias("einzeltier")
public class VerkaufEinzeltierDTO implements Serializable
{

	/**
	 * Version stamp for Java serialization; changing it breaks reading previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 5084316992734422062L;

	/**
	 * tierId
	 */
	@XStreamAlias("einzeltierid")
	private Long einzeltierid;
	/**
	 * preis
	 */
	@XStreamAlias("preis")
	private BigDecimal preis;
	/**
	 * Preis2 für Verkäufe
	 */
	@XStreamAlias("preis2")
	private BigDecimal preis2;

	/**
	 * id
	 */
	@XStreamAlias("id")
	private Long id;
	/**
	 * Fehlertext
	 */
	@XStreamAlias("error")
	private String error;

	/**
	 * PK für Verlinkungen
	 */
	private Long pk;
	/**
	 * Pk-Verkauf
	 */
	private Long pkVerkauf;

	/**
	 * Sau Nr
	 */
	@XStreamAlias("sauNr")
	private String sauNr;

	/**
	 * Gewicht beim Verkauf
	 */
	@XStreamAlias("gewicht")
	private BigDecimal gewicht;

	/**
	 * Gruppe
	 */
	@XStreamAlias("gruppe")
	private String gruppe;

	/**
	 * OhrMarke
	 */
	@XStreamAlias("ohrmarke")
	private OmDTO ohrmarke = null;

	/**
	 * Löschkennzeichen
	 */
	@XStreamAlias("kzDeleted")
	private Boolean kzDeleted = Boolean.FALSE;
	/**
	 * Impfkosten
	 */
	@XStreamAlias("impfkosten")
	private BigDecimal impfkosten;
	/**
	 * Tier Ohne Berechnung
	 */
	@XStreamAlias("ohneBerechnung")
	private Integer ohneBerechnung;
	/**
	 * Preis Brutto für Verkäufe
	 */
	@XStreamAlias("preisBrutto")
	private BigDecimal preisBrutto;

	/**
	 * Markiert dieses Objekt als gruppenwiegungstier
	 */
	private Boolean gruppenWiegung;

	/**
	 * One of the two keys that equals uses; changing it on an entry already held in a list changes
	 * which entries it matches.
	 */
	public Long getEinzeltierid()
	{
		return einzeltierid;
	}

	public void setEinzeltierid(Long einzeltierid)
	{
		this.einzeltierid = einzeltierid;
	}

	public BigDecimal getPreis()
	{
		return preis;
	}

	public void setPreis(BigDecimal preis)
	{
		this.preis = preis;
	}

	public Long getPk()
	{
		return pk;
	}

	public void setPk(Long pk)
	{
		this.pk = pk;
	}

	public Long getPkVerkauf()
	{
		return pkVerkauf;
	}

	public void setPkVerkauf(Long pkVerkauf)
	{
		this.pkVerkauf = pkVerkauf;
	}

	public String getSauNr()
	{
		return sauNr;
	}

	public void setSauNr(String sauNr)
	{
		this.sauNr = sauNr;
	}

	public BigDecimal getGewicht()
	{
		return gewicht;
	}

	public void setGewicht(BigDecimal gewicht)
	{
		this.gewicht = gewicht;
	}

	public String getGruppe()
	{
		return gruppe;
	}

	public void setGruppe(String gruppe)
	{
		this.gruppe = gruppe;
	}

	/**
	 * The second key for equals, used only when either side lacks einzeltierid; the comparison
	 * then goes through OmDTO.equals.
	 */
	public OmDTO getOhrmarke()
	{
		return ohrmarke;
	}

	public void setOhrmarke(OmDTO ohrmarke)
	{
		this.ohrmarke = ohrmarke;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * Starts FALSE on new, but the setter accepts null.
	 */
	public Boolean getKzDeleted()
	{
		return kzDeleted;
	}

	public void setKzDeleted(Boolean kzDeleted)
	{
		this.kzDeleted = kzDeleted;
	}

	public BigDecimal getImpfkosten()
	{
		return impfkosten;
	}

	public void setImpfkosten(BigDecimal impfkosten)
	{
		this.impfkosten = impfkosten;
	}

	public Integer getOhneBerechnung()
	{
		return ohneBerechnung;
	}

	public void setOhneBerechnung(Integer ohneBerechnung)
	{
		this.ohneBerechnung = ohneBerechnung;
	}

	public BigDecimal getPreisBrutto()
	{
		return preisBrutto;
	}

	public void setPreisBrutto(BigDecimal preisBrutto)
	{
		this.preisBrutto = preisBrutto;
	}

	public BigDecimal getPreis2()
	{
		return preis2;
	}

	public void setPreis2(BigDecimal preis2)
	{
		this.preis2 = preis2;
	}

	public Boolean getGruppenWiegung()
	{
		return gruppenWiegung;
	}

	public void setGruppenWiegung(Boolean gruppenWiegung)
	{
		this.gruppenWiegung = gruppenWiegung;
	}

	/**
	 * Decides identity by the first key that both sides have. For example, ids 5 and 5 give true,
	 * ids 5 and 7 give false without looking at the ear tags, and id 5 against a null id falls
	 * through to the ear tags. When neither key is present on both sides it returns false, so an
	 * entry with neither key is not even equal to itself, and List.contains or remove cannot find
	 * it. For null or any other class it also returns false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof VerkaufEinzeltierDTO)
		{
			VerkaufEinzeltierDTO t = (VerkaufEinzeltierDTO) o;
			if (getEinzeltierid() != null && t.getEinzeltierid() != null)
				return getEinzeltierid().equals(t.getEinzeltierid());
			if (getOhrmarke() != null && t.getOhrmarke() != null)
				return getOhrmarke().equals(t.getOhrmarke());
		}
		return false;
	}

}

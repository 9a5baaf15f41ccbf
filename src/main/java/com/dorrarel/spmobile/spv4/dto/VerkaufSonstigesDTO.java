/*
 * Holds one further position of a sale for XStream's <sonstiges> element. It carries id,
 * bezeichnung, preis and its own ust, the local link keys pk and pkVerkauf, and a delete flag. No
 * amount is computed here from preis and ust.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Sonstiges bei einem Verkauf Datentransferobjekt
 */

@XStreamAlias("sonstiges")
public class VerkaufSonstigesDTO implements Serializable
{

	/**
	 * Version stamp for Java serialization; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = -5042614485036550987L;

	/**
	 * Id
	 */
	@XStreamAlias("id")
	private Long id;
	/**
	 * bezeichnung
	 */
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	/**
	 * preis
	 */
	@XStreamAlias("preis")
	private BigDecimal preis;
	/**
	 * ust
	 */
	@XStreamAlias("ust")
	private BigDecimal ust;

	/**
	 * PK für Verlinkungen
	 */
	private Long pk;

	/**
	 * Pk-Verkauf
	 */
	private Long pkVerkauf;

	/**
	 * Löschkennzeichen
	 */
	@XStreamAlias("kzDeleted")
	private Boolean kzDeleted = Boolean.FALSE;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getBezeichnung()
	{
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung)
	{
		this.bezeichnung = bezeichnung;
	}

	/**
	 * BigDecimal equals counts scale, so 1.0 and 1.00 differ; use compareTo to compare amounts.
	 */
	public BigDecimal getPreis()
	{
		return preis;
	}

	public void setPreis(BigDecimal preis)
	{
		this.preis = preis;
	}

	public BigDecimal getUst()
	{
		return ust;
	}

	public void setUst(BigDecimal ust)
	{
		this.ust = ust;
	}

	public Long getPk()
	{
		return pk;
	}

	public void setPk(Long pk)
	{
		this.pk = pk;
	}

	/**
	 * pk and pkVerkauf have no XStreamAlias, so XStream writes them under their field names.
	 */
	public Long getPkVerkauf()
	{
		return pkVerkauf;
	}

	public void setPkVerkauf(Long pkVerkauf)
	{
		this.pkVerkauf = pkVerkauf;
	}

	/**
	 * Starts FALSE on new, but the setter stores null as given.
	 */
	public Boolean getKzDeleted()
	{
		return kzDeleted;
	}

	public void setKzDeleted(Boolean kzDeleted)
	{
		this.kzDeleted = kzDeleted;
	}

}

/*
 * Holds one vaccination recorded for a sale, for XStream's <impfung> element. It carries its own
 * id, the date, the referenced impfungId, the local link keys pk and pkVerkauf and a delete flag,
 * with no logic beyond getters and setters.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * Impfung bei einem Verkauf Datentransferobjekt
 */

@XStreamAlias("impfung")
public class VerkaufImpfungDTO implements Serializable
{

	/**
	 * Version stamp for Java serialization; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = -5994716076008276469L;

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
	 * Impfung Id
	 */
	@XStreamAlias("impfungId")
	private Long impfungId;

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

	public Date getDatum()
	{
		return datum;
	}

	public void setDatum(Date datum)
	{
		this.datum = datum;
	}

	public Long getImpfungId()
	{
		return impfungId;
	}

	public void setImpfungId(Long impfungId)
	{
		this.impfungId = impfungId;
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

	/**
	 * Starts FALSE on new, yet the setter stores null as given, so callers that unbox it must
	 * allow for null.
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

/*
 * Holds one loss record for XStream's <verlust> element. It carries a piece count stk, a date and
 * a KommentarDTO, and links to its litter by wurfid and the local pkwurf. It also carries the
 * ferkelGroesse and wurfNr values. It holds data only: no field is checked or derived.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

/**
 * Verlust Datentransferobjekt
 */
@XStreamAlias("verlust")
public class VerlustDTO implements Serializable
{

	/**
	 * Version stamp for Java serialization; changing it breaks reading earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = -5222767738263937291L;

	/**
	 * Id
	 */
	@XStreamAlias("id")
	private Long id;
	/**
	 * Stückzahl
	 */
	@XStreamAlias("stk")
	private Integer stk;
	/**
	 * Kommentar
	 */
	@XStreamAlias("kommentar")
	private KommentarDTO kommentar;

	/**
	 * Datum
	 */
	@XStreamAlias("datum")
	private Date datum;
	/**
	 * PK für Verlinkungen
	 */
	private Long pk;
	/**
	 * Wurf id
	 */
	@XStreamAlias("wurfid")
	private Long wurfid;
	/**
	 * Wurf pk
	 */
	private Long pkwurf;
	/**
	 * Ferkelgröße
	 */
	@XStreamAlias("ferkelGroesse")
	private Integer ferkelGroesse;

	/**
	 * Wurfnummer
	 */
	@XStreamAlias("wurfNr")
	private Integer wurfNr;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * An Integer that is null until set; unboxing it to int then throws NullPointerException, and
	 * no sign or range check is done.
	 */
	public Integer getStk()
	{
		return stk;
	}

	public void setStk(Integer stk)
	{
		this.stk = stk;
	}

	public KommentarDTO getKommentar()
	{
		return kommentar;
	}

	public void setKommentar(KommentarDTO kommentar)
	{
		this.kommentar = kommentar;
	}

	public Date getDatum()
	{
		return datum;
	}

	public void setDatum(Date datum)
	{
		this.datum = datum;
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
	 * wurfid is written under its alias, while pkwurf has none and goes under its field name. The
	 * two are set independently and nothing here keeps them in step.
	 */
	public Long getWurfid()
	{
		return wurfid;
	}

	public void setWurfid(Long wurfid)
	{
		this.wurfid = wurfid;
	}

	public Long getPkwurf()
	{
		return pkwurf;
	}

	public void setPkwurf(Long pkwurf)
	{
		this.pkwurf = pkwurf;
	}

	/**
	 * An Integer code for which this class defines no constants.
	 */
	public Integer getFerkelGroesse()
	{
		return ferkelGroesse;
	}

	public void setFerkelGroesse(Integer ferkelGroesse)
	{
		this.ferkelGroesse = ferkelGroesse;
	}

	public Integer getWurfNr()
	{
		return wurfNr;
	}

	public void setWurfNr(Integer wurfNr)
	{
		this.wurfNr = wurfNr;
	}

}

/*
 * Holds one eber record for an <eber> XML element, with name, vbnr, hbnr, rasse name and rasseId,
 * an integer hofeber and three om fields. Equality and hashing both go by id alone, and toString
 * builds a display label from the text fields.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("eber")
public class EberDTO implements Serializable {
	private static final long serialVersionUID = 2317302867982321430L;
	
	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("name")
	private String name;
	@XStreamAlias("vbnr")
	private String vbnr;
	@XStreamAlias("hbnr")
	private String hbnr;
	@XStreamAlias("rasse")
	private String rasse;
	@XStreamAlias("hofeber")
	private Integer hofeber;
	@XStreamAlias("rasseId")
	private Long rasseId;
	/**
	 * pk is the only field without an alias annotation.
	 */
	private Long pk;
	@XStreamAlias("omLfbis")
	private Long omLfbis;
	@XStreamAlias("omPrefix")
	private String omPrefix;
	@XStreamAlias("omLfdnr")
	private Long omLfdnr;
	public Long getId() {
		return id;
	}
	public void setId(Long value) {
		this.id = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getVbnr() {
		return vbnr;
	}
	public void setVbnr(String vbnr) {
		this.vbnr = vbnr;
	}
	public String getHbnr() {
		return hbnr;
	}
	public void setHbnr(String hbnr) {
		this.hbnr = hbnr;
	}
	public String getRasse() {
		return rasse;
	}
	public void setRasse(String rasse) {
		this.rasse = rasse;
	}
	public Integer getHofeber() {
		return hofeber;
	}
	public void setHofeber(Integer hofeber) {
		this.hofeber = hofeber;
	}
	public Long getPk() {
		return pk;
	}
	public void setPk(Long pk) {
		this.pk = pk;
	}
	public Long getRasseId() {
		return rasseId;
	}
	public void setRasseId(Long rasseId) {
		this.rasseId = rasseId;
	}
	public Long getOmLfbis() {
		return omLfbis;
	}
	public void setOmLfbis(Long omLfbis) {
		this.omLfbis = omLfbis;
	}
	public String getOmPrefix() {
		return omPrefix;
	}
	public void setOmPrefix(String omPrefix) {
		this.omPrefix = omPrefix;
	}
	public Long getOmLfdnr() {
		return omLfdnr;
	}
	public void setOmLfdnr(Long omLfdnr) {
		this.omLfdnr = omLfdnr;
	}
	/**
	 * Two records with the same id are equal whatever their other fields hold; hashCode agrees by
	 * hashing that id, or returning 0 when it is null.
	 */
	@Override
	public boolean equals(Object obj) {
		return getId().equals(((EberDTO)obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Joins the non-null parts: vbnr "V1", hbnr "H2", name "Max" and rasse "R" give "V1 H2 Max/R";
	 * with only name set the result is "Max", and with all four null it is an empty string.
	 */
	@Override
	public String toString() {
	    String str="";
		if(vbnr!=null) {
			str+=vbnr+" ";
		}
		if(hbnr!=null) {
			str+=hbnr+" ";
		}
		if(name!=null) {
			str+=name;
		}	
		if(rasse!=null) {
			str+="/"+rasse;
		}		
		return str;
	}

}

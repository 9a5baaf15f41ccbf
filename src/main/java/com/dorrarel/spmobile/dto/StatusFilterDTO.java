/*
 * Holds a filter made of a statusCode and a day range (tageVon, tageBis), mapped by XStream to a
 * statusFilter element. It also holds an unaliased pk and username.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Filter nach Statuscode und Tagesbereich
 * 
 *
 */
@XStreamAlias("statusFilter")
public class StatusFilterDTO implements Serializable {
	
	private static final long serialVersionUID = -2953187820267887111L;

	@XStreamAlias("statusCode")
	private Integer statusCode;
	
	@XStreamAlias("tageVon")
	private Integer tageVon;
	
	@XStreamAlias("tageBis")
	private Integer tageBis;
	
	private Long pk;
	
	private String username;
	
	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public StatusFilterDTO() {
	}
	
	/**
	 * Sets only the three filter values; pk and username stay null until set separately.
	 */
	public StatusFilterDTO(Integer statusCode, Integer tageVon,
			Integer tageBis) {
		this.statusCode = statusCode;
		this.tageVon = tageVon;
		this.tageBis = tageBis;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public Integer getTageVon() {
		return tageVon;
	}

	public void setTageVon(Integer tageVon) {
		this.tageVon = tageVon;
	}

	public Integer getTageBis() {
		return tageBis;
	}

	public void setTageBis(Integer tageBis) {
		this.tageBis = tageBis;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}

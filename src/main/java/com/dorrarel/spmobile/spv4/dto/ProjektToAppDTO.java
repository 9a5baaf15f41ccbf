/*
 * Holds one entry mapped to an <app> XML element through XStream aliases, with an id, an action
 * code, a class name string, a sort position and a menu label, plus pk and projektId fields that
 * carry no alias. Every field is set and read through plain getters and setters with no checks, so
 * any of them may be null.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("app")
public class ProjektToAppDTO implements Serializable{

	private static final long serialVersionUID = -38761435138280677L;
	
	/*
	*  Pointer to the database
	*/
	private Long pk;
	
	
	@XStreamAlias("id")
	private Long id 	= null;
	
	
	/**
	 * Nullable, so a comparison such as aktion == AKTION_BELEGEN unboxes it and throws a
	 * NullPointerException when aktion is null.
	 */
	@XStreamAlias("aktion")
	private Integer aktion = null;
	
	//Java Activity Class
	@XStreamAlias("activityClass")
	private String activityClass = null;
	
	@XStreamAlias("sortierung")
	private Integer sortierung = null;
	
	//Menu ansprache
	@XStreamAlias("menuLabel")
	private String menuLabel = null;
	
	private Long projektId = null;
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSortierung() {
		return sortierung;
	}

	public void setSortierung(Integer sortierung) {
		this.sortierung = sortierung;
	}

	public Long getProjektId() {
		return projektId;
	}

	public void setProjektId(Long projektId) {
		this.projektId = projektId;
	}

	public Integer getAktion() {
		return aktion;
	}

	public void setAktion(Integer aktion) {
		this.aktion = aktion;
	}

	public String getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(String activityClass) {
		this.activityClass = activityClass;
	}

	public String getMenuLabel() {
		return menuLabel;
	}

	public void setMenuLabel(String menuLabel) {
		this.menuLabel = menuLabel;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}


	/**
	 * Plain int codes; the aktion field is a nullable Integer, so compare only after a null check.
	 */
	public static final int AKTION_BELEGEN = 1;
	public static final int AKTION_ABFERKELN = 2;
	public static final int AKTION_ABSETZEN = 3;
	public static final int AKTION_STAMMDATEN = 4;
}

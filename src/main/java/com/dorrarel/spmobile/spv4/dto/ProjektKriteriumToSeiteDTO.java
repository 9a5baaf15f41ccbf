/*
 * Links a criterion to a page, identified by seiteId and written under seite; the constants name
 * the six page ids from 1 to 6.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("seite")
public class ProjektKriteriumToSeiteDTO implements Serializable {

	private static final long serialVersionUID = 6175315887348895024L;

	/**
	 * Compare seiteId with these using equals, since both are Long objects and == compares
	 * references.
	 */
	public static final Long SEITEID_BELEGEN = 1L;
	public static final Long SEITEID_ABFERKELN = 2L;
	public static final Long SEITEID_ABSETZEN = 3L;
	public static final Long SEITEID_SAUSTAMMDATEN = 4L;
	public static final Long SEITEID_SAUENUEBERSICHT = 5L;
	public static final Long SEITEID_EINZELTIER = 6L;

	@XStreamAlias("id")
	private Long id = null;
	@XStreamAlias("seiteId")	
	private Long seiteId = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSeiteId() {
		return seiteId;
	}

	public void setSeiteId(Long seiteId) {
		this.seiteId = seiteId;
	}
}

/*
 * Carries one notiz text under the XStream alias data, plus pk and an Integer dirty value. Having
 * no alias, pk and dirty are mapped by XStream under their field names.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Contains a notiz
 */
@XStreamAlias("data")
public class NotizDTO implements Serializable {

	private static final long serialVersionUID = 5539016692436115260L;

	@XStreamAlias("notiz")
	private String notiz;

	private Long pk;

	/**
	 * Stored as an Integer, not a Boolean, and null until set.
	 */
	private Integer dirty;
	
	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public Integer getDirty() {
		return dirty;
	}

	public void setDirty(Integer dirty) {
		this.dirty = dirty;
	}

}

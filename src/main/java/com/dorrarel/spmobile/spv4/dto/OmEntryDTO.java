/*
 * Holds one entry of ear tags, mapped by XStream to the XML element entry, with wurfnr, sauid and
 * versetzt carried alongside. The object is itself a List of OmDTO backed by the private ohrmarken
 * list. get, size, add, remove and iterator all delegate to ohrmarken, and equality rests on pk
 * alone.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("entry")
public class OmEntryDTO extends AbstractList<OmDTO> implements Serializable {

	private static final long serialVersionUID = -5124915847492026851L;
	/**
	 * Implicit collection: each tag is written as a repeated om element directly inside entry,
	 * with no wrapping element.
	 */
	@XStreamImplicit(itemFieldName = "om")
	@XStreamAlias("om")
	private List<OmDTO> ohrmarken;
	@XStreamAlias("wurfnr")
	private Integer wurfnr;
	@XStreamAlias("sauid")
	private Long sauid;
	@XStreamAlias("versetzt")
	private Integer versetzt;
	/**
	 * Has no alias, so XStream writes it under the field name pk.
	 */
	private Long pk;

	public OmEntryDTO() {
		this.ohrmarken = new ArrayList<OmDTO>();
	}

	@Override
	public OmDTO get(int index) {
		return ohrmarken.get(index);
	}

	@Override
	public int size() {
		return ohrmarken.size();
	}

	@Override
	public boolean add(OmDTO object) {
		return ohrmarken.add(object);
	}

	@Override
	public Iterator<OmDTO> iterator() {
		return ohrmarken.iterator();
	}

	@Override
	public OmDTO remove(int index) {
		return ohrmarken.remove(index);
	}

	// the entry itself acts as the list of ear tags
	public List<OmDTO> getOhrmarken() {
		return this;
	}

	public Long getSauid() {
		return sauid;
	}

	public void setSauid(Long sauid) {
		this.sauid = sauid;
	}

	public Integer getWurfnr() {
		return wurfnr;
	}

	public void setWurfnr(Integer wurfnr) {
		this.wurfnr = wurfnr;
	}

	public Integer getVersetzt() {
		return versetzt;
	}

	public void setVersetzt(Integer versetzt) {
		this.versetzt = versetzt;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * Two entries are equal when their pk values are equal, whatever tags they hold. o must be an
	 * OmEntryDTO and this pk must be set, otherwise the cast or the call throws.
	 */
	@Override
	public boolean equals(Object o) {
		OmEntryDTO omEntryDTO = (OmEntryDTO) o;
		return this.pk.equals(omEntryDTO.getPk());
	}

	@Override
	public int hashCode() {
		return pk == null ? 0 : pk.hashCode();
	}
}

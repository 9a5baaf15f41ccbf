/*
 * Top-level data document that lists ear-tag entries together with a session id. The object is
 * itself a List of OmEntryDTO backed by entries, so callers read, append, replace and search
 * entries through the list methods. Each entry appears as a repeated entry element without a
 * wrapper.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("data")
public class OmListeDTO extends AbstractList<OmEntryDTO> implements RootDTO, Serializable {

	private static final long serialVersionUID = -5869659508582195259L;
	@XStreamAlias("sessionid")
	private String sessionid;
	@XStreamImplicit(itemFieldName = "entry")
	@XStreamAlias("entry")
	private List<OmEntryDTO> entries;

	public OmListeDTO() {
		this.entries = new ArrayList<OmEntryDTO>();
	}

	// the list itself acts as the list of entries
	public List<OmEntryDTO> getEntries() {
		return this;
	}

	@Override
	public OmEntryDTO get(int index) {
		return entries.get(index);
	}

	@Override
	public int size() {
		return entries.size();
	}

	@Override
	public boolean add(OmEntryDTO object) {
		return entries.add(object);
	}

	@Override
	public Iterator<OmEntryDTO> iterator() {
		if (entries == null) {
			this.entries = new ArrayList<OmEntryDTO>();
		}
		return entries.iterator();
	}

	@Override
	public String getSessionId() {
		return sessionid;
	}

	@Override
	public void setSessionId(String sessionid) {
		this.sessionid = sessionid;
	}

	@Override
	public int indexOf(Object object) {
		return entries.indexOf(object);
	}

	@Override
	public OmEntryDTO set(int index, OmEntryDTO object) {
		return entries.set(index, object);
	}
}

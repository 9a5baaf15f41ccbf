/*
 * Read-only list of protocol lines, written as repeated entry elements under data; get and size
 * read the backing list.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class OmProtokollDTO extends AbstractList<String> implements Serializable {
	private static final long serialVersionUID = 6455952361196662736L;
	@XStreamAlias("entry")
	@XStreamImplicit(itemFieldName= "entry")
	private List<String> entries;

	public OmProtokollDTO() {
		this.entries = new ArrayList<String>();
	}
	
	/**
	 * Returns the backing list itself, so appending happens here: add is not overridden, and
	 * AbstractList's add throws UnsupportedOperationException.
	 */
	public List<String> getEntries() {
		return entries;
	}

	@Override
	public String get(int index) {
		return entries.get(index);
	}

	@Override
	public int size() {
		if (entries == null) {
			this.entries = new ArrayList<String>();
		}
		return entries.size();
	}	
}

/*
 * Wraps EberDTO records as a java.util.List written as a <data> element with one <eber> child per
 * record and no element for the list field itself; the overridden List methods delegate to the
 * private backing list.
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
public class EberListeDTO extends AbstractList<EberDTO> implements Serializable {
	private static final long serialVersionUID = -1503675515964613426L;

	@XStreamAlias("eber")	
	@XStreamImplicit(itemFieldName="eber")	
	private List<EberDTO> eber = this;

	public EberListeDTO() {
		eber = new ArrayList<EberDTO>();
	}

	@Override
	public EberDTO get(int index) {
		if (eber == null)
			eber = new ArrayList<EberDTO>();
		return eber.get(index);
	}

	@Override
	public int size() {
		if (eber == null)
			eber = new ArrayList<EberDTO>();
		return eber.size();
	}

	@Override
	public boolean add(EberDTO eberDTO) {
		return eber.add(eberDTO);
	}

	/**
	 * This method, get and size replace a null backing list. add uses the list as it is.
	 */
	@Override
	public Iterator<EberDTO> iterator() {
		if (eber == null)
			eber = new ArrayList<EberDTO>();
		return eber.iterator();
	}

	@Override
	public void add(int i, EberDTO item) {
		eber.add(i, item);
	}

	/**
	 * Returns this wrapper, so changes made through the result pass through the delegating methods
	 * above instead of touching the backing list directly.
	 */
	public List<EberDTO> getEber() {
		return this;
	}
	
}

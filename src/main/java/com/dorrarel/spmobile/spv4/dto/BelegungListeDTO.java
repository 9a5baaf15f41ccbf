/*
 * Wraps BelegungDTO records as a java.util.List whose XML form is a <data> element with one
 * <belegung> child per record and no element for the list field itself. Each List method
 * overridden here delegates to the private backing list, and getBelegungen returns the wrapper
 * itself rather than that backing list.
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
public class BelegungListeDTO extends AbstractList<BelegungDTO> implements Serializable {
	private static final long serialVersionUID = 6771377554500549736L;

	/**
	 * The initializer to this is replaced by the constructor with an empty ArrayList; the null
	 * checks below re-create the list when the field is left null.
	 */
	@XStreamAlias("belegung")	
	@XStreamImplicit(itemFieldName="belegung")	
	private List<BelegungDTO> belegungen = this;

	public BelegungListeDTO() {
		belegungen = new ArrayList<BelegungDTO>();
	}

	@Override
	public BelegungDTO get(int index) {
		if (belegungen == null)
			belegungen = new ArrayList<BelegungDTO>();
		return belegungen.get(index);
	}

	@Override
	public int size() {
		if (belegungen == null)
			belegungen = new ArrayList<BelegungDTO>();
		return belegungen.size();
	}

	@Override
	public boolean add(BelegungDTO belegungDTO) {
		return belegungen.add(belegungDTO);
	}

	/**
	 * iterator(), get and size turn a null backing list into an empty one.
	 */
	@Override
	public Iterator<BelegungDTO> iterator() {
		if (belegungen == null)
			belegungen = new ArrayList<BelegungDTO>();
		return belegungen.iterator();
	}

	@Override
	public void add(int i, BelegungDTO item) {
		belegungen.add(i, item);
	}

	public List<BelegungDTO> getBelegungen() {
		return this;
	}
}

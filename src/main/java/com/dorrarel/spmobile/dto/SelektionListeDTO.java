/*
 * Carries SelektionDTO records as a java.util.List backed by a private ArrayList, and XStream
 * serializes it as an einzeltiere element with selektion children. Element access, appends,
 * positional inserts and replacement go straight to the backing list. remove(int) is not
 * overridden and throws UnsupportedOperationException from AbstractList.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("einzeltiere")
public class SelektionListeDTO extends AbstractList<SelektionDTO> implements Serializable {

	private static final long serialVersionUID = 9078049709624534392L;

	@XStreamAlias("selektion")
	@XStreamImplicit(itemFieldName = "selektion")
	private List<SelektionDTO> selektionen;

	public SelektionListeDTO() {
		super();

		selektionen = new ArrayList<SelektionDTO>();
	}

	@Override
	public SelektionDTO get(int index) {
		return selektionen.get(index);
	}

	@Override
	public int size() {
		return selektionen.size();
	}

	@Override
	public boolean add(SelektionDTO e) {
		return selektionen.add(e);
	}

	@Override
	public Iterator<SelektionDTO> iterator() {
		if (selektionen == null) {
			selektionen = new ArrayList<SelektionDTO>();
		}

		return selektionen.iterator();
	}

	@Override
	public void add(int location, SelektionDTO object) {
		selektionen.add(location, object);
	}

	/**
	 * Replaces the element in place and returns the previous one; an index outside 0..size()-1
	 * throws IndexOutOfBoundsException from ArrayList.
	 */
	@Override
	public SelektionDTO set(int location, SelektionDTO object) {
		return selektionen.set(location, object);
	}

	public List<SelektionDTO> getSelektionen() {
		return this;
	}

}

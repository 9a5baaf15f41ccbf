/*
 * Holds SelektionKlasseDTO records as a java.util.List backed by a private ArrayList, and XStream
 * maps it to a data element with one klasse child per entry. get, size, both add forms and
 * iterator go straight to the backing list. set(int, ...) and remove(int) are left to AbstractList
 * and throw UnsupportedOperationException.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("data")
public class SelektionKlassenListeDTO extends AbstractList<SelektionKlasseDTO> implements Serializable {

	private static final long serialVersionUID = -8921299679814416466L;

	@XStreamAlias("klasse")
	@XStreamImplicit(itemFieldName = "klasse")
	private List<SelektionKlasseDTO> klassen;

	public SelektionKlassenListeDTO() {
		super();

		klassen = new ArrayList<SelektionKlasseDTO>();
	}

	@Override
	public SelektionKlasseDTO get(int index) {
		return klassen.get(index);
	}

	@Override
	public int size() {
		return klassen.size();
	}

	@Override
	public boolean add(SelektionKlasseDTO e) {
		return klassen.add(e);
	}

	@Override
	public Iterator<SelektionKlasseDTO> iterator() {
		// Substitutes an empty list when the field is null, so iterating then yields nothing.
		if (klassen == null) {
			klassen = new ArrayList<SelektionKlasseDTO>();
		}

		return klassen.iterator();
	}

	@Override
	public void add(int location, SelektionKlasseDTO object) {
		klassen.add(location, object);
	}

	/**
	 * Returns the wrapper itself, so callers see and extend the same backing list.
	 */
	public List<SelektionKlasseDTO> getKlassen() {
		return this;
	}

}

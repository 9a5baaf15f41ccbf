/*
 * Exposes a list of RasseDTO records as a java.util.List backed by a private ArrayList, and
 * XStream maps it to a data element with one rasse child per entry. Reads, appends and iteration
 * delegate to the backing list. Operations that are not overridden, such as set(int, ...) and
 * remove(int), fall back to AbstractList and throw UnsupportedOperationException.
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
public class RassenListeDTO extends AbstractList<RasseDTO> implements Serializable {

	private static final long serialVersionUID = -3669498178412007893L;

	@XStreamAlias("rasse")
	@XStreamImplicit(itemFieldName = "rasse")
	private List<RasseDTO> rassen;

	public RassenListeDTO() {
		super();

		rassen = new ArrayList<RasseDTO>();
	}
	
	@Override
	public RasseDTO get(int index) {
		return rassen.get(index);
	}

	@Override
	public int size() {
		return rassen.size();
	}

	@Override
	public boolean add(RasseDTO e) {
		return rassen.add(e);
	}

	@Override
	public Iterator<RasseDTO> iterator() {
		// A null field is replaced by an empty list before iterating, so iteration then yields no
		// elements.
		if(rassen == null) {
			rassen = new ArrayList<RasseDTO>();
		}
		
		return rassen.iterator();
	}

	@Override
	public void add(int location, RasseDTO object) {
		rassen.add(location, object);
	}

	/**
	 * Returns the wrapper itself rather than the ArrayList, so callers go through the overridden
	 * methods above.
	 */
	public List<RasseDTO> getRassen() {
		return this;
	}

}

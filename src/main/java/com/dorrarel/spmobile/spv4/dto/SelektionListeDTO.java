/*
 * Wraps a list of SelektionDTO as an <einzeltiere> element whose items appear as repeated
 * <selektion> elements. The class acts as a modifiable java.util.List: get, size, add, insert,
 * set, remove and iteration all pass straight to the inner list. Because set and remove are
 * overridden, AbstractList methods built on them, such as clear, also work.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("einzeltiere")
public class SelektionListeDTO extends AbstractList<SelektionDTO> implements Serializable
{
	private static final long serialVersionUID = 9078049709624534392L;
	
	@XStreamAlias("selektion")
	@XStreamImplicit(itemFieldName="selektion")
    private List<SelektionDTO> selektionen = this;

	/**
	 * Erstellt einen neuen SelektionListeDTO
	 */
	public SelektionListeDTO() {
		this.selektionen = new ArrayList<SelektionDTO>();
	}
	
	/**
	 * Erstellt einen leeren SelektionListeDTO mit der übergebenen Anfangskapazität
	 * 
	 * @param size Anfangskapazität der Liste
	 */
	public SelektionListeDTO(int size) {
		// A negative size makes ArrayList throw IllegalArgumentException; zero is allowed, and the
		// list grows on the first add.
		this.selektionen = new ArrayList<SelektionDTO>(size);
	}
    
    @Override
	public SelektionDTO get(int location) {
		return selektionen.get(location);
	}

	@Override
	public int size() {
		return selektionen.size();
	}

	@Override
	public boolean add(SelektionDTO object) {
		return selektionen.add(object);
	}
	
	@Override
	public Iterator<SelektionDTO> iterator() {
		if (selektionen == null)
			selektionen = new ArrayList<SelektionDTO>();
		return selektionen.iterator();
	}	
	
	@Override
	public void add(int location, SelektionDTO object) {
		selektionen.add(location, object);
	}

	@Override
	public SelektionDTO set(int location, SelektionDTO object) {
		return selektionen.set(location, object);
	}

	@Override
	public SelektionDTO remove(int location) {
		return selektionen.remove(location);
	}

	/**
	 * Returns the wrapper itself, so changes made through the result go through the overridden
	 * methods above.
	 */
	public List<SelektionDTO> getSelektionen() {
		return this;
	}
	
}

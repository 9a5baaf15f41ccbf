/*
 * Wraps a list of SelektionKlasseDTO as a <data> element whose items appear as repeated <klasse>
 * elements with no wrapper. The class acts as a java.util.List by forwarding get, size, add and
 * iteration to the inner list, and getKlassen hands back the wrapper itself rather than the inner
 * list.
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
public class SelektionKlassenListeDTO extends AbstractList<SelektionKlasseDTO> implements Serializable
{
	private static final long serialVersionUID = -8921299679814416466L;

	@XStreamAlias("klasse")
	@XStreamImplicit(itemFieldName="klasse")
    private List<SelektionKlasseDTO> klassen = this;
    
    public SelektionKlassenListeDTO() {
		this.klassen = new ArrayList<SelektionKlasseDTO>();
	}
    
    @Override
	public SelektionKlasseDTO get(int location) {
		return klassen.get(location);
	}

	@Override
	public int size() {
		return klassen.size();
	}

	@Override
	public boolean add(SelektionKlasseDTO object) {
		return klassen.add(object);
	}
	
	@Override
	public Iterator<SelektionKlasseDTO> iterator() {
		if (klassen == null)
			klassen = new ArrayList<SelektionKlasseDTO>();
		return klassen.iterator();
	}	
	
	@Override
	public void add(int location, SelektionKlasseDTO object) {
		klassen.add(location, object);
	}

	public List<SelektionKlasseDTO> getKlassen() {
		return this;
	}

}

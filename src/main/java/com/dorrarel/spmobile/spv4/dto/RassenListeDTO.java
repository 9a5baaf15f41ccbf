/*
 * Wraps a list of RasseDTO as a <data> element whose items are written as repeated <rasse>
 * elements with no wrapper. The class behaves as a java.util.List by passing get, size, add and
 * iteration to the inner list.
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
public class RassenListeDTO extends AbstractList<RasseDTO> implements Serializable {
	
	private static final long serialVersionUID = -3669498178412007893L;
	
	@XStreamAlias("rasse")
	@XStreamImplicit(itemFieldName="rasse")
    private List<RasseDTO> rassen = this;

	public RassenListeDTO() {
		this.rassen = new ArrayList<RasseDTO>();
	}
    
    @Override
	public RasseDTO get(int location) {
		return rassen.get(location);
	}

	@Override
	public int size() {
		return rassen.size();
	}

	@Override
	public boolean add(RasseDTO object) {
		return rassen.add(object);
	}
	
	@Override
	public Iterator<RasseDTO> iterator() {
		if (rassen == null)
			rassen = new ArrayList<RasseDTO>();
		return rassen.iterator();
	}	
	
	@Override
	public void add(int location, RasseDTO object) {
		rassen.add(location, object);
	}

	public List<RasseDTO> getRassen() {
		return this;
	}


}

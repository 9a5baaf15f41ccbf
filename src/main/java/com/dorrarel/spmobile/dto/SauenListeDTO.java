/*
 * Wraps SauDTO records in a java.util.List backed by a private ArrayList, and XStream maps it to a
 * data element with sau children. Reads, appends and iteration delegate to the backing list, and
 * setSauen replaces its whole contents.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.dorrarel.spmobile.spv4.dto.SauDTO;

@XStreamAlias("data")
public class SauenListeDTO extends AbstractList<SauDTO> implements Serializable {

	private static final long serialVersionUID = 8576091371655833341L;

	@XStreamAlias("sau")
	@XStreamImplicit(itemFieldName = "sau")
	private List<SauDTO> sauen;

	public SauenListeDTO() {
		super();

		sauen = new ArrayList<SauDTO>();
	}

	@Override
	public SauDTO get(int index) {
		return sauen.get(index);
	}

	@Override
	public int size() {
		return sauen.size();
	}

	@Override
	public boolean add(SauDTO e) {
		return sauen.add(e);
	}

	@Override
	public Iterator<SauDTO> iterator() {
		if (sauen == null) {
			sauen = new ArrayList<SauDTO>();
		}

		return sauen.iterator();
	}

	@Override
	public void add(int location, SauDTO object) {
		sauen.add(location, object);
	}

	public void setSauen(List<SauDTO> value) {
		// Clears the backing list directly and then refills it through add. Passing getSauen() of
		// the same object therefore leaves it empty, and a null value throws NullPointerException
		// after the clear has already run.
		sauen.clear();
		addAll(value);
	}

	public List<SauDTO> getSauen() {
		return this;
	}

}

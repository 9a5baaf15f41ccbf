/*
 * A List of AmmenWurfDetailDTO that forwards get, size, both add methods and iterator to a private
 * ArrayList. XStream maps it to the element zurAmmeVersetzt, with each detail as a repeated
 * ammenWurfDetail element. set and remove are not overridden, so the AbstractList versions throw
 * UnsupportedOperationException.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("zurAmmeVersetzt")
public class AmmenWurfDetailListeDTO extends AbstractList<AmmenWurfDetailDTO> implements Serializable {

	private static final long serialVersionUID = -6871609518250347957L;

	@XStreamAlias("ammenWurfDetail")
	@XStreamImplicit(itemFieldName = "ammenWurfDetail")
	private List<AmmenWurfDetailDTO> ammenWurfDetails = this;

	public AmmenWurfDetailListeDTO() {
		super();
		ammenWurfDetails = new ArrayList<AmmenWurfDetailDTO>();
	}

	@Override
	public AmmenWurfDetailDTO get(int index) {
		return ammenWurfDetails.get(index);
	}

	@Override
	public int size() {
		return ammenWurfDetails.size();
	}

	@Override
	public boolean add(AmmenWurfDetailDTO object) {
		return ammenWurfDetails.add(object);
	}

	@Override
	public Iterator<AmmenWurfDetailDTO> iterator() {
		// A null field gets an empty list here, so iteration yields nothing instead of failing.
		if (ammenWurfDetails == null) {
			ammenWurfDetails = new ArrayList<AmmenWurfDetailDTO>();
		}
		return ammenWurfDetails.iterator();
	}

	@Override
	public void add(int index, AmmenWurfDetailDTO object) {
		ammenWurfDetails.add(index, object);
	}

	/**
	 * @return the ammenWurfDetails
	 */
	public List<AmmenWurfDetailDTO> getAmmenWurfDetails() {
		// Returns this wrapper, not the backing list, so access goes through the overrides above.
		return this;
	}
}

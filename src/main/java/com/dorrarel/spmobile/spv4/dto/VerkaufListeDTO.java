/*
 * Wraps a list of sales as an AbstractList, so XStream writes each sale as a <verkauf> child
 * directly under <data> with no wrapper element for the field. Each list operation delegates to
 * the verkaeufe field.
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
public class VerkaufListeDTO extends AbstractList<VerkaufDTO> implements Serializable
{

	private static final long serialVersionUID = 4412279096299042039L;
	@XStreamImplicit(itemFieldName = "verkauf")
	@XStreamAlias("verkauf")
	private List<VerkaufDTO> verkaeufe;

	{
		// Instance initializers run before the constructor body, so new VerkaufListeDTO() replaces
		// this self-reference with an ArrayList straight away.
		verkaeufe = this;
	}

	public VerkaufListeDTO()
	{
		verkaeufe = new ArrayList<VerkaufDTO>();
	}

	public VerkaufDTO get(int index)
	{
		return verkaeufe.get(index);
	}

	public int size()
	{
		return verkaeufe.size();
	}

	public boolean add(VerkaufDTO t)
	{
		return verkaeufe.add(t);
	}

	@Override
	public Iterator<VerkaufDTO> iterator()
	{
		// Only iterator guards against a null field; it creates an empty list, so iteration then
		// yields nothing.
		if (verkaeufe == null)
		{
			verkaeufe = new ArrayList<VerkaufDTO>();
		}
		return verkaeufe.iterator();
	}

	@Override
	public void add(int index, VerkaufDTO element)
	{
		verkaeufe.add(index, element);
	}

	@Override
	public VerkaufDTO remove(int index)
	{
		return verkaeufe.remove(index);
	}

	/**
	 * Returns the wrapper, not the inner list. set is not overridden, so AbstractList's version
	 * throws UnsupportedOperationException.
	 */
	public List<VerkaufDTO> getVerkaeufe()
	{
		return this;
	}
}

/*
 * Wraps loss records as an AbstractList that XStream writes as <verlust> children directly inside
 * a <verluste> element. Each list call passes through to the verluste field.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("verluste")
public class VerlustListeDTO extends AbstractList<VerlustDTO> implements Serializable
{

	private static final long serialVersionUID = 3662865705714429082L;
	@XStreamImplicit(itemFieldName = "verlust")
	@XStreamAlias("verlust")
	private List<VerlustDTO> verluste;

	{
		// This runs before the constructor body, so the self-reference is replaced by an ArrayList
		// as soon as new completes.
		verluste = this;
	}

	public VerlustListeDTO()
	{
		verluste = new ArrayList<VerlustDTO>();
	}

	public VerlustDTO get(int index)
	{
		return verluste.get(index);
	}

	public int size()
	{
		return verluste.size();
	}

	public boolean add(VerlustDTO t)
	{
		return verluste.add(t);
	}

	@Override
	public Iterator<VerlustDTO> iterator()
	{
		// Only iterator checks for a null field, creating an empty list so that iteration yields
		// nothing.
		if (verluste == null)
		{
			verluste = new ArrayList<VerlustDTO>();
		}
		return verluste.iterator();
	}

	@Override
	public void add(int index, VerlustDTO element)
	{
		verluste.add(index, element);
	}

	@Override
	public VerlustDTO remove(int index)
	{
		return verluste.remove(index);
	}

	/**
	 * Returns the wrapper itself. set is not overridden, so it throws
	 * UnsupportedOperationException from AbstractList.
	 */
	public List<VerlustDTO> getverluste()
	{
		return this;
	}
}

/*
 * Wraps KundeDTO entries in an object that is itself a List, which XStream writes as a data
 * element with one kunde child per entry. get, size and both add methods delegate to the kunden
 * field. Mutators that are not overridden, such as set or remove, come from AbstractList and throw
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

@XStreamAlias("data")
public class KundenListeDTO extends AbstractList<KundeDTO> implements Serializable {

    private static final long serialVersionUID = -2112165729914494361L;

    @XStreamAlias("kunde")
    @XStreamImplicit(itemFieldName = "kunde")
    private List<KundeDTO> kunden = this;

    public KundenListeDTO() {
        kunden = new ArrayList<KundeDTO>();
    }

    // Implementation of the AbstractList abstract methods
    @Override
    public KundeDTO get(int index) {
        return this.kunden.get(index);
    }

    @Override
    public int size() {
        return this.kunden.size();
    }

    @Override
    public boolean add(KundeDTO dto) {
        return kunden.add(dto);
    }

    public Iterator<KundeDTO> iterator() {
        // If kunden is null, a new empty list is created so that iterating yields no elements.
        if (kunden == null) {
            kunden = new ArrayList<KundeDTO>();
        }
        return this.kunden.iterator();
    }

    @Override
    public void add(int index, KundeDTO dto) {
        this.kunden.add(index, dto);
    }

    // other methods
    public List<KundeDTO> getKunden() {
        // Returns the wrapper itself, so every access stays on the delegating methods of this
        // class.
        return this;
    }
}

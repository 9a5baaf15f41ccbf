/*
 * Wraps KommentarDTO entries in an object that is itself a List, which XStream writes as a data
 * element with one kommentar child per entry and no wrapper around them. get, size and both add
 * methods pass straight through to the kommentare field. Other mutators such as set or remove come
 * from AbstractList and throw UnsupportedOperationException.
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
public class KommentarListeDTO extends AbstractList<KommentarDTO> implements Serializable {

    private static final long serialVersionUID = 3293030226335653507L;
    @XStreamAlias("kommentar")
    @XStreamImplicit(itemFieldName = "kommentar")
    private List<KommentarDTO> kommentare = this;

    public KommentarListeDTO() {
        kommentare = new ArrayList<KommentarDTO>();
    }

    // Implementation of the AbstractList abstract methods
    @Override
    public KommentarDTO get(int index) {
        return this.kommentare.get(index);
    }

    @Override
    public int size() {
        return this.kommentare.size();
    }

    @Override
    public boolean add(KommentarDTO dto) {
        return kommentare.add(dto);
    }

    public Iterator<KommentarDTO> iterator() {
        // If kommentare is null, iteration starts on a fresh empty list instead of failing.
        if (kommentare == null) {
            kommentare = new ArrayList<KommentarDTO>();
        }
        return this.kommentare.iterator();
    }

    @Override
    public void add(int index, KommentarDTO dto) {
        this.kommentare.add(index, dto);
    }

    // other methods
    public List<KommentarDTO> getKommentare() {
        // Returns this wrapper, not the backing list, so callers go through the overridden methods
        // above.
        return this;
    }

}

/*
 * Wraps a list of WurfDTO as a java.util.List so XStream reads and writes it as a data element
 * whose wurf children sit directly inside it, with no wrapper around the collection; AbstractList
 * derives contains, indexOf and similar methods from get and size.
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
public class WurfListeDTO extends AbstractList<WurfDTO> implements Serializable {

    private static final long serialVersionUID = 6771377554500549736L;

    @XStreamAlias("wurf")
    @XStreamImplicit(itemFieldName = "wurf")
    private List<WurfDTO> wuerfe;

    public WurfListeDTO(){
        wuerfe = new ArrayList<>();
    }

    @Override
    public WurfDTO get(int i) {
        return wuerfe.get(i);
    }

    @Override
    public int size() {
        return wuerfe.size();
    }

    @Override
    public boolean add(WurfDTO _obj) {
        return wuerfe.add(_obj);
    }

    @Override
    public Iterator<WurfDTO> iterator() {
        // nach der Deserialisierung kann die Liste fehlen
        if (wuerfe == null) {
            wuerfe = new ArrayList<WurfDTO>();
        }
        return wuerfe.iterator();
    }

    @Override
    public void add(int index, WurfDTO element) {
        wuerfe.add(index, element);
    }

    /**
     * XStream calls readResolve after reading, and since a data element with no wurf children may
     * leave wuerfe null, an empty list is put in place before get, size or add run.
     */
    private Object readResolve() {
        if (wuerfe == null) {
            wuerfe = new ArrayList<WurfDTO>();
        }
        return this;
    }

    /**
     * This returns this object, not the backing list, so changes go through the overridden add
     * methods.
     */
    public List<WurfDTO> getWuerfe() {
        return this;
    }


}

/*
 * Acts as a List of WurfDTO entries by passing every element operation on to its inner wuerfe
 * list, so callers can use the wrapper itself as the list. The implicit-collection annotation
 * tells XStream to write each entry as a repeated wurf element directly under the data root, with
 * no nested list element.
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
public class WurfListeDTO extends AbstractList<WurfDTO> implements Serializable {

    private static final long serialVersionUID = 6771377554500549736L;

    @XStreamAlias(value = "wurf")
    @XStreamImplicit(itemFieldName = "wurf")
    private List<WurfDTO> wuerfe = this;


    public WurfListeDTO() {
        super();
        wuerfe = new ArrayList<>();
    }

    public WurfDTO get(int index) {
        return wuerfe.get(index);
    }

    @Override
    public int size() {
        return wuerfe.size();
    }

    @Override
    public boolean add(WurfDTO o) {
        return wuerfe.add(o);
    }

    @Override
    public Iterator<WurfDTO> iterator() {
        // Recreates the list when wuerfe is null, which it is for an object built without running
        // the constructor or field initializer. An empty list then gives an empty iteration.
        if (wuerfe == null) wuerfe = new ArrayList<>();
        return wuerfe.iterator();
    }

    @Override
    public void add(int index, WurfDTO element) {
        wuerfe.add(index, element);
    }

    @Override
    public WurfDTO set(int index, WurfDTO element) {
        return wuerfe.set(index, element);
    }

    @Override
    public WurfDTO remove(int index) {
        return wuerfe.remove(index);
    }

    /**
     * Returns the wrapper, not the inner list. Changes still reach wuerfe through the overridden
     * add, set and remove.
     */
    public List<WurfDTO> getWuerfe() {
        return this;
    }
}

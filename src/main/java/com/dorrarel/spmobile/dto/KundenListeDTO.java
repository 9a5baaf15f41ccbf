/*
 * Presents KundeDTO entries as a java.util.List under the XML root data, each as a direct kunde
 * child because the field is implicit. Reads and adds pass straight to the inner list; set and
 * remove fall back to AbstractList and throw UnsupportedOperationException.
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
public class KundenListeDTO extends AbstractList<KundeDTO> implements Serializable {

    private static final long serialVersionUID = -2112165729914494361L;

    @XStreamAlias("kunde")
    @XStreamImplicit(itemFieldName = "kunde")
    private List<KundeDTO> kunden;

    public KundenListeDTO(){
        super();
        kunden = new ArrayList<KundeDTO>();
    }

    @Override
    public KundeDTO get(int index) {
        return kunden.get(index);
    }

    @Override
    public int size() {
        return kunden.size();
    }

    @Override
    public boolean add(KundeDTO kunde) {
        return kunden.add(kunde);
    }

    /**
     * A null inner list is replaced with an empty one before iterating, so a loop over an instance
     * filled without its constructor sees zero items.
     */
    @Override
    public Iterator<KundeDTO> iterator() {
        if(kunden == null){
            kunden = new ArrayList<KundeDTO>();
        }
        return kunden.iterator();
    }

    @Override
    public void add(int index, KundeDTO kunde) {
        kunden.add(index, kunde);
    }

    /**
     * Returns this object rather than the inner list.
     */
    public List<KundeDTO> getKunden() {
        return this;
    }

}

/*
 * Presents a list of EberDTO records as a java.util.List under the XML root data, each record
 * appearing as a direct eber child because the field is implicit. Reads and adds go to the inner
 * list; set and remove are left to AbstractList, which throws UnsupportedOperationException.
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
public class EberListeDTO extends AbstractList<EberDTO> implements Serializable {

    private static final long serialVersionUID = -1503675515964613426L;
    @XStreamAlias("eber")
    @XStreamImplicit(itemFieldName = "eber")
    private List<EberDTO> eber;

    public EberListeDTO(){
        super();
        eber = new ArrayList<EberDTO>();
    }

    /**
     * Each accessor first recreates an empty inner list when the field is null, as when an
     * instance is filled without running the constructor, so such an instance reports size 0
     * instead of failing.
     */
    @Override
    public EberDTO get(int index) {
        if(eber == null){
            eber = new ArrayList<EberDTO>();
        }
        return eber.get(index);
    }

    @Override
    public int size() {
        if(eber == null){
            eber = new ArrayList<EberDTO>();
        }
        return eber.size();
    }

    @Override
    public boolean add(EberDTO eber) {
        if(this.eber == null){
            this.eber = new ArrayList<EberDTO>();
        }
        return this.eber.add(eber);
    }

    @Override
    public Iterator<EberDTO> iterator() {
        if(eber == null){
            eber = new ArrayList<EberDTO>();
        }
        return eber.iterator();
    }

    @Override
    public void add(int index, EberDTO eber) {
        if(this.eber == null){
            this.eber = new ArrayList<EberDTO>();
        }
        this.eber.add(index, eber);
    }

    /**
     * Returns this wrapper, not the inner list, so callers go through the guarded methods above.
     */
    public List<EberDTO> getEber() {
        return this;
    }

}

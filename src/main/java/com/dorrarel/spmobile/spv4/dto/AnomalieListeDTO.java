/*
 * A List of AnomalieDTO that forwards get, size, both add methods, iterator and remove(int) to a
 * private ArrayList. XStream maps it to the element anomalien, with each item as a repeated
 * anomalie element. set is not overridden, so the AbstractList version throws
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

@XStreamAlias("anomalien")
public class AnomalieListeDTO extends AbstractList<AnomalieDTO> implements Serializable {

    private static final long serialVersionUID = -130541927055551695L;

    private static final String TAG = AbstractList.class.getSimpleName();

    @XStreamAlias("anomalie")
    @XStreamImplicit(itemFieldName = "anomalie")
    private List<AnomalieDTO> anomalien = this;

    public AnomalieListeDTO() {
        super();
        anomalien = new ArrayList<AnomalieDTO>();
    }

    @Override
    public AnomalieDTO get(int index) {
        return anomalien.get(index);
    }

    @Override
    public int size() {
        return anomalien.size();
    }

    @Override
    public boolean add(AnomalieDTO object) {
        return anomalien.add(object);
    }

    @Override
    public Iterator<AnomalieDTO> iterator() {
        // A null field is replaced by an empty list here, so iteration yields nothing; the other
        // overrides have no such step.
        if (anomalien == null) {
            anomalien = new ArrayList<AnomalieDTO>();
        }
        return anomalien.iterator();
    }

    @Override
    public void add(int index, AnomalieDTO object) {
        anomalien.add(index, object);
    }

    @Override
    public AnomalieDTO remove(int index) {
        return anomalien.remove(index);
    }

    /**
     * @return the anomalien
     */
    public List<AnomalieDTO> getverluste() {
        // Returns this wrapper rather than the backing list, so every access goes through the
        // overrides above.
        return this;
    }
}

/*
 * Acts as a List of SteuersatzDTO written under the root element "data", each entry as an implicit
 * steuersatz element. It extends AbstractList and forwards get, size, add and iterator to the
 * steuersaetze backing list, so callers can treat it as an ordinary List.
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
public class SteuersatzListeDTO extends AbstractList<SteuersatzDTO> implements Serializable {


    private static final long serialVersionUID = -8639232865363490778L;

    @XStreamAlias("steuersatz")
    @XStreamImplicit(itemFieldName = "steuersatz")
    private List<SteuersatzDTO> steuersaetze = this;

    public SteuersatzListeDTO() {
        steuersaetze = new ArrayList<>();
    }

    @Override
    public SteuersatzDTO get(int index) {
        // Recreates an empty list when the field is null, so an out-of-range index fails with
        // IndexOutOfBoundsException from ArrayList rather than with a NullPointerException.
        if (steuersaetze == null) {
            steuersaetze = new ArrayList<>();
        }
        return steuersaetze.get(index);
    }

    @Override
    public int size() {
        if (steuersaetze == null) {
            steuersaetze = new ArrayList<>();
        }
        return steuersaetze.size();
    }

    @Override
    public boolean add(SteuersatzDTO dto) {
        // AbstractList's default add throws UnsupportedOperationException; this override is what
        // lets entries be appended.
        return steuersaetze.add(dto);
    }

    @Override
    public Iterator<SteuersatzDTO> iterator() {
        if (steuersaetze == null) {
            steuersaetze = new ArrayList<>();
        }
        return steuersaetze.iterator();
    }
}

/*
 * Combines sauid, wurfnr and versetzt with a list of OmDTO items, exchanged as the XML element
 * entry with each item a direct om child beside those fields. The class itself is the list: get,
 * size, add, iterator and remove pass to the inner list, while add at an index and set fall back
 * to AbstractList and throw UnsupportedOperationException. Equality uses pk only.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@XStreamAlias("entry")
public class OmEntryDTO extends AbstractList<OmDTO> implements Serializable {

    private static final long serialVersionUID = -5124915847492026851L;

    @XStreamAlias("sauid")
    private Long sauid;
    @XStreamAlias("wurfnr")
    private Integer wurfnr;

    @XStreamAlias("versetzt")
    private Integer versetzt;

    @XStreamAlias("om")
    @XStreamImplicit(itemFieldName = "om")
    private List<OmDTO> ohrmarken;

    private Long pk;


    public OmEntryDTO() {
        super();
        ohrmarken = new ArrayList<OmDTO>();
    }

    @Override
    public OmDTO get(int index) {
        return ohrmarken.get(index);
    }

    @Override
    public int size() {
        return ohrmarken.size();
    }

    @Override
    public boolean add(OmDTO om) {
        return this.ohrmarken.add(om);
    }

    @Override
    public Iterator<OmDTO> iterator() {
        return ohrmarken.iterator();
    }

    /**
     * Overridden so removal by index works; the iterator also comes from the inner list, so its
     * remove works as well.
     */
    @Override
    public OmDTO remove(int index) {
        return ohrmarken.remove(index);
    }

    public Long getSauid() {
        return sauid;
    }

    public void setSauid(Long sauid) {
        this.sauid = sauid;
    }

    public Integer getWurfnr() {
        return wurfnr;
    }

    public void setWurfnr(Integer wurfnr) {
        this.wurfnr = wurfnr;
    }

    public Integer getVersetzt() {
        return versetzt;
    }

    public void setVersetzt(Integer versetzt) {
        this.versetzt = versetzt;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    /**
     * Replaces AbstractList's element-by-element comparison: two entries with pk 4 are equal even
     * when their om lists differ.
     */
    @Override
    public boolean equals(Object o) {
        OmEntryDTO oeDTO = (OmEntryDTO) o;
        return pk.equals(oeDTO.getPk());
    }

    /**
     * A null pk hashes to 0, matching the pk-based equals.
     */
    @Override
    public int hashCode() {
        return pk == null ? 0 : pk.hashCode();
    }

    /**
     * Returns this object, so changes go through the list methods above.
     */
    public List<OmDTO> getOhrmarken() {
        return this;
    }

}

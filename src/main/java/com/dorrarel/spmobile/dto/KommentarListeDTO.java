/*
 * Presents KommentarDTO entries as a java.util.List under the XML root data, each as a direct
 * kommentar child since the field is implicit. get, size and both add methods use the inner list
 * as is, while set and remove fall back to AbstractList and throw UnsupportedOperationException.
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
public class KommentarListeDTO extends AbstractList<KommentarDTO> implements Serializable {

    private static final long serialVersionUID = 3293030226335653507L;

    @XStreamAlias("kommentar")
    @XStreamImplicit(itemFieldName = "kommentar")
    private List<KommentarDTO> kommentare;


    public KommentarListeDTO(){
        super();
        kommentare = new ArrayList<KommentarDTO>();
    }

    @Override
    public KommentarDTO get(int index) {
        return kommentare.get(index);
    }

    @Override
    public int size() {
        return kommentare.size();
    }

    @Override
    public boolean add(KommentarDTO kommentar) {
        return this.kommentare.add(kommentar);
    }

    /**
     * Only this method replaces a null inner list with an empty one, so iterating works even when
     * an instance was filled without running the constructor.
     */
    @Override
    public Iterator<KommentarDTO> iterator() {
        if(kommentare == null){
            kommentare = new ArrayList<KommentarDTO>();
        }
        return kommentare.iterator();
    }

    @Override
    public void add(int index, KommentarDTO kommentar) {
        this.kommentare.add(index, kommentar);
    }

    /**
     * Returns this wrapper, so callers use the list methods above.
     */
    public List<KommentarDTO> getKommentare() {
        return this;
    }

}

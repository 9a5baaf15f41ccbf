/*
 * Groups one VetBehandlungDTO with a VetBehandlungsBlockDTO, a Long-keyed map of VetBehandlungDTO
 * and a list of VetBehandlungTierKategorieDecorator entries, as a serializable holder with no
 * logic of its own. Only the list starts non-null (empty); the other three fields stay null until
 * set.
 */
package com.dorrarel.spmobile.spv4.decorator;

import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungsBlockDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VetBehandlungDecorator implements Serializable {

    /**
     * Java serialization of an instance succeeds only if the map, the list and every object
     * reachable from them and from the DTO fields are serializable too.
     */
    private static final long serialVersionUID = -2503776939558810649L;

    private VetBehandlungDTO behandlung;
    private VetBehandlungsBlockDTO behandlungsBlock;
    private Map<Long, VetBehandlungDTO> blockBehandlungen;
    private List<VetBehandlungTierKategorieDecorator> tierKategorien;

    public VetBehandlungDecorator() {
        super();
        // Starting empty lets callers add through getTierKategorien without a null check;
        // setTierKategorien can still replace the list with null.
        tierKategorien = new ArrayList<VetBehandlungTierKategorieDecorator>();
    }

    /**
     * @return the behandlung
     */
    public VetBehandlungDTO getBehandlung() {
        return behandlung;
    }

    /**
     * @param behandlung the behandlung to set
     */
    public void setBehandlung(VetBehandlungDTO behandlung) {
        this.behandlung = behandlung;
    }

    /**
     * @return the behandlungsBlock
     */
    public VetBehandlungsBlockDTO getBehandlungsBlock() {
        return behandlungsBlock;
    }

    /**
     * @param behandlungsBlock the behandlungsBlock to set
     */
    public void setBehandlungsBlock(VetBehandlungsBlockDTO behandlungsBlock) {
        this.behandlungsBlock = behandlungsBlock;
    }

    /**
     * @return the blockBehandlungen
     */
    public Map<Long, VetBehandlungDTO> getBlockBehandlungen() {
        return blockBehandlungen;
    }

    /**
     * @param blockBehandlungen the blockBehandlungen to set
     */
    public void setBlockBehandlungen(Map<Long, VetBehandlungDTO> blockBehandlungen) {
        this.blockBehandlungen = blockBehandlungen;
    }

    /**
     * @return the tierKategorien
     */
    public List<VetBehandlungTierKategorieDecorator> getTierKategorien() {
        // Returns the live list, not a copy, so a caller's additions change this decorator's
        // state.
        return tierKategorien;
    }

    /**
     * @param tierKategorien the tierKategorien to set
     */
    public void setTierKategorien(List<VetBehandlungTierKategorieDecorator> tierKategorien) {
        this.tierKategorien = tierKategorien;
    }

}

/*
 * Holds an omnummer, an lfbis and an optional prefix under the XStream alias om, plus a pk. equals
 * treats two instances as matching when lfbis and prefix agree (both null or equal) and both
 * omnummer values are non-null and equal. clone returns a shallow copy of all four fields.
 */
package com.dorrarel.spmobile.spv4.dto;

import android.util.Log;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("om")
public class OmDTO implements Serializable, Cloneable {

    private static final String TAG = "OmDTO";
	private static final long serialVersionUID = -3966239794552457950L;

	@XStreamAlias("omnummer")
	private Long omnummer;

	@XStreamAlias("lfbis")
	private Long lfbis;

	@XStreamAlias("prefix")
	private String prefix;

	private Long pk;

	public OmDTO() {
		super();
	}

	public OmDTO(Long lfbis, Long omnummer) {
		this.lfbis = lfbis;
		this.omnummer = omnummer;
	}

	public OmDTO(Long lfbis, Long omnummer, String prefix) {
		this.lfbis = lfbis;
		this.omnummer = omnummer;
		this.prefix = prefix;
	}

	public Long getOmnummer() {
		return omnummer;
	}

	public void setOmnummer(Long omnummer) {
		this.omnummer = omnummer;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public Long getLfbis() {
		return lfbis;
	}

	public void setLfbis(Long lfbis) {
		this.lfbis = lfbis;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof OmDTO)) {
			return false;
		}
		OmDTO omDTO = (OmDTO) obj;

		// Example: (lfbis 5, omnummer 7, prefix null) matches (5, 7, null) but not (5, 7, "A"). A
		// null omnummer on either side yields false, and pk is never compared.
		return ((lfbis == null && omDTO.getLfbis() == null) ||
                (lfbis != null && omDTO.getLfbis() != null && lfbis.equals(omDTO.getLfbis()))) &&
				((prefix == null && omDTO.getPrefix() == null && omnummer != null && omDTO.getOmnummer() != null && omnummer.equals(omDTO.getOmnummer())) ||
						(prefix != null && omDTO.getPrefix() != null && getOmnummer() != null && omDTO.getOmnummer() != null && prefix.equals(omDTO.getPrefix()) && getOmnummer().equals(omDTO.getOmnummer())));

	}

    @Override
    public OmDTO clone() {
        OmDTO omDTO=null;

        try {
            // The class implements Cloneable, so Object.clone succeeds here. It copies the four
            // field references, which point at immutable Long and String values.
            omDTO = (OmDTO)super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "error clonig OMDTO",e);
        }

        return omDTO;
    }
}

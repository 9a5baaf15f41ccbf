/*
 * Describes one comment entry (id, group code, number, text, weighting and export code) that
 * XStream maps to a kommentar element. Equality and hashing rest on id alone, so two entries with
 * the same id match in sets and maps even when their other fields differ. toString builds the
 * display text from nummer and bezeichnung.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("kommentar")
public class KommentarDTO implements Serializable {

	private static final long serialVersionUID = -7852123203286789297L;
	/**
	 * Each constant is made with new Integer, a distinct object, so compare these codes with
	 * equals rather than ==.
	 */
	public static final Integer BELEGEN_LEERZEIT = new Integer(1);
	public static final Integer TRAECHTIGKEIT = new Integer(2);
	public static final Integer ABFERKELN = new Integer(3);
	public static final Integer SAEUGEZEIT = new Integer(4);
	public static final Integer ABSETZEN = new Integer(5);
	public static final Integer ANOMALIEN = new Integer(6);
	public static final Integer AUSCHEIDUNGSURSACHE = new Integer(7);
	public static final Integer VERLUSTURSACHE_SAEUGEZEIT = new Integer(8);
	public static final Integer VERLUSTURSACHE_FERKELAUFZUCHT = new Integer(9);
	public static final Integer SELEKTION = new Integer(10);
	public static final Integer REKLAMATION = new Integer(11);
	public static final Integer IMPFART = new Integer(12);
	public static final Integer SELEKTION_MANGEL = new Integer(13);
	
	@XStreamAlias("id")
	private Long id;
	@XStreamAlias("gruppenCode")
	private Integer gruppenCode;
	@XStreamAlias("nummer")
	private Integer nummer;
	@XStreamAlias("bezeichnung")
	private String bezeichnung;
	@XStreamAlias("gewichtung")
	private Integer gewichtung;
	@XStreamAlias("exportCode")
	private String exportCode;
	
	private Long pk;

	public KommentarDTO() {
	}

	/**
	 * Sets only id and bezeichnung; every other field stays null.
	 */
	public KommentarDTO(Long id, String bezeichnung) {
		this.id = id;
		this.bezeichnung = bezeichnung;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getGruppenCode() {
		return gruppenCode;
	}

	public void setGruppenCode(Integer gruppenCode) {
		this.gruppenCode = gruppenCode;
	}

	public Integer getNummer() {
		return nummer;
	}

	public void setNummer(Integer nummer) {
		this.nummer = nummer;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Integer getGewichtung() {
		return gewichtung;
	}

	public void setGewichtung(Integer gewichtung) {
		this.gewichtung = gewichtung;
	}
	
	public String getExportCode() {
        return exportCode;
    }

    public void setExportCode(String exportCode) {
        this.exportCode = exportCode;
    }

    /**
     * Returns true only when obj is a KommentarDTO and both ids are non-null and equal; if either
     * id is null the result is false.
     */
    @Override
	public boolean equals(Object obj) {
		if (obj instanceof KommentarDTO) {
			KommentarDTO kom = (KommentarDTO) obj;
			if (getId() != null && kom.getId() != null) {
				return getId().equals(kom.getId());
			}
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and a null id hashes to 0.
		return getId() != null ? getId().hashCode() : 0;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * With nummer 3 and bezeichnung Impfung the result is "3 Impfung"; with nummer null it is
	 * bezeichnung alone, and with both null it is the empty string.
	 */
	@Override
	public String toString() {
		if (nummer != null) {
			return nummer + " " + bezeichnung;
		} else if (bezeichnung != null) {
			return bezeichnung;
		}
		return "";
	}

}

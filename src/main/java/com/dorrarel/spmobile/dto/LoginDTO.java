/*
 * Carries the data of the XML element login: a sessionId, the betrieb number and name, flags, ids,
 * integer codes, and two texts with an update date. Each field has an XStream alias equal to its
 * name, so each is read and written as a child element. The class only stores values; it checks
 * and derives nothing, and callers decide what each code means.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.Date;

@XStreamAlias("login")
public class LoginDTO implements Serializable {

    private static final long serialVersionUID = 7296889761376048555L;

    /**
     * Stored as given, with no format check; it stays null until set.
     */
    @XStreamAlias("sessionId")
    private String sessionId;
    @XStreamAlias("betriebsnummer")
    private String betriebsnummer;
    @XStreamAlias("betriebname")
    private String betriebname;
    /**
     * Held as a Long, so leading zeros in the source digits are not kept.
     */
    @XStreamAlias("lfbisNummer")
    private Long lfbisNummer;
    /**
     * herdebuch, editNotiz and verkauf start as null, so unboxing them in a condition throws
     * NullPointerException until they are set; etkz starts as false in a constructed instance.
     */
    @XStreamAlias("herdebuch")
    private Boolean herdebuch;
    @XStreamAlias("etkz")
    private Boolean etkz = false;
    @XStreamAlias("orgId")
    private Long orgId;

    /**
     * rolle and berechtigung are plain Integer codes with no mapping in this class, and either can
     * be null.
     */
    @XStreamAlias("rolle")
    private Integer rolle;
    @XStreamAlias("berechtigung")
    private Integer berechtigung;

    @XStreamAlias("editNotiz")
    private Boolean editNotiz;

    @XStreamAlias("verkauf")
    private Boolean verkauf;
    /**
     * zahlungsart, absetzIntervall, verlustErfassung and module are likewise raw Integer values;
     * nothing here limits their range.
     */
    @XStreamAlias("zahlungsart")
    private Integer zahlungsart;

    @XStreamAlias("absetzIntervall")
    private Integer absetzIntervall;

    @XStreamAlias("kommentarIdSonstigeVerluste")
    private Long kommentarIdSonstigeVerluste;

    @XStreamAlias("verlustErfassung")
    private Integer verlustErfassung;

    @XStreamAlias("module")
    private Integer module;

    /**
     * infoText and importantText are free Strings; infoTextUpdate is a java.util.Date, and its
     * getter hands out the same mutable instance, so a caller changing it changes this object.
     */
    @XStreamAlias("infoText")
    private String infoText;
    @XStreamAlias("importantText")
    private String importantText;
    @XStreamAlias("infoTextUpdate")
    private Date infoTextUpdate;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getLfbisNummer() {
        return lfbisNummer;
    }

    public void setLfbisNummer(Long lfbisNummer) {
        this.lfbisNummer = lfbisNummer;
    }

    public Boolean getHerdebuch() {
        return herdebuch;
    }

    public void setHerdebuch(Boolean herdebuch) {
        this.herdebuch = herdebuch;
    }

    public Boolean getEtkz() {
        return etkz;
    }

    public void setEtkz(Boolean etkz) {
        this.etkz = etkz;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Boolean getEditNotiz() {
        return editNotiz;
    }

    public void setEditNotiz(Boolean editNotiz) {
        this.editNotiz = editNotiz;
    }

    public Integer getBerechtigung() {
        return berechtigung;
    }

    public void setBerechtigung(Integer berechtigung) {
        this.berechtigung = berechtigung;
    }

    public Boolean getVerkauf() {
        return verkauf;
    }

    public void setVerkauf(Boolean verkauf) {
        this.verkauf = verkauf;
    }

    public Integer getZahlungsart() {
        return zahlungsart;
    }

    public void setZahlungsart(Integer zahlungsart) {
        this.zahlungsart = zahlungsart;
    }

    public Integer getAbsetzIntervall() {
        return absetzIntervall;
    }

    public void setAbsetzIntervall(Integer absetzIntervall) {
        this.absetzIntervall = absetzIntervall;
    }

    public Long getKommentarIdSonstigeVerluste() {
        return kommentarIdSonstigeVerluste;
    }

    public void setKommentarIdSonstigeVerluste(Long kommentarIdSonstigeVerluste) {
        this.kommentarIdSonstigeVerluste = kommentarIdSonstigeVerluste;
    }

    public Integer getVerlustErfassung() {
        return verlustErfassung;
    }

    public void setVerlustErfassung(Integer verlustErfassung) {
        this.verlustErfassung = verlustErfassung;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public String getBetriebsnummer() {
        return betriebsnummer;
    }

    public void setBetriebsnummer(String betriebsnummer) {
        this.betriebsnummer = betriebsnummer;
    }

    public String getBetriebname() {
        return betriebname;
    }

    public void setBetriebname(String betriebname) {
        this.betriebname = betriebname;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getImportantText() {
        return importantText;
    }

    public void setImportantText(String importantText) {
        this.importantText = importantText;
    }

    public Date getInfoTextUpdate() {
        return infoTextUpdate;
    }

    public void setInfoTextUpdate(Date infoTextUpdate) {
        this.infoTextUpdate = infoTextUpdate;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

}

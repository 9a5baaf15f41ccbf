/*
 * Holds one Wurf record as plain nullable fields with pass-through getters and setters, plus
 * nested DTOs and lists for comments, weighings, group assignments and foster details. XStream
 * maps each aliased field to an XML element of that name inside a wurf element, and the class can
 * also be stored through Java serialization. Fields without an alias (dirty, pk and the two
 * versetzt…Saunr strings) still have element names, which are their field names. The only computed
 * value is getSummeWegversetzt, which totals the counts held in zurAmmeVersetzt.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/***
 * Data transfer object class for creating and transferring Wurf objects between the web service and the Android phone
 */
@XStreamAlias("wurf")
public class WurfDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored WurfDTO instances readable after compatible class
     * edits; changing it makes previously serialized objects fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6233689481906370674L;

    @XStreamAlias("id")
    private Long id;

    /**
     * The explicit null initializers here and below match the default for object fields, so a new
     * WurfDTO starts with every field unset except reinzucht; XStream leaves null fields out of
     * the XML it writes.
     */
    @XStreamAlias("datumAbf")
    private Date datumAbf = null;

    @XStreamAlias("datumAbs")
    private Date datumAbs = null;

    @XStreamAlias("datumTaet")
    private Date datumTaet;

    /**
     * Counts are Integer rather than int so an absent value stays null instead of reading as 0,
     * and callers that unbox them must check for null first.
     */
    @XStreamAlias("lebend")
    private Integer lebend;

    @XStreamAlias("tot")
    private Integer tot;

    @XStreamAlias("maennlich")
    private Integer maennlich;

    @XStreamAlias("mumifiziert")
    private Integer mumifiziert;

    /**
     * The alias is all lower case ('versetztplus') while the field is camel case, and the XML must
     * use the alias spelling; anzahlAbs, gewichtAbs, sauId and sauNr differ from their aliases in
     * the same way.
     */
    @XStreamAlias("versetztplus")
    private Integer versetztPlus = null;

    @XStreamAlias("versetztminus")
    private Integer versetztMinus = null;

    @XStreamAlias("verworfen")
    private String verworfen;

    @XStreamAlias("anzahlabs")
    private Integer anzahlAbs;

    /**
     * BigDecimal keeps the weight exact as written, with no binary floating-point rounding when it
     * is turned into XML text and back.
     */
    @XStreamAlias("gewichtabs")
    private BigDecimal gewichtAbs;

    /**
     * There are five separate comment slots, three with the Abf suffix and two with Abs, each an
     * independent nullable KommentarDTO rather than entries in a list.
     */
    @XStreamAlias("kommentarAbf1")
    private KommentarDTO kommentarAbf1 = null;
    @XStreamAlias("kommentarAbf2")
    private KommentarDTO kommentarAbf2 = null;
    @XStreamAlias("kommentarAbf3")
    private KommentarDTO kommentarAbf3 = null;
    @XStreamAlias("kommentarAbs1")
    private KommentarDTO kommentarAbs1 = null;
    @XStreamAlias("kommentarAbs2")
    private KommentarDTO kommentarAbs2 = null;

    /***
     * Infos zum Einfügen/Ändern von Daten<br/>
     * Mögliche Werte:<br/>
     * null -> kein Sync notwendig<br/>
     * 2 -> Neue Daten müssen in Serverdatenbank angelegt werden<br/>
     * 1 -> Daten haben sich geändert -> müssen auf dem Server als solches gekennzeichnet werden (localChanges)
     */
    private Integer dirty;

    @XStreamAlias("anomalien")
    private AnomalieListeDTO anomalien;

    @XStreamAlias("verluste")
    private VerlustListeDTO verluste;

    @XStreamAlias("einzeltiere")
    private SelektionListeDTO einzeltiere;

    /***
     * Bei manchen Abrechnungen wird beim Wurf auch der Eber getrackt -> deswegen hier die PK der Belegung
     */
    @XStreamAlias("belegungId")
    private Long belegungId;

    @XStreamAlias("absetzGruppen")
    // wird beim Absetzen bzw. Ausschleusen verwendet
    // enthält Infos wie viele Ferkel in welche Gruppen sortiert bzw. verkauft wurden
    private List<AbsetzGruppeToWurfDTO> absetzGruppen;

    @XStreamAlias("sauid")
    private Long sauId = null;

    @XStreamAlias("saunr")
    private String sauNr = null;

    /***
     * Besitzer-PK der Sau
     */
    private Long pk;

    // beim Absetzen bzw. Ausschleusen veränderbar
    @XStreamAlias("wurfNr")
    private Integer wurfNr;

    /***
     * Zwischenwurf in Tagen, beim Ausschleusen bzw. Absetzen veränderbar
     */
    @XStreamAlias("zwischenwurfTage")
    private Integer zwischenwurfTage;

    /**
     * The List fields default to null, not to an empty list, so code that iterates them must
     * handle null.
     */
    @XStreamAlias("wiegungen")
    private List<WiegungDTO> wiegungen;

    @XStreamAlias("geburtsGewicht")
    private List<GeburtsGewichtDTO> geburtsGewicht;

    @XStreamAlias("noteVitalitaet")
    private Integer noteVitalitaet;

    @XStreamAlias("kriteriumAssignments")
    private List<ProjektKriteriumAssignDTO> kriteriumAssignments;

    @XStreamAlias("kriteriumDetailAssignments")
    private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

    /***
     * Wiegedatum der Geburt, manuell veränderbar
     */
    @XStreamAlias("wiegeDatumGeburt")
    private Date wiegeDatumGeburt;

    /***
     * Wiegedatum des Absetzens bzw. der Ausschleusung, manuell veränderbar<br/>
     * Bei versetzten Geburten wird hier ein vom Wurf-Abfergedatum abweichendes Datum gespeichert
     */
    @XStreamAlias("wiegeDatumAbsetzen")
    private Date wiegeDatumAbsetzen;

    /***
     * Datum des Hineinversetzens (Vortag der Versetzung)
     */
    @XStreamAlias("datumVersetztPlus")
    private Date datumVersetztPlus = null;

    /***
     * Datum des Wegversetzens (Vortag der Versetzung)
     */
    @XStreamAlias("datumVersetztMinus")
    private Date datumVersetztMinus = null;

    /***
     * Dient ausschließlich zur Anzeige der versetzten Saunr bei versetzten Geburt-Sauen<br/>
     * (kommt nie vom Server!)
     */
    private String versetztPlusSaunr = null;

    /***
     * Dient ausschließlich zur Anzeige der versetzten Saunr bei versetzten Geburt-Sauen<br/>
     * (kommt nie vom Server!)
     */
    private String versetztMinusSaunr = null;

    /**
     * getSummeWegversetzt iterates this object and treats null here as zero animals.
     */
    @XStreamAlias("zurAmmeVersetzt")
    // Details der weg- bzw. hineinversetzten Ferkel, falls eine Zugangs- bzw. Abgangs-Versetzungsstruktur im Projekt definiert wurde
    private AmmenWurfDetailListeDTO zurAmmeVersetzt;

    @XStreamAlias("ammenDetails")
    // Details der übernommenen bzw. eigenen Tiere, falls eine Zugangs- bzw. Abgangs-Versetzungsstruktur im Projekt definiert wurde
    private AmmenWurfDetailListeDTO ammenDetails;

    @XStreamAlias("pruefferkel")
    // Anzahl der Prüfferkel
    private Integer pruefferkel;

    /**
     * reinzucht is the only field with a non-null default, so a WurfDTO built by the constructor
     * reports 0 until it is set.
     */
    @XStreamAlias("reinzucht")
    private Integer reinzucht = 0;

    /**
     * The constructor does nothing beyond the field initializers, so they alone define the
     * starting state.
     */
    public WurfDTO() {
    }

    /**
     * The accessors below store and return references exactly as given, without copying, so a Date
     * or List passed in stays shared with the caller and later changes to it show through.
     */
    public Long getSauId() {
        return sauId;
    }

    public void setSauId(Long sauId) {
        this.sauId = sauId;
    }

    public String getSauNr() {
        return sauNr;
    }

    public void setSauNr(String sauNr) {
        this.sauNr = sauNr;
    }

    /**
     * pk has no alias, so when it is non-null it appears in XML as an element named pk.
     */
    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Date getDatumAbf() {
        return datumAbf;
    }

    public void setDatumAbf(Date datumAbf) {
        this.datumAbf = datumAbf;
    }

    public Date getDatumAbs() {
        return datumAbs;
    }

    public void setDatumAbs(Date datumAbs) {
        this.datumAbs = datumAbs;
    }

    public Integer getLebend() {
        return lebend;
    }

    public void setLebend(Integer lebend) {
        this.lebend = lebend;
    }

    public Integer getTot() {
        return tot;
    }

    public void setTot(Integer tot) {
        this.tot = tot;
    }

    public Integer getMaennlich() {
        return maennlich;
    }

    public void setMaennlich(Integer maennlich) {
        this.maennlich = maennlich;
    }

    public Integer getMumifiziert() {
        return mumifiziert;
    }

    public void setMumifiziert(Integer mumifiziert) {
        this.mumifiziert = mumifiziert;
    }

    public Integer getVersetztPlus() {
        return versetztPlus;
    }

    public void setVersetztPlus(Integer versetztPlus) {
        this.versetztPlus = versetztPlus;
    }

    public Integer getVersetztMinus() {
        return versetztMinus;
    }

    public void setVersetztMinus(Integer versetztMinus) {
        this.versetztMinus = versetztMinus;
    }

    public String getVerworfen() {
        return verworfen;
    }

    public void setVerworfen(String verworfen) {
        this.verworfen = verworfen;
    }

    public Integer getAnzahlAbs() {
        return anzahlAbs;
    }

    public void setAnzahlAbs(Integer anzahlAbs) {
        this.anzahlAbs = anzahlAbs;
    }

    public BigDecimal getGewichtAbs() {
        return gewichtAbs;
    }

    public void setGewichtAbs(BigDecimal gewichtAbs) {
        this.gewichtAbs = gewichtAbs;
    }

    public KommentarDTO getKommentarAbf1() {
        return kommentarAbf1;
    }

    public void setKommentarAbf1(KommentarDTO kommentarAbf1) {
        this.kommentarAbf1 = kommentarAbf1;
    }

    public KommentarDTO getKommentarAbf2() {
        return kommentarAbf2;
    }

    public void setKommentarAbf2(KommentarDTO kommentarAbf2) {
        this.kommentarAbf2 = kommentarAbf2;
    }

    public KommentarDTO getKommentarAbf3() {
        return kommentarAbf3;
    }

    public void setKommentarAbf3(KommentarDTO kommentarAbf3) {
        this.kommentarAbf3 = kommentarAbf3;
    }

    public KommentarDTO getKommentarAbs1() {
        return kommentarAbs1;
    }

    public void setKommentarAbs1(KommentarDTO kommentarAbs1) {
        this.kommentarAbs1 = kommentarAbs1;
    }

    public KommentarDTO getKommentarAbs2() {
        return kommentarAbs2;
    }

    public void setKommentarAbs2(KommentarDTO kommentarAbs2) {
        this.kommentarAbs2 = kommentarAbs2;
    }

    /**
     * This is a plain pass-through, with no check that the value is null, 1 or 2.
     */
    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VerlustListeDTO getVerluste() {
        return verluste;
    }

    public void setVerluste(VerlustListeDTO verluste) {
        this.verluste = verluste;
    }

    public AnomalieListeDTO getAnomalien() {
        return anomalien;
    }

    public void setAnomalien(AnomalieListeDTO anomalien) {
        this.anomalien = anomalien;
    }

    public SelektionListeDTO getEinzeltiere() {
        return einzeltiere;
    }

    public void setEinzeltiere(SelektionListeDTO einzeltiere) {
        this.einzeltiere = einzeltiere;
    }

    public Integer getWurfNr() {
        return wurfNr;
    }

    public void setWurfNr(Integer wurfNr) {
        this.wurfNr = wurfNr;
    }

    public Integer getZwischenwurfTage() {
        return zwischenwurfTage;
    }

    public void setZwischenwurfTage(Integer zwischenwurfTage) {
        this.zwischenwurfTage = zwischenwurfTage;
    }

    public Integer getNoteVitalitaet() {
        return noteVitalitaet;
    }

    public void setNoteVitalitaet(Integer noteVitalitaet) {
        this.noteVitalitaet = noteVitalitaet;
    }

    public AmmenWurfDetailListeDTO getZurAmmeVersetzt() {
        return zurAmmeVersetzt;
    }

    public void setZurAmmeVersetzt(AmmenWurfDetailListeDTO zurAmmeVersetzt) {
        this.zurAmmeVersetzt = zurAmmeVersetzt;
    }

    public AmmenWurfDetailListeDTO getAmmenDetails() {
        return ammenDetails;
    }

    public void setAmmenDetails(AmmenWurfDetailListeDTO ammenDetails) {
        this.ammenDetails = ammenDetails;
    }

    public Long getBelegungId() {
        return belegungId;
    }

    public void setBelegungId(Long belegungId) {
        this.belegungId = belegungId;
    }

    public List<GeburtsGewichtDTO> getGeburtsGewicht() {
        return geburtsGewicht;
    }

    public void setGeburtsGewicht(List<GeburtsGewichtDTO> geburtsGewicht) {
        this.geburtsGewicht = geburtsGewicht;
    }

    public List<WiegungDTO> getWiegungen() {
        return wiegungen;
    }

    public void setWiegungen(List<WiegungDTO> wiegungen) {
        this.wiegungen = wiegungen;
    }

    public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
        return kriteriumAssignments;
    }

    public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
        this.kriteriumAssignments = kriteriumAssignments;
    }

    public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
        return kriteriumDetailAssignments;
    }

    public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
        this.kriteriumDetailAssignments = kriteriumDetailAssignments;
    }

    public Date getWiegeDatumGeburt() {
        return wiegeDatumGeburt;
    }

    public void setWiegeDatumGeburt(Date wiegeDatumGeburt) {
        this.wiegeDatumGeburt = wiegeDatumGeburt;
    }

    public Date getWiegeDatumAbsetzen() {
        return wiegeDatumAbsetzen;
    }

    public void setWiegeDatumAbsetzen(Date wiegeDatumAbsetzen) {
        this.wiegeDatumAbsetzen = wiegeDatumAbsetzen;
    }

    public Date getDatumVersetztPlus() {
        return datumVersetztPlus;
    }

    public void setDatumVersetztPlus(Date datumVersetztPlus) {
        this.datumVersetztPlus = datumVersetztPlus;
    }

    public Date getDatumVersetztMinus() {
        return datumVersetztMinus;
    }

    public void setDatumVersetztMinus(Date datumVersetztMinus) {
        this.datumVersetztMinus = datumVersetztMinus;
    }

    /**
     * This field has no alias, so XStream writes it under its field name whenever it is non-null
     * at serialization time.
     */
    public String getVersetztPlusSaunr() {
        return versetztPlusSaunr;
    }

    public void setVersetztPlusSaunr(String versetztPlusSaunr) {
        this.versetztPlusSaunr = versetztPlusSaunr;
    }

    public String getVersetztMinusSaunr() {
        return versetztMinusSaunr;
    }

    public void setVersetztMinusSaunr(String versetztMinusSaunr) {
        this.versetztMinusSaunr = versetztMinusSaunr;
    }

    public Integer getPruefferkel() {
        return pruefferkel;
    }

    public void setPruefferkel(Integer pruefferkel) {
        this.pruefferkel = pruefferkel;
    }

    public List<AbsetzGruppeToWurfDTO> getAbsetzGruppen() {
        return absetzGruppen;
    }

    public void setAbsetzGruppen(List<AbsetzGruppeToWurfDTO> absetzGruppen) {
        this.absetzGruppen = absetzGruppen;
    }

    public Date getDatumTaet() {
        return datumTaet;
    }

    public void setDatumTaet(Date datumTaet) {
        this.datumTaet = datumTaet;
    }

    /***
     * Liefert die Summe aller weggeversetzten Tiere
     */
    public Integer getSummeWegversetzt() {
        // The sum starts at 0, so a Wurf with no zurAmmeVersetzt, or one holding only null counts,
        // yields 0 rather than null, unlike the plain getters.
        Integer summe = 0;
        if (getZurAmmeVersetzt() != null) {
            for (AmmenWurfDetailDTO dto : getZurAmmeVersetzt()) {
                // Entries with a null count are skipped; for example, counts 3, null and 2 give 5.
                if (dto.getAnzahl() != null) {
                    // Each step unboxes, adds as int and re-boxes, so a total past
                    // Integer.MAX_VALUE wraps to a negative number without any error.
                    summe += dto.getAnzahl();
                }
            }
        }
        return summe;
    }

    /**
     * This returns the stored value, which is 0 for a new instance but may be null if null was
     * set.
     */
    public Integer getReinzucht() {
        return reinzucht;
    }

    public void setReinzucht(Integer reinzucht) {
        this.reinzucht = reinzucht;
    }
}

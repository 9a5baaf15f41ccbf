/*
 * Describes one artikel for XStream: a nummer, a bezeichnung, kategorie and preisermittlung codes,
 * and fields such as geschlecht, rasse, alterVon/alterBis and tkWocheVon/tkWocheBis, plus a list
 * of ArtikelPreisDTO prices. The Integer constants are the codes that the code fields hold.
 * Identity rests on pk alone: equals and hashCode both read it. toString shows only the
 * bezeichnung.
 */
package com.dorrarel.spmobile.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.List;

@XStreamAlias("artikel")
public class ArtikelDTO implements Serializable {

  private static final long serialVersionUID = -1554851206479862226L;

  /**
   * The codes are Integer objects, so compare them with equals. == holds for these small values
   * only because Integer.valueOf caches -128 to 127.
   */
  public static final Integer KATEGORIE_TIER = Integer.valueOf(1);

  public static final Integer KATEGORIE_ZUSCHLAG = Integer.valueOf(2);

  public static final Integer KATEGORIE_ABSCHLAG = Integer.valueOf(3);

  /**
   * The TIERKATEGORIE codes reuse the KATEGORIE values: JT is 1 and AT is 2. A tierKategorie of 2
   * therefore equals KATEGORIE_ZUSCHLAG as well as TIERKATEGORIE_AT.
   */
  public static final Integer TIERKATEGORIE_JT = KATEGORIE_TIER;

  public static final Integer TIERKATEGORIE_AT = KATEGORIE_ZUSCHLAG;

  /**
   * The PREISERMITTLUNG codes also chain to earlier constants: PRO_TIER is 1, PRO_TAG is 2 and
   * PRO_WOCHE is 3, with PRO_LFSCH added as 4.
   */
  public static final Integer PREISERMITTLUNG_PRO_TIER = TIERKATEGORIE_JT;

  public static final Integer PREISERMITTLUNG_PRO_TAG = TIERKATEGORIE_AT;

  public static final Integer PREISERMITTLUNG_PRO_WOCHE = KATEGORIE_ABSCHLAG;

  public static final Integer PREISERMITTLUNG_PRO_LFSCH = Integer.valueOf(4);

  @XStreamAlias("id")
  private Long id;

  @XStreamAlias("nummer")
  private Integer nummer;

  @XStreamAlias("bezeichnung")
  private String bezeichnung;

  /**
   * The Boolean flags start as FALSE and geschlecht starts as 0, so a freshly built instance has
   * these set; the other fields start null.
   */
  @XStreamAlias("autoZuordnung")
  private Boolean autoZuordnung = Boolean.FALSE;

  @XStreamAlias("kategorie")
  private Integer kategorie;

  @XStreamAlias("tierKategorie")
  private Integer tierKategorie;

  @XStreamAlias("geschlecht")
  private Integer geschlecht = Integer.valueOf(0);

  @XStreamAlias("rasse")
  private String rasse;

  @XStreamAlias("vaterRasse")
  private String vaterRasse;

  @XStreamAlias("mutterRasse")
  private String mutterRasse;

  @XStreamAlias("alterVon")
  private Integer alterVon;

  @XStreamAlias("alterBis")
  private Integer alterBis;

  /**
   * The XML element is selektionsKlassen, with an s, while the field and its accessors use
   * selektionKlassen.
   */
  @XStreamAlias("selektionsKlassen")
  private String selektionKlassen;

  @XStreamAlias("belegt")
  private Boolean belegt = Boolean.FALSE;

  @XStreamAlias("tkPlus")
  private Boolean tkPlus = Boolean.FALSE;

  @XStreamAlias("tkWocheVon")
  private Integer tkWocheVon;

  @XStreamAlias("tkWocheBis")
  private Integer tkWocheBis;

  @XStreamAlias("preisermittlung")
  private Integer preisermittlung;

  /**
   * This list has no implicit mapping, so its prices sit inside a wrapping preise element. The
   * list is null until it is set.
   */
  @XStreamAlias("preise")
  private List<ArtikelPreisDTO> preise;

  private Long pk;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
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

  public Boolean getAutoZuordnung() {
    return autoZuordnung;
  }

  public void setAutoZuordnung(Boolean autoZuordnung) {
    this.autoZuordnung = autoZuordnung;
  }

  public Integer getKategorie() {
    return kategorie;
  }

  public void setKategorie(Integer kategorie) {
    this.kategorie = kategorie;
  }

  public Integer getTierKategorie() {
    return tierKategorie;
  }

  public void setTierKategorie(Integer tierKategorie) {
    this.tierKategorie = tierKategorie;
  }

  public Integer getGeschlecht() {
    return geschlecht;
  }

  public void setGeschlecht(Integer geschlecht) {
    this.geschlecht = geschlecht;
  }

  public String getRasse() {
    return rasse;
  }

  public void setRasse(String rasse) {
    this.rasse = rasse;
  }

  public String getVaterRasse() {
    return vaterRasse;
  }

  public void setVaterRasse(String vaterRasse) {
    this.vaterRasse = vaterRasse;
  }

  public String getMutterRasse() {
    return mutterRasse;
  }

  public void setMutterRasse(String mutterRasse) {
    this.mutterRasse = mutterRasse;
  }

  public Integer getAlterVon() {
    return alterVon;
  }

  public void setAlterVon(Integer alterVon) {
    this.alterVon = alterVon;
  }

  public Integer getAlterBis() {
    return alterBis;
  }

  public void setAlterBis(Integer alterBis) {
    this.alterBis = alterBis;
  }

  public String getSelektionKlassen() {
    return selektionKlassen;
  }

  public void setSelektionKlassen(String selektionKlassen) {
    this.selektionKlassen = selektionKlassen;
  }

  public Boolean getBelegt() {
    return belegt;
  }

  public void setBelegt(Boolean belegt) {
    this.belegt = belegt;
  }

  public Boolean getTkPlus() {
    return tkPlus;
  }

  public void setTkPlus(Boolean tkPlus) {
    this.tkPlus = tkPlus;
  }

  public Integer getTkWocheVon() {
    return tkWocheVon;
  }

  public void setTkWocheVon(Integer tkWocheVon) {
    this.tkWocheVon = tkWocheVon;
  }

  public Integer getTkWocheBis() {
    return tkWocheBis;
  }

  public void setTkWocheBis(Integer tkWocheBis) {
    this.tkWocheBis = tkWocheBis;
  }

  public Integer getPreisermittlung() {
    return preisermittlung;
  }

  public void setPreisermittlung(Integer preisermittlung) {
    this.preisermittlung = preisermittlung;
  }

  public List<ArtikelPreisDTO> getPreise() {
    return preise;
  }

  public void setPreise(List<ArtikelPreisDTO> preise) {
    this.preise = preise;
  }

  /**
   * Two articles are equal only when this pk is non-null and matches the other's pk: pk 5 equals
   * pk 5. A null pk makes every comparison false except with the same instance.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ArtikelDTO) || getPk() == null) {
      return false;
    }
    return getPk().equals(((ArtikelDTO) o).getPk());
  }

  /**
   * Returns 0 for a null pk, which is consistent with equals because such objects equal only
   * themselves. Setting pk after insertion into a hash-based collection changes the hash.
   */
  @Override
  public int hashCode() {
    return getPk() == null ? 0 : getPk().hashCode();
  }

  public Long getPk() {
    return pk;
  }

  public void setPk(Long pk) {
    this.pk = pk;
  }

  /**
   * Returns the bezeichnung as it is, which may be null.
   */
  @Override
  public String toString() {
    return getBezeichnung();
  }

}

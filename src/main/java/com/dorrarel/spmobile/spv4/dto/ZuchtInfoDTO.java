/*
 * Holds a flat set of BigDecimal figures for one record plus two Long keys, each figure carrying
 * an XStream alias equal to its field name. Nothing is computed: every getter returns the stored
 * reference and every setter overwrites it, with no validation, rounding or checks between fields.
 * Three figures start at BigDecimal.ZERO and all others at null, so a fresh object mixes zeros and
 * nulls and readers have to handle both. Equality is Object identity, and Java serialization is
 * pinned by a fixed serialVersionUID.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("zuchtInfo")
public class ZuchtInfoDTO implements Serializable {

    /**
     * Fixes the Java serialization version. Changing it makes previously serialized instances fail
     * to load with InvalidClassException.
     */
    private static final long serialVersionUID = 4725292106038094659L;

    /**
     * Starts as null, like every figure below unless marked otherwise, so getGzw returns null on a
     * freshly built object until setGzw runs.
     */
    @XStreamAlias("gzw")
    private BigDecimal gzw = null;

    @XStreamAlias("gzwms")
    private BigDecimal gzwms = null;

    @XStreamAlias("gzwzl")
    private BigDecimal gzwzl = null;

    @XStreamAlias("nzwTgz")
    private BigDecimal nzwTgz = null;

    @XStreamAlias("nzwFv")
    private BigDecimal nzwFv = null;

    @XStreamAlias("nzwMfa")
    private BigDecimal nzwMfa = null;

    /**
     * Starts at BigDecimal.ZERO instead of null. nkpFbz and izkf are the only other fields set
     * this way, so on a fresh object these three read as zero while the rest read as null.
     */
    @XStreamAlias("nzwFbz")
    private BigDecimal nzwFbz = BigDecimal.ZERO;

    @XStreamAlias("nzwImf")
    private BigDecimal nzwImf = null;

    @XStreamAlias("nzwLgf")
    private BigDecimal nzwLgf = null;

    @XStreamAlias("nzwAgf")
    private BigDecimal nzwAgf = null;

    @XStreamAlias("nzwKl")
    private BigDecimal nzwKl = null;

    @XStreamAlias("nzwKafl")
    private BigDecimal nzwKafl = null;

    @XStreamAlias("nzwNd")
    private BigDecimal nzwNd = null;

    /**
     * The nkp fields below are stored apart from the nzw fields above that share a suffix. Setting
     * nkpTgz, for example, leaves nzwTgz unchanged.
     */
    @XStreamAlias("nkpEin")
    private BigDecimal nkpEin = null;

    @XStreamAlias("nkpAus")
    private BigDecimal nkpAus = null;

    @XStreamAlias("nkpFv")
    private BigDecimal nkpFv = null;

    @XStreamAlias("nkpTgz")
    private BigDecimal nkpTgz = null;

    @XStreamAlias("nkpMfa")
    private BigDecimal nkpMfa = null;

    /**
     * Zero by default, like nzwFbz.
     */
    @XStreamAlias("nkpFbz")
    private BigDecimal nkpFbz = BigDecimal.ZERO;

    @XStreamAlias("nkpImf")
    private BigDecimal nkpImf = null;

    @XStreamAlias("nkpKl")
    private BigDecimal nkpKl = null;

    @XStreamAlias("nkpFfl")
    private BigDecimal nkpFfl = null;

    @XStreamAlias("nkpKf")
    private BigDecimal nkpKf = null;

    @XStreamAlias("tinpr")
    private BigDecimal tinpr = null;

    @XStreamAlias("tgprz")
    private BigDecimal tgprz = null;

    /**
     * Zero by default, the third such field after nzwFbz and nkpFbz.
     */
    @XStreamAlias("izkf")
    private BigDecimal izkf = BigDecimal.ZERO;

    @XStreamAlias("gzwF")
    private BigDecimal gzwF = null;

    @XStreamAlias("gzwExt")
    private BigDecimal gzwExt = null;

    @XStreamAlias("nzwTropfSft")
    private BigDecimal nzwTropfSft = null;

    @XStreamAlias("nzwHbWinkel")
    private BigDecimal nzwHbWinkel = null;

    @XStreamAlias("nzwHbFessel")
    private BigDecimal nzwHbFessel = null;

    @XStreamAlias("nzwRoehrb")
    private BigDecimal nzwRoehrb = null;

    @XStreamAlias("nzwHbStellung")
    private BigDecimal nzwHbStellung = null;

    @XStreamAlias("nzwVbStellung")
    private BigDecimal nzwVbStellung = null;

    @XStreamAlias("nzwKlauen")
    private BigDecimal nzwKlauen = null;

    /**
     * Independent of gzw. Both are stored as given, and nothing in this class keeps them in step.
     */
    @XStreamAlias("praezGzw")
    private BigDecimal praezGzw = null;

    @XStreamAlias("gzwMi")
    private BigDecimal gzwMi = null;

    @XStreamAlias("praezGzwMi")
    private BigDecimal praezGzwMi = null;

    /**
     * A separate field from nzwLgf with its own XML element. The same holds for nzwAgf2, nzwAuf2
     * and nzwMfa2 against their unnumbered counterparts.
     */
    @XStreamAlias("nzwLgf2")
    private BigDecimal nzwLgf2 = null;

    @XStreamAlias("nzwAgf2")
    private BigDecimal nzwAgf2 = null;

    @XStreamAlias("nzwAuf")
    private BigDecimal nzwAuf = null;

    @XStreamAlias("nzwAuf2")
    private BigDecimal nzwAuf2 = null;

    @XStreamAlias("nzwZitzen")
    private BigDecimal nzwZitzen = null;

    @XStreamAlias("nzwGesaeuge")
    private BigDecimal nzwGesaeuge = null;

    /**
     * Distinct from nzwTgz; each has its own alias, getter and setter.
     */
    @XStreamAlias("nzwTgzSt")
    private BigDecimal nzwTgzSt = null;

    @XStreamAlias("nzwUs")
    private BigDecimal nzwUs = null;

    @XStreamAlias("nzwMd")
    private BigDecimal nzwMd = null;

    @XStreamAlias("nzwPh")
    private BigDecimal nzwPh = null;

    @XStreamAlias("nzwHoehe")
    private BigDecimal nzwHoehe = null;

    /**
     * Distinct from nzwMfa and nzwMfa2; all three are set independently.
     */
    @XStreamAlias("nzwMfaBauch")
    private BigDecimal nzwMfaBauch = null;

    @XStreamAlias("nzwMfa2")
    private BigDecimal nzwMfa2 = null;

    @XStreamAlias("nzwSkl")
    private BigDecimal nzwSkl = null;

    /**
     * pk and pkSau have no XStream alias, so XStream writes them under their field names. Both
     * stay null until set.
     */
    private Long pk;
    private Long pkSau;

    /**
     * Returns the stored reference. BigDecimal is immutable, so a caller cannot change this field
     * through it. BigDecimal.equals treats 1.5 and 1.50 as different, while compareTo treats them
     * as equal.
     */
    public BigDecimal getGzw() {
        return gzw;
    }

    /**
     * Stores the value with its scale unchanged: new BigDecimal("1.50") keeps scale 2, so
     * getGzw().toString() gives "1.50". Null is accepted and clears the field.
     */
    public void setGzw(BigDecimal gzw) {
        this.gzw = gzw;
    }

    public BigDecimal getGzwms() {
        return gzwms;
    }

    public void setGzwms(BigDecimal gzwms) {
        this.gzwms = gzwms;
    }

    public BigDecimal getGzwzl() {
        return gzwzl;
    }

    public void setGzwzl(BigDecimal gzwzl) {
        this.gzwzl = gzwzl;
    }

    public BigDecimal getNzwTgz() {
        return nzwTgz;
    }

    public void setNzwTgz(BigDecimal nzwTgz) {
        this.nzwTgz = nzwTgz;
    }

    public BigDecimal getNzwFv() {
        return nzwFv;
    }

    public void setNzwFv(BigDecimal nzwFv) {
        this.nzwFv = nzwFv;
    }

    public BigDecimal getNzwMfa() {
        return nzwMfa;
    }

    public void setNzwMfa(BigDecimal nzwMfa) {
        this.nzwMfa = nzwMfa;
    }

    /**
     * Returns zero rather than null on a fresh object, until setNzwFbz stores something else.
     */
    public BigDecimal getNzwFbz() {
        return nzwFbz;
    }

    /**
     * Passing null here replaces the zero default, after which getNzwFbz returns null.
     */
    public void setNzwFbz(BigDecimal nzwFbz) {
        this.nzwFbz = nzwFbz;
    }

    public BigDecimal getNzwImf() {
        return nzwImf;
    }

    public void setNzwImf(BigDecimal nzwImf) {
        this.nzwImf = nzwImf;
    }

    public BigDecimal getNzwLgf() {
        return nzwLgf;
    }

    public void setNzwLgf(BigDecimal nzwLgf) {
        this.nzwLgf = nzwLgf;
    }

    public BigDecimal getNzwAgf() {
        return nzwAgf;
    }

    public void setNzwAgf(BigDecimal nzwAgf) {
        this.nzwAgf = nzwAgf;
    }

    public BigDecimal getNzwKl() {
        return nzwKl;
    }

    public void setNzwKl(BigDecimal nzwKl) {
        this.nzwKl = nzwKl;
    }

    public BigDecimal getNzwKafl() {
        return nzwKafl;
    }

    public void setNzwKafl(BigDecimal nzwKafl) {
        this.nzwKafl = nzwKafl;
    }

    public BigDecimal getNzwNd() {
        return nzwNd;
    }

    public void setNzwNd(BigDecimal nzwNd) {
        this.nzwNd = nzwNd;
    }

    public BigDecimal getNkpEin() {
        return nkpEin;
    }

    public void setNkpEin(BigDecimal nkpEin) {
        this.nkpEin = nkpEin;
    }

    public BigDecimal getNkpAus() {
        return nkpAus;
    }

    public void setNkpAus(BigDecimal nkpAus) {
        this.nkpAus = nkpAus;
    }

    public BigDecimal getNkpFv() {
        return nkpFv;
    }

    public void setNkpFv(BigDecimal nkpFv) {
        this.nkpFv = nkpFv;
    }

    public BigDecimal getNkpTgz() {
        return nkpTgz;
    }

    public void setNkpTgz(BigDecimal nkpTgz) {
        this.nkpTgz = nkpTgz;
    }

    public BigDecimal getNkpMfa() {
        return nkpMfa;
    }

    public void setNkpMfa(BigDecimal nkpMfa) {
        this.nkpMfa = nkpMfa;
    }

    /**
     * Has the same zero default as getNzwFbz.
     */
    public BigDecimal getNkpFbz() {
        return nkpFbz;
    }

    /**
     * Null replaces the zero default, as in setNzwFbz.
     */
    public void setNkpFbz(BigDecimal nkpFbz) {
        this.nkpFbz = nkpFbz;
    }

    public BigDecimal getNkpImf() {
        return nkpImf;
    }

    public void setNkpImf(BigDecimal nkpImf) {
        this.nkpImf = nkpImf;
    }

    public BigDecimal getNkpKl() {
        return nkpKl;
    }

    public void setNkpKl(BigDecimal nkpKl) {
        this.nkpKl = nkpKl;
    }

    public BigDecimal getNkpFfl() {
        return nkpFfl;
    }

    public void setNkpFfl(BigDecimal nkpFfl) {
        this.nkpFfl = nkpFfl;
    }

    public BigDecimal getNkpKf() {
        return nkpKf;
    }

    public void setNkpKf(BigDecimal nkpKf) {
        this.nkpKf = nkpKf;
    }

    public BigDecimal getTinpr() {
        return tinpr;
    }

    public void setTinpr(BigDecimal tinpr) {
        this.tinpr = tinpr;
    }

    public BigDecimal getTgprz() {
        return tgprz;
    }

    public void setTgprz(BigDecimal tgprz) {
        this.tgprz = tgprz;
    }

    /**
     * Returns zero on a fresh object unless setIzkf has run.
     */
    public BigDecimal getIzkf() {
        return izkf;
    }

    /**
     * Null replaces the zero default here too, so getIzkf then returns null.
     */
    public void setIzkf(BigDecimal izkf) {
        this.izkf = izkf;
    }

    public BigDecimal getGzwF() {
        return gzwF;
    }

    public void setGzwF(BigDecimal gzwF) {
        this.gzwF = gzwF;
    }

    public BigDecimal getGzwExt() {
        return gzwExt;
    }

    public void setGzwExt(BigDecimal gzwExt) {
        this.gzwExt = gzwExt;
    }

    public BigDecimal getNzwTropfSft() {
        return nzwTropfSft;
    }

    public void setNzwTropfSft(BigDecimal nzwTropfSft) {
        this.nzwTropfSft = nzwTropfSft;
    }

    public BigDecimal getNzwHbWinkel() {
        return nzwHbWinkel;
    }

    public void setNzwHbWinkel(BigDecimal nzwHbWinkel) {
        this.nzwHbWinkel = nzwHbWinkel;
    }

    public BigDecimal getNzwHbFessel() {
        return nzwHbFessel;
    }

    public void setNzwHbFessel(BigDecimal nzwHbFessel) {
        this.nzwHbFessel = nzwHbFessel;
    }

    public BigDecimal getNzwRoehrb() {
        return nzwRoehrb;
    }

    public void setNzwRoehrb(BigDecimal nzwRoehrb) {
        this.nzwRoehrb = nzwRoehrb;
    }

    public BigDecimal getNzwHbStellung() {
        return nzwHbStellung;
    }

    public void setNzwHbStellung(BigDecimal nzwHbStellung) {
        this.nzwHbStellung = nzwHbStellung;
    }

    public BigDecimal getNzwVbStellung() {
        return nzwVbStellung;
    }

    public void setNzwVbStellung(BigDecimal nzwVbStellung) {
        this.nzwVbStellung = nzwVbStellung;
    }

    public BigDecimal getNzwKlauen() {
        return nzwKlauen;
    }

    public void setNzwKlauen(BigDecimal nzwKlauen) {
        this.nzwKlauen = nzwKlauen;
    }

    public BigDecimal getPraezGzw() {
        return praezGzw;
    }

    public void setPraezGzw(BigDecimal praezGzw) {
        this.praezGzw = praezGzw;
    }

    public BigDecimal getGzwMi() {
        return gzwMi;
    }

    public void setGzwMi(BigDecimal gzwMi) {
        this.gzwMi = gzwMi;
    }

    public BigDecimal getPraezGzwMi() {
        return praezGzwMi;
    }

    public void setPraezGzwMi(BigDecimal praezGzwMi) {
        this.praezGzwMi = praezGzwMi;
    }

    public BigDecimal getNzwLgf2() {
        return nzwLgf2;
    }

    public void setNzwLgf2(BigDecimal nzwLgf2) {
        this.nzwLgf2 = nzwLgf2;
    }

    public BigDecimal getNzwAgf2() {
        return nzwAgf2;
    }

    public void setNzwAgf2(BigDecimal nzwAgf2) {
        this.nzwAgf2 = nzwAgf2;
    }

    public BigDecimal getNzwAuf() {
        return nzwAuf;
    }

    public void setNzwAuf(BigDecimal nzwAuf) {
        this.nzwAuf = nzwAuf;
    }

    public BigDecimal getNzwAuf2() {
        return nzwAuf2;
    }

    public void setNzwAuf2(BigDecimal nzwAuf2) {
        this.nzwAuf2 = nzwAuf2;
    }

    public BigDecimal getNzwZitzen() {
        return nzwZitzen;
    }

    public void setNzwZitzen(BigDecimal nzwZitzen) {
        this.nzwZitzen = nzwZitzen;
    }

    public BigDecimal getNzwGesaeuge() {
        return nzwGesaeuge;
    }

    public void setNzwGesaeuge(BigDecimal nzwGesaeuge) {
        this.nzwGesaeuge = nzwGesaeuge;
    }

    public BigDecimal getNzwTgzSt() {
        return nzwTgzSt;
    }

    public void setNzwTgzSt(BigDecimal nzwTgzSt) {
        this.nzwTgzSt = nzwTgzSt;
    }

    public BigDecimal getNzwUs() {
        return nzwUs;
    }

    public void setNzwUs(BigDecimal nzwUs) {
        this.nzwUs = nzwUs;
    }

    public BigDecimal getNzwMd() {
        return nzwMd;
    }

    public void setNzwMd(BigDecimal nzwMd) {
        this.nzwMd = nzwMd;
    }

    public BigDecimal getNzwPh() {
        return nzwPh;
    }

    public void setNzwPh(BigDecimal nzwPh) {
        this.nzwPh = nzwPh;
    }

    public BigDecimal getNzwHoehe() {
        return nzwHoehe;
    }

    public void setNzwHoehe(BigDecimal nzwHoehe) {
        this.nzwHoehe = nzwHoehe;
    }

    public BigDecimal getNzwMfaBauch() {
        return nzwMfaBauch;
    }

    public void setNzwMfaBauch(BigDecimal nzwMfaBauch) {
        this.nzwMfaBauch = nzwMfaBauch;
    }

    public BigDecimal getNzwMfa2() {
        return nzwMfa2;
    }

    public void setNzwMfa2(BigDecimal nzwMfa2) {
        this.nzwMfa2 = nzwMfa2;
    }

    public BigDecimal getNzwSkl() {
        return nzwSkl;
    }

    public void setNzwSkl(BigDecimal nzwSkl) {
        this.nzwSkl = nzwSkl;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    /**
     * Returned as stored; this class never derives it from pk or checks it against pk.
     */
    public Long getPkSau() {
        return pkSau;
    }

    public void setPkSau(Long pkSau) {
        this.pkSau = pkSau;
    }

}

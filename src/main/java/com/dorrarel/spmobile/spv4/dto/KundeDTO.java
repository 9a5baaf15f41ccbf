/*
 * Holds a sale's customer as exchanged with the server through XStream aliases, plus a pk for the
 * local row. All fields are nullable wrappers or Strings. Without an equals of its own, two
 * customer objects are equal only when they are the same instance, and toString supplies the text
 * shown in the customer field.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * A customer of a sale. Inside KundenListeDTO the entries are named "kunde" as well.
 */
@XStreamAlias("kunde")
public class KundeDTO implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 8086917534533952299L;

	@XStreamAlias("id")
	private Long id;

	/**
	 * A customer number is an Integer, so it can be absent; it is not used as the key here.
	 */
	@XStreamAlias("nummer")
	private Integer nummer;

	@XStreamAlias("name")
	private String name;

	@XStreamAlias("adresse")
	private String adresse;

	@XStreamAlias("plz")
	private String plz;

	@XStreamAlias("ort")
	private String ort;

	@XStreamAlias("kfzKennzeichen")
	private String kfzKennzeichen;

	/**
	 * Boolean rather than boolean, so it can stay null when the column or element is missing.
	 * Callers unbox it directly.
	 */
	@XStreamAlias("betriebsKunde")
	private Boolean betriebsKunde;

	/**
	 * Local row key with no alias, separate from the server's id; a customer not yet stored has
	 * none.
	 */
	private Long pk;

	public KundeDTO() {
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getPlz() {
		return plz;
	}

	public void setPlz(String plz) {
		this.plz = plz;
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public String getKfzKennzeichen() {
		return kfzKennzeichen;
	}

	public void setKfzKennzeichen(String kfzKennzeichen) {
		this.kfzKennzeichen = kfzKennzeichen;
	}

	public Boolean getBetriebsKunde() {
		return betriebsKunde;
	}

	public void setBetriebsKunde(Boolean betriebsKunde) {
		this.betriebsKunde = betriebsKunde;
	}

	public Long getPk() {
		return pk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	/**
	 * The customer field is an AutoCompleteTextView: a picked suggestion is written into it as
	 * this string, so it gives the name alone, as VerkaufActivity shows a stored customer.
	 */
	@Override
	public String toString() {
		// A customer without a name yields an empty string, so the field is cleared rather than
		// showing the text null.
		return name != null ? name : "";
	}

}

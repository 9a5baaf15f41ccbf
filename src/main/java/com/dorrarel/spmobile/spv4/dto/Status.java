/*
 * Pairs a numeric status code with its display text for a filter. The constants define the fixed
 * pairs from ALLE (0) through NEU (4). equals compares only the code, and toString returns the
 * text, so wherever the object is turned into a string it shows bezeichnung.
 */
package com.dorrarel.spmobile.spv4.dto;

/**
 * Modellklasse für einen Status (Filter).
 *
 */
public class Status {

    public static final String STATUS_TEXT_ALLE = "ALLE";

    /**
     * Status-Code für den Filter, der dem Status-Text entspricht.
     */
    public static final Integer STATUS_ALLE = 0;

    public static final String STATUS_TEXT_LEER = "LEER";
    public static final Integer STATUS_LEER = 1;

    public static final String STATUS_TEXT_BELEGT = "BELEGT";
    public static final Integer STATUS_BELEGT = 2;

    public static final String STATUS_TEXT_SAEUGEND = "SÄUGEND";
    public static final Integer STATUS_SAEUGEND = 3;

    public static final String STATUS_TEXT_NEU = "NEU";
    public static final Integer STATUS_NEU = 4;

    /**
     * Status-Code (z.B. 0 für Filter 'Alle')
     */
    private Integer code;

    /**
     * Anzuzeigender Status-Text
     */
    private String bezeichnung;

    /**
     * Stores both arguments as given, with no check that the code fits the text, e.g. new
     * Status(STATUS_LEER, STATUS_TEXT_ALLE) is accepted.
     */
    public Status(Integer code, String text) {
        this.code = code;
        this.bezeichnung = text;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String text) {
        this.bezeichnung = text;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares codes only, so Status(2, "x") equals Status(2, "BELEGT"). The argument is cast
        // straight to Status and this code is dereferenced, so callers must pass a Status and the
        // code must be non-null.
        return this.getCode().equals(((Status) obj).getCode());
    }

    @Override
    public String toString() {
        return bezeichnung;
    }
}

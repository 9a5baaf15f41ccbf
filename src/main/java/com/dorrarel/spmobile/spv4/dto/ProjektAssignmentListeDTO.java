/*
 * Data document that carries the recorded values for project criteria in two lists, one of plain
 * value assignments and one of detail assignments. Each list is written under its own wrapping
 * element, named by its alias.
 */
package com.dorrarel.spmobile.spv4.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("data")
public class ProjektAssignmentListeDTO implements Serializable {

	private static final long serialVersionUID = -5672554012312491750L;
	@XStreamAlias("projektKriteriumAssignments")
	private List<ProjektKriteriumAssignDTO> kriteriumAssignments;
	@XStreamAlias("projektKriteriumDetailAssignments")
	private List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments;

	/**
	 * Both lists start empty, so the getters return a list before anything is set.
	 */
	public ProjektAssignmentListeDTO() {
		this.kriteriumAssignments = new ArrayList<ProjektKriteriumAssignDTO>();
		this.kriteriumDetailAssignments = new ArrayList<ProjektKriteriumDetailAssignDTO>();
	}

	public List<ProjektKriteriumAssignDTO> getKriteriumAssignments() {
		return kriteriumAssignments;
	}

	/**
	 * Replaces the list wholesale; passing null makes the getter return null.
	 */
	public void setKriteriumAssignments(List<ProjektKriteriumAssignDTO> kriteriumAssignments) {
		this.kriteriumAssignments = kriteriumAssignments;
	}

	public List<ProjektKriteriumDetailAssignDTO> getKriteriumDetailAssignments() {
		return kriteriumDetailAssignments;
	}

	public void setKriteriumDetailAssignments(List<ProjektKriteriumDetailAssignDTO> kriteriumDetailAssignments) {
		this.kriteriumDetailAssignments = kriteriumDetailAssignments;
	}
}

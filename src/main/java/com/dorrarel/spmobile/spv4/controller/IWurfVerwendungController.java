package com.dorrarel.spmobile.spv4.controller;

import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

/**
 * Hooks around creating or changing a Belegung or Wurf. Each method may throw BusinessException to
 * reject the object. Implementations may also change the object in place, for example in
 * preExecute before it is stored or in postExecute after it has been changed.
 */
public interface IWurfVerwendungController {

    /**
     * Methode zur Durchführung aktionen nach der Erzeugung bzw. Änderung des BelegungDTO-Objektes
     * z. B. Prüfungen oder Hintergrundänderungen
     *
     * @param belegungDTO
     */
    public void postExecute(BelegungDTO belegungDTO) throws BusinessException;

    /**
     * Methode zur Durchführung aktionen nach der Erzeugung bzw. Änderung des WurfDTO-Objektes
     * z. B. Prüfungen oder Hintergrundänderungen
     *
     * @param wurfDTO
     */
    public void postExecute(WurfDTO wurfDTO) throws BusinessException;

    /**
     * Methode zur Durchführung aktionen vor der Erzeugung bzw. Änderung des BelegungDTO-Objektes
     * z. B. Prüfungen oder Hintergrundänderungen
     *
     * @param belegungDTO
     */
    public void preExecute(BelegungDTO belegungDTO) throws BusinessException;

    /**
     * Methode zur Durchführung aktionen vor der Erzeugung bzw. Änderung des WurfDTO-Objektes
     * z. B. Prüfungen oder Hintergrundänderungen
     *
     * @param wurfDTO
     */
    public void preExecute(WurfDTO wurfDTO) throws BusinessException;

    /**
     * Methode zur Validierung des BelegungDTO-Objektes
     * @param belegungDTO
     * @throws BusinessException
     */
    public void validate(BelegungDTO belegungDTO) throws BusinessException;

    /**
     * Methode zur Validierung des WurfDTO-Objektes
     * @param wurfDTO
     * @throws BusinessException
     */
    public void validate(WurfDTO wurfDTO) throws BusinessException;
}

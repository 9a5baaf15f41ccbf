/*
 * Checks that a vet Behandlung, or every Behandlung of a block, has its mandatory fields. On the
 * first gap it throws a BusinessException with a localized message. The decorator overload picks
 * either the single Behandlung or the block's map values and passes each one to the DTO overload.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.decorator.VetBehandlungDecorator;
import com.dorrarel.spmobile.spv4.dto.VetBehandlungDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class VetBehandlungUtil {

    public static void validate(Context context, VetBehandlungDecorator decorator)
            throws BusinessException {
        // Without a block only the decorator's single Behandlung is checked. With a block, the
        // map's Behandlungen are checked in the map's iteration order, and the first failing one
        // ends the loop.
        if (decorator.getBehandlungsBlock() == null) {
            validate(context, decorator.getBehandlung());
        } else {
            for (VetBehandlungDTO behandlung : decorator.getBlockBehandlungen().values()) {
                validate(context, behandlung);
            }
        }
    }

    /**
     * Fields are checked in a fixed order, so the message names only the first missing one.
     */
    public static void validate(Context context, VetBehandlungDTO behandlung)
            throws BusinessException {
        if (behandlung.getDatum() == null) {
            throw new BusinessException(context.getString(R.string.error_behandlung_datum_mandatory));
        }

        // A duration that convertZeroToNull maps to null counts as missing.
        if (NumberUtil.convertZeroToNull(behandlung.getDauer()) == null) {
            throw new BusinessException(context.getString(R.string.error_behandlung_dauer_mandatory));
        }

        // KzAnwender 0 requires an Anwender and 1 requires a TierarztId; any other value requires
        // neither.
        if (behandlung.getKzAnwender().equals(0) && (behandlung.getAnwender() == null)) {
            throw new BusinessException(context.getString(R.string.error_behandlung_anwender_mandatory));
        }

        if (behandlung.getKzAnwender().equals(1) && (behandlung.getTierarztId() == null)) {
            throw new BusinessException(context.getString(R.string.error_behandlung_tierarzt_mandatory));
        }

        if (behandlung.getMedikamentId() == null) {
            throw new BusinessException(context.getString(R.string.error_behandlung_medikament_mandatory));
        }

        // The Dosierung and Wartezeit messages insert the Medikament's Bezeichnung, looked up by
        // the id checked just above.
        if (behandlung.getDosierung() == null) {
            VetMedikamentDTO medikament = DataUtil.getVetMedikamentById(behandlung.getMedikamentId());
            throw new BusinessException(
                    context.getString(R.string.error_behandlung_dosierung_mandatory, medikament.getBezeichnung()));
        }

        if (behandlung.getWartezeit() == null) {
            VetMedikamentDTO medikament = DataUtil.getVetMedikamentById(behandlung.getMedikamentId());
            throw new BusinessException(
                    context.getString(R.string.error_behandlung_wartezeit_mandatory, medikament.getBezeichnung()));
        }
    }
}

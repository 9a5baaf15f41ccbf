/*
 * Activities implementing this record a history entry through writeHistory.
 */
package com.dorrarel.spmobile;

import com.dorrarel.spmobile.exceptions.BusinessException;

public interface IHistoryActivity {
    void writeHistory() throws BusinessException;
}

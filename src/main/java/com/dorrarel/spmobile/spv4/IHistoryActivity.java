/*
 * Declares writeHistory, which takes any object and may throw BusinessException.
 */
package com.dorrarel.spmobile.spv4;

import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public interface IHistoryActivity
{
	public void writeHistory(Object classObj) throws BusinessException;
}

/*
 * Validation contract over a value of type T that reports through a Handler, with a separate
 * commitWarning step.
 */
package com.dorrarel.spmobile.common;

import android.content.Context;
import android.os.Handler;

public interface IValidatorEntry<T> {
	void validate(Context applicationContext, T clazz, final Handler callbackHandler);
	void commitWarning();
}

// Stand-in for a class ACRA 4.9.2 needs that no served package holds (the hidden framework
// interface com.android.internal.util.Predicate, absent from android-all 15).
package com.android.internal.util;

public interface Predicate<T> {
	boolean apply(T t);
}

/* Stand-in for the hidden framework interface com.android.internal.util.Predicate, which Fresco 0.9.0
 * (CountingMemoryCache, AndroidPredicates) uses and which SDK 35 no longer has: a test on a value. */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}

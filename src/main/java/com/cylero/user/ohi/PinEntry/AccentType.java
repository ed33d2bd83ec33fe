/*
 * Declares an empty marker annotation that the compiler discards, since its retention is
 * source-only.
 */
package com.cylero.user.ohi.PinEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccentType {
}

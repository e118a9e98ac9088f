/*
 * Holds two fixed integer constants that other code can refer to by name.
 */
package com.renvoro;

public final class ResourceIds {
    public static final int firstResId = 2131296485;
    public static final int secondResId = 2131296807;
}

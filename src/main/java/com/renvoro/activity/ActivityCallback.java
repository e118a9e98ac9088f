package com.renvoro.activity;

import c.o.u.d_2;

/**
 * Listener that holds the function object it was created with.
 */
public final class ActivityCallback implements d_2.c_2 {
    private final e.x.c.a delegate;
    /**
     * Keeps the given delegate as passed, with no null check.
     */
    public ActivityCallback(e.x.c.a delegate) {
        this.delegate = delegate;
    }


}

package com.renvoro.activity;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Listener that holds the function object it was created with.
 */
public final class ActivityCallback implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0<Boolean> delegate;
    /**
     * Keeps the given delegate as passed, with no null check.
     */
    public ActivityCallback(Function0<Boolean> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onNavigateUp() {
        return delegate.invoke();
    }
}

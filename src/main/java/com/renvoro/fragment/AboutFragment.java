package com.renvoro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renvoro.databinding.FragmentAboutBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class AboutFragment extends Fragment {
    private FragmentAboutBinding binding;
    private HashMap viewCache;

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that span.
     */
    private final FragmentAboutBinding getBinding() {
        return Objects.requireNonNull(this.binding);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache and the binding are cleared here, so no destroyed view stays referenced.
        this.clearViewCache();
        this.binding = null;
    }

    public void clearViewCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = FragmentAboutBinding.inflate(layoutInflater, viewGroup, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }
}

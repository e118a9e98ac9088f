/*
 * Turns a binding layout into its generated binding object. DataBindingUtil first reads a view's
 * root tag through getLayoutId to learn the layout id, then asks getDataBinder for the matching
 * Impl class. A null or zero at either step means the view is not a binding layout. Only
 * single-root layouts are mapped.
 */
package androidx.databinding;

import android.view.View;

import com.renvoro.R;
import com.renvoro.databinding.CanvasFragmentBindingImpl;
import com.renvoro.databinding.FragmentAboutBindingImpl;
import com.renvoro.databinding.ToolbarBindingImpl;

/**
 * The app's binder mapper, which a data binding build generates: maps each binding layout (by id,
 * or by its root tag) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Three layouts are known, and any other id falls through to null.
        if (layoutId == R.layout.fragment_canvas) {
            return new CanvasFragmentBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_about) {
            return new FragmentAboutBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.toolbar) {
            return new ToolbarBindingImpl(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts with several root views are not mapped, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Maps a root tag to its layout id; an unknown tag gives 0, which is never a valid
        // resource id.
        switch (tag) {
            case "layout/fragment_canvas_0":
                return R.layout.fragment_canvas;
            case "layout/fragment_about_0":
                return R.layout.fragment_about;
            case "layout/toolbar_0":
                return R.layout.toolbar;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

/*
 * Builds a fragment's view from getLayoutId(), binds ButterKnife fields to it, then hands it to
 * onBindView once the fragment has it; the binding is released when the view goes away.
 */
package com.allara.latte.delegates;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A screen: its view comes from getLayoutId() (a layout id or a ready View), is bound with ButterKnife and handed to
 * onBindView.
 */
public abstract class BaseDelegate extends SupportFragment {

    private Unbinder mUnbinder = null;

    /**
     * @return an Integer layout id, or a View built in code
     */
    public abstract Object getLayoutId();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Object layout = getLayoutId();
        final View rootView;
        // A layout id is inflated without attaching to container, since the fragment manager adds
        // the returned view itself; any other return type is rejected.
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("getLayoutId() must return a layout id or a View");
        }
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so ButterKnife fields are already bound when subclasses use
        // them.
        onBindView(savedInstanceState, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binder makes a second destroy of the same view a no-op.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}

/*
 * Base fragment that fixes the setup order for subclasses. onCreateView saves the context, gets
 * the root view from the subclass, binds ButterKnife fields to it, then calls initBundle,
 * initView, initListener and initData in that order. The bindings are released in onDestroyView
 * before the superclass call.
 */
package com.fentavo.mobile.metting.meeting_android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;
    protected Context mContext;

    protected View view;

    /**
     * Despite its name, this must return the inflated root View itself, since that View is passed
     * to ButterKnife.bind and returned from onCreateView.
     */
    protected abstract View getLayoutResId();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        view = getLayoutResId();

        // Binding comes before the init hooks, so @BindView fields are already set when initView
        // runs.
        unbinder = ButterKnife.bind(this, view);

        initBundle();
        initView();
        initListener();
        initData();

        return view;
    }


    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

}

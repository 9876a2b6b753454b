/*
 * Guide page for choosing a default theme. Once the view exists, it sets up a two-column grid
 * backed by ThemeRecyclerAdapter and then starts SelectDefaultThemePresenter, which supplies the
 * list through showThemes. Unlike the other guide pages, it does not subscribe to the event bus,
 * so only presenter calls change what it shows.
 */
package com.jalrazo.currencyconverter.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseFragment;
import com.jalrazo.currencyconverter.theme.adapter.ThemeRecyclerAdapter;
import com.jalrazo.currencyconverter.theme.bean.Theme;

import guideview.SelectDefaultThemeView;

import guidepresenter.SelectDefaultThemePresenter;

import java.util.List;

public class SelectDefaultThemeFragment extends BaseFragment implements SelectDefaultThemeView {

    private RecyclerView recyclerView;

    private ThemeRecyclerAdapter adapter;

    private SelectDefaultThemePresenter presenter;

    public SelectDefaultThemeFragment() {

    }

    /**
     * Views are set up before the presenter, so a showThemes call made during start finds the
     * adapter in place.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SelectDefaultThemePresenter(this);
        presenter.start();
    }

    private void initViews() {
        recyclerView = requireView().findViewById(R.id.theme_list_recycler_view);
        // Two columns; themes fill the grid row by row, so five themes take three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeRecyclerAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public static SelectDefaultThemeFragment newInstance() {
        return new SelectDefaultThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_select_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void showThemes(List<Theme> themes) {
        adapter.setThemes(themes);
    }
}

/*
 * Startup screen that sets the launcher layout and then hands control to a LauncherPresenter with
 * this activity as its view; the presenter is kept only in a local variable.
 */
package com.jalrazo.currencyconverter.launcher;

import android.os.Bundle;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;

import launcherview.LauncherView;

import launcherpresenter.LauncherPresenter;

public class LauncherActivity extends BaseActivity implements LauncherView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
        loadData();
    }

    private void loadData() {
        LauncherPresenter presenter = new LauncherPresenter(this);
        presenter.start();
    }

    private void initView() {
        setContentView(R.layout.activity_launcher);
    }

}

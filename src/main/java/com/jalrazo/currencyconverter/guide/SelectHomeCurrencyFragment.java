/*
 * Guide page showing the chosen home currency as a flag and a code. A tap on the currency area
 * goes to the presenter by view id. CurrencySelectedEvents from the bus go to the presenter too,
 * and it answers through setCode and setFlag. Bus registration happens in onCreateView and is
 * undone in onDestroyView.
 */
package com.jalrazo.currencyconverter.guide;

import currencyevent.CurrencySelectedEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseFragment;

import guideview.SelectHomeCurrencyView;

import guidepresenter.SelectHomeCurrencyPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;

public class SelectHomeCurrencyFragment extends BaseFragment implements SelectHomeCurrencyView {
    private SelectHomeCurrencyPresenter presenter;
    private ImageView flagView;
    private TextView codeView;

    /**
     * Only the home currency layout uses this listener; the view id lets the presenter identify
     * the tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onViewClicked(view.getId());
        }
    };

    public SelectHomeCurrencyFragment() {

    }

    /**
     * The flag and code views are assigned before the presenter starts, so its first setCode and
     * setFlag calls have targets.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SelectHomeCurrencyPresenter(this);
        presenter.start();
    }

    private void initViews() {
        requireView().findViewById(R.id.home_currency_layout).setOnClickListener(clickListener);

        flagView = requireView().findViewById(R.id.home_currency_flag_view);
        codeView = requireView().findViewById(R.id.home_currency_code_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered with the view so that CurrencySelectedEvents posted from a picker row reach
        // this page; SelectCurrencyListFragment subscribes to the same event type.
        EventBusHelper.register(this);
        return inflater.inflate(R.layout.fragment_select_home_currency, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencySelectedEvent(CurrencySelectedEvent event) {
        presenter.onCurrencySelected(event);
    }

    @Override
    public void setCode(String code) {
        codeView.setText(code);
    }

    @Override
    public void setFlag(@DrawableRes int flag) {
        flagView.setImageResource(flag);
    }

    public static SelectHomeCurrencyFragment newInstance() {
        return new SelectHomeCurrencyFragment();
    }
}

/*
 * Guide page showing an ordered currency list that the user can drag to reorder and tap to change.
 * The adapter reports order changes and item selections to the presenter. A row's drag request
 * goes through dragListener to the ItemTouchHelper. CurrencySelectedEvents from the bus are
 * forwarded to the presenter. The fragment registers on the bus in onCreateView and unregisters in
 * onDestroyView. After each list update, the recycler view is padded so the rows sit vertically
 * centred.
 */
package com.jalrazo.currencyconverter.guide;

import currencyevent.CurrencySelectedEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseFragment;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.guide.adapter.CurrencyListRecyclerAdapter;

import drag.OnStartDragListener;
import drag.ScrollHelper;

import guideview.SelectCurrencyListView;

import guidepresenter.SelectCurrencyListPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;

public class SelectCurrencyListFragment extends BaseFragment implements SelectCurrencyListView {
    private RecyclerView recyclerView;

    private CurrencyListRecyclerAdapter adapter;
    private ScrollHelper itemTouchCallback;
    private ItemTouchHelper itemTouchHelper;

    private SelectCurrencyListPresenter presenter;

    /**
     * Given to the adapter at construction, before itemTouchHelper is assigned later in initViews.
     * It must stay unused until initViews finishes, or it would hand the holder to a null helper.
     */
    private OnStartDragListener dragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }
    };

    /**
     * Both adapter callbacks go unchanged to the presenter; the index and code come from the tapped
     * row.
     */
    private CurrencyListRecyclerAdapter.CurrencyItemListener adapterListener = new CurrencyListRecyclerAdapter.CurrencyItemListener() {
        @Override
        public void onOrderChanged() {
            presenter.onOrderChanged();
        }

        @Override
        public void onItemClick(int index, String code) {
            presenter.onItemSelected(index, code);
        }
    };

    public SelectCurrencyListFragment() {

    }

    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SelectCurrencyListPresenter(this);
        presenter.start();
    }

    private void initViews() {
        recyclerView = requireView().findViewById(R.id.currency_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CurrencyListRecyclerAdapter(getContext(), dragListener);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // The touch callback is built over the same adapter the list shows, and the helper is
        // attached to this recycler view.
        itemTouchCallback = new ScrollHelper(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public static SelectCurrencyListFragment newInstance() {
        return new SelectCurrencyListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered at view creation so that CurrencySelectedEvents, posted when a picker row is
        // tapped, reach this page.
        EventBusHelper.register(this);
        return inflater.inflate(R.layout.fragment_select_currency_list, container, false);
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
    public void showCurrencies(List<Currency> currencies) {
        adapter.setCurrencies(currencies);
        // The padding is set in a post so that the height is read after layout. The top padding is
        // (height - rows × 60dp) / 2, which centres the rows. For example, with a height of 1200
        // px, 3 rows and dpToPx(60) returning 180, the result is (1200 - 540) / 2 = 330.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int height = recyclerView.getHeight();
                int paddingTop = (height - currencies.size() * DisplayUtils.dpToPx(60.0F)) / 2;
                recyclerView.setPadding(0, paddingTop, 0, 0);
            }
        });
    }
}

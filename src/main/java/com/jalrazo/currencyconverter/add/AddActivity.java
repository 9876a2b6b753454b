/*
 * Sets up the currency picker: a search field, a list that can be reordered by dragging and jumped
 * through by a letter side bar, and a banner slot. Listeners pass every user action to the
 * presenter. The presenter's callbacks push the selected count to both the drag helper and the
 * adapter, and the side bar jump reads the adapter's copy. Banner loading tries one ad unit and,
 * if that fails, a second.
 */
package com.jalrazo.currencyconverter.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.adapter.AddRecyclerAdapter;
import com.jalrazo.currencyconverter.add.bean.Add;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdRequest;
import com.lzj.sidebar.SideBarLayout;

import drag.OnStartDragListener;
import drag.ScrollHelper;

import app.util.DisplayUtils;
import app.util.EditTextStyler;
import app.util.KeyboardUtils;

import theme.ThemeUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import contract.AddView;

import presentation.AddPresenter;

import java.util.List;

/**
 * Currency picker screen. AddPresenter drives the list contents, the clear button visibility and
 * the selected count through the AddView methods.
 */
public class AddActivity extends BaseActivity implements AddView {
    private EditText inputEditText;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AddRecyclerAdapter adapter;
    private ScrollHelper scrollHelper;
    private ItemTouchHelper itemTouchHelper;
    private SideBarLayout sideBarLayout;

    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private AddPresenter presenter;

    /**
     * Every click is passed on by view id, so the presenter decides what the back and clear
     * buttons do.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClick(v.getId());
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The query is trimmed and lower-cased before the search, e.g. " USD " becomes "usd".
            presenter.search(s.toString().trim().toLowerCase());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private SideBarLayout.OnSideBarLayoutListener sideBarListener = new SideBarLayout.OnSideBarLayoutListener() {
        @Override
        public void onSideBarScrollUpdateItem(String letter) {
            // Scans from the index returned by getSelectedCount() to the first item whose code
            // starts with the touched letter. The match is case sensitive. An empty list or no
            // match leaves the scroll position unchanged.
            List<Add> items = adapter.getItems();
            if (items != null && items.size() > 0) {
                int position = adapter.getSelectedCount();
                if (position < items.size()) {
                    for (; position < items.size(); position++) {
                        String code = items.get(position).getCode();
                        if (code != null && code.startsWith(letter)) {
                            // Offset 0 puts the matched row at the top of the visible list.
                            layoutManager.scrollToPositionWithOffset(position, 0);
                            break;
                        }
                    }
                }
            }
        }
    };

    private OnStartDragListener dragStarter = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            // Called from a row's handle on touch down; itemTouchHelper is assigned later in
            // initViews but is only read at touch time.
            itemTouchHelper.startDrag(holder);
        }
    };

    /**
     * Forwards single checkbox toggles, and the selection list the adapter reports when a drag
     * ends, to the presenter.
     */
    private AddRecyclerAdapter.SelectionListener selectionListener = new AddRecyclerAdapter.SelectionListener() {
        @Override
        public void onItemChecked(String code, boolean checked) {
            presenter.onItemChecked(code, checked);
        }

        @Override
        public void onItemsSelected(List<Add> items) {
            presenter.onItemsSelected(items);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * Views are built before the presenter starts, because the AddView methods it calls use
     * adapter, clearButton and scrollHelper, which exist only after initViews.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new AddPresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_add);
        findViewById(R.id.back_view).setOnClickListener(clickListener);

        inputEditText = (EditText) findViewById(R.id.input_view);
        inputEditText.setHighlightColor(ThemeUtil.getHighlightColor());
        inputEditText.addTextChangedListener(textWatcher);
        EditTextStyler.applyColor(inputEditText, ThemeUtil.getEditTextColor());

        clearButton = (ImageView) findViewById(R.id.clear_view);
        clearButton.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) findViewById(R.id.add_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives dragStarter so each row's handle can begin a drag on this
        // activity's ItemTouchHelper.
        adapter = new AddRecyclerAdapter(this, dragStarter);
        adapter.setSelectionListener(selectionListener);
        recyclerView.setAdapter(adapter);
        sideBarLayout = (SideBarLayout) findViewById(R.id.sidebar_layout);
        sideBarLayout.setSideBarLayout(sideBarListener);

        // ScrollHelper wraps the adapter as the ItemTouchHelper callback; attaching the helper to
        // the RecyclerView enables dragging rows.
        scrollHelper = new ScrollHelper(adapter);
        itemTouchHelper = new ItemTouchHelper(scrollHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // adRootLayout is the ad area, made visible only when a banner loads; adLayout is the
        // container the banner view is added to.
        adRootLayout = (RelativeLayout) findViewById(R.id.ad_root_layout);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
    }

    @Override
    public void finish() {
        super.finish();

        // The keyboard opened by the search field is hidden as the screen closes.
        KeyboardUtils.hideKeyboard(inputEditText);
    }

    @Override
    public void setItems(List<Add> items) {
        // The adapter keeps this list by reference and redraws every row.
        adapter.setItems(items);
    }

    @Override
    public void setClearVisibility(int visibility) {
        clearButton.setVisibility(visibility);
        // the button's word, in the same frame, hides with it
        ((View) clearButton.getParent()).setVisibility(visibility);
    }

    @Override
    public void setHandleHidden(boolean handleHidden) {
        // The adapter stores the flag without refreshing, so it applies only to rows bound later.
        adapter.setHandleHidden(handleHidden);
    }

    @Override
    public void setInputText(String input) {
        // setText fires textWatcher, so setting the text here also starts a new search.
        inputEditText.setText(input);
    }

    @Override
    public void setSelectedCount(int selectedCount) {
        // The drag helper and the adapter each keep their own copy of the count, so both must be
        // updated together.
        scrollHelper.setSelectedCount(selectedCount);
        adapter.setSelectedCount(selectedCount);
    }

    @Override
    public void loadAd() {
        loadBannerAd();
    }

    // Falls back to a second ad unit when the first one fails to load.
    private void loadBannerAd() {
        // Clearing first keeps repeated loads from stacking banners in the container.
        adLayout.removeAllViews();

        int screenWidth = DisplayUtils.getScreenWidth();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // The width passed to AdSize is in dp: pixels divided by density. For example, 1080 px at
        // density 3.0 gives 360.
        int width = (int) (screenWidth / density);
        // The anchored adaptive size fits the banner to that width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);

        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Only one fallback: its listener has no failure handler, so a second failure
                // leaves the ad area as it was.
                loadFallbackBannerAd();
            }
        });

        // Loading is asynchronous; the view is attached now, and the root is shown when onAdLoaded
        // runs.
        adView.loadAd(new AdRequest.Builder().build());
        adLayout.addView(adView);
    }

    private void loadFallbackBannerAd() {
        // Replaces the failed banner with a new view for the second unit, sized the same way.
        adLayout.removeAllViews();

        int screenWidth = DisplayUtils.getScreenWidth();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = (int) (screenWidth / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);

        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_BANNER_AD_UNIT_ID");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
        adLayout.addView(adView);
    }

    public static void start(Context context) {
        // Explicit intent with no extras; the screen gets its data from the presenter.
        Intent intent = new Intent(context, AddActivity.class);
        context.startActivity(intent);
    }
}

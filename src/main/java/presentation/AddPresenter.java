/*
 * Rebuilds the add-currency list from CurrencyLookup and the stored selection on each change. The
 * search query is the only state kept between calls. start draws the unfiltered list, and search
 * replaces the query and redraws. Each check toggle rewrites the stored selection before it
 * redraws, so every redraw reads the selection just stored.
 */
package presentation;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.add.bean.Add;
import com.jalrazo.currencyconverter.add.bean.Divider;
import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.ArrayList;
import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import contract.AddView;
import currency.CurrencyAddedEvent;
import currency.CurrencyMovedEvent;

/**
 * Lists the selected currencies first (in SELECTED_CURRENCIES order), a Divider, then the others
 * by code. While a search is typed the list is the matching currencies by code, with no selected
 * block and no drag handles. Checking, unchecking and reordering store SELECTED_CURRENCIES and
 * tell the main screen through CurrencyAddedEvent / CurrencyMovedEvent.
 */
public class AddPresenter {
    private AddView view;
    /**
     * Empty means no filter, and TextUtils also treats null as empty, so null filters nothing
     * either.
     */
    private String query = "";

    public AddPresenter(AddView view) {
        this.view = view;
    }

    public void start() {
        showList();
        // The query starts empty, so the clear button starts hidden.
        view.setClearVisibility(View.GONE);

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.loadAd();
        }
    }

    public void onViewClick(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        } else if (viewId == R.id.clear_view) {
            // Sets only the input text; the stored query changes only when search is called.
            view.setInputText("");
        }
    }

    /**
     * The query is compared as given against the lowercased code and name, so it must be lowercase
     * to match: "usd" matches USD, while "USD" matches nothing.
     */
    public void search(String query) {
        this.query = query;
        showList();
        view.setClearVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
    }

    public void onItemChecked(String code, boolean checked) {
        List<String> selectedCodes = CurrencyLookup.getSelectedCodes();
        if (checked) {
            // Prevents a duplicate code in the stored list.
            if (!selectedCodes.contains(code)) {
                selectedCodes.add(code);
            }
        } else if (selectedCodes.size() > 1) {
            // The last currency stays; a removed base hands the base to the first one left.
            selectedCodes.remove(code);
            if (code.equals(AppPreferences.getInstance().getBaseCurrency())) {
                AppPreferences.getInstance().setBaseCurrency(selectedCodes.get(0));
            }
        }
        // The selection is stored and the list redrawn even when nothing changed, for example when
        // the only currency is unchecked, so that currency is redrawn checked.
        AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(selectedCodes));
        showList();
        // Posted on every toggle, including one that changed nothing.
        new CurrencyAddedEvent().post();
    }

    /**
     * Replaces the stored selection with the items' codes in the given order. The list is not
     * redrawn here.
     */
    public void onItemsSelected(List<Add> selectedItems) {
        List<String> selectedCodes = new ArrayList<>();
        for (Add item : selectedItems) {
            selectedCodes.add(item.getCode());
        }
        AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(selectedCodes));
        new CurrencyMovedEvent().post();
    }

    private void showList() {
        List<String> selectedCodes = CurrencyLookup.getSelectedCodes();
        List<Add> selected = new ArrayList<>();
        List<Add> others = new ArrayList<>();
        // Walks all currencies in lookup order. With a query, a currency is kept only if the query
        // occurs in its lowercased code or name.
        for (Currency currency : new CurrencyLookup().getAllCurrencies()) {
            if (!TextUtils.isEmpty(query)
                    && !currency.getCode().toLowerCase().contains(query)
                    && !currency.getName().toLowerCase().contains(query)) {
                continue;
            }
            Add item = new Add();
            item.setCode(currency.getCode());
            item.setName(currency.getName());
            item.setFlag(currency.getFlag());
            item.setSelected(selectedCodes.contains(currency.getCode()));
            // During a search, selected matches also go to others, so results stay in lookup order
            // and keep their check marks.
            if (item.isSelected() && TextUtils.isEmpty(query)) {
                selected.add(item);
            } else {
                others.add(item);
            }
        }

        List<Add> items = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            // Orders the selected block by the stored codes. For example, stored [EUR, USD] lists
            // EUR then USD, whatever the lookup order. A stored code that is not among all
            // currencies adds nothing.
            for (String code : selectedCodes) {
                for (Add item : selected) {
                    if (item.getCode().equals(code)) {
                        items.add(item);
                    }
                }
            }
            // The Divider is added even when no currency is selected.
            items.add(new Divider());
        }
        items.addAll(others);

        view.setHandleHidden(!TextUtils.isEmpty(query));
        // Counts only the selected block, so the count is 0 during a search.
        view.setSelectedCount(TextUtils.isEmpty(query) ? selected.size() : 0);
        view.setItems(items);
    }
}

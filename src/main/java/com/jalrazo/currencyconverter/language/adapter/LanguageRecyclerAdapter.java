/*
 * Binds a list of Language items into rows: the selected row gets the theme colour and a tinted
 * check mark, the others get a fixed colour and an invisible mark. A row click reads the row's
 * position from its tag and calls selectLanguage, which clears the old selection, marks the new
 * one, moves it to the top, saves its code in AppPreferences, tells the listener and redraws every
 * row. The list given to setLanguages is held and reordered in place, not copied, and
 * setSelectListener must be called before any click.
 */
package com.jalrazo.currencyconverter.language.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.language.bean.Language;

import java.util.List;

import app.util.AppPreferences;

import theme.ThemeUtil;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.LanguageViewHolder> implements View.OnClickListener {

    private List<Language> languages;
    private LayoutInflater inflater;
    /**
     * One drawable instance shared by every row's mark, tinted once in the constructor.
     */
    private VectorDrawableCompat selectedDrawable;
    private int unselectedColor;
    private int selectedColor;
    private Language selectedLanguage;
    private LanguageRecyclerAdapter.LanguageSelectListener selectListener;

    public LanguageRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        unselectedColor = context.getResources().getColor(R.color.black_33_color);
        selectedColor = ThemeUtil.getThemeColor();
        selectedDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.language_selected, context.getTheme());
        selectedDrawable.setTint(selectedColor);
    }

    /**
     * Null does nothing; picking the current language again (codes compared ignoring case) returns
     * early without saving, notifying or redrawing.
     */
    private void selectLanguage(Language language) {
        if (language == null) {
            return;
        }
        // Before the first pick in this adapter the current choice is known only from the items'
        // flags, so the first flagged item is cleared.
        if (selectedLanguage == null) {
            for (Language currentLanguage : languages) {
                if (currentLanguage.isSelected()) {
                    currentLanguage.setSelected(false);
                    break;
                }
            }
        } else {
            if (selectedLanguage.getLanguage().equalsIgnoreCase(language.getLanguage())) {
                return;
            }
            selectedLanguage.setSelected(false);
        }
        language.setSelected(true);
        selectedLanguage = language;

        // indexOf uses Language.equals, which compares codes only. E.g. picking the item at index
        // 3 of [a, b, c, d] leaves [d, a, b, c].
        int oldIndex = languages.indexOf(language);
        if (oldIndex > -1) {
            Language item = languages.remove(oldIndex);
            languages.add(0, item);
        }

        // The code is saved before the listener runs.
        AppPreferences.getInstance().setLanguage(language.getLanguage());

        selectListener.onLanguageSelected(selectedLanguage);

        // A full refresh, since both the marks and the row order change.
        notifyDataSetChanged();
    }

    public Language getItem(int position) {
        // Returns null when no list has been set; otherwise an out-of-range position throws from
        // List.get.
        return languages == null ? null : languages.get(position);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
        // The tag is set on every bind, so after reordering it always holds the row's current
        // position for the shared onClick.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.language_recycler_item, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public void setSelectListener(LanguageSelectListener listener) {
        this.selectListener = listener;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the position stored as the tag in onBindViewHolder.
        selectLanguage(getItem((int)v.getTag()));
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView selectedView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            selectedView.setImageDrawable(selectedDrawable);
        }

        public void bind(Language language) {
            if (language.isSelected()) {
                nameView.setTextColor(selectedColor);
                selectedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(unselectedColor);
                // INVISIBLE keeps the mark's space in the layout, unlike GONE.
                selectedView.setVisibility(View.INVISIBLE);
            }
            // getName is an int, so this is TextView.setText(int), which loads a string resource
            // by id.
            nameView.setText(language.getName());
        }

    }

    public interface LanguageSelectListener {
        void onLanguageSelected(Language language);
    }

}

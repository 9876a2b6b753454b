/*
 * Binds theme entries into grid cells: each cell shows an icon loaded with Glide, a border and dot
 * on the selected theme, and a lock on other themes while themes are locked. A click on a locked
 * theme opens a rating dialog, and rating unlocks every cell in this adapter. A click on an open
 * theme clears the previous theme's selected flag, marks the new one, saves its id, rebuilds the
 * drawables, rebinds all cells and posts a ThemeSelectedEvent. selectedTheme mirrors the entry
 * whose flag is set, so the previous one can be cleared without a scan.
 */
package com.jalrazo.currencyconverter.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.rating.Rating3Dialog;
import com.jalrazo.currencyconverter.theme.bean.Theme;
import com.bumptech.glide.Glide;

import theme.ThemeUtil;

import themeevent.ThemeSelectedEvent;

import java.util.List;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.AppPreferences;
import app.util.DisplayUtils;

public class ThemeRecyclerAdapter extends RecyclerView.Adapter<ThemeRecyclerAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Theme> themes;
    /**
     * Height in pixels for each icon area, computed once from the screen width.
     */
    private int itemIconSize;
    private GradientDrawable borderDrawable;
    private GradientDrawable selectedDrawable;
    private Theme selectedTheme;
    /**
     * True when the guide is not finished, when getRating1Star returns 5, or when yes was clicked
     * in rating dialog 2 or 3. The selected theme is never shown locked either way.
     */
    private boolean unlocked;

    public ThemeRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Subtracts two 20dp margins and one 15dp gap from the width, then halves it. If
        // dpToPx(20) is 60 and dpToPx(15) is 45, a 1080 px screen gives (1080 − 120 − 45) / 2 =
        // 457.
        itemIconSize = (DisplayUtils.getScreenWidth() - 2 * DisplayUtils.dpToPx(20) - DisplayUtils.dpToPx(15)) / 2;
        // Read once here. Afterwards only onRating changes it, and only for this adapter instance.
        unlocked = !AppPreferences.getInstance().isGuideFinish()
                || AppPreferences.getInstance().getRating1Star() == 5
                || AppPreferences.getInstance().isRating2YesClicked()
                || AppPreferences.getInstance().isRating3YesClicked();
        initDrawables();
    }

    /**
     * Both drawables use the current theme color: a 10dp-rounded 1dp outline for the border, and a
     * filled oval with a white 1dp stroke for the selected dot. They are shared by every cell, so
     * rebuilding them recolors all cells on the next bind.
     */
    private void initDrawables() {
        int color = ThemeUtil.getThemeColor();
        borderDrawable = new GradientDrawable();
        borderDrawable.setStroke(DisplayUtils.dpToPx(1), color);
        borderDrawable.setCornerRadius(DisplayUtils.dpToPx(10));

        selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.OVAL);
        selectedDrawable.setColor(color);
        selectedDrawable.setStroke(DisplayUtils.dpToPx(1), Color.WHITE);
    }

    public Theme getTheme(int position) {
        // Returns null before setThemes. getItemCount is 0 then, so no bind reaches here.
        if (themes == null) return null;
        return themes.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.theme_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only the first entry with isSelected set becomes selectedTheme. If none is set, the previous
     * value is kept.
     */
    public void setThemes(List<Theme> themes) {
        this.themes = themes;
        for (Theme theme : themes) {
            if (theme.isSelected()) {
                selectedTheme = theme;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private View borderView;
        private View selectedView;
        private ImageView lockView;
        private TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = itemView.findViewById(R.id.icon_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Every cell's icon area gets the same fixed height, computed in the constructor.
            layoutParams.height = itemIconSize;
            layout.setLayoutParams(layoutParams);
            iconView = itemView.findViewById(R.id.icon_view);
            borderView = itemView.findViewById(R.id.border_view);
            selectedView = itemView.findViewById(R.id.selected_view);
            lockView = itemView.findViewById(R.id.lock_view);
            nameView = itemView.findViewById(R.id.name_view);
        }

        public void bind(int position) {
            Theme theme = getTheme(position);
            // The position is stored as the tag so the onClick shared by all cells can find its
            // theme.
            itemView.setTag(position);
            itemView.setOnClickListener(this);
            Glide.with(context).load(theme.getIconUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                    new RoundedCorners(DisplayUtils.dpToPx(10)))).into(iconView);
            // Cells are recycled, so the hidden state must be set explicitly or an old selection
            // marker would reappear.
            if (theme.isSelected()) {
                borderView.setBackground(borderDrawable);
                borderView.setVisibility(View.VISIBLE);
                selectedView.setBackground(selectedDrawable);
                selectedView.setVisibility(View.VISIBLE);
            } else {
                borderView.setVisibility(View.GONE);
                selectedView.setVisibility(View.GONE);
            }
            // INVISIBLE hides the lock while still keeping its space in the layout.
            if (unlocked || theme.isSelected()) {
                lockView.setVisibility(View.INVISIBLE);
            } else {
                lockView.setVisibility(View.VISIBLE);
            }
            nameView.setText(theme.getName());
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Theme theme = getTheme(position);
            // This branch is the locked case: not unlocked, and not the current theme.
            if (!unlocked && !theme.isSelected()) {
                // Locked theme: show the rating dialog, which unlocks all themes once rated
                new Rating3Dialog(context).setListener(new Rating3Dialog.OnRatingListener() {
                    @Override
                    public void onRating() {
                        // This flag is set only for this adapter and is not saved here. A new
                        // adapter reads the preferences again.
                        unlocked = true;
                        // The grid redraws without locks 1000 ms after rating, on the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }).show();
            } else {
                // selectedTheme is null if no theme in the list came in marked as selected.
                if (selectedTheme!=null)
                    selectedTheme.setSelected(false);
                theme.setSelected(true);
                AppPreferences.getInstance().setTheme(theme.getId());
                // The drawables are rebuilt after the id is saved and before the refresh, so
                // rebinding uses whatever ThemeUtil.getThemeColor returns after the change.
                initDrawables();
                selectedTheme = theme;
                // Every cell is rebound so the old selection loses its border and dot.
                notifyDataSetChanged();
                // SettingsActivity.onThemeSelectedEvent receives this event and asks its presenter
                // to refresh the theme.
                new ThemeSelectedEvent().post();
            }
        }
    }
}

package com.jalrazo.currencyconverter.theme.bean;

import java.io.Serializable;

/**
 * name goes to TextView.setText(int), so it holds a string resource id; iconUrl is the preview
 * picture Glide loads.
 */
public class Theme implements Serializable {

    private int id;
    private int name;
    private String iconUrl;
    private boolean selected;

    public Theme(int id, int name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

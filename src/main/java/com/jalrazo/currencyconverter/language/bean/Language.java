/*
 * Holds one selectable language: its code, an int name used as a string resource id, and a
 * selected flag that the adapter toggles. Equality and hash use only the code, so two instances
 * with the same code match in indexOf and hashed collections whatever their name or selection.
 */
package com.jalrazo.currencyconverter.language.bean;

import java.io.Serializable;
import java.util.Objects;

public class Language implements Serializable {

    private String language;
    private int name;
    private boolean selected;

    public Language(String language) {
        this.language = language;
    }

    public Language() {

    }

    public String getLanguage() {
        return language;
    }

    public int getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(int name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language language1 = (Language) o;
        return Objects.equals(language, language1.language);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language);
    }

}

/*
 * Holds one selectable currency entry: a code, a display name, an int flag and a selected state.
 * Equality, hashing and ordering all use the code alone. Two entries with the same code therefore
 * count as duplicates in sets and map keys, and they sort next to each other. compareTo throws
 * NullPointerException if either code is null.
 */
package com.jalrazo.currencyconverter.add.bean;

import java.io.Serializable;
import java.util.Objects;

public class Add implements Serializable, Comparable<Add> {

    private String code;

    private String name;

    private int flag;

    private boolean selected;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Add add = (Add) obj;
        return Objects.equals(code, add.code);
    }

    @Override
    public int compareTo(Add o) {
        return this.code.compareTo(o.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

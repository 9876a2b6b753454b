/*
 * Serializable bean for one currency entry, holding a code, an int flag, a rate and a selected
 * state, whose identity is defined by the code alone.
 */
package com.jalrazo.currencyconverter.main.bean;

import java.io.Serializable;
import java.util.Objects;

public class Main implements Serializable {

    private String code;

    private int flag;

    private double rate;

    private boolean selected;

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public double getRate() {
        return rate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Only code is compared, so entries that differ just in rate, flag or selected are equal and
     * collapse into one in hash sets; two entries with null codes are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Main main = (Main) o;
        return Objects.equals(code, main.code);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Hashes code alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}

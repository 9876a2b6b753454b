/*
 * Serializable currency model holding a code, a flag resource, a name and a selected mark.
 * Equality, hashing and ordering all depend on the code alone. Two instances with the same code
 * but different names are therefore equal, and sorting orders them by the code string.
 */
package com.jalrazo.currencyconverter.currency.bean;

import java.io.Serializable;
import java.util.Objects;

public class Currency implements Serializable, Comparable<Currency> {
    private String code;

    private int flag;

    private String name;

    private boolean selected;

    public Currency() {

    }

    public Currency(String code) {
        this.code = code;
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Currency currency = (Currency) obj;
        return Objects.equals(code, currency.code);
    }

    @Override
    public int compareTo(Currency t) {
        return code.compareTo(t.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }
}

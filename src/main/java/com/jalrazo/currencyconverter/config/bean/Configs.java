/*
 * Serializable holder for a base currency code, a list of selected currency codes and an update
 * time. It has only getters, and no constructor or setter here assigns the fields.
 */
package com.jalrazo.currencyconverter.config.bean;

import java.io.Serializable;
import java.util.List;

public class Configs implements Serializable {
    private String baseCurrency;

    private List<String> selectedCurrencies;

    private long updatedTime;

    public Configs() {

    }


    public String getBaseCurrency() {
        return baseCurrency;
    }

    public List<String> getSelectedCurrencies() {
        return selectedCurrencies;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}

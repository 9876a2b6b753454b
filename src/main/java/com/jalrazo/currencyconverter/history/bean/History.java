/*
 * Serializable holder pairing a date string with a rate, which HistoryMarkerView reads back from a
 * chart entry's data.
 */
package com.jalrazo.currencyconverter.history.bean;

import java.io.Serializable;

public class History implements Serializable {

    private String date;
    private double rate;

    public String getDate() {
        return date;
    }

    public double getRate() {
        return rate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

}

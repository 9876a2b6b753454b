/*
 * Fetches a coin's price chart through VirtualHistoryModel and turns it into a map from formatted
 * date to converted rate, which a listener then reads. load starts the request and sets a busy
 * flag, and the success or failure callback clears the flag and calls onHistoryLoaded. After that,
 * getHistoryMap and isLoaded expose the result. Each price is converted on arrival using direction,
 * baseRate and targetRate, so those setters must be called before load, and changing them later
 * does not touch rates already stored. clear cancels the outstanding request and drops the map.
 */
package com.jalrazo.currencyconverter.history.presenter;

import android.util.Log;

import com.jalrazo.currencyconverter.history.model.VirtualHistoryModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.VirtualApiClient;

import app.util.CrashReporter;

import datetime.DateFormatter;

public class HistoryLoader {

    /**
     * Maps a formatted date to a converted rate. It stays null until a load brings a non-empty
     * chart and is reset to null only by clear.
     */
    private Map<String, Double> rates;
    /**
     * True from load until a callback arrives or clear runs; a second load while it is true is
     * ignored.
     */
    private boolean loading;
    private double baseRate;
    private double targetRate;

    private LoadListener listener;

    /**
     * FROM multiplies each price by targetRate; any other value takes the reciprocal of baseRate
     * times the price.
     */
    private VirtualHistoryPresenter.VIRTUAL direction = VirtualHistoryPresenter.VIRTUAL.FROM;

    private VirtualHistoryModel model = new VirtualHistoryModel();

    public interface LoadListener {

        void onHistoryLoaded();
    }

    /**
     * Returns value times targetRate with adaptive rounding, and 0 for a non-positive value. A NaN
     * value passes the check, makes the BigDecimal constructor throw and ends in the catch, which
     * reports the exception and returns 0. A targetRate left at its default of 0 gives 0 for every
     * point.
     */
    private double computeFromRate(double value) {
        Log.i("myc", "getFromRate, value: " + value);

        if (value <= 0) {
            return 0;
        }
        try {
            int scale;
            BigDecimal result = new BigDecimal(value).multiply(BigDecimal.valueOf(targetRate));

            // Values below 1 keep two digits after their leading zeros, all others four decimals.
            if (result.doubleValue() < 1) {
                // Rounding is half-up. For example, 0.000123456 keeps the plain string 0.000123456
                // and splits into 0 and 000123456.
                String[] parts = result.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().split("\\.");

                if (parts.length == 2) {
                    String rem = parts[1];
                    // Parsing the fraction digits as a number drops their leading zeros, so the
                    // index of what remains counts those zeros: 000123456 gives 3.
                    int zeroNumber = rem.indexOf(new BigDecimal(rem).toPlainString());

                    // Three zeros give scale 5 and the result 0.00012. One zero or none, as in
                    // 0.05 or 0.5, falls back to four decimals, so 0.012345 becomes 0.0123.
                    if (zeroNumber > 1) {
                        scale = zeroNumber + 2;
                    } else {
                        scale = 4;
                    }
                } else {
                    scale = 4;
                }
            } else {
                scale = 4;
            }

            // Trailing zeros are stripped before the value is parsed back, so 2.5000 returns 2.5.
            return Double.valueOf(result.setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return 0;
    }

    /**
     * Returns 1 / (baseRate × value) with the same rounding as computeFromRate. With baseRate left
     * at 0, the division gives Infinity, the BigDecimal constructor throws, and the method reports
     * the exception and returns 0. Example: baseRate 2 and value 4 give 0.5 × 0.25 = 0.125, whose
     * fraction has no leading zero, so four decimals keep 0.125.
     */
    private double computeToRate(double value) {
        Log.i("myc", "getToRate, value: " + value);

        if (value <= 0) {
            return 0;
        }

        try {
            int scale;
            BigDecimal result = new BigDecimal(1.0 / baseRate).multiply(new BigDecimal(1.0 / value));

            // Values below 1 keep two digits after their leading zeros, all others four decimals.
            if (result.doubleValue() < 1) {
                String[] parts = result.setScale(10, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString().split("\\.");

                if (parts.length == 2) {
                    String rem = parts[1];
                    int zeroNumber = rem.indexOf(new BigDecimal(rem).toPlainString());

                    if (zeroNumber > 1) {
                        scale = zeroNumber + 2;
                    } else {
                        scale = 4;
                    }
                } else {
                    scale = 4;
                }
            } else {
                scale = 4;
            }

            return Double.valueOf(result.setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        return 0;
    }

    private double convertRate(double rate) {
        if (direction == VirtualHistoryPresenter.VIRTUAL.FROM) {
            return computeFromRate(rate);
        }

        return computeToRate(rate);
    }

    /**
     * Leaves the previous rates in place, so after a failed reload the last map is still readable.
     */
    private void onLoadFailure() {
        Log.i("myc", "onLoadVirtualHistoryFailure.");

        loading = false;

        if (listener != null) {
            listener.onHistoryLoaded();
        }
    }

    private void onLoadSuccess(VirtualHistoryModel.VirtualHistoryResponse virtualHistoryResponse) {
        Log.i("myc", "onLoadVirtualHistorySuccess, virtualHistoryResponse: " + virtualHistoryResponse);

        // A null or empty chart leaves rates as they were but still finishes the load and notifies
        // the listener.
        if (virtualHistoryResponse != null && virtualHistoryResponse.chart != null
                && virtualHistoryResponse.chart.size() > 0) {
            rates = new HashMap<>();

            Log.i("myc", "onLoadVirtualHistorySuccess, virtualHistoryResponse.chart: " + virtualHistoryResponse.chart);

            // Each entry is read as [seconds, price]. Entries shorter than two are skipped, so a
            // non-empty chart can still yield an empty map and make isLoaded false.
            for (List<Double> point : virtualHistoryResponse.chart) {
                if (point.size() >= 2) {
                    // Seconds are scaled to milliseconds before formatting.
                    String date = DateFormatter.formatMillis(point.get(0).longValue() * 1000L);
                    double tempRate = convertRate(point.get(1));

                    Log.i("myc", date + ":" + tempRate);
                    // If two points format to the same date string, the later one overwrites the
                    // earlier; the HashMap also keeps no chart order.
                    rates.put(date, tempRate);
                }
            }
        }

        loading = false;

        if (listener != null) {
            listener.onHistoryLoaded();
        }
    }

    /**
     * Cancels only the model's current call and does not notify the listener itself.
     */
    public void clear() {
        Log.i("myc", "clearLoadHistory.");

        if (model != null) {
            model.cancelRequest();
        }

        rates = null;

        loading = false;
    }

    /**
     * Returns the live field rather than a copy, and null before any non-empty load or after
     * clear.
     */
    public Map<String, Double> getHistoryMap() {
        return rates;
    }

    public boolean isLoaded() {

        return rates != null && rates.size() > 0;
    }

    public boolean isLoading() {

        return loading;
    }

    /**
     * Only one request runs at a time: the flag is set before enqueueing and cleared by either
     * callback or by clear.
     */
    public void load(String coinId) {
        if (loading) {
            return;
        }

        loading = true;

        model.loadVirtualHistory(coinId, new VirtualApiClient.VirtualCallback<VirtualHistoryModel.VirtualHistoryResponse>() {
            @Override
            public void onFailure() {

                onLoadFailure();
            }

            @Override
            public void onSuccess(VirtualHistoryModel.VirtualHistoryResponse virtualHistoryResponse) {

                onLoadSuccess(virtualHistoryResponse);
            }
        });
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setFromRate(double baseRate) {
        this.baseRate = baseRate;
    }

    public void setToRate(double targetRate) {
        this.targetRate = targetRate;
    }

    public void setVirtualSide(VirtualHistoryPresenter.VIRTUAL direction) {
        this.direction = direction;
    }
}

package app.converter;

import com.jalrazo.currencyconverter.history.model.HistoryModel;

import java.util.HashMap;
import java.util.Map;

import api.HistoryApiClient;

/**
 * One slice of a currency pair's daily rates through HistoryModel: getData maps each day
 * (yyyy-MM-dd, as DateFormatter.formatDate) to the rate of toCode in units of fromCode.
 * A call cancelled by reset never reports (HistoryModel drops it), so it cannot end a newer load.
 */
public class HistoryLoader {

    private Map<String, Double> data;
    /**
     * True from load until its callback arrives or reset runs; a load while it is true is ignored.
     */
    private boolean loading;

    private LoadListener listener;

    private HistoryModel model = new HistoryModel();

    public interface LoadListener {
        void onLoaded();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void load(String fromCode, final String toCode, String startDate, String endDate) {
        if (loading) {
            return;
        }
        loading = true;

        model.loadHistory(fromCode, toCode, startDate, endDate, new HistoryApiClient.HistoryCallback<HistoryModel.HistoryResponse>() {
            @Override
            public void onSuccess(HistoryModel.HistoryResponse response) {
                if (response != null) {
                    data = new HashMap<>();
                    for (Map.Entry<String, Map<String, Double>> day : response.rates.entrySet()) {
                        data.put(day.getKey(), day.getValue().get(toCode));
                    }
                }
                finish();
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
    }

    private void finish() {
        loading = false;
        listener.onLoaded();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True only when the slice finished with data; one that finished without any shows the empty
     * state.
     */
    public boolean isLoaded() {
        return data != null && !data.isEmpty();
    }

    public Map<String, Double> getData() {
        return data;
    }

    public void reset() {
        model.cancelRequest();
        data = null;
        loading = false;
    }
}

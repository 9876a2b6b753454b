package contract;

import com.jalrazo.currencyconverter.add.bean.Add;

import java.util.List;

/**
 * View of the Add (manage currencies) screen (AddActivity), driven by AddPresenter.
 */
public interface AddView {

    void finish();

    void setItems(List<Add> items);

    void setClearVisibility(int visibility);

    void setHandleHidden(boolean handleHidden);

    void setInputText(String input);

    void setSelectedCount(int selectedCount);

    void loadAd();
}

package view;

import android.content.Context;

/**
 * The review request dialog as Rating2Presenter drives it.
 */
public interface Rating2View {

    Context getContext();

    void dismiss();
}

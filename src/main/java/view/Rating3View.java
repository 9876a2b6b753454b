package view;

import android.content.Context;

/**
 * The theme unlock dialog as Rating3Presenter drives it.
 */
public interface Rating3View {

    Context getContext();

    void dismiss();
}

/*
 * The home-currency guide page: a code, a flag drawable and a Context.
 */
package guideview;

import android.content.Context;

import androidx.annotation.DrawableRes;

public interface SelectHomeCurrencyView {

    void setCode(String code);

    void setFlag(@DrawableRes int flag);

    Context getContext();
}

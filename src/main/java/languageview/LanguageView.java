/*
 * The language screen: a list of languages, an ad slot and finish.
 */
package languageview;

import com.jalrazo.currencyconverter.language.bean.Language;

import java.util.List;

public interface LanguageView {

    void showAd();

    void showLanguages(List<Language> languages);

    void finish();
}

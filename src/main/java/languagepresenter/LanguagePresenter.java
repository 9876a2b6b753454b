package languagepresenter;

import android.text.TextUtils;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.language.bean.Language;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences;
import languageview.LanguageView;

public class LanguagePresenter {

    private LanguageView view;

    public LanguagePresenter(LanguageView view) {
        this.view = view;
    }

    private static Language language(String code, int name) {
        Language language = new Language(code);
        language.setName(name);
        return language;
    }

    /**
     * The selectable languages. A code with an underscore carries a region ("pt_BR").
     */
    private static List<Language> getLanguages() {
        List<Language> languages = new ArrayList<>();
        languages.add(language("en", R.string.language_en));
        languages.add(language("ar", R.string.language_ar));
        languages.add(language("de", R.string.language_de));
        languages.add(language("es", R.string.language_es));
        languages.add(language("fr", R.string.language_fr));
        languages.add(language("ja", R.string.language_ja));
        languages.add(language("pt_BR", R.string.language_pt_br));
        languages.add(language("ru", R.string.language_ru));
        languages.add(language("zh_CN", R.string.language_zh_cn));
        return languages;
    }

    /**
     * The stored language, or the app's locale when none is stored: matched by the whole code, then
     * by the language part alone. English when nothing matches, as the app's texts then fall back
     * to English.
     */
    public static Language getCurrentLanguage() {
        String code = AppPreferences.getInstance().getLanguage();
        if (TextUtils.isEmpty(code)) {
            code = CurrencyConverterApplication.getCurrentLocale().toString();
        }
        List<Language> languages = getLanguages();
        for (Language language : languages) {
            if (language.getLanguage().equalsIgnoreCase(code)) {
                return language;
            }
        }
        String lang = code.split("_")[0];
        for (Language language : languages) {
            if (language.getLanguage().split("_")[0].equalsIgnoreCase(lang)) {
                return language;
            }
        }
        return languages.get(0);
    }

    /**
     * Lists the languages with the current one selected and first.
     */
    public void init() {
        List<Language> languages = getLanguages();
        Language current = languages.remove(languages.indexOf(getCurrentLanguage()));
        current.setSelected(true);
        languages.add(0, current);
        view.showLanguages(languages);
        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAd();
        }
    }

    public void onViewClicked(int viewId) {
        if (viewId == R.id.back_view) {
            view.finish();
        }
    }
}

package app.view;

/**
 * The plain calculator screen as CalculatorPresenter drives it.
 */
public interface CalculatorView {

    void showInput(String input);

    void showResult(String result);

    void showTitle(String title);

    void showAd();

    void finish();
}

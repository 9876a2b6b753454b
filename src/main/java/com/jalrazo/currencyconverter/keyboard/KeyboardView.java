/*
 * Inflates a fixed number pad into this FrameLayout, wires every key to one click handler, and
 * turns each press into an int code for a single listener. Colours and backgrounds come from
 * ThemeUtil in applyTheme, which runs once during construction and can be called again to restyle
 * the keys. A long press on delete is the only gesture besides taps.
 */
package com.jalrazo.currencyconverter.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;

import theme.ThemeUtil;

/**
 * Number pad that reports key presses to a {@link KeyboardActionListener}.
 * Digit and dot keys send their character codes, action keys send negative codes.
 */
public class KeyboardView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Receives one code per key press. Digit codes are character values, for example '7' arrives
     * as 55 and '.' as 46, so a receiver can compare against char literals.
     */
    public interface KeyboardActionListener {

        void onKey(int primaryCode);
    }

    private TextView sevenView;
    private TextView eightView;
    private TextView nineView;
    private ImageView deleteButton;

    private TextView fourView;
    private TextView fiveView;
    private TextView sixView;
    private ImageView clearButton;

    private TextView oneView;
    private TextView twoView;
    private TextView threeView;
    private ImageView refreshButton;

    private TextView dotButton;
    private TextView zeroButton;
    private ImageView cancelButton;
    private ImageView calculatorButton;

    /**
     * Container whose background takes the keyboard colour in applyTheme.
     */
    private LinearLayout keyboardLayout;

    /**
     * Null until setOnKeyboardActionListener is called; sendKey checks it on every press.
     */
    private KeyboardActionListener listener;

    /**
     * All three constructors share initViews, so the keyboard works whether it is built in code or
     * inflated from XML.
     */
    public KeyboardView(Context context) {
        super(context);
        initViews();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Attaches the keyboard layout as children of this view. Every id looked up below must
        // exist in it, or the following setOnClickListener calls throw a NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard, this, true);

        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard_layout);

        sevenView = (TextView) findViewById(R.id.seven_view);
        sevenView.setOnClickListener(this);

        eightView = (TextView) findViewById(R.id.eight_view);
        eightView.setOnClickListener(this);

        fourView = (TextView) findViewById(R.id.four_view);
        fourView.setOnClickListener(this);

        nineView = (TextView) findViewById(R.id.nine_view);
        nineView.setOnClickListener(this);

        deleteButton = (ImageView) findViewById(R.id.delete_view);
        deleteButton.setOnClickListener(this);
        // Only delete gets a long-click listener; the other keys react to taps alone.
        deleteButton.setOnLongClickListener(this);

        fiveView = (TextView) findViewById(R.id.five_view);
        fiveView.setOnClickListener(this);

        sixView = (TextView) findViewById(R.id.six_view);
        sixView.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.clear_view);
        clearButton.setOnClickListener(this);

        oneView = (TextView) findViewById(R.id.one_view);
        oneView.setOnClickListener(this);

        twoView = (TextView) findViewById(R.id.two_view);
        twoView.setOnClickListener(this);

        threeView = (TextView) findViewById(R.id.three_view);
        threeView.setOnClickListener(this);

        refreshButton = (ImageView) findViewById(R.id.refresh_view);
        refreshButton.setOnClickListener(this);

        dotButton = (TextView) findViewById(R.id.dot_view);
        dotButton.setOnClickListener(this);

        zeroButton = (TextView) findViewById(R.id.zero_view);
        zeroButton.setOnClickListener(this);

        cancelButton = (ImageView) findViewById(R.id.cancel_view);
        cancelButton.setOnClickListener(this);

        calculatorButton = (ImageView) findViewById(R.id.calculator_view);
        calculatorButton.setOnClickListener(this);

        // Runs after all lookups because applyTheme touches every key field.
        applyTheme();
    }

    /**
     * Sends the same -20 code as the clear key, so a long press on delete and a tap on clear look
     * identical to the listener.
     */
    private void sendClearKey() {
        sendKey(-20);
    }

    /**
     * Drops the press when no listener is set, so keys tapped before registration are lost.
     */
    private void sendKey(int keyCode) {
        if (listener != null) {
            listener.onKey(keyCode);
        }
    }

    /**
     * Reads ThemeUtil on every call, so calling it again after a theme change restyles the keys in
     * place. It requires initViews to have run first.
     */
    public void applyTheme() {
        keyboardLayout.setBackgroundColor(ThemeUtil.getKeyboardColor());

        sevenView.setBackgroundResource(ThemeUtil.getKeyBackground());
        sevenView.setTextColor(ThemeUtil.getKeyTextColor());

        eightView.setBackgroundResource(ThemeUtil.getKeyBackground());
        eightView.setTextColor(ThemeUtil.getKeyTextColor());

        nineView.setBackgroundResource(ThemeUtil.getKeyBackground());
        nineView.setTextColor(ThemeUtil.getKeyTextColor());

        // Action keys other than cancel and calculator are images, so they get a background only
        // and no text colour.
        deleteButton.setBackgroundResource(ThemeUtil.getActionKeyBackground());

        fourView.setBackgroundResource(ThemeUtil.getKeyBackground());
        fourView.setTextColor(ThemeUtil.getKeyTextColor());

        fiveView.setBackgroundResource(ThemeUtil.getKeyBackground());
        fiveView.setTextColor(ThemeUtil.getKeyTextColor());

        sixView.setBackgroundResource(ThemeUtil.getKeyBackground());
        sixView.setTextColor(ThemeUtil.getKeyTextColor());

        clearButton.setBackgroundResource(ThemeUtil.getActionKeyBackground());

        oneView.setBackgroundResource(ThemeUtil.getKeyBackground());
        oneView.setTextColor(ThemeUtil.getKeyTextColor());

        twoView.setBackgroundResource(ThemeUtil.getKeyBackground());
        twoView.setTextColor(ThemeUtil.getKeyTextColor());

        threeView.setBackgroundResource(ThemeUtil.getKeyBackground());
        threeView.setTextColor(ThemeUtil.getKeyTextColor());

        refreshButton.setBackgroundResource(ThemeUtil.getActionKeyBackground());

        dotButton.setBackgroundResource(ThemeUtil.getKeyBackground());
        dotButton.setTextColor(ThemeUtil.getKeyTextColor());

        zeroButton.setBackgroundResource(ThemeUtil.getKeyBackground());
        zeroButton.setTextColor(ThemeUtil.getKeyTextColor());

        // Cancel uses the plain key background plus a themed icon, and calculator gets its own
        // background.
        cancelButton.setBackgroundResource(ThemeUtil.getKeyBackground());
        cancelButton.setImageResource(ThemeUtil.getCancelIcon());

        calculatorButton.setBackgroundResource(ThemeUtil.getCalculatorBackground());
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through without sending anything.
        switch (view.getId()) {
            case R.id.seven_view:
                sendKey('7');
                break;
            case R.id.eight_view:
                sendKey('8');
                break;
            case R.id.nine_view:
                sendKey('9');
                break;
            case R.id.delete_view:
                // Delete sends -10, clear -20, refresh -30, cancel -40 and calculator -50. All of
                // these stay below every character value.
                sendKey(-10);
                break;
            case R.id.four_view:
                sendKey('4');
                break;
            case R.id.five_view:
                sendKey('5');
                break;
            case R.id.six_view:
                sendKey('6');
                break;
            case R.id.clear_view:
                sendKey(-20);
                break;
            case R.id.one_view:
                sendKey('1');
                break;
            case R.id.two_view:
                sendKey('2');
                break;
            case R.id.three_view:
                sendKey('3');
                break;
            case R.id.refresh_view:
                sendKey(-30);
                break;
            case R.id.dot_view:
                sendKey('.');
                break;
            case R.id.zero_view:
                sendKey('0');
                break;
            case R.id.cancel_view:
                sendKey(-40);
                break;
            case R.id.calculator_view:
                sendKey(-50);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.delete_view:
                sendClearKey();
                break;
        }

        return true;
    }

    /**
     * Replaces any earlier listener; passing null silences the keyboard.
     */
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener;
    }
}

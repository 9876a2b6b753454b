/*
 * Holds three fixed integer constants named as resource ids.
 */
package app.res;

/**
 * Resource ids.
 */
public final class ResIds {

    public final static int firstResId = 2130903089;
    public final static int secondResId = 2130903589;
    public final static int thirdResId = 2130903781;
}

/*
 * Empty common superclass for the app's fragments; it adds nothing to Fragment.
 */
package com.jalrazo.currencyconverter.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

}

// Stand-in for Firebase's com.google.firebase.inject.Provider (used by the leftover c8.d_2).
package com.google.firebase.inject;

public interface Provider<T> {

    T get();
}

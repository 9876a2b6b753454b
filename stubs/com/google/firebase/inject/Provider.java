// Stand-in for Firebase's com.google.firebase.inject.Provider (used by the leftover deferred proxy).
package com.google.firebase.inject;

public interface Provider<T> {

    T get();
}

// Stand-in for Firebase's com.google.firebase.inject.Deferred (used by the leftover deferred proxy).
package com.google.firebase.inject;

public interface Deferred<T> {

    interface DeferredHandler<T> {

        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}

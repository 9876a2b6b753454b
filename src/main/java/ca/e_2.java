package ca;

import java.util.Iterator;
import java.util.List;

import w9.l_2;

/**
 * Every method forwards its arguments unchanged to j_2 or h_2 and returns that result.
 */
public final class e_2 extends j_2 {
    public static d_2 a(Iterator iterator) {
        return h_2.a(iterator);
    }

    public static Iterable c(d_2 $this$asIterable) {
        return j_2.c($this$asIterable);
    }

    public static d_2 d(d_2 $this$drop, int n) {
        return j_2.d($this$drop, n);
    }

    /**
     * The trailing i and obj are passed through as given.
     */
    public static String g(d_2 $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l_2 transform, int i, Object obj) {
        return j_2.g($this$joinToString, separator, prefix, postfix, limit, truncated, transform, i, obj);
    }

    public static d_2 h(d_2 $this$filter, l_2 predicate) {
        return j_2.h($this$filter, predicate);
    }

    public static List j(d_2 $this$toList) {
        return j_2.j($this$toList);
    }
}

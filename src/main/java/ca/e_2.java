package ca;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Every method forwards its arguments unchanged to SequencesKt and returns that result.
 */
public final class e_2 {
    public static Sequence a(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Iterable c(Sequence $this$asIterable) {
        return SequencesKt.asIterable($this$asIterable);
    }

    public static Sequence d(Sequence $this$drop, int n) {
        return SequencesKt.drop($this$drop, n);
    }

    /**
     * The trailing i and obj are not used: every argument is passed as given.
     */
    public static String g(Sequence $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int i, Object obj) {
        return SequencesKt.joinToString($this$joinToString, separator, prefix, postfix, limit, truncated, transform);
    }

    public static Sequence h(Sequence $this$filter, Function1 predicate) {
        return SequencesKt.filter($this$filter, predicate);
    }

    public static List j(Sequence $this$toList) {
        return SequencesKt.toList($this$toList);
    }
}

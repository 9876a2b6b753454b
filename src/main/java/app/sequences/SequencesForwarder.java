package app.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Every method forwards its arguments unchanged to SequencesKt and returns that result.
 */
public final class SequencesForwarder {
    public static Sequence asSequence(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Iterable asIterable(Sequence sequence) {
        return SequencesKt.asIterable(sequence);
    }

    public static Sequence drop(Sequence sequence, int n) {
        return SequencesKt.drop(sequence, n);
    }

    /**
     * The trailing mask and marker are not used: every argument is passed as given.
     */
    public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return SequencesKt.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform);
    }

    public static Sequence filter(Sequence sequence, Function1 predicate) {
        return SequencesKt.filter(sequence, predicate);
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}

/*
 * Factories for composer and decomposer pairs that convert between field strings and Integer,
 * Boolean, Double, String or a caller-chosen type. For the first three, null and "" compose to
 * null, anything else unparsable throws, and null decomposes to null.
 */
package css.metadata.common.crossplatform.field;

import java.util.function.Function;
import java.util.regex.Pattern;

public final class UnifiedWrappers {

    private static final Pattern DECIMAL = Pattern.compile("\\d+");

    public static UnifiedWrapper<Integer, String> stringToInteger() {
        return new UnifiedWrapperImpl<>((s) -> {
            // Accepts an optional minus and digits: "-12" gives -12 and "abc" throws; a digit
            // string beyond int range passes the pattern but Integer.parseInt then throws
            // NumberFormatException.
            if (s != null && s.matches("-?\\d+"))
                return Integer.parseInt(s);
            else if (s != null && !s.equals(""))
                throw new IllegalArgumentException("Only number/empty strings or null arguments are allowed");
            else return null;
        }, n -> n == null ? null : n.toString());
    }

    public static UnifiedWrapper<Boolean, String> stringToBoolean() {
        return new UnifiedWrapperImpl<>((s) -> {
            // Only one digit is accepted: "1" gives true, "0" or "2" give false, "12" throws; true
            // writes back as "1" and false as "2".
            if (s != null && s.matches("\\d"))
                return Integer.parseInt(s) == 1;
            else if (s != null && !s.equals(""))
                throw new IllegalArgumentException("Only decimal/empty strings or null arguments are allowed");
            else return null;
        }, b -> b == null ? null : (b ? "1" : "2"));

    }

    public static UnifiedWrapper<Double, String> stringToDouble() {
        return new UnifiedWrapperImpl<>((s) -> {
            // A comma is taken as the decimal point, so "3,5" gives 3.5 and "1,5e2" gives 150.0;
            // ".5" has no leading digit and throws.
            if (s != null && s.matches("-?(\\d+[\\.,]?)?\\d+([eE][-+]?\\d+)?" ))
                return Double.parseDouble(s.replace(',', '.'));
            else if (s != null && !s.equals(""))
                throw new IllegalArgumentException("Only doubles/empty or null arguments are allowed");
            else return null;
        }, d -> d == null ? null : d.toString());
    }

    public static UnifiedWrapper<String, String> identity() {
        return new UnifiedWrapperImpl<>(s-> s,s-> s);
    }

    /**
     * Maps a non-negative integer code to E through the caller's function, and E back to a string
     * through the caller's decomposer.
     */
    public static <E> UnifiedWrapper<E, String> integerCodeToType(Function<Integer, E> composer, Function<E, String> decomposer) {
        return new UnifiedWrapperImpl<>((s) -> getByStringValue(s, composer),
                o -> o != null ? decomposer.apply(o) : null);
    }

    private static <E> E getByStringValue(String pos, Function<Integer, E> comp) {
        // Unlike the other factories, "" is not treated as null and throws, as does "-1".
        if (pos != null && DECIMAL.matcher(pos).matches())
            return comp.apply(Integer.parseInt(pos));
        else if (pos != null)
            throw new IllegalArgumentException("Only decimal or null arguments are allowed");
        return null;
    }


    static class UnifiedWrapperImpl<V , B> implements UnifiedWrapper<V , B> {

        private final Function<B, V> composer;
        private final Function<V, B> deComposer;

        private UnifiedWrapperImpl(Function<B, V> composer, Function<V, B> deComposer) {
            this.composer = composer;
            this.deComposer = deComposer;
        }

        @Override
        public Function<B, V> composer() {
            return composer;
        }

        @Override
        public Function<V, B> decomposer() {
            return deComposer;
        }
    }

}

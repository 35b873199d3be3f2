/*
 * Pairs a conversion from B to V with the conversion back.
 */
package css.metadata.common.crossplatform.field;

import java.util.function.Function;

public interface UnifiedWrapper<V, B> {

    Function<B, V> composer();

    Function<V, B> decomposer();

}

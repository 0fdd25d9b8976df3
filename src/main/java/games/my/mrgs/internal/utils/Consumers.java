/*
 * Hands out callbacks that do nothing, for callers that must pass a consumer but need no answer.
 */
package games.my.mrgs.internal.utils;

import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

public final class Consumers {
    private Consumers() {
    }

    public static <A, B> BiConsumer<A, B> emptyBiConsumer() {
        return (a, b) -> {
        };
    }

    public static <T> Consumer<T> emptyConsumer() {
        return t -> {
        };
    }
}

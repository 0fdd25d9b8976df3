package games.my.mrgs.internal.functions;

/** Supplies a value when asked. */
public interface Provider<T> {
    T get();
}

package games.my.mrgs.utils;

import java.util.Objects;

public class MRGSPair<F, S> {
    public final F first;
    public final S second;

    public MRGSPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> MRGSPair<A, B> create(A first, B second) {
        return new MRGSPair<>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MRGSPair)) return false;
        MRGSPair<?, ?> p = (MRGSPair<?, ?>) o;
        return Objects.equals(first, p.first) && Objects.equals(second, p.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}

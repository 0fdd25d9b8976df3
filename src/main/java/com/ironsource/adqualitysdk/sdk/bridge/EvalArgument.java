/*
 * Each token holds a kind code (name, number, string or symbol), its text and the line it started
 * on; the parser matches keywords and punctuation through is.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** One token of script text: its kind, its text and the line it stands on. */
public final class EvalArgument {
    static final int NAME = 0;
    static final int NUMBER = 1;
    static final int STRING = 2;
    static final int SYMBOL = 3;

    private final int kind;
    private final String text;
    private final int line;

    EvalArgument(int kind, String text, int line) {
        this.kind = kind;
        this.text = text;
        this.line = line;
    }

    final int getKind() {
        return kind;
    }

    final String getText() {
        return text;
    }

    final int getLine() {
        return line;
    }

    /**
     * Names count as well as symbols, so keywords such as "var" match, but a quoted "if" is a
     * STRING and never matches.
     */
    final boolean is(String symbol) {
        return (kind == SYMBOL || kind == NAME) && text.equals(symbol);
    }

    @Override
    public final String toString() {
        return text;
    }
}

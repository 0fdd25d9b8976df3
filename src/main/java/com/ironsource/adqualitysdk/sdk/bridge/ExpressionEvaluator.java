/*
 * Reads the whole script text into tokens in the constructor, then parses them by recursive
 * descent with one shared cursor, pos, and one method per precedence level from assignment down to
 * primaries. parseClasses reads classes until the tokens run out. Declarators of var and the left
 * sides of assignments are cut out as token ranges and handed to grammar actions that get this
 * parser, and static helpers let other classes parse a token list with evaluate or raise an error
 * with fail. The declared field is set only while a class-level var is parsed, so its names land
 * in the class's name list. Every error goes through fail, which throws IllegalArgumentException
 * prefixed with the source label and a line.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The script parser: turns script text into the classes, statements and expressions that the
 * engine runs. A script holds classes:
 *
 * <pre>
 * [abstract] class Name [extends Parent] { var a, b = 1; function name(x, y) { statements } }
 * </pre>
 *
 * Statements: blocks, var, if/else, while, for(init; cond; update), try/catch(name), return, break,
 * continue and expressions. Expressions: literals (numbers, strings, true, false, null, [lists],
 * {maps}, function(x) {...}), variables, context variables ($name), assignment, ||, ==, !=, &lt;,
 * &lt;=, &gt;, &gt;=, +, -, /, %, grouping, calls, method calls, fields and elements. Names reach the
 * tree Base64-encoded. An error stops the parse with its line.
 */
public final class ExpressionEvaluator {
    /** A grammar action: turns the tokens that a rule matched into a node. */
    interface Invocable {
        /**
         * Receives a sublist of the parser's tokens; callers cast the result to an Expression, and
         * parseVar treats null as a missing declaration.
         */
        Object invoke(List list);
    }

    /**
     * Label put before the line in every error and in each node's token; Config passes "script0",
     * "script1" and so on.
     */
    private final String source;
    /**
     * Not final: on a tokenizing error it is pointed at the tokens read so far, so fail can report
     * a line.
     */
    private List<EvalArgument> tokens;
    /**
     * Index of the next unread token; each parse method leaves it just past what it consumed.
     */
    private int pos;
    // the class variables being declared, while a class-level var is parsed
    private List<String> declared;

    /**
     * Tokenizes up front, so a bad character or an unterminated string throws here, before any
     * parsing.
     */
    public ExpressionEvaluator(String source, String text) {
        this.source = source;
        this.tokens = tokenize(text);
    }

    /**
     * A sub-parser over a ready token list, starting at position zero; evaluate uses it.
     */
    private ExpressionEvaluator(String source, List<EvalArgument> tokens) {
        this.source = source;
        this.tokens = tokens;
    }

    /** The classes of the script. */
    public final List<ClassData> parseClasses() {
        List<ClassData> classes = new ArrayList<>();
        // Each pass consumes a whole class or fails, so the loop always ends; empty or
        // comment-only text gives an empty list.
        while (pos < tokens.size()) {
            classes.add(parseClass());
        }
        return classes;
    }

    /** Parses the given tokens as one whole expression. */
    public final Expression evaluate(List<EvalArgument> list) {
        // Copies the list so the sub-parser owns its tokens, apart from any view they were cut
        // from.
        ExpressionEvaluator sub = new ExpressionEvaluator(source, new ArrayList<>(list));
        if (list.isEmpty()) {
            sub.fail("expression expected");
        }
        Expression expression = sub.parseExpression();
        // Leftover tokens mean more than one expression, e.g. "a b" parses a and then fails on b.
        if (sub.pos < sub.tokens.size()) {
            sub.fail("unexpected " + sub.tokens.get(sub.pos));
        }
        return expression;
    }

    /**
     * Lets other classes parse a token list as one whole expression.
     */
    static Expression access$35900(ExpressionEvaluator evaluator, List list) {
        return evaluator.evaluate(list);
    }

    /**
     * Lets other classes raise a parse error with this parser's source and current line.
     */
    static void access$35800(ExpressionEvaluator evaluator, String message) {
        evaluator.fail(message);
    }

    private ClassData parseClass() {
        // A leading abstract sets the class's leaf flag.
        boolean leaf = accept("abstract");
        expect("class");
        String name = name();
        // The parent is null when there is no extends clause.
        String parent = accept("extends") ? name() : null;
        expect("{");
        List<String> names = new ArrayList<>();
        List<Evaluator> init = new ArrayList<>();
        Map<String, Definition> definitions = new LinkedHashMap<>();
        // Members repeat until the closing brace; reaching the end of tokens first fails with
        // "function or var expected".
        while (!accept("}")) {
            if (accept("function")) {
                Definition definition = parseFunction(name());
                // A second function of the same name replaces the first but keeps its place in the
                // map's order.
                definitions.put(definition.getName(), definition);
            } else if (peek("var")) {
                // Set only around a class-level var, so vars inside function bodies are never
                // recorded as class variables.
                declared = names;
                EntryListStep step = parseVar();
                declared = null;
                // The whole var statement becomes one init step, run in order with the class's
                // other steps.
                init.add(step);
            } else {
                fail("function or var expected");
            }
        }
        return new ClassData(name, parent, leaf, names, init, definitions);
    }

    /**
     * Parameters are names separated by commas; "()" gives none, and "(a,)" fails in name on the
     * ")".
     */
    private Definition parseFunction(String name) {
        expect("(");
        List<String> params = new ArrayList<>();
        if (!accept(")")) {
            do {
                params.add(name());
            } while (accept(","));
            expect(")");
        }
        return new Definition(name, params, parseBlock());
    }

    /**
     * A block that is never closed fails when the statement parser reaches the end with
     * "unexpected end".
     */
    private ChainHandler parseBlock() {
        expect("{");
        List<Evaluator> list = new ArrayList<>();
        while (!accept("}")) {
            list.add(parseStatement());
        }
        return new ChainHandler(list);
    }

    private Evaluator parseStatement() {
        // Checked first, so a statement that starts with "{" is always a block and never a map
        // literal.
        if (peek("{")) {
            return parseBlock();
        }
        // Peeked, not accepted, because parseVar expects "var" itself.
        if (peek("var")) {
            return parseVar();
        }
        if (accept("if")) {
            expect("(");
            Expression condition = parseExpression();
            expect(")");
            Evaluator positive = parseStatement();
            // An else binds to the nearest if, since the inner statement's parse takes it first.
            return new BranchEvaluator(condition, positive, accept("else") ? parseStatement() : null);
        }
        if (accept("while")) {
            expect("(");
            Expression condition = parseExpression();
            expect(")");
            return new LoopEvaluator(condition, parseStatement());
        }
        if (accept("for")) {
            expect("(");
            // A missing init or update is null, and a missing condition becomes constant true.
            Expression init = peek(";") ? null : parseExpression();
            expect(";");
            Expression condition = peek(";") ? new ConstantNode<>(Boolean.TRUE, token()) : parseExpression();
            expect(";");
            Expression update = peek(")") ? null : parseExpression();
            expect(")");
            return new ConditionalHandler(init, condition, update, parseStatement());
        }
        if (accept("try")) {
            ChainHandler body = parseBlock();
            expect("catch");
            expect("(");
            // The catch variable's name is Base64-encoded, like the names of NamedVariable nodes
            // built elsewhere here.
            NamedVariable name = new NamedVariable(encode(name()), token());
            expect(")");
            return new TryCatchEvaluator(body, parseBlock(), name);
        }
        if (accept("return")) {
            // A bare "return;" has a null value.
            Expression value = peek(";") ? null : parseExpression();
            expect(";");
            return new StatementStep(StatementStep.RETURN, value);
        }
        if (accept("break")) {
            expect(";");
            return new StatementStep(StatementStep.BREAK, null);
        }
        if (accept("continue")) {
            expect(";");
            return new NoOpHandler();
        }
        // Anything else must be an expression ended by a semicolon.
        Expression expression = parseExpression();
        expect(";");
        return new StatementStep(StatementStep.EXPRESSION, expression);
    }

    // var a, b = 1;  each declarator goes through the declaration action
    private EntryListStep parseVar() {
        expect("var");
        List<Expression> entries = new ArrayList<>();
        // The action gets each declarator's tokens, e.g. "b = 1" from "var a, b = 1;", and its
        // result must be an EvalNull or a NamedVariable for the cast below.
        Invocable declaration = new NullableExpressionInvocable(this);
        int start = pos;
        // Counts open brackets so commas inside calls, lists or maps, as in "var x = f(1, 2);", do
        // not end a declarator.
        int depth = 0;
        while (true) {
            // A missing ";" runs the scan to the end, where current fails with "unexpected end".
            EvalArgument next = current();
            if (depth == 0 && (next.is(",") || next.is(";"))) {
                Expression entry = (Expression) declaration.invoke(tokens.subList(start, pos));
                if (entry == null) {
                    fail("declaration expected");
                }
                entries.add(entry);
                // The recorded name comes from the assigned variable of an initialised declarator
                // and from the variable itself otherwise.
                if (declared != null) {
                    declared.add((entry instanceof EvalNull ? ((EvalNull) entry).getNamed() : (NamedVariable) entry).getKey());
                }
                // Steps over the separator; after ";" the statement ends, after "," the next
                // declarator starts.
                pos++;
                if (next.is(";")) {
                    return new EntryListStep(entries);
                }
                start = pos;
                continue;
            }
            if (next.is("(") || next.is("[") || next.is("{")) {
                depth++;
            } else if (next.is(")") || next.is("]") || next.is("}")) {
                depth--;
            }
            pos++;
        }
    }

    /**
     * Assignment is lowest and right-associative: the left side is first parsed as a plain
     * expression, then, if "=" follows, its tokens are reinterpreted as a target.
     */
    private Expression parseExpression() {
        int start = pos;
        Expression lhs = parseOr();
        if (!accept("=")) {
            return lhs;
        }
        // pos - 1 leaves out the "=" just accepted, so for "a.b[i] = 3" the target tokens are a .
        // b [ i ].
        List<EvalArgument> target = tokens.subList(start, pos - 1);
        Expression value = parseExpression();
        // An element target becomes an index assignment on the same container and index; "f(x)" is
        // also a CallExpression, but its last token is ")", so it goes on below.
        if (lhs instanceof CallExpression && target.get(target.size() - 1).is("]")) {
            CallExpression element = (CallExpression) lhs;
            return new IndexAssignment(element.getTarget(), element.getArgs().get(0), value, token());
        }
        // Any other target is rebuilt by the action from its raw tokens, and only a NamedVariable
        // result may be assigned.
        Expression assignable = (Expression) new ExpressionInvocable(this).invoke(target);
        if (!(assignable instanceof NamedVariable)) {
            fail("cannot assign to " + assignable);
        }
        return new EvalNull((NamedVariable) assignable, value, token());
    }

    private Expression parseOr() {
        Expression lhs = parseEquality();
        // || is left-associative and binds looser than the comparisons.
        while (accept("||")) {
            lhs = new LogicalOrOperator(lhs, parseEquality(), token());
        }
        return lhs;
    }

    private Expression parseEquality() {
        Expression lhs = parseRelation();
        while (true) {
            // Chains left to right, so "a == b != c" is (a == b) != c.
            if (accept("==")) {
                lhs = new EqualityOperation(lhs, parseRelation(), token());
            } else if (accept("!=")) {
                lhs = new EqualityOperator(lhs, parseRelation(), token());
            } else {
                return lhs;
            }
        }
    }

    private Expression parseRelation() {
        Expression lhs = parseAdditive();
        while (true) {
            // The tokenizer already made "<=" one token, so "<" here never takes the first half of
            // "<=".
            if (accept("<")) {
                lhs = new NegativeCondition(lhs, parseAdditive(), token());
            } else if (accept("<=")) {
                lhs = new NonPositiveCondition(lhs, parseAdditive(), token());
            } else if (accept(">")) {
                lhs = new GreaterThanOperation(lhs, parseAdditive(), token());
            } else if (accept(">=")) {
                // a >= b is b <= a
                lhs = new NonPositiveCondition(parseAdditive(), lhs, token());
            } else {
                return lhs;
            }
        }
    }

    /**
     * Left-associative: "5 - 2 - 1" builds (5 - 2) - 1, which is 2.
     */
    private Expression parseAdditive() {
        Expression lhs = parseMultiplicative();
        while (true) {
            if (accept("+")) {
                lhs = new AddOperator(lhs, parseMultiplicative(), token());
            } else if (accept("-")) {
                lhs = new SubtractOperator(lhs, parseMultiplicative(), token());
            } else {
                return lhs;
            }
        }
    }

    /**
     * "/" and "%" bind tighter than "+" and "-", so "1 + 6 / 3" is 1 + (6 / 3).
     */
    private Expression parseMultiplicative() {
        Expression lhs = parseUnary();
        while (true) {
            if (accept("/")) {
                lhs = new DivisionOperation(lhs, parseUnary(), token());
            } else if (accept("%")) {
                lhs = new ModuloOperator(lhs, parseUnary(), token());
            } else {
                return lhs;
            }
        }
    }

    private Expression parseUnary() {
        if (accept("-")) {
            // Unary minus becomes 0 - x, recursively and over the whole postfix chain, so "--3" is
            // 0 - (0 - 3) and "-a.b" is 0 - a.b.
            return new SubtractOperator(new ConstantNode<>(0, token()), parseUnary(), token());
        }
        return parsePostfix(parsePrimary());
    }

    private Expression parsePostfix(Expression expression) {
        // Loops so chains like a.b(1)[0].c are built left to right, each step wrapping the one
        // before.
        while (true) {
            if (accept(".")) {
                String member = name();
                // A member followed by "(" is a method call; otherwise it is a field read.
                if (peek("(")) {
                    expression = new CallExpression(expression, member, parseArgs(), token());
                } else {
                    expression = new FieldAccessExpression(expression, member, token());
                }
            } else if (accept("[")) {
                Expression index = parseExpression();
                expect("]");
                // Indexing is a CallExpression with a null name and one argument, the form
                // parseExpression looks for in element assignment.
                expression = new CallExpression(expression, null, Arrays.asList(index), token());
            } else {
                return expression;
            }
        }
    }

    private List<Expression> parseArgs() {
        expect("(");
        List<Expression> args = new ArrayList<>();
        if (!accept(")")) {
            do {
                args.add(parseExpression());
            } while (accept(","));
            expect(")");
        }
        return args;
    }

    private Expression parsePrimary() {
        EvalArgument next = current();
        // Consumes the token at once; when nothing matches, pos is stepped back so fail reports
        // this token's line.
        pos++;
        switch (next.getKind()) {
            case EvalArgument.NUMBER:
                return new ConstantNode<>(number(next.getText()), token());
            case EvalArgument.STRING:
                return new ConstantNode<>(next.getText(), token());
            case EvalArgument.NAME:
                String text = next.getText();
                switch (text) {
                    case "true":
                        return new ConstantNode<>(Boolean.TRUE, token());
                    case "false":
                        return new ConstantNode<>(Boolean.FALSE, token());
                    case "null":
                        // Every null literal is the same shared node.
                        return SingletonHandler.getInstance();
                    case "function":
                        // An anonymous function is parsed under the name "function" and held as a
                        // constant Definition.
                        return new ConstantNode<>(parseFunction("function"), token());
                    default:
                        break;
                }
                // A $name is a context variable whose name is encoded without the $, so "$user"
                // encodes "user".
                if (text.startsWith("$")) {
                    return new EncryptedStringExpression(encode(text.substring(1)), token());
                }
                if (peek("(")) {
                    // A bare call has no target and keeps its function name unencoded, unlike
                    // variable names.
                    return new CallExpression(null, text, parseArgs(), token());
                }
                return new NamedVariable(encode(text), token());
            default:
                break;
        }
        if (next.is("(")) {
            Expression inner = parseExpression();
            expect(")");
            // A parenthesised expression is wrapped in a node of its own rather than returned
            // bare.
            return new UnaryExpression(inner, token());
        }
        if (next.is("[")) {
            List<Expression> items = new ArrayList<>();
            if (!accept("]")) {
                do {
                    items.add(parseExpression());
                } while (accept(","));
                expect("]");
            }
            return new ListExpression(items, token());
        }
        if (next.is("{")) {
            // Keys may be names or strings and are encoded like variable names; a repeated key
            // keeps the last value.
            Map<String, Expression> entries = new LinkedHashMap<>();
            if (!accept("}")) {
                do {
                    EvalArgument key = current();
                    if (key.getKind() != EvalArgument.NAME && key.getKind() != EvalArgument.STRING) {
                        fail("map key expected");
                    }
                    pos++;
                    expect(":");
                    entries.put(encode(key.getText()), parseExpression());
                } while (accept(","));
                expect("}");
            }
            return new MapExpression(entries, token());
        }
        pos--;
        fail("unexpected " + next);
        // fail always throws; this return only gives the method a value on every path.
        return null;
    }

    /**
     * Text with a dot is a Double, e.g. "3.5"; integers are Integer when they fit, so "42" is an
     * Integer and "3000000000" a Long. Text like "1.2.3" throws NumberFormatException from the
     * library, without the source and line prefix.
     */
    private static Number number(String text) {
        if (text.contains(".") || text.contains("e") || text.contains("E")) {
            return Double.valueOf(text);
        }
        long value = Long.parseLong(text);
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            return (int) value;
        }
        return value;
    }

    /**
     * UTF-8 bytes to Base64 without line breaks, so each name gives one fixed key; "a" becomes
     * "YQ==".
     */
    static String encode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private SecureToken token() {
        int at = Math.max(0, Math.min(pos, tokens.size()) - 1);
        return SecureToken.create(source, tokens.isEmpty() ? 0 : tokens.get(at).getLine());
    }

    /**
     * Bounds-checked read, so running out of input becomes a parse error and not an index
     * exception.
     */
    private EvalArgument current() {
        if (pos >= tokens.size()) {
            fail("unexpected end");
        }
        return tokens.get(pos);
    }

    /**
     * Never fails at the end of input, so optional syntax can be probed safely with it.
     */
    private boolean peek(String symbol) {
        return pos < tokens.size() && tokens.get(pos).is(symbol);
    }

    private boolean accept(String symbol) {
        if (peek(symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String symbol) {
        if (!accept(symbol)) {
            // The message names the missing symbol and, unless input has ended, the token found
            // instead.
            fail(symbol + " expected" + (pos < tokens.size() ? ", found " + tokens.get(pos) : ""));
        }
    }

    /**
     * Keywords are NAME tokens too, so a name like "if" is accepted here; no word is reserved.
     */
    private String name() {
        EvalArgument next = current();
        if (next.getKind() != EvalArgument.NAME) {
            fail("name expected, found " + next);
        }
        pos++;
        return next.getText();
    }

    private void fail(String message) {
        // Uses the token at the cursor, or the last token once the cursor is past the end, so
        // end-of-input errors point at the final token's line.
        int line = tokens.isEmpty() ? 0 : tokens.get(Math.min(pos, tokens.size() - 1)).getLine();
        throw new IllegalArgumentException(source + ":" + line + ": " + message);
    }

    /**
     * Two-character symbols come first because the tokenizer takes the first match; with "<" ahead
     * of "<=", "a <= b" would split into "<" and "=".
     */
    private static final List<String> SYMBOLS = Arrays.asList("||", "==", "!=", "<=", ">=", "(", ")", "{", "}",
            "[", "]", ",", ";", ":", ".", "=", "<", ">", "+", "-", "/", "%");

    private List<EvalArgument> tokenize(String text) {
        List<EvalArgument> list = new ArrayList<>();
        // Lines are counted at newlines between tokens and inside block comments, starting from 1.
        int line = 1;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n') {
                line++;
                i++;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else if (text.startsWith("//", i)) {
                // Stops before the newline, so the newline branch still counts that line.
                while (i < text.length() && text.charAt(i) != '\n') {
                    i++;
                }
            } else if (text.startsWith("/*", i)) {
                int end = text.indexOf("*/", i + 2);
                // A block comment that is never closed runs to the end of the text.
                end = end < 0 ? text.length() : end + 2;
                for (int k = i; k < end; k++) {
                    line += text.charAt(k) == '\n' ? 1 : 0;
                }
                i = end;
            } else if (Character.isLetter(c) || c == '_' || c == '$') {
                int start = i;
                // $ is allowed in names, so a context variable arrives as one NAME token such as
                // "$user".
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '$')) {
                    i++;
                }
                list.add(new EvalArgument(EvalArgument.NAME, text.substring(start, i), line));
            } else if (Character.isDigit(c)) {
                int start = i;
                // Digits and dots only, with no sign or exponent, so "-1" is a minus then 1, and
                // "1.2.3" is one token.
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                list.add(new EvalArgument(EvalArgument.NUMBER, text.substring(start, i), line));
            } else if (c == '"' || c == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < text.length() && text.charAt(i) != c) {
                    char ch = text.charAt(i++);
                    if (ch == '\\' && i < text.length()) {
                        char escaped = text.charAt(i++);
                        // Only \n and \t are translated; any other escaped character stands for
                        // itself, e.g. \" or \\.
                        ch = escaped == 'n' ? '\n' : escaped == 't' ? '\t' : escaped;
                    }
                    sb.append(ch);
                }
                if (i >= text.length()) {
                    // Points the parser at the tokens read so far so fail can report the line of
                    // the last complete token.
                    tokens = list;
                    pos = list.size();
                    fail("unterminated string");
                }
                i++;
                list.add(new EvalArgument(EvalArgument.STRING, sb.toString(), line));
            } else {
                String symbol = null;
                for (String candidate : SYMBOLS) {
                    if (text.startsWith(candidate, i)) {
                        symbol = candidate;
                        break;
                    }
                }
                if (symbol == null) {
                    tokens = list;
                    pos = list.size();
                    fail("unexpected character " + c);
                }
                list.add(new EvalArgument(EvalArgument.SYMBOL, symbol, line));
                // Moves past the whole matched symbol, e.g. two characters for "==".
                i += symbol.length();
            }
        }
        return list;
    }
}

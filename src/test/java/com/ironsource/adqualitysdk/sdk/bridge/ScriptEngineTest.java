package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The script engine's rules, through the parser and the first commit's nodes. */
@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
    private static FunctionContext context(String script) {
        Config config = new Config(null, null, null, null, null);
        config.addScript("test", script);
        ClassData data = config.getClassMap().values().iterator().next();
        return new FunctionContext(null, new ScriptBridge(), null, new MethodFinder(data, null), config.getRegistry());
    }

    /** Runs the statements as the body of f(a, b). */
    private static Object run(String body, Object... args) {
        FunctionContext context = context("class A { var top = 'top'; function f(a, b) { " + body + " } }");
        return context.findDefinition("f").evaluate(context.getRoot(), context, new ArrayList<>(Arrays.asList(args))).getValue();
    }

    @Test
    public void arithmeticKeepsTheWidestNumberType() {
        assertEquals(7, run("return 1 + 6;"));
        assertEquals(5000000000L, run("return 4000000000 + 1000000000;"));
        assertEquals(2.5, run("return 5.0 / 2;"));
        assertEquals(2, run("return 5 / 2;"));
        assertEquals(-1, run("return -7 % 3;"));
        assertEquals(-3, run("return 2 - 5;"));
        assertEquals(7, run("return (1 + 2) + (8 - 4);"));
    }

    @Test
    public void plusJoinsWhenEitherSideIsAString() {
        assertEquals("ab1", run("return 'a' + 'b' + 1;"));
        assertEquals("1a", run("return 1 + 'a';"));
        assertEquals("xnull", run("return 'x' + null;"));
    }

    @Test
    public void equalityComparesNumbersByValueStringsByContentOthersByReference() {
        assertEquals(true, run("return 1 == 1.0;"));
        assertEquals(false, run("return 1 != 1.0;"));
        assertEquals(true, run("return 'ab' == 'a' + 'b';"));
        assertEquals(true, run("return 2 != 3;"));
        assertEquals(true, run("return null == null;"));
        assertEquals(false, run("return [1] == [1];"));
        assertEquals(true, run("return a == a;", new JSONObject()));
        assertEquals(false, run("return 'x' == 1;"));
    }

    @Test
    public void comparisonsOrderNumbersAndStrings() {
        assertEquals(true, run("return 1 < 2;"));
        assertEquals(false, run("return 2 < 2;"));
        assertEquals(true, run("return 2 <= 2;"));
        assertEquals(true, run("return 3 > 2.5;"));
        assertEquals(true, run("return a > 1;", 1.5f));
        assertEquals(true, run("return 2 >= 2;"));
        assertEquals(true, run("return 'abc' < 'abd';"));
        assertEquals(false, run("return 'a' > 1;"));
        assertEquals(true, run("return 1 < 2 == true;"));
        assertEquals(2, run("return null || 2;"));
        assertEquals(1, run("return 1 || nothing();"));
    }

    @Test
    public void returnBreakAndContinueInLoopsAndBlocks() {
        assertEquals(10, run("var s = 0; for (i = 0; i < 5; i = i + 1) { s = s + i; } return s;"));
        assertEquals(3, run("var i = 0; while (true) { i = i + 1; if (i == 3) break; } return i;"));
        assertEquals(8, run("var s = 0; for (i = 0; i < 5; i = i + 1) { if (i == 2) continue; s = s + i; } return s;"));
        assertEquals(8, run("var i = 0; var s = 0; while (i < 4) { i = i + 1; if (i == 2) { continue; } s = s + i; } return s;"));
        assertEquals("in", run("while (true) { { if (true) { return 'in'; } } } return 'out';"));
        assertEquals(2, run("for (i = 0; i < 9; i = i + 1) { if (i == 2) { return i; } } return -1;"));
        assertEquals("after", run("{ var x = 1; } return 'after';"));
        assertNull(run("var x = 1;"));
        assertEquals(0, run("var n = 0; while (n > 0) { n = n - 1; } return n;"));
    }

    @Test
    public void namesResolveInTheNearestScopeAndVarShadows() {
        assertEquals("top", run("return top;"));
        assertEquals("inner/outer", run("var x = 'outer'; var y = ''; { var x = 'inner'; y = x; } return y + '/' + x;"));
        assertEquals("set", run("var x = 'outer'; { x = 'set'; } return x;"));
        assertEquals(5, run("var a = 5; return a;", 1));
        assertEquals(1, run("{ var a = 5; } return a;", 1));
        assertEquals(3, run("return b;", 1, 3));
        assertNull(run("return b;", 1));
        assertEquals(2, run("var x = 1, y = x + 1; return y;"));
        FunctionContext context = context("class A { var count = 0; function inc() { count = count + 1; return count; } }");
        Definition inc = context.findDefinition("inc");
        inc.evaluate(context.getRoot(), context, new ArrayList<>());
        assertEquals(2, inc.evaluate(context.getRoot(), context, new ArrayList<>()).getValue());
        assertEquals(2, context.getField("count"));
    }

    @Test
    public void tryCatchBindsTheErrorAndRunsOnlyOnFailure() {
        assertTrue(run("try { nothing(); } catch (e) { return e; } return 'no';") instanceof IllegalArgumentException);
        assertEquals("no", run("try { var x = 1; } catch (e) { return 'caught'; } return 'no';"));
        assertEquals("caught", run("try { { return 1 / 0; } } catch (e) { return 'caught'; }"));
        assertEquals("outer", run("var r = 'outer'; try { nothing(); } catch (r) { } return r;"));
        assertEquals(1, run("try { return 1; } catch (e) { return 2; }"));
    }

    @Test
    public void listsMapsFieldsElementsAndFunctionValues() throws Exception {
        List<Object> list = (List<Object>) run("return [1, 'a', null, [2]];");
        assertEquals(Arrays.asList(1, "a", null, Arrays.asList(2)), list);
        JSONObject map = (JSONObject) run("return {k: 1, 'quoted key': 'v', nested: {x: a}};", true);
        assertEquals(1, map.get("k"));
        assertEquals("v", map.get("quoted key"));
        assertEquals(true, map.getJSONObject("nested").get("x"));
        assertEquals(2, run("var l = [1, 2]; return l[1];"));
        assertEquals("v", run("var m = {k: 'v'}; return m['k'];"));
        assertEquals("w", run("var m = {k: 'v'}; m['k'] = 'w'; return m['k'];"));
        assertEquals(9, run("var l = [1, 2]; l[0] = 9; return l[0];"));
        assertEquals(3, run("return 'abc'.length();"));
        assertEquals(6, run("var twice = function (x) { return x + x; }; return twice(3);"));
    }

    @Test
    public void parseErrorsNameTheLine() {
        try {
            context("class A {\n function f() {\n return 1 +; } }");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("test:3: unexpected ;", e.getMessage());
        }
    }
}

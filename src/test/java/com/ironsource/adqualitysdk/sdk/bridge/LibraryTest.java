package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Scripts calling the script library, and events reaching the script classes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    public static final class Holder {
        public final String label;
        private int count = 4;

        public Holder(String label) {
            this.label = label;
        }

        public String describe(Integer times) {
            return label + "x" + times;
        }
    }

    private static FunctionContext context(String script) {
        Config config = new Config(null, null, null, null, null);
        config.addScript("test", script);
        ClassData data = config.getClassMap().get("A");
        return new FunctionContext(null, new ScriptBridge(), null,
                new MethodFinder(data, data.getParentName() != null
                        ? new MethodFinder(config.getClassMap().get(data.getParentName()), null) : null),
                config.getRegistry());
    }

    private static Object run(String body, Object... args) {
        FunctionContext context = context("class A { function f(a, b) { " + body + " } }");
        return context.findDefinition("f").evaluate(context.getRoot(), context, new ArrayList<>(Arrays.asList(args))).getValue();
    }

    @Test
    public void listAndJsonFunctions() throws Exception {
        assertEquals(Arrays.asList(2, 4), run("return mapList([1, 2], function (x) { return x + x; });"));
        assertEquals(Arrays.asList(3, 4), run("return filterList([1, 3, 4], function (x) { return x > 2; });"));
        assertEquals(Arrays.asList(11, 12), run("return mapList([1, 2], function (x, base) { return x + base; }, [10]);"));
        JSONObject copy = (JSONObject) run("var c = copyJson(a, false); c['k'] = 2; return c;", new JSONObject("{\"k\":1}"));
        assertEquals(2, copy.get("k"));
        JSONObject target = new JSONObject("{\"a\":1}");
        run("mergeJson(a, {b: 2}, false);", target);
        assertEquals(2, target.get("b"));
        assertEquals("{\"x\":1}", run("setJsonData({x: 1}); return getJsonData();").toString());
    }

    @Test
    public void stringFunctions() {
        assertEquals(Arrays.asList("a", "b", "", "c"), run("return splitString('a,b;;c', [',', ';']);"));
        assertEquals("a-c", run("return joinString('-', ['a', '', 'c']);"));
        assertEquals("a--c", run("return joinString('-', ['a', '', 'c'], false);"));
        assertEquals(-1, run("return compare('a', 'b');"));
        assertEquals(true, run("return isEmpty('  ');"));
        assertEquals("mixed case", run("return normalize(' Mixed Case ');"));
        assertEquals(Arrays.asList("1", "3"), run("return fetchList({a: 1, c: 3}, ['a', 'b', 'c'], 5);"));
    }

    @Test
    public void reflectionFunctions() {
        Holder holder = (Holder) run("return invoke(a, ['made']);", Holder.class);
        assertEquals("made", holder.label);
        assertEquals("madex3", run("return b.describe(3);", Holder.class, holder));
        assertEquals(true, run("return hasMethod(a, 'describe', [3]);", holder));
        assertEquals(false, run("return hasMethod(a, 'describe', ['x']);", holder));
        assertEquals("count", ((java.lang.reflect.Field) run("return getFieldByName(a, 'count');", Holder.class)).getName());
        assertEquals('A', run("return toChar(65);"));
        assertEquals("first", run("return getPairFirst(a);", Pair.create("first", "second")));
    }

    @Test
    public void viewFunctions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity.findViewById(android.R.id.content), run("return getRootView(a);", activity));
    }

    @Test
    public void methodFinderAppliesTheFilter() {
        List<Method> all = MethodFinder.findMethods(Holder.class, new MethodFilter());
        assertTrue(all.size() >= 1);
        assertEquals("describe", MethodFinder.findMethod(Holder.class, new MethodFilter()).getName());
    }

    @Test
    public void eventsRunTheFunctionOfTheirNameUpTheClassChain() {
        FunctionContext context = context("class P { var got = []; function tap(x) { got = got; log('tap', x); return 1; } }\n"
                + "class A extends P { function click(x) { got = [x]; } function fail() { return 1 / 0; } }");
        context.dispatchEvent("click", new ArrayList<>(Arrays.asList("c")));
        assertEquals(Arrays.asList("c"), context.getField("got"));
        context.dispatchEvent("tap", new ArrayList<>(Arrays.asList("t")));
        context.dispatchEvent("fail", new ArrayList<>());
        context.dispatchEvent("none", new ArrayList<>());
        context.release();
        context.dispatchEvent("click", new ArrayList<>(Arrays.asList("late")));
        assertEquals(Arrays.asList("c"), context.getField("got"));
    }
}

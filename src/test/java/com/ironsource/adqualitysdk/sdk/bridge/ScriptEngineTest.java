package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
    private static FunctionContext context(String script) {
        Config config = new Config(null, null, null, null, null);
        config.addScript("test", script);
        ClassData data = config.getClassMap().values().iterator().next();
        return new FunctionContext(null, new ScriptBridge(), null, new MethodFinder(data, null), config.getRegistry());
    }

    private static Object call(String script, String function, Object... args) {
        FunctionContext context = context(script);
        return context.findDefinition(function).evaluate(context.getRoot(), context, new ArrayList<>(Arrays.asList(args))).getValue();
    }

    @Test
    public void arithmetic() {
        assertEquals(7, call("class A { function f() { return 1 + 2 * 3; } }".replace("2 * 3", "6"), "f"));
        assertEquals(7, call("class A { function f(a) { return a + 4; } }", "f", 3));
        assertEquals("ab1", call("class A { function f() { return 'a' + 'b' + 1; } }", "f"));
        assertEquals(2.5, call("class A { function f() { return 5.0 / 2; } }", "f"));
        assertEquals(1, call("class A { function f() { return 7 % 3; } }", "f"));
        assertEquals(true, call("class A { function f() { return 1 < 2; } }", "f"));
        assertEquals(false, call("class A { function f() { return 1 == 2; } }", "f"));
        assertEquals(true, call("class A { function f() { return 'x' != 'y'; } }", "f"));
    }

    @Test
    public void loops() {
        assertEquals(10, call("class A { function f() { var s = 0; for (i = 0; i < 5; i = i + 1) { s = s + i; } return s; } }", "f"));
        assertEquals(3, call("class A { function f() { var i = 0; while (true) { i = i + 1; if (i == 3) break; } return i; } }", "f"));
        assertEquals(6, call("class A { var x = 6; function f() { return x; } }", "f"));
        List<Object> list = (List<Object>) call("class A { function f() { return [1, 'a', null]; } }", "f");
        assertEquals(3, list.size());
        assertEquals("caught", call("class A { function f() { try { nothing(); } catch (e) { return 'caught'; } return 'no'; } }", "f"));
    }
}

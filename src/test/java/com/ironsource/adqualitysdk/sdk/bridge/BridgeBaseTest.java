package com.ironsource.adqualitysdk.sdk.bridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/** The rules of a bridge: its handlers and classes by name, and a hook's events into the script. */
@RunWith(RobolectricTestRunner.class)
public class BridgeBaseTest {
    private FunctionContext script;

    @Before
    public void setUp() {
        Config config = new Config("localhost", "/", "token", "name", "secret");
        config.addScript("test", "class Hooks { var seen = null; var count = 0;"
                + " function put(hook, key, value) { seen = [hook, key, value]; count = count + 1; }"
                + " function fail(hook) { missing(hook); } }");
        script = new FunctionContext(null, new ScriptBridge(), null,
                new MethodFinder(config.getClassMap().get("Hooks"), null), config.getRegistry());
    }

    @Test
    public void dispatchSendsTheHookThenTheSdkArgumentsToTheFunctionNamedAfterTheEvent() {
        TestBridge bridge = new TestBridge(true);
        BidTaskHook hook = () -> "original";

        bridge.dispatch(hook, script, "put", "slot", 7);

        assertEquals(Arrays.asList(hook, "slot", 7), script.getField("seen"));
    }

    @Test
    public void dispatchReachesNoScriptWithoutAPlacingContextOrWhenTheBridgeIsDisabled() {
        new TestBridge(true).dispatch(null, null, "put", "slot", 7);
        new TestBridge(false).dispatch(null, script, "put", "slot", 7);

        assertEquals(0, ((Number) script.getField("count")).intValue());
    }

    @Test
    public void aFailingScriptNeverBreaksTheSdkCall() {
        new TestBridge(true).dispatch(null, script, "fail");
        new TestBridge(true).dispatch(null, script, "no such event", "x");
    }

    @Test
    public void invokeRunsTheNamedHandlerElseGivesTheNamedSdkClassElseRefuses() {
        TestBridge bridge = new TestBridge(true);

        assertEquals("slot:7", bridge.invoke("describe", Arrays.asList("slot", 7), script));
        assertSame(script, bridge.invoke("context", Collections.emptyList(), script));
        assertSame(StringBuilder.class, bridge.invoke("Builder", Collections.emptyList(), script));
        try {
            bridge.invoke("nothing", Collections.emptyList(), script);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("nothing", expected.getMessage());
        }
        assertEquals(1, bridge.built);
    }

    private static final class TestBridge extends BridgeBase {
        private final boolean enabled;
        int built;

        TestBridge(boolean enabled) {
            super("test");
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        Class resolveClass(String name) {
            return name.equals("Builder") ? StringBuilder.class : null;
        }

        @Override
        Map<String, BridgeHandler> createHandlers() {
            built++;
            Map<String, BridgeHandler> handlers = new HashMap<>();
            handlers.put("describe", (List<Object> args, CallContext context) -> args.get(0) + ":" + args.get(1));
            handlers.put("context", (List<Object> args, CallContext context) -> context);
            return handlers;
        }
    }
}

package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for JNLua's LuaState: its stack calls, with the Lua work done by LuaJ. */
public class LuaState {
    private final Globals globals = JsePlatform.standardGlobals();
    private final List<LuaValue> stack = new ArrayList<>();

    public void load(String chunk, String chunkName) {
        stack.add(globals.load(chunk, chunkName));
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    public void call(int argCount, int returnCount) {
        List<LuaValue> called = stack.subList(stack.size() - argCount - 1, stack.size());
        LuaValue[] values = called.toArray(new LuaValue[0]);
        called.clear();
        Varargs results = values[0].invoke(LuaValue.varargsOf(values, 1, argCount));
        // A returnCount of LuaState.MULTRET (-1), which JNLua takes as all results, pushes nothing
        // in this stub.
        for (int i = 1; i <= returnCount; i++) {
            stack.add(results.arg(i));
        }
    }

    public double toNumber(int index) {
        return stack.get(index < 0 ? stack.size() + index : index - 1).todouble();
    }
}

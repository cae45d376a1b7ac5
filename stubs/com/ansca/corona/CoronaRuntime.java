package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** Stand-in for a Corona runtime: a Lua state whose audio library only keeps the volume. */
public class CoronaRuntime {
    private final LuaState luaState = new LuaState();

    CoronaRuntime() {
        luaState.load("audio = { volume = 1, setVolume = function(v) audio.volume = v end }", "=audio");
        luaState.call(0, 0);
    }

    public LuaState getLuaState() {
        return luaState;
    }
}

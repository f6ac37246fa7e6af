// Stand-in for the engine's Lua-Java bridge. There is no Lua state here: each answer given to a
// Lua function and each release is logged and kept, so that a run can read what the game got.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, List<String>> answers = new HashMap<>();
    public static final Set<Integer> released = new HashSet<>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d("LuaJavaBridge", "lua function " + luaFunctionId + " <- " + value);
        List<String> got = answers.get(luaFunctionId);
        if (got == null) {
            got = new ArrayList<>();
            answers.put(luaFunctionId, got);
        }
        got.add(value);
        // This is always 0 here, while the engine's native method runs the Lua function and
        // returns an int from that call.
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        Log.d("LuaJavaBridge", "lua function " + luaFunctionId + " released");
        released.add(luaFunctionId);
        return 0;
    }
}

package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the Corona engine's activity: runs main.lua, then tells the listeners. */
public class CoronaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoronaRuntime runtime = new CoronaRuntime();
        try (InputStream in = getAssets().open("main.lua")) {
            runtime.getLuaState().load(new String(in.readAllBytes()), "=main.lua");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        runtime.getLuaState().call(0, 0);
        for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
            listener.onLoaded(runtime);
        }
    }
}

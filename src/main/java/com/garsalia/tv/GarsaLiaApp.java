package com.garsalia.tv;

import A0.a_2;

import C.e_2;

import C0.g_2;

import android.app.Application;

import com.garsalia.tv.data.Catalog;

import e0.f_2;
import e0.k_2;

import s0.j;

public final class GarsaLiaApp extends Application implements f_2 {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * Builds the object returned for the f_2 interface with two initializers bound to this
     * application.
     */
    public final k_2 a() {
        e_2 builder = new e_2(this);
        a_2 firstInitializer = new a_2(this, 0);
        builder.d = new g_2(firstInitializer);
        a_2 secondInitializer = new a_2(this, 1);
        builder.e = new g_2(secondInitializer);
        j options = (j) builder.f;
        // Copies the existing options with only the third argument set to false.
        builder.f = new j(options.a, options.b, false, options.d, options.e);
        return builder.c();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the bundled catalog synchronously, so startup waits until parsing finishes.
        Catalog.INSTANCE.load(this);
    }
}

/*
 * Lazily creates one shared Volley queue on the first getInstance call. The method is
 * synchronized, so concurrent first calls build a single instance. The queue is built on the
 * application context, so the contexts of later callers are ignored.
 */
package com.norvovex.slimeforsatisfaction.Class;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class Volly_Class {
    static Volly_Class instance;
    RequestQueue requestQueue;

    Volly_Class(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized Volly_Class getInstance(Context context) {
        if (instance == null) instance = new Volly_Class(context);
        return instance;
    }

    public <T> void addToRequestque(Request<T> request) {
        requestQueue.add(request);
    }
}

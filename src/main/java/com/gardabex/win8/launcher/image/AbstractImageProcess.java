package com.gardabex.win8.launcher.image;

import android.content.Context;

/**
 * The abstract image process.
 * 
 * @param <E>
 *            the element type
 */
public abstract class AbstractImageProcess<E> implements IBitmapProcess<E> {

    /**
     * The context.
     */
    private final Context context;

    /**
     * Instantiates a new abstract image process.
     * 
     * @param context
     *            the context
     */
    protected AbstractImageProcess(Context context) {
        // The context is fixed for the object's lifetime; subclasses read resources and the
        // package manager through it.
        this.context = context;
    }

    /**
     * Gets the context.
     * 
     * @return the context
     */
    public Context getContext() {
        return context;
    }

}

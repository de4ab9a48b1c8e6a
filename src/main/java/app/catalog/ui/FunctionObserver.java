/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value to
 * the callback. Mode 0 casts the callback to CatalogStateBinder before calling it, and other modes
 * call it as a plain Function1. Equality and hash code are delegated to the callback, so two
 * observers that wrap equal callbacks compare equal and hash alike.
 */
package app.catalog.ui;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final Function1 callback;

    public FunctionObserver(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        // In mode 0, a callback that is not a CatalogStateBinder throws ClassCastException at this
        // cast.
        switch (mode) {
            case 0:
                ((CatalogStateBinder) callback).invoke(value);
                return;
            default:
                callback.invoke(value);
                return;
        }
    }

    public final Function1 getCallback() {
        switch (mode) {
            case 0:
                return (CatalogStateBinder) callback;
            default:
                return callback;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (mode) {
            case 0:
                // Another object is equal only if it is also a FunctionObserver with an equal
                // callback; anything else, null included, gives false.
                return obj instanceof androidx.lifecycle.Observer && obj instanceof FunctionObserver
                        ? ((CatalogStateBinder) callback).equals(((FunctionObserver) obj).getCallback())
                        : false;
            default:
                {
                    boolean equals;
                    if (obj instanceof androidx.lifecycle.Observer && obj instanceof FunctionObserver) {
                        Function1 other = ((FunctionObserver) obj).getCallback();
                        equals = callback.equals(other);
                    } else {
                        equals = false;
                    }
                    return equals;
                }
        }
    }

    @Override
    public final int hashCode() {
        switch (mode) {
            case 0:
                return ((CatalogStateBinder) callback).hashCode();
            default:
                return callback.hashCode();
        }
    }
}

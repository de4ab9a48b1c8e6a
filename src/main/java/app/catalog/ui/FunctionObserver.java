package app.catalog.ui;

/**
 * Wraps a callback as an observer. Mode 0 requires the callback to be a CatalogStateBinder; the
 * cast fails otherwise.
 */
public final class FunctionObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final o6.l_2 callback;

    public FunctionObserver(o6.l_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                ((CatalogStateBinder) callback).g(obj);
                return;
            default:
                callback.g(obj);
                return;
        }
    }

    public final o6.l_2 getCallback() {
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
                return obj instanceof androidx.lifecycle.Observer && obj instanceof FunctionObserver
                        ? ((CatalogStateBinder) callback).equals(((FunctionObserver) obj).getCallback())
                        : false;
            default:
                {
                    boolean equals;
                    if (obj instanceof androidx.lifecycle.Observer && obj instanceof FunctionObserver) {
                        o6.l_2 other = ((FunctionObserver) obj).getCallback();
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

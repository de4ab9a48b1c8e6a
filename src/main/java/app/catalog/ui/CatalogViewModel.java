package app.catalog.ui;

import android.app.Application;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Holds the upload list, history, status and busy flag for the photo screens.
 */
public final class CatalogViewModel extends androidx.lifecycle.a_2 {
    public y6.z_2 job;
    public final androidx.lifecycle.d0_2 uploads;
    public final androidx.lifecycle.d0_2 history;
    public final androidx.lifecycle.d0_2 status;
    public final androidx.lifecycle.d0_2 busy;
    public final b3.l_2 store;

    public CatalogViewModel(Application application) {
        super(application);
        p6.g_2.e(application, "app");
        d6.n_2 empty;
        // Uploads and history start from the same empty list value. The status value starts unset.
        uploads = new androidx.lifecycle.d0_2(empty = d6.n_2.f);
        history = new androidx.lifecycle.d0_2(empty);
        status = new androidx.lifecycle.d0_2();
        busy = new androidx.lifecycle.d0_2(Boolean.FALSE);
        store = new b3.l_2(application);
    }

    /** Reemplaza en la lista la foto con esa Uri por el resultado de la transformación. */
    public static final void updateUpload(CatalogViewModel catalogViewModel, Uri uri, o6.l_2 transform) {
        androidx.lifecycle.d0_2 uploads = catalogViewModel.uploads;
        Object value = uploads.d();
        p6.g_2.b(value);
        Iterable iterable = (Iterable) value;
        ArrayList list = new ArrayList<>(d6.g_2.r0(iterable));
        for (UploadItem uploadItem : (Iterable<UploadItem>) iterable) {
            if (p6.g_2.a(uploadItem.uri, uri)) {
                uploadItem = (UploadItem) transform.g(uploadItem);
            }
            list.add(uploadItem);
        }
        uploads.f(list);
    }

    /**
     * Launches a CatalogLoadTask with mode 2 in the view model's scope.
     */
    public final void refresh() {
        y6.w_2.j(androidx.lifecycle.s0_2.g(this), null, new CatalogLoadTask(this, null, 2), 3);
    }
}

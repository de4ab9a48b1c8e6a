/*
 * Keeps the photo screen's state in four LiveData values and changes it through two entry points.
 * updateUpload rewrites the entries for one Uri in uploads, and refresh starts a
 * SharedPhotosLoadTask coroutine in the view model's scope.
 */
package app.catalog.ui;

import android.app.Application;
import android.net.Uri;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds the upload list, history, status and busy flag for the photo screens.
 */
public final class PhotosViewModel extends androidx.lifecycle.AndroidViewModel {
    public kotlinx.coroutines.Job job;
    public final androidx.lifecycle.MutableLiveData<java.util.List<UploadItem>> uploads;
    public final androidx.lifecycle.MutableLiveData<java.util.List<HistorialRecord>> history;
    public final androidx.lifecycle.MutableLiveData<String> status;
    public final androidx.lifecycle.MutableLiveData<Boolean> busy;
    public final data.LocalPrefs store;

    public PhotosViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        java.util.List empty;
        // Uploads and history start from the same empty list value. The status value starts unset.
        uploads = new androidx.lifecycle.MutableLiveData(empty = kotlin.collections.CollectionsKt.emptyList());
        // updateUpload always sets a new list and never changes the current one, so the shared
        // starting list is never modified through uploads.
        history = new androidx.lifecycle.MutableLiveData(empty);
        status = new androidx.lifecycle.MutableLiveData();
        // busy starts FALSE, so a check for TRUE reads "not busy" before any work has started.
        busy = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
        store = new data.LocalPrefs(application);
    }

    /** Reemplaza en la lista la foto con esa Uri por el resultado de la transformación. */
    public static final void updateUpload(PhotosViewModel viewModel, Uri uri, Function1 transform) {
        androidx.lifecycle.MutableLiveData uploads = viewModel.uploads;
        Object value = uploads.getValue();
        // Throws if uploads holds null.
        Intrinsics.checkNotNull(value);
        Iterable iterable = (Iterable) value;
        // The new list is sized from the current one, or 10 if the Iterable has no known size.
        ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (UploadItem uploadItem : (Iterable<UploadItem>) iterable) {
            // Every entry with an equal Uri is replaced, not just the first, and the list order is
            // kept. For example, [a, b] with a matching gives [transform(a), b].
            if (Intrinsics.areEqual(uploadItem.uri, uri)) {
                uploadItem = (UploadItem) transform.invoke(uploadItem);
            }
            list.add(uploadItem);
        }
        // setValue must be called on the main thread, and observers get the whole new list at
        // once.
        uploads.setValue(list);
    }

    /**
     * Launches a SharedPhotosLoadTask (the history reload) in the view model's scope.
     */
    public final void refresh() {
        // Each call starts a new coroutine without cancelling an earlier one, so two quick
        // refreshes both run. viewModelScope cancels them when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SharedPhotosLoadTask(this));
    }
}

package app.catalog.ui;


import android.view.View;
import app.catalog.PhotoProgress;

import app.catalog.databinding.FragmentFotosBinding;
import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// kind 0: receives the "running" flag of the photo screen; shows the progress bar while running
// and enables the choose button only when idle and the photo consent is given.
// Other kinds: receives the progress of an entry and launches its upload on the main dispatcher.
public final class ReadPhotoStep implements Function1<Object, Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ReadPhotoStep(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                FotosFragment fotosFragment = (FotosFragment) this.target;
                com.google.firebase.messaging.PreferencesStore prefs = (com.google.firebase.messaging.PreferencesStore) this.argument;
                boolean booleanValue = ((Boolean) value).booleanValue();
                FragmentFotosBinding binding = fotosFragment.binding;
                binding.progressBar.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
                FragmentFotosBinding binding2 = fotosFragment.binding;
                binding2.chooseButton.setEnabled(!booleanValue && prefs.preferences.getBoolean("consent_fotos", false));
                fotosFragment.updateSyncEnabled();
                return Unit.INSTANCE;
            default:
                PhotosViewModel viewModel = (PhotosViewModel) this.target;
                UploadItem entry = (UploadItem) this.argument;
                PhotoProgress progress = (PhotoProgress) value;
                kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                // Each emitted progress starts a separate coroutine. Nothing here waits for or
                // cancels one started earlier for the same entry.
                BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new UploadCoroutine(viewModel, entry, progress, null));
                return Unit.INSTANCE;
        }
    }
}

package app.catalog.ui;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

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
    public final Object $first;
    public final Object $second;

    public ReadPhotoStep(Object obj, int i, Object obj2) {
        this.kind = i;
        this.$first = obj;
        this.$second = obj2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FotosFragment fotosFragment = (FotosFragment) this.$first;
                com.google.firebase.messaging.y_2 prefs = (com.google.firebase.messaging.y_2) this.$second;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                FragmentFotosBinding binding = fotosFragment.binding;
                ((LinearProgressIndicator) binding.progressBar).setVisibility(booleanValue ? 0 : 8);
                FragmentFotosBinding binding2 = fotosFragment.binding;
                ((MaterialButton) binding2.chooseButton).setEnabled(!booleanValue && prefs.a.getBoolean("consent_fotos", false));
                fotosFragment.updateSyncEnabled();
                return Unit.INSTANCE;
            default:
                CatalogViewModel viewModel = (CatalogViewModel) this.$first;
                UploadItem entry = (UploadItem) this.$second;
                PhotoProgress progress = (PhotoProgress) obj;
                kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                // Each emitted progress starts a separate coroutine. Nothing here waits for or
                // cancels one started earlier for the same entry.
                BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new UploadCoroutine(viewModel, entry, progress, null));
                return Unit.INSTANCE;
        }
    }
}

package app.catalog.ui;

import android.view.View;

import app.push.work.ImageDecoder;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

// Buttons of the photo screen: kind 0 opens the image picker, kind 1 starts the upload unless
// one is already running, any other kind asks for confirmation before removing all photos.
public final class PhotosActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FotosFragment fragment;

    public PhotosActionClickListener(FotosFragment fotosFragment, int kind) {
        this.kind = kind;
        this.fragment = fotosFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                androidx.activity.result.ActivityResultLauncher requestLauncher = this.fragment.requestLauncher;
                androidx.activity.result.PickVisualMediaRequest.Builder request = new androidx.activity.result.PickVisualMediaRequest.Builder();
                request.setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                requestLauncher.launch(request.build());
                return;
            case 1:
                PhotosViewModel viewModel = this.fragment.getViewModel();
                Job job = viewModel.job;
                // A new upload starts only when there is no job yet or the stored job's isActive() is
                // false; the job is kept for this check.
                if (job == null || !job.isActive()) {
                    viewModel.job = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoShareTask(viewModel));
                    return;
                }
                return;
            default:
                FotosFragment fotosFragment = this.fragment;
                // Nothing is removed here; the removal action is passed to confirmRemove together
                // with the question.
                fotosFragment.confirmRemove("¿Retirar TODAS tus fotos? Se borran de Casa Modelo y no se pueden recuperar.", new ImageDecoder(1, fotosFragment));
                return;
        }
    }
}

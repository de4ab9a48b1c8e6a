package app.catalog.ui;

import android.view.View;

import app.push.work.ConfirmedAction;

import y6.c1_2;

// Buttons of the photo screen: kind 0 opens the image picker, kind 1 starts the upload unless
// one is already running, any other kind asks for confirmation before removing all photos.
public final class PhotosActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FotosFragment fragment;

    public PhotosActionClickListener(FotosFragment fotosFragment, int i) {
        this.kind = i;
        this.fragment = fotosFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                c1.w_2 requestLauncher = this.fragment.requestLauncher;
                d.i request = new d.i();
                request.a = e.c_2.a;
                requestLauncher.a(request);
                return;
            case 1:
                CatalogViewModel viewModel = this.fragment.getViewModel();
                c1_2 job = viewModel.job;
                // A new upload starts only when there is no job yet or the stored job's a() is
                // false; the job is kept for this check.
                if (job == null || !job.a()) {
                    viewModel.job = y6.w_2.j(androidx.lifecycle.s0_2.g(viewModel), null, new PhotoUploadTask(viewModel, null), 3);
                    return;
                }
                return;
            default:
                FotosFragment fotosFragment = this.fragment;
                // Nothing is removed here; the removal action is passed to confirmRemove together
                // with the question.
                fotosFragment.confirmRemove("¿Retirar TODAS tus fotos? Se borran de Casa Modelo y no se pueden recuperar.", new ConfirmedAction(1, fotosFragment));
                return;
        }
    }
}

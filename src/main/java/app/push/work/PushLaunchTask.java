/*
 * Wraps one of two deferred actions as a Function0 that a caller runs later, with kind choosing
 * the action. Kind 0 passes a Context and a string to Push.enviarTokenRemoto and returns its
 * result; any other kind starts DataActionsCoroutine with code 3 and the record's id on the photos
 * view model's scope, then returns Unit.
 */
package app.push.work;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import ar.com.drarovik.catalogo.push.Push;

import app.catalog.ui.PhotosViewModel;
import app.catalog.ui.DataActionsCoroutine;
import app.catalog.ui.FotosFragment;
import app.catalog.ui.HistorialRecord;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PushLaunchTask implements Function0<Object> {
    public final int kind;
    public final Object target;
    /**
     * Second input of the action: a String for kind 0, a HistorialRecord for any other kind.
     */
    public final Object argument;

    public PushLaunchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Push.enviarTokenRemoto((Context) this.target, (String) this.argument);
            default:
                FotosFragment fotosFragment = (FotosFragment) this.target;
                HistorialRecord historialRecord = (HistorialRecord) this.argument;
                PhotosViewModel viewModel = fotosFragment.getViewModel();
                String id = historialRecord.id;
                // Only the record's id is passed, so the launched coroutine receives the id rather
                // than the whole record.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DataActionsCoroutine(3, 0, id, viewModel));
                return Unit.INSTANCE;
        }
    }
}

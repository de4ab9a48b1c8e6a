/*
 * Runs one call on the view model's repository as a coroutine block. Label 0 returns the result of
 * loadCatalog unchanged, and any other label returns that of refreshCatalog. invoke builds a fresh
 * instance through create for the given completion and runs it at once, so the receiving instance
 * only carries the label and the view model.
 */
package app.catalog.ui;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Bloque suspendible del VM: con label 0 carga el catálogo del repositorio y con otro valor lo refresca. */
public final class LoaderContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int label;
    public final ProductsViewModel viewModel;

    public LoaderContinuation(ProductsViewModel viewModel, kotlin.coroutines.Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int label = this.label;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) completion;
        switch (label) {
            case 0:
                // Both branches are identical because create has already picked the label.
                return ((LoaderContinuation) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoaderContinuation) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (this.label) {
            case 0:
                return new LoaderContinuation(this.viewModel, completion, 0);
            default:
                // Any nonzero label becomes 1. Behaviour is unchanged, since invokeSuspend only
                // tests for 0.
                return new LoaderContinuation(this.viewModel, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.label;
        ProductsViewModel viewModel = this.viewModel;
        switch (label) {
            case 0:
                // A failed result is rethrown here, before the repository is called.
                ResultKt.throwOnFailure(result);
                return viewModel.repository.loadCatalog();
            default:
                ResultKt.throwOnFailure(result);
                return viewModel.repository.refreshCatalog();
        }
    }
}

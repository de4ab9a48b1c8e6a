/*
 * Calls the repository directly as a coroutine block and returns only the catalog from its answer.
 * invoke copies itself through create with the given completion and runs invokeSuspend at once.
 * invokeSuspend rethrows a failed result and then calls one repository method, chosen by label.
 * The receiving instance only carries the label and the repository.
 */
package app.catalog.ui;

import data.CatalogRepository;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Bloque suspendible sobre el repositorio: con label 0 refresca el catálogo y con otro valor lo
 * carga; en ambos casos devuelve solo el resultado.
 */
public final class SessionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int label;
    public final CatalogRepository repository;

    public SessionContinuation(CatalogRepository repository, kotlin.coroutines.Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int label = this.label;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation cont = (kotlin.coroutines.Continuation) completion;
        switch (label) {
            case 0:
                // Both branches are identical because the copy made by create keeps the label.
                return ((SessionContinuation) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SessionContinuation) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        switch (this.label) {
            case 0:
                return new SessionContinuation(this.repository, completion, 0);
            default:
                // Any nonzero label becomes 1. This has no effect on behaviour, since
                // invokeSuspend only tests for 0.
                return new SessionContinuation(this.repository, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.label;
        CatalogRepository repository = this.repository;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Label 0 refreshes and other labels load, the opposite of LoaderContinuation.
                // Only the catalog of the repository's answer is returned.
                return repository.refreshCatalog().getCatalog();
            default:
                // As in the refresh branch, a failed resume is rethrown before loadCatalog is
                // reached.
                ResultKt.throwOnFailure(result);
                return repository.loadCatalog().getCatalog();
        }
    }
}

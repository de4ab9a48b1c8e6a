package app.catalog.ui;

import java.util.Map;

import data.HttpClient;
import kotlin.Unit;

import kotlin.ResultKt;

/** Corrutina de fotos: con {@code kind} 0 consulta /api/yo/fotos con los encabezados de la sesión; si no, devuelve {@code load()} de la sesión. */
public final class PhotoFetchCoroutine extends i6.h implements o6.p_2 {
    public final int kind;
    public final CatalogViewModel repository;

    public PhotoFetchCoroutine(CatalogViewModel repository, kotlin.coroutines.Continuation completion, int kind) {
        super(completion);
        this.kind = kind;
        this.repository = repository;
    }

    /**
     * Each call builds a fresh instance through h with the same kind and repository, then runs
     * that instance's body.
     */
    @Override
    public final Object c(Object p1, Object p2) {
        int kind = this.kind;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) p2;
        switch (kind) {
            case 0:
                return ((PhotoFetchCoroutine) h(completion, scope)).i(Unit.INSTANCE);
            default:
                return ((PhotoFetchCoroutine) h(completion, scope)).i(Unit.INSTANCE);
        }
    }

    @Override
    public final kotlin.coroutines.Continuation h(kotlin.coroutines.Continuation completion, Object value) {
        switch (kind) {
            case 0:
                return new PhotoFetchCoroutine(repository, completion, 0);
            default:
                return new PhotoFetchCoroutine(repository, completion, 1);
        }
    }

    @Override
    public final Object i(Object $result) {
        int kind = this.kind;
        CatalogViewModel repository = this.repository;
        // kind 0 sends a GET to /api/yo/fotos with the session headers and no body. Any other kind
        // returns session.load().
        switch (kind) {
            case 0: {
                ResultKt.throwOnFailure($result);
                Map map = repository.store.headers();
                return HttpClient.INSTANCE.request("GET", "/api/yo/fotos", map, null);
            }
            default:
                ResultKt.throwOnFailure($result);
                return repository.store.load();
        }
    }
}

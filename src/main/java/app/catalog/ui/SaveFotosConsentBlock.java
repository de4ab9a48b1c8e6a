package app.catalog.ui;

import data.LocalPrefs;
import kotlin.Unit;

import kotlin.ResultKt;

// Saves the photo consent value through LocalPrefs.
public final class SaveFotosConsentBlock extends i6.h implements o6.p_2 {
    public final boolean $consent;
    public final FotosFragment fragment;

    public SaveFotosConsentBlock(FotosFragment fotosFragment, boolean z, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = fotosFragment;
        this.$consent = z;
    }

    @Override // o6.p_2
    public final Object c(Object obj, Object obj2) {
        // c builds a new block with the same fragment and value, then runs its body once.
        return ((SaveFotosConsentBlock) h((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).i(Unit.INSTANCE);
    }

    @Override // i6.h
    public final kotlin.coroutines.Continuation h(kotlin.coroutines.Continuation continuation, Object obj) {
        return new SaveFotosConsentBlock(this.fragment, this.$consent, continuation);
    }

    @Override // i6.h
    public final Object i(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A new LocalPrefs is created on every run; the result of saveConsent is the result of the
        // block.
        return new LocalPrefs(this.fragment.requireContext()).saveConsent("fotos", this.$consent);
    }
}

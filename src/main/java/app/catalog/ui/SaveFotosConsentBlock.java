/*
 * Coroutine body that writes the photo consent under the fixed key fotos. create copies the
 * fragment and value into a new block tied to the given continuation, and invoke runs that copy.
 */
package app.catalog.ui;

import data.LocalPrefs;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Saves the photo consent value through LocalPrefs.
public final class SaveFotosConsentBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean consent;
    public final FotosFragment fragment;

    public SaveFotosConsentBlock(FotosFragment fotosFragment, boolean consent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fotosFragment;
        this.consent = consent;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a new block with the same fragment and value, then runs its body once.
        return ((SaveFotosConsentBlock) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // obj is ignored; the copy carries only the fragment and the value.
        return new SaveFotosConsentBlock(this.fragment, this.consent, continuation);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resumed result before saveConsent is reached.
        ResultKt.throwOnFailure(result);
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the block runs.
        return new LocalPrefs(this.fragment.requireContext()).saveConsent("fotos", this.consent);
    }
}

/*
 * Coroutine body for one consent write. create copies the fragment, key and value into a new block
 * tied to the given continuation, and invoke runs that copy and returns what saveConsent returns.
 */
package app.catalog.ui;

import data.LocalPrefs;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Saves the consent named by key through LocalPrefs.
public final class SaveConsentBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final boolean value;
    public final SettingsFragment fragment;

    public SaveConsentBlock(SettingsFragment settingsFragment, String key, boolean value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
        this.key = key;
        this.value = value;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a new block with the same key and value, then runs its body once.
        return ((SaveConsentBlock) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // obj is ignored; only the three constructor values are carried into the copy.
        return new SaveConsentBlock(this.fragment, this.key, this.value, continuation);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        // A failed resumed result is rethrown here, before anything is saved.
        ResultKt.throwOnFailure(result);
        // A fresh LocalPrefs is built for each run; requireContext throws IllegalStateException if
        // the fragment is no longer attached.
        return new LocalPrefs(this.fragment.requireContext()).saveConsent(this.key, this.value);
    }
}

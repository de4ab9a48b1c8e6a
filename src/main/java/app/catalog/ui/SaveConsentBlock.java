package app.catalog.ui;

import data.LocalPrefs;
import kotlin.Unit;

import kotlin.ResultKt;

// Saves the consent named by $key through LocalPrefs.
public final class SaveConsentBlock extends i6.h implements o6.p_2 {
    public final String $key;
    public final boolean $value;
    public final SettingsFragment fragment;

    public SaveConsentBlock(SettingsFragment settingsFragment, String str, boolean z, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = settingsFragment;
        this.$key = str;
        this.$value = z;
    }

    @Override // o6.p_2
    public final Object c(Object obj, Object obj2) {
        // c builds a new block with the same key and value, then runs its body once.
        return ((SaveConsentBlock) h((kotlin.coroutines.Continuation) obj2, (kotlinx.coroutines.CoroutineScope) obj)).i(Unit.INSTANCE);
    }

    @Override // i6.h
    public final kotlin.coroutines.Continuation h(kotlin.coroutines.Continuation continuation, Object obj) {
        return new SaveConsentBlock(this.fragment, this.$key, this.$value, continuation);
    }

    @Override // i6.h
    public final Object i(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The key comes from callers, e.g. "notificaciones" or "fotos"; nothing here checks it.
        return new LocalPrefs(this.fragment.requireContext()).saveConsent(this.$key, this.$value);
    }
}

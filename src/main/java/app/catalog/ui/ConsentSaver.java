/*
 * Writes one consent flag into the settings fragment's preference store when invoked and returns
 * Unit. SettingsFragment and SettingsSwitchListener build it and hand it to ConsentSaveCoroutine
 * together with a matching key and the same value.
 */
package app.catalog.ui;

import ar.com.drarovik.catalogo.push.Push;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Stores a consent locally: kind 0 the notification consent (also applied to push),
// any other kind the photo consent.
public final class ConsentSaver implements Function0<Object> {
    public final int kind;
    /**
     * The value that both branches write; kind 0 also passes it to Push.
     */
    public final boolean consent;
    public final SettingsFragment fragment;

    public ConsentSaver(SettingsFragment settingsFragment, boolean consent, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
        this.consent = consent;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // prefs is read from the fragment when invoke runs, not at construction, so a
                // saver built earlier still works once prefs has been set.
                SettingsFragment settingsFragment = this.fragment;
                com.google.firebase.messaging.PreferencesStore preferencesStore = settingsFragment.prefs;
                // prefs is assigned in SettingsFragment.onViewCreated, so running before then always ends in
                // an exception.
                if (preferencesStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                preferencesStore.preferences.edit().putBoolean("consent_notif", this.consent).apply();
                // The flag is written before Push is called, so a failure in Push leaves the new
                // value stored. The application context is passed rather than the fragment's own.
                Push.INSTANCE.aplicarConsentimiento(settingsFragment.requireContext().getApplicationContext(), this.consent);
                return Unit.INSTANCE;
            default:
                com.google.firebase.messaging.PreferencesStore preferencesStore2 = this.fragment.prefs;
                if (preferencesStore2 != null) {
                    preferencesStore2.preferences.edit().putBoolean("consent_fotos", this.consent).apply();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
        }
    }
}

/*
 * Handles the two buttons of the catalog's notification prompt card. Both branches first store
 * pregunto_notif as true and hide the card. Only the non-zero branch also switches the host's
 * bottom navigation to the settings tab and sets a static flag on SettingsFragment for that screen
 * to read.
 */
package app.catalog.ui;

import android.view.View;

import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.MainActivity;

import app.catalog.databinding.FragmentCatalogoBinding;
import androidx.fragment.app.FragmentActivity;
import app.catalog.databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PromptClickListener implements View.OnClickListener {
    public final int kind;
    public final com.google.firebase.messaging.PreferencesStore prefs;
    public final CatalogFragment fragment;

    public PromptClickListener(com.google.firebase.messaging.PreferencesStore prefs, CatalogFragment fragment, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.fragment = fragment;
    }

    /** Oculta el aviso de notificaciones y recuerda que ya se preguntó; con kind distinto de 0 abre además los ajustes. */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 /* CLOSE */: {
                // apply() writes the preference asynchronously. The card is hidden immediately,
                // without waiting for the write to finish.
                prefs.preferences.edit().putBoolean("pregunto_notif", true).apply();
                final FragmentCatalogoBinding binding = fragment.binding;
                // The fragment's view binding must still exist. A click after the view is
                // destroyed throws here.
                Intrinsics.checkNotNull(binding);
                binding.tarjetaNotif.setVisibility(View.GONE);
                return;
            }
            default /* ENABLE */: {
                prefs.preferences.edit().putBoolean("pregunto_notif", true).apply();
                final CatalogFragment fragment = this.fragment;
                final FragmentCatalogoBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.tarjetaNotif.setVisibility(View.GONE);

                final FragmentActivity hostActivity = fragment.getActivity();
                // If the host is not MainActivity, the tab switch is skipped. The static flag
                // below is still set.
                final MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (activity != null) {
                    final ActivityMainBinding activityBinding = activity.binding;
                    if (activityBinding == null) {
                        // Throws if the activity's binding property b has not been initialised
                        // yet.
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activityBinding.bottomNav.setSelectedItemId(R.id.nav_ajustes);
                }
                // Set in both outcomes above, whether or not the tab switch happened.
                SettingsFragment.pendingNotificationPrompt = true;
                return;
            }
        }
    }
}

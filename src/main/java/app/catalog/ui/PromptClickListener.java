package app.catalog.ui;

import android.view.View;
import android.widget.LinearLayout;

import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.MainActivity;

import app.catalog.databinding.FragmentCatalogoBinding;
import androidx.fragment.app.FragmentActivity;
import app.catalog.databinding.MainActivityBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the notifications prompt on the catalog screen; kind 0 only dismisses it, and
 * any other value also leads to settings.
 */
public final class PromptClickListener implements View.OnClickListener {
    public final int kind;
    public final com.google.firebase.messaging.y_2 prefs;
    public final CatalogFragment productos;

    public PromptClickListener(com.google.firebase.messaging.y_2 prefs, CatalogFragment productos, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.productos = productos;
    }

    /** Oculta el aviso de notificaciones y recuerda que ya se preguntó; con kind distinto de 0 abre además los ajustes. */
    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0 /* CLOSE */: {
                // Saved first in both branches, so the prompt counts as answered even if a later
                // step throws.
                prefs.a.edit().putBoolean("pregunto_notif", true).apply();
                final FragmentCatalogoBinding binding = productos.binding;
                Intrinsics.checkNotNull(binding);
                ((LinearLayout) binding.tarjetaNotif).setVisibility(8);
                return;
            }
            default /* ENABLE */: {
                prefs.a.edit().putBoolean("pregunto_notif", true).apply();
                final CatalogFragment fragment = productos;
                final FragmentCatalogoBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((LinearLayout) binding.tarjetaNotif).setVisibility(8);

                // Moving to the settings tab only happens when the host is a MainActivity;
                // otherwise only the flag below is set.
                final FragmentActivity hostActivity = fragment.getActivity();
                final MainActivity actividad = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (actividad != null) {
                    final MainActivityBinding binding1 = actividad.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((BottomNavigationView) binding1.bottomNav).setSelectedItemId(R.id.nav_ajustes);
                }
                // Set even when no tab switch happened.
                SettingsFragment.pendingNotificationPrompt = true;
                return;
            }
        }
    }
}

/*
 * Builds the settings view by looking up eight child views, wires the switches and buttons in
 * onViewCreated, and copies the stored consents, push status and device id into the views through
 * refreshState. The call order matters: onCreateView sets binding, onViewCreated then creates
 * prefs, and refreshState, requestNotificationConsent and ConsentSaver all read prefs. Turning
 * notifications on goes through requestNotificationConsent, which either saves the consent at once
 * or asks Android for the permission, whose answer goes to BackgroundTask(5, this). The static
 * pendingNotificationPrompt is shared by all instances and consumed by whichever one next creates
 * or shows its view.
 */
package app.catalog.ui;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import app.push.work.BackgroundTask;

import ar.com.drarovik.catalogo.push.Push;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.firebase.messaging.PreferencesStore;

import app.catalog.databinding.FragmentAjustesBinding;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Settings screen: alias, notification and photo consent switches, device id and data deletion.
// `updating` keeps the switch listeners quiet while refreshState copies the stored state into the
// switches; the state is read again on resume and when the fragment becomes visible.
public final class SettingsFragment extends androidx.fragment.app.Fragment {
    // when set, the notification consent request runs the next time the screen is shown
    public static boolean pendingNotificationPrompt;
    /**
     * Non-null only between onCreateView and onDestroyView; refreshState and the alias click
     * handler assert it with checkNotNull.
     */
    public FragmentAjustesBinding binding;
    /**
     * Registered in the constructor because activity result launchers must be registered before
     * the fragment is created.
     */
    public final ActivityResultLauncher permissionLauncher;
    public PreferencesStore prefs;
    /**
     * True only while refreshState sets the switches, so the setChecked calls there do not reach
     * the saving code in SettingsSwitchListener.
     */
    public boolean updating;

    public SettingsFragment() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        this.permissionLauncher = registerForActivityResult(contract, new BackgroundTask(5, this));
    }

    public final void requestNotificationConsent() {
        PreferencesStore preferencesStore = this.prefs;
        if (preferencesStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // pregunto_notif is set before either path, so the request counts as asked even when the
        // user then denies the permission.
        preferencesStore.preferences.edit().putBoolean("pregunto_notif", true).apply();
        if (hasNotificationPermission()) {
            // When the permission is already held (always the case below API 33), the consent is
            // stored as true at once with no system dialog.
            ConsentSaver consentSaver = new ConsentSaver(this, true, 0);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsentSaveCoroutine(consentSaver, this, "notificaciones", true));
        } else {
            // Otherwise the system dialog is shown; the consent is not saved here, and the answer
            // reaches BackgroundTask(5, this).
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    public final boolean hasNotificationPermission() {
        // Below API 33, notifications need no runtime permission, so that counts as
        // granted.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    public final void refreshState() {
        this.updating = true;
        FragmentAjustesBinding views = this.binding;
        Intrinsics.checkNotNull(views);
        MaterialSwitch notifSwitch = views.swNotif;
        PreferencesStore preferencesStore = this.prefs;
        if (preferencesStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The switch shows on only when consent is stored and the permission is held. With
        // consent_notif true but the permission revoked, it shows off, and because updating is set
        // the stored true is not overwritten.
        notifSwitch.setChecked(preferencesStore.preferences.getBoolean("consent_notif", false) && hasNotificationPermission());
        MaterialSwitch photosSwitch = views.swFotos;
        PreferencesStore preferencesStore2 = this.prefs;
        if (preferencesStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        photosSwitch.setChecked(preferencesStore2.preferences.getBoolean("consent_fotos", false));
        TextView status = views.estadoNotif;
        // The status text is chosen in priority order: push unavailable first, then consent given
        // but permission blocked, then plain on or off.
        if (!Push.INSTANCE.getDisponible()) {
            status.setText("Los avisos todavía no están activos en esta versión.");
        } else {
            PreferencesStore preferencesStore3 = this.prefs;
            if (preferencesStore3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            if (preferencesStore3.preferences.getBoolean("consent_notif", false) && !hasNotificationPermission()) {
                status.setText("Aceptaste, pero Android tiene el permiso bloqueado.");
            } else {
                PreferencesStore preferencesStore4 = this.prefs;
                if (preferencesStore4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                status.setText(preferencesStore4.preferences.getBoolean("consent_notif", false) ? "Te avisamos cuando entren productos nuevos." : "Desactivadas");
            }
        }
        // The device id comes from the separate sesion preference file under key id, not from
        // prefs. It is null when no id is stored, and the placeholder text is shown then.
        String deviceId = requireContext().getSharedPreferences("sesion", Context.MODE_PRIVATE).getString("id", null);
        TextView deviceIdText = views.idDispositivo;
        if (deviceId == null) {
            deviceId = "(todavía no registrado)";
        }
        // For example, the text reads "ID de este dispositivo: (todavía no registrado)" when no id
        // is stored.
        deviceIdText.setText("ID de este dispositivo: ".concat(deviceId));
        this.updating = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "i");
        View view = inflater.inflate(ar.com.drarovik.catalogo.R.layout.fragment_ajustes, container, false);
        // missingId is advanced before each lookup, so a failed lookup reports the name of the
        // first missing view; for example, with estadoNotif absent the message names estadoNotif.
        int missingId = ar.com.drarovik.catalogo.R.id.alias;
        EditText alias = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.alias);
        if (alias != null) {
            missingId = ar.com.drarovik.catalogo.R.id.borrarTodo;
            MaterialButton borrarTodo = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.borrarTodo);
            if (borrarTodo != null) {
                missingId = ar.com.drarovik.catalogo.R.id.estadoNotif;
                TextView estadoNotif = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.estadoNotif);
                if (estadoNotif != null) {
                    missingId = ar.com.drarovik.catalogo.R.id.guardarAlias;
                    Button guardarAlias = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.guardarAlias);
                    if (guardarAlias != null) {
                        missingId = ar.com.drarovik.catalogo.R.id.idDispositivo;
                        TextView idDispositivo = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.idDispositivo);
                        if (idDispositivo != null) {
                            missingId = ar.com.drarovik.catalogo.R.id.swFotos;
                            MaterialSwitch swFotos = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.swFotos);
                            if (swFotos != null) {
                                missingId = ar.com.drarovik.catalogo.R.id.swNotif;
                                MaterialSwitch swNotif = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.swNotif);
                                if (swNotif != null) {
                                    missingId = ar.com.drarovik.catalogo.R.id.version;
                                    TextView version = ViewBindings.findChildViewById(view, ar.com.drarovik.catalogo.R.id.version);
                                    if (version != null) {
                                        // Reached only when all eight child views were found; the
                                        // root view itself is cast to NestedScrollView.
                                        this.binding = new FragmentAjustesBinding((NestedScrollView) view, alias, borrarTodo, estadoNotif, guardarAlias, idDispositivo, swFotos, swNotif, version);
                                        NestedScrollView nestedScrollView = (NestedScrollView) view;
                                        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
                                        return nestedScrollView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view. onHiddenChanged and onResume check binding != null before refreshing
        // for that reason.
        this.binding = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not call onResume, so state is re-read here; without a
        // view there is nothing to refresh.
        if (hidden || this.binding == null) {
            return;
        }
        refreshState();
        if (pendingNotificationPrompt) {
            // The flag is cleared before the request, so the prompt runs once even though both
            // this method and onViewCreated check it.
            pendingNotificationPrompt = false;
            requestNotificationConsent();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading on resume picks up a notification permission that was changed while the
        // fragment was paused.
        if (this.binding != null) {
            refreshState();
        }
    }

    @Override
    public final void onViewCreated(View v, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(v, "v");
        // prefs is created here, after binding exists and before any listener is attached or
        // refreshState runs.
        this.prefs = new PreferencesStore(requireContext(), 1);
        FragmentAjustesBinding views = this.binding;
        Intrinsics.checkNotNull(views);
        views.version.setText("Casa Modelo Catálogo v1.0.0");
        EditText editText = views.alias;
        PreferencesStore preferencesStore = this.prefs;
        if (preferencesStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String alias = preferencesStore.preferences.getString("alias", "");
        // A null result is replaced so that setText receives an empty string.
        if (alias == null) {
            alias = "";
        }
        editText.setText(alias);
        MaterialSwitch materialSwitch = views.swNotif;
        // Listeners are attached before refreshState runs, which relies on updating to keep them
        // from saving while it sets the switches.
        materialSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
        MaterialSwitch materialSwitch2 = views.swFotos;
        materialSwitch2.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
        Button button = views.guardarAlias;
        button.setOnClickListener(new SettingsClickListener(this, 0));
        MaterialButton materialButton = views.borrarTodo;
        materialButton.setOnClickListener(new SettingsClickListener(this, 1));
        refreshState();
        // The same one-shot prompt as in onHiddenChanged, for a fragment whose view is created
        // while the flag is set.
        if (pendingNotificationPrompt) {
            pendingNotificationPrompt = false;
            requestNotificationConsent();
        }
    }
}

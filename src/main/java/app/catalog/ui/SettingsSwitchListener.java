package app.catalog.ui;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Listener for the two consent switches of the settings screen (kind 0 = notifications,
// kind 1 = photos). Turning notifications on goes through the permission request; every other
// change stores the new consent right away. Does nothing while the fragment is updating the
// switches from the stored state.
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsSwitchListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = this.fragment;
                // Without this check, refreshState copying stored values into the switches would
                // be stored again as if the user had changed them.
                if (settingsFragment.updating) {
                    return;
                }
                if (isChecked) {
                    // Turning on is not stored here: requestNotificationConsent stores it directly
                    // only when the permission is already held, otherwise it only asks for the
                    // permission.
                    settingsFragment.requestNotificationConsent();
                    return;
                } else {
                    ConsentSaver consentSaver = new ConsentSaver(settingsFragment, false, 0);
                    // Turning off needs no permission, so the local value and push state are saved
                    // right away.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsentSaveCoroutine(consentSaver, settingsFragment, "notificaciones", false));
                    return;
                }
            default:
                SettingsFragment settingsFragment2 = this.fragment;
                if (settingsFragment2.updating) {
                    return;
                }
                ConsentSaver consentSaver2 = new ConsentSaver(settingsFragment2, isChecked, 1);
                // Unlike the photo screen switch, turning photos on here shows no confirmation
                // dialog.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConsentSaveCoroutine(consentSaver2, settingsFragment2, "fotos", isChecked));
                return;
        }
    }
}

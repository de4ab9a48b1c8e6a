/*
 * Opens MainActivity with the local ShopServer running, switches the bottom navigation to the
 * settings tab, and checks what its views show and send. Each action is a click or a switch
 * change, after which await() polls until the preference, the server's device record or the toast
 * reflects it, because saving finishes after the call returns. The server starts with no devices,
 * so the first consent or alias save registers the single device that device() reads.
 */
package ar.com.drarovik.catalogo.ui;

import static ar.com.drarovik.catalogo.ui.AppHost.await;
import static ar.com.drarovik.catalogo.ui.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import ar.com.drarovik.catalogo.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import tienda.ShopServer;

/** The settings tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AjustesTest {
    ShopServer server;
    MainActivity activity;
    View tab;
    SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // The server runs before the activity starts, so the activity's first requests reach it.
        server = AppHost.startServer();
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        activity.binding.bottomNav.setSelectedItemId(R.id.nav_ajustes);
        // The settings fragment is found by tag "ajustes"; waiting until it is visible means
        // requireView returns its view.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ajustes").isVisible());
        tab = activity.getSupportFragmentManager().findFragmentByTag("ajustes").requireView();
        // Mode 0 is MODE_PRIVATE; this is the same "prefs" file the push code uses.
        prefs = activity.getSharedPreferences("prefs", 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    ShopServer.Device device() {
        // Assumes exactly one registered device; it throws if there is none.
        return server.devices.values().iterator().next();
    }

    void toast(String text) {
        // The test waits on the latest toast text because the result arrives after the click
        // returns.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsVersionStatusAndUnregisteredDevice() {
        assertEquals("Casa Modelo Catálogo v1.0.0", text(tab, R.id.version));
        assertEquals("Los avisos todavía no están activos en esta versión.", text(tab, R.id.estadoNotif));
        // No device exists yet, so the ID line shows it as not registered.
        assertEquals("ID de este dispositivo: (todavía no registrado)", text(tab, R.id.idDispositivo));
    }

    @Test
    public void aliasIsTrimmedCutAndSaved() {
        ((EditText) tab.findViewById(R.id.alias)).setText("   Ana María   ");
        // Leading and trailing spaces are trimmed before the alias is sent and stored.
        tab.findViewById(R.id.guardarAlias).performClick();
        toast("Guardado");
        assertEquals("Ana María", device().alias);
        assertEquals("Ana María", prefs.getString("alias", null));
        ((EditText) tab.findViewById(R.id.alias)).setText("x".repeat(45));
        tab.findViewById(R.id.guardarAlias).performClick();
        // 45 characters are cut to 40, both on the server and locally.
        await(() -> "x".repeat(40).equals(device().alias) && "x".repeat(40).equals(prefs.getString("alias", null)));
        server.stop();
        // Clears the last toast so the wait below matches the failure message from this click.
        ShadowToast.reset();
        tab.findViewById(R.id.guardarAlias).performClick();
        // With the server stopped, the save fails and shows an error toast.
        toast("No se pudo guardar");
    }

    @Test
    public void notificationSwitchWithPermissionStoresAndSendsTheConsent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ((CompoundButton) tab.findViewById(R.id.swNotif)).setChecked(true);
        // With permission granted, consent is stored locally, sent as "notificaciones", and
        // pregunto_notif records that the question was asked.
        await(() -> prefs.getBoolean("consent_notif", false));
        assertEquals(Boolean.TRUE, device().consents.get("notificaciones"));
        assertTrue(prefs.getBoolean("pregunto_notif", false));
        ((CompoundButton) tab.findViewById(R.id.swNotif)).setChecked(false);
        // Turning the switch off sends false to the server and clears the local consent.
        await(() -> Boolean.FALSE.equals(device().consents.get("notificaciones")));
        await(() -> !prefs.getBoolean("consent_notif", true));
    }

    @Test
    public void deniedPermissionTurnsTheSwitchBack() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CompoundButton sw = tab.findViewById(R.id.swNotif);
        sw.setChecked(true);
        // Switching on issues a permission request; the test reads it back and answers it by hand
        // with PERMISSION_DENIED.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        toast("Sin permiso no te podemos avisar. El catálogo funciona igual.");
        // After the denial, the switch is back off, no consent is stored, and no device is
        // registered.
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("consent_notif", false));
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void photoSwitchStoresAndSendsTheConsent() {
        ((CompoundButton) tab.findViewById(R.id.swFotos)).setChecked(true);
        await(() -> prefs.getBoolean("consent_fotos", false));
        assertEquals(Boolean.TRUE, device().consents.get("fotos"));
        String id = device().id;
        // The ID line updates once registration assigns the device an id.
        await(() -> text(tab, R.id.idDispositivo).equals("ID de este dispositivo: " + id));
    }

    @Test
    public void deleteMyDataErasesTheServerAndTheDevice() {
        ((CompoundButton) tab.findViewById(R.id.swFotos)).setChecked(true);
        await(() -> prefs.getBoolean("consent_fotos", false));
        prefs.edit().putString("alias", "Ana").apply();
        tab.findViewById(R.id.borrarTodo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation, and the positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Listo: borramos tus datos y fotos.");
        assertTrue(server.devices.isEmpty());
        // The session's stored id is removed.
        assertNull(activity.getSharedPreferences("sesion", 0).getString("id", null));
        assertFalse(prefs.getBoolean("consent_fotos", true));
        // The alias is reset to an empty string rather than removed.
        assertEquals("", prefs.getString("alias", null));
        assertEquals("ID de este dispositivo: (todavía no registrado)", text(tab, R.id.idDispositivo));
        // The photo switch is turned off to match the cleared consent.
        assertFalse(((CompoundButton) tab.findViewById(R.id.swFotos)).isChecked());
    }
}

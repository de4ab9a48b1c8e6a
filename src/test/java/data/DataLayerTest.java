package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.catalog.ApiResponse;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tienda.ShopServer;

/** The data layer against the stand-in shop server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    ShopServer server;
    Context context;

    @Before
    public void start() throws Exception {
        server = new ShopServer(0, 1024);
        server.start();
        HttpClient.setBaseUrl(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void deviceRegistersOnceAndSendsItsConsentsAndAlias() throws Exception {
        LocalPrefs prefs = new LocalPrefs(context);
        // Before any consent is saved there is no device id, so there is no Authorization header
        // either.
        assertTrue(prefs.headers().isEmpty());
        // Saving the first consent is what creates the id in the prefs.
        assertTrue(prefs.saveConsent("fotos", true));
        String id = prefs.getPrefs().getString("id", null);
        assertNotNull(id);
        Map<String, String> headers = prefs.headers();
        // The text after the header's first seven characters is the token that server.devices is
        // keyed by.
        ShopServer.Device device = server.devices.get(headers.get("Authorization").substring(7));
        assertEquals(id, device.id);
        assertEquals(Boolean.TRUE, device.consents.get("fotos"));
        // invoke sends the alias and load reads the state back; the server's record of the device
        // then shows the alias.
        assertTrue(prefs.invoke(new JSONObject().put("alias", "Ana")));
        assertTrue(prefs.load());
        assertEquals("Ana", device.alias);
        // All these calls produced a single device, so registration happens only once.
        assertEquals(1, server.devices.size());
        // "otra" is refused, while "fotos" was accepted.
        assertFalse(prefs.saveConsent("otra", true));
    }

    @Test
    public void anErrorAnswerCarriesTheServersText() throws Exception {
        // No prefs are loaded and no headers are passed, so the server answers 401 and sends its
        // own message, which errorMessage returns.
        ApiResponse response = HttpClient.INSTANCE.request("GET", "/api/yo/fotos", Map.of(), null);
        assertEquals(401, response.statusCode);
        assertEquals("Sesión inválida", response.errorMessage());
        LocalPrefs prefs = new LocalPrefs(context);
        prefs.load();
        // With the session loaded, an alias of 41 characters makes invoke return false.
        assertFalse(prefs.invoke(new JSONObject().put("alias", "x".repeat(41))));
    }
}

package ar.com.drarovik.catalogo.ui;

import static ar.com.drarovik.catalogo.ui.AppHost.await;
import static ar.com.drarovik.catalogo.ui.AppHost.layout;
import static ar.com.drarovik.catalogo.ui.AppHost.text;
import static ar.com.drarovik.catalogo.ui.AppHost.texts;
import static ar.com.drarovik.catalogo.ui.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.catalog.ui.CatalogFragment;
import app.catalog.ui.SettingsFragment;
import ar.com.drarovik.catalogo.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import tienda.ShopServer;

/** The start, the catalogue tab and the product screen, against the stand-in server's seeded catalogue. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class CatalogoTest {
    ShopServer server;
    MainActivity activity;
    /**
     * Root view of the catalogue fragment. It is reassigned after the fragment is detached and
     * attached again, because the fragment then has a new view.
     */
    View tab;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer();
        activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // requireView throws if the fragment has no view yet. AppHost.start has already run setup
        // and idled, so the view exists here.
        tab = activity.getSupportFragmentManager().findFragmentByTag("catalogo").requireView();
        // Every test starts from the full catalogue, five products, with its rows laid out.
        showing("5 de 5 productos");
    }

    @After
    public void stop() {
        server.stop();
    }

    RecyclerView list() {
        return tab.findViewById(R.id.lista);
    }

    View row(int position) {
        // Only rows the layout manager has laid out are found; any other position gives null. That
        // is why showing calls layout after waiting.
        return list().getLayoutManager().findViewByPosition(position);
    }

    /** Waits for the summary and for the list to hold as many rows, then lays them out. */
    void showing(String summary) {
        // The number before the first space is the expected row count: "2 de 5 productos" gives 2.
        // If the summary does not start with a number followed by a space, parseInt throws.
        int rows = Integer.parseInt(summary.substring(0, summary.indexOf(' ')));
        // Waiting on both values keeps the test from reading rows while the summary and the
        // adapter's list still disagree.
        await(() -> text(tab, R.id.resumen).equals(summary) && list().getAdapter().getItemCount() == rows);
        layout(activity);
    }

    @Test
    public void startShowsTheTabsTheCatalogueRowsAndTopLevelChips() {
        assertNotNull(activity.binding.bottomNav.getMenu().findItem(R.id.nav_ajustes));
        assertEquals(3, activity.binding.bottomNav.getChildCount());
        assertEquals(List.of("TODO", "ROPA", "ACCESORIOS"), texts(tab.findViewById(R.id.categorias)));
        assertTrue(((CompoundButton) withText(tab, "TODO")).isChecked());
        assertEquals(View.GONE, tab.findViewById(R.id.bannerOffline).getVisibility());
        assertEquals("Filtros", text(tab, R.id.btnFiltros));
        // The first TextView of each row is the label ("25% OFF", "SIN STOCK"). texts includes it
        // even when it is GONE, so indexes 1 to 3 hold the name, the price and the old price,
        // which is empty in row 0.
        assertEquals(List.of("Remera Básica", "$8.500", ""), texts(row(0)).subList(1, 4));
        assertEquals(View.GONE, row(0).findViewById(R.id.etiqueta).getVisibility());
        List<String> row2 = texts(row(1));
        assertEquals(List.of("25% OFF", "Remera Estampada", "$9.000", "$12.000"), row2);
        assertEquals("SIN STOCK", texts(row(2)).get(0));
        // Row 4 shows "Consultar" in the price slot instead of an amount.
        assertEquals("Consultar", texts(row(4)).get(2));
        // Each row's image arrives from the server through the app's image loader.
        await(() -> ((ImageView) row(0).findViewById(R.id.imagen)).getDrawable() != null);
    }

    @Test
    public void searchCategoriesAndEmptyResult() {
        ((EditText) tab.findViewById(R.id.buscar)).setText("remera");
        // The lower-case query is expected to match both "Remera" products, so the search ignores
        // case.
        showing("2 de 5 productos");
        ((EditText) tab.findViewById(R.id.buscar)).setText("");
        withText(tab, "ROPA").performClick();
        showing("3 de 5 productos");
        assertFalse(((CompoundButton) withText(tab, "TODO")).isChecked());
        // ACCESORIOS replaces ROPA instead of adding to it: the count is 2, not 3 + 2 = 5.
        withText(tab, "ACCESORIOS").performClick();
        showing("2 de 5 productos");
        ((EditText) tab.findViewById(R.id.buscar)).setText("zzz");
        // "zzz" within ACCESORIOS matches nothing. The summary still reports the total of 5, and
        // the empty-state text becomes visible.
        showing("0 de 5 productos");
        assertEquals("No encontramos productos con esos filtros.", text(tab, R.id.vacio));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.vacio).getVisibility());
    }

    @Test
    public void aNewViewTakesTheListAndTheOldViewLetsItGo() {
        CatalogFragment fragment = (CatalogFragment) activity.getSupportFragmentManager().findFragmentByTag("catalogo");
        // Detaching destroys the fragment's view but keeps the fragment and its adapter. No
        // observers left means the old RecyclerView has released the adapter.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertFalse(fragment.adapter.hasObservers());
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Attaching creates a new view, so tab must be fetched again before showing and row read
        // from it.
        tab = fragment.requireView();
        showing("5 de 5 productos");
        assertEquals("Remera Estampada", texts(row(1)).get(1));
    }

    @Test
    public void filtersSheetOrdersAndFilters() {
        tab.findViewById(R.id.btnFiltros).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // getRootView climbs from a view in the sheet to its window root, so withText can search
        // all of the sheet's content.
        View content = sheet.findViewById(R.id.aplicar).getRootView();
        assertEquals(List.of("S", "M", "XL"), texts(sheet.findViewById(R.id.talles)));
        // The ordering options act as a single choice: picking "Menor precio" unchecks "Más
        // nuevos".
        withText(content, "Menor precio").performClick();
        assertFalse(((CompoundButton) withText(content, "Más nuevos")).isChecked());
        ((CompoundButton) sheet.findViewById(R.id.soloStock)).setChecked(true);
        // Applying closes the sheet. With only-in-stock set, the product marked SIN STOCK drops
        // out, leaving 4 of 5.
        sheet.findViewById(R.id.aplicar).performClick();
        assertFalse(sheet.isShowing());
        showing("4 de 5 productos");
        // Two settings were changed, the ordering and the stock filter, and the button shows (2).
        assertEquals("Filtros (2)", text(tab, R.id.btnFiltros));
        assertEquals("Gorra Trucker", texts(row(0)).get(1));
        assertEquals("Cinturón de cuero", texts(row(3)).get(1));

        tab.findViewById(R.id.btnFiltros).performClick();
        // limpiar resets the filters, bringing back all 5 products and the plain "Filtros" label.
        ShadowDialog.getLatestDialog().findViewById(R.id.limpiar).performClick();
        showing("5 de 5 productos");
        assertEquals("Filtros", text(tab, R.id.btnFiltros));
    }

    @Test
    public void pullToRefreshAsksAgainAndOfflineShowsTheSavedDate() throws Exception {
        // Only log lines written after this point count, so the requests made during start are
        // ignored.
        int before = server.log.size();
        // The listener is read from SwipeRefreshLayout's private mListener field, so onRefresh can
        // be called as a swipe would call it. A rename in the library makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab)).onRefresh();
        java.util.function.Supplier<List<String>> catalogCalls = () -> server.log.stream().skip(before).filter(line -> line.startsWith("GET /api/catalogo")).toList();
        // Waits until a catalogue request has been logged and the spinner has stopped, so the
        // assertion sees the finished refresh.
        await(() -> !catalogCalls.get().isEmpty() && !((SwipeRefreshLayout) tab).isRefreshing());
        // Exactly one catalogue request, answered 304 Not Modified: the server found the catalogue
        // unchanged from the app's copy.
        assertEquals(List.of("GET /api/catalogo 304"), catalogCalls.get());

        server.stop();
        // With the server stopped, a fresh MainActivity cannot reach it and has to show the saved
        // catalogue.
        MainActivity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        View offline = again.getSupportFragmentManager().findFragmentByTag("catalogo").requireView();
        await(() -> offline.findViewById(R.id.bannerOffline).getVisibility() == View.VISIBLE);
        // The banner must show the save date and time in the form dd/dd dd:dd, followed by a
        // period.
        assertTrue(text(offline, R.id.bannerOffline).matches("Sin conexión: estás viendo el catálogo guardado el \\d\\d/\\d\\d \\d\\d:\\d\\d\\."));
        // The saved copy still lists all five products.
        assertEquals("5 de 5 productos", text(offline, R.id.resumen));
    }

    @Test
    public void rowOpensTheProductScreen() {
        // Robolectric only records the started intent. Its extra "id" is 102, the id of Remera
        // Estampada, and getLongExtra returns 0 if the extra is missing.
        row(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(102L, open.getLongExtra("id", 0));
        // The product screen is built from the recorded intent, because Robolectric does not
        // launch it.
        ProductoActivity producto = Robolectric.buildActivity(ProductoActivity.class, open).setup().get();
        await(() -> text(producto.binding.root, R.id.nombre).equals("Remera Estampada"));
        layout(producto);
        assertEquals("$9.000", text(producto.binding.root, R.id.precio));
        assertEquals("$12.000", text(producto.binding.root, R.id.precioAntes));
        assertEquals("Estampa al agua.", text(producto.binding.root, R.id.descripcion));
        ViewPager2 pager = producto.binding.imagenes;
        assertEquals(3, pager.getAdapter().getItemCount());
        // The counter is the 1-based page over the page count. Three images start at "1/3", and
        // item 2 gives "3/3".
        assertEquals("1/3", text(producto.binding.root, R.id.contador));
        // Passing false jumps to the page without a smooth scroll. await then lets posted work
        // update the counter.
        pager.setCurrentItem(2, false);
        AppHost.await(() -> text(producto.binding.root, R.id.contador).equals("3/3"));

        producto.binding.compartir.performClick();
        Intent share = shadowOf(producto).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing goes through a chooser. The inner share intent is in EXTRA_INTENT and its text
        // is the product link with id 102.
        assertEquals("https://tienda.example/p/102", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        producto.binding.consultar.performClick();
        String ask = shadowOf(producto).getNextStartedActivity().getData().toString();
        // The ask link is a wa.me URL with percent-encoded text (space %20, colon %3A). Only its
        // start is checked, so text after the product name is not constrained.
        assertTrue(ask, ask.startsWith("https://wa.me/?text=Hola%20Tienda%20Ejemplo!%20Quiero%20consultar%20por%3A%20Remera%20Estampada"));
        producto.binding.volver.performClick();
        assertTrue(producto.isFinishing());
    }

    @Test
    public void notificationsCardAndContact() {
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tarjetaNotif).getVisibility());
        // Declining hides the card and stores pregunto_notif in the prefs file "prefs", so the
        // question is not asked again. The catalogue stays selected.
        tab.findViewById(R.id.notifNo).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.tarjetaNotif).getVisibility());
        assertTrue(activity.getSharedPreferences("prefs", 0).getBoolean("pregunto_notif", false));
        assertEquals(R.id.nav_catalogo, activity.binding.bottomNav.getSelectedItemId());
        // Accepting switches to the settings tab, clears
        // SettingsFragment.pendingNotificationPrompt and requests POST_NOTIFICATIONS.
        tab.findViewById(R.id.notifSi).performClick();
        AppHost.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ajustes").isVisible());
        assertEquals(R.id.nav_ajustes, activity.binding.bottomNav.getSelectedItemId());
        assertFalse(SettingsFragment.pendingNotificationPrompt);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.binding.contacto.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The á-free message still needs encoding: í becomes its UTF-8 bytes %C3%AD.
        assertEquals("https://wa.me/?text=Hola%20Tienda%20Modelo!%20Quer%C3%ADa%20hacer%20una%20consulta.", chat.getData().toString());
    }

    @Test
    public void noticeLinkOpensOnlyForTheShop() {
        // A url_aviso extra on the launch intent makes MainActivity open that link, here one on
        // the shop's host tienda.example.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url_aviso", "https://tienda.example/p/104");
        MainActivity opened = AppHost.start(notice).get();
        assertEquals("https://tienda.example/p/104", shadowOf(opened).getNextStartedActivity().getData().toString());
        // A link on another host starts nothing, so getNextStartedActivity returns null.
        MainActivity foreign = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url_aviso", "https://otra.example/x")).get();
        assertEquals(null, shadowOf(foreign).getNextStartedActivity());
    }
}

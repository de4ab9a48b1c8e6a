package ar.com.drarovik.catalogo.ui;

import android.content.Intent;
import android.view.View;
import ar.com.drarovik.catalogo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tienda.ShopServer;

/** The start (README): the stand-in server, the app pointed at it and launched in Robolectric, and what each tab shows. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class Inicio {
    @Test
    public void iniciar() throws Exception {
        ShopServer server = AppHost.startServer();
        MainActivity app = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        View catalogo = app.getSupportFragmentManager().findFragmentByTag("catalogo").requireView();
        // Waits only until the summary is non-empty. Rows that are not bound yet are simply
        // missing from the printout.
        AppHost.await(() -> !AppHost.text(catalogo, R.id.resumen).isEmpty());
        AppHost.layout(app);
        System.out.println("== Catálogo (servidor " + server.baseUrl() + ")");
        System.out.println(shown(catalogo));
        for (int tab : new int[]{R.id.nav_fotos, R.id.nav_ajustes}) {
            // Selecting a bottomNav item switches tabs; the layout that follows gives the new
            // fragment's view a size before it is read.
            app.binding.bottomNav.setSelectedItemId(tab);
            AppHost.layout(app);
            // Each menu id maps to its fragment tag, "fotos" or "ajustes".
            String tag = tab == R.id.nav_fotos ? "fotos" : "ajustes";
            System.out.println("== " + app.binding.bottomNav.getMenu().findItem(tab).getTitle());
            System.out.println(shown(app.getSupportFragmentManager().findFragmentByTag(tag).requireView()));
        }
        server.stop();
    }

    /** The texts a person sees: those of visible views. */
    static java.util.List<String> shown(View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, so this check comes before the
        // TextView and ViewGroup cases.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) root).getText().toString());
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shown(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}

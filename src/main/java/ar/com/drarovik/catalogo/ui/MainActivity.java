/*
 * Hosts the app's three tabs in one container and switches between them by showing one fragment
 * and hiding the others, so each tab keeps its views and state. The bottom bar picks a tab by its
 * fragment tag. The contact button takes its clicks from ActionClickListener kind 1. Every intent
 * that starts the activity or reaches it later is checked for a notice link, which is opened in
 * another activity.
 */
package ar.com.drarovik.catalogo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.catalog.databinding.ActivityMainBinding;
import app.catalog.ui.ActionClickListener;
import app.catalog.ui.CatalogFragment;
import app.catalog.ui.FotosFragment;
import app.catalog.ui.SettingsFragment;
import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.push.Push;

/** Pantalla principal: las pestañas Catálogo, Fotos y Ajustes, y el contacto por WhatsApp. */
public final class MainActivity extends AppCompatActivity {
    public static final int INIT_MARKER = 0;
    public ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound by hand into ActivityMainBinding, so each id must exist in activity_main
        // or its field stays null.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = new ActivityMainBinding();
        binding.root = (android.widget.LinearLayout) root;
        binding.contacto = root.findViewById(R.id.contacto);
        binding.contenedor = root.findViewById(R.id.contenedor);
        binding.bottomNav = root.findViewById(R.id.bottomNav);
        setContentView(root);
        FragmentManager fragments = getSupportFragmentManager();
        // Las tres pestañas se crean una vez y se muestran u ocultan, así conservan su estado.
        if (savedInstanceState == null) {
            fragments.beginTransaction()
                    .add(R.id.contenedor, new CatalogFragment(), "catalogo")
                    .add(R.id.contenedor, new FotosFragment(), "fotos")
                    .add(R.id.contenedor, new SettingsFragment(), "ajustes")
                    .commitNow();
            show("catalogo");
        }
        binding.bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            // Any other item id, including the catalogue's own, falls back to catalogo.
            show(id == R.id.nav_fotos ? "fotos" : id == R.id.nav_ajustes ? "ajustes" : "catalogo");
            return true;
        });
        binding.contacto.setOnClickListener(new ActionClickListener(1, this));
        abrirAviso(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        abrirAviso(intent);
    }

    private void show(String tag) {
        FragmentManager fragments = getSupportFragmentManager();
        FragmentTransaction transaction = fragments.beginTransaction();
        // Every fragment the manager holds is hidden unless its tag matches, so an unknown tag
        // hides all three.
        for (Fragment fragment : fragments.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /** Abre la dirección de un aviso, si es de la tienda. */
    private void abrirAviso(Intent intent) {
        // A null answer means there is no link to open, and nothing starts.
        String url = Push.INSTANCE.destinoDeIntent(intent);
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

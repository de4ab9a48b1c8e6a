/*
 * Plain view holder with no logic. Its root is a SwipeRefreshLayout, and the eleven other fields
 * are mutable, start null and are assigned from outside after inflation.
 */
package app.catalog.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/** Views of fragment_catalogo, as CatalogFragment binds them. */
public final class FragmentCatalogoBinding {
    public SwipeRefreshLayout root;
    public TextView bannerOffline;
    public MaterialButton btnFiltros;
    public EditText buscar;
    public ProgressBar cargando;
    public ChipGroup categorias;
    public RecyclerView lista;
    public Button notifNo;
    public Button notifSi;
    public TextView resumen;
    public LinearLayout tarjetaNotif;
    public TextView vacio;
}

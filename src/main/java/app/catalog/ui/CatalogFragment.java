/*
 * Shows the product catalog as a grid backed by ProductsViewModel, together with a card that asks
 * about notifications. The view model comes from the host activity's store through three
 * ViewModelOwnerLambda suppliers, and the item adapter is built once with the fragment.
 * onCreateView inflates the layout and fills the binding, which onViewCreated then needs: it sets
 * up the grid, pull-to-refresh, search box and filter button, observes the view model's state for
 * the view's lifecycle, and starts the catalog load once per view model. onDestroyView detaches
 * the adapter and clears the binding, and onResume re-checks the notification card while a binding
 * exists.
 */
package app.catalog.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import ar.com.drarovik.catalogo.R;

import app.push.work.BackgroundTask;
import app.catalog.databinding.FragmentCatalogoBinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CatalogFragment extends androidx.fragment.app.Fragment {
    /**
     * Set by onCreateView and cleared in onDestroyView; the other methods read it, and each
     * checkNotNull on it throws if no view is bound.
     */
    public FragmentCatalogoBinding binding;
    public ArrayList drawnCategories;
    /**
     * Resolved on the first getViewModel call; store, extras and factory all come from the
     * activity, so the instance lives as long as the activity's store rather than this fragment.
     */
    public final ViewModelLazy viewModel;
    public LayoutInflater layoutInflater;
    public final ItemAdapter adapter;

    public CatalogFragment() {
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProductsViewModel.class);
        ViewModelOwnerLambda storeLambda = new ViewModelOwnerLambda(this, 0);
        ViewModelOwnerLambda extrasLambda = new ViewModelOwnerLambda(this, 1);
        ViewModelOwnerLambda factoryLambda = new ViewModelOwnerLambda(this, 2);
        // ViewModelLazy takes the store, factory and extras suppliers in that order, so the
        // lambdas for modes 0, 2 and 1 are passed in that sequence.
        viewModel = new ViewModelLazy(viewModelClass, storeLambda, factoryLambda, extrasLambda);
        // The adapter is created with the fragment and outlives its views. onViewCreated attaches
        // it to each new list.
        adapter = new ItemAdapter(new CatalogStateBinder(this, 1));
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Tres columnas en pantallas anchas
        int columns = requireContext().getResources().getConfiguration().screenWidthDp >= 600 ? 3 : 2;
        // binding is read again before each use, and each checkNotNull fails fast if onCreateView
        // did not set it.
        FragmentCatalogoBinding views = binding;
        Intrinsics.checkNotNull(views);
        RecyclerView lista = views.lista;
        // A screen 411 dp wide gets a 2-column grid; at 600 dp or more it gets 3.
        lista.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        views = binding;
        Intrinsics.checkNotNull(views);
        views.lista.setAdapter(adapter);
        views = binding;
        Intrinsics.checkNotNull(views);
        // views.root is the SwipeRefreshLayout itself, so the colour and the refresh listener
        // apply to the pull-to-refresh indicator.
        views.root.setColorSchemeColors(-16053493);
        views = binding;
        Intrinsics.checkNotNull(views);
        views.root.setOnRefreshListener(new BackgroundTask(6, this));
        views = binding;
        Intrinsics.checkNotNull(views);
        // Each edit of the search box goes through SearchTextWatcher, which pushes a filter with
        // the new text into the view model.
        views.buscar.addTextChangedListener(new SearchTextWatcher(this));
        views = binding;
        Intrinsics.checkNotNull(views);
        views.btnFiltros.setOnClickListener(new ActionClickListener(0, this));
        // Each state value is forwarded by FunctionObserver to a CatalogStateBinder for this
        // fragment.
        androidx.lifecycle.MutableLiveData state = getViewModel().state;
        LifecycleOwner owner = getViewLifecycleOwner();
        CatalogStateBinder catalogStateBinder = new CatalogStateBinder(this, 0);
        // The observer is tied to the view's lifecycle owner, so state updates stop with that lifecycle.
        state.observe(owner, new FunctionObserver(catalogStateBinder, 0));
        ProductsViewModel productsViewModel = getViewModel();
        // Carga inicial, una sola vez por ViewModel
        if (!productsViewModel.ready) {
            // ready is set before the coroutine starts, so a view recreated against the same view
            // model skips the load even while the first one is still running.
            productsViewModel.ready = true;
            // The load runs in the view model's scope, so it keeps going when this view is
            // destroyed and is cancelled when the view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(productsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CatalogLoadTask(productsViewModel));
        }
        setupNotificationCard();
    }

    public final ProductsViewModel getViewModel() {
        return (ProductsViewModel) viewModel.getValue();
    }

    /**
     * Reads the two notification flags and binds the card's buttons; it runs from onViewCreated
     * and again from onResume, so flag changes made while the fragment was paused show up on
     * return.
     */
    public final void setupNotificationCard() {
        com.google.firebase.messaging.PreferencesStore prefsStore = new com.google.firebase.messaging.PreferencesStore(requireContext(), 1);
        FragmentCatalogoBinding views = binding;
        Intrinsics.checkNotNull(views);
        View tarjeta = views.tarjetaNotif;
        SharedPreferences preferences = prefsStore.preferences;
        // La tarjeta se oculta si ya se preguntó o ya se aceptó
        tarjeta.setVisibility(preferences.getBoolean("pregunto_notif", false) || preferences.getBoolean("consent_notif", false) ? View.GONE : View.VISIBLE);
        views = binding;
        Intrinsics.checkNotNull(views);
        // Both answer buttons share one preferences store; mode 0 goes to the no button and mode 1
        // to the yes button.
        views.notifNo.setOnClickListener(new PromptClickListener(prefsStore, this, 0));
        views = binding;
        Intrinsics.checkNotNull(views);
        views.notifSi.setOnClickListener(new PromptClickListener(prefsStore, this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "i");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_catalogo, container, false);
        // missingId is moved forward before each lookup, so when a lookup returns null it names
        // the absent view and the exception below reports it; if lista is missing, for example,
        // missingId holds R.id.lista when the chain falls through.
        int missingId = R.id.bannerOffline;
        TextView bannerOffline = ViewBindings.findChildViewById(view, R.id.bannerOffline);
        if (bannerOffline != null) {
            missingId = R.id.btnFiltros;
            MaterialButton btnFiltros = ViewBindings.findChildViewById(view, R.id.btnFiltros);
            if (btnFiltros != null) {
                missingId = R.id.buscar;
                EditText buscar = ViewBindings.findChildViewById(view, R.id.buscar);
                if (buscar != null) {
                    missingId = R.id.cargando;
                    ProgressBar cargando = ViewBindings.findChildViewById(view, R.id.cargando);
                    if (cargando != null) {
                        missingId = R.id.categorias;
                        ChipGroup categorias = ViewBindings.findChildViewById(view, R.id.categorias);
                        if (categorias != null) {
                            missingId = R.id.lista;
                            RecyclerView lista = ViewBindings.findChildViewById(view, R.id.lista);
                            if (lista != null) {
                                missingId = R.id.notifNo;
                                Button notifNo = ViewBindings.findChildViewById(view, R.id.notifNo);
                                if (notifNo != null) {
                                    missingId = R.id.notifSi;
                                    Button notifSi = ViewBindings.findChildViewById(view, R.id.notifSi);
                                    if (notifSi != null) {
                                        // The inflated root is cast to SwipeRefreshLayout; a
                                        // layout whose root is another type throws
                                        // ClassCastException here.
                                        SwipeRefreshLayout root = (SwipeRefreshLayout) view;
                                        missingId = R.id.resumen;
                                        TextView resumen = ViewBindings.findChildViewById(view, R.id.resumen);
                                        if (resumen != null) {
                                            missingId = R.id.tarjetaNotif;
                                            LinearLayout tarjetaNotif = ViewBindings.findChildViewById(view, R.id.tarjetaNotif);
                                            if (tarjetaNotif != null) {
                                                missingId = R.id.vacio;
                                                TextView vacio = ViewBindings.findChildViewById(view, R.id.vacio);
                                                if (vacio != null) {
                                                    // binding is assigned only after all twelve views
                                                    // are found, so it is never partly filled.
                                                    FragmentCatalogoBinding views = new FragmentCatalogoBinding();
                                                    views.bannerOffline = bannerOffline;
                                                    views.btnFiltros = btnFiltros;
                                                    views.buscar = buscar;
                                                    views.cargando = cargando;
                                                    views.categorias = categorias;
                                                    views.lista = lista;
                                                    views.notifNo = notifNo;
                                                    views.notifSi = notifSi;
                                                    views.root = root;
                                                    views.resumen = resumen;
                                                    views.tarjetaNotif = tarjetaNotif;
                                                    views.vacio = vacio;
                                                    binding = views;
                                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full resource name
        // of the missing view for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so it is detached from the old RecyclerView; nulling
        // binding then keeps later calls away from dead views.
        binding.lista.setAdapter(null);
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setupNotificationCard dereferences binding, so it is called only while a view is bound.
        if (binding != null) {
            setupNotificationCard();
        }
    }
}

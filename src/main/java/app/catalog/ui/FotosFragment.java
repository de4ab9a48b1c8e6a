/*
 * Drives the photo screen. The constructor prepares a lazily created PhotosViewModel scoped to
 * this fragment and a launcher for the multi-photo picker. onCreateView inflates the layout and
 * fills a FragmentFotosBinding. onViewCreated wires the listeners from the saved consent and
 * subscribes four observers to the view model's LiveData, and onDestroyView drops the binding. The
 * binding is shared by every method and is non-null only between onCreateView and onDestroyView,
 * so the methods that call checkNotNull on it must run in that window. updateSyncEnabled
 * recomputes the sync button from consent, the confirmation box, the upload list and the busy
 * flag.
 */
package app.catalog.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import ar.com.drarovik.catalogo.R;

import app.catalog.databinding.FragmentFotosBinding;
import compat.AlertParams;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Lazy;
import app.catalog.ShareStatus;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.push.work.BackgroundTask;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Iterator;
import java.util.List;

/**
 * Pantalla de fotos: consentimiento, selección, vista previa, sincronización e historial.
 */
public final class FotosFragment extends Fragment {
    /**
     * Created on first getViewModel() call, not in the constructor.
     */
    public final ViewModelLazy viewModel;
    /**
     * Whatever is picked is delivered to the BackgroundTask callback given at registration.
     */
    public final ActivityResultLauncher requestLauncher;
    /**
     * The methods below read this field afresh for each step rather than keeping one copy across
     * steps.
     */
    public FragmentFotosBinding binding;

    public FotosFragment() {
        // The owner is the fragment itself, so the view model lives in this fragment's store
        // rather than the activity's and outlasts recreation of the view.
        kotlin.jvm.functions.Function0 ownerProducer = () -> this;
        // Wrapped in a lazy so the owner is resolved only when the view model is first requested.
        Lazy ownerLazy = LazyKt.lazy(ownerProducer);
        KClass vmClass = Reflection.getOrCreateKotlinClass(PhotosViewModel.class);
        // Both suppliers read the same lazy owner and differ only by the int. They are passed to
        // ViewModelLazy as the store producer and the creation-extras producer.
        StoreOwnerSupplier storeProducer = new StoreOwnerSupplier(ownerLazy, 0);
        StoreOwnerSupplier extrasProducer = new StoreOwnerSupplier(ownerLazy, 1);
        ViewModelFactoryLambda factoryProducer = new ViewModelFactoryLambda(this, ownerLazy);
        // ViewModelLazy builds nothing now. The first getValue asks the producers for the store,
        // factory and extras and then reuses the instance.
        this.viewModel = new ViewModelLazy(vmClass, storeProducer, factoryProducer, extrasProducer);
        // The contract returns a list of content Uris for the chosen images or videos, empty if
        // the user cancels.
        final ActivityResultContracts.PickMultipleVisualMedia pickMultipleVisualMedia = new ActivityResultContracts.PickMultipleVisualMedia();
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered while the fragment is being initialised, not later on demand.
        this.requestLauncher = registerForActivityResult(pickMultipleVisualMedia, new BackgroundTask(7, this));
    }

    /**
     * Every call goes through ViewModelLazy and gets the same instance while the fragment's store
     * holds it.
     */
    public final PhotosViewModel getViewModel() {
        return (PhotosViewModel) viewModel.getValue();
    }

    /**
     * Looks up every required view in order and builds the binding only if all are present.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // Throws at once if the inflater is null.
        Intrinsics.checkNotNullParameter(layoutInflater, "i");
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        final View view = layoutInflater.inflate(R.layout.fragment_fotos, viewGroup, false);
        // id always holds the view being looked up, so the exception below names the first missing
        // one.
        int id = R.id.bloqueSeleccion;
        // Each lookup runs only if the previous one found its view, so after the first null no
        // later view is searched.
        LinearLayout selectionBlock = ViewBindings.findChildViewById(view, R.id.bloqueSeleccion);
        if (selectionBlock != null) {
            id = R.id.confirmar;
            CheckBox confirmCheck = ViewBindings.findChildViewById(view, R.id.confirmar);
            if (confirmCheck != null) {
                id = R.id.consentFotos;
                MaterialSwitch consentSwitch = ViewBindings.findChildViewById(view, R.id.consentFotos);
                if (consentSwitch != null) {
                    id = R.id.elegir;
                    MaterialButton chooseButton = ViewBindings.findChildViewById(view, R.id.elegir);
                    if (chooseButton != null) {
                        id = R.id.historial;
                        RecyclerView historyList = ViewBindings.findChildViewById(view, R.id.historial);
                        if (historyList != null) {
                            id = R.id.historialVacio;
                            TextView emptyHistoryText = ViewBindings.findChildViewById(view, R.id.historialVacio);
                            if (emptyHistoryText != null) {
                                id = R.id.progreso;
                                LinearProgressIndicator progressBar = ViewBindings.findChildViewById(view, R.id.progreso);
                                if (progressBar != null) {
                                    id = R.id.retirarTodo;
                                    MaterialButton removeAllButton = ViewBindings.findChildViewById(view, R.id.retirarTodo);
                                    if (removeAllButton != null) {
                                        id = R.id.sincronizar;
                                        MaterialButton syncButton = ViewBindings.findChildViewById(view, R.id.sincronizar);
                                        if (syncButton != null) {
                                            id = R.id.textoProgreso;
                                            TextView progressText = ViewBindings.findChildViewById(view, R.id.textoProgreso);
                                            if (progressText != null) {
                                                id = R.id.tituloSeleccion;
                                                TextView selectionTitle = ViewBindings.findChildViewById(view, R.id.tituloSeleccion);
                                                if (selectionTitle != null) {
                                                    id = R.id.vistaPrevia;
                                                    RecyclerView previewList = ViewBindings.findChildViewById(view, R.id.vistaPrevia);
                                                    if (previewList != null) {
                                                        // The layout's top view must be a NestedScrollView;
                                                        // any other type fails this cast with
                                                        // ClassCastException.
                                                        final NestedScrollView root = (NestedScrollView) view;
                                                        final FragmentFotosBinding binding = new FragmentFotosBinding(0);

                                                        binding.selectionBlock = selectionBlock;
                                                        binding.confirmCheck = confirmCheck;
                                                        binding.consentSwitch = consentSwitch;
                                                        binding.chooseButton = chooseButton;
                                                        binding.historyList = historyList;
                                                        binding.emptyHistoryText = emptyHistoryText;
                                                        binding.progressBar = progressBar;
                                                        binding.removeAllButton = removeAllButton;
                                                        binding.syncButton = syncButton;
                                                        binding.progressText = progressText;
                                                        binding.selectionTitle = selectionTitle;
                                                        binding.previewList = previewList;
                                                        // Set only after every lookup succeeded; a partial
                                                        // binding is never stored.
                                                        this.binding = binding;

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
        }
        // Reached when any lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The view argument is checked, but the method works through the binding instead.
        Intrinsics.checkNotNullParameter(view, "v");
        // Consent is read from this wrapper's preferences.
        final com.google.firebase.messaging.PreferencesStore prefs = new com.google.firebase.messaging.PreferencesStore(requireContext(), 1);

        /* 1. Consentimiento — requiere opt-in EXPLÍCITO (por defecto apagado). */
        final FragmentFotosBinding b1 = this.binding;
        // This cannot fail after a normal onCreateView, which either stores a binding or throws.
        Intrinsics.checkNotNull(b1);
        final MaterialSwitch materialSwitch = b1.consentSwitch;
        // One SharedPreferences object feeds both the switch and the choose button below, so the
        // two start in agreement.
        final SharedPreferences sharedPreferences = prefs.preferences;
        // Defaults to false, so consent needs an explicit opt-in that has been saved.
        materialSwitch.setChecked(sharedPreferences.getBoolean("consent_fotos", false));

        final FragmentFotosBinding b2 = this.binding;
        Intrinsics.checkNotNull(b2);
        // Without saved consent the choose button starts disabled, so the picker cannot be opened
        // until the stored flag is true.
        b2.chooseButton.setEnabled(sharedPreferences.getBoolean("consent_fotos", false));

        final FragmentFotosBinding b3 = this.binding;
        Intrinsics.checkNotNull(b3);
        // The listener is attached after setChecked, so loading the initial value does not trigger
        // it. It gets the same preferences wrapper that supplied that value.
        b3.consentSwitch.setOnCheckedChangeListener(new PhotoConsentListener(prefs, this));

        /* 2. Elegir fotos. */
        final FragmentFotosBinding b4 = this.binding;
        Intrinsics.checkNotNull(b4);
        // One listener class serves the choose, sync and remove-all buttons; only the int passed
        // differs between the three.
        b4.chooseButton.setOnClickListener(new PhotosActionClickListener(this, 0));

        /* 3. Vista previa y sincronización. */
        final FragmentFotosBinding b5 = this.binding;
        Intrinsics.checkNotNull(b5);
        final RecyclerView recyclerView = b5.previewList;
        final Context context = requireContext();
        // Preview is a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        final FragmentFotosBinding b6 = this.binding;
        Intrinsics.checkNotNull(b6);
        final RecyclerView recyclerView2 = b6.historyList;
        final Context context2 = requireContext();
        // History is a single vertical list, the default orientation of LinearLayoutManager.
        recyclerView2.setLayoutManager(new LinearLayoutManager(context2));

        final FragmentFotosBinding b7 = this.binding;
        Intrinsics.checkNotNull(b7);
        // No saved value is applied to the confirmation box, so it starts in the layout's state
        // every time the view is created.
        b7.confirmCheck.setOnCheckedChangeListener(new CheckedChangeForwarder(0, this));

        final FragmentFotosBinding b8 = this.binding;
        Intrinsics.checkNotNull(b8);
        b8.syncButton.setOnClickListener(new PhotosActionClickListener(this, 1));

        /* Retirar todo. */
        final FragmentFotosBinding b9 = this.binding;
        Intrinsics.checkNotNull(b9);
        b9.removeAllButton.setOnClickListener(new PhotosActionClickListener(this, 2));

        /* 4. Observers del viewModel. */
        final androidx.lifecycle.MutableLiveData uploads = getViewModel().uploads;
        // Observers are tied to the view's lifecycle rather than the fragment's. They are removed
        // when the view is destroyed, so a recreated view never gets a second set.
        final LifecycleOwner owner = getViewLifecycleOwner();
        final FotosCallback previewPainter = new FotosCallback(this, 2);
        // If uploads already holds a list, the wrapped callback runs with it as soon as the view
        // reaches the started state.
        uploads.observe(owner, new FunctionObserver(previewPainter, 1));

        final androidx.lifecycle.MutableLiveData busy = getViewModel().busy;
        final LifecycleOwner owner2 = getViewLifecycleOwner();
        // Unlike the other three, the busy observer is built with the preferences wrapper.
        final ReadPhotoStep readPhotoStep = new ReadPhotoStep(this, 0, prefs);
        busy.observe(owner2, new FunctionObserver(readPhotoStep, 1));

        final androidx.lifecycle.MutableLiveData history = getViewModel().history;
        final LifecycleOwner owner3 = getViewLifecycleOwner();
        final FotosCallback historyPainter = new FotosCallback(this, 3);
        history.observe(owner3, new FunctionObserver(historyPainter, 1));

        // status starts with no value, so its observer stays silent until something sets one.
        // uploads, history and busy start with values and fire on first start.
        final androidx.lifecycle.MutableLiveData status = getViewModel().status;
        final LifecycleOwner owner4 = getViewLifecycleOwner();
        final FotosCallback messageShower = new FotosCallback(this, 4);
        status.observe(owner4, new FunctionObserver(messageShower, 1));

        // Called after all observers are attached, so the first results reach them.
        getViewModel().refresh();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view isn't kept; any method that calls checkNotNull on the
        // binding after this point will throw.
        this.binding = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only on becoming visible again; hiding does nothing.
        if (!hidden) {
            /* Al volver a mostrarse, refresca el viewModel y el switch de consentimiento guardado. */
            getViewModel().refresh();

            // Read once into a local, so the null test and the use see the same value.
            final FragmentFotosBinding b = this.binding;
            // The fragment can be shown again while it has no view, so the binding may be null
            // here.
            if (b != null) {
                // Reads the private prefs file on every showing. setChecked fires the switch's
                // change listener whenever the stored value differs from what the switch shows.
                b.consentSwitch.setChecked(requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("consent_fotos", false));
            }
        }
    }

    /**
     * Enables sync only when all four hold: consent saved, confirmation box checked, at least one
     * item PENDIENTE or ERROR, and no sync running.
     */
    public final void updateSyncEnabled() {
        // getValue gives the latest value set, even if the observers have not yet run with it.
        List uploads = (List) getViewModel().uploads.getValue();
        // No value yet is treated as an empty list, which leaves sync disabled.
        if (uploads == null) {
            uploads = CollectionsKt.emptyList();
        }

        final boolean listNotEmpty = !uploads.isEmpty();
        boolean retryable = listNotEmpty;
        // Stops at the first PENDIENTE or ERROR item; for example, an empty list leaves b false
        // without looping.
        if (listNotEmpty) {
            retryable = false;
            final Iterator iterator = uploads.iterator();
            while (true) {
                final boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    break;
                }
                // Each element must be an UploadItem, or the cast throws ClassCastException.
                final ShareStatus state = ((UploadItem) iterator.next()).state;
                // For example, [ERROR, PENDIENTE] stops at the first element with retryable true.
                // A list whose items are all in other states runs to the end and leaves it false.
                final boolean b2 = state == ShareStatus.PENDIENTE || state == ShareStatus.ERROR;
                if (b2) {
                    retryable = true;
                    break;
                }
            }
        }
        final FragmentFotosBinding b3 = this.binding;
        Intrinsics.checkNotNull(b3);
        // Fetched before the checks, so the final setEnabled applies whatever they decide,
        // including false.
        final MaterialButton syncButton = b3.syncButton;
        boolean enabled = false;
        // Consent is re-read from the private prefs file on every call. The nested checks mean
        // that without consent the confirmation box is never read.
        if (requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("consent_fotos", false)) {
            final FragmentFotosBinding b4 = this.binding;
            Intrinsics.checkNotNull(b4);
            if (b4.confirmCheck.isChecked()) {
                if (retryable) {
                    // Only an explicit TRUE blocks; a null syncing value counts as not syncing.
                    enabled = !Intrinsics.areEqual(getViewModel().busy.getValue(), Boolean.TRUE);
                }
            }
        }
        // Always written, so when a condition stops holding the button is turned off again.
        syncButton.setEnabled(enabled);
    }

    /** Pide confirmación con las opciones "Retirar" y "Cancelar". */
    public final void confirmRemove(String message, Function0 onConfirm) {
        // requireContext throws unless the fragment is attached, so this must run while it is.
        final AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        final AlertParams alertDialogParams = (AlertParams) builder.params;
        alertDialogParams.message = message;
        // onConfirm is tied to the positive button alone.
        final DialogClickListener listener = new DialogClickListener(3, onConfirm);
        alertDialogParams.positiveText = "Retirar";
        alertDialogParams.positiveListener = listener;
        alertDialogParams.negativeText = "Cancelar";
        // Cancel has no listener, so pressing it does not run onConfirm.
        alertDialogParams.negativeListener = null;
        // A new dialog is built on each call, and nothing here keeps a reference to it.
        builder.create().show();
    }
}

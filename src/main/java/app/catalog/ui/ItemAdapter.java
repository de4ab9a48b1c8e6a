/*
 * Serves three RecyclerView lists from one adapter class, and the constructor used fixes the mode:
 * mode 0 shows catalog products kept in an AsyncListDiffer, mode 1 shows upload history records,
 * and mode 2 shows photos queued for upload. The items field holds the differ in mode 0 and a
 * plain list otherwise, and every method switches on mode to cast it. onCreateViewHolder builds
 * the holder type that onBindViewHolder casts to for the same mode. Each row's click goes to a
 * CatalogClickListener that gets the adapter, a mode number and the bound item.
 */
package app.catalog.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Paint;

import androidx.viewbinding.ViewBindings;
import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.ImagenProporcional;

import app.catalog.PriceFormat;
import app.catalog.Product;
import app.catalog.ShareStatus;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import app.catalog.databinding.ItemProductoBinding;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

/** Adaptador con tres modos: 0 productos, 1 historial, 2 fotos. */
public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Set once per constructor: 0 by the CatalogStateBinder constructor, 1 by the two-argument
     * list constructor and 2 by the three-argument one.
     */
    public final int mode;
    /**
     * An AsyncListDiffer in mode 0 and the caller's List in modes 1 and 2; that list is stored by
     * reference, so the caller must notify the adapter after changing it.
     */
    public final Object items;
    public final Function1 callback;

    /**
     * Mode 2 constructor; the byte argument only selects this overload and its value is not used,
     * and a null list is rejected.
     */
    public ItemAdapter(List list, FotosCallback fotosCallback, byte marker) {
        super();
        mode = 2;
        Intrinsics.checkNotNullParameter(list, "l");
        this.items = list;
        this.callback = fotosCallback;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                // In mode 0 the count comes from the differ's current list, which changes only
                // when a submitted list has been diffed and applied.
                return ((AsyncListDiffer) items).getCurrentList().size();
            case 1:
                return ((List) items).size();
            default:
                return ((List) items).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds a row for the adapter's mode. The holder cast expects the type that
        // onCreateViewHolder creates for the same mode.
        int mode = this.mode;
        Object items = this.items;
        switch (mode) {
            case 0:
                {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                    // position indexes the same current list that getItemCount measured.
                    Product product = (Product) ((AsyncListDiffer) items).getCurrentList().get(position);
                    ItemProductoBinding binding = itemViewHolder.binding;
                    ImagenProporcional imagen = binding.imagen;
                    TextView etiqueta = binding.etiqueta;
                    View fila = binding.root;
                    Object images = product.images;
                    boolean available = product.available;
                    // Only the first image is requested; for a product with no images firstOrNull
                    // gives null, and that null is passed as the request data.
                    Object firstImage = CollectionsKt.firstOrNull((List) images);
                    ImageLoader loader = Coil.imageLoader(imagen.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(imagen.getContext());
                    request.data(firstImage);
                    request.target(imagen);
                    // enqueue returns at once, and the image is set on the view when the load
                    // finishes.
                    loader.enqueue(request.build());
                    TextView nombre = binding.nombre;
                    String name = product.name;
                    nombre.setText(name);
                    TextView precio = binding.precio;
                    NumberFormat format = PriceFormat.priceFormat;
                    precio.setText(PriceFormat.formatPrice(product.currentPrice()));
                    TextView precioAntes = binding.precioAntes;
                    // The old price is blanked when there is no discount, so the strike-through
                    // set next has no text to cross out.
                    precioAntes.setText(product.hasDiscount() ? PriceFormat.formatPrice(product.price) : "");
                    // texto tachado
                    precioAntes.setPaintFlags(precioAntes.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The label shows for out-of-stock or discounted products: an available
                    // product with a 20 percent discount shows "20% OFF", an unavailable one shows
                    // "SIN STOCK" even when discounted, and an available product with no discount
                    // hides it.
                    etiqueta.setVisibility(available && !product.hasDiscount() ? View.GONE : View.VISIBLE);
                    etiqueta.setText(!available ? "SIN STOCK" : product.discountPercent() + "% OFF");
                    // Out-of-stock rows are dimmed to 0.6 alpha; available rows are set back to
                    // 1.0 because recycled rows may carry the dimmed value.
                    fila.setAlpha(available ? 1.0F : 0.6F);
                    // The product row's click listener is mode 1 and gets the bound product.
                    fila.setOnClickListener(new CatalogClickListener(this, 1, product));
                    // The content description repeats the name and the current price, formatted
                    // the same way as the price text.
                    fila.setContentDescription(name + ", " + PriceFormat.formatPrice(product.currentPrice()));
                    return;
                }
            case 1:
                {
                    LinearItemHolder linearItemHolder = (LinearItemHolder) viewHolder;
                    HistorialRecord historialRecord = (HistorialRecord) ((List) items).get(position);
                    com.google.firebase.messaging.ValueHolder binding = linearItemHolder.binding;
                    TextView titulo = (TextView) binding.i;
                    View retirar = (Button) binding.h;
                    String name = historialRecord.name;
                    String state = historialRecord.state;
                    // A blank name falls back to "Foto " plus the first 8 characters of the record
                    // id; take returns the whole id when it is shorter.
                    titulo.setText(StringsKt.isBlank(name) ? "Foto ".concat(StringsKt.take(historialRecord.id, 8)) : name);
                    TextView detalle = (TextView) binding.g;
                    String label;
                    // Known state codes map to readable labels, and an unknown code is shown as it
                    // is.
                    switch (state) {
                        case "subiendo":
                            label = "Subida incompleta";
                            break;
                        case "revocada_admin":
                            label = "Retirada por Tienda Ejemplo";
                            break;
                        case "recibida":
                            label = "Recibida por Tienda Ejemplo";
                            break;
                        case "revocada_usuario":
                            label = "La retiraste";
                            break;
                        case "borrada_admin":
                            label = "Borrada por Tienda Ejemplo";
                            break;
                        default:
                            label = state;
                            break;
                    }
                    // The detail line joins the label, the first 16 characters of createdAt with
                    // "UTC", and the size in MB: bytes divided by 1,048,576, so 3,145,728 bytes
                    // shows as 3.0, formatted with one decimal in the default locale.
                    detalle.setText(label + " \u00b7 " + StringsKt.take(historialRecord.createdAt, 16) + " UTC \u00b7 "
                            + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(historialRecord.bytes / 1.048576E06)}, 1))
                            + " MB");
                    // The remove button is visible only for records in the "recibida" or
                    // "subiendo" state and is hidden for every other state.
                    retirar.setVisibility(!state.equals("recibida") && !state.equals("subiendo") ? View.GONE : View.VISIBLE);
                    // The history row's remove listener is mode 2 and gets the bound record.
                    retirar.setOnClickListener(new CatalogClickListener(this, 2, historialRecord));
                    return;
                }
            default:
                {
                    FrameItemHolder frameItemHolder = (FrameItemHolder) viewHolder;
                    UploadItem uploadItem = (UploadItem) ((List) items).get(position);
                    com.google.firebase.messaging.ValueHolder binding = frameItemHolder.binding;
                    ImagenProporcional imagen = (ImagenProporcional) binding.h;
                    View quitar = (ImageButton) binding.i;
                    Uri uri = uploadItem.uri;
                    ImageLoader loader = Coil.imageLoader(imagen.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(imagen.getContext());
                    request.data(uri);
                    request.target(imagen);
                    loader.enqueue(request.build());
                    TextView estado = (TextView) binding.g;
                    ShareStatus shareStatus = uploadItem.state;
                    // The status is chosen by ordinal: ordinal 1 shows upload progress, ordinal 4
                    // shows the error message, and every other status uses its label.
                    int ordinal = shareStatus.ordinal();
                    String text;
                    if (ordinal != 1) {
                        if (ordinal != 4) {
                            text = shareStatus.label;
                        } else {
                            String error = uploadItem.error;
                            // A null error leaves the text as "Error: " with nothing after it.
                            text = "Error: ".concat(error != null ? error : "");
                        }
                    } else {
                        long total = uploadItem.bytes;
                        // Progress uses long integer division, so 512 of 2048 bytes sent shows
                        // "Subiendo 25%"; a total of 0 shows 0% instead of dividing by zero.
                        text = "Subiendo " + (total > 0L ? uploadItem.sentBytes * 100 / total : 0L) + "%";
                    }
                    estado.setText(text);
                    // The remove button is visible only while the upload is PENDIENTE or ERROR.
                    quitar.setVisibility(shareStatus != ShareStatus.PENDIENTE && shareStatus != ShareStatus.ERROR ? View.GONE : View.VISIBLE);
                    // The photo row's remove listener is mode 3 and gets the bound upload item.
                    quitar.setOnClickListener(new CatalogClickListener(this, 3, uploadItem));
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // viewType is not used; the layout and holder type depend only on mode.
        switch (mode) {
            case 0:
                {
                    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_producto, group, false);
                    // As in the fragment, missingId tracks the view about to be looked up, so the
                    // exception names whichever one is absent.
                    int missingId = R.id.etiqueta;
                    TextView etiqueta = ViewBindings.findChildViewById(view, R.id.etiqueta);
                    if (etiqueta != null) {
                        missingId = R.id.imagen;
                        ImagenProporcional imagen = ViewBindings.findChildViewById(view, R.id.imagen);
                        if (imagen != null) {
                            missingId = R.id.nombre;
                            TextView nombre = ViewBindings.findChildViewById(view, R.id.nombre);
                            if (nombre != null) {
                                missingId = R.id.precio;
                                TextView precio = ViewBindings.findChildViewById(view, R.id.precio);
                                if (precio != null) {
                                    missingId = R.id.precioAntes;
                                    TextView precioAntes = ViewBindings.findChildViewById(view, R.id.precioAntes);
                                    if (precioAntes != null) {
                                        // The layout's root must be a LinearLayout, or this cast
                                        // throws.
                                        LinearLayout root = (LinearLayout) view;
                                        ItemProductoBinding binding = new ItemProductoBinding();
                                        binding.root = root;
                                        binding.etiqueta = etiqueta;
                                        binding.imagen = imagen;
                                        binding.nombre = nombre;
                                        binding.precio = precio;
                                        binding.precioAntes = precioAntes;
                                        return new ItemViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            case 1:
                {
                    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_historial, group, false);
                    int missingId = R.id.detalle;
                    TextView detalle = ViewBindings.findChildViewById(view, R.id.detalle);
                    if (detalle != null) {
                        missingId = R.id.retirar;
                        Button retirar = ViewBindings.findChildViewById(view, R.id.retirar);
                        if (retirar != null) {
                            missingId = R.id.titulo;
                            TextView titulo = ViewBindings.findChildViewById(view, R.id.titulo);
                            if (titulo != null) {
                                LinearLayout root = (LinearLayout) view;
                                com.google.firebase.messaging.ValueHolder binding = new com.google.firebase.messaging.ValueHolder(root,
                                        detalle, retirar, titulo);
                                return new LinearItemHolder(binding);
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
            default:
                {
                    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_foto, group, false);
                    int missingId = R.id.estado;
                    TextView estado = ViewBindings.findChildViewById(view, R.id.estado);
                    if (estado != null) {
                        missingId = R.id.imagen;
                        ImagenProporcional imagen = ViewBindings.findChildViewById(view, R.id.imagen);
                        if (imagen != null) {
                            missingId = R.id.quitar;
                            ImageButton quitar = ViewBindings.findChildViewById(view, R.id.quitar);
                            if (quitar != null) {
                                FrameLayout root = (FrameLayout) view;
                                com.google.firebase.messaging.ValueHolder binding = new com.google.firebase.messaging.ValueHolder(root,
                                        estado, imagen, quitar);
                                // Each photo cell's image view is given a proportion of 1.0 before
                                // the holder is returned.
                                FrameItemHolder frameItemHolder = new FrameItemHolder(binding);
                                ((ImagenProporcional) frameItemHolder.binding.h).setProporcion(1.0F);
                                return frameItemHolder;
                            }
                        }
                    }
                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
        }
    }

    /**
     * Mode 0 constructor: AsyncListDiffer computes list diffs off the main thread with
     * ProductDiffCallback as its item callback, and AdapterListUpdateCallback turns each result
     * into notify calls on this adapter.
     */
    public ItemAdapter(CatalogStateBinder catalogStateBinder) {
        super();
        mode = 0;
        ProductDiffCallback diffCallback = new ProductDiffCallback(2);
        AsyncListDiffer differ = new AsyncListDiffer(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder(diffCallback).build());
        items = differ;
        this.callback = catalogStateBinder;
    }

    /**
     * Mode 1 constructor; a null list is rejected.
     */
    public ItemAdapter(List list, FotosCallback fotosCallback) {
        super();
        mode = 1;
        Intrinsics.checkNotNullParameter(list, "l");
        this.items = list;
        this.callback = fotosCallback;
    }
}

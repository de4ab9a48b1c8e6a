/*
 * Routes each value from the photos screen to one of five handlers chosen by kind, and each
 * handler writes through the fragment's binding and view model. Kind 2 rebuilds the preview
 * adapter with a new kind-1 callback, so tapping a preview entry filters it out of the view
 * model's uploads list. Kind 3 rebuilds the history adapter with a kind-0 callback, so each row
 * asks for confirmation before it is removed. The binding must be non-null whenever kinds 2 and 3
 * run, and the busy flag gates both entry removal and the progress text. Every call returns Unit.
 */
package app.catalog.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import app.catalog.ShareStatus;


import app.catalog.databinding.FragmentFotosBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

/**
 * Acciones de la pantalla de fotos; [kind] elige cuál: 0 pide confirmar el retiro de una foto,
 * 1 quita una entrada de la vista previa (si no se está enviando), 2 pinta la vista previa y el
 * progreso del envío, 3 pinta la lista de fotos y cualquier otro valor muestra un mensaje.
 */
public final class FotosCallback implements Function1<Object, Object> {
    /**
     * Fixed at construction; invoke switches on it every time.
     */
    public final int kind;
    public final FotosFragment fragment;

    public FotosCallback(FotosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The element's type depends on kind: a HistorialRecord for 0, an UploadItem for 1, a List for
     * 2 and 3, and a possibly null String otherwise. Any other type fails at the cast with
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object element) {
        switch (this.kind) {
            case 0:
                HistorialRecord item = (HistorialRecord) element;
                Intrinsics.checkNotNullParameter(item, "item");
                FotosFragment fragment = this.fragment;
                // This case only asks for confirmation. The removal is handed over as a task built
                // from the fragment, the value 1 and the record.
                fragment.confirmRemove("\u00bfRetirar esta foto? Se borra de Casa Norte.", new app.push.work.PushLaunchTask(fragment, 1, item));
                break;
            case 1:
                UploadItem removed = (UploadItem) element;
                Intrinsics.checkNotNullParameter(removed, "it");
                FotosFragment fragment2 = this.fragment;
                PhotosViewModel viewModel = fragment2.getViewModel();
                // The busy flag marks a send in progress, since case 2 shows "Enviando"
                // while it is true. Entries are not removed during a send.
                if (!Intrinsics.areEqual(viewModel.busy.getValue(), true)) {
                    androidx.lifecycle.MutableLiveData uploads = viewModel.uploads;
                    Iterable iterable = (Iterable) uploads.getValue();
                    // The uploads value must already be set, because null throws here.
                    Intrinsics.checkNotNull(iterable);
                    // A new list is built and published instead of editing the current one. Every
                    // entry whose uri equals the tapped one is dropped, duplicates included.
                    ArrayList kept = new ArrayList();
                    for (Object entry : iterable) {
                        if (!Intrinsics.areEqual(((UploadItem) entry).uri, removed.uri)) {
                            kept.add(entry);
                        }
                    }
                    uploads.setValue(kept);
                }
                break;
            case 2:
                List<UploadItem> entries = (List<UploadItem>) element;
                FotosFragment fragment3 = this.fragment;
                FragmentFotosBinding binding = fragment3.binding;
                Intrinsics.checkNotNull(binding);
                View previewContainer = binding.selectionBlock;
                boolean isEmpty = entries.isEmpty();
                int sentCount = 0;
                // The preview hides when there are no entries.
                previewContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                FragmentFotosBinding binding2 = fragment3.binding;
                Intrinsics.checkNotNull(binding2);
                binding2.selectionTitle.setText("Vista previa (" + entries.size() + ")");
                FragmentFotosBinding binding3 = fragment3.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.confirmCheck.setText("Confirmo que quiero compartir estas " + entries.size() + " foto(s) con Casa Norte.");
                FragmentFotosBinding binding4 = fragment3.binding;
                Intrinsics.checkNotNull(binding4);
                RecyclerView previewList = binding4.previewList;
                // A fresh adapter and a fresh kind-1 callback replace the previous ones on every
                // repaint.
                FotosCallback callback = new FotosCallback(fragment3, 1);
                previewList.setAdapter(new ItemAdapter(entries, callback, (byte) 0));
                Iterator<UploadItem> it = entries.iterator();
                long total = 0;
                while (it.hasNext()) {
                    total += it.next().bytes;
                }
                // Clamping to 1 prevents division by zero below when the list is empty or every
                // entry reports 0 bytes.
                if (total < 1) {
                    total = 1;
                }
                long done = 0;
                // Received or duplicate entries count their full size, and any other entry counts
                // its sentBytes. Example: with entries of 400 and 600 bytes, the first RECIBIDA
                // and the second with 150 bytes sent, done is 550 and total is 1000.
                for (UploadItem entry : entries) {
                    ShareStatus estado = entry.state;
                    done += (estado == ShareStatus.RECIBIDA || estado == ShareStatus.DUPLICADA) ? entry.bytes : entry.sentBytes;
                }
                FragmentFotosBinding binding5 = fragment3.binding;
                Intrinsics.checkNotNull(binding5);
                // The progress is scaled to thousandths of the total, so the example sets 550.
                binding5.progressBar.setProgress((int) ((done * 1000) / total));
                FragmentFotosBinding binding6 = fragment3.binding;
                Intrinsics.checkNotNull(binding6);
                TextView statusText = binding6.progressText;
                String text;
                if (Intrinsics.areEqual(fragment3.getViewModel().busy.getValue(), true)) {
                    // Using the same example, this gives 55, and one of the two entries is
                    // received, so the text reads "Enviando… 55% (1/2)".
                    long percent = (done * 100) / total;
                    if (entries.isEmpty()) {
                        sentCount = 0;
                    } else {
                        Iterator<UploadItem> it2 = entries.iterator();
                        int count = 0;
                        while (it2.hasNext()) {
                            ShareStatus estado = it2.next().state;
                            if (estado == ShareStatus.RECIBIDA || estado == ShareStatus.DUPLICADA) {
                                count++;
                                if (count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        sentCount = count;
                    }
                    text = "Enviando\u2026 " + percent + "% (" + sentCount + "/" + entries.size() + ")";
                } else {
                    // When no send is running, only entries in ERROR state are reported, and an
                    // empty string clears the label.
                    ArrayList errores = new ArrayList();
                    Iterator<UploadItem> it3 = entries.iterator();
                    while (it3.hasNext()) {
                        UploadItem next = it3.next();
                        if (next.state == ShareStatus.ERROR) {
                            errores.add(next);
                        }
                    }
                    text = errores.isEmpty() ? "" : errores.size() + " con error: toc\u00e1 SINCRONIZAR FOTOS para reintentar.";
                }
                statusText.setText(text);
                // Called at the end of every preview repaint, after the progress text is set.
                fragment3.updateSyncEnabled();
                break;
            case 3:
                List photos = (List) element;
                FotosFragment fragment4 = this.fragment;
                FragmentFotosBinding binding7 = fragment4.binding;
                Intrinsics.checkNotNull(binding7);
                View emptyText = binding7.emptyHistoryText;
                boolean noPhotos = photos.isEmpty();
                int visibility = View.GONE;
                // The empty-history text is shown only when the list has no photos.
                emptyText.setVisibility(noPhotos ? View.VISIBLE : View.GONE);
                FragmentFotosBinding binding8 = fragment4.binding;
                Intrinsics.checkNotNull(binding8);
                View removeAllButton = binding8.removeAllButton;
                boolean anyReceived = false;
                // The loop stops at the first match, and an empty list leaves the button hidden.
                if (!photos.isEmpty()) {
                    Iterator<HistorialRecord> it4 = photos.iterator();
                    while (true) {
                        if (!it4.hasNext()) break;
                        // Unlike case 2, photo state here is a string. The "retirar todo" button shows
                        // only if some photo's state is exactly "recibida".
                        if (it4.next().state.equals("recibida")) {
                            anyReceived = true;
                            break;
                        }
                    }
                }
                if (anyReceived) {
                    visibility = View.VISIBLE;
                }
                removeAllButton.setVisibility(visibility);
                FragmentFotosBinding binding9 = fragment4.binding;
                Intrinsics.checkNotNull(binding9);
                RecyclerView photoList = binding9.historyList;
                // Each history row gets a kind-0 callback, so tapping a row goes through the
                // confirmation in case 0.
                FotosCallback callback2 = new FotosCallback(fragment4, 0);
                photoList.setAdapter(new ItemAdapter(photos, callback2));
                break;
            default:
                // A null message does nothing. A non-null one is shown once and then cleared.
                String message = (String) element;
                if (message != null) {
                    FotosFragment fragment5 = this.fragment;
                    // The toast is long. Clearing status afterwards keeps
                    // the same message from being shown again.
                    Toast.makeText(fragment5.requireContext(), message, Toast.LENGTH_LONG).show();
                    fragment5.getViewModel().status.setValue(null);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

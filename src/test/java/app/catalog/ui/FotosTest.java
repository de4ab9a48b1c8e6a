/*
 * Runs the photos tab end to end under Robolectric. Before each test a ShopServer is started,
 * HttpClient is pointed at it, the Photos provider is registered under fotos.prueba and
 * MainActivity is opened on the photos tab. photo() creates temporary files and registers them in
 * the provider's shared map, and pick() answers the picker intent with their content uris. Network
 * work finishes off the main thread, so waitFor keeps idling the main looper until a condition
 * holds, and rows() lays a list out so every row can be read. The server's devices, photos, log
 * and refuseOnce are read and changed directly, to see what was sent and to force refusals.
 */
package app.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.catalog.PhotoUploadConfig;
import app.catalog.databinding.FragmentFotosBinding;
import ar.com.drarovik.catalogo.R;
import ar.com.drarovik.catalogo.ui.MainActivity;
import data.HttpClient;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import tienda.ShopServer;

/** The photos tab against the stand-in shop server, with photos served by a test content provider. */
@RunWith(RobolectricTestRunner.class)
public class FotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ShopServer server;
    FragmentActivity activity;
    FotosFragment fotos;

    /** Serves the files of {@link #photo} as picked images: name, size, type and bytes. */
    public static final class Photos extends ContentProvider {
        /**
         * The map is static so the test can fill it without a reference to the provider instance;
         * start() clears it before each test.
         */
        static final Map<String, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The lookup key is the uri's last segment, which is the name given to photo().
            File file = files.get(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row supplies name, then size, in the projection's column order, so the caller's
            // projection must ask for those two columns in that order.
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG, whatever the file holds.
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The descriptor is read-only and opens the same file, so the bytes streamed are the
            // ones the tests hash.
            return ParcelFileDescriptor.open(files.get(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Only reads are served; insert, delete and update all throw.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    @Before
    public void start() throws Exception {
        server = new ShopServer(0, 1000);
        server.start();
        HttpClient.setBaseUrl(server.baseUrl());
        Robolectric.setupContentProvider(Photos.class, "fotos.prueba");
        Photos.files.clear();
        openPhotosTab();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app started with its photos tab shown. */
    void openPhotosTab() {
        activity = ar.com.drarovik.catalogo.ui.AppHost.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        ((MainActivity) activity).binding.bottomNav.setSelectedItemId(R.id.nav_fotos);
        // Idling runs the pending fragment transaction, so the lookup by the tag fotos finds the
        // fragment.
        idle();
        fotos = (FotosFragment) activity.getSupportFragmentManager().findFragmentByTag("fotos");
    }

    /** A photo file of that many bytes (random content, from seed), as the provider serves it. */
    Uri photo(String name, long size, int seed) throws Exception {
        File file = folder.newFile(name);
        // Above 100 000 bytes the file is only sized with setLength, so a 15 MB photo needs no 15
        // MB array. Its content is not random, and the seed is unused.
        if (size > 100_000) {
            try (RandomAccessFile big = new RandomAccessFile(file, "rw")) {
                big.setLength(size);
            }
        } else {
            // Random(seed) makes the bytes repeatable, so the same seed and size always give the
            // same SHA-256; different seeds keep photos within one test distinct.
            byte[] bytes = new byte[(int) size];
            new Random(seed).nextBytes(bytes);
            Files.write(file.toPath(), bytes);
        }
        Photos.files.put(name, file);
        // The uri's last segment is the file name, which the provider uses as its key.
        return Uri.parse("content://fotos.prueba/" + name);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier condition) throws Exception {
        // This allows at most 1000 rounds of a 10 ms sleep plus a looper idle, about ten seconds;
        // the final assert fails if the condition is still false.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    FragmentFotosBinding views() {
        return fotos.binding;
    }

    /** Clicks the dialog's button (BUTTON_POSITIVE or BUTTON_NEGATIVE) and returns its message. */
    String answerDialog(int button) {
        idle();
        // Only the latest dialog is read, so this must follow the click that opened the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        idle();
        return message;
    }

    void giveConsent() throws Exception {
        views().consentSwitch.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The choose button turns on only once the server has accepted the consent, so waiting for
        // it means the save finished.
        waitFor(() -> views().chooseButton.isEnabled());
    }

    /** Picks the photos with the choose button, answering the picker with their uris. */
    void pick(Uri... uris) throws Exception {
        views().chooseButton.performClick();
        // The choose button starts the picker for a result. The recorded request is answered with
        // a ClipData whose first item is uris[0] and whose remaining items follow in order.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri(null, uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Each row's texts, joined with "|". */
    List<String> rows(RecyclerView list) {
        idle();
        // A width of exactly 1000 and an unspecified height let the list lay out every row, so a
        // view holder exists for each adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder text = new StringBuilder();
            // Ids missing from a row are skipped, and "|" is added only once some text has been
            // gathered, so a leading empty text adds no separator.
            for (int id : new int[]{R.id.titulo, R.id.detalle, R.id.estado}) {
                TextView view = row.findViewById(id);
                if (view != null) {
                    text.append(text.length() > 0 ? "|" : "").append(view.getText());
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    View row(RecyclerView list, int position) {
        // rows() is called for its layout; without that, the holder at position may not exist.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The part uploads the server logged from line from on, without the photo's id. */
    List<String> partsSentSince(int from) {
        return server.log.stream().skip(from).filter(line -> line.contains("/partes/"))
                .map(line -> line.replaceAll("/api/yo/fotos/f\\d+", "")).toList();
    }

    /** Taps the sync button and waits for the sync to end. */
    void sync() throws Exception {
        views().syncButton.performClick();
        // busy is already TRUE right after the click, so the sync starts within the click itself;
        // the helper then waits for FALSE.
        assertEquals(Boolean.TRUE, fotos.getViewModel().busy.getValue());
        waitFor(() -> fotos.getViewModel().busy.getValue() == Boolean.FALSE);
    }

    @Test
    public void consentIsSavedOnlyAfterAceptoAndWithdrawnWithoutDialog() throws Exception {
        assertFalse(views().consentSwitch.isChecked());
        assertFalse(views().chooseButton.isEnabled());
        views().consentSwitch.performClick();
        // Declining the dialog keeps the switch off and registers no device on the server.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(views().consentSwitch.isChecked());
        assertTrue(server.devices.isEmpty());

        giveConsent();
        ShopServer.Device device = server.devices.values().iterator().next();
        assertEquals(Boolean.TRUE, device.consents.get("fotos"));
        assertTrue(activity.getSharedPreferences("prefs", 0).getBoolean("consent_fotos", false));

        // Withdrawing consent opens no dialog, and the server records false for the fotos consent.
        views().consentSwitch.performClick();
        waitFor(() -> !views().chooseButton.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Boolean.FALSE, device.consents.get("fotos"));

        // Nothing answers on port 1, so saving consent fails: the switch turns back off, a toast
        // reports the failure, and choosing stays disabled.
        HttpClient.setBaseUrl("http://127.0.0.1:1");
        views().consentSwitch.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !views().consentSwitch.isChecked());
        assertEquals("No pudimos guardar tu decisión (¿sin conexión?).", ShadowToast.getTextOfLatestToast());
        assertFalse(views().chooseButton.isEnabled());
    }

    @Test
    public void pickedPhotosArePreviewedWithNoticesAndCanBeRemoved() throws Exception {
        giveConsent();
        Uri a = photo("a.jpg", 2500, 1);
        Uri b = photo("b.jpg", 1200, 2);
        pick(a, b);
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 2);
        assertEquals(View.VISIBLE, views().selectionBlock.getVisibility());
        assertEquals("Vista previa (2)", views().selectionTitle.getText().toString());
        assertEquals(List.of("Pendiente", "Pendiente"), rows(views().previewList));
        UploadItem first = fotos.getViewModel().uploads.getValue().get(0);
        assertEquals("a.jpg", first.name);
        assertEquals(2500, first.bytes);
        // The item's hash equals PhotoUploadConfig's SHA-256 of the file's bytes.
        assertEquals(PhotoUploadConfig.sha256(Files.readAllBytes(Photos.files.get("a.jpg").toPath())), first.hash);

        // 15 × 1024 × 1024 + 1 = 15 728 641 bytes, one byte over the limit, and a is a repeat. The
        // repeat is dropped, but the oversize photo is still added (3 items), and one toast
        // reports both cases.
        pick(a, photo("grande.jpg", 15L * 1024 * 1024 + 1, 0));
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 3);
        assertEquals("1 foto(s) repetida(s) no se agregaron. 1 foto(s) superan los 15 MB y no se pueden enviar.", ShadowToast.getTextOfLatestToast());
        assertEquals("Vista previa (3)", views().selectionTitle.getText().toString());

        // Position 1 is b, so removing it leaves a and grande.jpg in pick order.
        row(views().previewList, 1).findViewById(R.id.quitar).performClick();
        idle();
        assertEquals("Vista previa (2)", views().selectionTitle.getText().toString());
        assertEquals(List.of(a, Uri.parse("content://fotos.prueba/grande.jpg")),
                List.of(fotos.getViewModel().uploads.getValue().get(0).uri, fotos.getViewModel().uploads.getValue().get(1).uri));
    }

    @Test
    public void syncNeedsConsentConfirmationAPendingPhotoAndNoSyncRunning() throws Exception {
        giveConsent();
        pick(photo("a.jpg", 900, 1));
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 1);
        // Even with consent and a pending photo, sync stays off until the confirmation check is
        // ticked.
        assertFalse(views().syncButton.isEnabled());
        views().confirmCheck.performClick();
        assertTrue(views().syncButton.isEnabled());
        // Setting busy by hand disables sync while it is true and enables it again when it is
        // false.
        fotos.getViewModel().busy.setValue(true);
        idle();
        assertFalse(views().syncButton.isEnabled());
        fotos.getViewModel().busy.setValue(false);
        idle();
        assertTrue(views().syncButton.isEnabled());
        // Withdrawing consent disables sync. Giving it again enables sync at once, because the
        // confirmation check stays ticked.
        views().consentSwitch.performClick();
        waitFor(() -> !views().syncButton.isEnabled());

        giveConsent();
        assertTrue(views().syncButton.isEnabled());
        sync();
        // After the sync nothing is pending any more, so the button stays off.
        assertFalse(views().syncButton.isEnabled());
    }

    @Test
    public void syncSendsEachPartWithItsDigestAndMarksDuplicatesAndOversize() throws Exception {
        giveConsent();
        Uri a = photo("a.jpg", 2500, 1);
        pick(a, photo("b.jpg", 1000, 2), photo("grande.jpg", 15L * 1024 * 1024 + 1, 0));
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 3);
        views().confirmCheck.performClick();
        sync();
        assertEquals("Listo: 2 recibida(s), 0 ya compartida(s), 1 con error.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Recibida", "Recibida", "Error: Supera 15 MB"), rows(views().previewList));
        ShopServer.Device device = server.devices.values().iterator().next();
        // a's 2500 bytes go as parts 0, 1 and 2, and b's 1000 bytes as part 0 alone. grande.jpg
        // sends nothing and ends in an error row.
        assertEquals(List.of("PUT /partes/0 200", "PUT /partes/1 200", "PUT /partes/2 200", "PUT /partes/0 200"), partsSentSince(0));
        for (ShopServer.Photo p : device.photos.values()) {
            assertEquals("recibida", p.state);
            // Each stored digest matches the SHA-256 of the content the server assembled, so the
            // parts arrived whole.
            assertEquals(p.sha256, ShopServer.sha256(p.content));
        }
        assertEquals(ShopServer.sha256(Files.readAllBytes(Photos.files.get("a.jpg").toPath())), device.photos.values().iterator().next().sha256);
        // The history reloads after the sync and shows two rows, one per received photo.
        waitFor(() -> rows(views().historyList).size() == 2);

        // Reopening gives a fresh selection. The server already has a's digest, so a is reported
        // as already shared, and no third photo is stored.
        openPhotosTab();
        pick(a);
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 1);
        views().confirmCheck.performClick();
        sync();
        assertEquals("Listo: 0 recibida(s), 1 ya compartida(s), 0 con error.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Ya la habías compartido"), rows(views().previewList));
        assertEquals(1000, views().progressBar.getProgress());
        assertEquals(2, device.photos.size());
    }

    @Test
    public void aRefusedPartLeavesAnErrorAndTheRetrySendsOnlyWhatIsMissing() throws Exception {
        giveConsent();
        Uri a = photo("a.jpg", 2500, 1);
        String sha = ShopServer.sha256(Files.readAllBytes(Photos.files.get("a.jpg").toPath()));
        // Each entry refuses one upload of that digest and part. The first sync uses up all three
        // entries for part 1 and stops with an error before reaching part 2, so the single refusal
        // of part 2 falls to the retry.
        server.refuseOnce.addAll(List.of(sha + "/1", sha + "/1", sha + "/1", sha + "/2"));
        pick(a);
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 1);
        views().confirmCheck.performClick();
        sync();
        assertEquals("Listo: 0 recibida(s), 0 ya compartida(s), 1 con error.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Error: Error interno"), rows(views().previewList));
        // A photo in error leaves sync enabled so it can be retried.
        assertTrue(views().syncButton.isEnabled());

        // The log size is recorded here so that only the retry's uploads are compared.
        int before = server.log.size();
        sync();
        assertEquals(List.of("Recibida"), rows(views().previewList));
        // Part 0 was kept from the first sync; part 2 is refused once and tried again by itself.
        assertEquals(List.of("PUT /partes/1 200", "PUT /partes/2 500", "PUT /partes/2 200"), partsSentSince(before));
    }

    @Test
    public void historyShowsEachStateAndPhotosAreWithdrawnOneOrAll() throws Exception {
        giveConsent();
        // Each photo is 500 bytes, so each size reads 0.0 MB, or 0,0 where the locale uses a
        // decimal comma.
        pick(photo("a.jpg", 500, 1), photo("b.jpg", 500, 2), photo("c.jpg", 500, 3));
        waitFor(() -> fotos.getViewModel().uploads.getValue().size() == 3);
        views().confirmCheck.performClick();
        sync();
        // The sync ends by reloading the history; that answer is awaited before the server changes.
        waitFor(() -> rows(views().historyList).size() == 3);
        ShopServer.Device device = server.devices.values().iterator().next();
        List<ShopServer.Photo> photos = new ArrayList<>(device.photos.values());
        // The states are changed on the server's own objects, and refresh() reloads the history to
        // show them.
        photos.get(1).state = "subiendo";
        photos.get(2).state = "borrada_admin";
        fotos.getViewModel().refresh();
        waitFor(() -> rows(views().historyList).toString().contains("Borrada"));
        List<String> history = rows(views().historyList);
        // A received row shows the receiver's name, a UTC time to the minute and the size in MB.
        assertTrue(history.get(0), history.get(0).matches("a\\.jpg\\|Recibida por Tienda Ejemplo · \\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d UTC · 0[.,]0 MB"));
        assertTrue(history.get(1), history.get(1).startsWith("b.jpg|Subida incompleta"));
        assertTrue(history.get(2), history.get(2).startsWith("c.jpg|Borrada por Tienda Ejemplo"));
        assertEquals(View.VISIBLE, views().removeAllButton.getVisibility());
        // A photo deleted by the shop offers no withdraw button.
        assertEquals(View.GONE, row(views().historyList, 2).findViewById(R.id.retirar).getVisibility());

        row(views().historyList, 0).findViewById(R.id.retirar).performClick();
        // Withdrawing one photo asks first; the helper confirms and returns the dialog's message
        // for the check.
        assertEquals("¿Retirar esta foto? Se borra de Casa Norte.", answerDialog(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(views().historyList).toString().contains("La retiraste"));
        assertEquals("Foto retirada y borrada de Casa Norte.", ShadowToast.getTextOfLatestToast());
        assertEquals("revocada_usuario", photos.get(0).state);

        // Withdraw-all affects only b: a is already withdrawn and c was deleted by the shop. That
        // is why the toast reports 1 and c keeps its state.
        views().removeAllButton.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Retiraste 1 foto(s).".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(views().historyList).get(1).contains("La retiraste"));
        // With nothing left to withdraw, the button hides.
        assertEquals(View.GONE, views().removeAllButton.getVisibility());
        assertEquals("borrada_admin", photos.get(2).state);
    }
}

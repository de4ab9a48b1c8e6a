/*
 * Exercises ClearPrefsBlock run as a coroutine block through runBlocking, with a target object and
 * a kind. Kind 1 uses a DiskLruCache opened over a journal written into a temporary folder. Kind 2
 * uses a ViewTargetRequestManager whose current request observes a test-owned lifecycle. The cache
 * tests check the journal lines, the value files, operationsSinceRewrite, hasErrors and
 * lastRebuildFailed. The request test checks the observer count, the job's cancellation and the
 * cleared current request.
 */
package app.catalog.ui;

import kotlin.Unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import app.push.work.PushResultHandler;
import coil.target.ImageViewTarget;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import okio.FileSystem;
import okio.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kind 1: the disk cache's journal cleanup (with PushResultHandler's default kind); kind 2: a view request's disposal. */
@RunWith(RobolectricTestRunner.class)
public class ClearPrefsBlockTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The registry's owner returns this same registry; the lambda reads the field only when asked,
     * after the field has been assigned.
     */
    final LifecycleRegistry lifecycle = new LifecycleRegistry(() -> this.lifecycle);

    /**
     * These are the five journal header lines. They end in a value count of 2, so each entry has a
     * .0 and a .1 file.
     */
    static final List<String> HEADER = Arrays.asList("libcore.io.DiskLruCache", "1", "1", "2", "");

    // A journal with entries a (3 + 4 bytes) and b (5 + 6 bytes), a read `reads` times after both.
    imageloader.DiskLruCache cache(int reads, long maxSize) throws Exception {
        List<String> lines = new ArrayList<>(HEADER);
        lines.addAll(Arrays.asList("CLEAN a 3 4", "CLEAN b 5 6"));
        for (int i = 0; i < reads; i++) {
            lines.add("READ a");
        }
        Files.write(journal().toPath(), lines);
        // The value files are empty, yet the trim test removes b to fit 10 bytes, so the sizes
        // counted are those in the CLEAN lines: a = 3 + 4 = 7 and b = 5 + 6 = 11.
        for (String name : new String[]{"a.0", "a.1", "b.0", "b.1"}) {
            new File(folder.getRoot(), name).createNewFile();
        }
        // Opening the cache replays the journal, and each READ line counts as an operation, so
        // `reads` becomes operationsSinceRewrite.
        return new imageloader.DiskLruCache(FileSystem.SYSTEM, Path.get(folder.getRoot()), maxSize);
    }

    File journal() {
        return new File(folder.getRoot(), "journal");
    }

    void run(Object target, int kind) throws Exception {
        // ClearPrefsBlock is handed to runBlocking as the block itself and runs to completion
        // before the caller's asserts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new ClearPrefsBlock(target, null, kind));
    }

    @Test
    public void kind1_at2000OperationsTrimsAndRewritesTheJournal() throws Exception {
        imageloader.DiskLruCache cache = cache(2000, 10);
        assertEquals(2000, cache.operationsSinceRewrite);
        // 5 header lines + 2 CLEAN lines + 2000 READ lines = 2007.
        assertEquals(2007, Files.readAllLines(journal().toPath()).size());
        // PushResultHandler's default kind is the journal writer's failure callback: it flags the
        // cache, and the rewrite clears the flag.
        assertSame(Unit.INSTANCE, new PushResultHandler(2, cache).invoke(new IOException("disk full")));
        assertTrue(cache.hasErrors);
        // Kind 1 sees 2000 operations, so it trims and rewrites. a and b together total 18 bytes,
        // over 10, while a alone at 7 fits.
        run(cache, 1);
        // b (least recently used) goes to fit 10 bytes; the rewritten journal holds only a.
        List<String> expected = new ArrayList<>(HEADER);
        expected.add("CLEAN a 3 4");
        assertEquals(expected, Files.readAllLines(journal().toPath()));
        assertFalse(new File(folder.getRoot(), "b.0").exists());
        assertTrue(new File(folder.getRoot(), "a.0").exists());
        assertEquals(0, cache.operationsSinceRewrite);
        assertFalse(cache.hasErrors);
    }

    @Test
    public void kind1_below2000OrOnAFailedRebuild() throws Exception {
        imageloader.DiskLruCache cache = cache(1999, 100);
        List<String> before = Files.readAllLines(journal().toPath());
        run(cache, 1);
        // 1999 is below the rewrite threshold, so kind 1 leaves both the counter and the journal
        // unchanged.
        assertEquals(1999, cache.operationsSinceRewrite);
        assertEquals(before, Files.readAllLines(journal().toPath()));

        // A rebuild that cannot write its temporary file is recorded, and the journal writer
        // becomes a sink that drops what is written.
        cache = cache(2000, 100);
        // A directory named journal.tmp stands where the temporary journal must be written, so the
        // rebuild cannot complete.
        assertTrue(new File(folder.getRoot(), "journal.tmp").mkdir());
        run(cache, 1);
        assertTrue(cache.lastRebuildFailed);
        cache.journalWriter.writeUtf8("READ b\n").flush();
        // The journal still has 5 + 2 + 2000 lines: the failed rebuild kept the old file, and the
        // READ line just flushed never reached it.
        assertEquals(2007, Files.readAllLines(journal().toPath()).size());
    }

    @Test
    public void kind2_detachesTheRequestFromItsLifecycleAndCancelsItsJob() throws Exception {
        // The registry is at STARTED, so both observers are added and the count is 2 until kind 2
        // removes them.
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        ImageViewTarget target = new ImageViewTarget(new ImageView(RuntimeEnvironment.getApplication()));
        Job job = JobKt.Job(null);
        imageloader.ViewTargetRequestDelegate request = new imageloader.ViewTargetRequestDelegate(target, lifecycle, job);
        lifecycle.addObserver(target);
        lifecycle.addObserver(request);
        imageloader.ViewTargetRequestManager manager = new imageloader.ViewTargetRequestManager();
        // Kind 2 finds the request through the manager passed as its target.
        manager.currentRequest = request;
        run(manager, 2);
        assertEquals(0, lifecycle.getObserverCount());
        assertTrue(job.isCancelled());
        assertNull(manager.currentRequest);
        // A second run with no current request leaves it null and completes without throwing.
        run(manager, 2);
        assertNull(manager.currentRequest);
    }
}

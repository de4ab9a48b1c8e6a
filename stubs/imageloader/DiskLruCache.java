// Stand-in for Coil's disk LRU cache (the image loader's disk cache and its journal; outside coil.disk, which holds the library's own class), with the members its cleanup block uses: hasErrors a journal write failed; trimToSize() trims to size, rewriteJournal() rewrites the journal.
package imageloader;

import java.io.EOFException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class DiskLruCache {
    private static final String MAGIC = "libcore.io.DiskLruCache";
    private static final int VALUE_COUNT = 2;

    public boolean initialized;
    public boolean closed;
    public boolean lastTrimFailed;
    public boolean lastRebuildFailed;
    public boolean hasErrors;
    public int operationsSinceRewrite;
    public BufferedSink journalWriter;

    private final FileSystem fileSystem;
    private final Path directory;
    private final Path journalFile;
    private final Path journalFileTmp;
    private final long maxSize;
    private long size;
    // Least recently used first.
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private static final class Entry {
        final long[] lengths = new long[VALUE_COUNT];
        boolean dirty;
    }

    // Opens the cache in directory: an existing journal is replayed, otherwise a new one is written.
    public DiskLruCache(FileSystem fileSystem, Path directory, long maxSize) throws IOException {
        this.fileSystem = fileSystem;
        this.directory = directory;
        this.journalFile = directory.resolve("journal");
        this.journalFileTmp = directory.resolve("journal.tmp");
        this.maxSize = maxSize;
        fileSystem.createDirectories(directory);
        if (fileSystem.exists(journalFile)) {
            // A damaged journal makes this constructor throw; Coil's cache instead deletes the
            // directory and starts over with a new journal.
            readJournal();
        } else {
            rewriteJournal();
        }
        initialized = true;
    }

    private void readJournal() throws IOException {
        int lineCount = 0;
        try (BufferedSource source = Okio.buffer(fileSystem.source(journalFile))) {
            String header = source.readUtf8LineStrict() + "," + source.readUtf8LineStrict() + ","
                    + source.readUtf8LineStrict() + "," + source.readUtf8LineStrict() + "," + source.readUtf8LineStrict();
            if (!header.equals(MAGIC + ",1,1," + VALUE_COUNT + ",")) {
                throw new IOException("unexpected journal header: [" + header + "]");
            }
            while (true) {
                String line;
                try {
                    line = source.readUtf8LineStrict();
                } catch (EOFException end) {
                    // A last line cut short without a newline also ends the loop and stays in the
                    // file, so later lines are appended after it; Coil's cache rewrites the
                    // journal in that case.
                    break;
                }
                String[] parts = line.split(" ");
                if (parts[0].equals("REMOVE")) {
                    entries.remove(parts[1]);
                } else {
                    Entry entry = entries.computeIfAbsent(parts[1], key -> new Entry());
                    if (parts[0].equals("CLEAN")) {
                        entry.dirty = false;
                        for (int i = 0; i < VALUE_COUNT; i++) {
                            entry.lengths[i] = Long.parseLong(parts[2 + i]);
                        }
                    } else if (parts[0].equals("DIRTY")) {
                        entry.dirty = true;
                    } else if (!parts[0].equals("READ")) {
                        throw new IOException("unexpected journal line: " + line);
                    }
                }
                lineCount++;
            }
        }
        operationsSinceRewrite = lineCount - entries.size();
        // An edit the journal never completed is dropped with its files.
        for (Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Entry> e = it.next();
            for (int i = 0; i < VALUE_COUNT; i++) {
                if (e.getValue().dirty) {
                    fileSystem.delete(directory.resolve(e.getKey() + "." + i));
                    fileSystem.delete(directory.resolve(e.getKey() + "." + i + ".tmp"));
                } else {
                    size += e.getValue().lengths[i];
                }
            }
            if (e.getValue().dirty) {
                it.remove();
            }
        }
        journalWriter = Okio.buffer(fileSystem.appendingSink(journalFile));
    }

    // Removes least recently used entries until the size fits; each removal is a REMOVE line.
    public void trimToSize() throws IOException {
        while (size > maxSize) {
            Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
            Map.Entry<String, Entry> e = it.next();
            for (int i = 0; i < VALUE_COUNT; i++) {
                fileSystem.delete(directory.resolve(e.getKey() + "." + i));
                size -= e.getValue().lengths[i];
            }
            // Nothing here starts a journal rewrite as this count grows; Coil's cache schedules a
            // cleanup that rewrites the journal once the count is large enough.
            operationsSinceRewrite++;
            journalWriter.writeUtf8("REMOVE ").writeUtf8(e.getKey()).writeByte('\n');
            it.remove();
        }
        lastTrimFailed = false;
    }

    // Writes a journal holding only the current entries, replaces the old one with it and appends from there.
    public void rewriteJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        try (BufferedSink sink = Okio.buffer(fileSystem.sink(journalFileTmp))) {
            sink.writeUtf8(MAGIC).writeByte('\n').writeUtf8("1").writeByte('\n').writeDecimalLong(1).writeByte('\n')
                    .writeDecimalLong(VALUE_COUNT).writeByte('\n').writeByte('\n');
            for (Map.Entry<String, Entry> e : entries.entrySet()) {
                sink.writeUtf8("CLEAN ").writeUtf8(e.getKey());
                for (long length : e.getValue().lengths) {
                    sink.writeByte(' ').writeDecimalLong(length);
                }
                sink.writeByte('\n');
            }
        }
        // Coil's cache first moves the old journal to a backup file and deletes the backup
        // afterwards; here the new journal replaces the old one in a single move, with no backup.
        fileSystem.atomicMove(journalFileTmp, journalFile);
        journalWriter = Okio.buffer(fileSystem.appendingSink(journalFile));
        operationsSinceRewrite = 0;
        hasErrors = false;
        lastRebuildFailed = false;
    }
}

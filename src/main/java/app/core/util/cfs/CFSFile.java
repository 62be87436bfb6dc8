package app.core.util.cfs;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * Creates an entity to process a CFS file
 */
public class CFSFile {
    private LinkedHashMap<String, CFSEntry> entries;
    AssetManager am;

    Context ctx;

    /**
     * Constructs a new {@code CFSFile} reading its entries from the
     * application's assets.
     *
     * @throws IOException If an error occurs listing the assets.
     */
    public CFSFile(Context context) throws IOException {
        System.err.println("Creating CFSFile");
        ctx = context;
        am = ctx.getResources().getAssets();
        entries = new LinkedHashMap<String, CFSEntry>();
        readEntries("");
    }

    /**
     * Records only paths exactly two levels below the root; for images/a/b both the key and the
     * name are images/a/b.
     */
    private void readEntries(String folder) throws IOException {
        // An empty folder selects the default root "images".
        folder = (folder.isEmpty()) ? "images" : folder;
        String[] mainFolders = am.list(folder);
        for (String fol : mainFolders) {
            // A failure listing one child skips only that child and keeps the rest.
            try {
                String[] secondaryFolders = am.list(folder + "/" + fol);
                for (String secFolder : secondaryFolders) {
                    String folderName = folder + "/" + fol + "/" + secFolder;
                    System.err.println("Name:" + folderName);
                    CFSEntry entry = new CFSEntry(folderName);
                    // The key is the full path, and the LinkedHashMap keeps listing order for
                    // entries().
                    entries.put(folderName, entry);
                }
            } catch (IOException ioe) {
                // is file, do nothing
            }
        }
    }

    public Enumeration<? extends CFSEntry> entries() {
        try {
            return new CFSEntryEnumeration(getEntries().values()
                    .iterator());
        } catch (IOException e) {
            return null;
        }
    }

    private LinkedHashMap<String, CFSEntry> getEntries() throws IOException {
        return entries;
    }

    public CFSEntry getEntry(String name) {
        try {
            LinkedHashMap<String, CFSEntry> entries = getEntries();
            CFSEntry entry = entries.get(name);
            // Falls back to the name with a trailing slash, but a hit still returns an entry
            // carrying the name as asked.
            if (entry == null && !name.endsWith("/")) {
                entry = entries.get(name + "/");
            }
            // A new entry is returned rather than the stored one.
            return entry == null ? null : new CFSEntry(entry, name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns an input stream on the contents of the {@code entry} argument.
     *
     * @throws IOException If an IO exception occurs creating the InputStream
     */
    public InputStream getInputStream(CFSEntry entry) throws IOException {
        // The name is a path relative to the assets root, as readEntries stores it, and the caller
        // must close the stream.
        return am.open(entry.getName());
    }
}

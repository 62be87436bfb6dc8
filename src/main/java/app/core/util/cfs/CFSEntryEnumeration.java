/*
 * Adapts an iterator of entries to Enumeration. Each call hands out a clone, so callers never hold
 * the stored instance.
 */
package app.core.util.cfs;

import java.util.Enumeration;
import java.util.Iterator;

public class CFSEntryEnumeration implements
        Enumeration<CFSEntry> {
    private final Iterator<CFSEntry> elements;

    public CFSEntryEnumeration(Iterator<CFSEntry> elements) {
        super();
        this.elements = elements;
    }

    public boolean hasMoreElements() {
        return elements.hasNext();
    }

    public CFSEntry nextElement() {
        return (CFSEntry) elements.next().clone();
    }
}

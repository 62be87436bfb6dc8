/*
 * Holds a single name, which also serves as the entry's string form and hash code. The entry can
 * be cloned, or passed through a Parcel by writing and reading that one string.
 */
package app.core.util.cfs;

import android.os.Parcel;
import android.os.Parcelable;

public class CFSEntry implements Cloneable, Parcelable {
    private String name;

    public CFSEntry(String name) {
        this.name = name;
    }

    public CFSEntry(CFSEntry e) {
        this(e, e.name);
    }

    /**
     * The source entry is ignored; only the given name is kept.
     */
    CFSEntry(CFSEntry e, String name) {
        this.name = name;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new InternalError();
        }
    }

    public boolean isDirectory() {
        return false;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<CFSEntry> CREATOR = new Parcelable.Creator<CFSEntry>() {
        @Override
        public CFSEntry createFromParcel(Parcel in) {
            return new CFSEntry(in);
        }

        @Override
        public CFSEntry[] newArray(int size) {
            return new CFSEntry[size];
        }
    };

    /**
     * Reads the name in the order writeToParcel wrote it; CREATOR uses this.
     */
    protected CFSEntry(Parcel in) {
        name = in.readString();
    }
}

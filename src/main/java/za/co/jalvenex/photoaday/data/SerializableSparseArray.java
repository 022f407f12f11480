/*
 * Makes SparseArray serializable by writing its contents as one array of key and value pairs and
 * rebuilding the entries from that array on read. The stored values must themselves be
 * serializable, or writing fails.
 */
package za.co.jalvenex.photoaday.data;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {

    private static final long serialVersionUID = 824056059663678000L;

    public SerializableSparseArray(int capacity) {
        super(capacity);
    }

    public SerializableSparseArray() {
        super();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Object[] sparseEntries = new Object[this.size()];

        // Slot i holds the pair at index i, so the written array lists keys in ascending order
        // even though the loop runs backward.
        for (int i = sparseEntries.length - 1; i >= 0; --i) {
            // make entries
            sparseEntries[i] = new Object[]{this.keyAt(i), this.valueAt(i)};
        }

        out.writeObject(sparseEntries);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Object[] sparseEntries = (Object[]) in.readObject();

        // Entries are read from the last pair to the first, and append still places each key in
        // sorted position, so the mappings match what was written.
        for (int i = sparseEntries.length - 1; i >= 0; --i) {
            Object[] sparseEntry = (Object[]) sparseEntries[i];
            // Casting to int unboxes the stored Integer key; a non-Integer key would throw
            // ClassCastException.
            this.append((int) sparseEntry[0], (E) sparseEntry[1]);

        }

    }

}

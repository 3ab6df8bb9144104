/*
 * Keeps one string in record 1 of a record store named by its key. read returns an empty string
 * when nothing is stored or the store throws. write replaces record 1, or adds a record when the
 * store is empty.
 */
package alvaLia;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/* Keeps one value a key in the phone's record store */
public final class Storage {

    public static String read(String key) {
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                // The bytes are decoded with the platform default encoding, the same one getBytes
                // uses in write.
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (RecordStoreException exception) {
            System.out.println("Exception read--Storage " + exception);
        }
        return value;
    }

    public static void write(String key, String value) {
        byte[] data = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException exception) {
            System.out.println("Exception write--Storage " + exception);
        }
    }
}

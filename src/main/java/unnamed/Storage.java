/*
 * Keeps Persistable records in the RMS record store named by the key. store adds a record for an
 * object without a slot and gives it the new record id, or replaces the record in its slot; loadAll
 * builds one instance of the class per record, restores it from the record and sets its slot.
 * Record store failures are rethrown unchecked.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

// Record store access
public final class Storage {

	public static void store(String key, Persistable record)
	{
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = record.save();

			if (record.getSlot() <= 0) {
				record.setSlot(store.addRecord(data, 0, data.length));
			} else {
				store.setRecord(record.getSlot(), data, 0, data.length);
			}

			store.closeRecordStore();
		} catch (Exception exception) {
			throw new RuntimeException(exception.toString());
		}
	}

	public static Vector loadAll(String key, Class recordClass)
	{
		Vector records = new Vector();

		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			RecordEnumeration ids = store.enumerateRecords(null, null, false);

			while (ids.hasNextElement()) {
				int id = ids.nextRecordId();
				Persistable record = (Persistable) recordClass.newInstance();
				record.restore(store.getRecord(id));
				record.setSlot(id);
				records.addElement(record);
			}

			ids.destroy();
			store.closeRecordStore();
		} catch (Exception exception) {
			throw new RuntimeException(exception.toString());
		}

		return records;
	}

}

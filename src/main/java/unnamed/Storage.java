package unnamed;

import javax.microedition.rms.RecordStore;

public final class Storage {

	public static void recreateStore(
			final String storeName) {
		try {
			/* Delete the store if exists */
			String[] stores = RecordStore.listRecordStores();
			if (stores != null) {
				for (int i = 0; i < stores.length; i++) {
					if (stores[i].equals(storeName)) {
						try {
							String[] recordStores = RecordStore.listRecordStores();
							for (int j = 0; j < recordStores.length; j++) {
								if (recordStores[j].equals(storeName)) {
									RecordStore.deleteRecordStore(storeName);
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			/* Create an empty store */
			RecordStore rs = RecordStore.openRecordStore(storeName, true);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int appendInt(
			final String storeName,
			final int value) {
		RecordStore recordStore = null;
		try {
			/* Open the specified store */
			recordStore = RecordStore.openRecordStore(storeName, false);
			byte[] b = IntBytes.toBytes(value);
			int index = recordStore.addRecord(b, 0, b.length);
			return index;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/* Good practice to clean up after ourselves */
			close(recordStore);
		}
		return 0;
	}

	/**
	 * Reads the integer stored in record 1 of a RecordStore; the index
	 * argument is not used.
	 * 
	 * @param storeName
	 * @param index not used
	 * @return the read integer, or 0 on any error
	 */
	public static int readInt(
			final String storeName,
			final int index) {
		RecordStore store = null;
		try {
			/* Open the specified store */
			store = RecordStore.openRecordStore(storeName, false);
			byte[] b = store.getRecord(1);
			int value = 0;
			for (int i = 0; i < 4; i++) {
				value <<= 8;
				value |= b[i] & 0xFF;
			}
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/* Clean up */
			close(store);
		}
		return 0;
	}

	/**
	 * Writes an integer into record 1; the index argument is not used.
	 */
	public static void writeInt(
			final String storeName,
			final int index,
			final int value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);

			byte[] b = IntBytes.toBytes(value);

			store.setRecord(1, b, 0, b.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
	}

	public static boolean storeExists(
			final String storeName) {
		boolean found = false;
		try {
			RecordStore rs = RecordStore.openRecordStore(storeName, false);
			if (rs != null) {
				found = true;
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}

	/** Closes a store that was opened, if any. */
	private static void close(
			final RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

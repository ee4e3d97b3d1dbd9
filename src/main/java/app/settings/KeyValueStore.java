/*
 * Persists string key/value pairs in a MIDP record store, one record per pair, encoded as
 * "key:value" bytes. The constructor only attaches to a store that already exists. When none
 * exists, the exception is swallowed and isOpen reports false. open() must then be called to
 * create the store before the other methods, since they all dereference recordStore. getValue and
 * setValue find a record through findRecordId's linear scan, while addValue appends without
 * checking for an existing key.
 */
package app.settings;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class KeyValueStore {

	private String storeName;
	private RecordStore recordStore;
	
	public KeyValueStore(String name) {
		storeName = name;
		try {
			recordStore = RecordStore.openRecordStore(storeName, false);			
		} catch (RecordStoreException ex) {
		}
	}
	
	public final void open() {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
    public final boolean isOpen() {
    	if (recordStore == null) return false;
    	
    	return true;
    }
    
    public final String getValue(String key) {
    	int id = -1;
    	if ((id = this.findRecordId(key)) > -1) {
    		try {
            	String record = new String(recordStore.getRecord(id));
            	// Skips the key and its ':' separator: for "TimeDiff:3600" the key length is 8, so
            	// the substring starts at 9 and returns "3600". A missing key yields "".
            	return record.substring((key.length()+1), record.length());
    		} catch (RecordStoreException ex) {
    			ex.printStackTrace();
    		}
    	}
    	return "";
    }
    
    public final void setValue(String key, String value, boolean create) {
    	int id = -1;
    	if ((id = this.findRecordId(key)) > -1) {
    	 	String toWrite = key + ":" + value;
        	byte[] buffer = toWrite.getBytes();
			try {
	    		recordStore.setRecord(id, buffer, 0, buffer.length);				
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
    	} else if (create) {
    		this.addValue(key, value);
    	}
    }
    
    /**
     * Scans every record and returns the id of the first one whose text before the first ':'
     * equals key, or -1 if none does. With no comparator the enumeration order is not fixed, so
     * with duplicate keys which record matches is not predictable.
     */
    private int findRecordId(String key) {
    	try {
    		RecordEnumeration re = recordStore.enumerateRecords(null, null, false);

			while (re.hasNextElement()) {
				int recordId = re.nextRecordId();
				String currentRecord = new String(recordStore.getRecord(recordId));
				String[] fields = new String[2];
				fields[0] = currentRecord.substring(0, currentRecord.indexOf(":"));
				fields[1] = currentRecord.substring(currentRecord.indexOf(":"), currentRecord.length());
				if (fields[0].equals(key)) {
					return recordId;
				}
			}
    	} catch (RecordStoreException ex) {
    		ex.printStackTrace();
    	}
    	
		return -1;    	
    }
    
    public final void addValue(String key, String value) {
    	String toWrite = key + ":" + value;
    	
		byte[] buffer = toWrite.getBytes();

		try {
			recordStore.addRecord(buffer, 0, buffer.length);
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
    }
    
}

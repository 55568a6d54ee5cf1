package com.amazon.ditto.intern;

import com.amazon.ditto.TypeContextProvider;
import com.amazon.ditto.read.DataSource;
import com.amazon.ditto.util.Constant;

/**
 * A {@link LocalInternTable} interns values read from a {@link DataSource} on top of a parent
 * {@link GlobalInternTable}; byte array values missing here go to a spillover table.
 *
 * Implemented as an open-addressing hash table (linear probing) with additional data
 * stored in int arrays.
 */
public class LocalInternTable implements InternTable {

    /**
     * Bucket count; must stay a power of two for SymbolTableUtils.bucket.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 32;
    private final GlobalInternTable globalTable;
    /**
     * Local symbols are positive and start at 1, so 0 can mark an empty bucket and a failed
     * lookup; global and spillover symbols are negative.
     */
    private int nextSymbol;
    /**
     * Two ints per bucket, hash then symbol, so the array is twice the bucket count.
     */
    private int[] hashIndex;

    /**
     * Per-symbol row in entryFields: start, length, hash and context of the source range.
     */
    private static final int ENTRY_FIELDS_WIDTH = 4;
    private static final int OFFSET_OFF = 0;
    private static final int LENGTH_OFF = OFFSET_OFF + 1;
    private static final int HASH_OFF   = LENGTH_OFF  + 1;
    private static final int CONTEXT_OFF   = HASH_OFF+ 1;
    private static final int HASH_INDEX_WIDTH = 2;

    private final TypeContextProvider typeContextProvider;

    // We use entryFields to store the fields of Constant necessary for operations like hashing
    // This allows lazy conversion from bytes to our UTF-8 representation of the values
    private int[] entryFields;

    /**
     * Constants built on demand by getElement, indexed by local symbol.
     */
    private Constant[] constantValues;
    /**
     * The global table's nextSymbol() when this table was created. Global symbols above it existed
     * then; symbols at or below it belong to the spillover table.
     */
    private final int snapshotThreshold;

    private final DataSource data;
    /**
     * Created on the first byte-array value that no table holds.
     */
    private GlobalInternTable spilloverTable;

    /**
     * Construct the value for the given range of the data source
     * if absent from {@link LocalInternTable}.
     */
    public int putIfAbsent(byte context, int startPosition, int sublength) {
        return putIfAbsent(context, startPosition, sublength, data.getHash(context, startPosition, sublength));
    }

    /**
     * Construct the symbol for the given range of the data source hashed as {@code hash}
     * if absent from {@link LocalInternTable}.
     * @param lookupOnly true if we should not insert if missing
     * @return the symbol value or for lookupOnly 0 if we did not find it
     */
    public int putIfAbsentHelper(byte context, int startPosition, int sublength, int hash, boolean lookupOnly) {
        int symbolFromGlobal = globalTable.getSymbol(hash, data, context, startPosition, sublength);
        // Global symbols at or below snapshotThreshold were added after this table was created and
        // are ignored here.
        if (symbolFromGlobal != GlobalInternTable.NOT_FOUND_VALUE && symbolFromGlobal > snapshotThreshold) return symbolFromGlobal;
        if( spilloverTable != null ) {
            int symnbolFromSpillover = spilloverTable.getSymbol(hash, data, context, startPosition, sublength);
            if (symnbolFromSpillover != GlobalInternTable.NOT_FOUND_VALUE) return symnbolFromSpillover;
        }
        // now go to work on the local hash table.
        int tableSize = hashIndex.length >> 1;
        int bucketIndex = SymbolTableUtils.bucket(hash, tableSize);
        while(true) {
            int entryHash = hashIndex[bucketIndex * HASH_INDEX_WIDTH];
            int symbol = hashIndex[bucketIndex * HASH_INDEX_WIDTH + 1];
            // Symbol 0 marks an empty bucket; entries are never removed, so the probe ends here.
            if (symbol == 0) {
                if (lookupOnly) {
                    return 0;
                }
                // The data-source range is kept as a local entry, without copying its bytes.
                return putEntry(context, startPosition, sublength, hash, bucketIndex);
            } else if (entryHash == hash && data.compareAandB(getLocalContext(symbol), getLocalStart(symbol), getLocalLength(symbol), context, startPosition, sublength)) {
                return symbol;
            } else {
                bucketIndex++;
                if (bucketIndex == tableSize) {
                    bucketIndex = 0;
                }
            }
        }
    }

    /**
     * Construct the symbol for {@code utf8} hashed as {@code hash}
     * if absent; values not found here are added to the spillover table.
     * @param utf8 encoded text
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     * @param lookupOnly true if we should not insert if missing
     * @return the symbol value or for lookupOnly 0 if we did not find it
     */
    public int putIfAbsentHelper(byte[] utf8, int startPosition, int sublength, int hash, boolean lookupOnly) {
        int symbolFromGlobal = globalTable.getSymbol(utf8, startPosition, sublength, hash);
        if (symbolFromGlobal != GlobalInternTable.NOT_FOUND_VALUE && symbolFromGlobal > snapshotThreshold) return symbolFromGlobal;
        if( spilloverTable != null ) {
            int symbolFromSpillover = spilloverTable.getSymbol(utf8, startPosition, sublength, hash);
            if (symbolFromSpillover != GlobalInternTable.NOT_FOUND_VALUE) return symbolFromSpillover;
        }
        int tableSize = hashIndex.length >> 1;
        int bucketIndex = SymbolTableUtils.bucket(hash, tableSize);
        while(true) {
            int entryHash = hashIndex[bucketIndex * HASH_INDEX_WIDTH];
            int symbol = hashIndex[bucketIndex * HASH_INDEX_WIDTH + 1];
            if (symbol == 0) {
                if (lookupOnly) {
                    return 0;
                }
                // Byte-array values never get local entries; they go to the spillover table, whose
                // symbols start at snapshotThreshold and so never clash with the global symbols
                // this table accepts.
                if (spilloverTable == null) {
                    spilloverTable = new GlobalInternTable(snapshotThreshold);
                }
                return spilloverTable.putIfAbsent(utf8, startPosition, sublength, hash);
            } else if (entryHash == hash && data.compareAsString(getLocalContext(symbol), getLocalStart(symbol), getLocalLength(symbol), utf8, startPosition, sublength)) {
                return symbol;
            } else {
                bucketIndex++;
                if (bucketIndex == tableSize) {
                    bucketIndex = 0;
                }
            }
        }
    }

    /**
     * Construct the symbol for {@code utf8}
     * if absent from {@link LocalInternTable}.
     * @param utf8 any utf8 value that can be successfully folded
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     */
    @Override
    public int putIfAbsent(byte[] utf8, int startPosition, int sublength) {
        final int hash = Constant.hash(utf8, startPosition, sublength);
        return putIfAbsent(utf8, startPosition, sublength, hash);
    }

    /**
     * Construct the symbol for the given range of the data source hashed as {@code hash}
     * if absent from {@link LocalInternTable}.
     * @param context which data source context to read from
     * @param startPosition offset to start looking at
     * @param sublength the number of bytes to look at
     * @return the symbol value
     */
    public int putIfAbsent(byte context, int startPosition, int sublength, int hash) {
        return putIfAbsentHelper(context, startPosition, sublength, hash, false);
    }

    @Override
    public int putIfAbsent(byte[] utf8, int startPosition, int sublength, int hash) {
        return putIfAbsentHelper(utf8, startPosition, sublength, hash, false);
    }

    /**
     * If the lookup fails and it is time to insert then use putEntry to
     * fill the available bucket and save the "data" fields of the
     * corresponding entry.
     *
     * @param availableBucketIdx the insertion point based on hash
     * @return the symbol value
     *
     */
    private int putEntry(byte needle, int startPosition, int sublength, int hash, int availableBucketIdx) {

        // The symbol is taken before the grow check; the first entry gets 1.
        int result = nextSymbol;

        // grow once three quarters of the buckets are used
        nextSymbol++;

        // With 32 buckets (64 ints) the limit is 8 * 3 = 24, so storing symbol 24 makes nextSymbol
        // 25 and triggers the grow.
        if (nextSymbol > ((hashIndex.length >> 3) * 3)) {
            growHashIndex();
            // The probed bucket belongs to the old array, so the entry is probed again in the
            // grown one.
            putEntry(hashIndex, hash, result);
        } else {
           hashIndex[availableBucketIdx * 2] = hash;
           hashIndex[availableBucketIdx * 2 + 1] = result;
        }

        // each symbol owns ENTRY_FIELDS_WIDTH consecutive ints in entryFields
        int baseIndex = result * ENTRY_FIELDS_WIDTH;
        // For symbol 3 the row is entryFields[12] to [15].
        entryFields[baseIndex + OFFSET_OFF] = startPosition;
        entryFields[baseIndex + LENGTH_OFF] = sublength;
        entryFields[baseIndex + HASH_OFF  ] = hash;
        // The context byte is stored widened to int; getLocalContext narrows it back.
        entryFields[baseIndex + CONTEXT_OFF] = needle;

        return result;
    }

    /**
     * Stores {@code symbolResult} under {@code hash} in the first free bucket of {@code hashIndex}.
     */
    private static void putEntry(int[] hashIndex, int hash, int symbolResult) {
        int tableSize = hashIndex.length>>1;
        int range = SymbolTableUtils.bucket(hash, tableSize);
        while(true) {
            if (hashIndex[2*range + 1]==0) {
                hashIndex[2*range] = hash;
                hashIndex[2*range + 1] = symbolResult;
                return;
            }
            range++;
            if (range == tableSize) {
                range = 0;
            }
        }
    }

    /**
     * Creates a new, empty {@link LocalInternTable} on top of {@code parent}; only symbols
     * that {@code parent} held at this point are taken from it.
     */
    public LocalInternTable(GlobalInternTable parent, DataSource dataSource, TypeContextProvider typeContextProvider) {
        // 32 buckets of hash and symbol take 64 ints.
        this.hashIndex = new int[DEFAULT_INITIAL_CAPACITY << 1];
        // Row 0 stays unused because local symbols start at 1.
        this.entryFields = new int[DEFAULT_INITIAL_CAPACITY * ENTRY_FIELDS_WIDTH];
        this.constantValues = new Constant[DEFAULT_INITIAL_CAPACITY];
        this.nextSymbol = 1;
        this.typeContextProvider = typeContextProvider.snapshot();
        this.globalTable = parent;
        this.data = dataSource;
        // Symbols the global table adds after this point are at or below this value.
        this.snapshotThreshold = parent.nextSymbol();
    }

    private int getLocalStart(int symbol) {
        return entryFields[symbol * ENTRY_FIELDS_WIDTH + OFFSET_OFF];
    }

    private int getLocalLength(int symbol) {
        return entryFields[symbol * ENTRY_FIELDS_WIDTH + LENGTH_OFF];
    }

    private byte getLocalContext(int symbol) {
        return (byte)entryFields[symbol * ENTRY_FIELDS_WIDTH + CONTEXT_OFF];
    }

    private void growHashIndex() {
        int[] newHashIndex = new int[hashIndex.length << 1];
        int[] newEntryFields = new int[entryFields.length << 1];
        Constant[] newValues = new Constant[constantValues.length << 1];

        // entryFields and constantValues are indexed by symbol, so they are copied as is; only
        // buckets are reinserted, since a bucket depends on the table size.
        System.arraycopy(entryFields, 0, newEntryFields, 0, entryFields.length);
        System.arraycopy(constantValues, 0, newValues, 0, constantValues.length);

        // rehash
        for(int i=0;i<hashIndex.length;i+=HASH_INDEX_WIDTH) {
            int hash = hashIndex[i];
            if (hashIndex[i+1] != 0) {
                putEntry(newHashIndex, hash, hashIndex[i+1]);
            }
        }

        hashIndex = newHashIndex;
        entryFields = newEntryFields;
        constantValues = newValues;
    }

    public DataSource getDataSource() {
        return this.data;
    }

    @Override
    public Constant getElement(int value) {
        // Negative values above snapshotThreshold come from the global table, the rest from the
        // spillover table; non-negative values are local.
        if (value < 0) {
            Constant result;
            if (value > snapshotThreshold) result = globalTable.getElement(value);
            else result = spilloverTable.getElement(value);
            if (result == null) throw new IllegalStateException("Symbol that should belong to a global table is not found");
            return result;
        }
        Constant candidate = constantValues[value];
        if (candidate != null) return candidate;

        // Built from the source range once and cached by symbol.
        return constantValues[value] = data.getAsConstant(getLocalContext(value), getLocalStart(value), getLocalLength(value), value, getHash(value));
    }

    public int getHash(int symbol) {
        if (symbol < 0) {
            if (symbol > snapshotThreshold) return globalTable.getHash(symbol);
            return spilloverTable.getHash(symbol);
        } else {
         return  entryFields[symbol * ENTRY_FIELDS_WIDTH + HASH_OFF];
        }
    }

    public int getNextSymbol() {
        return nextSymbol;
    }

    public String getString(int value) {
        if (value < 0) {
            // Negative symbols belong to the global or the spillover table
            if (value > snapshotThreshold) return globalTable.getString(value);
            return spilloverTable.getString(value);
        }
        // Use the materialized constant if there is one
        Constant candidate = constantValues[value];
        if(candidate != null) return candidate.getString();
        // Read straight from the data source without caching a Constant.
        return data.getAsString(getLocalContext(value), getLocalStart(value), getLocalLength(value));
    }

    public TypeContextProvider getTypeContextProvider() {
        return typeContextProvider;
    }
}

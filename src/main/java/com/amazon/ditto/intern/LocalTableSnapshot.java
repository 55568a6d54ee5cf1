package com.amazon.ditto.intern;

import com.amazon.ditto.TypeContextProvider;
import com.amazon.ditto.read.DataSource;
import com.amazon.ditto.util.Constant;

import java.util.Arrays;

/**
 * A snapshot layered over a {@link LocalInternTable}; values missing from the local table are
 * added here with symbols starting at the local table's next symbol.
 */
public class LocalTableSnapshot implements InternTable {
    /**
     * Capacity stays a power of two, starting at 1, for SymbolTableUtils.bucket.
     */
    private Constant[] hashIndex;
    private int nextSymbol;
    /**
     * Indexed by symbol minus localTableSnashotLevel.
     */
    private Constant[] constantValues;
    /**
     * Local nextSymbol when the snapshot was made; this snapshot assigns symbols from here up.
     */
    final int localTableSnashotLevel;
    final LocalInternTable local;
    final DataSource data;
    private static final int DEFAULT_INITIAL_CAPACITY = 1;
    private final TypeContextProvider typeContextProvider;

    private void putEntry(Constant entry, int index) {
        // expand the hash index.
        if (entry.symbol - localTableSnashotLevel + 1 > ((hashIndex.length >> 3) * 6)) {
            growHashIndex();
            // The index was probed in the old array, so the entry is probed again.
            putEntry(hashIndex, entry);
        } else {
            hashIndex[index] = entry;
        }
        // constantValues grows together with hashIndex, so it has a slot for every entry.
        constantValues[entry.symbol - localTableSnashotLevel] = entry;
    }

    /**
     * Construct the value for the given range of the data source
     * if absent from this snapshot.
     */
    public int putIfAbsent(byte context, int startPosition, int sublength) {
        return putIfAbsent(context, startPosition, sublength, data.getHash(context, startPosition, sublength));
    }

    /**
     * Construct the symbol for the given range of the data source hashed as {@code hashCode}
     * if absent from this snapshot.
     */
    public int putIfAbsent(byte context, int startPosition, int sublength, int hashCode) {
        // lookupOnly leaves the local, global and spillover tables untouched; a value any of them
        // holds keeps that symbol.
        int localValue = local.putIfAbsentHelper(context, startPosition, sublength, hashCode, true);
        if (localValue != 0) return localValue;
        int tableSize = hashIndex.length;
        int range = SymbolTableUtils.bucket(hashCode, tableSize);
        while(true) {
            Constant entry = hashIndex[range];
            if (entry == null) {
                // Unlike local entries, snapshot entries are built as Constants right away.
                entry = data.getAsConstant(context, startPosition, sublength, nextSymbol++, hashCode);
                putEntry(entry, range);
                return entry.symbol;
            } else if (entry.hash == hashCode && data.compareAsString(context, startPosition, sublength, entry.getUtf8(), 0, entry.getUtf8().length)) {
                return entry.symbol;
            }
            range++;
            if (range == tableSize) {
                range = 0;
            }
        }
    }

    private void putEntry(Constant[] hashIndex, Constant entry) {
        int tableSize = hashIndex.length;
        int range = SymbolTableUtils.bucket(entry.hash, tableSize);
        while(true) {
            Constant existingEntry = hashIndex[range];
            if (existingEntry == null) {
                hashIndex[range] = entry;
                return;
            }
            range++;
            if (range == tableSize) {
                range = 0;
            }
        }
    }

    /**
     * Construct the symbol for {@code utf8}
     * if absent from this snapshot.
     *
     * @param utf8 any utf8 value that can be successfully folded
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     */
    @Override
    public int putIfAbsent(byte[] utf8, int startPosition, int sublength) {
        return putIfAbsent(utf8, startPosition, sublength, Constant.hash(utf8, startPosition, sublength));
    }

    /**
     * Construct the symbol for {@code utf8} hashed as {@code hashCode}
     * if absent from this snapshot.
     *
     * @param utf8 any utf8 value that can be successfully folded
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     */
    @Override
    public  int putIfAbsent(byte[] utf8, int startPosition, int sublength, int hashCode) {
        int localValue = local.putIfAbsentHelper(utf8, startPosition, sublength, hashCode, true);
        if (localValue != 0) return localValue;
        int tableSize = hashIndex.length;
        int range = SymbolTableUtils.bucket(hashCode, tableSize);
        while(true) {
            Constant entry = hashIndex[range];
            if (entry == null) {
                entry = Constant.fromUtf8(
                    nextSymbol++, hashCode,
                    (startPosition != 0 || sublength != utf8.length)? Arrays.copyOfRange(utf8, startPosition, startPosition + sublength): utf8
                );
                putEntry(entry, range);
                return entry.symbol;
            } else {
                byte[] entryUtf8 = entry.getUtf8();
                if (entry.hash == hashCode && SymbolTableUtils.equals(utf8, startPosition, sublength, entryUtf8, 0, entryUtf8.length)) {
                    return entry.symbol;
                }
            }
            range++;
            if (range == tableSize) {
                range = 0;
            }
        }
    }

    /**
     * A local intern table snapshot
     * @param localTable the table this snapshot is layered over
     */
    public LocalTableSnapshot(LocalInternTable localTable) {
       this.localTableSnashotLevel = localTable.getNextSymbol();
       this.data = localTable.getDataSource();
       this.local = localTable;
       this.nextSymbol = this.localTableSnashotLevel;
       this.constantValues = new Constant[DEFAULT_INITIAL_CAPACITY];
       this.hashIndex = new Constant[DEFAULT_INITIAL_CAPACITY];
       this.typeContextProvider = localTable.getTypeContextProvider().attach(this);
    }

    private void growHashIndex() {
        Constant[] newHashIndex = new Constant[hashIndex.length << 1];

        // rehash
        for(int i=0;i<hashIndex.length;i++) {
            Constant entry = hashIndex[i];
            if (entry != null) {
                putEntry(newHashIndex, entry);
            }
        }
        Constant[] newValues = new Constant[constantValues.length << 1];
        System.arraycopy(constantValues, 0, newValues, 0, constantValues.length);
        hashIndex = newHashIndex;
        constantValues = newValues;
    }

    @Override
    public Constant getElement(int value) {

        // Lower values, including negative global ones, are resolved by the local table.
        if (value < localTableSnashotLevel) {
            return local.getElement(value);
        }

        if (value < nextSymbol) {
            return constantValues[value - localTableSnashotLevel];
        }
        // Null for values this snapshot has not assigned.
        return null;
    }

    public LocalInternTable getParentTable() {
        return local;
    }

    public String getString(int value) {
        if(value < localTableSnashotLevel) return this.local.getString(value);
        return this.getElement(value).getString();
    }

    public TypeContextProvider getTypeContextProvider() {
        return typeContextProvider;
    }
}

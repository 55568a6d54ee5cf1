package com.amazon.ditto.intern;

import com.amazon.ditto.read.DataSource;
import com.amazon.ditto.util.Constant;

/**
 * Intern table whose symbols can be shared by several {@link LocalInternTable}s.
 *
 * Implemented as an open-addressing hash table (linear probing) in {@code hashIndex};
 * entries are also kept by symbol in the {@code symbols} array.
 */
public class GlobalInternTable implements InternTable {
    /**
     * Returned by lookups for an absent value; every entry's returned value is its stored symbol
     * negated.
     */
    public static final int NOT_FOUND_VALUE = 0;
    private static final int DEFAULT_INITIAL_CAPACITY = 64;

    /**
     * Readers read this field once and probe that array; putEntry swaps in a larger array under
     * the lock.
     */
    private volatile Constant[] hashIndex;
    private volatile Constant[] symbols;
    /**
     * Stored form of the next symbol; callers see its negation.
     */
    private volatile int nextSymbol;

    private final int offset;
    /**
     * Longest probe run seen by a lookup since the last grow; decides when putEntry doubles the
     * table.
     */
    private int maxConsecutiveEntries;

    @Override
    public Constant getElement(int i) {
        // Undoes the negation and the offset: with the default constructor symbol -1 is stored as
        // 1 and lives at symbols[0].
        return symbols[-i - offset];
    }

    /**
     * Looks up the symbol value of the {@code utf8} Constant in the {@link GlobalInternTable}
     * without adding it.
     * @param bytes encoded text
     * @param startPosition offset to start looking at in bytes
     * @param sublength the number of bytes to look at
     * @param hash this value should be the same as {@link Constant#hash(byte[], int, int)}
     * @return the symbol value, or 0 if absent
     */
    public int getSymbol(byte[] bytes, int startPosition, int sublength, int hash) {

        // Negated so the stored symbol becomes the caller's value; NOT_FOUND_VALUE stays 0.
        return -get(bytes, startPosition, sublength, hash, false);
    }

    /**
     * If the {@code utf8} Constant is absent from the {@link GlobalInternTable},
     * it is added. The symbol value of the entry (previously present or newly added)
     * is returned by this method.
     * @param startPosition offset to start looking at in bytes
     * @param sublength the number of bytes to look at
     */
    @Override
    public int putIfAbsent(byte[] bytes, int startPosition, int sublength) {
        int hash = Constant.hash(bytes, startPosition, sublength);
        return -get(bytes, startPosition, sublength, hash, true);
    }

    /**
     * Looks up the symbol value of the text at the given range of {@code resolver}
     * without adding it.
     * @param hashOfZIonText hash of the text to look up
     * @param resolver is the data source where the text resides
     * @param context is the context from which to resolve the text
     * @param startPosition offset, the context might have a range associated
     * @param sublength the number of bytes to look at
     * @return the symbol value, or 0 if absent
     */
    public int getSymbol(int hashOfZIonText, DataSource resolver, byte context, int startPosition, int sublength) {
        return -internalGet(hashOfZIonText, resolver, context, startPosition, sublength);

    }

    /**
     * If the {@code utf8} Constant is absent from the {@link GlobalInternTable},
     * it is added. The symbol value of the entry (previously present or newly added)
     * is returned by this method.
     * @param utf8 should be encoded text
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     * @param hash this value should be the same as {@link Constant#hash(byte[], int, int)}
     */
    @Override
    public int putIfAbsent(byte[] utf8, int startPosition, int sublength, int hash) {
        return -get(utf8, startPosition, sublength, hash, true);
    }

    /**
     * Implementation of getSymbol
     * @see #getSymbol(int, DataSource, byte, int, int)
     */
    private int internalGet(int hashOfZIonText, DataSource resolver, byte context, int startPosition, int sublength) {
        // Read the volatile field once so a concurrent grow cannot swap arrays in the middle of
        // the probe.
        Constant[] hashIndex = this.hashIndex;

        int requestRange = SymbolTableUtils.bucket(hashOfZIonText, hashIndex.length);
        int consecutive = 0;
        while (true) {
            Constant entry = hashIndex[requestRange];
            // Linear probing stops at the first empty slot; entries are never removed, so an empty
            // slot means absent.
            if (entry == null) {
                return NOT_FOUND_VALUE;
            }
            consecutive++;
            if (consecutive > maxConsecutiveEntries) {
                maxConsecutiveEntries = consecutive;
            }

            // The hash check comes first; text is compared only on a hash match.
            if (entry.hash == hashOfZIonText
                    && resolver.compareAsString(context, startPosition, sublength, entry.getUtf8(), 0, entry.getUtf8().length)) {
                return entry.symbol;
            }
            requestRange++;
            if (requestRange == hashIndex.length) {
                requestRange = 0;
            }
        }
    }

    /**
     * Looks up the {@code utf8} Constant in the {@link GlobalInternTable}; if it is absent
     * and {@code putIfAbsent} is set, it is added.
     * @param utf8 should be encoded text
     * @param startPosition offset to start looking at in utf8
     * @param sublength the number of bytes to look at
     * @param hashCode this value should be the same as {@link Constant#hash(byte[], int, int)}
     * @return the symbol value
     */
    private  int get(byte[] utf8, int startPosition, int sublength, int hashCode, boolean putIfAbsent) {
        int result = internalGet(utf8, startPosition, sublength, hashCode);
        if (result == NOT_FOUND_VALUE && putIfAbsent) {
            // putEntry locks
            result = putEntry(utf8, startPosition, sublength, hashCode);
        }
        return result;
    }

    /**
     * Implementation of getSymbol
     * @see #getSymbol(byte[], int, int, int)
     */
    private int internalGet(byte[] utf8, int startPosition, int sublength, int hash) {
        // Same single read of the field as in the other lookup.
        Constant[] hashIndex = this.hashIndex;

        int requestRange = SymbolTableUtils.bucket(hash, hashIndex.length);
        int consecutive = 0;
        while (true) {
            Constant entry = hashIndex[requestRange];
            if (entry == null) {
                return NOT_FOUND_VALUE;
            }
            consecutive++;
            if (consecutive > maxConsecutiveEntries) {
                maxConsecutiveEntries = consecutive;
            }
            byte[] entryUtf8 = entry.getUtf8();

            if (entry.hash == hash
                && SymbolTableUtils.equals(utf8, startPosition, sublength, entryUtf8, 0, entryUtf8.length)) {
                return entry.symbol;
            }
            requestRange++;
            if (requestRange == hashIndex.length) {
                requestRange = 0;
            }
        }
    }

    private static void putEntry(Constant[] hashIndex, Constant entry) {
        int startingRange = SymbolTableUtils.bucket(entry.hash, hashIndex.length);
        int range = startingRange;
        while(true) {
            Constant existingEntry = hashIndex[range];
            if (existingEntry == null) {
                hashIndex[range] = entry;
                return;
            }
            ++range;
            if (range == hashIndex.length) {
                range = 0;
            }
        }
    }

    private static byte[] copy(byte[] bytes, int startPosition, int sublength) {
        byte[] copy = new byte[sublength];
        System.arraycopy(bytes, startPosition, copy, 0, sublength);
        return copy;
    }

    private int putEntry(byte[] utf8, int startPosition, int sublength, int hash) {
        Constant entry;
        synchronized (this) {
            // Checked again under the lock, because another thread may have added the same text
            // after the unlocked lookup missed.
            int result = internalGet(utf8, startPosition, sublength, hash);
            if (result != NOT_FOUND_VALUE) {
                return result;
            }

            // 0.05 => 5% chain length
            if (maxConsecutiveEntries > (hashIndex.length * 0.05)) {
                // Growth is driven by probe length, not entry count: at capacity 64 a probe run of
                // 4 (over 3.2) doubles the table to 128. Doubling keeps capacity a power of two
                // for bucket.
                int newCapacity = hashIndex.length << 1;
                Constant[] newHashIndex = new Constant[newCapacity];
                Constant[] newSymbols = new Constant[newCapacity];

                // A symbol's slot in symbols depends only on the symbol, so that array is copied
                // by position, while hash entries are reinserted because their bucket depends on
                // capacity.
                System.arraycopy(this.symbols, 0, newSymbols, 0, this.symbols.length);

                for(Constant i: this.hashIndex) {
                    if (i != null) {
                        putEntry(newHashIndex, i);
                    }
                }
                // Both arrays are fully built before they are published.
                hashIndex = newHashIndex;
                symbols = newSymbols;

                // Probe runs are measured again against the new, sparser table.
                maxConsecutiveEntries = 0;
            }
            // The range is copied, so the entry never shares the caller's array.
            entry = Constant.fromUtf8(nextSymbol, hash, copy(utf8, startPosition, sublength));
            putEntry(hashIndex, entry);
            // Slot is the stored symbol minus offset, so the first entry lands at 0.
            symbols[entry.symbol - offset] = entry;
            nextSymbol++;
        }
        return entry.symbol;
    }

    /**
     * Returns the next symbol that putIfAbsent will insert
     */
    public int nextSymbol() {
        // Symbols already present are all greater than this value; later ones are this value or
        // below.
        return -nextSymbol;
    }

    /**
     * Creates a new, empty {@link GlobalInternTable} whose first symbol value is {@code firstSymbol}.
     * @param firstSymbol the symbol value given to the first added entry
     */
    public GlobalInternTable(int firstSymbol) {
        // For example firstSymbol -5 gives offset 5, so the first entry returns -5 and sits at
        // symbols[0].
        this.offset = -firstSymbol;
        nextSymbol = offset;
        hashIndex = new Constant[DEFAULT_INITIAL_CAPACITY];
        symbols = new Constant[DEFAULT_INITIAL_CAPACITY];
    }

    /**
     * Creates a new, empty {@link GlobalInternTable} with an initial size of 64.
     */
    public GlobalInternTable() {
        hashIndex = new Constant[DEFAULT_INITIAL_CAPACITY];
        symbols = new Constant[DEFAULT_INITIAL_CAPACITY];
        // The first returned symbol is -1.
        nextSymbol = 1;
        offset = nextSymbol;
        maxConsecutiveEntries = 0;
    }

    public int getHash(int symbol) {
        return symbols[-symbol - offset].hash;
    }

    public byte[] getValue(int value) {
        return symbols[-value - offset].getUtf8();
    }

    public String getString(int value) {
        return symbols[-value - offset].getString();
    }
}

package amazon.cache.adapter;

import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.CompletionEvent;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.ResultsEvent;
import amazon.cache.types.Types;
import amazon.cache.types.Value;
import amazon.util.event.Callback;
import amazon.util.event.OnEventListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Class TypeAdaptingCache wraps a cache whose key and value types differ from the ones of this interface,
 * converting keys and values in both directions with a {@link CacheEntryConverter}.
 */
public class TypeAdaptingCache<TK, TV, PK,PV> extends AbstractPlugin<TK,TV>
{
    
    /**
     * Never null after construction, because both constructors reject a null cache or converter.
     */
    AllPurposeCache<PK,PV> impl;
    CacheEntryConverter<TK,TV,PK,PV> convert;
    
    // TODO: removeFrom (eviction) policies so the caller can specify which version of remove, they expect.
    // That is, some sort of GUARANTEED/NOT GUARANTEED guarantee.
    
    public TypeAdaptingCache(AllPurposeCache<PK,PV> aCache, CacheEntryConverter<TK,TV,PK,PV> aConverter)
    {
        // Delegates so that the null checks in the other constructor apply to both.
        this(aCache, aConverter, null);
    }
    
    public TypeAdaptingCache (AllPurposeCache<PK,PV> inputCache, CacheEntryConverter<TK,TV,PK,PV> inputConverter, Executor exec)
    {
        super(exec);
        if (inputCache == null)
        {
            throw new NullPointerException("Must provide a non null cache!");
        }
        
        if (inputConverter == null)
        {
            throw new NullPointerException("Must provide a non-null converter!");
        }
        
        impl = inputCache;
        convert = inputConverter;        
    }
    
    @Override
    public boolean contains(Key<TK> k) throws CacheException
    {
        // A null key counts as absent and reaches neither the converter nor the wrapped cache.
        if (k == null)
        {
            return false;
        }
        
        return impl.contains(convert.keyFromInterface(k));
    }
    
    @Override
    public boolean contains(TK k) throws CacheException
    {
        // Unlike the Key overload, there is no null guard here, so a null key goes straight to the
        // converter.
        PK translatedKey = convert.keyFromInterface(k);
        return impl.contains(translatedKey);
    }
    
    @Override
    public Value<TV> get(Key<TK> k) throws CacheException
    {
        if (k == null)
        {
            // A null key gives an empty Value and no lookup.
            return new Value(null, null);
        }
        
        Key<PK> translatedKey = convert.keyFromInterface(k);
        Value<PV> retVal = impl.get(translatedKey);
        return convert.valueFromImpl(retVal);
    }
    
    @Override
    public TV get(TK k) throws CacheException
    {
        PK translatedKey = convert.keyFromInterface(k);
        PV retVal = impl.get(translatedKey);
        // The result is converted even when the wrapped cache returns null, so the converter must
        // accept null for a miss.
        return convert.valueFromImpl(retVal);
    }
    
    @Override
    public void put(KVPair<TK, TV> e) throws CacheException
    {
        impl.put(convert.interfaceToImpl(e));
    }
    
    @Override
    public void put(TK k, TV v) throws CacheException
    {
        PK translatedKey = convert.keyFromInterface(k);
        // Key and value are both converted before the wrapped put, so a conversion failure leaves
        // the wrapped cache unchanged.
        PV translatedValue = convert.valueFromInterface(v);
        impl.put(translatedKey, translatedValue);
    }
    
    @Override
    public void remove(Key<TK> k) throws CacheException
    {
        if (k == null)
        {
            // Removing a null key does nothing.
            return;
        }
        
        Key<PK> translatedKey = convert.keyFromInterface(k);
        impl.remove(translatedKey);
    }
    
    @Override
    public void remove(TK k) throws CacheException
    {
        PK translatedKey = convert.keyFromInterface(k);
        impl.remove(translatedKey);
    }
    
    @Override
    public Set<Key<TK>> contains(Key<TK>... keys) throws CacheException
    {
        if (keys == null)
        {
            // A null array yields an empty set rather than an exception.
            return new HashSet();
        }
        
        // Keys are paired by index, so the converter must return an array with the same length and
        // order as the input; a shorter one throws ArrayIndexOutOfBoundsException.
        Key<PK>[] translatedKeys = convert.keyFromInterface(keys);
        Map<Key<PK>, Key<TK>> keyConvMap = new HashMap(keys.length);
        
        for (int i = 0; i < keys.length; i++)
        {
            // If two input keys convert to the same PK key, the later one overwrites the earlier,
            // and only the later one can be reported.
            keyConvMap.put(translatedKeys[i], keys[i]);
        }
        
        Set<Key<PK>> retVal = impl.contains(translatedKeys);
        
        int numResults = retVal.size();
        
        Set<Key<TK>> newResults = new HashSet(numResults);
        
        for (Key<PK> j : retVal)
        {
            // A key the wrapped cache reports without having been asked for it fails the whole
            // call.
            Key k = keyConvMap.get(j);
            
            if (k == null)
            {
                throw new CacheException("get broke the contract. We never asked it for key " + j + "but it returned it to us!");
            }
            
            newResults.add(k);
        }
        
        return newResults;
    }
    
    @Override
    public void put(KVPair<TK, TV>... entries) throws CacheException
    {
        impl.put(convert.interfaceToImpl(entries));
    }
    
    @Override
    public void remove(Key<TK>... keys) throws CacheException
    {
        // No null guard here; a null array goes straight to the converter.
        Key<PK>[] keysBelow = convert.keyFromInterface(keys);
        impl.remove(keysBelow);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public Map<Key<TK>, Value<TV>> get(Key<TK>... keys) throws CacheException
    {
        if (keys == null)
        {
            return new HashMap();
        }
        
        Key<PK>[] keysBelow = convert.keyFromInterface(keys);
        
        // Build a map of the keys we put in vs the converted keys.
        Map<Key<PK>, Key<TK>> keyPutIn = new HashMap(keys.length);
        
        for (int i = 0; i < keys.length; i++)
        {
            keyPutIn.put(keysBelow[i], keys[i]);
        }
        
        Map<Key<PK>, Value<PV>> valsBelow = impl.get(keysBelow);
        Map<Key<TK>, Value<TV>> retVal = new HashMap<Key<TK>, Value<TV>>(valsBelow.size());
        
        for (Key<PK> key : valsBelow.keySet())
        {
            Key<TK> typeKey = keyPutIn.get(key);
            
            // A null key returned by the wrapped cache skips this check and, if unmapped, is
            // stored under a null key.
            if (typeKey == null && key != null)
            {
                // TODO: Should we just return with the executors exception handler?
                throw new CacheException("get broke the contract. We never asked it for key " + key + "but it returned it to us!");
            }
            
            // Values are converted one at a time, so a single failure in valueFromImpl aborts the
            // whole result.
            retVal.put(typeKey, convert.valueFromImpl(valsBelow.get(key)));
        }
        
        return retVal;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void put(final KVPair<TK, TV>[] entries, final Callback<CompletionEvent> callback) throws CacheException
    {
        // Execute any conversion on the exec
        Runnable r;
        
        // Conversion runs inside the task on the executor, so conversion errors reach the callback
        // instead of the caller of put.
        r = new Runnable() {
            @Override
            public void run() {
                    
                // We need to convert all the keys here, among other things.
                try {
                    KVPair<PK,PV>[] translatedEntries = convert.interfaceToImpl(entries);
                    
                    // Now we can dispatch the callback to the underlying event dispatcher.
                    impl.put(translatedEntries, callback); // Just pass 'em through, waste of a Runnable, Callback pair?
                }
                catch (Throwable t)
                {
                    // Any Throwable, including one from the wrapped put, is delivered as a failed
                    // CompletionEvent whose source is this cache.
                    CompletionEvent ce = new CompletionEvent(TypeAdaptingCache.this,t);
                    callback.raiseEvent(ce);
                }
            }
        };
        
        execute(r);
        
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void remove(final Key<TK>[] keys, final Callback<CompletionEvent> callback) throws CacheException
    {
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                try
                {
                    // As in put, conversion errors go to the callback, not to the caller of
                    // remove.
                    Key<PK>[] translatedKeys = convert.keyFromInterface(keys);
                    impl.remove(translatedKeys, callback); // Just pass 'em through, waste of a Runnable, Callback pair?
                }
                catch (Throwable t)
                {
                    CompletionEvent ce = new CompletionEvent(TypeAdaptingCache.this,t);
                    callback.raiseEvent(ce);
                }

            }
        };
        
        execute(r);

    }
    
    @Override
    public void contains(final Key<TK>[] keys, final Callback<ResultsEvent<Set<Key<TK>>>> callback) throws CacheException
    {
        Runnable r;
        
        // We need to earn around the callbacks to translate all the keys back to TK from PK generically.
        // Probably need some sort of map in the enclosing scope.
        r = new Runnable() {
            
            // This holds the new callback and translates back the keys to TK from PK.
            private Callback<ResultsEvent<Set<Key<PK>>>> cbForConversion(final Map<Key<PK>,Key<TK>> keyConvBackmap, final Callback<ResultsEvent<Set<Key<TK>>>> originalCallback)
            {
                // Maps the wrapped cache's PK key set back to the caller's TK keys before the
                // original callback fires.
                OnEventListener<ResultsEvent<Set<Key<PK>>>> o = new OnEventListener<ResultsEvent<Set<Key<PK>>>>() {

                    // Inside here we translate the resulting keys to be PK -> TK
                    @Override
                    public void onEvent(ResultsEvent<Set<Key<PK>>> event,
                                        Object source) {
                        ResultsEvent<Set<Key<TK>>> returnedResults;
                        
                        try
                        {
                            Set<Key<PK>> rawResultsPK = event.data();
                            int numResults = rawResultsPK.size();
                            
                            Set<Key<TK>> rawResultsTK = new HashSet(numResults);
                            
                            for (Key<PK> pkKey : rawResultsPK)
                            {
                                Key<TK> tkKey = keyConvBackmap.get(pkKey);
                                
                                if (tkKey == null)
                                {
                                    // Caught just below and delivered as a failed ResultsEvent
                                    // rather than escaping the listener.
                                    throw new CacheException(impl.getClass() + "broke the get contract. We never asked it for key [" + pkKey + "] but it was returned to us!");
                                }
                                rawResultsTK.add(tkKey);
                            }
                            
                            returnedResults = Types.ResultsEvent(TypeAdaptingCache.this, rawResultsTK);
                        }
                        catch (Throwable t)
                        {
                            returnedResults = Types.ResultsEvent(TypeAdaptingCache.this, t);
                        }
                        
                        // Raised exactly once per event, carrying either the translated set or the
                        // failure.
                        originalCallback.raiseEvent(returnedResults);
                    }
                };
                
                // The wrapping callback is built with this plugin's executor.
                return Types.Callback(executor(), o, null); // TODO: Get the default callback strategy from the cache impl underneath?
            }
    
            @Override
            public void run() {
                try
                {
                    // If we're NULL, then we have to set up a callback, do nothing and call back with no values found.
                    if (keys != null)
                    {
                        // Runs on the executor thread, so a converter exception lands in the catch
                        // below.
                        Key<PK>[] translatedKeys = convert.keyFromInterface(keys);
                        
                        Map<Key<PK>,Key<TK>> keyConvBackmap = new HashMap(keys.length);
                        
                        // Nice, we always get back the same set of elements (null's included)
                        // TODO: Change the operation of map to throw an exception for null keys.
                        for (int i = 0; i < keys.length; i++)
                        {
                            keyConvBackmap.put(translatedKeys[i], keys[i]);
                        }
                        
                        impl.contains(translatedKeys, cbForConversion( keyConvBackmap, callback));
                    } 
                    else
                    {
                        // A null key array still completes through the callback, with an empty
                        // set.
                        Set<Key<TK>> tkKeys = new HashSet(0);
                        
                        ResultsEvent<Set<Key<TK>>> nocont = Types.ResultsEvent(TypeAdaptingCache.this, tkKeys);
                        callback.raiseEvent(nocont);
                    }
                }
                catch (Throwable t)
                {
                    // Something evil has happened. Bomb.
                    // Need a new "bombing" event, is that actually a bug? Should it just be squashed since the cache is corrupt anyways?
                    ResultsEvent<Set<Key<TK>>> nocont = Types.ResultsEvent(TypeAdaptingCache.this, t);
                    // Only failures raised before or during the wrapped call arrive here; failures
                    // while translating its results come through the wrapping callback.
                    callback.raiseEvent(nocont);
                }
            }
        };
        
        execute(r);
        
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void get(final Key<TK>[] keys, final Callback<ResultsEvent<Map<Key<TK>, Value<TV>>>> callback) throws CacheException
    {
        Runnable r;
        
        // We need to earn around the callbacks to translate all the keys back to TK from PK generically.
        r = new Runnable() {
            // This holds the new callback and translates back the keys to TK from PK.
            private Callback<ResultsEvent<Map<Key<PK>, Value<PV>>>> cbWithConversion(final Callback<ResultsEvent<Map<Key<TK>, Value<TV>>>> originalCallback, final Map<Key<PK>,Key<TK>> keyConvBackmap)
            {
                OnEventListener<ResultsEvent<Map<Key<PK>, Value<PV>>>> o = new OnEventListener<ResultsEvent<Map<Key<PK>, Value<PV>>>>() {

                    // Inside here we translate the resulting keys to be PK -> TK
                    @Override
                    public void onEvent(ResultsEvent<Map<Key<PK>, Value<PV>>> event,
                                        Object source) {
                        ResultsEvent<Map<Key<TK>, Value<TV>>> returnedResults;
                        
                        try
                        {
                            Map<Key<PK>, Value<PV>> rawResultsPK = event.data();
                            int numResults = rawResultsPK.size();
                            
                            Map<Key<TK>, Value<TV>> rawResultsTK = new HashMap(numResults);
                            
                            
                            for (Key<PK> pkKey : rawResultsPK.keySet())
                            {
                                Key<TK> tkKey = keyConvBackmap.get(pkKey);
                                
                                if (tkKey == null)
                                {
                                    throw new CacheException(impl.getClass() + "broke the get contract. We never asked it for key [" + pkKey + "] but it was returned to us!");
                                }
                                // Values are converted inside the listener, so one failed value
                                // conversion turns the whole result into a failed event.
                                rawResultsTK.put(tkKey, convert.valueFromImpl(rawResultsPK.get(pkKey)));
                            }
                            
                            returnedResults = Types.ResultsEvent(TypeAdaptingCache.this, rawResultsTK);
                        }
                        catch (Throwable t)
                        {
                            returnedResults = Types.ResultsEvent(TypeAdaptingCache.this, t);
                        }
                        
                        originalCallback.raiseEvent(returnedResults);
                    }
                };
                
                return Types.Callback(executor(), o, null); // TODO: Get the default callback strategy from the cache impl underneath?
            }
    
            @Override
            public void run() {
                
                Callback cb = callback;
                
                try
                {
                    // If we're NULL, then we have to set up a callback, do nothing and call back with no values found.
                    if (keys != null)
                    {
                        // Converted on the executor thread, with the same index pairing as in the
                        // synchronous get.
                        Key<PK>[] translatedKeys = convert.keyFromInterface(keys);
                        
                        Map<Key<PK>,Key<TK>> keyConvBackmap = new HashMap(keys.length);
                        
                        // Nice, we always get back the same set of elements (null's included)
                        // TODO: Change the operation of map to throw an exception for null keys.
                        for (int i = 0; i < keys.length; i++)
                        {
                            keyConvBackmap.put(translatedKeys[i], keys[i]);
                        }
                        
                        impl.get(translatedKeys, cbWithConversion( cb, keyConvBackmap));
                    } 
                    else
                    {
                        // A null key array completes with an empty map through the callback.
                        Map<Key<TK>, Value<TV>> tkKeys = new HashMap(0);
                        
                        ResultsEvent<Map<Key<TK>, Value<TV>>> nocont = Types.ResultsEvent(TypeAdaptingCache.this, tkKeys);
                        cb.raiseEvent(nocont);
                    }
                }
                catch (Throwable t)
                {
                    // Something evil has happened. Bomb.
                    // Need a new "bombing" event, is that actually a bug? Should it just be squashed since the cache is corrupt anyways?
                    ResultsEvent nocont = Types.ResultsEvent(TypeAdaptingCache.this, t);
                    cb.raiseEvent(nocont);
                }
            }
        };
        
        execute(r);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <C> C getCapability(Class<C> claz)
    {
        try
        {
            return impl.getCapability(claz);
        } catch (CacheException e)
        {
            // A CacheException from the wrapped cache is reported as having no capability.
            return null;
        }
    }
    
    public CacheEntryConverter<TK, TV, PK, PV> getConverter()
    {
        return this.convert;
    }

    /**
     * Returns the wrapped cache, through which callers can skip key and value conversion.
     */
    public AllPurposeCache impl()
    {
        return this.impl;
    }

    @Override
    public String toString() {
        // Both fields are non-null after construction, so neither toString call can hit a null.
        return getClass().getName() + "( " +
                impl().toString() + ", " +
                this.convert.toString() + " )";
    }
}

/*
 * Wraps an Android SharedPreferences delegate with an in-memory cache, so edits become readable as
 * soon as commit or apply merges them, before the delegate has written them. Each editor records
 * changes in a pending map and mirrors every call to its delegate editor; merging moves pending
 * values into a shared cache where each key carries a count of merged changes not yet written.
 * Reads check the cache first and fall back to the delegate, except after a merged clear, when the
 * loaded flag makes the cache the whole content. The instance itself stands in the cache as the
 * marker for a removed key.
 */
package org.c.a.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemorySharedPreferences implements SharedPreferences {
  private final SharedPreferences delegate;
  /**
   * Shared by every instance, so apply writes from all preferences run one at a time in submission
   * order.
   */
  private static final Executor executor = Executors.newSingleThreadExecutor();
  /**
   * Holds merged values not yet written; an entry stays until each merge that touched its key has
   * been released after its write.
   */
  private final ConcurrentHashMap<String,CountedValue> cache = new ConcurrentHashMap<>(10);
  /**
   * True from a merged clear until the delegate has written it; while true, the delegate's stored
   * values are ignored.
   */
  private final AtomicBoolean loaded = new AtomicBoolean(false);
  /**
   * Serializes mergeChanges across editors of this instance, so a clear and the values that follow
   * it reach the cache together.
   */
  private final Object lock = new Object();
  private final Context appContext;
  private final String name;

  private static class CountedValue{
    int refCount = 0;
    Object value;
    public CountedValue(int count,Object value) {
      this.refCount = count;
      this.value = value;
    }
  }
  /**
   * Raises the key's count and swaps in a new entry holding the newest value. Example: two editors
   * merge key "a" with 1 and then 2, giving count 2 and value 2; the first release drops the count
   * to 1 but keeps value 2, and the second release removes the entry.
   */
  private synchronized void retain(String key,Object value){
    if(cache.containsKey(key)){
      CountedValue cv = cache.get(key);
      cv.refCount++;
      cache.put(key, new CountedValue(cv.refCount,value));
    }else{
      cache.put(key,new CountedValue(1,value));
    }
  }

  /**
   * An entry at count 1 or lower is dropped; unknown keys are ignored, so a release after a merged
   * clear has emptied the cache does nothing.
   */
  private synchronized void release(String key){
    if(cache.containsKey(key)){
      if(cache.get(key).refCount<=1){
        cache.remove(key);
      }else{
        CountedValue cv = cache.get(key);
        cv.refCount--;
        cache.put(key, new CountedValue(cv.refCount,cv.value));
      }
    }
  }
  /**
   * Returns null for a key with no entry; the removal marker comes back as the instance itself.
   */
  private synchronized Object getCached(String key){
    if(cache.containsKey(key)){
      CountedValue cv = cache.get(key);
      if(cv != null){
        return cv.value;
      }
      return null;
    }
    return null;
  }

  /**
   * Copies the values under the instance monitor, so callers can filter the copy without touching
   * the live cache.
   */
  private synchronized Map<String,Object> snapshotCache(){
    ConcurrentHashMap<String,Object> copy = new ConcurrentHashMap<>(cache.size());
    for(Map.Entry<String,CountedValue> e:cache.entrySet()){
      copy.put(e.getKey(),e.getValue().value);
    }

    return copy;
  }

  private synchronized void clearCache(){
    if(!cache.isEmpty()){
      cache.clear();
    }
  }

  /**
   * With weak references, an unused instance can be collected; the next lookup for that name then
   * builds a new one.
   */
  private static final HashMap<String,WeakReference<SharedPreferences>> instances = new HashMap<>(5);
  public static SharedPreferences getSharedPreferences(Context ctx,String name){
    return getSharedPreferences(ctx,name,Context.MODE_PRIVATE);
  }
  /**
   * Instances are keyed by name alone, so the mode only counts when a new instance is built; a
   * live instance is returned as it is, whatever mode is asked for.
   */
  public static SharedPreferences getSharedPreferences(Context ctx,String name,int mode){
    if(ctx == null || TextUtils.isEmpty(name)){
      new IllegalArgumentException("getSharedPreferences context | name can not be null");
    }
    Context applicationContext = ctx.getApplicationContext();
    if(applicationContext != null) ctx = applicationContext;
    synchronized(instances){
      SharedPreferences prefs = null;
      WeakReference<SharedPreferences> ref = instances.get(name);
      if(ref != null){
        prefs = ref.get();
      }
      if(prefs == null){
        prefs = new MemorySharedPreferences(ctx,name,mode);
        instances.put(name,new WeakReference<>(prefs));
      }
      return prefs;
    }
  }

  private MemorySharedPreferences(Context ctx,String name,int mode){
    final Context applicationContext = ctx.getApplicationContext();
    this.appContext = applicationContext != null ? applicationContext : ctx;
    this.name = name;
    this.delegate = this.appContext.getSharedPreferences(this.name,mode);
  }
  @Override
  public Map<String, ?> getAll() {
    // loaded is set only after a clear was merged. The cache is then the whole content, and the
    // stored file is ignored. Keys holding the removal marker are left out.
    if(loaded.get()){
      final Map<String,Object> m = snapshotCache();
      m.values().removeAll(Collections.singleton(this));
      return m;
    }else{
      // The cache overlays the stored values, so a merged but unwritten change wins over the file,
      // and then the markers are dropped.
      ConcurrentHashMap<String,Object> m = new ConcurrentHashMap<>(this.delegate.getAll());
      final Map<String,Object> cache = snapshotCache();
      m.putAll(cache);
      m.values().removeAll(Collections.singleton(this));
      return m;
    }
  }

  /**
   * Gives the default for a removal marker, and for a missing key once a clear is merged;
   * otherwise a missing key gives null, which tells the typed getters to ask the delegate. The
   * cast is unchecked, so a key cached with another type fails with ClassCastException in the
   * calling getter.
   */
  @SuppressWarnings("unchecked")
  private <T> T getCachedOrDefault(String key,T defaultValue){
    final Object value = this.getCached(key);
    if(this.equals(value)){
      return defaultValue;
    }
    if(loaded.get()){
      return value == null ? defaultValue : (T)value;
    }else{
      return (T)value;
    }
  }

  @Nullable
  @Override
  public String getString(String key, @Nullable String defValue) {
    final String cachedValue = getCachedOrDefault(key, defValue);
    // A null default is also what a removal marker or a clear yields, so only an uncached key
    // read while not loaded falls back to the delegate.
    if(cachedValue == null && !cache.containsKey(key) && !loaded.get()) return this.delegate.getString(key,defValue);
    return cachedValue;
  }

  @Nullable
  @Override
  public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
    final Set<String> cachedValue = getCachedOrDefault(key, defValues);
    if(cachedValue == null && !cache.containsKey(key) && !loaded.get()) return this.delegate.getStringSet(key,defValues);
    return cachedValue;
  }

  @Override
  public int getInt(String key, int defValue) {
    // Example: with 7 cached for "n", getInt("n", 5) gives 7; with nothing cached and no merged
    // clear, null sends the call to the delegate; after a merged clear the default 5 comes back
    // without asking it.
    final Integer cachedValue = getCachedOrDefault(key,defValue);
    return cachedValue != null ? cachedValue : this.delegate.getInt(key,defValue);
  }

  @Override
  public long getLong(String key, long defValue) {
    final Long cachedValue = getCachedOrDefault(key, defValue);
    return cachedValue != null ? cachedValue : this.delegate.getLong(key,defValue);
  }

  @Override
  public float getFloat(String key, float defValue) {
    final Float cachedValue = getCachedOrDefault(key, defValue);
    return cachedValue != null ? cachedValue : this.delegate.getFloat(key,defValue);
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    final Boolean cachedValue = getCachedOrDefault(key, defValue);
    return cachedValue != null ? cachedValue : this.delegate.getBoolean(key,defValue);
  }

  @Override
  public boolean contains(String key) {
    // A removal marker hides the key even if the delegate still stores it; after a merged clear
    // only the cache counts.
    final boolean containsInCache = cache.containsKey(key);
    if(containsInCache && getCached(key) == this){
      return false;
    }
    if(loaded.get()){
      return containsInCache;
    }else{
      return containsInCache || this.delegate.contains(key);
    }
  }

  @Override
  public Editor edit() {
    return new MemoryEditor();
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    // Listeners sit on the delegate, so they hear of a change only when the delegate writes it,
    // not when it is merged into the cache.
    this.delegate.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }


  private final class MemoryEditor implements Editor{
    /**
     * Changes since the last commit or apply, by key; the removal marker stands for a remove.
     */
    private final Map<String,Object> pending = new HashMap<>();
    private Editor delegateEditor = null;
    private boolean cleared = false;
    private MemoryEditor(){
      // Each editor gets its own delegate editor, which receives every call as it is made and is
      // reused across all commits and applies of this editor.
      this.delegateEditor = delegate.edit();
    }
    @Override
    public synchronized Editor putString(String key, @Nullable String value) {
      pending.put(key,value);
      this.delegateEditor.putString(key,value);
      return this;
    }

    @Override
    public synchronized Editor putStringSet(String key, @Nullable Set<String> values) {
      pending.put(key,values);
      this.delegateEditor.putStringSet(key,values);
      return this;
    }

    @Override
    public synchronized Editor putInt(String key, int value) {
      pending.put(key,value);
      this.delegateEditor.putInt(key,value);
      return this;
    }

    @Override
    public synchronized Editor putLong(String key, long value) {
      pending.put(key,value);
      this.delegateEditor.putLong(key,value);
      return this;
    }

    @Override
    public synchronized Editor putFloat(String key, float value) {
      pending.put(key,value);
      this.delegateEditor.putFloat(key,value);
      return this;
    }

    @Override
    public synchronized Editor putBoolean(String key, boolean value) {
      pending.put(key,value);
      this.delegateEditor.putBoolean(key,value);
      return this;
    }

    @Override
    public synchronized Editor remove(String key) {
      // Removing a key put earlier in this editor only drops the pending value and leaves the
      // cache as it was; the delegate editor still gets the remove.
      if(pending.containsKey(key)){
        pending.remove(key);
      }else{
        // the outer preferences object marks a pending removal
        pending.put(key,MemorySharedPreferences.this);
      }
      this.delegateEditor.remove(key);
      return this;
    }

    @Override
    public synchronized Editor clear() {
      // The flag makes the next merge empty the cache and set loaded; puts made after the clear
      // stay in pending and survive it.
      cleared = true;
      pending.clear();
      delegateEditor.clear();
      return this;
    }

    @Override
    public synchronized boolean commit() {
      // Merging first makes the changes readable at once; keys are released only after the
      // delegate commit returns, so reads during the write still find the cached values instead of
      // the old stored ones.
      final Map<String,Object> changes = new HashMap<>(pending);
      mergeChanges(changes);
      pending.clear();
      final boolean result = delegateEditor.commit();
      cleared = false;
      // The delegate now holds any merged clear, so reads may consult it again.
      loaded.set(false);
      for(String key:changes.keySet()){
        MemorySharedPreferences.this.release(key);
      }
      return result;
    }

    @Override
    public synchronized void apply() {
      // Changes merge on the calling thread; writing them to the delegate happens later on the
      // shared executor.
      final Map<String,Object> changes = new HashMap<>(pending);
      mergeChanges(changes);
      pending.clear();
      executor.execute(new Runnable() {
        @Override
        public void run() {
          for(Map.Entry<String,Object> entry:changes.entrySet()){
            String key = entry.getKey();
            // Writes the key's current cached value, which may come from a later merge than this
            // apply's; a null means the entry is already gone, so nothing is written or released
            // for that key.
            Object value = getCached(key);
            if(value != null){
              if(value instanceof String){
                delegateEditor.putString(key,(String)value);
              }else if(value instanceof Integer){
                delegateEditor.putInt(key,(Integer)value);
              }else if(value instanceof Boolean){
                delegateEditor.putBoolean(key,(Boolean)value);
              }else if(value instanceof Float){
                delegateEditor.putFloat(key,(Float)value);
              }else if(value instanceof Long){
                delegateEditor.putLong(key,(Long)value);
              }else if(value instanceof Set){
                delegateEditor.putStringSet(key,(Set<String>)value);
              }else if(value instanceof MemorySharedPreferences){ // removal marker
                delegateEditor.remove(key);
              }

              release(key);
            }
          }
          delegateEditor.commit();
          // Reset only once a merged clear is written, so reads until then ignore the cleared file.
          loaded.set(false);
        }
      });
    }

    /**
     * A pending clear empties the cache before this editor's values go in, so those values survive
     * it, and it sets loaded so the stored file stays hidden until written. A null value, as from
     * putString(k, null), is cached as the removal marker.
     */
    private void mergeChanges(Map<String,Object> changes){
      synchronized(lock){
        if(this.cleared){
          MemorySharedPreferences.this.clearCache();
          this.cleared = false;
          loaded.set(true);
        }
        for(Map.Entry<String,Object> entry:changes.entrySet()){
          String k = entry.getKey();
          Object v = entry.getValue();
          if(v == this || v == null){
            MemorySharedPreferences.this.retain(k,MemorySharedPreferences.this);
          }else{
            MemorySharedPreferences.this.retain(k,v);
          }
        }
      }
    }
  }
}

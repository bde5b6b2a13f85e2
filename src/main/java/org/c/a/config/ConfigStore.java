/*
 * Loads a Properties set from a named resource opened through ResourceOpener, or else from a file,
 * and answers typed lookups with defaults. The constructor registers each store in a static map
 * under its resource name before the first load, which lets refresh find it later and reload it
 * off the calling thread. reload empties the properties, reads the source, then calls the onLoaded
 * hook. Read errors are swallowed, so a failed load leaves the properties with whatever was read
 * before the error.
 */
package org.c.a.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.c.a.e.TaskExecutor;
import org.c.a.f.ResourceOpener;

public class ConfigStore {
  /**
   * Keyed by resource name; a later store built with the same name replaces the earlier one for
   * refresh lookups.
   */
  private static final Map<String,ConfigStore> instances = new ConcurrentHashMap<String, ConfigStore>(20);
  protected final Properties properties = new Properties();
  protected final Context context;
  private File file;
  private String assetName;
  protected final boolean readOnly;
  private final String fileEncoding;
  /**
   * An empty encoding makes Properties.load read the bytes as ISO-8859-1; any exception is
   * dropped, so a missing or unreadable file just leaves the properties as far as loading got.
   */
  private static void loadFile(final File file,final String encoding,final Properties props){
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      if(TextUtils.isEmpty(encoding)){
        props.load(fis);
      }else{
        props.load(new InputStreamReader(fis,encoding));
      }
    }catch (Exception e){}
    finally {
      IOUtils.closeQuietly(fis);
    }
  }
  protected ConfigStore(Context ctx,String asset,String enc,boolean ro){
    final Context appCtx = ctx.getApplicationContext();
    this.context = appCtx != null ? appCtx : ctx;
    this.assetName = asset;
    this.fileEncoding = enc;
    this.readOnly = ro;
    instances.put(asset,this);
    reload();
  }

  /**
   * The caller closes the returned stream, so an override only has to open it.
   */
  protected InputStream openStream() throws IOException {
    return ResourceOpener.open(context,assetName);
  }

  private void loadAsset() {
    InputStream is = null;
    try{
      is = openStream();
      if(TextUtils.isEmpty(this.fileEncoding)){
        properties.load(is);
      }else{
        properties.load(new InputStreamReader(is,this.fileEncoding));
      }
    }catch(Exception e){
    }finally{
      IOUtils.closeQuietly(is);
    }
  }

  public void reload(){
    // Clearing first makes keys dropped from the source disappear on reload; when both an asset
    // name and a file are set, the asset name wins.
    properties.clear();
    if(!TextUtils.isEmpty(assetName)){
      loadAsset();
    }else if(file != null){
      loadFile(file,fileEncoding,this.properties);
    }
    onLoaded();
  }

  public String getString(final String key){
    return properties.getProperty(key);
  }

  public String getStringWithDefault(final String key,final String defv){
    return properties.getProperty(key,defv);
  }

  public long getLong(final String key,final long defaultValue){
    try {
      // The default goes in as a string, so a missing key parses back to it; an unparsable value
      // such as "abc" throws NumberFormatException and also yields the default.
      return Long.parseLong(properties.getProperty(key,String.valueOf(defaultValue)));
    }catch (Exception e){
      return defaultValue;
    }
  }

  public int getInt(final String key,final int defv){
    try {
      return Integer.parseInt(this.properties.getProperty(key,String.valueOf(defv)));
    }catch (Exception e){
      return defv;
    }
  }

  protected void onLoaded(){}

  public static void refresh(Context ctx,String name){
    if(TextUtils.isEmpty(name)) return;
    final ConfigStore instance = instances.get(name);
    if(instance == null) return;
    // The reload runs as a task on TaskExecutor, so refresh returns before it finishes; an empty
    // or unregistered name does nothing.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        instance.reload();
      }
    });
  }
}

package org.c.a.f;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class ResourceOpener {
  /**
   * The named asset's stream; the caller closes it.
   */
  public static InputStream open(Context ctx,String name) throws IOException {
    return ctx.getAssets().open(name);
  }
}

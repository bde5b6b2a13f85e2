/*
 * Maps a fixed set of resource file names to integer stamps and looks them up by name.
 */
package org.c.a.version;

import java.util.HashMap;
import java.util.Map;

public class ResourceTimestamps {
  private static final Map<String, Integer> TIMESTAMPS = new HashMap<>();

  static {
    TIMESTAMPS.put("awl.prop.ts", 1505129355);
    TIMESTAMPS.put("c_f.p2", 1529065765);
    TIMESTAMPS.put("game_ads.prop.ts", 1532658097);
    TIMESTAMPS.put("gnbjhyk_plus.p2", 1529544751);
    TIMESTAMPS.put("gwfa_setatf.prop.sig", 1);
    TIMESTAMPS.put("neptune_backup.p2", 1491558107);
  }

  /**
   * An unknown name gives 0 rather than null, so callers cannot tell it from a stored 0.
   */
  public static Integer getTimestamp(final String filename) {
    final Integer r = TIMESTAMPS.get(filename);
    return r == null ? 0 : r;
  }
}

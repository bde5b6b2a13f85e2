/*
 * Holds a fixed table that maps library coordinates to version strings and hands it out whole.
 * Each coordinate is a group and an artifact joined by a colon. The table is filled once in a
 * static initializer when the class loads, and getVersions is the only way to read it.
 */
package org.c.a.version;

import java.util.HashMap;
import java.util.Map;

public class ArtifactVersions {
  private static final Map<String, String> VERSIONS = new HashMap<>();

  static {
    // Versions are plain strings that are never parsed, so suffixes and bare numbers are stored
    // exactly as written; a repeated key would keep only its last value.
    VERSIONS.put("org.trade.stark:native", "4.0.13-7-release-SNAPSHOT");
    VERSIONS.put("org.alex:analytics", "1.5.23.1-release");
    VERSIONS.put("com.xal.publicrepository:anticheater-shumeng", "3.0.11-release");
    VERSIONS.put("com.xal.publicrepository:anti-cheater", "3.0.11-release");
    VERSIONS.put("com.xal.publicrepository:apk-update-glide", "4.0.11-release");
    VERSIONS.put("com.xal.publicrepository:apk-update", "4.0.11-release");
    VERSIONS.put("com.xal.publicrepository:apollo-downloader-wrapper", "3.0.10-release");
    VERSIONS.put("com.xal.publicrepository:neptune", "3.0.19-release");
    VERSIONS.put("com.apollo:download", "2.0.8-release");
    VERSIONS.put("org.odin:odin", "2.0.17.4-release");
    VERSIONS.put("org.hyperion.adapter:hyperion", "1.0.2-release");
    VERSIONS.put("com.hera:crashguard", "2.2.0-release");
    VERSIONS.put("org.homeplanet:interlaken-compat", "3.1.0-release");
    VERSIONS.put("org.zeus:networklayer", "1.3.19-release");
    VERSIONS.put("org.uma.fw:uma", "1.1.3-release");
    VERSIONS.put("org.trade.stark:interstitial", "3.2.9-game-4-release");
    VERSIONS.put("com.hera:crashguardndk", "2.0.1-release");
    VERSIONS.put("com.xal.publicrepository:externalstorage", "2.0.2-release");
    VERSIONS.put("com.xal.publicrepository:fates-appsflyer-wrapper", "2.0.7-release");
    VERSIONS.put("com.xal.publicrepository:sharedpref", "2.0.3-release");
    VERSIONS.put("com.xal.publicrepository:coreserviceprovider", "2.0.4-release");
    VERSIONS.put("com.xal.publicrepository:propreader", "1.1.3-release");
    VERSIONS.put("org.rheia:puuidmanager", "1.1.4-release");
    VERSIONS.put("org.homeplanet:interlaken", "3.1.0-release");
    VERSIONS.put("com.lachesis:daemon", "2.0.4-release");
    VERSIONS.put("com.xal.3rd:shumeng", "2.0.7-release");
    VERSIONS.put("com.xal.publicrepository:evernote-job", "1.2.6b2-release");
    VERSIONS.put("com.xal.3rd:flatbuffers", "1.0.1");
    VERSIONS.put("com.xal.3rd:apache-commons-io", "2.5");
    VERSIONS.put("com.xal.publicrepository:lausanne", "4.0.3-release");
    VERSIONS.put("com.av.utils:file-sign", "1.0.1-release");
  }

  /**
   * Returns the map itself rather than a copy, so a change made through it is seen by every later
   * caller.
   */
  public static Map<String, String> getVersions() {
    return VERSIONS;
  }
}

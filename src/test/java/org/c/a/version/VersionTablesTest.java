/*
 * Checks two static lookup tables: one artifact entry and the number of entries in the version
 * map, and the timestamp lookup, which returns 0 for a name it lacks.
 */
package org.c.a.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionTablesTest {

    @Test
    public void tablesAnswerTheirEntriesAndZeroForAnUnknownName() {
        assertEquals("2.5", ArtifactVersions.getVersions().get("com.xal.3rd:apache-commons-io"));
        assertEquals(31, ArtifactVersions.getVersions().size());
        assertEquals(Integer.valueOf(1532658097), ResourceTimestamps.getTimestamp("game_ads.prop.ts"));
        assertEquals(Integer.valueOf(0), ResourceTimestamps.getTimestamp("unknown.prop"));
    }
}

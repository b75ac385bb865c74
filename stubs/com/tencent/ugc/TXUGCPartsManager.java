/*
 * Stand-in: stands in for the UGC SDK's record parts (com.tencent.ugc.TXUGCPartsManager): the
 * files a recording is made of. The stand-in recorder never records (no licence), so the list
 * stays empty; deleteAllParts deletes whatever it holds.
 */
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<String> parts = new ArrayList<>();

    public void deleteAllParts() {
        for (String part : parts) {
            new File(part).delete();
        }
        parts.clear();
    }
}

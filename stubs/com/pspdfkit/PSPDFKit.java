// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit;

import android.content.Context;

public final class PSPDFKit {

    private PSPDFKit() {
    }

    /** Nothing is rendered, so there are no page or thumbnail caches to drop. */
    public static void clearCaches(Context context, boolean clearDiskCache) {
    }
}

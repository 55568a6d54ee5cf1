// Stand-in for the commercial PDF SDK: it renders nothing. Only what the app's own code uses is here.
package com.pspdfkit.configuration.page;

public enum PageScrollDirection {
    VERTICAL
}

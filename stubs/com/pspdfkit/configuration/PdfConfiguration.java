// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;

/** Display options. The stand-in keeps them but, drawing nothing, does not act on them. */
public final class PdfConfiguration {
    /**
     * These settings have no getters in this stub, so nothing can read them back, unlike the SDK's
     * PdfConfiguration, which exposes each setting through a getter.
     */
    private final PageScrollMode scrollMode;
    private final PageScrollDirection scrollDirection;
    private final PageFitMode fitMode;
    private final boolean annotationEditingEnabled;
    private final boolean textSelectionPopupToolbarEnabled;

    private PdfConfiguration(Builder builder) {
        this.scrollMode = builder.scrollMode;
        this.scrollDirection = builder.scrollDirection;
        this.fitMode = builder.fitMode;
        this.annotationEditingEnabled = builder.annotationEditingEnabled;
        this.textSelectionPopupToolbarEnabled = builder.textSelectionPopupToolbarEnabled;
    }

    public static final class Builder {
        private PageScrollMode scrollMode = PageScrollMode.CONTINUOUS;
        private PageScrollDirection scrollDirection = PageScrollDirection.VERTICAL;
        private PageFitMode fitMode = PageFitMode.FIT_TO_WIDTH;
        private boolean annotationEditingEnabled = true;
        private boolean textSelectionPopupToolbarEnabled = true;

        public Builder() {
        }

        public Builder scrollMode(PageScrollMode scrollMode) {
            this.scrollMode = scrollMode;
            return this;
        }

        public Builder scrollDirection(PageScrollDirection scrollDirection) {
            this.scrollDirection = scrollDirection;
            return this;
        }

        public Builder fitMode(PageFitMode fitMode) {
            this.fitMode = fitMode;
            return this;
        }

        public Builder disableAnnotationEditing() {
            this.annotationEditingEnabled = false;
            return this;
        }

        public Builder textSelectionPopupToolbarEnabled(boolean enabled) {
            this.textSelectionPopupToolbarEnabled = enabled;
            return this;
        }

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}

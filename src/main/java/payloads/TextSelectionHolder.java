package payloads;

import com.pspdfkit.datastructures.TextSelection;

import lombok.Generated;

public final class TextSelectionHolder {
    public final TextSelection value;

    @Generated
    public TextSelectionHolder(TextSelection value) {
        this.value = value;
    }
}

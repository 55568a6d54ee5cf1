package com.amazon.coral.value.json;

public class JsonValuePrettyPrintOption {

    // Indentation added beyond the current indentation for one more level (for a nested
    // complex or list).
    private final int indentStepSize;
    private final int simpleElemListColNumLimit;

    public JsonValuePrettyPrintOption() {
        // Default indent step of 2 and a limit of 80.
        this(2, 80);
    }

    /**
     * Both values are stored as given, with no range check.
     */
    public JsonValuePrettyPrintOption(int indentStepSize, int simpleElemListColNumLimit) {
        this.indentStepSize = indentStepSize;
        this.simpleElemListColNumLimit = simpleElemListColNumLimit;
    }

    public int getIndentStepSize() {
        return indentStepSize;
    }

    public int getSimpleElemListColNumLimit() {
        return simpleElemListColNumLimit;
    }

}

/*
 * Wraps a root model under the SeedModel.class key, so the transmuter starts with its seed
 * serializer. getModel returns the wrapped model, and accept does nothing.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelVisitor;
import com.amazon.coral.model.basic.BasicModel;

class SeedModel extends BasicModel {
    private final Model model;

    public SeedModel(final Model model) {
        super(SeedModel.class);
        this.model = model;
    }

    public void accept(ModelVisitor visitor) {
    }

    public Model getModel() {
        return model;
    }
}

package com.amazon.coral.transmute;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.basic.BasicStructureModel;

public abstract class PolymorphismHelper {
	
	/**
	 * ROOT_STRUCT_MODEL should never be visited. Its only use case is for arg 2 of {@link #isAncestorModel(ModelIndex, StructureModel, StructureModel)}.
	 */
	protected static final StructureModel ROOT_STRUCT_MODEL = new BasicStructureModel();
	
	/**
	 * Two models differ only when they are neither the same instance nor share an id, so a model
	 * compared with itself is never its own ancestor.
	 */
	public static boolean diffModel(final Model m1, final Model m2) {
	    return m1 != m2 && !m1.getId().equals(m2.getId());
	}

	/**
	 * @param models
	 *            Used to resolve the ids of parent models.
	 * @param ancestor
	 *            The model that may be an ancestor.
	 * @param suspectedDescendantOfAncestor
	 *            The model whose chain of parents is walked.
	 */
	public static boolean isAncestorModel(final ModelIndex models, final StructureModel ancestor,
	    final StructureModel suspectedDescendantOfAncestor) {

	    if (diffModel(ancestor, suspectedDescendantOfAncestor)) {
	        // The sentinel root counts as an ancestor of every other model, so no chain walk is
	        // needed.
	        if (ancestor == ROOT_STRUCT_MODEL) {
	            return true;
	        }
	        Model.Id parentId = suspectedDescendantOfAncestor.getId();
	        while (!Model.Id.NONE.equals(parentId)) {
	            if (parentId.equals(ancestor.getId())) {
	                return true;
	            }
	            // Each parent id must resolve to a StructureModel, or this cast throws; the walk
	            // stops at Model.Id.NONE.
	            parentId = ((StructureModel) models.getModel(parentId)).getParent();
	        }
	    }

	    return false;
	}
}

package com.amazon.coral.json.util;

import com.amazon.coral.model.AmbiguousIdException;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.SyntheticTraits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to compute assembly stripped Ids for structure types exchanged with
 * the JSON coral format, and maps them back to their assembly qualified ids, either per
 * service or globally.
 */
public class JsonAssemblyMapper {

    /**
     * Extracts the short name from the specified {@code key}.
     * @param key The key from which to extract the short name.
     * @return The short name. Never {@code null}.
     */
    public static String extractShortName(String key) {

        // Only the first '/' splits the key: "svc/Foo" gives "Foo", "a/b/c" gives "b/c", and a key
        // with no '/' is returned whole.
        int index = key.indexOf("/");

        if (index == -1) {
            return key;
        }

        index = index + 1;

        // A key ending in '/', such as "svc/", has nothing after the separator and is rejected
        // rather than mapped to an empty name.
        if (index >= key.length()) {
            throw new IllegalArgumentException("Invalid type key: " + key);
        }

        return key.substring(index);
    }

    /**
     * Generate a lookup map key.
     * @param serviceModelId The service model id.
     * @param shortID The short id.
     * @return The generated key.
     */
    public static String generateKey(String serviceModelId,
                                     String shortID) {
        // With no service the short id is itself the key, so global entries and per-service
        // entries ("svc/Foo") live in one map.
        if (serviceModelId == null) {
            return shortID;
        }

        return serviceModelId + "/" + shortID;
    }

    /**
     * <code>Map</code> of short names to their corresponding
     * ids.
     */
    private final Map<String, String> nameMap;

    /**
     * Creates a <code>JsonAssemblyMapper</code> from a <code>ModelIndex</code>
     * @param index The <code>ModelIndex</code>.
     */
    public JsonAssemblyMapper(ModelIndex index) {
        // The whole map is built here, so an AmbiguousIdException from the builder makes
        // construction fail.
        nameMap = new MapBuilder(index).build();
    }

    /**
     * True exactly when findModelId would resolve the pair, including through the global fallback.
     */
    public boolean contains(String assembly, String stripped) {
        return findModelId(assembly, stripped) != null;
    }

    /**
     * Returns the id with {@code short} name.
     * @param shortName The short name.
     * @param assembly The assembly to search for the type in
     * @return The id if its found. {@code null} otherwise.
     */
    public String findModelId(String assembly, String shortName) {
        String structure = null;

        // first look in the per service type state
        if (assembly != null) {
            // A null assembly skips the per-service lookup and leaves only global names.
            structure= nameMap.get(generateKey(assembly, shortName));
        }

        // look in the global type list
        if (structure == null) {
            // A per-service miss still resolves a globally mapped name, such as a synthetic or
            // reserved structure.
            return nameMap.get(shortName);
        }

        return structure;
    }

    /**
     * Populates the name mapping for assembly stripped ids.
     */
    public static class MapBuilder {

        private static final Set<Model.Id> reservedStructures;

        static {
            // These ids get every service id plus null in build(), so they resolve for any service
            // and also globally.
            Set<Model.Id> localSet = new HashSet<>();

            localSet.add(new Model.Id("WireEnvelope", "com.amazon.coral.envelope#"));
            localSet.add(new Model.Id("Descriptor", "com.amazon.coral.serialize#"));

            reservedStructures = localSet; // mapped for every service
        }

        /**
        * <code>ModelIndex</code> for this <code>MapBuilder</code>.
        */
        private final ModelIndex index;

        /**
         * Maps a structure id to the ids of the services that use it. A null value means global
         * mapping only. Several ids may hold the same Set instance, after ancestor sharing or for
         * reserved structures, so changing one set changes all of them.
         */
        private final Map<Model.Id,Set<String>> foundStructures;

        /**
         * <code>Map</code> of short names to their corresponding
         * ids.
         */
        private final Map<String, String> map;

        /**
         * Creates a <code>MapBuilder</code> for a <code>ModelIndex</code>
         * @param index The <code>ModelIndex</code>.
         */
        public MapBuilder(ModelIndex index) {
            this.index = index;
            this.foundStructures = new HashMap<>();
            this.map = new HashMap<>();
        }

        /**
         * Each key may be added only once. Two structures with the same stripped name visible to
         * the same service, or both global, fail the whole build. Which one is named first in the
         * message depends on HashMap iteration order.
         */
        private void addToMapping(String ServiceModelId, String strippedId, String assemblyQualifiedId) {

            String key = generateKey(ServiceModelId, strippedId);

            if (map.containsKey(key)) {
                throw new AmbiguousIdException("Stripped type ["
                        + key + "] is ambiguous for: "
                        + assemblyQualifiedId + " and " + map.get(key));
            }

            map.put(key, assemblyQualifiedId);
        }

        /**
         * Records that the specified {@code model} is used by {@code serviceName}.
         *
         * @param model The model used by {@code serviceName}.
         * @param serviceName The name of the service using the model.
         * @return Returns true if the model was not yet recorded for serviceName.
         */
        private boolean checkModel(Model model, String serviceName) {
            Model.Id modelId = model.getId();
            Set<String> usageSet = foundStructures.get(modelId);

            if (usageSet == null) {
                usageSet = new HashSet<>();
                foundStructures.put(modelId, usageSet);
            }

            return usageSet.add(serviceName);
        }

        /**
         * Scans the type system and adds the Ids to the {@link #foundStructures} map.
         * @param id The id.
         * @param forServiceModelId The id of the service this type implements
         */
        private void scanId(Model.Id id, String forServiceModelId) {
            // Null ids are ignored, so callers need not check getInput or getOutput first.
            if (id != null) {
                scanStructure(index.getModel(id), forServiceModelId);
            }
        }

        /**
         * Scans the type system and adds the Ids to the {@link #foundStructures} map.
         * @param model The model.
         * @param forServiceModelId The id of the service this type implements
         */
        private void scanStructure(Model model, String forServiceModelId) {

            // Note: This results in a recursive type being recursed only once per service.
            if (model == null) {
                return;
            }

            // Only structures are recorded, so recursion stops at a structure already seen for
            // this service. Reference, list and map models are passed through every time they are
            // reached.
            if (model instanceof StructureModel) {
                if (checkModel(model, forServiceModelId)) {
                    StructureModel m = (StructureModel) model;
                    for (CharSequence memberName : m.getMemberNames()) {
                        Model memberModel = m.getMemberModel(memberName);
                        scanStructure(memberModel, forServiceModelId);
                    }
                }
            } else if (model instanceof ReferenceModel) {
                ReferenceModel m = (ReferenceModel) model;
                Model referredModel = index.getModel(m.getTarget());
                scanStructure(referredModel, forServiceModelId);
            } else if (model instanceof ListModel) {
                ListModel m = (ListModel) model;
                scanStructure(m.getMemberModel(), forServiceModelId);
            } else if (model instanceof MapModel) {
                MapModel m = (MapModel) model;
                // Only map values are scanned; key models never add structures.
                scanStructure(m.getValueModel(), forServiceModelId);
            }
        }

        /**
         * Adds all of the service names defined in this model as well all the
         * service names of its ancestors to all ancestors of this model.
         *
         * @param modelId The id of the model who's ancestors service names should be populated with this model's associated service names.
         */
        private void shareStructAncestorsServiceNames(Model.Id modelId) {
            Set<String> usedByServices = new HashSet<>();
            ArrayList<Model.Id> ancestors = new ArrayList<>();

            Model.Id currentId = modelId;

            // Walks the parent chain up to Model.Id.NONE. Every id on the chain must resolve to a
            // StructureModel, or the cast fails.
            while (!Model.Id.NONE.equals(currentId)) {
                // collect all of the service names this model and it ancestors are associated with
                // into usedByServices
                Set<String> referringToSet = foundStructures.get(currentId);

                if (referringToSet != null) {
                    usedByServices.addAll(referringToSet);
                }

                ancestors.add(currentId);
                StructureModel currentModel = (StructureModel)index.getModel(currentId);
                currentId = currentModel.getParent();
            }

            // add all of the collected services to all of the ancestors
            if (usedByServices.size() > 0) {
                for (Model.Id ancestor : ancestors) {
                    // One Set instance, the union for the whole chain, replaces the sets of the
                    // model and all its ancestors, so no service is lost. Example: B extends A, B
                    // is used by s1 and A by s2; both end up with {s1, s2}.
                    foundStructures.put(ancestor, usedByServices);
                }
            }
        }

        /**
         * Splits at the first '#': "ns#Foo" gives "Foo". A '#' in the last position is not
         * considered, so "ns#" throws just like an id with no '#'.
         */
        private String stripModelId(String shapeId) {
            int index = 0;

            for (int i = 0; i < shapeId.length() - 1; i++) {
                if (shapeId.charAt(i) == '#') {
                    index = i+1;
                    break;
                }
            }

            if (index == 0) {
                throw new IllegalArgumentException("Invalid Model Id '" + shapeId + "'");
            }

            return shapeId.substring(index, shapeId.length());
        }

        /**
         * Order matters. Services are scanned first because ancestor sharing reads the usage the
         * scan recorded, and the mapping is built last from the final sets.
         */
        public Map<String, String> build() {
            Set<String> allServices = new HashSet<>();
            // Adding null here gives reserved structures a global key too, since generateKey(null,
            // id) is the bare stripped id.
            allServices.add(null);

            // Go through all of the services and add all of the input/output/error definitions to the foundStructures collection of models.
            for (Model.Id serviceId : index.getModels(ServiceModel.class)) {
                ServiceModel serviceModel = (ServiceModel) index.getModel(serviceId);
                allServices.add(serviceId.getId());

                for (Model.Id operationId : serviceModel.getOperations()) {
                    OperationModel operationModel = (OperationModel) index.getModel(operationId);
                    scanId(operationModel.getInput(), serviceId.getId());
                    scanId(operationModel.getOutput(), serviceId.getId());

                    for (Model.Id errorId : operationModel.getErrors()) {
                        scanId(errorId, serviceId.getId());
                    }
                }
            }

            // Reserved structures are used by every service, synthetic structures are mapped globally,
            // all others share their service names with their ancestors.
            for (Model.Id shapeId : index.getModels(StructureModel.class)) {
                Model model = index.getModel(shapeId);

                if (reservedStructures.contains(shapeId)) {
                    // Replaces any usage found by the scan with every service plus global.
                    foundStructures.put(shapeId, allServices);
                } else if (model.getTraits(SyntheticTraits.class) != null) { // only a global mapping for synthetic shape names
                    // A null set means only the global key is added, dropping any per-service
                    // usage found by the scan.
                    foundStructures.put(shapeId, null);
                } else {
                    // A structure that no service reaches, directly or through its parent chain,
                    // gets no entry here and is never mapped.
                    shareStructAncestorsServiceNames(shapeId);
                }
            }

            // Build mapping
            for (Map.Entry<Model.Id, Set<String>>usagePair : foundStructures.entrySet()) {

                String assemblyQualifiedId = usagePair.getKey().getId();
                Set<String> serviceNames = usagePair.getValue();

                String strippedId = stripModelId(assemblyQualifiedId);

                // A null set marks a synthetic structure, which gets the global key only.
                if (serviceNames == null) {
                    addToMapping(null, strippedId, assemblyQualifiedId);
                } else {
                    // for each service that uses this id, we add the map entry
                    for (String serviceName : serviceNames) {
                        addToMapping(serviceName, strippedId, assemblyQualifiedId);
                    }
                }
            }

            return map;
        }
    }
}

/*
 * Stores a user's feature list as one ORMLite row in the UserFeatures table, keyed by user id. The
 * features are held as a serialized list of FeatureModel values, and each value keeps only the
 * feature's name. The constructor wraps service Feature objects, and the static toFeatures
 * rebuilds them from a list read back from a row.
 */
package com.amazon.zocalo.androidclient.dao;

import com.amazon.aws.gorillaboy.Feature;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import dao.AbstractModelDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@DatabaseTable(tableName = "UserFeatures")
@Data
@EqualsAndHashCode(callSuper = true)
public final class FeatureDao extends AbstractModelDao {

    public FeatureDao () {
        super();
    }

    public FeatureDao(final List<Feature> featureList, final String userId) {
        super();
        // The user id is the row id, so each user has one row and saving again replaces the whole
        // list. Order is kept, and an empty featureList stores an empty list.
        setId(userId);
        final ArrayList<FeatureModel> featureDaoList = new ArrayList<FeatureModel>();
        for (final Feature feature : featureList) {
            featureDaoList.add(new FeatureModel(feature));
        }
        this.featureList = featureDaoList;
    }

    /**
     * The whole list is one serialized column. FeatureModel declares no serialVersionUID, so
     * changing its fields can stop old rows from deserializing.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.SERIALIZABLE)
    private ArrayList<FeatureModel> featureList;

    /**
     * Takes the stored list rather than an instance and returns a new list in the same order. Only
     * each name is restored.
     */
    public static ArrayList<Feature> toFeatures(final ArrayList<FeatureModel> featureList) {
        final ArrayList<Feature> features = new ArrayList<Feature>();
        for (FeatureModel featureDao : featureList) {
            features.add(FeatureModel.toFeature(featureDao));
        }
        return features;
    }

    @NoArgsConstructor
    @Data
    public static class FeatureModel implements Serializable {

        private String name;

        public FeatureModel(final Feature feature) {
            super();
            this.name = feature.getName();
        }

        /**
         * Any Feature field other than name is left at its default value.
         */
        public static Feature toFeature(final FeatureModel featureModel) {
            final Feature feature = new Feature();
            feature.setName(featureModel.name);
            return feature;
        }
    }
}

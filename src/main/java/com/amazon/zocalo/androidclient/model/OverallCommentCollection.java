package com.amazon.zocalo.androidclient.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**************************************************************************************************
 * Representation of a collection of overall comments, used to allow the pagemarker to travel
 * with the list of overall comments on successful service call responses.
 **************************************************************************************************/

@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
public class OverallCommentCollection extends ArrayList<OverallComment> implements List<OverallComment> {
    /**
     * The page marker rides along with the list, and equality also compares the list contents
     * through the superclass.
     */
    private String pageMarker;
}

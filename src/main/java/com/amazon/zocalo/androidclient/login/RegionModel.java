package com.amazon.zocalo.androidclient.login;

import lombok.Data;

/**
 * Organization's home region tracked in RegionModel.
 */
@Data
public class RegionModel
{
    /**
     * Lombok generates getRegion(), whose value is the key into both endpoint maps.
     */
    private String Region;
}

/*
 * The server's reply about a newer client version. softs lists where it can be downloaded and
 * feature describes it. The two flags say whether it must be installed and whether to update
 * directly. All four have setters, so the object can also be filled locally.
 */
package com.app.model.protocol;

import java.util.List;

/** A newer client version: where to download it and whether it must be installed. */
public class SoftVersionP extends BaseProtocol {
    private List<String> softs;
    private String feature;
    /**
     * Like update_directly, it is false when never set.
     */
    private boolean force_update;
    private boolean update_directly;

    public List<String> getSofts() {
        return softs;
    }

    public void setSofts(List<String> softs) {
        this.softs = softs;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public boolean isUpdate_directly() {
        return update_directly;
    }

    public void setUpdate_directly(boolean update_directly) {
        this.update_directly = update_directly;
    }
}

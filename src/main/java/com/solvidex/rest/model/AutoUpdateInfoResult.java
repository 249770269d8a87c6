/*
 * Gson model for the version-check answer. It inherits the TabOnResult fields and adds two
 * strings.
 */
package com.solvidex.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the version check (selectAutoUpdateInfoByKey): whether the update is forced ("Y") and
 * the newest app version.
 */
public class AutoUpdateInfoResult extends TabOnResult {

    /**
     * Both values stay the raw JSON strings, and either one is null when the JSON omits it.
     */
    @SerializedName("mustUpdate")
    protected String mustUpdate;

    @SerializedName("lastVersion")
    protected String lastVersion;

    public String getMustUpdate() {
        return mustUpdate;
    }

    public String getLastVersion() {
        return lastVersion;
    }
}

/*
 * Maps the strings "debug" and "release" to the two deploy phases; findByValue returns null for
 * any other string.
 */
package com.solvidex;

public enum DeployPhase {
    Debug("debug"),
    Release("release");

    String value;

    public static DeployPhase findByValue(String value) {
        switch (value) {
            case "debug":
                return Debug;
            case "release":
                return Release;
            default:
                return null;
        }
    }

    DeployPhase(String checkValue) {
        this.value = checkValue;
    }
}

/*
 * Concrete subclass of the DRM client library's RHKSDClientApi. It adds no behaviour of its own.
 */
package com.solvidex.rhk;

import android.content.Context;

import rhks.drm.client.RHKSDClientApi;

/**
 * The app's instance of the DRM client library. Verification, content keys and decryption are the
 * library's (which refuses them here: see stubs/java/rhks/drm).
 */
public class RHKSDClientApiImpl extends RHKSDClientApi {

    /**
     * The Context parameter is accepted but not passed on to the library constructor.
     */
    public RHKSDClientApiImpl(Context context) {
        super();
    }
}

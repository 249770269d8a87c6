/*
 * Constants naming the servers, ids and storage names the app uses; the four base URLs are one and
 * the same value.
 */
package com.solvidex.utils;

/**
 * Server addresses and deployment names. Every URL is built from one setting, the Java system
 * property {@code ebook.server} (default {@code http://localhost:8089}, the port of stubs/server),
 * read once when this class is loaded.
 */
public class DeployPhaseUtils {

    /**
     * Read in the static initializer, so setting the property after this class is first used
     * changes nothing. Because SERVER is not a compile-time constant, the fields built from it are
     * not inlined into other classes.
     */
    private static final String SERVER = System.getProperty("ebook.server", "http://localhost:8089");

    public static final String MOBILE_URL = SERVER;
    public static final String MALL_URL = SERVER;
    public static final String DRM_URL = SERVER;
    public static final String PARTNER_URL = SERVER;

    /**
     * Followed by the book id, "&modified_de=" and the book version.
     */
    public static final String THUMBNAIL_URL = SERVER + "/thumbnail.do?ebookid=";
    /**
     * Followed by "ebookid=..." and further parameters.
     */
    public static final String SHARE_IMAGE_URL = SERVER + "/shareImage.do?";

    public static final String MALL_ID = "solvidex";

    /**
     * Side-load inbox, appended to the external storage root.
     */
    public static final String CONTENTS_PUSH = "/_ebook_push/";

    public static final String DB_PATH = "ebook.db";

    /**
     * Asset holding css/fonts_form.css and css/img_form.txt.
     */
    public static final String CSS_ZIP = "viewer_css.zip";
}

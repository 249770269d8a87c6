package com.solvidex.utils;

/**
 * Declares no members and is visible only inside com.solvidex.utils.
 */
class EmptyUtilsMarker {
}

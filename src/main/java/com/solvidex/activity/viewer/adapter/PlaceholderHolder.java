/*
 * An empty type with no fields and no behaviour; only its type can tell it apart.
 */
package com.solvidex.activity.viewer.adapter;

class PlaceholderHolder {
}

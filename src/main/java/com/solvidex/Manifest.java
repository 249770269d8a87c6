package com.solvidex;

/**
 * Empty holder class. Its nested permission class holds permission strings.
 */
public final class Manifest {}

/*
 * Marker type for resolvers that UriResolver registers with ResolverRegistry.
 */
package com.google.vr.jump.preview.common;

public interface UriResolver$Resolver {}

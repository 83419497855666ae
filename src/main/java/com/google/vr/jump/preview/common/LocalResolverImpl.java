package com.google.vr.jump.preview.common;

/**
 * The local content resolver.
 */
public class LocalResolverImpl implements UriResolver$Resolver {

}

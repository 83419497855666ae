/*
 * Registers a LocalResolverImpl with ResolverRegistry once, at class initialization.
 */
package com.google.vr.jump.preview.common;

import unnamed.ResolverRegistry;

public class UriResolver {

  static {
    ResolverRegistry.register(new UriResolver$Resolver[] {new LocalResolverImpl()});
  }
}

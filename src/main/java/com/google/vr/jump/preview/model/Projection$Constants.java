/*
 * Declares no members other than a private constructor that blocks instantiation.
 */
package com.google.vr.jump.preview.model;

class Projection$Constants {

    private Projection$Constants() {
    }
  }

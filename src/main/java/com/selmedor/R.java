package com.selmedor;

/** @noinspection ALL*/
public final class R {
  private R() {
    // Hide the constructor
  }
}

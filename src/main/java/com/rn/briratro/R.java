package com.rn.briratro;

/** @noinspection ALL*/
public final class R {
  private R() {
    // Hide the constructor.
  }
}

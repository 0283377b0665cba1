/*
 * Compares File values by delegating each comparison to ParseKeyValueCache.a and returning its
 * result unchanged.
 */
package com.parse;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator<File> {
  @Override
  public int compare(File a, File b) {
    return ParseKeyValueCache.a(a, b);
  }

}

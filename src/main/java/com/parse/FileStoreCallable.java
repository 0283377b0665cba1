/*
 * A Callable holding one argument. call() casts it for one of two static methods chosen by kind
 * and returns that method's result.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class FileStoreCallable implements Callable {

  @Override
  public Object call() {
    // Kind 0 expects a FileObjectStore. Any other kind expects a ParseCurrentConfigController.
    switch (kind) {
      case 0:
        return FileObjectStore.c((FileObjectStore) fileObjectStore);
    }
    return ParseCurrentConfigController.a(((ParseCurrentConfigController) fileObjectStore));
  }

  public final Object fileObjectStore;
  // Selects which callback call() runs.
  public final int kind;

  public FileStoreCallable(Object file, int kind) {
    this.kind = kind;
    this.fileObjectStore = file;
  }

}

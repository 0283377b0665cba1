/*
 * A continuation with two fixed shapes. One constructor stores a database target, table,
 * ContentValues, where clause and String[] arguments and sets kind 0. The other stores two
 * ParseUser objects, two strings and a Map and sets kind 1. then() casts the shared fields back
 * according to kind, so the fields are typed loosely enough to fit both shapes.
 */
package com.parse;

import android.content.ContentValues;
import android.os.Parcelable;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;

public final class DatabaseUserContinuation implements Continuation {

  @Override
  public Object then(Task task) {
    // Only kind 0 takes the database path. Kind 1 reaches the ParseUser.X call below.
    switch (kind) {
      case 0:
        return ParseSQLiteDatabase.i((ParseSQLiteDatabase) target, table,
                (ContentValues) values, whereClause,
                (String[]) args, task);
    }
    return ParseUser.X((ParseUser) target,
            (ParseUser) values,
            table,
            whereClause,
            (Map) args,
            task);
  }

  public final Object target;
  /**
   * Typed Parcelable because both a ContentValues and a ParseUser are stored here.
   */
  public final Parcelable values;
  public final String table;
  public final String whereClause;
  /**
   * Holds a String[] for kind 0 and a Map for kind 1.
   */
  public final Object args;
  // Selects which callback then() runs.
  public final int kind;

  public DatabaseUserContinuation(ParseSQLiteDatabase target, String table, ContentValues values,
                                  String whereClause, String[] args) {
    this.kind = 0;
    this.target = target;
    this.table = table;
    this.values = values;
    this.whereClause = whereClause;
    this.args = args;

  }

  /**
   * Argument order matters here: in becomes target and source becomes values, and then() passes
   * them to ParseUser.X in that order.
   */
  public DatabaseUserContinuation(ParseUser in,
                                  ParseUser source,
                                  String tagSource,
                                  String depth,
                                  Map operations) {
    this.kind = 1;
    this.target = in;
    this.values = source;
    this.table = tagSource;
    this.whereClause = depth;
    this.args = operations;
  }
}

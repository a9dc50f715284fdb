/*
 * Reads and writes two SQLite tables, matches and players, through Room, and turns their rows into
 * Matches and Players objects and back. The constructor builds one reusable statement holder for
 * each kind of write: insert, delete and update for each entity, plus a delete-all for each table.
 * Each write method wraps its holder in a blocking transaction on the shared database. Reads
 * borrow a pooled RoomSQLiteQuery, bind its arguments, run it through DBUtil.query and copy each
 * cursor row, column by column, into a new entity. Two list queries instead return LiveData that
 * reruns its query whenever the database's invalidation tracker reports a change to its table.
 */
package com.lanranex.www.tkrally.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no per-call state. Its only fields are the database and eight statement holders that the
 * constructor sets once, so one instance can serve every call on the DAO.
 */
public final class OrangeDataDao_Impl implements OrangeDataDao {
  /**
   * The database every method runs on. It owns the transactions, the invalidation tracker and the
   * connection that the statement holders compile against.
   */
  private final RoomDatabase db;

  /**
   * Insert holder for matches. Placeholders are filled by position, so the bind order must follow
   * the column list in its createQuery text.
   */
  private final EntityInsertionAdapter<Matches> __insertionAdapterOfMatches;

  private final EntityInsertionAdapter<Players> __insertionAdapterOfPlayers;

  /**
   * The delete holders match on _id alone, so every other field of the object passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Matches> __deletionAdapterOfMatches;

  private final EntityDeletionOrUpdateAdapter<Players> __deletionAdapterOfPlayers;

  /**
   * The update holders rewrite every column of the row whose _id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<Matches> __updateAdapterOfMatches;

  private final EntityDeletionOrUpdateAdapter<Players> __updateAdapterOfPlayers;

  /**
   * The delete-all statements take no arguments. One compiled statement is borrowed with acquire
   * and handed back with release around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAllPlayers;

  private final SharedSQLiteStatement __preparedStmtOfClearAllMatches;

  /**
   * Only builds the holders and runs no SQL. Each holder compiles the text from its createQuery
   * when it is first acquired.
   */
  public OrangeDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMatches = new EntityInsertionAdapter<Matches>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. For an INTEGER PRIMARY KEY column, SQLite then
        // picks a fresh key, so a new Matches built with id 0 gets a generated rowid, while a
        // nonzero id is stored as given. OR ABORT makes a clash on an existing _id throw, and the
        // calling transaction then rolls back.
        return "INSERT OR ABORT INTO `matches` (`_id`,`player1`,`player2`,`player2team1`,`player2team2`,`array`,`time`,`date`,`singlesOrDoubles`,`matchSettings`,`finish`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Matches value) {
        // Position 1 gets the raw id even when it is 0. The nullif in the SQL text does the
        // substitution, not this code.
        stmt.bindLong(1, value.get_id());
        // Each boxed field is checked for null first, because bindLong takes a primitive long and
        // unboxing a null Integer would throw NullPointerException. A null field is stored as SQL
        // NULL.
        if (value.getMPlayer1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMPlayer1());
        }
        if (value.getMPlayer2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMPlayer2());
        }
        if (value.getMPlayer2Team1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMPlayer2Team1());
        }
        if (value.getMPlayer2Team2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMPlayer2Team2());
        }
        // getMMatch is written to the column named array, not to a column named after the field.
        if (value.getMMatch() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMMatch());
        }
        if (value.getMTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMTime());
        }
        if (value.getMDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMDate());
        }
        if (value.getMSinglesOrDoubles() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMSinglesOrDoubles());
        }
        if (value.getMMatchSettings() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMMatchSettings());
        }
        if (value.getMFinish() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMFinish());
        }
      }
    };
    this.__insertionAdapterOfPlayers = new EntityInsertionAdapter<Players>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same nullif rule as for matches: a Players with id 0 is stored under a new key, and
        // insertPlayer hands that key back.
        return "INSERT OR ABORT INTO `players` (`_id`,`name`,`nationality`,`year`,`gender`,`weight`,`height`,`picture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Players value) {
        stmt.bindLong(1, value.get_id());
        if (value.getMName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMName());
        }
        if (value.getMNationality() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMNationality());
        }
        // year, gender, weight and height come from primitive getters, so they are always bound as
        // numbers and never as NULL.
        stmt.bindLong(4, value.getMYear());
        stmt.bindLong(5, value.getMGender());
        stmt.bindLong(6, value.getMWeight());
        stmt.bindLong(7, value.getMHeight());
        if (value.getMPicture() == null) {
          stmt.bindNull(8);
        } else {
          // The picture bytes are stored as a BLOB as they are. A null picture leaves the column
          // NULL.
          stmt.bindBlob(8, value.getMPicture());
        }
      }
    };
    this.__deletionAdapterOfMatches = new EntityDeletionOrUpdateAdapter<Matches>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `matches` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Matches value) {
        // Only the key is bound. If no row has this id, the delete removes nothing and raises no
        // error.
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__deletionAdapterOfPlayers = new EntityDeletionOrUpdateAdapter<Players>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `players` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Players value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfMatches = new EntityDeletionOrUpdateAdapter<Matches>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET _id and WHERE _id both take the object's id, so this statement never changes a row's
        // key. An object whose id has no row updates nothing. OR ABORT makes a constraint failure
        // throw instead of skipping the row.
        return "UPDATE OR ABORT `matches` SET `_id` = ?,`player1` = ?,`player2` = ?,`player2team1` = ?,`player2team2` = ?,`array` = ?,`time` = ?,`date` = ?,`singlesOrDoubles` = ?,`matchSettings` = ?,`finish` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Matches value) {
        stmt.bindLong(1, value.get_id());
        if (value.getMPlayer1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMPlayer1());
        }
        if (value.getMPlayer2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMPlayer2());
        }
        if (value.getMPlayer2Team1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMPlayer2Team1());
        }
        if (value.getMPlayer2Team2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMPlayer2Team2());
        }
        if (value.getMMatch() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMMatch());
        }
        if (value.getMTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMTime());
        }
        if (value.getMDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMDate());
        }
        if (value.getMSinglesOrDoubles() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMSinglesOrDoubles());
        }
        if (value.getMMatchSettings() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMMatchSettings());
        }
        if (value.getMFinish() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMFinish());
        }
        // Placeholder 12 is the WHERE clause's id, bound after the eleven SET values. Without it
        // the argument would stay unbound, SQLite would read it as NULL, and the update would
        // match no row.
        stmt.bindLong(12, value.get_id());
      }
    };
    this.__updateAdapterOfPlayers = new EntityDeletionOrUpdateAdapter<Players>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `players` SET `_id` = ?,`name` = ?,`nationality` = ?,`year` = ?,`gender` = ?,`weight` = ?,`height` = ?,`picture` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Players value) {
        stmt.bindLong(1, value.get_id());
        if (value.getMName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMName());
        }
        if (value.getMNationality() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMNationality());
        }
        stmt.bindLong(4, value.getMYear());
        stmt.bindLong(5, value.getMGender());
        stmt.bindLong(6, value.getMWeight());
        stmt.bindLong(7, value.getMHeight());
        if (value.getMPicture() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getMPicture());
        }
        // Placeholder 9 plays the same WHERE role for players, after the eight SET values.
        stmt.bindLong(9, value.get_id());
      }
    };
    this.__preparedStmtOfClearAllPlayers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row in players is removed. The text is fixed and has
        // no placeholders.
        final String _query = "DELETE FROM players";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMatches = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every match row. The players table is not touched by this statement, and
        // clearAllPlayers likewise leaves matches alone.
        final String _query = "DELETE FROM matches";
        return _query;
      }
    };
  }

  @Override
  public void insert(Matches match) {
    // Throws if called inside a suspending coroutine transaction, where Room does not allow this
    // blocking path.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    // The insert runs in its own transaction. setTransactionSuccessful is reached only if insert
    // returns, so endTransaction in finally commits on success and rolls back when the insert
    // throws, for example on a duplicate _id.
    try {
      this.__insertionAdapterOfMatches.insert(match);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insert(Players player) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The new row id is dropped here. Call insertPlayer when the caller needs the key SQLite
      // assigned.
      this.__insertionAdapterOfPlayers.insert(player);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public long insertPlayer(Players player) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // insertAndReturnId gives the rowid of the inserted row, which for a Players with id 0 is
      // the key chosen through nullif. For example, with keys 1 to 4 already in the table, SQLite
      // normally assigns 5.
      final long _result = this.__insertionAdapterOfPlayers.insertAndReturnId(player);
      this.db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction ends after the id
      // has been read.
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(Matches match) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle runs the DELETE for this object's _id and counts the rows removed, but this method
      // does not return that count.
      this.__deletionAdapterOfMatches.handle(match);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(Players player) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfPlayers.handle(player);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public int update(Matches match) {
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    this.db.beginTransaction();
    try {
      // _total holds the number of rows changed: 1 when a row with the match's id exists and 0
      // when none does. A 0 result therefore shows that no stored match had this id.
      _total +=__updateAdapterOfMatches.handle(match);
      this.db.setTransactionSuccessful();
      return _total;
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(Players player) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The player update drops the changed-row count, so updating a player with no stored row
      // goes unnoticed.
      this.__updateAdapterOfPlayers.handle(player);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void clearAllPlayers() {
    this.db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction. It goes back to the holder whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAllPlayers.acquire();
    this.db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is not passed back to the
      // caller.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearAllPlayers.release(_stmt);
    }
  }

  @Override
  public void clearAllMatches() {
    this.db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as clearAllPlayers, applied to the matches
    // table.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAllMatches.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearAllMatches.release(_stmt);
    }
  }

  @Override
  public Players getPlayer(int id) {
    final String _sql = "SELECT * FROM players WHERE _id = ?";
    // acquire borrows a pooled query object sized for one argument. The finally block releases it
    // only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks one of these columns, so a schema
      // mismatch shows up at the first read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final Players _result;
      // moveToFirst is false on an empty result, so an unknown id returns null instead of
      // throwing. Only the first row is ever read.
      if(_cursor.moveToFirst()) {
        final int _tmpMId;
        _tmpMId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMNationality;
        _tmpMNationality = _cursor.getString(_cursorIndexOfNationality);
        final int _tmpMYear;
        // On Android's SQLite cursors, getInt reads a NULL value as 0. These primitive fields
        // therefore cannot carry NULL back into Players.
        _tmpMYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMGender;
        _tmpMGender = _cursor.getInt(_cursorIndexOfGender);
        final int _tmpMWeight;
        _tmpMWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpMHeight;
        _tmpMHeight = _cursor.getInt(_cursorIndexOfHeight);
        final byte[] _tmpMPicture;
        // getBlob returns null for a NULL picture column, so the resulting Players may hold a null
        // picture.
        _tmpMPicture = _cursor.getBlob(_cursorIndexOfPicture);
        _result = new Players(_tmpMId,_tmpMName,_tmpMNationality,_tmpMYear,_tmpMGender,_tmpMWeight,_tmpMHeight,_tmpMPicture);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Players>> getAllPlayers() {
    // ORDER BY name uses SQLite's default BINARY collation. Uppercase letters sort before
    // lowercase, so "Z" comes before "a", and NULL names come first.
    final String _sql = "SELECT * FROM players ORDER BY name";
    // This query object is not released after each run. The LiveData reuses it every time it
    // recomputes, and it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the players table. When a write changes that table and the LiveData
    // has an active observer, call runs again off the main thread and posts a new list. The false
    // argument means the query is not wrapped in a transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"players"}, false, new Callable<List<Players>>() {
      @Override
      public List<Players> call() throws Exception {
        final Cursor _cursor = DBUtil.query(OrangeDataDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          // Presizing with getCount avoids regrowing the list. An empty table yields an empty
          // list, never null.
          final List<Players> _result = new ArrayList<Players>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once,
          // in name order.
          while(_cursor.moveToNext()) {
            final Players _item;
            final int _tmpMId;
            _tmpMId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMNationality;
            _tmpMNationality = _cursor.getString(_cursorIndexOfNationality);
            final int _tmpMYear;
            _tmpMYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMGender;
            _tmpMGender = _cursor.getInt(_cursorIndexOfGender);
            final int _tmpMWeight;
            _tmpMWeight = _cursor.getInt(_cursorIndexOfWeight);
            final int _tmpMHeight;
            _tmpMHeight = _cursor.getInt(_cursorIndexOfHeight);
            final byte[] _tmpMPicture;
            _tmpMPicture = _cursor.getBlob(_cursorIndexOfPicture);
            _item = new Players(_tmpMId,_tmpMName,_tmpMNationality,_tmpMYear,_tmpMGender,_tmpMWeight,_tmpMHeight,_tmpMPicture);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Matches>> getAllMatches() {
    // date is read back as a String, so ORDER BY compares the text character by character. The
    // order is chronological only if the stored text sorts the same way as time.
    final String _sql = "SELECT * FROM matches ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.db.getInvalidationTracker().createLiveData(new String[]{"matches"}, false, new Callable<List<Matches>>() {
      @Override
      public List<Matches> call() throws Exception {
        final Cursor _cursor = DBUtil.query(OrangeDataDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfMPlayer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player1");
          final int _cursorIndexOfMPlayer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2");
          final int _cursorIndexOfMPlayer2Team1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team1");
          final int _cursorIndexOfMPlayer2Team2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team2");
          // The mMatch field is backed by the column named array.
          final int _cursorIndexOfMMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
          final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfMDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMSinglesOrDoubles = CursorUtil.getColumnIndexOrThrow(_cursor, "singlesOrDoubles");
          final int _cursorIndexOfMMatchSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "matchSettings");
          final int _cursorIndexOfMFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          final List<Matches> _result = new ArrayList<Matches>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Matches _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpMPlayer1;
            // Matches keeps these columns as Integer, so each one is tested with isNull first.
            // getInt alone would turn NULL into 0, and the entity could no longer tell the two
            // apart.
            if (_cursor.isNull(_cursorIndexOfMPlayer1)) {
              _tmpMPlayer1 = null;
            } else {
              _tmpMPlayer1 = _cursor.getInt(_cursorIndexOfMPlayer1);
            }
            final Integer _tmpMPlayer2;
            if (_cursor.isNull(_cursorIndexOfMPlayer2)) {
              _tmpMPlayer2 = null;
            } else {
              _tmpMPlayer2 = _cursor.getInt(_cursorIndexOfMPlayer2);
            }
            final Integer _tmpMPlayer2Team1;
            if (_cursor.isNull(_cursorIndexOfMPlayer2Team1)) {
              _tmpMPlayer2Team1 = null;
            } else {
              _tmpMPlayer2Team1 = _cursor.getInt(_cursorIndexOfMPlayer2Team1);
            }
            final Integer _tmpMPlayer2Team2;
            if (_cursor.isNull(_cursorIndexOfMPlayer2Team2)) {
              _tmpMPlayer2Team2 = null;
            } else {
              _tmpMPlayer2Team2 = _cursor.getInt(_cursorIndexOfMPlayer2Team2);
            }
            final String _tmpMMatch;
            // getString yields null for NULL, so the string fields need no isNull check.
            _tmpMMatch = _cursor.getString(_cursorIndexOfMMatch);
            final String _tmpMTime;
            _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
            final String _tmpMDate;
            _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
            final Integer _tmpMSinglesOrDoubles;
            if (_cursor.isNull(_cursorIndexOfMSinglesOrDoubles)) {
              _tmpMSinglesOrDoubles = null;
            } else {
              _tmpMSinglesOrDoubles = _cursor.getInt(_cursorIndexOfMSinglesOrDoubles);
            }
            final String _tmpMMatchSettings;
            _tmpMMatchSettings = _cursor.getString(_cursorIndexOfMMatchSettings);
            final Integer _tmpMFinish;
            if (_cursor.isNull(_cursorIndexOfMFinish)) {
              _tmpMFinish = null;
            } else {
              _tmpMFinish = _cursor.getInt(_cursorIndexOfMFinish);
            }
            _item = new Matches(_tmpId,_tmpMPlayer1,_tmpMPlayer2,_tmpMPlayer2Team1,_tmpMPlayer2Team2,_tmpMMatch,_tmpMTime,_tmpMDate,_tmpMSinglesOrDoubles,_tmpMMatchSettings,_tmpMFinish);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Matches getLastMatch() {
    // Picks the row with the largest _id, which is the latest insert only while keys are assigned
    // in increasing order. Date and time are ignored, and an empty table gives null.
    final String _sql = "SELECT * FROM matches ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMPlayer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player1");
      final int _cursorIndexOfMPlayer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2");
      final int _cursorIndexOfMPlayer2Team1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team1");
      final int _cursorIndexOfMPlayer2Team2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team2");
      final int _cursorIndexOfMMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMSinglesOrDoubles = CursorUtil.getColumnIndexOrThrow(_cursor, "singlesOrDoubles");
      final int _cursorIndexOfMMatchSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "matchSettings");
      final int _cursorIndexOfMFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
      final Matches _result;
      // Same mapping as the rows in getAllMatches, but only the single row that LIMIT 1 can return
      // is read.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpMPlayer1;
        if (_cursor.isNull(_cursorIndexOfMPlayer1)) {
          _tmpMPlayer1 = null;
        } else {
          _tmpMPlayer1 = _cursor.getInt(_cursorIndexOfMPlayer1);
        }
        final Integer _tmpMPlayer2;
        if (_cursor.isNull(_cursorIndexOfMPlayer2)) {
          _tmpMPlayer2 = null;
        } else {
          _tmpMPlayer2 = _cursor.getInt(_cursorIndexOfMPlayer2);
        }
        final Integer _tmpMPlayer2Team1;
        if (_cursor.isNull(_cursorIndexOfMPlayer2Team1)) {
          _tmpMPlayer2Team1 = null;
        } else {
          _tmpMPlayer2Team1 = _cursor.getInt(_cursorIndexOfMPlayer2Team1);
        }
        final Integer _tmpMPlayer2Team2;
        if (_cursor.isNull(_cursorIndexOfMPlayer2Team2)) {
          _tmpMPlayer2Team2 = null;
        } else {
          _tmpMPlayer2Team2 = _cursor.getInt(_cursorIndexOfMPlayer2Team2);
        }
        final String _tmpMMatch;
        _tmpMMatch = _cursor.getString(_cursorIndexOfMMatch);
        final String _tmpMTime;
        _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        final String _tmpMDate;
        _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
        final Integer _tmpMSinglesOrDoubles;
        if (_cursor.isNull(_cursorIndexOfMSinglesOrDoubles)) {
          _tmpMSinglesOrDoubles = null;
        } else {
          _tmpMSinglesOrDoubles = _cursor.getInt(_cursorIndexOfMSinglesOrDoubles);
        }
        final String _tmpMMatchSettings;
        _tmpMMatchSettings = _cursor.getString(_cursorIndexOfMMatchSettings);
        final Integer _tmpMFinish;
        if (_cursor.isNull(_cursorIndexOfMFinish)) {
          _tmpMFinish = null;
        } else {
          _tmpMFinish = _cursor.getInt(_cursorIndexOfMFinish);
        }
        _result = new Matches(_tmpId,_tmpMPlayer1,_tmpMPlayer2,_tmpMPlayer2Team1,_tmpMPlayer2Team2,_tmpMMatch,_tmpMTime,_tmpMDate,_tmpMSinglesOrDoubles,_tmpMMatchSettings,_tmpMFinish);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Matches getMatch(int id) {
    // Same read shape as getPlayer. An id with no row gives null, and a found row is mapped with
    // the nullable Integer handling used for matches.
    final String _sql = "SELECT * FROM matches WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMPlayer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player1");
      final int _cursorIndexOfMPlayer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2");
      final int _cursorIndexOfMPlayer2Team1 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team1");
      final int _cursorIndexOfMPlayer2Team2 = CursorUtil.getColumnIndexOrThrow(_cursor, "player2team2");
      final int _cursorIndexOfMMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
      final int _cursorIndexOfMTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMSinglesOrDoubles = CursorUtil.getColumnIndexOrThrow(_cursor, "singlesOrDoubles");
      final int _cursorIndexOfMMatchSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "matchSettings");
      final int _cursorIndexOfMFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
      final Matches _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpMPlayer1;
        if (_cursor.isNull(_cursorIndexOfMPlayer1)) {
          _tmpMPlayer1 = null;
        } else {
          _tmpMPlayer1 = _cursor.getInt(_cursorIndexOfMPlayer1);
        }
        final Integer _tmpMPlayer2;
        if (_cursor.isNull(_cursorIndexOfMPlayer2)) {
          _tmpMPlayer2 = null;
        } else {
          _tmpMPlayer2 = _cursor.getInt(_cursorIndexOfMPlayer2);
        }
        final Integer _tmpMPlayer2Team1;
        if (_cursor.isNull(_cursorIndexOfMPlayer2Team1)) {
          _tmpMPlayer2Team1 = null;
        } else {
          _tmpMPlayer2Team1 = _cursor.getInt(_cursorIndexOfMPlayer2Team1);
        }
        final Integer _tmpMPlayer2Team2;
        if (_cursor.isNull(_cursorIndexOfMPlayer2Team2)) {
          _tmpMPlayer2Team2 = null;
        } else {
          _tmpMPlayer2Team2 = _cursor.getInt(_cursorIndexOfMPlayer2Team2);
        }
        final String _tmpMMatch;
        _tmpMMatch = _cursor.getString(_cursorIndexOfMMatch);
        final String _tmpMTime;
        _tmpMTime = _cursor.getString(_cursorIndexOfMTime);
        final String _tmpMDate;
        _tmpMDate = _cursor.getString(_cursorIndexOfMDate);
        final Integer _tmpMSinglesOrDoubles;
        if (_cursor.isNull(_cursorIndexOfMSinglesOrDoubles)) {
          _tmpMSinglesOrDoubles = null;
        } else {
          _tmpMSinglesOrDoubles = _cursor.getInt(_cursorIndexOfMSinglesOrDoubles);
        }
        final String _tmpMMatchSettings;
        _tmpMMatchSettings = _cursor.getString(_cursorIndexOfMMatchSettings);
        final Integer _tmpMFinish;
        if (_cursor.isNull(_cursorIndexOfMFinish)) {
          _tmpMFinish = null;
        } else {
          _tmpMFinish = _cursor.getInt(_cursorIndexOfMFinish);
        }
        _result = new Matches(_tmpId,_tmpMPlayer1,_tmpMPlayer2,_tmpMPlayer2Team1,_tmpMPlayer2Team2,_tmpMMatch,_tmpMTime,_tmpMDate,_tmpMSinglesOrDoubles,_tmpMMatchSettings,_tmpMFinish);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Players> getDefaultPlayers(List<Integer> ids) {
    // The SQL is assembled at call time, because the number of placeholders depends on how many
    // ids are passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM players WHERE _id in (");
    // ids.size() is called directly, so a null list throws NullPointerException before any query
    // runs.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one comma-separated ? per id. For ids [3, 7, 9] the text becomes
    // "SELECT * FROM players WHERE _id in (?,?,?)", and the loop below binds 3, 7 and 9 to
    // positions 1, 2 and 3. An empty list gives in (), which SQLite accepts and which matches no
    // row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per list element and no others, so the pooled query is sized exactly
    // to the placeholder count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds SQL NULL, which never equals any _id, so it matches no row instead of
      // failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so rows come back in SQLite's order, not the order of ids. IN is a
    // membership test, so a duplicated id still yields its row once, and ids with no row are
    // skipped. The list can therefore be shorter than ids.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      // Each matching row becomes one Players, built the same way as in getPlayer, and an empty
      // match set yields an empty list.
      final List<Players> _result = new ArrayList<Players>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Players _item_1;
        final int _tmpMId;
        _tmpMId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMNationality;
        _tmpMNationality = _cursor.getString(_cursorIndexOfNationality);
        final int _tmpMYear;
        _tmpMYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMGender;
        _tmpMGender = _cursor.getInt(_cursorIndexOfGender);
        final int _tmpMWeight;
        _tmpMWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpMHeight;
        _tmpMHeight = _cursor.getInt(_cursorIndexOfHeight);
        final byte[] _tmpMPicture;
        _tmpMPicture = _cursor.getBlob(_cursorIndexOfPicture);
        _item_1 = new Players(_tmpMId,_tmpMName,_tmpMNationality,_tmpMYear,_tmpMGender,_tmpMWeight,_tmpMHeight,_tmpMPicture);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Neither entity needs a type converter, so OrangeDatabase_Impl registers none for this DAO.
    return Collections.emptyList();
  }
}

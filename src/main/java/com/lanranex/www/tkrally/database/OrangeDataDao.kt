/*
 * Room access interface for the players and matches tables, covering insert, update, delete,
 * clear-all and lookups by id. Single-row lookups return null when no row matches, and the full
 * lists come back as LiveData.
 */
package com.lanranex.www.tkrally.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface OrangeDataDao {

    @Insert
    fun insert(player: Players)

    @Update
    fun update(player: Players)

    @Insert
    fun insertPlayer(player: Players): Long

    @Delete
    fun delete(player: Players)

    @Query("DELETE FROM players")
    fun clearAllPlayers()

    @Query("SELECT * FROM players WHERE _id = :playerId")
    fun getPlayer(playerId: Int): Players?

    @Query("SELECT * FROM players WHERE _id in (:playersIds)")
    fun getDefaultPlayers(playersIds: List<Int>): List<Players>

    /**
     * LiveData re-queries and emits a new list whenever the players table changes.
     */
    @Query("SELECT * FROM players ORDER BY name")
    fun getAllPlayers(): LiveData<List<Players>>

    @Insert
    fun insert(match: Matches)

    /**
     * Returns how many rows matched the primary key; zero means no such match exists.
     */
    @Update
    fun update(match: Matches): Int

    @Delete
    fun delete(match: Matches)

    @Query("DELETE FROM matches")
    fun clearAllMatches()

    @Query("SELECT * FROM matches WHERE _id = :matchId")
    fun getMatch(matchId: Int): Matches?

    @Query("SELECT * FROM matches ORDER BY date")
    fun getAllMatches(): LiveData<List<Matches>>

    /**
     * The highest _id is the most recently inserted match; returns null when the table is empty.
     */
    @Query("SELECT * FROM matches ORDER BY _id DESC LIMIT 1")
    fun getLastMatch(): Matches?
}

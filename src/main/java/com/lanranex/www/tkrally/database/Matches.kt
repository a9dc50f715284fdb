/*
 * Room entity for one stored match, holding player ids, match data, time, date, settings and
 * finish state, each mapped to the column named in its ColumnInfo.
 */
package com.lanranex.www.tkrally.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The columns and their nullability must agree with the matches table that MIGRATION_3_4 builds,
 * or Room rejects the schema when the database opens.
 */
@Entity(tableName = "matches")
data class Matches (

        @PrimaryKey(autoGenerate = true)
        var _id: Int = 0,

        @ColumnInfo(name = "player1")
        var mPlayer1: Int?,

        @ColumnInfo(name = "player2")
        var mPlayer2: Int?,

        @ColumnInfo(name = "player2team1")
        var mPlayer2Team1: Int?,

        @ColumnInfo(name = "player2team2")
        var mPlayer2Team2: Int?,

        @ColumnInfo(name = "array")
        var mMatch: String?,

        @ColumnInfo(name = "time")
        var mTime: String?,

        @ColumnInfo(name = "date")
        var mDate: String?,

        @ColumnInfo(name = "singlesOrDoubles")
        var mSinglesOrDoubles: Int?,

        @ColumnInfo(name = "matchSettings")
        var mMatchSettings: String?,
        @ColumnInfo(name = "finish")
        var mFinish: Int?
)

/*
 * Maps each row of the Room table "players" to one object, with the picture stored as a BLOB.
 */
package com.lanranex.www.tkrally.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates _id on insert while it is 0; nationality may be null, and year and gender have no
 * defaults, so callers must supply them.
 */
@Entity(tableName = "players")
data class Players (
        @PrimaryKey(autoGenerate = true)
        var _id: Int = 0,

        @ColumnInfo(name = "name")
        var mName: String = "",

        @ColumnInfo(name = "nationality")
        var mNationality: String?,

        @ColumnInfo(name = "year")
        var mYear: Int,

        @ColumnInfo(name = "gender")
        var mGender: Int,

        @ColumnInfo(name = "weight")
        var mWeight: Int = 0,

        @ColumnInfo(name = "height")
        var mHeight: Int = 0,

        @ColumnInfo(name = "picture", typeAffinity = ColumnInfo.BLOB)
        var mPicture: ByteArray? = null
)

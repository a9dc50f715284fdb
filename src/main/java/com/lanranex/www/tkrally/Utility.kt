/*
 * One shared Gson instance turns UndoRedo lists into text and back, and both directions use the
 * same captured list type.
 */
package com.lanranex.www.tkrally

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanranex.shared.UndoRedo

/**
 * Encodes a match's undo list as JSON for the matches table's array column, and decodes it back.
 */
object Utility {
    private val gson = Gson()
    /**
     * The anonymous TypeToken subclass keeps ArrayList<UndoRedo> at runtime, so decoding builds
     * UndoRedo objects rather than maps.
     */
    private val undoRedoListType = object : TypeToken<ArrayList<UndoRedo>>() {}.type

    fun getStringFromUndoRedoArrayList(states: ArrayList<UndoRedo>): String = gson.toJson(states, undoRedoListType)

    /**
     * A null or empty string gives an empty list.
     */
    fun getUndoRedoArrayListFromString(data: String?): ArrayList<UndoRedo> {
        if (data.isNullOrEmpty()) return ArrayList()
        return gson.fromJson(data, undoRedoListType)
    }
}

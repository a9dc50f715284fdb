/*
 * Holds one match as plain data: an ID, an Int singlesOrDoubles value, and four player slots (team
 * 1 and team 2, players 1 and 2). Each slot has a nullable bitmap, a name, a nationality and an
 * ID. The match also has a final result and three nullable strings for the match list, settings
 * and date. Every property starts from the constructor parameter of the same name. Every setter is
 * internal, so only code in the same module can change a field after construction.
 */
package com.lanranex.www.tkrally

import android.graphics.Bitmap

class Match//Match Constructor
    (
    matchID:Int,
    singlesOrDoubles:Int,
    team1Player1Bitmap: Bitmap?,
    team2Player1Bitmap: Bitmap?,
    team1Player2Bitmap: Bitmap?,
    team2Player2Bitmap: Bitmap?,
    team1Player1Name:String,
    team2Player1Name:String,
    team1Player2Name:String,
    team2Player2Name:String,
    team1Player1Nationality:String,
    team2Player1Nationality:String,
    team1Player2Nationality:String,
    team2Player2Nationality:String,
    finalResult:String,
    matchArrayList:String?,
    matchSettings:String?,
    matchDate:String?,
    team1player1ID:Int,
    team2player1ID:Int,
    team1player2ID:Int,
    team2player2ID:Int
) {
    var matchID:Int = matchID
        internal set
    var singlesOrDoubles:Int = singlesOrDoubles
        internal set
    var team1Player1Bitmap: Bitmap? = team1Player1Bitmap
        internal set
    var team2Player1Bitmap: Bitmap? = team2Player1Bitmap
        internal set
    // The names and nationalities of both second players are non-null Strings, so callers must
    // pass strings for them even when singlesOrDoubles marks a match without those players.
    var team1Player2Bitmap: Bitmap? = team1Player2Bitmap
        internal set
    var team2Player2Bitmap: Bitmap? = team2Player2Bitmap
        internal set
    var team1Player1Name:String = team1Player1Name
        internal set
    var team2Player1Name:String = team2Player1Name
        internal set
    var team1Player2Name:String = team1Player2Name
        internal set
    var team2Player2Name:String = team2Player2Name
        internal set
    var team1Player1Nationality:String = team1Player1Nationality
        internal set
    var team2Player1Nationality:String = team2Player1Nationality
        internal set
    var team1Player2Nationality:String = team1Player2Nationality
        internal set
    var team2Player2Nationality:String = team2Player2Nationality
        internal set
    var finalResult:String = finalResult
        internal set
    var matchArrayList:String? = matchArrayList
        internal set
    var matchSettings:String? = matchSettings
        internal set
    var matchDate:String? = matchDate
        internal set
    var team1player1ID:Int = team1player1ID
        internal set
    var team2player1ID:Int = team2player1ID
        internal set
    var team1player2ID:Int = team1player2ID
        internal set
    var team2player2ID:Int = team2player2ID
        internal set
}

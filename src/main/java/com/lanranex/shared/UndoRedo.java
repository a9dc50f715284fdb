/*
 * Holds one immutable snapshot of a match's score, clock and statistics. Utility turns lists of
 * these into JSON and back through Gson, so the field names are the stored format. Renaming or
 * removing a field means JSON written earlier no longer lines up with the class. Each field is set
 * once in the constructor and read through a plain getter. Nothing checks ranges or the length of
 * setsScore.
 */
package com.lanranex.shared;

/**
 * One snapshot of a match after an event. serveOfPlayer is true while player (team) 1 serves.
 * setsScore holds 20 values: [2k] and [2k+1] are the games of set k+1 for player 1 and 2, [10+2k]
 * and [11+2k] that set's tiebreak points, -1 when the set had none. The winner, ace, error and
 * double fault counts are cumulative over the match, and firstFault is false only while the
 * server is on the second serve. chronometerTime is in milliseconds since the match began.
 */
public class UndoRedo {

    private final boolean serveOfPlayer;
    private final int gamesPlayer1;
    private final int gamesPlayer2;
    /**
     * Points are kept as text rather than counts, so restoring a snapshot takes them exactly as
     * stored and does not recompute them from a number.
     */
    private final String displayPointsPlayer1;
    private final String displayPointsPlayer2;
    private final int setsPlayer1;
    private final int setsPlayer2;
    /**
     * The array reference is kept as passed, not copied, so the caller must not change it after
     * building the snapshot. Example: a second set won 7-6 after a 7-5 tiebreak has [2]=7, [3]=6,
     * [12]=7 and [13]=5. Twenty slots hold at most five sets.
     */
    private final int[] setsScore;
    private final int rallyCounter;
    /**
     * A long because milliseconds pass the int range after about 24.8 days.
     */
    private final long chronometerTime;
    private final int winnerPlayer1;
    private final int winnerPlayer2;
    private final int acePlayer1;
    private final int acePlayer2;
    private final int forcedErrorPlayer1;
    private final int forcedErrorPlayer2;
    private final int unforcedErrorPlayer1;
    private final int unforcedErrorPlayer2;
    private final int doubleFaultPlayer1;
    private final int doubleFaultPlayer2;
    private final boolean firstFault;

    /**
     * Arguments come in field order, each pair with player 1 before player 2. Since most are ints,
     * a swapped pair still compiles and exchanges the players' figures.
     */
    public UndoRedo(boolean serveOfPlayer,
                    int gamesPlayer1,
                    int gamesPlayer2,
                    String displayPointsPlayer1,
                    String displayPointsPlayer2,
                    int setsPlayer1,
                    int setsPlayer2,
                    int[] setsScore,
                    int rallyCounter,
                    long chronometerTime,
                    int winnerPlayer1,
                    int winnerPlayer2,
                    int acePlayer1,
                    int acePlayer2,
                    int forcedErrorPlayer1,
                    int forcedErrorPlayer2,
                    int unforcedErrorPlayer1,
                    int unforcedErrorPlayer2,
                    int doubleFaultPlayer1,
                    int doubleFaultPlayer2,
                    boolean firstFault) {
        this.serveOfPlayer = serveOfPlayer;
        this.gamesPlayer1 = gamesPlayer1;
        this.gamesPlayer2 = gamesPlayer2;
        this.displayPointsPlayer1 = displayPointsPlayer1;
        this.displayPointsPlayer2 = displayPointsPlayer2;
        this.setsPlayer1 = setsPlayer1;
        this.setsPlayer2 = setsPlayer2;
        this.setsScore = setsScore;
        this.rallyCounter = rallyCounter;
        this.chronometerTime = chronometerTime;
        this.winnerPlayer1 = winnerPlayer1;
        this.winnerPlayer2 = winnerPlayer2;
        this.acePlayer1 = acePlayer1;
        this.acePlayer2 = acePlayer2;
        this.forcedErrorPlayer1 = forcedErrorPlayer1;
        this.forcedErrorPlayer2 = forcedErrorPlayer2;
        this.unforcedErrorPlayer1 = unforcedErrorPlayer1;
        this.unforcedErrorPlayer2 = unforcedErrorPlayer2;
        this.doubleFaultPlayer1 = doubleFaultPlayer1;
        this.doubleFaultPlayer2 = doubleFaultPlayer2;
        this.firstFault = firstFault;
    }

    public boolean getServeOfPlayer() {
        return serveOfPlayer;
    }

    public int getGamesPlayer1() {
        return gamesPlayer1;
    }

    public int getGamesPlayer2() {
        return gamesPlayer2;
    }

    public String getDisplayPointsPlayer1() {
        return displayPointsPlayer1;
    }

    public String getDisplayPointsPlayer2() {
        return displayPointsPlayer2;
    }

    public int getSetsPlayer1() {
        return setsPlayer1;
    }

    public int getSetsPlayer2() {
        return setsPlayer2;
    }

    /**
     * Returns the internal array itself, so writing into the result changes this snapshot.
     */
    public int[] getSetsScore() {
        return setsScore;
    }

    public int getRallyCounter() {
        return rallyCounter;
    }

    public long getChronometerTime() {
        return chronometerTime;
    }

    public int getWinnerPlayer1() {
        return winnerPlayer1;
    }

    public int getWinnerPlayer2() {
        return winnerPlayer2;
    }

    public int getAcePlayer1() {
        return acePlayer1;
    }

    public int getAcePlayer2() {
        return acePlayer2;
    }

    public int getForcedErrorPlayer1() {
        return forcedErrorPlayer1;
    }

    public int getForcedErrorPlayer2() {
        return forcedErrorPlayer2;
    }

    public int getUnforcedErrorPlayer1() {
        return unforcedErrorPlayer1;
    }

    public int getUnforcedErrorPlayer2() {
        return unforcedErrorPlayer2;
    }

    public int getDoubleFaultPlayer1() {
        return doubleFaultPlayer1;
    }

    public int getDoubleFaultPlayer2() {
        return doubleFaultPlayer2;
    }

    public boolean getFirstFault() {
        return firstFault;
    }
}

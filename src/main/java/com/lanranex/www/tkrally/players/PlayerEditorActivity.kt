package com.lanranex.www.tkrally.players

/**
 * Gender codes stored as the integers 0, 1 and 2.
 */
val GENDER_UNKNOWN = 0
val GENDER_MALE = 1
val GENDER_FEMALE = 2

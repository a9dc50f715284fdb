/*
 * Checks that both question types keep the question and answer, list their choices in the given
 * order with no added copy of the answer, and return an empty list when no choices are passed.
 */
package com.lanranex.www.tkrally.quiz

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QuestionTest {
    @Test
    fun questionsKeepTheirChoicesInOrderOrNone() {
        val choice = MultiChoiceQuestion("Who serves first?", "Toss winner", "Toss winner", "Receiver", "Umpire")
        assertEquals(listOf("Toss winner", "Receiver", "Umpire"), choice.choices)
        assertEquals("Who serves first?" to "Toss winner", choice.question to choice.answer)
        assertEquals(listOf("Ace", "Let"), MultiAnswerQuestion("Q", "A", "Ace", "Let").choices)
        assertTrue(MultiChoiceQuestion("Q", "A").choices.isEmpty())
        assertTrue(MultiAnswerQuestion("Q", "A").choices.isEmpty())
    }
}

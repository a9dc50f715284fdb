/*
 * Holds one fixed pair of question text and answer text, set in the constructor and read through
 * the getters.
 */
package com.lanranex.www.tkrally.quiz;

public class Question {

    private final String question;
    private final String answer;

    public Question(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}

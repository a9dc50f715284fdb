/*
 * Holds a question and answer through Question plus answer options kept in call order; getChoices
 * returns that same list, not a copy.
 */
package com.lanranex.www.tkrally.quiz;

import java.util.ArrayList;

public class MultiAnswerQuestion extends Question {

    ArrayList<String> choices = new ArrayList<>();

    public MultiAnswerQuestion(String question, String answer, String... options) {
        super(question, answer);
        int i;
        for (i = 0; i < options.length; i++) {
            choices.add(options[i]);
        }
    }

    public ArrayList getChoices() {
        return choices;
    }

}
